package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataNascimentoResponsavelValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataNascimentoResponsavelValidaCheck extends AbstractValidationCheck<DataNascimentoResponsavelValida> {
	
	/**
	 * Verifica a validade da data de nascimento do responsável técnico.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException{
		String dataNascimento = (String) value;
		// The exercise year is the base year plus one. For example, 2014 gives 2015.
		int anoExercicio = contextoValidacao.getConfig().getAnoBase() + 1;
		
		// Under "esocial" an empty birth date is accepted.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(dataNascimento)) {
			return true;
		}
		
		if (ValidacoesComuns.isEmpty(dataNascimento)) {
			 setErro(Erro.e0010); // Campo Nascimento (Data) não informado.
			 return false;
		}
		if (!ValidacoesComuns.isNumerico(dataNascimento)) {
			 setErro(Erro.e0020); // Campo Nascimento (Data) não é numérico.
			 return false;
		}
		if (!DateUtil.isDataValida(dataNascimento, false)) {
			 setErro(Erro.e0040); // Data de nascimento é inválida.
			 return false;
		}
		
		int anoNascimento = Integer.parseInt(dataNascimento.substring(4));
		
		// O ano de nascimento não pode ser posterior ao ano de exercício do envio
		if (anoNascimento > anoExercicio) {
			// This reuses e0040, the same code as an invalid date.
			setErro(Erro.e0040); // Data de nascimento do responsável técnico não pode ser maior que a data em que o arquivo será entregue
			return false;
		}
		
		// 1900 itself is rejected, not only earlier years.
		if (anoNascimento <= 1900) {
			setErro(Erro.e2421); // Data de nascimento não pode ser anterior a 1900. Favor verificar.
			return false;
		}
		
		// Age is computed from years alone, ignoring day and month. With exercise year 2015, a
		// birth year of 1997 gives 18 and passes, while 1998 gives 17 and fails.
		int idade = anoExercicio - anoNascimento;
		
		if (idade < 18) {
			setErro(Erro.e2397); // Data de nascimento não pode ser superior a 18 anos em relação ao período informado. Favor verificar.
			return false;
		}
		
		return true;
	}

}

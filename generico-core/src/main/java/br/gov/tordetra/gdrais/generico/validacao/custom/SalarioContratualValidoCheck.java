package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SalarioContratualValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SalarioContratualValidoCheck extends
		AbstractValidationCheck<SalarioContratualValido> {
	
	/**
	 * These link codes are the ones treated as intermittent work.
	 */
	private Set<String> listaVinculoTrabalhoIntermitente = new HashSet<String>(
			Arrays.asList("10", "15", "20", "25"));
	
	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {

		String valorSalarioContratual = (String) value;
		Vinculo vinculo = (Vinculo) object;

		String natjur = contextoValidacao.getEstabelecimento().
				getCodigoNaturezaJuridica();
		// Codes starting with "1", plus 2011 and 2038, are treated as public and may leave the
		// salary empty.
		boolean isNaturezaJuricaPublica = natjur.startsWith("1")
				|| natjur.equals("2011") || natjur.equals("2038");
		
		if (valorSalarioContratual.isEmpty()) {
			if (!isNaturezaJuricaPublica) {
				setErro(Erro.e0010);
				return false;
			}
		} else {
			if (!ValidacoesComuns.isNumerico(valorSalarioContratual)) {
				setErro(Erro.e0020);
				return false;
			}
			if (valorSalarioContratual.length() > 12) {
				setErro(Erro.e0030);
				return false;
			}
		}
		
		// não permitir vinculo com trabalho intermitente se o código do salário contratual for diferente de 5
		if (listaVinculoTrabalhoIntermitente.contains(vinculo.getCodigoVinculo())
				&& !vinculo.getCodigoSalarioContratual().equals("5")	
				&& vinculo.getIndicadorTrabalhoIntermitente() == '1') { //só impedir caso o usuário informe "1" no campo de indicador
			setErro(Erro.e2727);
			return false;
		}
		// não permitir vinculo com trabalho intermitente se o código do salário contratual for 5 e o campo de horas semanais for maior que um.	
		
		if (ValidacoesComuns.isNumerico(vinculo.getQuantidadeHorasSemanais())) {
			int horasSemanais = Integer.parseInt(vinculo
					.getQuantidadeHorasSemanais());
			if(listaVinculoTrabalhoIntermitente.contains(vinculo.getCodigoVinculo())
					&& vinculo.getCodigoSalarioContratual().equals("5")
					&& vinculo.getIndicadorTrabalhoIntermitente() == '1'  //só impedir caso o usuário informe "1" no campo de indicador
					&& horasSemanais > 1){
				setErro(Erro.e2728);
				return false;
			}
		}
		
		return true;
	}
}

package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataEncerramentoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Date;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataEncerramentoValidaCheck extends AbstractValidationCheck<DataEncerramentoValida> {
	
	private Date dataInicioReferencia;
	private Date dataFimReferencia;
	
	// The reference dates are set only if context and config exist at construction. The range runs
	// from 01/01 of the base year to 31/12 of the following year. For example, base year 2014
	// gives 01/01/2014 to 31/12/2015.
	public DataEncerramentoValidaCheck() {
		if(null != contextoValidacao && null != contextoValidacao.getConfig()) {
			dataInicioReferencia = DateUtil.getDate("0101" + contextoValidacao.getConfig().getAnoBase());
			dataFimReferencia = DateUtil.getDate("3112" + (contextoValidacao.getConfig().getAnoBase() + 1));
		}
	}
	
	
	/**
	 * Verifica a validade da data de encerramento. 
	 * Data de encerramento deve ser informada somente quando indicador de encerramento registrar '1'.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		
		// With "nao_cruzada" enabled, the closure date is not checked at all.
		if (!validator.isProfileEnabled("nao_cruzada")) {
			String dataEncerramento = (String) value;
			Estabelecimento estabelecimento = (Estabelecimento) object;
			
			// Indicator '1' requires a date, and any other indicator requires an empty one. Both
			// cases report e0480.
			if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
				if (ValidacoesComuns.isEmpty(dataEncerramento)) {
					setErro(Erro.e0480); // Data de encerramento não informada.
					return false;
				}
				if (!ValidacoesComuns.isNumerico(dataEncerramento)) {
					setErro(Erro.e0020); // DATA-DE-ENCERRAMENTO (campo 9) não é um campo numérico.
					return false;
				}		
				if (!DateUtil.isDataValida(dataEncerramento)) {
					setErro(Erro.e0040); // Data de encerramento é inválida.
					return false;
				}
				// before/after are strict, so both boundary days pass. The range test is skipped
				// under "esocial".
				if ((DateUtil.getDate(dataEncerramento).before(dataInicioReferencia)) && !validator.isProfileEnabled("esocial")
					|| (DateUtil.getDate(dataEncerramento).after((dataFimReferencia))) && !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e0490); // Data de encerramento não pode ser anterior a 01/01/[ANO ANTERIOR] (ex. 01/01/2013) nem posterior a 31/12/[ANO CORRENTE+1] (ex. 31/12/2014).
					return false;
				}
			} else {
				if (!ValidacoesComuns.isEmpty(dataEncerramento)) {
					setErro(Erro.e0480); // Data de encerramento informada sem indicador de encerramento.
					return false;
				}
			}
		}
		
		return true;
		
	}

}

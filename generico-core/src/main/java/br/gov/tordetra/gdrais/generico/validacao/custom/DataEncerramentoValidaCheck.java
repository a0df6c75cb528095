/*
 * Checks an establishment's closing date. With indicator '1', the date is required, numeric, a
 * valid date and within a reference window. With any other indicator, it must be empty.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataEncerramentoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Date;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataEncerramentoValidaCheck extends AbstractValidationCheck<DataEncerramentoValida> {
	
	/**
	 * Lower bound of the accepted window. Because the comparison uses before() and after(), both
	 * bounds themselves are accepted.
	 */
	private Date dataInicioReferencia = DateUtil.getDate("01011976");
	/**
	 * Upper bound is 31 December of the base year. It is evaluated in a field initializer when the
	 * check is constructed, so it reflects the base year configured at that moment.
	 */
	private Date dataFimReferencia = DateUtil.getDate("3112" + contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento());
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		
		final String dataEncerramento = (String) value;
		final Estabelecimento estabelecimento = (Estabelecimento) object;
		
		if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
			if(dataEncerramento.isEmpty()) {
				setErro(Erro.e0480);
				return false;
			}
			else if (!ValidacoesComuns.isNumerico(dataEncerramento)) {
				setErro(Erro.e0020);
				return false;
			}
			else if (!DateUtil.isDataValida(dataEncerramento)) {
				setErro(Erro.e0040);
				return false;
			}
			else if (DateUtil.getDate(dataEncerramento).before(dataInicioReferencia) || DateUtil.getDate(dataEncerramento).after(dataFimReferencia)) {
				setErro(Erro.e0490);
				return false;
			}
		}
		else if (!dataEncerramento.isEmpty()) {
			setErro(Erro.e0480);
			return false;
		}
		
		return true;
		
	}

}

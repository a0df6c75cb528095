/*
 * Checks an Estabelecimento's data-base month. A non-empty value must be numeric and between 1 and
 * 12. An empty value is an error only when tipoRais is "0".
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataBaseValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataBaseValidaCheck extends AbstractValidationCheck<DataBaseValida> {
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		
		final String dataBase = (String) value;
		final Estabelecimento estabelecimento = (Estabelecimento) object;
		final String tipoRais = estabelecimento.getTipoRais();
		
		if (!dataBase.isEmpty()) {
			if (!ValidacoesComuns.isNumerico(dataBase)) {
				setErro(Erro.e0020);
				return false;
			}
			else {
				// Leading zeros are accepted: "07" parses to 7 and passes, while "13" gets e0062.
				final Integer dtBase = Integer.parseInt(dataBase);
				if ((dtBase < 1) || (dtBase > 12)) {
					setErro(Erro.e0062);
					return false;
				}
			}
		}
		else if (tipoRais.equals("0")) {
			setErro(Erro.e0570);
			return false;
		}
		
		return true;
		
	}
	
}

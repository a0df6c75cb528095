/*
 * Checks a link's physical-disability code against its disability indicator. Indicator '1' needs a
 * non-empty code other than "0", and any other indicator allows only empty or "0". A non-empty
 * code must also be one numeric digit accepted by isValorNoDominio against VALORES. Each failure
 * records its error and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoDeficienciaFisicaValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoDeficienciaFisicaValidoCheck extends AbstractValidationCheck<CodigoDeficienciaFisicaValido>{
	
	private String VALORES = "0123456";
	private String SEM_DEFICIENCIA = "0";
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoDeficienciaFisica = (String) value;
		Vinculo vinculo = (Vinculo) object;

		if (ValidacoesComuns.isEmpty(codigoDeficienciaFisica)){
			if (vinculo.getIndicadorDeficienciaFisica() == '1') {
				setErro(Erro.e0010);
				return false;
			}
		} else {
			// Agreement with the indicator is checked before the format. With indicator '1', "X"
			// passes this step and then fails as non-numeric (e0020); with any other indicator,
			// "X" fails here with e0040.
			if (vinculo.getIndicadorDeficienciaFisica() == '1'){
				if (codigoDeficienciaFisica.equals(SEM_DEFICIENCIA)){
					setErro(Erro.e0010);
					return false;
				}
			} else {
				if (!codigoDeficienciaFisica.equals(SEM_DEFICIENCIA)) {
					setErro(Erro.e0040);
					return false;
				}
			}
			
			if (!ValidacoesComuns.isNumerico(codigoDeficienciaFisica)) {
				setErro(Erro.e0020);
				return false;
			} else if (codigoDeficienciaFisica.length() != 1) {
				setErro(Erro.e0030);
				return false;
			} else if (!ValidacoesComuns.isValorNoDominio(codigoDeficienciaFisica, VALORES)) {
				setErro(Erro.e0040);
				return false;
			}
		}
		
		return true;
	}

}

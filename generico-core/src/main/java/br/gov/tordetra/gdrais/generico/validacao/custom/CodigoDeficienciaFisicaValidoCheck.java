/*
 * Validates a one-character deficiency code against the vínculo's deficiency indicator. An empty
 * code is accepted unless the indicator is '1'. A non-empty code must agree with the indicator
 * before the format and domain checks run.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoDeficienciaFisicaValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoDeficienciaFisicaValidoCheck extends AbstractValidationCheck<CodigoDeficienciaFisicaValido> {

	private String VALORES = "0123456";
	private String SEM_DEFICIENCIA = "0";

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoDeficienciaFisica = (String) value;
		Vinculo vinculo = (Vinculo)object;
		
		if(codigoDeficienciaFisica.isEmpty()){
			if(vinculo.getIndicadorDeficienciaFisica() == '1'){
				setErro(Erro.e0010);
				return false;
			}
		}else{
			
			// Consistency is checked before format. Indicator '1' with "0" fails with e0010, and
			// any other indicator with a code other than "0" fails with e0040. So indicator '2'
			// with "3" never reaches the digit checks.
			if(vinculo.getIndicadorDeficienciaFisica() == '1'){
				if(codigoDeficienciaFisica.equals(SEM_DEFICIENCIA)){
					setErro(Erro.e0010);
					return false;
				}
			}else if(!codigoDeficienciaFisica.equals(SEM_DEFICIENCIA)){
				setErro(Erro.e0040);
				return false;
			}
				
			if(!ValidacoesComuns.isNumerico(codigoDeficienciaFisica)){
				setErro(Erro.e0020);
				return false;
			}else if(codigoDeficienciaFisica.length() != 1){
				setErro(Erro.e0030);
				return false;
			}else if(!ValidacoesComuns.isValorNoDominio(codigoDeficienciaFisica, VALORES)){
				setErro(Erro.e0040);
				return false;
			}
		}
		
		return true;
	}

}

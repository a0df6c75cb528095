/*
 * Checks the file-generation date without using the validated object. It must be present, numeric,
 * valid per DateUtil.isDataValidaGenerica and within DateUtil.isDentroIntervaloGenerico's range,
 * and each failure has its own Erro code.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataGeracaoArquivoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataGeracaoArquivoValidaCheck extends AbstractValidationCheck<DataGeracaoArquivoValida>{
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		
		final String dataGeracao = (String) value;
		
		if(dataGeracao.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		else if(!ValidacoesComuns.isNumerico(dataGeracao)) {
			setErro(Erro.e0020);
			return false;
		}
		else if(!DateUtil.isDataValidaGenerica(dataGeracao)) {
			setErro(Erro.e0040);
			return false;
		}
		else if(!DateUtil.isDentroIntervaloGenerico(dataGeracao)) {
			setErro(Erro.e0201);
			return false;
		}
		
		return true;
		
	}

}

/*
 * Checks the CREA number of a RegistroResponsavel. The field is required and checked only for a
 * rectification (indicator '1') when the base year is at least
 * Constantes.ANO_INICIO_CREA_RETIFICACAO; otherwise it must be empty. When checked, it must be
 * numeric, exactly 12 digits, not all one digit, no greater than 990999999999, and its first two
 * digits must be 1-9 followed by 9.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CreaValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CreaValidoCheck extends AbstractValidationCheck<CreaValido> {
	
	/**
	 * Requires the first digit to be 1-9 and the second to be 9; anything may follow.
	 */
	private Pattern prefixoCREA = Pattern.compile("^[1-9]9.*");
	
	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context, final Validator validator) throws OValException {
		
		final String crea = (String) value;
		final RegistroResponsavel registroResponsavel = (RegistroResponsavel) object;
	
		if ((registroResponsavel.getIndicadorRetificacao() == '1') && (contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento() >= Constantes.ANO_INICIO_CREA_RETIFICACAO)) {
			if (crea.isEmpty()) {
				setErro(Erro.e0010);
				return false;
			}
			else if (!ValidacoesComuns.isNumerico(crea)) {
				setErro(Erro.e0020);
				return false;
			}
			else if (crea.length() != 12) {
				setErro(Erro.e0030);
				return false;
			}
			else if (ValidacoesComuns.isTodosDigitosIguais(crea)) {
	    		setErro(Erro.e2315);
	    		return false;
	    	}
			else if (Long.parseLong(crea) > 990999999999l) {
				setErro(Erro.e2315);
	    		return false;
			}
			else {
				if (!prefixoCREA.matcher(crea).matches()) {
					setErro(Erro.e2315);
		    		return false;
				}
			}
		}
		else if (!crea.isEmpty()) {
			setErro(Erro.e0040);
			return false;
		}
		
		return true;
		
	}

}

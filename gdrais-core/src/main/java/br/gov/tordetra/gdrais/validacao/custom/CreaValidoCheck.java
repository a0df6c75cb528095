package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CreaValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class CreaValidoCheck extends AbstractValidationCheck<CreaValido> {
	
	// Accepts only values whose first digit is 1 to 9 and whose second digit is 9.
	private Pattern prefixoCREA = Pattern.compile("^[1-9]9.*");
	// Matches a value made of one repeated character, such as "111111111111".
	private Pattern todosDigitosIguais = Pattern.compile("(.)\\1*");
	private long CREA_MAXIMO = 590579999999L;

	/**
	* Verifica se o código de acesso do responsável técnico é um conselho de classe. Fonte RAIS.
	*/
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String crea = (String) value;
		RegistroResponsavel registroResponsavel = null;
		
		// The record is only read when "nao_cruzada" is off. With it on, registroResponsavel stays
		// null and the full format checks always apply.
		if (!validator.isProfileEnabled("nao_cruzada")) {
			registroResponsavel = (RegistroResponsavel) object;
		}
		
		// Format checks apply when there is no record or the record's indicator is '1'. For any
		// other indicator the CREA must be empty.
		if ((null == registroResponsavel || registroResponsavel.getIndicadorRetificacao() == '1')) {
			if (ValidacoesComuns.isEmpty(crea)) {
		        setErro(Erro.e0010); // Campo CREA não informado.
		        return false;
		    }
			if (!ValidacoesComuns.isNumerico(crea)) {
				setErro(Erro.e0020); // Campo CREA não é numérico.
				return false;
			}
			if (crea.length() != 12) {
				setErro(Erro.e0030); // Campo CREA diferente de 12 posições. O CREA é formado por 12 números.
				return false;
			}
			// This check matters under "nao_cruzada", where the maximum check is skipped. For
			// example, "999999999999" passes the prefix pattern but is caught here.
			if (todosDigitosIguais.matcher(crea).matches()) {
				setErro(Erro.e2315); // Campo CREA não pertence no intervalo dos conselhos de classe.
				return false;
			}
			// Runs only after the length check, so a 12-digit value fits easily in a long.
			if ((!validator.isProfileEnabled("nao_cruzada") && Long.parseLong(crea) > CREA_MAXIMO)) {
				setErro(Erro.e2315); // Campo CREA não pertence no intervalo dos conselhos de classe.
				return false;
			}
			if (!prefixoCREA.matcher(crea).matches()) {
				setErro(Erro.e2315); // Campo CREA não pertence no intervalo dos conselhos de classe.
				return false;
			}
		} else {
		    if (!ValidacoesComuns.isEmpty(crea)) {
		        setErro(Erro.e0040); // Campo CREA deve estar vazio.
		        return false;
		    }
		}
		
		return true;
		
	}

}

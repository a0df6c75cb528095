/*
 * Validates a nationality code. The "esocial" profile accepts any value; otherwise the code must
 * be present, two numeric digits and known to NacionalidadeBC. The first failing rule sets e0010,
 * e0020, e0030 or e0040.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.NacionalidadeBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoNacionalidadeValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoNacionalidadeValidoCheck extends AbstractValidationCheck<CodigoNacionalidadeValido> {

	private NacionalidadeBC nacionalidadeBC;

	public CodigoNacionalidadeValidoCheck() {

		// Looked up through Beans once per check instance and reused by each call to isSatisfied.
		nacionalidadeBC = Beans.getReference(NacionalidadeBC.class);
	}

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {

		String nacionalidade = (String) valueToValidate;

		/* Perfil eSocial: esta validação não é aplicada. */
		if ( validator.isProfileEnabled("esocial") ) {
			return true;
		}
		
		if (ValidacoesComuns.isEmpty(nacionalidade)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(nacionalidade)) {
			setErro(Erro.e0020);
			return false;
		} else if (nacionalidade.length() != 2) {
			setErro(Erro.e0030);
			return false;

		} else if (!nacionalidadeBC.exists(Integer.parseInt(nacionalidade))) {
			setErro(Erro.e0040);
			return false;
		}

		return true;

	}
}

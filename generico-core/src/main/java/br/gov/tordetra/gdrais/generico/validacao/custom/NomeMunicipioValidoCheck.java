/*
 * Validates a municipality name on an Endereco. The name is required (e0010), must be 3 to 32
 * characters long (e0030) and may use only ASCII letters, whitespace and hyphens (e0060). If the
 * same address has a numeric municipality code found in the registry, a name that differs from the
 * registry's name is reported as a warning (e0121), yet the check still returns true.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NomeMunicipioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NomeMunicipioValidoCheck extends AbstractValidationCheck<NomeMunicipioValido> {

	/**
	 * Only unaccented ASCII letters match, so "São Paulo" fails with e0060 while "Sao Paulo"
	 * passes.
	 */
	private Pattern caracteresValidos = Pattern.compile("[a-zA-Z\\s-]*");
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context, final Validator validator) throws OValException {

		String nomeMunicipio = (String) valueToValidate;

		Endereco endereco = (Endereco) validatedObject;

		if (nomeMunicipio.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isTamanhoValido(nomeMunicipio, 3, 32)) {
			setErro(Erro.e0030);
			return false;
		}

		if (!caracteresValidos.matcher(nomeMunicipio).matches()) {
			setErro(Erro.e0060);
			return false;
		}

		// The code is read from the address being validated, not from the name value. A
		// non-numeric code skips the registry comparison entirely.
		String codigoMunicipio = endereco.getCodigoMunicipio();
		if (ValidacoesComuns.isNumerico(codigoMunicipio)) {
			Municipio m = null;
			try {
				m = municipioBC.load(Integer.parseInt(codigoMunicipio));
			} catch (NumberFormatException e) {
				// A code beyond int range cannot be in the registry and is treated as unknown.
			}
			// The comparison uses equals, so it is exact and case-sensitive: "SAO PAULO" against a
			// registry name "Sao Paulo" raises the warning. The violation is reported directly to
			// the validator so the warning is recorded while the method still returns true.
			if ((m != null) && (!m.getNome().equals(nomeMunicipio))) {
				setAviso(Erro.e0121);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, validatedObject, valueToValidate, context));
			}

		}

		return true;
	}



}

/*
 * Checks a municipality code: it must be present, all digits, exactly seven characters long and
 * found by MunicipioBC.exists. Each rule sets its own Erro and stops at the first failure.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MunicipioValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class MunicipioValidoCheck extends AbstractValidationCheck<MunicipioValido> {

    private MunicipioBC municipioBC;

    /**
     * Gets the MunicipioBC bean once per check instance from the Demoiselle container, and every
     * isSatisfied call reuses it.
     */
    public MunicipioValidoCheck() {
        municipioBC = Beans.getReference(MunicipioBC.class);
    }

    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
            Validator validator) throws OValException {

        String codigoMunicipio = (String) valueToValidate;

        // An empty code passes only under esocial; otherwise it falls through to e0010.
        if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(codigoMunicipio)) {
            return true;
        }

        if (ValidacoesComuns.isEmpty(codigoMunicipio)) {
            setErro(Erro.e0010);
            return false;
        }

        if (!ValidacoesComuns.isNumerico(codigoMunicipio)) {
            setErro(Erro.e0020);
            return false;
        }

        // TODO Tamanho do código de municipio deve ser o mesmo do IBGE?
        if (codigoMunicipio.length() != 7) {
            setErro(Erro.e2715);
            return false;
        }

        // The numeric and seven-character checks run first, so parseInt sees at most 9999999 and
        // cannot overflow; for example, "1234567" becomes 1234567 for the lookup.
        if (!municipioBC.exists(Integer.parseInt(codigoMunicipio))) {
            setErro(Erro.e0040);
            return false;
        }

        return true;
    }

}

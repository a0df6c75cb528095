/*
 * Validates a municipality name on an Endereco and compares it with the name registered for the
 * address's municipality code. Format rules (presence, length from 3 to 32, allowed characters)
 * fail with an Erro. A name that differs from the registered one only adds a warning violation,
 * and the method still returns true.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NomeMunicipioValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NomeMunicipioValidoCheck extends AbstractValidationCheck<NomeMunicipioValido> {

    private Pattern caracteresValidos;
    private MunicipioBC municipioBC;

    public NomeMunicipioValidoCheck() {
        // The whole string may contain only ASCII letters, whitespace and hyphens, so accented
        // letters or digits fail with e0060.
        caracteresValidos = Pattern.compile("[a-zA-Z\\s-]*");
        municipioBC = Beans.getReference(MunicipioBC.class);
    }

    @Override
    public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
            Validator validator) throws OValException {

        String nomeMunicipio = (String) valueToValidate;
        Endereco endereco = (Endereco) validatedObject;

        // The nao_cruzada profile skips every rule here, including the format checks, not just the
        // comparison with the registered name.
        if (validator.isProfileEnabled("nao_cruzada")) {
            return true;
        }

        if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(nomeMunicipio)) {
            return true;
        }

        if (ValidacoesComuns.isEmpty(nomeMunicipio)) {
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

        String codigoMunicipio = endereco.getCodigoMunicipio();

        // Cruzamento entre o codigo do municipio e o nome
        if (ValidacoesComuns.isNumerico(codigoMunicipio)) {
            // Stays null when the code does not parse or MunicipioBC.load returns nothing; in both
            // cases no comparison is made.
            Municipio m = null;
            try {
                m = municipioBC.load(Integer.parseInt(codigoMunicipio));
            } catch (NumberFormatException e) {
                // Code too long for an int: no registered city matches it.
            }
            if (m != null) {
                // The comparison is exact and case-sensitive, so a name that differs from the
                // registered one only in letter case still raises e0121.
                if (!m.getNome().equals(nomeMunicipio)) {
                    setAviso(Erro.e0121);
                    // The warning is added as an extra violation while this check returns true, so
                    // a mismatch alone does not fail the field.
                    validator.reportConstraintViolation(new ConstraintViolation(this, null, validatedObject,
                            valueToValidate, context));
                }
            }
        }

        return true;
    }

}

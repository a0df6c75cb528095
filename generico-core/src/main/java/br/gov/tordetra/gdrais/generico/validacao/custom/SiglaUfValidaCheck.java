/*
 * Validates a state abbreviation on an Endereco. It rejects an empty value, then looks the
 * abbreviation up through the UFBC bean. When the address's municipality code has seven
 * characters, its first two characters must equal the found UF's numeric code.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SiglaUfValida;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SiglaUfValidaCheck extends AbstractValidationCheck<SiglaUfValida>
{

  /**
   * The business bean is resolved through Beans.getReference once, when the check instance is
   * built, and is reused on every call.
   */
  private UFBC ufBC = Beans.getReference(UFBC.class);

  @Override
  public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator)
      throws OValException {
    String siglaUf = (String) valueToValidate;
    Endereco endereco = (Endereco) validatedObject;

    if (siglaUf.isEmpty()) {
      setErro(Erro.e0010);
      return false;
    }

    // The abbreviation is upper-cased before lookup, and a null result means no UF is known for
    // it.
    UF uf = ufBC.findByUf(siglaUf.toUpperCase());
    if (uf == null) {
      setErro(Erro.e0040);
      return false;
    }

    // Other lengths of municipality code skip the cross-check and pass. Example: a UF code of 12
    // with municipality "1200000" compares "12" to "12" and passes, while "1300000" gives e0120.
    if (endereco.getCodigoMunicipio().length() == 7
        && !String.valueOf(uf.getCodigo()).equals(endereco.getCodigoMunicipio().substring(0, 2))) {
      setErro(Erro.e0120);
      return false;
    }

    return true;
  }

}

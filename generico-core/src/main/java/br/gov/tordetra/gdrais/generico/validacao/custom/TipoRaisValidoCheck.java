/*
 * Validates the RAIS type on an Estabelecimento. It must be "0" or "1" (otherwise e0300). When the
 * establishment's identification type is "3", it must also be "0" (otherwise e0130).
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TipoRaisValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoRaisValidoCheck extends AbstractValidationCheck<TipoRaisValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
      throws OValException {
    String tipoRais = (String) value;
    Estabelecimento estabelecimento = (Estabelecimento) object;

    if (!tipoRais.equals("0") && !tipoRais.equals("1")) {
      setErro(Erro.e0300);
      return false;
    }

    // This runs after the range check, so "2" on a type-"3" establishment reports e0300, not
    // e0130. Other identification types allow both "0" and "1".
    if (estabelecimento.getTipoIdentificacao().equals("3") && !tipoRais.equals("0")) {
      setErro(Erro.e0130);
      return false;
    }

    return true;
  }

}

/*
 * Accepts the establishment identification type only when it is exactly "1", "3" or "5", and
 * records e0040 for any other value.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TipoIdentificacaoEstabelecimentoValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoIdentificacaoEstabelecimentoValidoCheck
    extends AbstractValidationCheck<TipoIdentificacaoEstabelecimentoValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
      throws OValException {
    String tpEstb = (String) value;

    // Matching is exact string equality, so padded forms such as "01" or " 1" fail.
    if (!tpEstb.equals("1") && !tpEstb.equals("3") && !tpEstb.equals("5")) {
      setErro(Erro.e0040);
      return false;
    }

    return true;
  }

}

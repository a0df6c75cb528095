/*
 * Accepts a responsible party's identification type only when it is one of four fixed strings. Any
 * other value, null included, records e0040 and fails.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TipoIdentificacaoResponsavelValido;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoIdentificacaoResponsavelValidoCheck
    extends AbstractValidationCheck<TipoIdentificacaoResponsavelValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
      throws OValException {
    // The value is cast without a type check, so a non-String value throws ClassCastException.
    String tipoIdentificacao = (String) value;

    // Only the exact strings "1", "3", "4" and "5" are accepted. Unlike the establishment type,
    // "4" is allowed here. Padded forms fail with e0040.
    if (tipoIdentificacao == null || (!tipoIdentificacao.equals("1") && !tipoIdentificacao.equals("3")
        && !tipoIdentificacao.equals("4") && !tipoIdentificacao.equals("5"))) {
      // Null, empty and unknown types all share this one code, so they cannot be told apart.
      setErro(Erro.e0040);
      return false;
    }

    return true;
  }

}

/*
 * Validates a Vinculo's indemnified-vacation value. An empty value passes. Otherwise it must be
 * digits, at most eight characters long, and the Vinculo's desligamento code must be listed in
 * Constantes.codigosDesligamento.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValorRescisorioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ValorRescisorioValidoCheck extends AbstractValidationCheck<ValorRescisorioValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
      throws OValException {
    String valorFeriasIndenizadas = (String) value;

    // An empty value skips every check, including the desligamento one.
    if (!valorFeriasIndenizadas.isEmpty()) {
      if (!ValidacoesComuns.isNumerico(valorFeriasIndenizadas)) {
        setErro(Erro.e0020);
        return false;
      }

      // Checks run in order, so "abc" gives e0020 and "123456789" gives e0030 before the
      // desligamento code is read.
      if (valorFeriasIndenizadas.length() > 8) {
        setErro(Erro.e0030);
        return false;
      }

      Vinculo vinculo = (Vinculo) object;
      // Only a present, well-formed value reaches this point. Any such value then needs a listed
      // desligamento code, otherwise e2363.
      if (!Constantes.codigosDesligamento.contains(vinculo.getCodigoDesligamento())) {
        setErro(Erro.e2363);
        return false;
      }
    }

    return true;
  }

}

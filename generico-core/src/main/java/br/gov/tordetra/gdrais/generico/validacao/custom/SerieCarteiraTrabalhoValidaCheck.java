/*
 * Checks a work-card series string against the card number on the same Vinculo. Each failure
 * records one Erro code through setErro and returns false. The series and the card number must be
 * both present or both absent, and a present series must be exactly five digits.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SerieCarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SerieCarteiraTrabalhoValidaCheck extends AbstractValidationCheck<SerieCarteiraTrabalhoValida>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
    String serieCarteiraTrabalho = (String) value;

    Vinculo vinculo = (Vinculo) object;

    // This runs before any format check, so a series such as "12" with an empty card number
    // reports e2355, not e0030.
    if (!serieCarteiraTrabalho.isEmpty() && vinculo.getCarteiraTrabalho().isEmpty()) {
      setErro(Erro.e2355);
      return false;
    }

    if (serieCarteiraTrabalho.isEmpty()) {
      if (!vinculo.getCarteiraTrabalho().isEmpty()) {
        setErro(Erro.e0010);
        return false;
      }
    } else {
      // Length is tested before digits, so "12A" reports e0030 and "12A45" reports e2355.
      if (serieCarteiraTrabalho.length() != 5) {
        setErro(Erro.e0030);
        return false;
      }

      if (!ValidacoesComuns.isNumerico(serieCarteiraTrabalho)) {
        setErro(Erro.e2355);
        return false;
      }
    }

    return true;
  }

}

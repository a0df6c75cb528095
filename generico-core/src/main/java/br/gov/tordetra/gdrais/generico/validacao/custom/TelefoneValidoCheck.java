/*
 * Validates a phone number on an Endereco by joining the address's DDD in front of it. It then
 * tests, in order: emptiness, digits only, DDD presence, a length pattern and a stricter digit
 * pattern. The first failing step sets its Erro code and returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TelefoneValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.regex.Pattern;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TelefoneValidoCheck extends AbstractValidationCheck<TelefoneValido>
{

  /**
   * Accepts either eleven digits whose first three are 1-9, or a nonzero digit, any digit, an
   * optional 0, a nonzero digit and then seven digits.
   */
  private Pattern telefonesValidos = Pattern.compile("^(([1-9][1-9][1-9][0-9]{8})|([1-9][0-9]0?[1-9][0-9]{7}))$");
  /**
   * Accepts "11" plus 8 or 9 digits, or a nonzero digit, any digit, an optional 0 and 8 or 9
   * digits. That allows 10 to 12 digits in total.
   */
  private Pattern tamanhosValidos = Pattern.compile("^((11[0-9]{8,9})|([1-9][0-9]0?[0-9]{8,9}))$");

  @Override
  public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator)
      throws OValException {
    String telefone = (String) valueToValidate;
    Endereco endereco = (Endereco) validatedObject;
    String ddd = endereco.getCodigoDdd();

    // This is built before the DDD check, so a null DDD would give a string starting with "null".
    // That string is never used, because the DDD check returns first.
    String telefoneCompleto = ddd + telefone;

    if (ValidacoesComuns.isEmpty(telefone)) {
      setErro(Erro.e0010);
      return false;
    }

    if (!ValidacoesComuns.isNumerico(telefone)) {
      setErro(Erro.e0020);
      return false;
    }

    // A DDD of "00" gets the same e0040 as a pattern mismatch.
    if (null == ddd || ddd.isEmpty() || ddd.equals("00")) {
      setErro(Erro.e0040);
      return false;
    }

    // Size is checked first, so a wrong length reports e0030. Example: "61" + "32345678" gives
    // "6132345678", which matches both patterns and passes.
    if (!tamanhosValidos.matcher(telefoneCompleto).matches()) {
      setErro(Erro.e0030);
      return false;
    }

    if (!telefonesValidos.matcher(telefoneCompleto).matches()) {
      setErro(Erro.e0040);
      return false;
    }

    return true;
  }
}

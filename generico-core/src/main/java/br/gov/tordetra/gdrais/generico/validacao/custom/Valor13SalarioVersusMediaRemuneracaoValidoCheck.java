/*
 * Compares a Vinculo's 13th-salary total with its average monthly remuneration and only warns.
 * Every path returns true, and non-numeric inputs end the check silently. When the total exceeds
 * 1.5 times the average, warning e1060 is set and a violation is reported straight to the
 * validator.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.Valor13SalarioVersusMediaRemuneracaoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class Valor13SalarioVersusMediaRemuneracaoValidoCheck extends AbstractValidationCheck<Valor13SalarioVersusMediaRemuneracaoValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
    Vinculo vinculo = (Vinculo) object;
    String valorParcelaFinal13Salario = (String) value;
    String valorAdiantamento13Salario = vinculo.getValorAdiantamento13Salario();

    if (!ValidacoesComuns.isNumerico(valorParcelaFinal13Salario)) {
      return true;
    }

    long somatoriaRemuneracao = 0;
    int mesesComRemuneracao = 0;
    // Months 1 to 12 are scanned. Empty months are left out of both the sum and the count, and any
    // non-empty, non-numeric month abandons the check.
    for (int mes = 1; mes < 13; mes++) {
      String remuneracao = vinculo.getRemuneracao(mes);
      if (!remuneracao.isEmpty()) {
        if (!ValidacoesComuns.isNumerico(remuneracao)) {
          return true;
        }
        somatoriaRemuneracao += Long.parseLong(remuneracao);
        mesesComRemuneracao++;
      }
    }

    // With no remunerated months there is no average, which also avoids dividing by zero.
    if (mesesComRemuneracao > 0) {
      long total13Salario;
      // For month "99" only the final parcel counts. Otherwise the advance and the final parcel
      // are added, and the advance must be numeric.
      if (vinculo.getMesParcelaFinal13Salario().equals("99")) {
        total13Salario = Long.parseLong(valorParcelaFinal13Salario);
      } else {
        if (!ValidacoesComuns.isNumerico(valorAdiantamento13Salario)) {
          return true;
        }
        total13Salario = Long.parseLong(valorAdiantamento13Salario) + Long.parseLong(valorParcelaFinal13Salario);
      }

      // Integer division truncates. Example: 1000, 1000 and 1001 sum to 3001, giving an average of
      // 1000 and a threshold of 1500.0. A total of 1501 warns; 1500 does not.
      long media = somatoriaRemuneracao / mesesComRemuneracao;
      if (total13Salario > (media * 1.5)) {
        setAviso(Erro.e1060);
        // The violation is reported while the method still returns true, so the warning is
        // recorded without failing the field.
        validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
      }
    }

    return true;
  }

}

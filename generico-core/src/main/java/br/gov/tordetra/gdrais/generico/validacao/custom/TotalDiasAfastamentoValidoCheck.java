/*
 * Validates a Vinculo's total leave days against its three afastamento motive codes and the base
 * year from the shared validation context. An empty total passes only when all three motive codes
 * are empty. A present total must be digits, at most three characters and within the year's day
 * count, and the first motive must be filled.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TotalDiasAfastamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TotalDiasAfastamentoValidoCheck extends AbstractValidationCheck<TotalDiasAfastamentoValido>
{

  @Override
  public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
      throws OValException {
    String totalDiasAfastamento = (String) value;
    Vinculo vinculo = (Vinculo) object;

    if (totalDiasAfastamento.isEmpty()) {
      // A motive in any of the three afastamentos requires a total, otherwise e1131.
      if (!vinculo.getAfastamento1().getCodigoMotivo().isEmpty() || !vinculo.getAfastamento2().getCodigoMotivo().isEmpty() || !vinculo.getAfastamento3().getCodigoMotivo().isEmpty()) {
        setErro(Erro.e1131);
        return false;
      }
    } else {
      if (!ValidacoesComuns.isNumerico(totalDiasAfastamento)) {
        setErro(Erro.e0020);
        return false;
      } else {

        // Capping the length at three characters bounds the value at 999, so Integer.parseInt
        // cannot overflow.
        if (totalDiasAfastamento.length() > 3) {
          setErro(Erro.e0030);
          return false;
        } else {

          int totalDiasAfastamentoInt = Integer.parseInt(totalDiasAfastamento);

          // The year comes from the inherited contextoValidacao, not from the Vinculo. Example:
          // "366" passes in a leap base year but gives e1180 in any other year.
          if (DateUtil.isAnoBissexto(contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento())) {
            if (totalDiasAfastamentoInt > 366) {
              setErro(Erro.e1181);
              return false;
            }
          } else {
            if (totalDiasAfastamentoInt > 365) {
              setErro(Erro.e1180);
              return false;
            }
          }

          // Only afastamento1 is required here; motives 2 and 3 are not read in this branch.
          // Because this test comes last, "400" with no motive reports the day-limit error first.
          if (vinculo.getAfastamento1().getCodigoMotivo().isEmpty()) {
            setErro(Erro.e2442);
            return false;
          }
        }
      }
    }

    return true;
  }

}

/*
 * Validates a birth date against a minimum age, counted in years from the base year of the first
 * establishment held in contextoValidacao. After the presence, digit and calendar checks, the
 * minimum is 9 when that base year is at or below Constantes.ANO_BASE_IDADE_MINIMA_9ANOS and 10
 * above it. A difference below 14 then sets a warning instead of an error but still returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataNascimentoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataNascimentoValidaCheck extends
        AbstractValidationCheck<DataNascimentoValida> {

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context,
            Validator validator) throws OValException {

        String dataNascimento = (String) value;
        int anoBase = contextoValidacao.getConfig().getDadosValidacao()
                .getAnoBasePrimeiroEstabelecimento();
        if (dataNascimento.isEmpty()) {
            setErro(Erro.e0010);
            return false;
        }
        if (!ValidacoesComuns.isNumerico(dataNascimento)) {
            setErro(Erro.e0020);
            return false;
        }
        if (!DateUtil.isDataValida(dataNascimento)) {
            setErro(Erro.e0040);
            return false;
        }
        // The year is the text from index 4 on, so every comparison below uses years only and
        // ignores day and month.
        int anoNascimento = Integer.parseInt(dataNascimento.substring(4));

        if (anoBase <= Constantes.ANO_BASE_IDADE_MINIMA_9ANOS) {
            if (anoBase - anoNascimento < 9) {
                setErro(Erro.e0620);
                return false;
            }
        } else if (anoBase - anoNascimento < 10) {
            setErro(Erro.e0620);
            return false;
        }

        // Example: a difference of 12 clears the 9 or 10 minimum but lands here and sets aviso
        // e0630; a difference of 14 or more returns true.
        if (anoBase - anoNascimento < 14) {
            setAviso(Erro.e0630);
            return false;
        }
        return true;
    }
}

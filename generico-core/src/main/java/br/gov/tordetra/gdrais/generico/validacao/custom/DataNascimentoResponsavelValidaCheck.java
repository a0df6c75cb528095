/*
 * Validates a responsible person's birth date through a fixed chain of checks that stops at the
 * first failure: present, digits only, a valid calendar date, a year not after the base year, a
 * year after 1900, and an age of at least 18. Each failure records its Erro through setErro and
 * returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DataNascimentoResponsavelValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataNascimentoResponsavelValidaCheck extends
        AbstractValidationCheck<DataNascimentoResponsavelValida> {

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context,
            Validator validator) throws OValException {

        String dataNascimento = (String) value;
        // The base year comes from the static Config.EXERCICIO, not from contextoValidacao, so it
        // is the same for every record checked.
        int anoBase = Config.EXERCICIO;

        if (dataNascimento.isEmpty()) {
            setErro(Erro.e0010);
            return false;
        }
        if (!ValidacoesComuns.isNumerico(dataNascimento)) {
            setErro(Erro.e0020);
            return false;
        }
        if (!DateUtil.isDataValida(dataNascimento, false)) {
            setErro(Erro.e0040);
            return false;
        }
        // Everything from index 4 on is taken as the year, e.g. "15031990" yields 1990; this runs
        // only after isNumerico and isDataValida have passed.
        int anoNascimento = Integer.parseInt(dataNascimento.substring(4));
        if (anoNascimento > anoBase) {
            setErro(Erro.e0040);
            return false;
        }
        if (anoNascimento <= 1900) {
            setErro(Erro.e2421);
            return false;
        }
        // Age counts whole years only and ignores day and month: with base year 2020, a birth year
        // of 2002 gives 18 and passes, while 2003 gives 17 and fails with e2397.
        int idade = anoBase - anoNascimento;
        if (idade < 18) {
            setErro(Erro.e2397);
            return false;
        }
        return true;
    }
}

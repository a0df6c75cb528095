/*
 * Checks that an establishment's activity-closure indicator agrees with its closure date. The
 * indicator must be in the domain accepted by ValidacoesComuns.isIndicadorNoDominio; '1' requires
 * a non-empty getDataEncerramento, and any other indicator requires it to be empty.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.EncerramentoAtividadeValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class EncerramentoAtividadeValidoCheck extends
        AbstractValidationCheck<EncerramentoAtividadeValido> {

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context,
            Validator validator) throws OValException {

        Character indicadorEncerramentoAtivividade = (Character) value;
        Estabelecimento estabelecimento = (Estabelecimento) object;
        // The date is read from the Estabelecimento being validated, which ties two fields of the
        // same object to each other.
        String dataEncerramento = estabelecimento.getDataEncerramento();

        if (!ValidacoesComuns.isIndicadorNoDominio(indicadorEncerramentoAtivividade)) {
            setErro(Erro.e0040);
            return false;
        }
        // Both mismatches, a missing date under '1' and a present date otherwise, report the same
        // e0480.
        if (indicadorEncerramentoAtivividade == '1') {
            if (dataEncerramento.isEmpty()) {
                setErro(Erro.e0480);
                return false;
            }
        } else {
            if (!dataEncerramento.isEmpty()) {
                setErro(Erro.e0480);
                return false;
            }
        }
        return true;
    }
}

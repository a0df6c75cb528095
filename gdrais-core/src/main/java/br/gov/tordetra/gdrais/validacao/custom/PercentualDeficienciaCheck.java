/*
 * Checks the disability percentage once the Percentuais counter reaches the configured limit, and
 * skips everything under esocial. Both the fatal error and the warning are reported as violations,
 * while the method returns true in every case.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.Percentuais;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PercentualDeficiencia;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PercentualDeficienciaCheck extends AbstractValidationCheck<PercentualDeficiencia> {

    private String ASSOCIACAO_PRIVADA = "3999";
    private String CNPJ_EXCECAO = "17278904000186";


    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

        Percentuais percentuais = (Percentuais) object;
        // contextoValidacao is an inherited field; the establishment comes from it, because the
        // validated object is a Percentuais.
        Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

        int codigoDeficienciaFisica = (Integer) value;

        if (validator.isProfileEnabled("esocial")) {
            return true;
        }

        // For example, with a counter of 50 and a limit of 30 the rules run; with a counter of 29
        // nothing is checked.
        if (percentuais.getContadorVinculo() >= contextoValidacao.getConfig().getLimitePercentual()) {

            int percentual = (Integer) value;

            // Erro Fatal
            if (percentual > 40 && !estabelecimento.getCodigoNaturezaJuridica().equals(ASSOCIACAO_PRIVADA)
                    && !estabelecimento.getIdentificacao().equals(CNPJ_EXCECAO)) {
                // For example, a value of 45 triggers e2713 unless the legal-nature code is
                // ASSOCIACAO_PRIVADA or the identification equals CNPJ_EXCECAO.
                setErro(Erro.e2713);
                validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
            }

            // Aviso
            if ((percentuais.getPercentualDeficiencia() > 10 && percentuais.getPercentualDeficiencia() <= 40)
                    && !estabelecimento.getCodigoNaturezaJuridica().equals(ASSOCIACAO_PRIVADA)
                    && codigoDeficienciaFisica > 0) {

                // Unlike the fatal rule, this warning uses the Percentuais object's own
                // percentage, in the range above 10 up to 40. It does not exempt CNPJ_EXCECAO.
                setAviso(Erro.e2714);
                validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
            }
        }

        return true;
    }

}

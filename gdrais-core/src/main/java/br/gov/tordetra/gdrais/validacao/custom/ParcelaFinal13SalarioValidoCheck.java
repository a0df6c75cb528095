/*
 * Validates a Vinculo's final 13th-salary installment outside esocial. An empty installment raises
 * warning e2377 only when the advance is also empty and the absence total is neither "365" nor
 * "366". A filled installment must be numeric, at most nine digits and have its month set. It
 * raises warning e0800 when it exceeds 150 times the SalarioMes salary for that month. Warnings do
 * not change the true result.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.SalarioMesBC;
import br.gov.tordetra.gdrais.domain.SalarioMes;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ParcelaFinal13SalarioValidoCheck extends AbstractValidationCheck<ParcelaFinal13SalarioValido> {

    /**
     * Looked up from the Demoiselle container when the instance is created, and shared by every
     * call on it.
     */
    private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);
    /**
     * Compared as strings with getTotalDiasAfastamento, so only the exact texts "365" and "366"
     * match.
     */
    private static final String ANO = "365";
    public boolean vinculoAfastado;
    private static final String ANO_BISSEXTO = "366";

    public ParcelaFinal13SalarioValidoCheck() {

    }

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
            throws OValException {

        Vinculo vinculo = (Vinculo) object;
        String valorParcelaFinal13Salario = (String) value;

        if (validator.isProfileEnabled("esocial")) {
            return true;
        }
        // MENSAGEM 2377
        if (ValidacoesComuns.isEmpty(valorParcelaFinal13Salario)) {
            if (ValidacoesComuns.isEmpty(vinculo.getValorAdiantamento13Salario())
                    && !ANO.equals(vinculo.getTotalDiasAfastamento())
                    && !ANO_BISSEXTO.equals(vinculo.getTotalDiasAfastamento())) {

                setAviso(Erro.e2377);
                validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));

            }
        } else {
            if (!ValidacoesComuns.isNumerico(valorParcelaFinal13Salario)) {
                setErro(Erro.e0020);
                return false;
            }

            // With at most nine digits, Long.parseLong below always succeeds without overflow.
            if (valorParcelaFinal13Salario.length() > 9) {
                setErro(Erro.e0030);
                return false;
            }

            long valorParcelaFinal = Long.parseLong(valorParcelaFinal13Salario);

            // MENSAGEM 0800
            if (ValidacoesComuns.isNumerico(vinculo.getMesParcelaFinal13Salario())) {

                int mes = Integer.parseInt(vinculo.getMesParcelaFinal13Salario());
                SalarioMes salarioMes = salarioMesBC.load(mes);

                if (null != salarioMes) {
                    int salarioMinimo = salarioMes.getSalario();

                    // For example, a loaded salary of 100000 gives a limit of 15000000, so
                    // "015000001" parses to 15000001 and raises the e0800 warning without failing
                    // the check.
                    if (valorParcelaFinal > salarioMinimo * 150) {
                        setAviso(Erro.e0800);
                        validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
                    }
                }
            }
            // A filled installment with an empty month fails here with e0860, after the salary
            // comparison has been attempted.
            if (ValidacoesComuns.isEmpty(vinculo.getMesParcelaFinal13Salario())) {
                setErro(Erro.e0860);
                return false;
            }
        }

        return true;
    }

}

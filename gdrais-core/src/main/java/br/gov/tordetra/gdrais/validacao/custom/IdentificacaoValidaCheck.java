/*
 * Validates the 14-digit identification of a responsible party or an establishment. Empty or
 * all-zero, non-numeric and wrong-length values are rejected in that order, and then the check
 * digits are verified by identification type. A responsible party's CPF is also checked against
 * the improper-CPF list. An establishment is checked against the exempt-employer list outside the
 * esocial profile, when Config.VERIFICA_CNPJ_DESOBRIGADO is set. Any other object passes once the
 * format checks succeed.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.business.CpfIndevidoBC;
import br.gov.tordetra.gdrais.business.EmpregadorDesobrigadoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IdentificacaoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IdentificacaoValidaCheck extends AbstractValidationCheck<IdentificacaoValida> {

    /**
     * Business components looked up through Demoiselle's Beans when the check is built, and
     * queried with slices of the identification.
     */
    private CpfIndevidoBC cpfIndevidoBC = (CpfIndevidoBC) Beans.getReference(CpfIndevidoBC.class);
    private EmpregadorDesobrigadoBC empregadorDesobrigadoBC = (EmpregadorDesobrigadoBC) Beans.getReference(EmpregadorDesobrigadoBC.class);
    private static final String CNPJ_ZERADO = "00000000000000";

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

        boolean isResponsavel = object instanceof Responsavel;
        boolean isEstabelecimento = object instanceof Estabelecimento;
        String identificacao = (String) value;

        if (ValidacoesComuns.isEmpty(identificacao)) {
            setErro(Erro.e0010);
            return false;
        }
        
        // Fourteen zeros count as missing and get the same error as an empty value.
        if (CNPJ_ZERADO.equals(identificacao)) {
        	setErro(Erro.e0010);
            return false;        	
        }

        if (!ValidacoesComuns.isNumerico(identificacao)) {
            setErro(Erro.e0020);
            return false;
        }
        if (identificacao.length() != 14) {
            setErro(Erro.e0030);
            return false;
        }
        
        if (isResponsavel) {
            String tipoIdentificacao = ((Responsavel) object).getTipoIdentificacao();
            if (!isDvCorreto(tipoIdentificacao, identificacao)) {
                setErro(Erro.e0040);
                return false;
            }
            // For type "4" the CPF sits in the last 11 of the 14 characters, so that slice is what
            // the improper-CPF lookup receives.
            if (tipoIdentificacao.equals("4") && cpfIndevidoBC.exists(identificacao.substring(3))) {
                setErro(Erro.e2426);
                return false;
            }
        } else if (isEstabelecimento) {
            Estabelecimento estabelecimento = (Estabelecimento) object;
            String tipoIdentificacao = estabelecimento.getTipoIdentificacao();
            if (!isDvCorreto(tipoIdentificacao, identificacao)) {
                setErro(Erro.e0040);
                return false;
            }
            // The exempt-employer lookup receives only the first 8 characters of the
            // identification.
            if (!validator.isProfileEnabled("esocial") && Config.VERIFICA_CNPJ_DESOBRIGADO  && empregadorDesobrigadoBC.exists(identificacao.substring(0, 8))) {
                setErro(Erro.e2730);
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the check-digit rule by type: "4" tests the last 11 characters, "3" the last 12, and
     * "1" and "5" all 14; any other type is accepted without a check.
     */
    private boolean isDvCorreto(String tipoIdentificacao, String identificacao) {
        if (tipoIdentificacao.equals("4")) {
            return CalculoDV.isCpfValido(identificacao.substring(3));
        } else if (tipoIdentificacao.equals("3")) {
            return CalculoDV.isCeiValido(identificacao.substring(2));
        } else if (tipoIdentificacao.equals("1")) {
            return CalculoDV.isCnpjValido(identificacao);
        } else if (tipoIdentificacao.equals("5")) {
            return CalculoDV.isCaepfValido(identificacao);
        }
        return true;
    }

}

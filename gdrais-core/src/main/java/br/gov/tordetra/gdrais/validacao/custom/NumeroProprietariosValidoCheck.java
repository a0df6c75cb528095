/*
 * Validates an Estabelecimento's owner count. Which rules apply depends on its legal-nature code
 * and tipoRais. When getCodigoNaturezaJuridica is not "2143", an empty value passes. Otherwise the
 * value must be numeric with up to four digits. If tipoRais is also set to something other than
 * "1", the value must be positive as well, unless esocial is enabled.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NumeroProprietariosValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class NumeroProprietariosValidoCheck extends AbstractValidationCheck<NumeroProprietariosValido> {

    @Override
    public boolean isSatisfied(Object object, Object value,OValContext context, Validator validator)throws OValException {

        String nroProprietarios = (String) value;
        Estabelecimento estabelecimento = (Estabelecimento) object;

        boolean isCooperativa = "2143".equals(estabelecimento.getCodigoNaturezaJuridica());
        boolean isSemEmpregado = true;
        // A null tipoRais counts the same as "1", so a "2143" establishment with no type skips the
        // positive-count rule.
        isSemEmpregado =  
        		(null == estabelecimento.getTipoRais() )? true : estabelecimento.getTipoRais().equals("1");

        if (!isCooperativa) {
            if (ValidacoesComuns.isEmpty(nroProprietarios))
                return true;
            else {
                if (!ValidacoesComuns.isNumerico(nroProprietarios)) {
                    setErro(Erro.e0020);
                    return false;
                }

                if (nroProprietarios.length() > 4) {
                    setErro(Erro.e0030);
                    return false;
                }
            }
        } else if (isSemEmpregado){
            if (!ValidacoesComuns.isNumerico(nroProprietarios)) {
                setErro(Erro.e0020);
                return false;
            }
            
            if (nroProprietarios.length() > 4) {
                setErro(Erro.e0030);
                return false;
            }
        } else {
            if (!ValidacoesComuns.isNumerico(nroProprietarios)) {
                setErro(Erro.e0020);
                return false;
            }

            if (nroProprietarios.length() > 4) {
                setErro(Erro.e0030);
                return false;
            }

            // The four-digit limit above keeps parseInt within int range; for example, "0000"
            // parses to 0 and fails with e0021 unless esocial is enabled.
            if (Integer.parseInt(nroProprietarios) <= 0 && !validator.isProfileEnabled("esocial")) {
                setErro(Erro.e0021);
                return false;
            }
        }

        return true;
    }

}

/*
 * Validates the establishment held by an import record. Its identification must be a 14-digit
 * number with correct check digits. A type "1" identification whose first 8 characters are on the
 * exempt-employer list is rejected with e2730, with no profile or configuration switch gating it.
 * An optional linked CEI, when present, must be 12 numeric digits with valid check digits, and is
 * refused for RAIS type "1" (e0130) and for any identification type other than "1" (e0150).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.business.EmpregadorDesobrigadoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ImportacaoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ImportacaoValidaCheck extends AbstractValidationCheck<ImportacaoValida> {
    
    /**
     * Looked up through Demoiselle's Beans when the check is built.
     */
    private EmpregadorDesobrigadoBC empregadorDesobrigadoBC = (EmpregadorDesobrigadoBC)Beans.getReference(EmpregadorDesobrigadoBC.class);

    @Override
    public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
        RegistroEstabelecimento importacaoEstabelecimento = (RegistroEstabelecimento) object;
        Estabelecimento estabelecimento = importacaoEstabelecimento.getEstabelecimento();             
        String identificacao = estabelecimento.getIdentificacao();
        String ceiVinculado = estabelecimento.getCeiVinculado();
        String tipoRais = estabelecimento.getTipoRais();
        
        if(!ValidacoesComuns.isNumerico(identificacao)) {
            setErro(Erro.e0020);
            return false;
        }
        
        if (identificacao.length() != 14) {
            setErro(Erro.e0030);
            return false;
        }   
        
        String tipoIdentificacao = estabelecimento.getTipoIdentificacao();
        if (!isDvCorreto(tipoIdentificacao, identificacao)) {
            setErro(Erro.e0040);
            return false;
        }   
        
        if (tipoIdentificacao.equals("1") && empregadorDesobrigadoBC.exists(identificacao.substring(0, 8))) {
            setErro(Erro.e2730);
            return false;
        }  
        
        // An empty linked CEI skips all of these rules; the format tests run before the check
        // digits, so CalculoDV only sees 12 numeric characters.
        if (!ValidacoesComuns.isEmpty(ceiVinculado)) {
            if (!ValidacoesComuns.isNumerico(ceiVinculado)) {
                setErro(Erro.e0020);
                return false;
            }
            if (ceiVinculado.length() != 12) {
                setErro(Erro.e0030);
                return false;

            }
            if (!CalculoDV.isCeiValido(ceiVinculado)) {
                setErro(Erro.e0040);
                return false;
            }
            // The type tests come after the CEI's own format, so a malformed CEI reports e0020,
            // e0030 or e0040 first, whatever the RAIS or identification type.
            if (tipoRais.equals("1")) {
                setErro(Erro.e0130);
                return false;
            }
            if (!tipoIdentificacao.equals("1")) {
                setErro(Erro.e0150);
                return false;
            }
        }        
        
        return true;
    }
    
    /**
     * Only types "4" (last 11 characters), "3" (last 12) and "1" (all 14) are tested; any other
     * type, "5" included, passes unchecked.
     */
    private boolean isDvCorreto(String tipoIdentificacao, String identificacao) {
        if (tipoIdentificacao.equals("4")) {
            return CalculoDV.isCpfValido(identificacao.substring(3));
        } else if (tipoIdentificacao.equals("3")) {
            return CalculoDV.isCeiValido(identificacao.substring(2));
        } else if (tipoIdentificacao.equals("1")) {
            return CalculoDV.isCnpjValido(identificacao);
        }
        return true;
    }

}

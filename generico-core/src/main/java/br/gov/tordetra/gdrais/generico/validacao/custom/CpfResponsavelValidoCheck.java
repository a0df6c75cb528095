/*
 * Checks the CPF of a Responsavel against a series of rules and stops at the first that fails,
 * each with its own Erro code. In order, the CPF must be present, numeric, 11 characters long and
 * have valid check digits. It must also differ from one fixed value and agree with the party's
 * identification when that is of type "4". Last, it must not be found by CpfIndevidoBC. The lookup
 * through CpfIndevidoBC runs only for CPFs that passed every local rule.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.CpfIndevidoBC;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CpfResponsavelValido;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CpfResponsavelValidoCheck extends AbstractValidationCheck<CpfResponsavelValido> {
	
	/**
	 * Obtained once per check instance through Beans.getReference and reused by every call to
	 * isSatisfied.
	 */
	private CpfIndevidoBC cpfIndevidoBC = Beans.getReference(CpfIndevidoBC.class);
	
    @Override
    public boolean isSatisfied(final Object objeto, final Object value, final OValContext context, final Validator validator) throws OValException {
    	
    	final String cpf = (String) value;
    	final Responsavel responsavel = (Responsavel) objeto;
    	
    	if (cpf.isEmpty()) {
    		setErro(Erro.e0010);
    		return false;
    	}
    	else if (!ValidacoesComuns.isNumerico(cpf)) {
    		setErro(Erro.e0020);
    		return false;
    	}
    	else if (cpf.length() != 11) {
    		setErro(Erro.e0030);
    		return false;
    	}
    	else if (!CalculoDV.isCpfValido(cpf)) {
    		setErro(Erro.e0040);
    		return false;
    	}
    	else if ("11273173694".equals(cpf)) {
    		setErro(Erro.e2731);
    		return false;
    	}
    	else if (responsavel.getTipoIdentificacao().equals("4") && responsavel.getIdentificacao().length() == 14 && !responsavel.getIdentificacao().substring(3).equals(cpf)) {
			setErro(Erro.e2399);
			return false;
    	}
    	else if (cpfIndevidoBC.exists(cpf)) {
    		setErro(Erro.e2426);
    		return false;
    	}
    	
    	return true;
    	
    }

}

/*
 * Validates the responsible person's CPF through ordered rules, recording the first error code and
 * returning false. The rules cover presence, digits only, length 11, check digits and one fixed
 * forbidden number. Unless the "nao_cruzada" profile is on, it also cross-checks the CPF against
 * the responsible party's identification and a registry of disallowed CPFs.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.CpfIndevidoBC;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CpfResponsavelValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CpfResponsavelValidoCheck extends AbstractValidationCheck<CpfResponsavelValido> {

	private CpfIndevidoBC cpfIndevidoBC;

	public CpfResponsavelValidoCheck() {
		cpfIndevidoBC = Beans.getReference(CpfIndevidoBC.class);
	}

	public boolean isSatisfied(Object objeto, Object value, OValContext context, Validator validator) throws OValException {
		String cpf = (String) value;
		Responsavel responsavel = null;

		// Under "esocial" an empty CPF is accepted, while a filled one still goes through every
		// check below.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(cpf)) {
			return true;
		}

		if (ValidacoesComuns.isEmpty(cpf)) {
			setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(cpf)) {
			setErro(Erro.e0020);
			return false;
		}

		if (cpf.length() != 11) {
			setErro(Erro.e0030);
			return false;
		}

		if (!CalculoDV.isCpfValido(cpf)) {
			setErro(Erro.e0040);
			return false;
		}

		// This single CPF is refused even though it passes the check-digit test.
		if ("11273173694".equals(cpf)) {
			setErro(Erro.e2732);
			return false;
		}

		// The cast to Responsavel happens only in this branch, so with "nao_cruzada" on the
		// validated object is never read.
		if (!validator.isProfileEnabled("nao_cruzada")) {
			responsavel = (Responsavel) objeto;
			// For type "4" with 14 characters, dropping the first 3 leaves 11 that must equal the
			// CPF, so "000" followed by the CPF passes.
			if (responsavel.getTipoIdentificacao().equals("4") && responsavel.getIdentificacao().length() == 14) {
				if (!responsavel.getIdentificacao().substring(3).equals(cpf)) {
					setErro(Erro.e2399);
					return false;
				}
			}

			// A CPF found in the disallowed registry is a hard error, not a warning.
			if (cpfIndevidoBC.exists(cpf)) {
				setErro(Erro.e2426);
				return false;
			}
		}
		return true;
	}
}

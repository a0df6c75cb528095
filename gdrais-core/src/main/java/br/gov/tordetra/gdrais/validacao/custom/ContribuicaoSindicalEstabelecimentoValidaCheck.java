/*
 * Validates an establishment's union contribution, returning false with the first error code. The
 * "esocial" profile skips all rules. A filled CNPJ is rejected outright when the establishment
 * centralizes contributions. Otherwise it passes format, length and check-digit tests, then
 * comparisons with the establishment and listed numbers, followed by a registry lookup that only
 * warns. The amount is checked last.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadoresCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoSindicalEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoSindicalEstabelecimentoValidaCheck extends AbstractValidationCheck<ContribuicaoSindicalEstabelecimentoValida> {

	private EmpregadoresCNPJBC empregadoresCNPJBC;

	public ContribuicaoSindicalEstabelecimentoValidaCheck() {
		// Resolved from the container at construction for the employer registry lookup.
		empregadoresCNPJBC = Beans.getReference(EmpregadoresCNPJBC.class);
	}

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Estabelecimento estabelecimento = (Estabelecimento) object;
		Contribuicao contribuicao = (Contribuicao) value;

		String cnpj = contribuicao.getCnpj();
		String valor = contribuicao.getValor();

		if (validator.isProfileEnabled("esocial")) {
			return true;
		}

		if (!ValidacoesComuns.isEmpty(cnpj)) {
			// This runs before the format tests, so any non-empty text, even non-numeric, yields
			// e0040 when the centralization indicator is '1'.
			if (estabelecimento.getIndicadorCentralizacaoContribuicao() == '1') {
				setErro(Erro.e0040);
				return false;
			}

			if (!ValidacoesComuns.isNumerico(cnpj)) {
				setErro(Erro.e2501);
				return false;
			}

			if (cnpj.length() != 14) {
				setErro(Erro.e2502);
				return false;
			}

			if (!CalculoDV.isCnpjValido(cnpj)) {
				setErro(Erro.e2503);
				return false;
			}

			// The CNPJ may not be the establishment's own identification.
			if (cnpj.equals(estabelecimento.getIdentificacao())) {
				setErro(Erro.e2389);
				return false;
			}

			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				setErro(Erro.e2372);
				return false;
			}

			// No earlier rule here rejects the excluded literal, so that CNPJ passes without a
			// registry lookup; any other unknown CNPJ only gets a warning.
			if (!cnpj.equals("37115367003500") && !empregadoresCNPJBC.exists(cnpj)) {
				setAviso(Erro.e2351);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}

		if (!ValidacoesComuns.isEmpty(valor)) {
			if (!ValidacoesComuns.isNumerico(valor)) {
				setErro(Erro.e2505);
				return false;
			}

			// Establishment amounts allow up to 9 digits.
			if (valor.length() > 9) {
				setErro(Erro.e2506);
				return false;
			}

			// Only an empty CNPJ reaches this; an amount requires a CNPJ.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}
}

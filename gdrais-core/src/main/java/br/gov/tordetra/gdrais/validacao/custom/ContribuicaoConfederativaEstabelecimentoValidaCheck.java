/*
 * Validates an establishment's confederative contribution, stopping at the first failed rule and
 * recording its error code. The "esocial" profile skips everything. A filled CNPJ is tested for
 * digits, a length of 14 and check digits, then compared with the establishment and with listed
 * numbers. An unknown employer CNPJ is only reported as a warning. The amount is validated last
 * and needs a CNPJ whenever it is filled.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadoresCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoConfederativaEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoConfederativaEstabelecimentoValidaCheck extends AbstractValidationCheck<ContribuicaoConfederativaEstabelecimentoValida> {

	private EmpregadoresCNPJBC empregadoresCNPJBC;

	public ContribuicaoConfederativaEstabelecimentoValidaCheck() {
		// Looked up from the container at construction and used only for the registry existence
		// test.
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

			// Compared with the establishment passed as the validated object, not the shared
			// context.
			if (cnpj.equals(estabelecimento.getIdentificacao())) {
				setErro(Erro.e2371);
				return false;
			}

			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				setErro(Erro.e2372);
				return false;
			}

			if (cnpj.equals("37115367003500")) {
				setErro(Erro.e2373);
				return false;
			}

			// A registry miss adds a warning through the validator without failing the check.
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

			// Up to 9 digits are allowed for establishment amounts.
			if (valor.length() > 9) {
				setErro(Erro.e2506);
				return false;
			}

			// Only an empty CNPJ gets here, since any CNPJ error returned earlier.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}
}

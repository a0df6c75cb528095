/*
 * Validates an establishment's associative contribution and stops at the first broken rule,
 * recording its error code. The "esocial" profile bypasses all rules. A filled CNPJ goes through
 * format, length and check-digit tests, and must then differ from the establishment itself and
 * from listed numbers; a registry miss is raised only as a warning. An empty CNPJ is refused when
 * the establishment declares union membership, and a filled amount is checked last.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadoresCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativaEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoAssociativaEstabelecimentoValidaCheck extends AbstractValidationCheck<ContribuicaoAssociativaEstabelecimentoValida> {

	private EmpregadoresCNPJBC empregadoresCNPJBC;

	public ContribuicaoAssociativaEstabelecimentoValidaCheck() {
		// Resolved from the container when the check is built and kept for the employer registry
		// lookups.
		empregadoresCNPJBC = Beans.getReference(EmpregadoresCNPJBC.class);
	}

	@Override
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

			// The comparison uses the establishment being validated, passed in as the object.
			if (cnpj.equals(estabelecimento.getIdentificacao())) {
				setErro(Erro.e2371);
				return false;
			}

			if (cnpj.equals("00000000000191") || cnpj.equals("00360305000104")) {
				setErro(Erro.e2372);
				return false;
			}
			if (cnpj.equals("37115367003500")) {
				setErro(Erro.e2373);
				return false;
			}

			// Warning only: the violation is reported directly and validation goes on.
			if (!cnpj.equals("37115367003500") && !empregadoresCNPJBC.exists(cnpj)) {
				setAviso(Erro.e2351);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		} else {
			// Affiliation indicator '1' requires a CNPJ, and this returns before the amount is
			// examined.
			if (estabelecimento.getIndicadorFiliacaoSindicato() == '1') {
				setErro(Erro.e2600);
				return false;
			}
		}

		if (!ValidacoesComuns.isEmpty(valor)) {
			if (!ValidacoesComuns.isNumerico(valor)) {
				setErro(Erro.e2505);
				return false;
			}

			// Establishment amounts allow up to 9 digits, one more than the link-level checks.
			if (valor.length() > 9) {
				setErro(Erro.e2506);
				return false;
			}

			// Reached only with an empty CNPJ; an amount without a CNPJ is an error.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}
}

/*
 * Validates the second associative contribution on an employment link, a CNPJ plus an amount, and
 * returns false with the first error code that applies. The "esocial" profile skips every check. A
 * filled CNPJ must pass format, length and check-digit tests before it is compared with the
 * establishment, a fixed list of numbers, the employee registry, the link's unionized flag and the
 * first associative contribution. The amount is checked last.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadosCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativa2VinculoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoAssociativa2VinculoValidaCheck extends AbstractValidationCheck<ContribuicaoAssociativa2VinculoValida> {

	private EmpregadosCNPJBC empregadosCNPJBC;

	public ContribuicaoAssociativa2VinculoValidaCheck() {
		// Resolved from the container once per check instance and used only for the registry
		// lookup.
		empregadosCNPJBC = Beans.getReference(EmpregadosCNPJBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;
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

			// contextoValidacao is inherited; the contribution CNPJ may not be the current
			// establishment's own identification.
			if (cnpj.equals(contextoValidacao.getEstabelecimento().getIdentificacao()) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e2382);
				return false;
			}

			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				setErro(Erro.e2383);
				return false;
			}
			if (cnpj.equals("37115367003500")) {
				setErro(Erro.e2373);
				return false;
			}

			// A registry miss is only a warning: it is reported straight to the validator and
			// checking continues, so the method may still return true.
			if (!cnpj.equals("37115367003500") && !empregadosCNPJBC.exists(cnpj)) {
				setAviso(Erro.e2381);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}

			// Once a CNPJ is given, a link whose unionized flag is '2' is rejected.
			if (vinculo.getIndicadorSindicalizado() == '2') {
				setErro(Erro.e2390);
				return false;
			}

			// The same CNPJ may not appear in both associative contributions.
			if (cnpj.equals(vinculo.getContribuicaoAssociativa1().getCnpj())) {
				setErro(Erro.e2356);
				return false;
			}
		}

		if (!ValidacoesComuns.isEmpty(valor)) {
			if (!ValidacoesComuns.isNumerico(valor)) {
				setErro(Erro.e2505);
				return false;
			}

			// Link amounts allow up to 8 digit characters, so "123456789" gets e2506.
			if (valor.length() > 8) {
				setErro(Erro.e2506);
				return false;
			}

			// This is reached with an empty CNPJ only, because a filled but invalid CNPJ has
			// already returned; an amount always needs a CNPJ.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}
}

/*
 * Validates a link's confederative contribution with the same ordered CNPJ and amount rules as the
 * other link-level checks and returns false at the first error. The establishment's identification
 * is read from the inherited validation context before anything else, so that context must already
 * hold an establishment. Under the "esocial" profile the method returns true right after that
 * read.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadosCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoConfederativaVinculoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoConfederativaVinculoValidaCheck extends AbstractValidationCheck<ContribuicaoConfederativaVinculoValida> {

	private EmpregadosCNPJBC empregadosCNPJBC;

	public ContribuicaoConfederativaVinculoValidaCheck() {
		// Resolved once through the container for the employee registry lookup.
		empregadosCNPJBC = Beans.getReference(EmpregadosCNPJBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		// Read before the profile test, so contextoValidacao.getEstabelecimento() is called on
		// every invocation.
		String inscricaoEstabelecimento = contextoValidacao.getEstabelecimento().getIdentificacao();

		Contribuicao contribuicao = (Contribuicao) value;

		String cnpj = contribuicao.getCnpj();
		String valor = contribuicao.getValor();

		if (validator.isProfileEnabled("esocial")) {
			return true;
		}

		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(cnpj)) {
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

			// A link's contribution may not name the establishment itself.
			if (cnpj.equals(inscricaoEstabelecimento) && !validator.isProfileEnabled("esocial")) {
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

			// Unknown CNPJs produce a warning that is reported directly, and checking continues.
			if (!cnpj.equals("37115367003500") && !empregadosCNPJBC.exists(cnpj)) {
				setAviso(Erro.e2381);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}

		if (!ValidacoesComuns.isEmpty(valor)) {
			if (!ValidacoesComuns.isNumerico(valor)) {
				setErro(Erro.e2505);
				return false;
			}

			// Link amounts are limited to 8 digit characters.
			if (valor.length() > 8) {
				setErro(Erro.e2506);
				return false;
			}

			// Reached only when no CNPJ was given; a filled amount requires one.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}

}

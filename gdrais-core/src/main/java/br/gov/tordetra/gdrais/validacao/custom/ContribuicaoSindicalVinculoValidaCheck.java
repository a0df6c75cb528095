/*
 * Validates a link's union contribution, returning false with the first error code, and skips
 * every check under the "esocial" profile. A filled CNPJ passes format, length and check-digit
 * tests and comparisons with the establishment and listed numbers, followed by a registry lookup
 * that only warns. An empty CNPJ does not fail. Instead it raises a warning unless the employer is
 * a public body, the link type is exempt, or the worker was absent for a full year. The amount
 * rules come last.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadosCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.ValidacaoContext;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoSindicalVinculoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoSindicalVinculoValidaCheck extends AbstractValidationCheck<ContribuicaoSindicalVinculoValida> {

	/**
	 * Link type codes exempt from the missing-contribution warning raised below.
	 */
	private Set<String> listServidorOuTemporario = new HashSet<String>(Arrays.asList("30", "31", "35", "95", "96", "97")); // Servidor
																															// Público
																															// ou
																															// Contratado

	public static final String ANO = "365";

	/**
	 * Both constants are compared as strings with the link's total absence days, so only an exact
	 * "365" or "366" matches; "0365" does not.
	 */
	public static final String ANO_BISSEXTO = "366";

	private EmpregadosCNPJBC empregadosCNPJBC;

	public ContribuicaoSindicalVinculoValidaCheck() {
		// Resolved once through the container for employee registry lookups.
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

			if (cnpj.equals(contextoValidacao.getEstabelecimento().getIdentificacao()) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e2382);
				return false;
			}

			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				setErro(Erro.e2383);
				return false;
			}

			// No earlier rule here rejects the excluded literal, so it skips the lookup and
			// passes; an unknown CNPJ only adds a warning.
			if (!cnpj.equals("37115367003500") && !empregadosCNPJBC.exists(cnpj)) {
				setAviso(Erro.e2381);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		} else {
			// Here the establishment comes from the ValidacaoContext singleton, not the inherited
			// contextoValidacao field.
			String codigoNaturezaJuridica = ValidacaoContext.getInstance().getEstabelecimento().getCodigoNaturezaJuridica();

			// All four conditions must hold to warn. For example, natureza "2062", link code "10"
			// and absence "0" give e2406, while the method still goes on to the amount checks.
			if (!isOrgaoPublico(codigoNaturezaJuridica) && !listServidorOuTemporario.contains(vinculo.getCodigoVinculo()) && !ANO.equals(vinculo.getTotalDiasAfastamento())
					&& !ANO_BISSEXTO.equals(vinculo.getTotalDiasAfastamento())) {
				setAviso(Erro.e2406);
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

			// Only an empty CNPJ reaches this, so a filled amount without a CNPJ fails.
			if (ValidacoesComuns.isEmpty(cnpj)) {
				setErro(Erro.e2350);
				return false;
			}
		}

		return true;
	}

	/**
	 * A public body is a legal-nature code that starts with "1": "1031" counts, "2062" does not.
	 */
	private boolean isOrgaoPublico(String codigoNaturezaJuridica) {
		return codigoNaturezaJuridica.startsWith("1");
	}
}

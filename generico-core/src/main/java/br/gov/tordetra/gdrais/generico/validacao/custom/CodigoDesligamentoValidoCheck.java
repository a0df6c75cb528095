/*
 * Validates a vínculo's two-digit termination code against its rescission amounts, the
 * establishment from contextoValidacao and the DesligamentoBC domain. An empty code is checked for
 * rescission data that requires a code. A filled code must pass format and domain checks, may
 * raise a non-blocking warning, and then faces rules on celetista vínculo codes and on whether the
 * natureza jurídica counts as public. The first blocking rule that fails sets its error and
 * returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.DesligamentoBC;
import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoDesligamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoDesligamentoValidoCheck extends AbstractValidationCheck<CodigoDesligamentoValido> {

	/**
	 * Vínculo codes allowed to use the agreement termination code "90"; for example, "90" with
	 * vínculo code "30" fails with e0040.
	 */
	private Set<String> listaTrabalhadoresCeletistas = new HashSet<String>(
			Arrays.asList("10", "15", "20", "25", "50", "60", "65", "70", "75", "90"));

	private DesligamentoBC dominio = Beans.getReference(DesligamentoBC.class);

	private final String DESLIGAMENTO_ACORDO = "90";

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
			throws OValException {
		String codigoDesligamento = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		// With no termination code, any filled rescission amount gives e2388, a closing
		// establishment (indicator '1') gives e1101, and a filled aviso prévio indenizado gives
		// e0762. Otherwise the empty code passes.
		if (codigoDesligamento.isEmpty()) {
			// Caso estejam preenchidos
			if ((!vinculo.getValorFeriasIndenizadas().isEmpty() || !vinculo.getValorBancoHoras().isEmpty()
					|| !vinculo.getValorDissidioColetivo().isEmpty() || !vinculo.getValorGratificacoes().isEmpty()
					|| !vinculo.getValorMultaRescisao().isEmpty())) {
				setErro(Erro.e2388);
				return false;
			} else if (estabelecimento.getIndicadorEncerramentoAtividade() == '1') {
				setErro(Erro.e1101);
				return false;
			} else if (!vinculo.getAvisoPrevioIndenizado().isEmpty()) {
				setErro(Erro.e0762);
				return false;
			}

		} else if (!ValidacoesComuns.isNumerico(codigoDesligamento)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoDesligamento.length() != 2) {
			setErro(Erro.e0030);
			return false;
		} else if (!dominio.exists(Integer.valueOf(codigoDesligamento))) {
			setErro(Erro.e0040);
			return false;
		} else {
			// Aviso reportado sem interromper as demais verificações
			if (vinculo.getValorFeriasIndenizadas().isEmpty() && vinculo.getValorBancoHoras().isEmpty()
					&& vinculo.getValorDissidioColetivo().isEmpty() && vinculo.getValorGratificacoes().isEmpty()
					&& vinculo.getValorMultaRescisao().isEmpty()
					&& !Constantes.codigoDesligamentoAviso.contains(codigoDesligamento)) {
				setAviso(Erro.e2379);
				// Reporting directly to the validator records e2379, while this call can still
				// return true or fail on a later rule.
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}

			if (codigoDesligamento.equals(DESLIGAMENTO_ACORDO) && !listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo())) {
				setErro(Erro.e0040);
				return false;
			} else if (!isOrgaoPublico(estabelecimento.getCodigoNaturezaJuridica())) {
				if (Constantes.codigosParaEmpresaPublica.contains(codigoDesligamento)) {
					setErro(Erro.e2402);
					return false;
				}
				else if (codigoDesligamento.equals("40")) {
					setErro(Erro.e2423);
					return false;
				}
				else if (codigoDesligamento.equals("50")) {
					setErro(Erro.e2422);
					return false;
				}
				
			}
		}

		return true;
	}

	/**
	 * Treats as public any natureza that starts with "1", plus "2011" and "2038".
	 */
	private boolean isOrgaoPublico(String codigoNaturezaJuridica) {
		return codigoNaturezaJuridica.startsWith("1")
				|| codigoNaturezaJuridica.equals("2011")
				|| codigoNaturezaJuridica.equals("2038");
	}
}

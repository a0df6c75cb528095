/*
 * Rejects an employment link (Vinculo) that reports no remuneration at all, unless the absence is
 * explained. isSatisfied first asks isRemuneracoesZeradas whether every monthly pay field and both
 * 13th-salary fields are empty; if any is filled, the check passes at once. When all are empty, it
 * accepts, in order, a termination code from Constantes.CODIGO_DESLIGAMENTO_ESPECIAIS, a
 * termination in January to March with paid notice above zero, or a leave accepted by
 * isExisteAlgumAfastamentoValido among the three leave slots; otherwise it records Erro.e0940 and
 * returns false.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ExistenciaRemuneracaoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class ExistenciaRemuneracaoValidaCheck extends
		AbstractValidationCheck<ExistenciaRemuneracaoValida> {

	@Override
	public boolean isSatisfied(final Object validatedObject,
			final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {

		final Vinculo vinculo = (Vinculo) validatedObject;

		// The three leave slots are gathered in a fixed order so the helper can scan them in one
		// loop; the helper calls getters on each element, so a null slot would throw
		// NullPointerException.
		List<Afastamento> afastamentos = Arrays.asList(
				vinculo.getAfastamento1(), vinculo.getAfastamento2(),
				vinculo.getAfastamento3());

		if (isRemuneracoesZeradas(vinculo)) {
			// A termination code in the special set is enough on its own, and the date and leave
			// rules below are skipped.
			if (Constantes.CODIGO_DESLIGAMENTO_ESPECIAIS.contains(vinculo.getCodigoDesligamento())) {
				return true;
			}
			// se mes do desligamento = 01 ou 02 ou 03
			// e aviso previo indenizado > 0
			if (ValidacoesComuns.isNumerico(vinculo.getDataDesligamento())
					&& ValidacoesComuns.isNumerico(vinculo
							.getAvisoPrevioIndenizado())) {
				long valorAvisoPrevio = Long.parseLong(vinculo
						.getAvisoPrevioIndenizado());

				if ((!vinculo.getAvisoPrevioIndenizado().isEmpty()
						&& valorAvisoPrevio > 0 && vinculo
						.getDataDesligamento().substring(2, 4).equals("01"))
						|| (!vinculo.getAvisoPrevioIndenizado().isEmpty()
								&& valorAvisoPrevio > 0 && vinculo
								.getDataDesligamento().substring(2, 4)
								.equals("02"))
						|| (!vinculo.getAvisoPrevioIndenizado().isEmpty()
								&& valorAvisoPrevio > 0 && vinculo
								.getDataDesligamento().substring(2, 4)
								.equals("03"))) {
					return true;
				}
			}

			// se algum afastamento no ano com motivo nao nulo e data inicial e
			// data final nao nulo==> ok
			if (isExisteAlgumAfastamentoValido(vinculo, afastamentos)) {
				return true;
			} else {
				setErro(Erro.e0940);
				return false;
			}
		}

		return true;
	}

	private boolean isExisteAlgumAfastamentoValido(final Vinculo vinculo,
			List<Afastamento> afastamentos) {
		// A slot counts only when its motive, start and end are all non-empty; dates are compared
		// as DDMM text, so "0101" is 1 January and "3112" is 31 December, and the first slot that
		// matches returns true.
		for (Afastamento afastamento : afastamentos) {
			if (!afastamento.getCodigoMotivo().isEmpty()
					&& !afastamento.getDataInicial().isEmpty()
					&& !afastamento.getDataFinal().isEmpty()) {
				// afastamento durante o ano inteiro
				if (afastamento.getDataInicial().equals("0101")
						&& afastamento.getDataFinal().equals("3112")) {
					return true;
				}
				// afastamento do inicio do ano ate o desligamento
				if (afastamento.getDataInicial().equals("0101")
						&& afastamento.getDataFinal().equals(
								vinculo.getDataDesligamento())) {
					return true;
				}
				// afastamento a partir da admissao no ano base do
				// primeiro estabelecimento
				if (DateUtil.isDataValida(vinculo.getDataAdmissao())
						&& vinculo.getDataAdmissao().substring(0, 4)
								.equals(afastamento.getDataInicial())
						&& vinculo
								.getDataAdmissao()
								.substring(4, 8)
								.equals(Integer.toString(contextoValidacao
										.getConfig()
										.getDadosValidacao()
										.getAnoBasePrimeiroEstabelecimento()
										.intValue()))) {
					if (afastamento.getDataFinal().equals("3112")) {
						return true;
					}
					if (afastamento.getDataFinal().equals(
							vinculo.getDataDesligamento())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True only when all twelve monthly amounts and both 13th-salary amounts are empty strings; a
	 * filled field such as "0" counts as present, so the check passes for it.
	 */
	private boolean isRemuneracoesZeradas(Vinculo vinculo) {
		return vinculo.getRemuneracaoJaneiro().isEmpty()
				&& vinculo.getRemuneracaoFevereiro().isEmpty()
				&& vinculo.getRemuneracaoMarco().isEmpty()
				&& vinculo.getRemuneracaoAbril().isEmpty()
				&& vinculo.getRemuneracaoMaio().isEmpty()
				&& vinculo.getRemuneracaoJunho().isEmpty()
				&& vinculo.getRemuneracaoJulho().isEmpty()
				&& vinculo.getRemuneracaoAgosto().isEmpty()
				&& vinculo.getRemuneracaoSetembro().isEmpty()
				&& vinculo.getRemuneracaoOutubro().isEmpty()
				&& vinculo.getRemuneracaoNovembro().isEmpty()
				&& vinculo.getRemuneracaoDezembro().isEmpty()
				&& vinculo.getValorAdiantamento13Salario().isEmpty()
				&& vinculo.getValorParcelaFinal13Salario().isEmpty();
	}
}

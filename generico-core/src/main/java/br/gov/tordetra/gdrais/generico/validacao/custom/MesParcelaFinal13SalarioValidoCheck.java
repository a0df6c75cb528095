package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesParcelaFinal13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the final 13th salary month against the advance month, the final value, the
 * termination date and the admission date. 99 means "Não gozo" and is accepted besides 1-12.
 */
public class MesParcelaFinal13SalarioValidoCheck extends AbstractValidationCheck<MesParcelaFinal13SalarioValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		Vinculo vinculo = (Vinculo) object;
		String mesParcelaFinal13Salario = (String) value;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		// Mês da parcela final em branco não é validado
		if (mesParcelaFinal13Salario.isEmpty()) {
			// Unlike the advance month, a blank final month passes without checking whether the
			// final value is filled.
			return true;
		} else {
			// D0020-[13FIN-MES-FINAL-13] não é NUMÉRICO.
			if (!ValidacoesComuns.isNumerico(mesParcelaFinal13Salario)) {
				setErro(Erro.e0020);
				return false;
			}

			// D0030-[13FIN-MES-FINAL-13] é maior que o valor máximo permitido de dois dígitos.
			if (mesParcelaFinal13Salario.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}
			// The value is numeric with at most two digits, so it parses within int, including 99.
			int mesParcelaFinal = Integer.parseInt(mesParcelaFinal13Salario);

			// D0062-O Mês do último pagamento ou da parcela final do 13º salário do trabalhador
			// [13FIN-MES-FINAL-13]
			// não pertence ao intervalo de meses[1-12] ou não é “Não gozo” (99)
			if (!((mesParcelaFinal >= 1 && mesParcelaFinal <= 12) || mesParcelaFinal == 99)) {
				setErro(Erro.e0062);
				return false;
			}

			// D1061-Mês da parcela final do 13º salário [13FIN-MÊS-FINAL-13] < Mês do adiantamento
			// da parcela final do 13º salário [13ADI-MÊS-ADI-13]
			if (ValidacoesComuns.isNumerico(vinculo.getMesAdiantamento13Salario())) {
				// This is compared only when the advance month is numeric. Since 99 is never below
				// a month in 1-12, "Não gozo" passes here and is handled by S1062 below.
				int mesAdiantamento13 = Integer.parseInt(vinculo.getMesAdiantamento13Salario());
				if (mesParcelaFinal < mesAdiantamento13) {
					setErro(Erro.e1061);
					return false;
				}
			}

			// S0880-Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] <>
			// de Branco/Zero e Valor de parcela final de 13º salário [13FIN-VLR-FINAL-13] de
			// Branco/Zero
			if (vinculo.getValorParcelaFinal13Salario().isEmpty()) {
				setErro(Erro.e0880);
				return false;
			}

			// S1062-Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] = “Não gozo” e [13ADI-MÊS-ADI-13] ≠
			// de Branco/Zero
			if (mesParcelaFinal == 99 && !vinculo.getMesAdiantamento13Salario().isEmpty()) {
				// 99 together with a filled advance month fails even though it passed the D1061
				// comparison above.
				setErro(Erro.e1062);
				return false;
			}

			// A0831- Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] > de Data de
			// desligamento do trabalhador [DESL-DATA-DESLIG]

			// Somente para Código de desligamento do trabalhador[DESL-CD DESLIG] preenchida e
			// Código de desligamento do trabalhador[DESL-CD DESLIG] <> Branco
			// Somente se data de desligamento do trabalhador[DESL-DATA-DESLIG] preenchida e válida
			// Falso-Alerta (comparar apenas os meses)
			if (!vinculo.getCodigoDesligamento().isEmpty() && DateUtil.isDataValida(vinculo.getDataDesligamento() + contextoValidacao.getConfig().getDadosValidacao().
					getAnoBasePrimeiroEstabelecimento())) {
				// As with the advance month, the year is appended for validation and the month is
				// read from index 2-3.
				int mesDesligamento = Integer.parseInt(vinculo.getDataDesligamento().substring(2, 4));
				// 99 is excluded because it is not a real month and would always exceed the
				// termination month.
				if ((mesParcelaFinal != 99) && (mesParcelaFinal > mesDesligamento)) {
					setAviso(Erro.e0831);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}

			// D0821-Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] < Mês da admissão do
			// trabalhador [ADM-DATA-ADM]

			// Indicador de Encerramento de atividades = '2' -> Encerramento atividades sem
			// continuidade)
			// Somente se Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] <> de
			// Branco/Zero
			// Somente se Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] <> de “Não
			// gozo”(99)
			if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4));
				int mesAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(2, 4));
				// 99 exceeds every admission month, so "Não gozo" never triggers D0821 in either
				// branch.
				if (anoAdmissao == contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento().intValue()
						&& estabelecimento.getIndicadorEncerramentoAtividade() == '2' && mesParcelaFinal < mesAdmissao) {
					setErro(Erro.e0821);
					return false;
				}

				// D0821-Mês da parcela final de 13º salário [13FIN-MÊS-FINAL-13] < Mês da admissão do
				// trabalhador [ADM-DATA-ADM]
				// Indicador de Encerramento de atividades = '1'
				// -> Encerramento cessação temporária de atividades com continuidade
				// Data do encerramento da cessação de atividades [DATA-ENCERRAMENTO] preenchida
				// e válida
				if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
					int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					if (anoAdmissao == anoAntecipada && mesParcelaFinal < mesAdmissao) {
						setErro(Erro.e0821);
						return false;
					}
				}
			}
		}
		return true;
	}

}

package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MesAdiantamento13SalarioValido;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the 13th salary advance month of a Vinculo against the advance value, the termination
 * date and the admission date. Warnings are reported directly so the check can continue, while
 * errors stop it.
 */
public class MesAdiantamento13SalarioValidoCheck extends AbstractValidationCheck<MesAdiantamento13SalarioValido> {

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		Vinculo vinculo = (Vinculo) object;
		String mesAdiantamento13Salario = (String) value;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		// S0850-Valor de adiantamento de 13º salário <> de Branco/Zero e Mês de adiantamento
		// [13ADI-MÊS-ADI-13] de Branco/Zero
		if (mesAdiantamento13Salario.isEmpty()) {
			// A blank month is accepted only when the advance value is also blank, so month and
			// value are always filled together.
			if (!vinculo.getValorAdiantamento13Salario().isEmpty()) {
				setErro(Erro.e0850);
				return false;
			}

		} else {
			// D0020-[13ADI-MES-ADI-13] não é NUMÉRICO.
			if (!ValidacoesComuns.isNumerico(mesAdiantamento13Salario)) {
				setErro(Erro.e0020);
				return false;
			}

			// [13ADI-MES-ADI-13] é maior que o valor máximo permitido de dois dígitos.
			if (mesAdiantamento13Salario.length() > 2) {
				setErro(Erro.e0030);
				return false;
			}

			// Parsing cannot overflow here because the value is numeric and has at most two
			// digits.
			int mesAdiantamento = Integer.parseInt(mesAdiantamento13Salario);

			// D0062-O [13ADI-MES-ADI-13] não pertence ao intervalo de meses[1-12]
			if (mesAdiantamento < 1 || mesAdiantamento > 12) {
				setErro(Erro.e0062);
				return false;
			}

			// S0850-Valor de adiantamento de 13º salário <> de Branco/Zero e Mês de adiantamento
			// [13ADI-MÊS-ADI-13] de Branco/Zero
			if (vinculo.getValorAdiantamento13Salario().isEmpty()) {
				setErro(Erro.e0850);
				return false;
			}

			// A0830-Mês de adiantamento [13ADI-MÊS-ADI-13] > de Data de desligamento do
			// trabalhador [DESL-DATA-DESLIG]
			// preenchida e válida
			if (DateUtil.isDataValida(vinculo.getDataDesligamento() + contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento())) {
				// The termination date carries no year, so the base year is appended before
				// validating it. The month is read from index 2 on.
				int mesDesligamento = Integer.parseInt(vinculo.getDataDesligamento().substring(2));
				if (mesAdiantamento > mesDesligamento) {
					setAviso(Erro.e0830);
					// A month after termination only warns. The violation is reported here and the
					// admission checks below still run.
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}

			if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				// The admission date is read as DDMMYYYY: index 2-3 is the month and index 4 on is
				// the year.
				int mesAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(2, 4));
				int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4));

				// D0820-Mês de adiantamento [13ADI-MES-ADI-13] < Mês da admissão do trabalhador
				// [ADM-DATA-ADM]
				// Indicador de Encerramento de atividades <> Encerramento[13ADI-MES-ADI-13]
				// Indicador de Encerramento de atividades = '2'
				// -> Encerramento atividades sem continuidade)
				if (anoAdmissao == contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento().intValue() && estabelecimento.getIndicadorEncerramentoAtividade() == '2'
						&& mesAdiantamento < mesAdmissao) {
					setErro(Erro.e0820);
					return false;
				}

				// D0820-Mês de adiantamento [13ADI-MES-ADI-13] < Mês da admissão do trabalhador
				// [ADM-DATA-ADM]
				// Indicador de Encerramento de atividades <> Encerramento[13ADI-MES-ADI-13]
				// Indicador de Encerramento de atividades = '1'
				// -> Encerramento cessação temporária de atividades com continuidade
				// Data do encerramento da cessação de atividades [DATA-ENCERRAMENTO] preenchida
				// e válida
				// Somente se o Ano do encerramento da cessação de atividades das atividades for igual ano da
				// admissão
				if (estabelecimento.getIndicadorEncerramentoAtividade() == '1' && DateUtil.isDataValida(estabelecimento.getDataEncerramento())) {
					// The month comparison applies only when the closing date's year, read from
					// index 4 on, equals the admission year.
					int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					if (anoAdmissao == anoAntecipada && mesAdiantamento < mesAdmissao) {
						setErro(Erro.e0820);
						return false;
					}
				}
			}
		}
		return true;
	}

}

/*
 * Checks a Vinculo's permit indicator against the worker's age and contract code. The indicator
 * must first be in the common indicator domain. When both the birth and admission dates are valid
 * ddmmyyyy strings, it works out whether the worker was at least 16. Indicator '1' is then
 * rejected for workers of 16 or more and for contract code "55", and any other indicator is
 * rejected for a worker under 16 who is not on code "55".
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AlvaraValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AlvaraValidoCheck extends AbstractValidationCheck<AlvaraValido> {

	private String MENOR_APRENDIZ = "55";

	@Override
	public boolean isSatisfied(final Object object, Object value, final OValContext context, final Validator validator) throws OValException {
		Character indAlvara = (Character) value;
		Vinculo vinculo = (Vinculo) object;

		int anoBase = contextoValidacao.getConfig().getAnoBase();
		boolean faixaMaiorIgual16 = false;

		// The domain test runs before the esocial exception, so it applies under every profile.
		if (!ValidacoesComuns.isIndicadorNoDominio(indAlvara)) {
			setErro(Erro.e0040);
			return false;
		}

		String dataNascimento = vinculo.getDataNascimento();
		String dataAdmissao = vinculo.getDataAdmissao();

		if (DateUtil.isDataValida(dataAdmissao) && DateUtil.isDataValida(dataNascimento)) {
			int diaNasc = Integer.parseInt(dataNascimento.substring(0, 2));
			int mesNasc = Integer.parseInt(dataNascimento.substring(2, 4));
			int anoNasc = Integer.parseInt(dataNascimento.substring(4, 8));
			int diaAdm = Integer.parseInt(dataAdmissao.substring(0, 2));
			int mesAdm = Integer.parseInt(dataAdmissao.substring(2, 4));
			int anoAdm = Integer.parseInt(dataAdmissao.substring(4, 8));

			// GregorianCalendar usa meses a partir de 0
			Calendar dataNasc = new GregorianCalendar(anoNasc, mesNasc - 1, diaNasc);
			Calendar dataAdm = new GregorianCalendar(anoAdm, mesAdm - 1, diaAdm);

			// EXCECAO para Validacoes Esocial
			if (validator.isProfileEnabled("esocial")) {
				return true;
			}

			// For admission in the base year the exact dates are compared: born 15/06/2000 and
			// admitted 10/06/2016, the 16th birthday falls after admission, so the worker counts
			// as under 16.
			if (anoBase == anoAdm) {
				if (DateUtil.addAnos(dataNasc, 16).compareTo(dataAdm) <= 0) {
					faixaMaiorIgual16 = true;
				}
			} else {
				// For other years only the years count, so born in 2000 with base year 2016 gives
				// 16, which is enough.
				if ((anoBase - anoNasc) >= 16) {
					faixaMaiorIgual16 = true;
				}
			}
			
			if (indAlvara == '1') {
				if (faixaMaiorIgual16 || vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {
					setErro(Erro.e1090);
					return false;
				}
			} else {
				if (!faixaMaiorIgual16 && !vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ)) {
					setErro(Erro.e2375);
					return false;
				}
			}
		}
		return true;
	}
}

/*
 * Checks one month's remuneration of a Vinculo, taking the month from the annotated field's name
 * and the date facts from AnalisaDatas. An empty value passes. A non-empty value must be at most
 * twelve digits and is then tested against the birth, admission and dismissal months, where
 * failures set an Erro and return false. Two plausibility tests only set a warning and report it,
 * and in that case the method still returns true.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RemuneracaoMensalValida;
import br.gov.tordetra.gdrais.generico.validacao.util.AnalisaDatas;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.RetornoAnalisaDatas;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.FieldContext;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class RemuneracaoMensalValidaCheck extends
		AbstractValidationCheck<RemuneracaoMensalValida> {

	@Override
	public boolean isSatisfied(Object object, Object value,
			OValContext context, Validator validator) throws OValException {

		String remuneracaoMensal = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		// o nome do campo termina com o nome do mes
		String nomeCampo = ((FieldContext) context).getField().getName();
		// The first eleven characters are dropped, and the rest must be an entry of
		// Constantes.meses or e0040 results. indexOf is zero-based, so the increment below turns
		// the first entry into month 1.
		String nomeMes = nomeCampo.substring(11);
		
		int mes = Constantes.meses.indexOf(nomeMes);
		if (mes == -1) {
			setErro(Erro.e0040);
			return false;
		}
		mes++;
		RetornoAnalisaDatas analiseDatas = new AnalisaDatas()
				.analisaDatas(vinculo);
		
		if (!remuneracaoMensal.isEmpty()) {
			if (!ValidacoesComuns.isNumerico(remuneracaoMensal)) {
				setErro(Erro.e0020);
				return false;
			}
			if (remuneracaoMensal.length() > 12) {
				setErro(Erro.e0030);
				return false;
			}
			long remuneracao = Long.parseLong(remuneracaoMensal);
			if (analiseDatas.isDataNascimentoValida()
					&& ValidacoesComuns.isNumerico(estabelecimento.getAnoBase())) {
				// Age is the base year minus the birth year, ignoring month and day. For vinculo
				// code "55", age 14 and a month before the birth month give e1041. Age 24 with
				// deficiency indicator '2' and a month after the birth month gives e1040.
				int idade = Integer.parseInt(estabelecimento.getAnoBase())
						- analiseDatas.getAnoNascimento();
			
				if(idade == 14 && mes < analiseDatas.getMesNascimento()  && vinculo.getCodigoVinculo().equals("55")){						
					setErro(Erro.e1041);
					return false;
				}
				if (idade == 24 && vinculo.getIndicadorDeficienciaFisica() == '2'
						&& mes > analiseDatas.getMesNascimento() && vinculo.getCodigoVinculo().equals("55")) {
					setErro(Erro.e1040);
					return false;
				}
				
			}
			
			if (analiseDatas.isDataAdmissaoValida()) {
				if ((estabelecimento
						.getIndicadorEncerramentoAtividade() == '2')) {
					
					// With indicator '2', pay for a month before the admission month gives e0770
					// when admission falls in the base year.
					final int anoAdmissao = Integer.valueOf(estabelecimento.getAnoBase());
					
					if (analiseDatas
							.getAnoAdmissao() == anoAdmissao
							&& mes < analiseDatas.getMesAdmissao()) {
						setErro(Erro.e0770);
						return false;
					}
				}
				if (estabelecimento
						.getIndicadorEncerramentoAtividade() == '1'
						&& DateUtil
								.isDataValida(estabelecimento
										.getDataEncerramento())) {
					
					// The year is the text after the first four characters of dataEncerramento, as
					// in a DDMMYYYY value. With indicator '1', the same e0770 test uses this year
					// instead of the base year.
					final int anoAntecipada = Integer.valueOf(estabelecimento.getDataEncerramento().substring(4));
					
					if (analiseDatas.getAnoAdmissao() == anoAntecipada
							&& mes < analiseDatas
									.getMesAdmissao()) {
						setErro(Erro.e0770);
						return false;
					}
				}
			}
			// Only the dismissal month is compared, and only when a dismissal code is present; pay
			// in any later month gives e0780.
			if (analiseDatas.isDataDesligamentoValida()
					&& !vinculo.getCodigoDesligamento().isEmpty()
					&& mes > analiseDatas.getMesDesligamento()) {
				setErro(Erro.e0780);
				return false;
			}
			if (analiseDatas.isDataAdmissaoValida()) {
				if (mes > 1
						&& vinculo.getCodigoSalarioContratual()
								.equals("1")) {
					String remuneracaoMesAnteriorString = vinculo
							.getRemuneracao(mes - 1);
					if (ValidacoesComuns.isNumerico(remuneracaoMesAnteriorString)) {
						long remuneracaoMesAnterior = Long
								.parseLong(remuneracaoMesAnteriorString);
						// For salary code "1", this warns e0810 when pay is at least ten times a
						// positive previous month, e.g. 1000000 after 100000. The month must not
						// be before admission in the first establishment's base year and must come
						// before any dismissal month.
						if (remuneracaoMesAnterior > 0
								&& remuneracao >= (remuneracaoMesAnterior * 10)
								&& ((analiseDatas.getAnoAdmissao() != contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento())
										|| mes >= analiseDatas
												.getMesAdmissao())
								&& (vinculo.getCodigoDesligamento()
										.isEmpty() || mes < analiseDatas
										.getMesDesligamento())
								&& ((analiseDatas.getAnoAdmissao() != contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento())
										|| mes >= analiseDatas
												.getMesAdmissao())) {
							// OVal records a violation only when isSatisfied returns false, so
							// this warning is reported here and validation continues.
							setAviso(Erro.e0810);								
							validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));								
						}
					}
				}
				if (ValidacoesComuns.isNumerico(vinculo.getValorSalarioContratual())) {
					long salarioContratual = Long.parseLong(vinculo
							.getValorSalarioContratual());
					// Warns e2368 when pay for salary code "1" falls below the contractual salary.
					// This applies only outside the public-servant codes, after the admission
					// month in the first establishment's base year, before any dismissal month,
					// and outside every valid afastamento range that has a reason code.
					if (vinculo.getCodigoSalarioContratual().equals("1")
							&& remuneracao < salarioContratual
							&& !Constantes.LISTA_CODIGO_VINCULO_SERVIDOR_PUBLICO
									.contains(vinculo.getCodigoVinculo())
							&& ((analiseDatas.getAnoAdmissao() != contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento())
									|| mes > analiseDatas.getMesAdmissao())
							&& (vinculo.getCodigoDesligamento().isEmpty() || mes < analiseDatas
									.getMesDesligamento())
							&& (vinculo.getAfastamento1()
									.getCodigoMotivo().isEmpty()
									|| !analiseDatas
											.isDatasAfastamento1Valida()
									|| mes < analiseDatas
											.getMesAfastamentoInicial1() || mes > analiseDatas
									.getMesAfastamentoFinal1())
							&& (vinculo.getAfastamento2()
									.getCodigoMotivo().isEmpty()
									|| !analiseDatas
											.isDatasAfastamento2Valida()
									|| mes < analiseDatas
											.getMesAfastamentoInicial2() || mes > analiseDatas
									.getMesAfastamentoFinal2())
							&& (vinculo.getAfastamento3()
									.getCodigoMotivo().isEmpty()
									|| !analiseDatas
											.isDatasAfastamento3Valida()
									|| mes < analiseDatas
											.getMesAfastamentoInicial3() || mes > analiseDatas
									.getMesAfastamentoFinal3())) {
						setAviso(Erro.e2368);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));							
					}
				}
			}
		}
		// Reaching this line means no blocking error was found, and warnings reported above do not
		// change the result.
		return true;
	}

}

/*
 * Validates one monthly remuneration field of a Vinculo against the base year, the birth,
 * admission and dismissal dates, the minimum wage of that month, the contractual salary and the
 * education level. The month comes from the field name, the date facts from AnalisaDatas, and the
 * minimum wage from SalarioMesBC, cached per month in a map that lives as long as the check
 * instance. A hard error calls setErro and returns false, which stops the checks that follow. A
 * warning calls setAviso and reportConstraintViolation and lets evaluation go on, so one value can
 * raise several warnings. Empty values, and every value while the "esocial" profile is enabled,
 * pass.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.SalarioMesBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.SalarioMes;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RemuneracaoMensalValida;
import br.gov.tordetra.gdrais.validacao.util.AnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.RetornoAnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.FieldContext;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * OVal check bound to the RemuneracaoMensalValida annotation; it must sit on a String field whose
 * name is "remuneracao" followed by one of the month names in meses.
 */
public class RemuneracaoMensalValidaCheck extends
		AbstractValidationCheck<RemuneracaoMensalValida> {

	/**
	 * Vinculo codes exempt from the 150-times-minimum warning and from the D0790 and D2368
	 * warnings.
	 */
	private Set<String> servidorPublico = new HashSet<String>(Arrays.asList("30",
			"31", "35", "95", "96", "97"));
	
	/**
	 * Order matters: the list index plus one is the month number, and each entry must match the
	 * field-name suffix exactly, unaccented, as in "Marco".
	 */
	private List<String> meses = Arrays.asList("Janeiro", "Fevereiro", "Marco",
			"Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro",
			"Novembro", "Dezembro");
	
	/**
	 * Education codes whose remuneration warns with e2396 from 1000000 upwards.
	 */
	private Set<String> ENSINO_MEDIO = new HashSet<String>(Arrays.asList("01", "02", "03", "04", "05", "06", "07"));
	
	/**
	 * Education codes whose remuneration warns with e2396 from 2000000 upwards.
	 */
	private Set<String> ENSINO_SUPERIOR = new HashSet<String>(Arrays.asList("09", "10", "11"));
	
	/**
	 * Natureza juridica codes that suppress the D0790 below-minimum warning.
	 */
	private Set<String> NATUREZA_JURIDICA_PUBLICA = new HashSet<String>(Arrays.asList("1015", "1040", "1074", "1104", "1139", "1163"));
	
	/**
	 * Resolved once through Beans when the check is built; used only by getSalarioMes.
	 */
	private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);

	// Cache do salario minimo por mes, para consultar o BC uma unica vez por mes
	private Map<Integer, SalarioMes> salarios = new HashMap<Integer, SalarioMes>();

	/**
	 * Compared with codigoSalarioContratual to pick out monthly contracts in D0790, D0810 and
	 * D2368.
	 */
	private String MENSAL = "1";
	
	/**
	 * Compared with codigoVinculo in the age rules D1041 and D1040.
	 */
	private String MENOR_APRENDIZ = "55";
	
	@Override
	public boolean isSatisfied(Object object, Object value,
							   OValContext context, Validator validator) throws OValException {
		// Never reassigned, so every path that reaches the end returns true.
		boolean resposta = true;
		String remuneracaoMensal = (String) value;
		Vinculo vinc = (Vinculo) object;
		Estabelecimento e = contextoValidacao.getEstabelecimento();
		// With the "esocial" profile every remuneration is accepted without any check.
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		// The cast assumes the annotation is on a field; the field name is what identifies the
		// month being checked.
		String nomeCampo = ((FieldContext) context).getField().getName();

		// retira do nome do campo o prefixo "remuneracao" (11 caracteres)
		String nomeMes = nomeCampo.substring(11);

		// Example: "remuneracaoMarco" gives "Marco", index 2, month 3; a suffix not in meses is
		// reported as e0040.
		int mes = meses.indexOf(nomeMes);
		if (mes == -1) {
			setErro(Erro.e0040);
			return false;
		}
		mes++;

		// The date analysis is computed once and shared by every rule below.
		RetornoAnalisaDatas datas = new AnalisaDatas().analisaDatas(vinc);

		// An empty remuneration skips all rules and the method returns true.
		if (!ValidacoesComuns.isEmpty(remuneracaoMensal)) {
			if (!ValidacoesComuns.isNumerico(remuneracaoMensal)) {
				setErro(Erro.e0020);
				return false;
			}
			// Limiting the value to nine digits keeps it at most 999999999, so the parse below
			// fits a long comfortably.
			if (remuneracaoMensal.length() > 9) {
				setErro(Erro.e0030);
				return false;
			}
			long remuneracao = Long.parseLong(remuneracaoMensal);

            if (datas.isDataNascimentoValida()) {
                // Age reached in the base year, e.g. base year 2020 minus birth year 2006 gives
                // 14.
                int idade = this.contextoValidacao.getConfig().getAnoBase() - datas.getAnoNascimento();
                // D1041
                if (idade == 14 && mes < datas.getMesNascimento() && vinc.getCodigoVinculo().equals(MENOR_APRENDIZ) && e.getIndicadorEncerramentoAtividade() == '2') {
                    setErro(Erro.e1041);
                    return false;
                }
                // D1040
                if (idade == 24 && vinc.getIndicadorDeficienciaFisica() == '2' && mes > datas.getMesNascimento() && vinc.getCodigoVinculo().equals(MENOR_APRENDIZ) && e.getIndicadorEncerramentoAtividade() == '2' && vinc.getIndicadorGravidez() == '2') {
                    setErro(Erro.e1040);
                    return false;
                }
            }

			// Loaded or taken from the per-month cache; reused by the 150-times test and D0790.
			SalarioMes salarioMinimo = getSalarioMes(mes);

			// Example: a minimum of 1000 gives a limit of 150000, and anything above it only
			// warns, so checking continues.
			if (!servidorPublico.contains(vinc.getCodigoVinculo())
					&& remuneracao > salarioMinimo.getSalario() * 150) {
				setAviso(Erro.e0800);
				validator
						.reportConstraintViolation(new ConstraintViolation(
								this, null, object, value, context));
			}

			// D0770: admission in the base year, with pay in an earlier month than the admission
			// month, is an error.
			if (datas.isDataAdmissaoValida()) {
				// D0770
				if ((datas.getAnoAdmissao() == this.contextoValidacao
						.getConfig().getAnoBase())
						&& mes < datas.getMesAdmissao()
						&& e.getIndicadorEncerramentoAtividade() == '2' && !validator.isProfileEnabled("esocial")) {

					setErro(Erro.e0770);
					return false;
				}

				else if (e.getIndicadorEncerramentoAtividade() == '1'
						&& DateUtil.isDataValida(e.getDataEncerramento())) {
					int anoAntecipada = Integer.valueOf(e
							.getDataEncerramento().substring(4));
					if (datas.getAnoAdmissao() == anoAntecipada
							&& mes < datas.getMesAdmissao()) {
						setErro(Erro.e0770);
						return false;
					}
				}
			}

			// D0780: when a dismissal code is present, pay in a month after the dismissal month is
			// an error.
			if (datas.isDataDesligamentoValida()) {
				// D0780
				if (!ValidacoesComuns.isEmpty(vinc.getCodigoDesligamento())) {
					// nao eh possivel informar a data de desligamento anterior
					// ao mes nas
					// quais ha remuneracoes
					if (mes > datas.getMesDesligamento()) {
						setErro(Erro.e0780);
						return false;
					}
				}
			}

			// The following warning rules run only with a valid admission date.
			if (datas.isDataAdmissaoValida()) {
				// D0790
				if (remuneracao < salarioMinimo.getSalario()
						&& !servidorPublico.contains(vinc.getCodigoVinculo())) {

					// Exempts the admission month of a monthly contract admitted in the base year,
					// where a partial month's pay may fall below the minimum.
					if (!(vinc.getCodigoSalarioContratual().equals(MENSAL)
							&& datas.getAnoAdmissao() == this.contextoValidacao
									.getConfig().getAnoBase() && mes == datas
							.getMesAdmissao())) {
						// Only months with no dismissal or before the dismissal month are
						// considered.
						if (ValidacoesComuns
								.isEmpty(vinc.getCodigoDesligamento())
								|| mes < datas.getMesDesligamento()) {
							// Establishments whose natureza juridica is in
							// NATUREZA_JURIDICA_PUBLICA get no D0790 warning.
							if (!NATUREZA_JURIDICA_PUBLICA.contains(e
									.getCodigoNaturezaJuridica())) {

								setAviso(Erro.e0790);
								validator
										.reportConstraintViolation(new ConstraintViolation(
												this, null, object, value,
												context));
							}
						}
					}
				}
				// D0810
				if (mes > 1) {
					if (vinc.getCodigoSalarioContratual().equals(MENSAL)) {

						String remuneracaoMesAnteriorString = vinc
								.getRemuneracao(mes - 1);

						// An empty or non-numeric previous month is ignored, as is a previous
						// value of zero.
						if (ValidacoesComuns
								.isNumerico(remuneracaoMesAnteriorString)) {
							long remuneracaoMesAnterior = Long
									.parseLong(remuneracaoMesAnteriorString);
							// Example: a previous month of 150000 triggers the warning when this
							// month is 1500000 or more.
							if (remuneracaoMesAnterior > 0
									&& remuneracao >= 10
											* remuneracaoMesAnterior) {

								// Months before the admission month of a base-year admission are
								// excluded.
								if (datas.getAnoAdmissao() != this.contextoValidacao
										.getConfig().getAnoBase()
										|| mes >= datas.getMesAdmissao()) {

									if (ValidacoesComuns.isEmpty(vinc
											.getCodigoDesligamento())
											|| mes < datas
													.getMesDesligamento()) {

										if (datas.getAnoAdmissao() != this.contextoValidacao
												.getConfig().getAnoBase()
												|| mes >= datas
														.getMesAdmissao()) {

											setAviso(Erro.e0810);
											validator
													.reportConstraintViolation(new ConstraintViolation(
															this, null,
															object, value,
															context));
										}
									}
								}
							}
						}
					}
				}
				// D2368
				if (ValidacoesComuns
						.isNumerico(vinc.getValorSalarioContratual())) {

					// D2368 compares the monthly pay with the contractual salary for monthly
					// contracts outside servidorPublico.
					long salarioContratual = Integer.parseInt(vinc
							.getValorSalarioContratual());
					if (vinc.getCodigoSalarioContratual().equals(MENSAL)) {

						if (remuneracao < salarioContratual) {
							if (!servidorPublico.contains(vinc
									.getCodigoVinculo())) {

								// Strictly after the admission month here, unlike D0810, so the
								// admission month itself is never flagged.
								if (datas.getAnoAdmissao() != this.contextoValidacao
										.getConfig().getAnoBase()
										|| mes > datas.getMesAdmissao()) {

									if (ValidacoesComuns.isEmpty(vinc
											.getCodigoDesligamento())
											|| mes < datas
													.getMesDesligamento()) {

										// Each of the three leaves removes the month only when it
										// has a motive code, valid dates and the month falls
										// inside its initial-to-final range.
										if (ValidacoesComuns.isEmpty(vinc
												.getAfastamento1()
												.getCodigoMotivo())
												|| !datas
														.isDatasAfastamento1Valida()
												|| mes < datas
														.getMesAfastamentoInicial1()
												|| mes > datas
														.getMesAfastamentoFinal1()) {

											if (ValidacoesComuns.isEmpty(vinc
													.getAfastamento2()
													.getCodigoMotivo())
													|| !datas
															.isDatasAfastamento2Valida()
													|| mes < datas
															.getMesAfastamentoInicial2()
													|| mes > datas
															.getMesAfastamentoFinal2()) {

												if (ValidacoesComuns
														.isEmpty(vinc
																.getAfastamento3()
																.getCodigoMotivo())
														|| !datas
																.isDatasAfastamento3Valida()
														|| mes < datas
																.getMesAfastamentoInicial3()
														|| mes > datas
																.getMesAfastamentoFinal3()) {

													setAviso(Erro.e2368);
													validator
															.reportConstraintViolation(new ConstraintViolation(
																	this,
																	null,
																	object,
																	value,
																	context));
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			/*
			 * Validações da Remuneração por grau de instrução, exceto para
			 * estabelecimentos de natureza jurídica pública
			 */
			boolean isEmpresaPublica = this.contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica().startsWith("1"); 
			// Any natureza juridica code starting with "1" skips the education-level thresholds.
			if (!isEmpresaPublica) {
				if (ENSINO_MEDIO.contains(vinc.getCodigoGrauInstrucao())) {
					// Both education bands report the same e2396 warning and differ only in the
					// threshold.
					long referencia = 1000000;
					if (remuneracao >= referencia) {
						setAviso(Erro.e2396);
						validator
							.reportConstraintViolation(new ConstraintViolation(
								this, null,
								object, value,
								context));
					}
				}
				if (ENSINO_SUPERIOR.contains(vinc.getCodigoGrauInstrucao())) {
					long referencia = 2000000;
					if (remuneracao >= referencia) {
						setAviso(Erro.e2396);
						validator
							.reportConstraintViolation(new ConstraintViolation(
								this, null,
								object, value,
								context));
					}
				}
			}
			
		}
		return resposta;
	}

	/**
	 * Loads a month's minimum wage once and serves later calls from salarios; because containsKey
	 * is tested, a null result is cached too and not reloaded.
	 */
	private SalarioMes getSalarioMes(int mes) {

		SalarioMes sm;
		if (!salarios.containsKey(mes)) {
			sm = salarioMesBC.load(mes);
			salarios.put(mes, sm);
		} else {
			sm = salarios.get(mes);
		}

		return sm;
	}
}

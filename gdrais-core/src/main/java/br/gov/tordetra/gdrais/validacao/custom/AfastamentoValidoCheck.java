/*
 * Checks one Afastamento of a Vinculo, with the establishment taken from the shared
 * contextoValidacao. A blank motive code requires both dates to be blank as well. A filled code
 * must be numeric and in the TipoAfastamentoBC domain, and both of its ddmm dates must form valid
 * dates in the base year and be in order. The dates are then checked against dismissal and
 * admission. For establishments not classed as public bodies, a whole-year leave is also checked
 * against every month that has remuneration. The first failing rule sets its error and stops the
 * check.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.TipoAfastamentoBC;
import br.gov.tordetra.gdrais.domain.Afastamento;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AfastamentoValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AfastamentoValidoCheck extends AbstractValidationCheck<AfastamentoValido> {
	
	/**
	 * Motive code for unpaid leave; it is the only code that turns monthly remuneration during a
	 * whole-year leave into an error rather than a warning.
	 */
	private String LICENCA_SEM_VENCIMENTO = "70";

	/**
	 * These two legal-nature codes, together with any code starting with "1", make isOrgaoPublico
	 * true.
	 */
	private String EMPRESA_PUBLICA = "2011";

	private String SOCIEDADE_ECONOMIA_MISTA = "2038";

	private TipoAfastamentoBC afastamentoBC = Beans.getReference(TipoAfastamentoBC.class);

	public boolean isSatisfied(final Object object, Object value, final OValContext context, final Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;
		Afastamento afastamento = (Afastamento) value;

		String codigoAfastamento = afastamento.getCodigoMotivo();
		String dataInicial = afastamento.getDataInicial();
		String dataFinal = afastamento.getDataFinal();
		String dataDesligamento = vinculo.getDataDesligamento();
		String dataAdmissao = vinculo.getDataAdmissao();

		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		String naturezaJuridica = estabelecimento.getCodigoNaturezaJuridica();

		// se codigo de motivo de afastamento esta vazio
		if (ValidacoesComuns.isEmpty(codigoAfastamento)) {
			// dataInicalAfastamento Brancos (Erro 1130)
			if (!ValidacoesComuns.isEmpty(dataInicial) || !ValidacoesComuns.isEmpty(dataFinal)) {
				setErro(Erro.e1130);
				return false;
			}
		}
		// se codigo afastamento esta preenchido
		else {
			if (!ValidacoesComuns.isNumerico(codigoAfastamento)) {
				setErro(Erro.e0020);
				return false;
			}

			// validar se codigo de afastamento esta no dominio (EXCECAO para Validacoes Esocial)
			if (!afastamentoBC.exists(Integer.parseInt(codigoAfastamento)) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0040);
				return false;
			}

			// dataInicialAfastamento preenchida
			if (ValidacoesComuns.isEmpty(dataInicial) || ValidacoesComuns.isEmpty(dataFinal)) {
				setErro(Erro.e1170);
				return false;
			}

			// datas validas (Erro 1132)
			int anoBase = contextoValidacao.getConfig().getAnoBase();
			// Leave dates carry only day and month, so the base year is appended to test them as
			// full dates; for example, "3002" plus 2016 fails.
			if (!DateUtil.isDataValida(dataInicial + anoBase) || !DateUtil.isDataValida(dataFinal + anoBase)) {
				setErro(Erro.e1132);
				return false;
			}

			// verificar se datas estao na ordem (Erro 1110)
			if (DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataFinal)) {
				setErro(Erro.e1110);
				return false;
			}

			// Here the dismissal date is also given the base year, so these two comparisons run
			// only when it parses as a day and month of that year.
			if (DateUtil.isDataValida(dataDesligamento + anoBase)) {
				// dataInicialAfastamento maiorQue dataDesligamento (Erro 1122)
				if (DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataDesligamento)
						&& !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e1122);
					return false;
				}
				// dataFinalAfastamento maiorQue dataDesligamento (Erro 1123) 
				if (DateUtil.mmdd(dataFinal) > DateUtil.mmdd(dataDesligamento) && !validator.isProfileEnabled("esocial")) {
					setErro(Erro.e1123);
					return false;
				}
			}

			// From here the admission date is used as a full ddmmyyyy value: characters 4 to 8
			// hold the year and the first four hold day and month.
			if (DateUtil.isDataValida(dataAdmissao)) {
				// dataAdmissao anoBase
				int anoAdmissao = Integer.parseInt(dataAdmissao.substring(4, 8));
				// estabelecimento não encerrado
				if (anoAdmissao == anoBase && estabelecimento.getIndicadorEncerramentoAtividade() == '2') {
					// historicoesAfastamentos existentes (não brancos)
					// dataInicialAfastamento Válida
					if (!ValidacoesComuns.isEmpty(dataInicial) && ValidacoesComuns.isNumerico(dataInicial)) {
						// dataInicialAfastamento MenorQue dataAdmissao (Erro 1120)
						if (DateUtil.mmdd(dataInicial) < DateUtil.mmdd(dataAdmissao.substring(0, 4)) && !validator.isProfileEnabled("esocial")) {
							setErro(Erro.e1120);
							return false;
						}
						// dataInicialAfastamento maiorQue dataDesligamento (Erro 1122)
						if (!ValidacoesComuns.isEmpty(dataDesligamento) && DateUtil.isDataValida(dataDesligamento)
								&& DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataDesligamento.substring(0, 4)) && !validator.isProfileEnabled("esocial")) {
							setErro(Erro.e1122);
							return false;
						}
						// dataFinalAfastamento Valida
						if (!ValidacoesComuns.isEmpty(dataFinal) && ValidacoesComuns.isNumerico(dataFinal)) {
							// dataFinalAfastamento MenorQue dataAdmissao (Erro 1121)
							if (DateUtil.mmdd(dataFinal) < DateUtil.mmdd(dataAdmissao.substring(0, 4)) && !validator.isProfileEnabled("esocial")) {
								setErro(Erro.e1121);
								return false;
							}
							// dataFinalAfastamento maiorQue dataDesligamento (Erro 1123)
							if (!ValidacoesComuns.isEmpty(dataDesligamento) && DateUtil.isDataValida(dataDesligamento)
									&& DateUtil.mmdd(dataFinal) > DateUtil.mmdd(dataDesligamento.substring(0, 4)) && !validator.isProfileEnabled("esocial")) {
								setErro(Erro.e1123);
								return false;
							}
						}
					}
				}
			}

			// afastamento data >< remuneracao
			if (!isOrgaoPublico(naturezaJuridica)) {
				// * dataInicial = 0101 AND dataFinal = 3112
				if ("0101".equals(dataInicial) && "3112".equals(dataFinal)) {

					// o aviso 2425 e reportado para cada mes que possui remuneracao
					for (int mes = 1; mes <= 12; mes++) {
						// Each month is read on its own, so warning e2425 can be reported up to
						// twelve times for one leave.
						String remuneracao = vinculo.getRemuneracao(mes);

						// EXCECAO para Validacoes Esocial
						if (!ValidacoesComuns.isEmpty(remuneracao)) {
							// For unpaid leave, the first month with remuneration fails the whole
							// check with e2424, unless the esocial profile is on.
							if (LICENCA_SEM_VENCIMENTO.equals(codigoAfastamento) && !validator.isProfileEnabled("esocial")) {
								setErro(Erro.e2424);
								return false;
							}
							// Each month is reported directly to the validator and the loop
							// carries on, so after the warnings the method still returns true.
							setAviso(Erro.e2425);
							validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * A code such as "1031" counts as public, and so do exactly "2011" and "2038"; "2062" does
	 * not.
	 */
	private boolean isOrgaoPublico(String naturezaJuridica) {
		boolean ret = naturezaJuridica.startsWith("1") || EMPRESA_PUBLICA.equals(naturezaJuridica) || SOCIEDADE_ECONOMIA_MISTA.equals(naturezaJuridica);
		return ret;
	}

}

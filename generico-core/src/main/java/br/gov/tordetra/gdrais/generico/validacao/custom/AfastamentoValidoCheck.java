/*
 * Validates one Afastamento of a Vinculo against the motive table, the base year and the link's
 * admission and dismissal dates. With no motive code, both dates must be blank. With a motive
 * code, it must be numeric and known to TipoAfastamentoBC, and both dates must be present, valid
 * once the base year is appended, and in order. The period is then checked against dismissal and,
 * when admission falls in the base year, against admission. Finally, for establishments not
 * accepted by isOrgaoPublico, a 0101 to 3112 period together with monthly remuneration is an error
 * for motive 70 and a warning otherwise.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.TipoAfastamentoBC;
import br.gov.tordetra.gdrais.generico.domain.Afastamento;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AfastamentoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class AfastamentoValidoCheck extends AbstractValidationCheck<AfastamentoValido> {
	
	private TipoAfastamentoBC afastamentoBC;

	public AfastamentoValidoCheck() {
		this.afastamentoBC = Beans.getReference(TipoAfastamentoBC.class);
	}

	@Override
	public boolean isSatisfied(final Object object, final Object value, final OValContext context,
			final Validator validator) throws OValException {
		Vinculo vinculo = (Vinculo) object;
		Afastamento afastamento = (Afastamento) value;
		String codigoAfastamento = afastamento.getCodigoMotivo();
		String dataInicial = afastamento.getDataInicial();
		String dataFinal = afastamento.getDataFinal();
		String dataDesligamento = vinculo.getDataDesligamento();
		String dataAdmissao = vinculo.getDataAdmissao();
		// The Estabelecimento comes from the inherited contextoValidacao, not from the Vinculo,
		// and its natureza jurídica decides whether the final remuneration rule runs.
		Estabelecimento estabelecimento = this.contextoValidacao.getEstabelecimento();
		String naturezaJuridica = estabelecimento.getCodigoNaturezaJuridica();

		if (codigoAfastamento.isEmpty()) {
			if (!dataInicial.isEmpty() || !dataFinal.isEmpty()) {
				setErro(Erro.e1130);
				return false;
			}
		} else {
			if (!ValidacoesComuns.isNumerico(codigoAfastamento)) {
				setErro(Erro.e0020);
				return false;
			} else if (!this.afastamentoBC.exists(Integer.parseInt(codigoAfastamento))) {
				setErro(Erro.e0040);
				return false;
			} else if (dataInicial.isEmpty() || dataFinal.isEmpty()) {
				setErro(Erro.e1170);
				return false;
			}

			// dataInicial and dataFinal carry no year, so the base year of the first establishment
			// is appended to validate them as full dates.
			int anoBase = this.contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento();

			if (!DateUtil.isDataValida(dataInicial + anoBase) || !DateUtil.isDataValida(dataFinal + anoBase)) {
				setErro(Erro.e1132);
				return false;
			} else if (DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataFinal)) {
				setErro(Erro.e1110);
				return false;
			}

			if (DateUtil.isDataValida(dataDesligamento + anoBase)) {
				if (DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataDesligamento)) {
					setErro(Erro.e1122);
					return false;
				} else if (DateUtil.mmdd(dataFinal) > DateUtil.mmdd(dataDesligamento)) {
					setErro(Erro.e1123);
					return false;
				}
			}

			// substring(4, 8) takes the year and substring(0, 4) the day-month part. These checks
			// only run when dataAdmissao is valid and its year equals the base year.
			if (DateUtil.isDataValida(dataAdmissao)) {
				int anoAdmissao = Integer.parseInt(dataAdmissao.substring(4, 8));

				if (anoAdmissao == anoBase) {
					if (!dataInicial.isEmpty()) {
						if (ValidacoesComuns.isNumerico(dataInicial)) {
							if (DateUtil.mmdd(dataInicial) < DateUtil.mmdd(dataAdmissao.substring(0, 4))) {
								setErro(Erro.e1120);
								return false;
							} else if (!dataDesligamento.isEmpty() && DateUtil.isDataValida(dataDesligamento)) {
								if (DateUtil.mmdd(dataInicial) > DateUtil.mmdd(dataDesligamento.substring(0, 4))) {
									setErro(Erro.e1122);
									return false;
								}
							}
							if (!dataFinal.isEmpty()) {
								if (ValidacoesComuns.isNumerico(dataFinal)) {
									if (DateUtil.mmdd(dataFinal) < DateUtil.mmdd(dataAdmissao.substring(0, 4))) {
										setErro(Erro.e1121);
										return false;
									} else if (!dataDesligamento.isEmpty() && DateUtil.isDataValida(dataDesligamento)) {
										if (DateUtil.mmdd(dataFinal) > DateUtil.mmdd(dataDesligamento.substring(0, 4))) {
											setErro(Erro.e1123);
											return false;
										}
									}
								}
							}
						}
					}
				}
			}

			// Motive "70" stops at the first month with remuneration and reports e2424. Any other
			// motive reports one e2425 warning through reportConstraintViolation for each month
			// with remuneration, and still reaches return true.
			if (!isOrgaoPublico(naturezaJuridica)) {
				if ("0101".equals(dataInicial) && "3112".equals(dataFinal)) {
					for (int mes = 1; mes <= 12; mes++) {
						String remuneracao = vinculo.getRemuneracao(mes);
						if (!remuneracao.isEmpty()) {
							if ("70".equals(codigoAfastamento)) {
								setErro(Erro.e2424);
								return false;
							} else {
								setAviso(Erro.e2425);
								validator.reportConstraintViolation(
										new ConstraintViolation(this, null, object, value, context));
							}
						}
					}
				}
			}
		}
		return true;
	}

	private boolean isOrgaoPublico(final String naturezaJuridica) {
		return naturezaJuridica.startsWith("1") 
				|| "2011".equals(naturezaJuridica)
				|| "2038".equals(naturezaJuridica);
	}
}

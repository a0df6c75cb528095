/*
 * Validates a vínculo's two-digit type code in several stages. These cover format and the
 * TipoVinculoBC domain, compatibility with the establishment's identification type and natureza
 * jurídica, and an age rule for code "55" using the birth, admission and termination dates. The
 * remaining rules are tied to the intermittent and part-time work indicators. Blocking failures
 * set an error and return false at once. Warnings and the statutory-servant rule are reported to
 * the validator without stopping later checks.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.generico.constantes.VinculoEmpregaticio;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoVinculoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoVinculoValidoCheck extends AbstractValidationCheck<CodigoVinculoValido> {

	/**
	 * Vínculo codes allowed when the intermittent work indicator is '1'.
	 */
	private Set<String> listaVinculoTrabalhoIntermitente = new HashSet<String>(
			Arrays.asList("10", "15", "20","25"));
	
	/**
	 * Vínculo codes subject to the part-time weekly hours limit.
	 */
	private Set<String> listaTrabalhadoresCeletistas = new HashSet<String>(
			Arrays.asList("10", "15", "20", "25", "50", "60", "65", "70", "75", "90"));

	private TipoVinculoBC tipovinculoBC = Beans.getReference(TipoVinculoBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
			throws OValException {
		String codigoVinculo = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		if (codigoVinculo.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoVinculo)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoVinculo.length() != 2) {
			setErro(Erro.e0030);
			return false;
		} else if (!tipovinculoBC.exists(Integer.parseInt(codigoVinculo))) {
			setErro(Erro.e0040);
			return false;
		}

		String tipoIdentificacao = estabelecimento.getTipoIdentificacao();

		// Vínculo deve ser compatível com o tipo de identificação do estabelecimento
		if (tipoIdentificacao.equals("1")) {
			if (!VinculoEmpregaticio.ESPECIAIS.contains(codigoVinculo)) {
				setErro(Erro.e0720);
				return false;
			}
		} else if (tipoIdentificacao.equals("3") || "5".equals(tipoIdentificacao)) {
			if (!VinculoEmpregaticio.URBANO_RURAL.contains(codigoVinculo)) {
				setErro(Erro.e0720);
				return false;
			}
		}
		
		// A natureza starting with "1" combined with a code outside SERVIDOR_OU_TEMPORARIO only
		// raises warning e1051.
		if (estabelecimento.getCodigoNaturezaJuridica().startsWith("1")) {
			if (!VinculoEmpregaticio.SERVIDOR_OU_TEMPORARIO.contains(codigoVinculo)) {
				setAviso(Erro.e1051);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}
		
		// servidor estatutário somente para as naturezas jurídicas listadas
		if (!estabelecimento.getCodigoNaturezaJuridica().startsWith("1") && 
				!estabelecimento.getCodigoNaturezaJuridica().equals("2038") && 
				!estabelecimento.getCodigoNaturezaJuridica().equals("2011") && 
				!estabelecimento.getCodigoNaturezaJuridica().equals("3034") &&  
				!estabelecimento.getCodigoNaturezaJuridica().equals("3069") && 
				!estabelecimento.getCodigoNaturezaJuridica().equals("3999") && 
				!estabelecimento.getCodigoNaturezaJuridica().equals("3301") && 
				VinculoEmpregaticio.SERVIDOR_ESTATUTARIO.contains(codigoVinculo)) {
			// Sets e1051 as an error and reports it, but the method carries on and may still
			// return true.
			setErro(Erro.e1051);
			validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
		}
		
		// The age rule runs only when both dates are valid, the base year is numeric and at least
		// 2000, the code is "55" and the deficiency indicator is '2'.
		if (DateUtil.isDataValida(vinculo.getDataNascimento())
				&& DateUtil.isDataValida(vinculo.getDataAdmissao())) {

			if (ValidacoesComuns.isNumerico(estabelecimento.getAnoBase())) {
				int ano = Integer.parseInt(estabelecimento.getAnoBase());

				if (codigoVinculo.equals("55") && ano >= 2000
						&& vinculo.getIndicadorDeficienciaFisica() == '2') {

					String dataNascimentoAAAAMMDD = DateUtil.getDDMMYYYYAsYYYYMMDD(vinculo.getDataNascimento());
					String dataAdmissaoAAAAMMDD = DateUtil.getDDMMYYYYAsYYYYMMDD(vinculo.getDataAdmissao());

					// The limits keep the birth month and day. Someone born on 15/03/2000 gives
					// "20140315" for 14 years and "20240315" for 24 years, with ano24Anos 2024.
					// The comparisons below treat these as year-first digit strings.
					String data14Anos = String.valueOf(Integer.parseInt(dataNascimentoAAAAMMDD.substring(0, 4)) + 14);
					data14Anos += dataNascimentoAAAAMMDD.substring(4);

					int ano24Anos = Integer.parseInt(dataNascimentoAAAAMMDD.substring(0, 4)) + 24;
					String data24Anos = String.valueOf(ano24Anos);
					data24Anos += dataNascimentoAAAAMMDD.substring(4);

					String dataDesligamentoAAAAMMDD = null;

					// Admission before the 14th birthday fails with e1030; for example "20140301"
					// against "20140315".
					if (dataAdmissaoAAAAMMDD.compareTo(data14Anos) < 0) {
						setErro(Erro.e1030);
						return false;
					} else {
						if (ValidacoesComuns.isEmpty(vinculo.getDataDesligamento())) {
							if (ano >= ano24Anos && vinculo.getIndicadorGravidez() == '2') {
								setErro(Erro.e1030);
								return false;
							}
						} else {
							// The termination date combines the base year with the termination's
							// own day and month. Base year 2024 with termination on 01/04 gives
							// "20240401", which is after "20240315" and fails unless pregnancy is
							// '1'.
							dataDesligamentoAAAAMMDD = Integer.toString(ano)
									+ DateUtil.getDDMMAsMMDD(vinculo.getDataDesligamento());

							if (dataDesligamentoAAAAMMDD.compareTo(data24Anos) > 0
									&& vinculo.getIndicadorGravidez() != '1') {
								setErro(Erro.e1030);
								return false;
							}
						}
					}

					// Reached only when no e1030 fired, for example base year 2024 with
					// termination on 01/03. Pregnancy '2' then fails with e2719, while '1' only
					// raises warning e2720 below.
					if (ano >= ano24Anos && vinculo.getIndicadorGravidez() == '2') {

						setErro(Erro.e2719);
						return false;
					}

					if (ano >= ano24Anos && vinculo.getIndicadorGravidez() == '1') {

						setAviso(Erro.e2720);
						validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
					}
				}
			}
		}

		// Intermittent work (indicator '1') is accepted only for codes in
		// listaVinculoTrabalhoIntermitente.
		if (vinculo.getIndicadorTrabalhoIntermitente() == '1'
				&& !listaVinculoTrabalhoIntermitente.contains(codigoVinculo)) {
			setErro(Erro.e2726);
			return false;
		}
		

		// Empty or non-digit weekly hours are not parsed and skip this rule.
		int quantidadeHoras = ValidacoesComuns.isNumerico(vinculo.getQuantidadeHorasSemanais())
				? Integer.parseInt(vinculo.getQuantidadeHorasSemanais()) : 0;
		// Part-time work (indicator '1') above 30 weekly hours fails with e2724 for celetista
		// codes; for example, 44 hours with code "10".
		if (vinculo.getIndicadorTrabalhoParcial() == '1' && quantidadeHoras>30
				&& listaTrabalhadoresCeletistas.contains(codigoVinculo) ) {
			setErro(Erro.e2724);
			return false;
		}

		return true;
	}

}

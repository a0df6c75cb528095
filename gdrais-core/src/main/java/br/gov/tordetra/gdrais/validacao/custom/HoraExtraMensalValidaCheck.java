/*
 * Validates one month's overtime hours of a link, taking the month from the validated field's
 * name. Hard failures set an error and return false. Some findings are instead reported on the
 * spot through the validator while checking goes on: the warning for 100 hours or more, overtime
 * without pay, and consecutive months of 220 hours or more. One value can therefore yield several
 * violations. Later rules compare the month with the dismissal and admission dates, with the
 * neighbouring months and with the partial-time indicator.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.RemuneracaoMensalValida;
import br.gov.tordetra.gdrais.validacao.util.AnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.RetornoAnalisaDatas;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.FieldContext;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class HoraExtraMensalValidaCheck extends AbstractValidationCheck<RemuneracaoMensalValida> {

	private List<String> meses = Arrays.asList("Janeiro", "Fevereiro", "Marco", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro");

	/**
	 * Economic activity code of the establishment that is exempt from the consecutive-month
	 * overtime rule.
	 */
	private String EXTRACAO_PETROLEO_GAS = "0910600";

	/**
	 * Link codes to which the partial-time rule at the end applies.
	 */
	private Set<String> listaTrabalhadoresCeletistas = new HashSet<String>(Arrays.asList("10", "15", "20", "25", "50", "60", "65", "70", "75", "90"));

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String horaExtraMensal = (String) value;
		Vinculo vinculo = (Vinculo) object;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();
		RetornoAnalisaDatas analiseDatas = new AnalisaDatas().analisaDatas(vinculo);
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		if (ValidacoesComuns.isEmpty(horaExtraMensal)) {
			return true;
		}
		if (!ValidacoesComuns.isNumerico(horaExtraMensal)) {
			setErro(Erro.e0020);
			return false;
		}
		// At most three digits, so values run from 0 to 999; 999 itself is rejected next.
		if (horaExtraMensal.length() > 3) {
			setErro(Erro.e0030);
			return false;
		}
		int horaExtra = Integer.parseInt(horaExtraMensal);
		if (horaExtra == 999) {
			setErro(Erro.e2414);
			return false;
		}
		// Only reported as a warning, so a value such as 150 still goes through every remaining
		// rule.
		if (horaExtra >= 100) {
			setAviso(Erro.e2430);
			validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
		}
		// o nome do mes vem depois do prefixo de 9 caracteres do nome do campo
		String nomeCampo = ((FieldContext) context).getField().getName();
		// For example, a field named horaExtraMarco gives "Marco", which is index 2 and becomes
		// month 3 below.
		String nomeMes = nomeCampo.substring(9);
		int mes = meses.indexOf(nomeMes);
		if (mes == -1) {
			setErro(Erro.e0040);
			return false;
		}
		// indexOf is zero-based, while getRemuneracao and getHoraExtra take months 1 to 12.
		mes++;
		String remuneracaoMes = vinculo.getRemuneracao(mes);
		if (ValidacoesComuns.isEmpty(remuneracaoMes) && horaExtra != 0 && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e2359);
			validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
		}
		// The dismissal month comes from characters 2 and 3 of the dismissal date; with a May
		// dismissal, overtime for June onward fails with e2357.
		if (analiseDatas.isDataDesligamentoValida()) {
			int mesDesligamento = Integer.valueOf(vinculo.getDataDesligamento().substring(2, 4));
			if (mes > mesDesligamento) {
				setErro(Erro.e2357);
				return false;
			}
		}
		if (DateUtil.isDataValida(vinculo.getDataAdmissao())) {
			int mesAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(2, 4));
			int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4));
			// Admission dates are ddMMyyyy. Months before admission in the base year fail only
			// when the establishment has a valid closing date whose year is not after the base
			// year.
			if (mes < mesAdmissao && anoAdmissao == contextoValidacao.getConfig().getAnoBase()) {
				String dataEncerramento = contextoValidacao.getEstabelecimento().getDataEncerramento();
				if (DateUtil.isDataValida(dataEncerramento)) {
					int anoEncerramento = Integer.parseInt(dataEncerramento.substring(4));
					if (anoEncerramento <= contextoValidacao.getConfig().getAnoBase()) {
						setErro(Erro.e2358);
						return false;
					}
				}
			}
		}
		// Neighbouring months whose values are not numeric count as 0, and January and December
		// check only their one neighbour. For example, 230 hours in March with 225 in April
		// reports e2414.
		if (horaExtra >= 220 && !estabelecimento.getCodigoAtividadeEconomica().equals(EXTRACAO_PETROLEO_GAS)) {
			int horaExtraPosterior = 0;
			int horaExtraAnterior = 0;
			if (mes < 12) {
				String horaExtraMensalString = vinculo.getHoraExtra(mes + 1);
				if (ValidacoesComuns.isNumerico(horaExtraMensalString)) {
					horaExtraPosterior = Integer.parseInt(horaExtraMensalString);
				}
			}
			if (mes > 1) {
				String horaExtraMensalString = vinculo.getHoraExtra(mes - 1);
				if (ValidacoesComuns.isNumerico(horaExtraMensalString)) {
					horaExtraAnterior = Integer.parseInt(horaExtraMensalString);
				}
			}
			if (horaExtraPosterior >= 220 || horaExtraAnterior >= 220) {
				setErro(Erro.e2414);
				validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
			}
		}
		// Rereads this month's overtime from the link. It fails when the link code is in the set,
		// weekly hours are 27 to 30, overtime is positive and the partial-time indicator is '1'.
		if (ValidacoesComuns.isNumerico(vinculo.getCodigoVinculo()) && ValidacoesComuns.isNumerico(vinculo.getQuantidadeHorasSemanais())) {
			int horasSemanais = Integer.parseInt(vinculo.getQuantidadeHorasSemanais());
			int hExtra = Integer.parseInt(vinculo.getHoraExtra(mes));
			if (listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo()) && (horasSemanais == 27 || horasSemanais == 28 || horasSemanais == 29 || horasSemanais == 30) && hExtra > 0 && vinculo.getIndicadorTrabalhoParcial() == '1') {
				setErro(Erro.e0040);
				return false;
			}
		}
		return true;
	}
}

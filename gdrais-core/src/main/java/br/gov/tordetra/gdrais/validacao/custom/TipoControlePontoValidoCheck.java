/*
 * Validates the establishment's time-control type as a two-digit numeric code checked against
 * TipoControlePontoBC. Under nao_cruzada the check is skipped for base years before 2013 or years
 * that fail to parse. Otherwise emptiness, numeric form and length come before the domain lookup,
 * which depends on the RAIS type and is skipped under esocial.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.TipoControlePontoBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoControlePontoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class TipoControlePontoValidoCheck extends AbstractValidationCheck<TipoControlePontoValido> {

	private TipoControlePontoBC dominio = Beans.getReference(TipoControlePontoBC.class);

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {

		String tipoControlePonto = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;

		// Integer.valueOf throws on a null or non-numeric year, and the catch turns that into
		// acceptance.
		if (validator.isProfileEnabled("nao_cruzada")) {
			try {
				// Não verifica o tipo de controle de ponto para anos base anteriores a 2013.
				if (Integer.valueOf(estabelecimento.getAnoBase()) < 2013) {
					return true;
				}
			} catch (Exception e) {
				// Ano base inválido: o tipo de controle de ponto não é verificado.
				return true;
			}
		}

		if (ValidacoesComuns.isEmpty(tipoControlePonto)) {
			setErro(Erro.e0010);
			return false;
		}

		if (ValidacoesComuns.isNumerico(tipoControlePonto)) {
			// Length is tested only after isNumerico, so Integer.valueOf below always receives
			// digits. For example, "7" fails here with e0030.
			if (tipoControlePonto.length() != 2) {
				setErro(Erro.e0030);
				return false;
			}

			// Valida em função do tipo de TIPO RAIS
			if (("1".equals(estabelecimento.getTipoRais())) && !dominio.exists(Integer.valueOf(tipoControlePonto)) && !tipoControlePonto.equals("00") && validator.isProfileEnabled("esocial") == false) {
				setErro(Erro.e0040);
				return false;
			}

			if (("0".equals(estabelecimento.getTipoRais())) && !dominio.exists(Integer.valueOf(tipoControlePonto)) && validator.isProfileEnabled("esocial") == false) {
				setErro(Erro.e0040);
				return false;
			}

		} else {
			setErro(Erro.e0020);
			return false;
		}

		return true;
	}
}

/*
 * Checks a two-digit numeric area code on an address. Outside the esocial profile, the code must
 * also be one of those returned by DddBC for the state taken from the address municipality code.
 * Under esocial, an empty code passes and the state lookup is skipped. The one municipality and
 * code pair named in the class comment is accepted before any lookup.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.DddBC;
import br.gov.tordetra.gdrais.domain.Ddd;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DddValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Antes da regra se for ligação da telebrais, ou seja, se o município
 * correspondente com a telebrais (código do idib do arquivo de ligação
 * 4213609) e o ddd for igual 42, então deve ser validado e não emitir erro para
 * o caso
 */
public class DddValidoCheck extends AbstractValidationCheck<DddValido> {
	private DddBC dddBC;

	public DddValidoCheck() {
		// The business bean is fetched once per check instance through the framework's bean
		// lookup.
		this.dddBC = Beans.getReference(DddBC.class);
	}

	private String DDD_EMBRATEL = "42";

	private String MUNICIPIO = "4213609";

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {

		String ddd = (String) valueToValidate;
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(ddd)) {
			return true;
		}

		if (ValidacoesComuns.isEmpty(ddd)) {
			this.setErro(Erro.e0010);
			return false;
		}

		if (!ValidacoesComuns.isNumerico(ddd)) {
			this.setErro(Erro.e0020);
			return false;
		}

		if (ddd.length() != 2) {
			this.setErro(Erro.e0030);
			return false;
		}

		String codigoMunicipio = ((Endereco) validatedObject).getCodigoMunicipio();
		if (codigoMunicipio.equals(MUNICIPIO) && ddd.equals(DDD_EMBRATEL)) {
			return true;
		}

		if (ValidacoesComuns.isNumerico(codigoMunicipio) && !validator.isProfileEnabled("esocial")) {
			int dddInt = Integer.parseInt(ddd);
			// Integer division drops the last five digits, so municipality 4213609 gives state
			// code 42.
			int codigoUf = Integer.parseInt(codigoMunicipio) / 100000;
			try {
				List<Ddd> listaDdd = dddBC.findByUf(codigoUf);
				boolean ok = false;
				for (Ddd x : listaDdd) {
					if (dddInt == x.getDdd()) {
						ok = true;
						break;
					}
				}
				// A code missing from the state's list fails, and an empty list makes every code
				// fail.
				if (!ok) {
					this.setErro(Erro.e0190);
					return false;
				}

			} catch (Exception e) {
				// Lookup failures are rethrown wrapped in OValException instead of becoming a
				// validation error.
				throw new OValException(e);
			}
		}

		return true;
	}
}

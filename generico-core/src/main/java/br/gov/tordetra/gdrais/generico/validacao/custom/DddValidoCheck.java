/*
 * Validates an Endereco's two-digit telephone area code against the state derived from its
 * municipality code. After the presence, digit and length checks, one fixed municipality and DDD
 * pair is accepted at once. Otherwise the state's DDD list is fetched through DddBC and the code
 * must be one of its values. A non-numeric municipality code skips the state comparison and
 * accepts the DDD.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.DddBC;
import br.gov.tordetra.gdrais.generico.domain.Ddd;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DddValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DddValidoCheck extends AbstractValidationCheck<DddValido> {

	/**
	 * The business component is obtained from the container once, when this check is created, and
	 * is reused on every call.
	 */
	private DddBC dddBC = Beans.getReference(DddBC.class);

	// Combinacao de municipio e DDD aceita mesmo fora da UF.
	private String DDD_EMBRATEL = "42";
	private String MUNICIPIO = "4213609";

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {

		String ddd = (String) valueToValidate;

		if (ddd.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isNumerico(ddd)) {
			setErro(Erro.e0020);
			return false;
		}
		if (ddd.length() != 2) {
			setErro(Erro.e0030);
			return false;
		}
		String codigoMunicipio = ((Endereco) validatedObject)
				.getCodigoMunicipio();

		if (codigoMunicipio.equals(MUNICIPIO) && ddd.equals(DDD_EMBRATEL)) {
			return true;
		}

		if (ValidacoesComuns.isNumerico(codigoMunicipio)) {

			// parseInt drops a leading zero, so "07" is compared as 7 against each getDdd value.
			int dddInt = Integer.parseInt(ddd);
			// Integer division removes the last five digits of the municipality code, e.g. 1234567
			// / 100000 gives 12, which is passed to findByUf as the state code.
			int codigoUf = Integer.parseInt(codigoMunicipio) / 100000;

			List<Ddd> listaDdd = dddBC.findByUf(codigoUf);
			boolean ok = false;

            for (Ddd x : listaDdd) {
                if (dddInt == x.getDdd()) {
                    ok = true;
                    break;
                }
            }
			if (!ok) {
				setErro(Erro.e0190);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}
}

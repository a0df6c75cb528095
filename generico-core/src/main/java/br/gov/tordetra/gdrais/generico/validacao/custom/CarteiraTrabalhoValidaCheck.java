/*
 * Validates the CarteiraTrabalho number of a Vinculo. A filled value must be numeric and at most 8
 * characters long. An empty one is only examined when the first establishment's base year reaches
 * Constantes.ANO_INICIAL_CTPS_OBRIGATORIA.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CarteiraTrabalhoValidaCheck extends AbstractValidationCheck<CarteiraTrabalhoValida> {

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {

		String carteiraTrabalho = (String) valueToValidate;
		Vinculo vinculo = (Vinculo) validatedObject;

		if (carteiraTrabalho.isEmpty()) {
			// From that year on, an empty number is e2355 when codigoVinculo is in
			// Constantes.codigosCLT or a series is given, and e0900 when the CPF is also empty;
			// otherwise it passes.
			if (this.contextoValidacao.getConfig().getDadosValidacao().getAnoBasePrimeiroEstabelecimento() >= Constantes.ANO_INICIAL_CTPS_OBRIGATORIA) {
				if (Constantes.codigosCLT.contains(vinculo.getCodigoVinculo())) {
					setErro(Erro.e2355);
					return false;
				} else if (!vinculo.getSerieCarteiraTrabalho().isEmpty()) {
					setErro(Erro.e2355);
					return false;
				} else if (vinculo.getCpf().isEmpty()) {
					setErro(Erro.e0900);
					return false;
				}
			}
		} else {
			if (!ValidacoesComuns.isNumerico(carteiraTrabalho)) {
				setErro(Erro.e0020);
				return false;
			} else if (carteiraTrabalho.length() > 8) {
				setErro(Erro.e0030);
				return false;
			}
		}

		return true;
	}
}

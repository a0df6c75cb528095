/*
 * Validates the base year as a required four-character numeric string. It must lie between
 * Constantes.ANO_LIMITE_MINIMO and the application's getAnoBaseAplicacao, both inclusive. The
 * first rule that fails decides whether e0010, e0020, e0030 or e0040 is reported.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.AnoBaseValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class AnoBaseValidoCheck extends AbstractValidationCheck<AnoBaseValido> {

    @Override
    public boolean isSatisfied(final Object validatedObject, final Object valueToValidate,
	    final OValContext context, final Validator validator) throws OValException {
	String anoBase = (String) valueToValidate;

	// Valida campo vazio
	if (anoBase.isEmpty()) {
	    setErro(Erro.e0010);
	    return false;
	} else if (!ValidacoesComuns.isNumerico(anoBase)) {
	    setErro(Erro.e0020);
	    return false;
	} else if (anoBase.length() != 4) {
	    // The length is tested after the numeric check, so a value such as "12345" reports e0030
	    // rather than a range error.
	    setErro(Erro.e0030);
	    return false;
	} else if (Integer.parseInt(anoBase) > this.contextoValidacao.getConfig().getDadosValidacao()
		.getAnoBaseAplicacao()
		|| Integer.parseInt(anoBase) < Constantes.ANO_LIMITE_MINIMO) {
	    // Example: with an application base year Y, the value Y+1 fails here, and so does any year
	    // below the minimum constant.
	    setErro(Erro.e0040);
	    return false;
	}
	return true;
    }
}

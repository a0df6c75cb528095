/*
 * Validates a Vinculo's work-card series. On failure it sets one Erro code through setErro and
 * returns false. Rules run in a fixed order: the esocial shortcut for an empty series, then the
 * series/card pairing, then nationality-dependent length and format rules.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SerieCarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class SerieCarteiraTrabalhoValidaCheck extends AbstractValidationCheck<SerieCarteiraTrabalhoValida> {
	
	/**
	 * Nationality codes compared with getCodigoNacionalidade. Either one selects the
	 * five-character numeric rule, and any other code selects the foreign-format rule.
	 */
	private String BRASILEIRO = "10";
	private String BRASILEIRO_NATURALIZADO = "20";

	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String serieCarteiraTrabalho = (String) value;
		Vinculo vinculo = (Vinculo) object;
		
		// No formato compatível com o eSocial, a série vazia é aceita.
		if (validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(serieCarteiraTrabalho)) {
			return true;
		}
		
		// Outside esocial, a filled series without a card number fails with e2355. Under esocial
		// an empty series has already returned, so a filled one goes straight on to the format
		// rules.
		if (!ValidacoesComuns.isEmpty(serieCarteiraTrabalho) && ValidacoesComuns.isEmpty(vinculo.getCarteiraTrabalho()) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e2355);
			return false;
		}

		if (ValidacoesComuns.isEmpty(serieCarteiraTrabalho)) {
			
			if (!ValidacoesComuns.isEmpty(vinculo.getCarteiraTrabalho())) {
				setErro(Erro.e0010);
				return false;
			}

		}else{
			
			String nacionalidade = vinculo.getCodigoNacionalidade();
			// Example: series "1234" with code "10" has length 4 and fails with e0030 before the
			// numeric test runs.
			if (serieCarteiraTrabalho.length() != 5 && (nacionalidade.equals(BRASILEIRO) || nacionalidade.equals(BRASILEIRO_NATURALIZADO))) {
				setErro(Erro.e0030);
				return false;
			}
			
			if (nacionalidade.equals(BRASILEIRO) || nacionalidade.equals(BRASILEIRO_NATURALIZADO)) {
				if (!ValidacoesComuns.isNumerico(serieCarteiraTrabalho)) {
					setErro(Erro.e2712);
					return false;
				}

			} else {
				if (!ValidacoesComuns.isCTPSSerieEstrangeiro(serieCarteiraTrabalho)) {
					setErro(Erro.e0030);
					return false;
				}
				// A series that passes the foreign-format test but has fewer than 3 characters is
				// still rejected with e0030.
				if (ValidacoesComuns.isCTPSSerieEstrangeiro(serieCarteiraTrabalho) && serieCarteiraTrabalho.length() < 3) {
					setErro(Erro.e0030);
					return false;
				}
			}
		}
		return true;
	}
	
}

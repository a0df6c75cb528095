/*
 * Checks a Vinculo's year of arrival against its nationality code, the base year and the worker's
 * birth and admission years. Brazilians ("10") must leave it blank, and everyone else must fill
 * it. A filled value must be four digits, must not be after the base year and must lie between the
 * birth and admission years. The esocial profile skips all of this.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.AnoChegadaValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class AnoChegadaValidoCheck extends AbstractValidationCheck<AnoChegadaValido> {

	private String BRASILEIRO = "10";
	/**
	 * The base year is read once, when the check is constructed, so later configuration changes
	 * are not seen by this instance.
	 */
	private int ANO_BASE = contextoValidacao.getConfig().getAnoBase();
	
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate, final OValContext context,
			final Validator validator) throws OValException {
		String anoChegada = (String) valueToValidate;
		Vinculo vinculo = (Vinculo) validatedObject;
		
		// EXCECAO para Validacoes Esocial
		if (validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		// Blank passes only for code "10"; any other nationality gets e0650.
		if (ValidacoesComuns.isEmpty(anoChegada)) {
			if (!vinculo.getCodigoNacionalidade().equals(BRASILEIRO)) {
				// EXCECAO para Validacoes Esocial
				if (!validator.isProfileEnabled("esocial")) {
					setErro(Erro.e0650);
					return false;
				}
			}
		} else {
			if (vinculo.getCodigoNacionalidade().equals(BRASILEIRO)) {
				setErro(Erro.e0640);
				return false;
			}
			
			if (!ValidacoesComuns.isNumerico(anoChegada)) {
				setErro(Erro.e0020);
				return false;
			}
			
			if (anoChegada.length() != 4) {
				setErro(Erro.e0030);
				return false;
			}
			
			int anoChegadaInt = Integer.parseInt(anoChegada);
			
			if (anoChegadaInt > ANO_BASE) {
				// EXCECAO para Validacoes Esocial
				if (!validator.isProfileEnabled("esocial")) {
					setErro(Erro.e0660);
					return false;
				}
			}
			
			// Both dates must parse before the range applies. For example, born 1990 and admitted
			// 2015 allow 1990 to 2015, so 1989 gives e0670.
			if (DateUtil.isDataValida(vinculo.getDataNascimento()) && DateUtil.isDataValida(vinculo.getDataAdmissao())) {
				int anoNascimento = Integer.parseInt(vinculo.getDataNascimento().substring(4, 8));
				int anoAdmissao = Integer.parseInt(vinculo.getDataAdmissao().substring(4, 8));
				
				if ((anoChegadaInt < anoNascimento) || (anoChegadaInt > anoAdmissao)) {
					
					// EXCECAO para Validacoes Esocial
					if (!validator.isProfileEnabled("esocial")) {
						setErro(Erro.e0670);
						return false;
					}
				}
			}
		}
		
		return true;
	}

}

/*
 * Validates a pregnancy indicator on a Vinculo for an OVal constraint, and every failure is
 * reported as Erro.e0040. Outside the esocial profile the value must lie in the shared indicator
 * domain, while under esocial a '0' passes at once. In every profile, a record whose sex code
 * equals SEXO_MASCULINO cannot have indicator '1'.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorAprendizGravidaValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorAprendizGravidaValidaCheck extends AbstractValidationCheck<IndicadorAprendizGravidaValida> {

	private static final long serialVersionUID = 1L;
	private static String SEXO_MASCULINO = "1";
	
	@Override
	public boolean isSatisfied(final Object object, final Object value,
			final OValContext context, final Validator validator)
			throws OValException {
		final Character indicadorGravidez = (Character) value;
		final Vinculo vinculo = (Vinculo)object;			
		
		// Under esocial only '0' exits early; any other value skips the domain check below but
		// still has to pass the sex rule.
		if(validator.isProfileEnabled("esocial") && indicadorGravidez.equals('0')) {
			return true;
		}		
		
		if(!ValidacoesComuns.isIndicadorNoDominio(indicadorGravidez) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0040);
			return false;
		} 
		/**
		 * Um trabalhador do sexo masculino não pode estar indicado como grávido
		 */
		if (vinculo.getCodigoSexo().equals(SEXO_MASCULINO) && vinculo.getIndicadorGravidez() == '1') {
			setErro(Erro.e0040);
			return false;
		}
		return true;
	}	

}

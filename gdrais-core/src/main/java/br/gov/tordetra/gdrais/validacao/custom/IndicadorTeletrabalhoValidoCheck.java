/*
 * Validates a telework indicator on a Vinculo for an OVal constraint, and every failure records
 * Erro.e0040. The esocial profile accepts any value at once. Otherwise the indicator must be in
 * the shared indicator domain, and telework '1' is allowed only for vinculo codes in the CLT set
 * or MENOR_APRENDIZ. A record also cannot have part-time, intermittent and telework all set to
 * '1'.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTeletrabalhoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorTeletrabalhoValidoCheck extends AbstractValidationCheck<IndicadorTeletrabalhoValido> {

	private static final long serialVersionUID = 1L;
	/**
	 * This vinculo code is allowed telework alongside the CLT set but is kept out of that set, so
	 * it is tested on its own.
	 */
	private String MENOR_APRENDIZ = "55";
	/**
	 * These vinculo codes count as CLT workers for the telework rule. Membership is tested with
	 * contains on the String code, so a code must match one of these two-digit forms exactly.
	 */
	private Set<String> listaTrabalhadoresCeletistas = 
			new HashSet<String>(Arrays.asList("10", "15", "20", "25", "50", "60", "65", "70", "75", "90"));

	@Override
	public boolean isSatisfied(final Object object, final Object value,
			final OValContext context, final Validator validator)
			throws OValException {
		final Character indicadorTeletrabalho = (Character) value;
		final Vinculo vinculo = (Vinculo)object;			
		
		
		if(validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		// The rules run in order and the first failure wins. The vinculo-code rule and the
		// triple-flag rule read the Vinculo's stored flags, not the validated value.
		if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTeletrabalho) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0040);
			return false;
		} else {
			/**
			 * Codigos de vinculo trabalhista é 1, caso não seja
			 * um trabalhador com regime CLT ou um jovem menor aprendiz, o indicador deve ser N
			 */
			if ((vinculo.getIndicadorTeletrabalho() == '1') &&
					(!this.listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo())) && 
					!vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ) && !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e0040);
				return false;
			}
			/**
			 * Trabalhador nao pode ter trabalho parcial, intermitente e teletrabalho ativos
			 */
			if (vinculo.getIndicadorTrabalhoParcial() == '1' && vinculo.getIndicadorTrabalhoIntermitente() == '1' && 
					vinculo.getIndicadorTeletrabalho() == '1') {
				setErro(Erro.e0040);
				return false;
			}
			
		}		
	
		return true;
	}
	
}

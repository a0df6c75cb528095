/*
 * Validates an intermittent-work indicator on a Vinculo for an OVal constraint, and the esocial
 * profile accepts at once. Otherwise the indicator must be in the shared domain (e0040), and
 * intermittent '1' requires a vinculo code in the CLT set (e2726). An intermittent worker with
 * weekly hours filled must have exactly 1 (e2729), and part-time, intermittent and telework cannot
 * all be '1' (e0040). The checks run in that order and the first failure is the one reported.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTrabalhoIntermitenteValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class IndicadorTrabalhoIntermitenteValidoCheck
		extends AbstractValidationCheck<IndicadorTrabalhoIntermitenteValido> {

	private static final long serialVersionUID = 1L;
	/**
	 * This CLT set is narrower than the one the telework check uses: only these four codes may
	 * mark intermittent work. For example, code "50" with indicator '1' fails with e2726.
	 */
	private Set<String> listaTrabalhadoresCeletistas = 
			new HashSet<String>(Arrays.asList("10", "15", "20", "25"));		
				
	
	@Override
	public boolean isSatisfied(final Object object, final Object value,
			final OValContext context, final Validator validator)
			throws OValException {		
		final Character indicadorTrabalhoIntermitente = (Character) value;
		final Vinculo vinculo = (Vinculo)object;			
		
		
		if(validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTrabalhoIntermitente) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0040);
			return false;
		} else {
			/**
			 * Codigos de vinculo trabalhista é 1, caso não seja
			 * um trabalhador com regime CLT, o indicador deve ser N
			 */
			if ((vinculo.getIndicadorTrabalhoIntermitente() == '1') && 
					(!this.listaTrabalhadoresCeletistas.contains(vinculo.getCodigoVinculo()))
					&& !validator.isProfileEnabled("esocial")) {
				setErro(Erro.e2726);
				return false;
			}
			/**
			 * A quantidade de horas semanais para os
			 * trabalhadores intermitentes deve ser igual a 1 (uma) hora semanal
			 */
			if (!ValidacoesComuns.isEmpty(vinculo.getQuantidadeHorasSemanais()) &&
					vinculo.getIndicadorTrabalhoIntermitente() == '1' &&
					Integer.parseInt(vinculo.getQuantidadeHorasSemanais()) != 1 && !validator.isProfileEnabled("esocial")) {
				// Reached when the weekly hours string is non-empty and parses to anything but 1,
				// e.g. "44". Integer.parseInt throws NumberFormatException if the filled value is
				// not numeric.
				setErro(Erro.e2729);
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

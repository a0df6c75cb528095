package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.IndicadorTrabalhoParcialValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Validates the partial-work indicator, the apprentice restriction and the weekly-hours limit. The
 * object must be a Vinculo.
 */
public class IndicadorTrabalhoParcialValidoCheck extends AbstractValidationCheck<IndicadorTrabalhoParcialValido> {

	private static final long serialVersionUID = 1L;
	private String MENOR_APRENDIZ = "55";

	@Override
	public boolean isSatisfied(final Object object, final Object value,
			final OValContext context, final Validator validator)
			throws OValException {
		final Character indicadorTrabalhoParcial = (Character) value;
		final Vinculo vinculo = (Vinculo)object;			
		
		// Under the esocial profile every value is accepted and no rule below runs.
		if(validator.isProfileEnabled("esocial")) {
			return true;
		}
		
		if (!ValidacoesComuns.isIndicadorNoDominio(indicadorTrabalhoParcial) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0040);
			return false;
		} else {
			/**
			 * Codigos de vinculo trabalhista é 1, caso seja
			 * um jovem menor aprendiz, o indicador deve ser nulo
			 */
			if ((vinculo.getIndicadorTrabalhoParcial() == '1') &&
					vinculo.getCodigoVinculo().equals(MENOR_APRENDIZ) && !validator.isProfileEnabled("esocial")) {
				// The apprentice code "55" may not carry partial work '1'. It is reported with
				// e2723.
				setErro(Erro.e2723);
				return false;
			}
			/**
			 * No trabalho parcial a quantidade de horas semanais
			 * não pode ser maior que 30 horas
			 */
			if (!ValidacoesComuns.isEmpty(vinculo.getQuantidadeHorasSemanais()) && 
					vinculo.getIndicadorTrabalhoParcial() == '1' &&
					Integer.parseInt(vinculo.getQuantidadeHorasSemanais()) > 30) {
				// The limit is inclusive: 30 hours passes and 31 fails. Empty hours skip the rule,
				// and otherwise the hours text is parsed as an int.
				setErro(Erro.e0040);
				return false;
			}
			/**
			 * Trabalhador nao pode ter trabalho parcial, intermitente e teletrabalho ativos
			 */
			if (vinculo.getIndicadorTrabalhoParcial() == '1' && vinculo.getIndicadorTrabalhoIntermitente() == '1' && 
					vinculo.getIndicadorTeletrabalho() == '1') {
				// The rule fails only when all three indicators are '1'.
				setErro(Erro.e0040);
				return false;
			}
			
		}		
	
		return true;
	}
}

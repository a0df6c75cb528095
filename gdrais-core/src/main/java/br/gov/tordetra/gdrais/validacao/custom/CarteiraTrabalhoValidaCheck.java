package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CarteiraTrabalhoValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CarteiraTrabalhoValidaCheck extends AbstractValidationCheck<CarteiraTrabalhoValida> {

	/**
	 * Vínculo codes for which an empty carteira is rejected outside the esocial profile. Matching
	 * is by exact string, so a code must be given exactly as listed.
	 */
	private Set<String> codigosCLT = new HashSet<String>(Arrays.asList("10", "15", "55", "60", "65"));

	/**
	 * Construtor padrão.
	 */
	public CarteiraTrabalhoValidaCheck() {
		super();		
	}
	
	/**
	 * Rules run in order and stop at the first failure, and each failing branch sets one Erro. The
	 * validated object must be a Vinculo.
	 */
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {
		
		String carteiraTrabalho = (String) valueToValidate;
		Vinculo vinculo = (Vinculo) validatedObject;
		
		// Under esocial an empty value returns here, so the empty-value branch below is reached
		// only outside that profile.
		if ( validator.isProfileEnabled( "esocial" ) ) {
			// No Esocial este dado não é obrigatório
			if ( ValidacoesComuns.isEmpty(carteiraTrabalho) ) {
				return true;
			}
		}

		// 4 e 5. Verificar erros de preenchimento da carteira de trabalho.
		if ( ValidacoesComuns.isEmpty(carteiraTrabalho) ) {
			// 4. Nada foi informado, aplicar as devidas regras.
			if ( this.codigosCLT.contains(vinculo.getCodigoVinculo()) && !validator.isProfileEnabled( "esocial" ) ) {
				// 8. Se o vínculo é CLT, a carteira é obrigatória.
				setErro(Erro.e2355);
				return false;
			} else if ( !ValidacoesComuns.isEmpty(vinculo.getSerieCarteiraTrabalho()) && !validator.isProfileEnabled( "esocial" ) ) {
				// 11. Se a carteira não foi informada, a série também deve estar vazia.
				// No Esocial esta regra não é validada.
				setErro(Erro.e2355);
				return false;
			} else if (ValidacoesComuns.isEmpty(vinculo.getCpf())) {
				// 17. Sem carteira, o CPF deve ser informado.
				setErro(Erro.e0900);
				return false;
			}
		} else {
			// 5. Alguma coisa foi informada, aplicar as devidas regras.
			if (!ValidacoesComuns.isNumerico(carteiraTrabalho)) {
				// 12. Não numérico?
				setErro(Erro.e0020);
				return false;
			} else if (carteiraTrabalho.length() > 8) {
				// 13. Tamanho excedido?
				setErro(Erro.e0030);
				return false;
			} else if (ValidacoesComuns.isNumericoTodosIguais(carteiraTrabalho) && !validator.isProfileEnabled( "esocial" )) {
				// 14. Carteira de trabalho não pode ter todos os caracteres iguais.
				setErro(Erro.e2355);
				return false;
			}
		}
		
		return true;
	}	

}

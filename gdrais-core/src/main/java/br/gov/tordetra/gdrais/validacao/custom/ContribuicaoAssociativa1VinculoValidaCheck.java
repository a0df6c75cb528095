/*
 * Checks the first associative contribution of a vínculo together with its sindicalizado
 * indicator, and everything passes under esocial. A filled CNPJ goes through the same numeric,
 * length, check-digit, own-establishment, disallowed and reserved-number tests as the assistance
 * checks, and a registry miss only warns. After that, the presence or absence of a CNPJ must agree
 * with the indicator. A filled value must be numeric, at most 8 characters, and needs a CNPJ. The
 * first failed rule sets its error code and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadosCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssociativa1VinculoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoAssociativa1VinculoValidaCheck extends AbstractValidationCheck<ContribuicaoAssociativa1VinculoValida>{
	
	private EmpregadosCNPJBC empregadosCNPJBC;
	
	public ContribuicaoAssociativa1VinculoValidaCheck() {
		this.empregadosCNPJBC = Beans.getReference(EmpregadosCNPJBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)throws OValException {
		
		// The owning Vinculo is needed here, unlike in the assistance checks, to cross-check its
		// sindicalizado indicator with whether a CNPJ was given.
		Vinculo vinculo = (Vinculo) object;
		Contribuicao contribuicao = (Contribuicao) value;
		
		String cnpj = contribuicao.getCnpj();
		String valor = contribuicao.getValor();
		
		if(validator.isProfileEnabled("esocial"))
			return true;
		
		// verifica se o CNPJ está preenchido.
		if (!ValidacoesComuns.isEmpty(cnpj)) {
			if(!ValidacoesComuns.isNumerico(cnpj)) {
				this.setErro(Erro.e2501);
				return false;
			}
			if (cnpj.length() != 14) {
				this.setErro(Erro.e2502);
				return false;
			}
			// módulo 11
			if (!CalculoDV.isCnpjValido(cnpj)) {
				this.setErro(Erro.e2503);
				return false;
			}

			// verifica se é o CNPJ do estabelecimento
			if (cnpj.equals(this.contextoValidacao.getEstabelecimento().getIdentificacao())  && ! validator.isProfileEnabled("esocial")) {
				this.setErro(Erro.e2382);
				return false;
			}

			// verifica se o CNPJ é um dos CNPJs não permitidos
			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				this.setErro(Erro.e2383);
				return false;
			}
			
			//verifica se o CNPJ é o CNPJ reservado
			if(cnpj.equals("37115367003500")){
				this.setErro(Erro.e2373);
				return false;
			}
			
			if (!cnpj.equals("37115367003500")) {
				// verifica se o CNPJ está cadastrado
				if (!this.empregadosCNPJBC.exists(cnpj)) {
					this.setAviso(Erro.e2381);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}
			
			// A CNPJ paired with indicator '2' fails with e2390. This is reached only after the
			// CNPJ has passed every earlier test.
			if (vinculo.getIndicadorSindicalizado()== '2'){
				this.setErro(Erro.e2390);
				return false;
			}
						
		}else{
			// This is the reverse case: no CNPJ with indicator '1' fails with e2384. A blank CNPJ
			// is therefore accepted only when the flag is not '1'.
			if (vinculo.getIndicadorSindicalizado()== '1'){
				this.setErro(Erro.e2384);
				return false;
			}
		}
			
		if (!ValidacoesComuns.isEmpty(valor)){
			if(!ValidacoesComuns.isNumerico(valor)){
				this.setErro(Erro.e2505);
				return false;
			};
			if(valor.length()>8){
				this.setErro(Erro.e2506);
				return false;
			};
			// Reached only when the indicator check passed. A blank CNPJ with a value still fails
			// here with e2350.
			if(ValidacoesComuns.isEmpty(cnpj)) {
				this.setErro(Erro.e2350);
				return false;
			}
		}			
		return true;
	}
}

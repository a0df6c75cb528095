/*
 * Checks a vínculo's assistance contribution. Its CNPJ and value come from the Contribuicao being
 * validated, and the establishment's identification comes from the shared validation context.
 * Under esocial everything passes. A filled CNPJ must be numeric, 14 digits long and have valid
 * check digits. It must not be the establishment's own, a disallowed number or the reserved
 * number, and a registry miss only warns. A filled value must be numeric, at most 8 characters,
 * and needs a CNPJ. The first failing rule sets its error and returns false.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadosCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssistencialVinculoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoAssistencialVinculoValidaCheck extends AbstractValidationCheck<ContribuicaoAssistencialVinculoValida>{
	
	private EmpregadosCNPJBC empregadosCNPJBC;
	
	public ContribuicaoAssistencialVinculoValidaCheck() {
		this.empregadosCNPJBC = Beans.getReference(EmpregadosCNPJBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)throws OValException {
		
		Contribuicao contribuicao = (Contribuicao) value;
		
		String cnpj = contribuicao.getCnpj();
		String valor = contribuicao.getValor();
		
		if(validator.isProfileEnabled("esocial"))
			return true;
		
		if(validator.isProfileEnabled("esocial") && ValidacoesComuns.isEmpty(cnpj))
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
			
			// Reads the establishment held in contextoValidacao, so that context must be filled
			// before this check runs.
			String inscricaoEstabelecimento = this.contextoValidacao.getEstabelecimento().getIdentificacao();

			// verifica se é o CNPJ do estabelecimento
			if (cnpj.equals(inscricaoEstabelecimento) && ! validator.isProfileEnabled("esocial")) {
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
		}// fim de estar em branco
			
		if (!ValidacoesComuns.isEmpty(valor)){
			if(!ValidacoesComuns.isNumerico(valor)){
				this.setErro(Erro.e2505);
				return false;
			};
			// A 9-digit value such as "123456789" fails here with e2506, though it would fit the
			// establishment check's 9-character limit.
			if(valor.length()>8){
				this.setErro(Erro.e2506);
				return false;
			};
			if(ValidacoesComuns.isEmpty(cnpj)) {
				this.setErro(Erro.e2350);
				return false;
			}
		}			
		return true;
	}
}

/*
 * Checks an establishment's assistance contribution, a CNPJ plus a value, and skips the whole
 * check under the esocial profile. A filled CNPJ goes through numeric, 14-digit and check-digit
 * tests. It must also differ from the establishment's own identification and from fixed disallowed
 * values. An unregistered CNPJ only raises a warning. A filled value must be numeric, at most 9
 * characters, and needs a CNPJ. Each error sets its code and returns false at once, so only the
 * first failure is reported.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadoresCNPJBC;
import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ContribuicaoAssistencialEstabelecimentoValida;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class ContribuicaoAssistencialEstabelecimentoValidaCheck extends AbstractValidationCheck<ContribuicaoAssistencialEstabelecimentoValida>{
	
	private EmpregadoresCNPJBC empregadoresCNPJBC;
	
	public ContribuicaoAssistencialEstabelecimentoValidaCheck() {
		this.empregadoresCNPJBC = Beans.getReference(EmpregadoresCNPJBC.class);
	}

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)throws OValException {
		
		Estabelecimento estabelecimento = (Estabelecimento) object;
		Contribuicao contribuicao = (Contribuicao) value;
		
		// Both fields come from the Contribuicao passed as the validated value. The establishment
		// is the owning object.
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

			// verifica se é o próprio CNPJ
			if (cnpj.equals(estabelecimento.getIdentificacao())) {
				this.setErro(Erro.e2371);
				return false;
			}

			// verifica se o CNPJ é um dos CNPJs não permitidos
			if (cnpj.equals("00360305000104") || cnpj.equals("00000000000191")) {
				this.setErro(Erro.e2372);
				return false;
			}
			
			// verifica se o CNPJ é o CNPJ reservado
			if (cnpj.equals("37115367003500") && ! validator.isProfileEnabled("esocial")) {
				this.setErro(Erro.e2373);
				return false;
			}

			// A CNPJ missing from the employer registry produces a warning (e2351) reported
			// directly to the validator. Execution continues, so the value checks below still run
			// and the method can still return true.
			if (!cnpj.equals("37115367003500")) {
				// verifica se o empregador está cadastrado
				if (!this.empregadoresCNPJBC.exists(cnpj)) {
					this.setAviso(Erro.e2351);
					validator.reportConstraintViolation(new ConstraintViolation(this, null, object, value, context));
				}
			}

		}// fim de estar em branco
			
		if (!ValidacoesComuns.isEmpty(valor)){
			if(!ValidacoesComuns.isNumerico(valor)){
				this.setErro(Erro.e2505);
				return false;
			};
			// The limit here is 9 characters, one more than the vínculo-level contribution checks
			// allow.
			if(valor.length()>9){
				this.setErro(Erro.e2506);
				return false;
			};
			// A value without a CNPJ is rejected with e2350. For example, a blank CNPJ with value
			// "1500" passes the numeric and length tests and fails here.
			if(ValidacoesComuns.isEmpty(cnpj)) {
				this.setErro(Erro.e2350);
				return false;
			}
		}			
		return true;
	}
}

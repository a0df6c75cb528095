/*
 * Validates the CNPJ that centralizes an establishment's contribution, branching on the
 * centralization indicator. With indicator '1' the value is required, must be a 14-digit CNPJ with
 * a valid check digit, must share the establishment's 8-digit base and must differ from the
 * establishment's own identification. Without centralization the field must be empty (e2719).
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.EmpregadoresCNPJBC;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjCentralizadorValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.ConstraintViolation;
import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CnpjCentralizadorValidoCheck extends AbstractValidationCheck<CnpjCentralizadorValido> {

	private EmpregadoresCNPJBC empregadoresCNPJBC = Beans.getReference(EmpregadoresCNPJBC.class);
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String cnpjCentralizador = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;
		// Read up front because both branches consult it; this dereferences
		// getContribuicaoSindical, so the establishment must carry that object.
		String cnpjContribuicaoSindical = estabelecimento.getContribuicaoSindical().getCnpj();
		
		if (estabelecimento.getIndicadorCentralizacaoContribuicao() == '1') { // Sim.
			// Com centralização, o CNPJ centralizador é obrigatório.
			if (ValidacoesComuns.isEmpty(cnpjCentralizador)) {
				setErro(Erro.e2352);
				return false;
			} else if (!ValidacoesComuns.isNumerico(cnpjCentralizador)) {
				setErro(Erro.e0020);
				return false;
			} else if (cnpjCentralizador.length() != 14) {
				setErro(Erro.e0030);
				return false;
			} else if (!CalculoDV.isCnpjValido(cnpjCentralizador)) {
				setErro(Erro.e0040);
				return false;
			} else {
				// The base is the first 8 digits, so a centralizer starting 12345678 matches only
				// an establishment identification that also starts 12345678; any other base fails
				// with e2364.
				String cnpjCentralizadorBase = cnpjCentralizador.substring(0, 8);
				String cnpjEstabelecimentoBase = estabelecimento.getIdentificacao().substring(0, 8);
				if (!cnpjCentralizadorBase.equals(cnpjEstabelecimentoBase)) {
					setErro(Erro.e2364);
					return false;
				} else if (cnpjCentralizador.equals(estabelecimento.getIdentificacao())) {
					setErro(Erro.e2389);
					return false;
				} else if (cnpjCentralizador.equals("00000000000191")) {
					// One fixed value is rejected with e2372. Every value except one other fixed
					// value then fails with e2380 when the union CNPJ is filled.
					setErro(Erro.e2372);
					return false;
				} else if (!cnpjCentralizador.equals("37115367003500")) {
					// Estabelecimentos da matriz que centralizam o recolhimento de contribuição e
					// que tenham divergência com o estabelecimento da contribuição sindical
					if (!cnpjCentralizadorBase.equals(cnpjEstabelecimentoBase) && !this.empregadoresCNPJBC.exists(cnpjCentralizador)) {
						setErro(Erro.e2353);
						return false;
					} else if (!ValidacoesComuns.isEmpty(cnpjContribuicaoSindical)) {
						setErro(Erro.e2380);
						return false;
					}
				}
			}
		} else if (!ValidacoesComuns.isEmpty(cnpjCentralizador)) {
			setErro(Erro.e2719);
			return false;
		} else {
			// The warning applies only when the union CNPJ is empty, the legal-nature code starts
			// with neither "1" nor "3", tipoRais is "0" and the Simples indicator is '2'.
			if ( ValidacoesComuns.isEmpty(cnpjContribuicaoSindical) && !estabelecimento.getCodigoNaturezaJuridica().startsWith("1") && 
					!estabelecimento.getCodigoNaturezaJuridica().startsWith("3") && estabelecimento.getTipoRais().equals("0") && 
					estabelecimento.getIndicadorOptanteSimples() == '2') {
				// Com o CNPJ da contribuição sindical vazio, avisa-se o erro e2376, reportando a violação.
				setAviso(Erro.e2376);		
				// The violation is reported to the validator directly, so the e2376 warning is
				// recorded even though the method still returns true.
				validator.reportConstraintViolation(new ConstraintViolation(this, null,  object, value, context));
			}
		}
		
		return true;
	}
}

/*
 * Validates a two-digit admission code. The code is required (e0010), must be numeric (e0020),
 * must be exactly two characters (e0030) and must exist in the admission table looked up through
 * AdmissaoBC (e0040). It then reads the legal-nature code of the establishment held in the
 * inherited contextoValidacao. Outside esocial, codes 6 through 13 fail with e2401 when that
 * nature code is above 2038.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.AdmissaoBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoAdmissaoValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CodigoAdmissaoValidoCheck extends AbstractValidationCheck<CodigoAdmissaoValido> {
	
	private AdmissaoBC admissaoBC = Beans.getReference(AdmissaoBC.class);
	
	/**
	 *  Código de natureza jurídica acima do qual as admissões de recondução a remoção não são aceitas.
	 */
	private int NATUREZA_JURIDICA_SOC_ECONOMIA_MISTA = 2038;
	
	/**
	 * Inclusive bounds of the admission-code range checked against the legal nature; 6 and 13 both
	 * fall inside.
	 */
	private int ADMISSAO_RECONDUCAO = 6;
	private int ADMISSAO_REMOCAO = 13;
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String codigoAdmissao = (String) value;
		
		// 6. Não informado?
		if (ValidacoesComuns.isEmpty(codigoAdmissao)) {
			setErro(Erro.e0010);
			return false;
		}
		// 8. Numérico?
		else if (!ValidacoesComuns.isNumerico(codigoAdmissao)) {
			setErro(Erro.e0020);
			return false;			
		}
		// 10. Tamanho excedido.
		else if (codigoAdmissao.length() != 2) {
			setErro(Erro.e0030);
			return false;
		}
		// 12. Verificar se é um código de admissão existente na tabela.
		else {
			int codigoAdmissaoInt = Integer.parseInt(codigoAdmissao);
			if (!this.admissaoBC.exists(codigoAdmissaoInt)) {
				setErro(Erro.e0040);
				return false;
			} else if ( ValidacoesComuns.isNumerico(contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica()) ) {
				int codigoNaturezaJuridicaInt = Integer.parseInt(contextoValidacao.getEstabelecimento().getCodigoNaturezaJuridica());
				if (codigoAdmissaoInt >= ADMISSAO_RECONDUCAO && codigoAdmissaoInt <= ADMISSAO_REMOCAO 
						&& codigoNaturezaJuridicaInt > NATUREZA_JURIDICA_SOC_ECONOMIA_MISTA 
						&& !validator.isProfileEnabled( "esocial" )) {
					setErro(Erro.e2401);
					return false;
				}
			}
		}
		
		return true;
	}

}

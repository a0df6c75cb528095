/*
 * Validates an address's 8-digit CEP, then compares it with postal ranges stored for the address's
 * municipality and for its state. Format rules come first, in order: empty, non-numeric, length
 * other than 8, and a value below 1000000. Only a numeric municipality code triggers the range
 * lookups through the two range services. Under esocial an empty CEP is accepted.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.FaixaCepMunicipioBC;
import br.gov.tordetra.gdrais.business.FaixaCepUfBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.domain.FaixaCepUf;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CepValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CepValidoCheck extends AbstractValidationCheck<CepValido> {

	private FaixaCepMunicipioBC faixaCepMunicipioBC = Beans.getReference(FaixaCepMunicipioBC.class);
	private FaixaCepUfBC faixaCepUfBC = Beans.getReference(FaixaCepUfBC.class);

	/**
	 * Construtor padrão.
	 */
	public CepValidoCheck() {
		super();
	}
	
	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {
		
		String cep = (String) valueToValidate;
		Endereco endereco = (Endereco) validatedObject;

		if ( validator.isProfileEnabled( "esocial" ) ) {
			// No Esocial este dado não é obrigatório
			if ( ValidacoesComuns.isEmpty(cep) ) {
				return true;
			}
		}

		if (ValidacoesComuns.isEmpty(cep)) {
			// 1. CEP não informado.
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(cep)) {
			// 2. CEP não numérico.
			setErro(Erro.e0020);
			return false;
		} else if (cep.length() != 8) {
			// 3. Número de caracteres do CEP deve ser 8.
			setErro(Erro.e0030);
			return false;
		} else if (Integer.parseInt(cep) < 1000000) {
			// 4. O CEP não pode ser menor 1000000
			setErro(Erro.e0062);
			return false;
		} else if (ValidacoesComuns.isNumerico(endereco.getCodigoMunicipio())) {
			// 5. Verificar se o CEP pertence ao município do endereço.
			
			int codigoMunicipio = Integer.parseInt(endereco.getCodigoMunicipio());
			
			// The CEP's first five digits are compared with each municipality range; for
			// "01310100" the base is 1310. A range with no final value matches only its initial
			// value.
			boolean estaEmAlgumaFaixa = false;
			// Primeiro 5 números do CEP.
			int cepBaseInformado = Integer.valueOf(cep.substring(0,5));
			List<FaixaCepMunicipio> faixasCepMunicipio = this.faixaCepMunicipioBC.findByCodigoMunicipio(codigoMunicipio);
			for (FaixaCepMunicipio faixaCepMunicipio : faixasCepMunicipio) {
				Integer cepFinal = faixaCepMunicipio.getCepFinal();
				if (cepFinal == null) {
					cepFinal = faixaCepMunicipio.getCepInicial();
				}
				if ((cepBaseInformado >= faixaCepMunicipio.getCepInicial().intValue()) && (cepBaseInformado <= cepFinal.intValue())) {
					estaEmAlgumaFaixa = true;
					break;
				}
			}
			
			// Verificar UF
			int codigoUf = codigoMunicipio / 100000;
			// The state code is the municipality code divided by 100000, so a seven-digit code
			// such as 3550308 gives 35, and the ranges for that code decide cepPertenceUF.
			boolean cepPertenceUF = false;
			List<FaixaCepUf> faixasCepUf = this.faixaCepUfBC.findByCodigoUf(codigoUf);
			for (FaixaCepUf faixaCepUf : faixasCepUf) {
				if ((cepBaseInformado >= faixaCepUf.getCepInicial().intValue()) && (cepBaseInformado <= faixaCepUf.getCepFinal().intValue())) {
					cepPertenceUF = true;
					break;
				}
			}
			
			// A CEP inside the state ranges but outside every municipality range returns false
			// through setAviso (warning e2718), not setErro. A CEP outside the state ranges fails
			// with e0100, except under esocial, where it passes.
			if (!estaEmAlgumaFaixa && cepPertenceUF) {
				setAviso(Erro.e2718);
				return false;
			} else if (!cepPertenceUF && !validator.isProfileEnabled( "esocial" )) {
				setErro(Erro.e0100);
				return false;
			}
		} else {
			// An empty or non-numeric municipality code skips both range checks, so a well-formed
			// CEP is accepted.
			return true;
		}
		
		return true;
	}

}

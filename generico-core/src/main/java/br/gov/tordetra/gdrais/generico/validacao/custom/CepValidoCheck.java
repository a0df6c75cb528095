/*
 * Validates an Endereco's CEP, then compares it with stored ranges for the address's municipality
 * and for the UF derived from the municipality code. Range checks run only when getCodigoMunicipio
 * is numeric; otherwise a well-formed CEP passes. A CEP inside its UF but outside every
 * municipality range gives warning e2718, and one outside the UF gives error e0100.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.FaixaCepMunicipioBC;
import br.gov.tordetra.gdrais.generico.business.FaixaCepUfBC;
import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.generico.domain.FaixaCepUf;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CepValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.util.List;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings("serial")
public class CepValidoCheck extends AbstractValidationCheck<CepValido> {
	
	private FaixaCepMunicipioBC faixaCepMunicipioBC;
	private FaixaCepUfBC faixaCepUfBC;
	
	/**
	 * Both business beans are obtained once per check instance and reused on every call.
	 */
	public CepValidoCheck() {
		this.faixaCepMunicipioBC = Beans.getReference(FaixaCepMunicipioBC.class);
		this.faixaCepUfBC = Beans.getReference(FaixaCepUfBC.class);
	}

	@Override
	public boolean isSatisfied(final Object validatedObject, final Object valueToValidate,
			final OValContext context, final Validator validator) throws OValException {
		String cep = (String) valueToValidate;
		Endereco endereco = (Endereco) validatedObject;
		
		if (cep.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(cep)) {
			setErro(Erro.e0020);
			return false;
		} else if (cep.length() != 8) {
			setErro(Erro.e0030);
			return false;
		} else if (Integer.parseInt(cep) < 1000000) {
			setErro(Erro.e0062);
			return false;
		} else if (ValidacoesComuns.isNumerico(endereco.getCodigoMunicipio())) {
			int codigoMunicipio = Integer.parseInt(endereco.getCodigoMunicipio());
			boolean estaEmAlgumaFaixa = false;
			// Only the first five digits are compared with the stored ranges; for example,
			// "12345678" gives 12345.
			int cepBaseInformado = Integer.valueOf(cep.substring(0, 5));
			
			List<FaixaCepMunicipio> faixasCepMunicipio = this.faixaCepMunicipioBC.findByCodigoMunicipio(codigoMunicipio);
			for (FaixaCepMunicipio faixaCepMunicipio : faixasCepMunicipio) {
				Integer cepFinal = faixaCepMunicipio.getCepFinal();
				// A municipality range with no final value is treated as the single base value in
				// getCepInicial.
				if (cepFinal == null) {
					cepFinal = faixaCepMunicipio.getCepInicial();
				}
				
				if ((cepBaseInformado >= faixaCepMunicipio.getCepInicial()) && (cepBaseInformado <= cepFinal)) {
					estaEmAlgumaFaixa = true;
					break;
				}
			}
			
			// Integer division drops the last five digits of the municipality code; for example,
			// 1234567 gives 12.
			int codigoUf = codigoMunicipio / 100000;
			boolean cepPertenceUF = false;
			List<FaixaCepUf> faixasCepUf = this.faixaCepUfBC.findByCodigoUf(codigoUf);
			for (FaixaCepUf faixaCepUf : faixasCepUf) {
				if ((cepBaseInformado >= faixaCepUf.getCepInicial()) && (cepBaseInformado <= faixaCepUf.getCepFinal())) {
					cepPertenceUF = true;
					break;
				}
			}
			
			// When no UF range matches, including when none is found, cepPertenceUF stays false,
			// so e0100 is reported even if a municipality range matched.
			if (!estaEmAlgumaFaixa && cepPertenceUF) {
				setAviso(Erro.e2718);
				return false;
			} else if (!cepPertenceUF) {
				setErro(Erro.e0100);
				return false;
			}
		}
		
		return true;
	}
}

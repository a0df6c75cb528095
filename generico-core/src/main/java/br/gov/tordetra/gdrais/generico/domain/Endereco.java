/*
 * Holds an address and phone number as ten text fields, each mapped to its own column and tagged
 * with an annotation from the custom validation package plus an @Alias label. The class has no
 * logic beyond accessors. clone gives a separate copy that can be edited without touching the
 * original. toString prints every field, so it yields the text used to spot edits.
 */
package br.gov.tordetra.gdrais.generico.domain;

import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.BairroValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CepValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ComplementoValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.DddValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.LogradouroValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.MunicipioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NomeMunicipioValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.NumeroValido;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.SiglaUfValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.TelefoneValido;
import br.gov.tordetra.gdrais.generico.validacao.util.Alias;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Endereço e telefone, embutido nas tabelas ESTABELECIMENTO e RESPONSAVEL com os mesmos nomes de
 * coluna.
 */
@Embeddable
public class Endereco implements Cloneable {

	/**
	 * All ten fields are String, and that is what lets clone stay shallow. A field of a mutable
	 * type added here would be shared between the original and its copy, so clone would then need
	 * to copy it by hand.
	 */
	@Column(name = "NO_LOGRADOURO")
	@LogradouroValido
	@Alias("Logradouro")
	private String logradouro;

	@Column(name = "NU_ENDERECO")
	@NumeroValido
	@Alias("Número")
	private String numero;

	@Column(name = "TX_COMPLEMENTO")
	@ComplementoValido
	@Alias("Complemento")
	private String complemento;

	@Column(name = "NO_BAIRRO")
	@BairroValido
	@Alias("Bairro")
	private String bairro;

	@Column(name = "NU_CEP")
	@CepValido
	@Alias("CEP")
	private String cep;

	/**
	 * The municipality code is kept as text, like the number, CEP, DDD and telephone, so no
	 * numeric conversion happens when reading or writing these columns.
	 */
	@Column(name = "CO_MUNICIPIO")
	@MunicipioValido
	@Alias("Código do Município")
	private String codigoMunicipio;

	@Column(name = "NO_MUNICIPIO")
	@NomeMunicipioValido
	@Alias("Nome do Município")
	private String nomeMunicipio;

	@Column(name = "SG_UF")
	@SiglaUfValida
	@Alias("UF")
	private String siglaUf;

	@Column(name = "NU_DDD")
	@DddValido
	@Alias("DDD")
	private String codigoDdd;

	@Column(name = "NU_TELEFONE")
	@TelefoneValido
	@Alias("Telefone")
	private String numeroTelefone;

	/**
	 * Cópia rasa: todos os atributos são String, imutáveis, então a cópia não compartilha estado
	 * mutável com o original.
	 */
	@Override
	public Endereco clone() {
		try {
			// Object.clone builds the new Endereco without calling a constructor and copies each
			// field reference as it is. Callers never get null here in practice, because the catch
			// branch cannot run.
			return (Endereco) super.clone();
		} catch (CloneNotSupportedException e) {
			// Não ocorre, pois a classe implementa Cloneable.
			return null;
		}
	}

	public String getLogradouro() {
		return logradouro;
	}

	/**
	 * Each setter stores the value exactly as given, including null or blank. No trimming,
	 * formatting or checking takes place in the accessors.
	 */
	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public String getNomeMunicipio() {
		return nomeMunicipio;
	}

	public void setNomeMunicipio(String nomeMunicipio) {
		this.nomeMunicipio = nomeMunicipio;
	}

	public String getSiglaUf() {
		return siglaUf;
	}

	public void setSiglaUf(String siglaUf) {
		this.siglaUf = siglaUf;
	}

	public String getCodigoDdd() {
		return codigoDdd;
	}

	public void setCodigoDdd(String codigoDdd) {
		this.codigoDdd = codigoDdd;
	}

	public String getNumeroTelefone() {
		return numeroTelefone;
	}

	public void setNumeroTelefone(String numeroTelefone) {
		this.numeroTelefone = numeroTelefone;
	}

	/**
	 * Lista os valores dos atributos; o toString de Estabelecimento o inclui, e a comparação que
	 * detecta alterações na tela depende desse texto.
	 */
	@Override
	public String toString() {
		// A field left out of this string is invisible to the change comparison that relies on it.
		// Any new field must be appended here too, or edits to it will go undetected.
		return "Endereco [logradouro=" + logradouro + ", numero=" + numero + ", complemento=" + complemento + ", bairro=" + bairro
				+ ", cep=" + cep + ", codigoMunicipio=" + codigoMunicipio + ", nomeMunicipio=" + nomeMunicipio + ", siglaUf=" + siglaUf
				+ ", codigoDdd=" + codigoDdd + ", numeroTelefone=" + numeroTelefone + "]";
	}

}

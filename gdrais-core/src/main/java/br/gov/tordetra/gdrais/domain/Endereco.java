/*
 * Holds one address as eleven String fields, each mapped to its column, marked with its own
 * validation annotation and labelled by an Alias for display. The getters and setters only pass
 * values through. clone gives an owner its own copy, so setting a field on one address leaves the
 * other untouched.
 */
package br.gov.tordetra.gdrais.domain;

import br.gov.tordetra.gdrais.validacao.custom.annotation.BairroValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CepValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ComplementoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DddValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.EmailValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.LogradouroValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.MunicipioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NomeMunicipioValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.NumeroValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SiglaUfValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TelefoneValido;
import br.gov.tordetra.gdrais.validacao.util.Alias;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Endereco do estabelecimento e do responsavel. Embedded without overrides, so ESTABELECIMENTO and
 * RESPONSAVEL carry the same column names. Every value is kept as text, as read from the file.
 */
@Embeddable
public class Endereco implements Cloneable {

	@LogradouroValido
	@Column(name = "NO_LOGRADOURO")
	@Alias("Logradouro")
	private String logradouro;

	/**
	 * The Alias texts use Unicode escapes, so the accented labels come out the same whatever
	 * encoding the source file is compiled with.
	 */
	@NumeroValido
	@Column(name = "NU_ENDERECO")
	@Alias("N\u00famero")
	private String numero;

	@ComplementoValido
	@Column(name = "TX_COMPLEMENTO")
	@Alias("Complemento")
	private String complemento;

	@BairroValido
	@Column(name = "NO_BAIRRO")
	@Alias("Bairro/Distrito")
	private String bairro;

	/**
	 * Kept as text, a CEP keeps any leading zeros that a numeric type would drop.
	 */
	@CepValido
	@Column(name = "NU_CEP")
	@Alias("CEP")
	private String cep;

	/**
	 * This is text, while Municipio keys on an Integer id, so relating this code to that table
	 * needs a conversion from the file's digits.
	 */
	@MunicipioValido
	@Column(name = "CO_MUNICIPIO")
	@Alias("C\u00f3digo do Munic\u00edpio")
	private String codigoMunicipio;

	/**
	 * Municipio.findByNome matches names exactly, so any difference from the table's name in case,
	 * accents or spacing finds no municipality.
	 */
	@NomeMunicipioValido
	@Column(name = "NO_MUNICIPIO")
	@Alias("Nome do Munic\u00edpio")
	private String nomeMunicipio;

	@SiglaUfValida
	@Column(name = "SG_UF")
	@Alias("UF")
	private String siglaUf;

	/**
	 * Held as text although the Ddd table keys on an Integer, so any comparison with it needs a
	 * numeric conversion.
	 */
	@DddValido
	@Column(name = "NU_DDD")
	@Alias("DDD")
	private String codigoDdd;

	@TelefoneValido
	@Column(name = "NU_TELEFONE")
	@Alias("Telefone")
	private String numeroTelefone;

	@EmailValido
	@Column(name = "TX_EMAIL")
	@Alias("E-mail")
	private String email;

	/**
	 * A shallow copy is enough here because every field is an immutable String.
	 */
	@Override
	public Endereco clone() {
		try {
			// Object.clone copies every field reference at once, so a field added later is copied
			// without changing this method. The result is a full copy only while every field stays
			// immutable.
			return (Endereco) super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached while the class implements Cloneable.
			return null;
		}
	}

	public String getLogradouro() {
		return logradouro;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		// Lists every field, and null ones appear as the word null, unlike Ocupacao.toString,
		// which leaves null fields out.
		return "Endereco [logradouro=" + logradouro + ", numero=" + numero + ", complemento=" + complemento + ", bairro="
				+ bairro + ", cep=" + cep + ", codigoMunicipio=" + codigoMunicipio + ", nomeMunicipio=" + nomeMunicipio
				+ ", siglaUf=" + siglaUf + ", codigoDdd=" + codigoDdd + ", numeroTelefone=" + numeroTelefone + ", email="
				+ email + "]";
	}

}

package br.gov.tordetra.gdrais.domain;

import javax.persistence.Embeddable;

/**
 * Contribuicao (associativa, sindical, assistencial ou confederativa): o CNPJ da entidade
 * beneficiaria e o valor. Embedded value with no identity of its own and no column names of its
 * own, so every embedding must override both columns; independent copies come from clone().
 */
@Embeddable
public class Contribuicao implements Cloneable {

	private String cnpj;

	/**
	 * Digits with implied cents, kept as text.
	 */
	private String valor;

	public Contribuicao() {
		super();
	}

	public Contribuicao(String cnpj, String valor) {
		this.cnpj = cnpj;
		this.valor = valor;
	}

	/**
	 * A shallow copy is enough here because both fields are immutable Strings.
	 */
	@Override
	public Contribuicao clone() {
		try {
			return (Contribuicao) super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached while the class implements Cloneable.
			return null;
		}
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	@Override
	public String toString() {
		return "Contribuicao [cnpj=" + cnpj + ", valor=" + valor + "]";
	}

}

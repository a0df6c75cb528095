/*
 * Sorts a file's validation into four size categories, each with a numeric group and a message for
 * the user. getCategoria maps a group number back to its constant and returns null for any number
 * other than 0 to 3.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import java.util.HashMap;
import java.util.Map;

public enum ValidacaoCategoria {

	GRANDE_AGENDADO(0, "Dado o volume de dados do arquivo, sua validação foi agendada"), GRANDE(1,
			"Dado o volume de dados do arquivo, sua validação deve ser realizada em alguns minutos"), MEDIO(2,
			"A validação do arquivo deve ser realizada em poucos minutos"), PEQUENO(3, "A validação do arquivo deve ser realizada em poucos instantes");

	private ValidacaoCategoria(int grupo, String mensagem) {
		this.grupo = grupo;
		this.mensagem = mensagem;
	}

	public int valor() {
		return grupo;
	}

	public String mensagem() {
		return mensagem;
	}

	private int grupo;

	private String mensagem;

	/**
	 * Filled once when the class loads, from values(), keyed by each constant's group number.
	 */
	private static final Map<Integer, ValidacaoCategoria> lookup = new HashMap<Integer, ValidacaoCategoria>();

	static {
		for (ValidacaoCategoria categoria : ValidacaoCategoria.values()) {
			lookup.put(categoria.valor(), categoria);
		}
	}

	public static ValidacaoCategoria getCategoria(int valor) {
		return lookup.get(valor);
	}

}

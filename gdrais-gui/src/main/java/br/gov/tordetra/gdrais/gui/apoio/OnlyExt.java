/*
 * Accepts a file name only if it passes three tests: a case-sensitive prefix, an extension matched
 * ignoring case, and an exact length, which defaults to 32 characters when null is given.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import java.io.File;
import java.io.FilenameFilter;

public class OnlyExt implements FilenameFilter {
	private final int TAMANHO_PADRAO = 32;
	private String extensao;
	private String iniciaCom;
	private Integer tamanho;

	public OnlyExt(String iniciaCom, String extensao) {
		this(iniciaCom, extensao, null);
	}

	public OnlyExt(String iniciaCom, String extensao, Integer tamanho) {
		this.extensao = "." + extensao.toLowerCase();
		this.iniciaCom = iniciaCom;
		if (null == tamanho) {
			tamanho = TAMANHO_PADRAO;
		}
		this.tamanho = tamanho;
	}

	public boolean accept(File dir, String nome) {
		// With prefix "AB" and extension "TXT", a 32-character name "AB...x.Txt" passes, while
		// "ab...x.txt" fails the prefix test.
		return nome.startsWith(iniciaCom) && nome.toLowerCase().endsWith(extensao) && nome.length() == tamanho;
	}

}

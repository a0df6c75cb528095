/*
 * Accepts file names that have the given prefix, the given extension in any letter case, and an
 * exact total length, which defaults to 32 characters.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtro para lista de arquivos por extensão
 * 
 *
 */
public class OnlyExt implements FilenameFilter {

	private final int TAMANHO_PADRAO = 32;
	
	private String extensao;
	private String iniciaCom;
	private Integer tamanho;
	
	public OnlyExt(final String iniciaCom, final String extensao) {
		this(iniciaCom, extensao, null);
	}
	
	public OnlyExt(final String iniciaCom, final String extensao, final Integer tamanho) {
		this.extensao = "." + extensao.toLowerCase();
		this.iniciaCom = iniciaCom;
		// For example, with prefix "ABC" and extension "TXT", a 32-character name ending in ".txt"
		// passes, but the same name at 31 characters fails.
		this.tamanho = (null == tamanho ? TAMANHO_PADRAO : tamanho);
	}

	/**
	 * Verifica se o nome do arquivo deve ser aceito
	 */
	public boolean accept(File diretorio, String nome) {
		// The prefix test is case-sensitive, unlike the extension test.
		return 
				nome.startsWith(iniciaCom)
				&& nome.toLowerCase().endsWith(extensao)
				&& (nome.length() == tamanho);
	}
}

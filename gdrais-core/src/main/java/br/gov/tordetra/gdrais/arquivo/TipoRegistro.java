package br.gov.tordetra.gdrais.arquivo;

/**
 * Single-character codes written into each line to mark its record type.
 */
public interface TipoRegistro {
	/** Tipo de registro responsável (cabeçalho) */
	public static final String RESPONSAVEL = "0";
	/** Tipo de registro estabelecimento */
	public static final String ESTABELECIMENTO = "1";
	/** Tipo de registro vinculo */
	public static final String VINCULO = "2";
	/** Tipo de registro final */
	public static final String FINAL = "9";
}

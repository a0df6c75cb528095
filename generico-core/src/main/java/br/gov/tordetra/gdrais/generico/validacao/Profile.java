package br.gov.tordetra.gdrais.generico.validacao;

/**
 * Interface fields are implicitly public static final. As compile-time constants they are inlined
 * into callers, so changing a value requires those callers to be recompiled.
 */
public interface Profile {
	/** 
	 * Profile padrão, onde são realizadas todas as verificações de estrutura, arquivo
	 */
	public static final String DEFAULT = "default";

	/** 
	 * Profile utilizado pela WEB, Recepção, onde os registros já vem em ArrayLists.
	 * Apenas verificações estruturais são executadas, sendo desconsiderada toda a lógica
	 * de validação, levando em conta que os arquivos já passaram pela validação da GDRAIS
	 */
	public static final String ESTRUTURA = "estrutura";
	
	/*
	 * Profile utilizado pela redistribuição para declarar o protocolo final no DCTF.
	 * Neste caso o arquivo é importado de uma tabela do RAIS13 e não deve passar pelas
	 * regras como validação pois já foi validado ao ser importado para o banco.
	 */
	public static final String ARQUIVO = "arquivo";
	
    /* 
     * Profile utilizado pela importacao de arquivo no processoSeletivo
     * Neste caso o arquivo é importado um parametro a partir de uma lista de arquivos
     */
    public static final String IMPORTACAO = "importacao";
}

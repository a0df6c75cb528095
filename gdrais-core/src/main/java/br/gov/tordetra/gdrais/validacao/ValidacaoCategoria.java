/*
 * Lists validation size categories, each pairing a group number with the message shown to the
 * user, and a static map built once from values() resolves a number back to its category.
 */
package br.gov.tordetra.gdrais.validacao;

import java.util.HashMap;
import java.util.Map;

public enum ValidacaoCategoria {
    
    GRANDE_AGENDADO(0, "Dado o volume de dados do arquivo, sua validação foi agendada"),
    GRANDE(1, "Dado o volume de dados do arquivo, sua validação deve ser realizada em alguns minutos"),
    MEDIO(2, "A validação do arquivo deve ser realizada em poucos minutos"),
    PEQUENO(3, "A validação do arquivo deve ser realizada em poucos instantes");
    
    private static final Map<Integer, ValidacaoCategoria> lookup = new HashMap<Integer, ValidacaoCategoria>();
    
    static {
        for (ValidacaoCategoria categoria : ValidacaoCategoria.values()) {
            lookup.put(categoria.valor(), categoria);
        }
    }
    
    private int grupo;
    private String mensagem;
    
    ValidacaoCategoria(int grupo, String mensagem) {
        this.grupo = grupo;
        this.mensagem = mensagem;
    }
    
    public int valor() {
        return this.grupo;
    }
    
    public String mensagem() {
        return this.mensagem;
    }
    
    /**
     * Returns null for any number with no category, such as 4 or -1.
     */
    public static ValidacaoCategoria getCategoria(int valor) {
        return lookup.get(valor);
    }
    
}

/*
 * Maps each application image to a classpath resource path under imagens/ and loads it as a Swing
 * ImageIcon on request. Each path is fixed when its constant is built. A static map, filled once
 * at class load from values(), serves the static getPath lookup, while getIcon resolves the path
 * through the class loader.
 */
package br.gov.tordetra.gdrais.gui.enumerator;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Descreve os icones utilizados na aplicação
 *
 */
public enum Icone {
    /**
     * Paths are relative to imagens/; e.g. ABRIR_DECLARACAO resolves to imagens/icones/Open24.gif.
     */
    ABRIR_DECLARACAO("icones/Open24.gif"),
    AJUDA("icones/Help24.gif"),
    ANALISAR_ARQUIVO("icones/Zoom24.gif"),
    AVANCAR("icones/Forward16.gif"),
    BRASAO("brasao.jpg"),
    CONSULTAR_ARQUIVO("icones/SaveAll24.gif"),
    DADOS_RESPONSAVEL("icones/About24.gif"),
    DECLARACAO_COM_CERTIFICADO("icones/c.gif"),
    DECLARACAO_EM_ANALISE("icones/a.gif"),
    DECLARACAO_GRAVADA("icones/g.gif"),
    DECLARACAO_INVALIDA("icones/i.gif"),
    /**
     * Shares icones/r.gif with DECLARACAO_RETIFICADORA, so both show the same image.
     */
    DECLARACAO_REJEITADA("icones/r.gif"),
    DECLARACAO_RETIFICADORA("icones/r.gif"),
    DECLARACAO_TRANSMITIDA("icones/t.gif"),
    EXCLUIR_DECLARACAO("icones/Delete24.gif"),
    ICONE_APLICACAO("icones/icone.gif"),
    IMAGEM_ANALISAR_ARQUIVO("icones/analisador.gif"),
    IMPORTAR("icones/Import24_2.gif"),
    IMPRIMIR_RELATORIO("icones/Print24.gif"),
    INCONSISTENCIA("icones/Refresh24.gif"),
    LUPA("icones/lupa.gif"),
    NOVA_DECLARACAO("icones/New24.gif"),
    PASTA("icones/folder2.gif"),
    PESQUISA_SATISFACAO("icones/Preferences24.gif"),
    SALVAR_COMO("icones/SaveAs24.gif"),
    SALVAR("icones/Save24.gif"),
    SETA_ABAIXO("setabaixo.gif"),
    SETA_ACIMA("setacima.gif"),
    TRANSMITIR("icones/lightning24.gif"),
    VOLTAR("icones/Back16.gif");
    
    private final String icone;
    private final String root = "imagens/";
    private static final Map<Icone, String> lookup = new HashMap<>();
    
    static {
        // Runs after every constant is constructed, so each values() entry already has its full
        // path.
        for (Icone error : Icone.values()) {
            lookup.put(error, error.getPath());
        }
    }
    
    private Icone(String caminho) {
         icone = "imagens/".concat(caminho);
    }
    
    public String getPath() {
        return icone;
    }
    
    /**
     * Builds a new ImageIcon on each call, reading the resource through this enum's class loader.
     */
    public ImageIcon getIcon() {
        return new ImageIcon(this.getClass().getClassLoader().getResource(icone));
    }
    
    public static String getPath(Icone icon) {
        return lookup.get(icon);
    }
    
    public static ImageIcon getIcon(Icone icon) {
        return icon.getIcon();
    }
    
}

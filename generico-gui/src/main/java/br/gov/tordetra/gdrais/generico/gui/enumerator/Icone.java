/*
 * Maps each screen icon to an image path under "imagens/" and loads it from the classpath on
 * request. The constructor builds the full path, and a static map filled after all constants exist
 * answers the static getPath lookup. getIcon creates a new ImageIcon on each call instead of
 * caching the image. DECLARACAO_REJEITADA and DECLARACAO_RETIFICADORA point to the same file.
 */
package br.gov.tordetra.gdrais.generico.gui.enumerator;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public enum Icone {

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
    /**
     * An instance initializer runs before the constructor body, so this prefix is already set when
     * the constructor concatenates it.
     */
    private final String root = "imagens/";

    // static HashMap used as "cache" for already resolved paths.
    private final static Map<Icone, String> lookup = new HashMap<Icone, String>();

    static {
        // Runs after every constant has been constructed, so each entry holds the full prefixed
        // path.
        for (Icone icone : values()) {
            lookup.put(icone, icone.getPath());
        }
    }

    Icone(String caminho) {
        this.icone = root.concat(caminho);
    }

    public String getPath() {
        return icone;
    }

    public ImageIcon getIcon() {
        // Resolves the path through the class loader, so it is read relative to the classpath
        // root, not the working directory.
        return new ImageIcon(getClass().getClassLoader().getResource(icone));
    }

    public static String getPath(Icone icone) {
        return lookup.get(icone);
    }

    public static ImageIcon getIcon(Icone icone) {
        return icone.getIcon();
    }

}

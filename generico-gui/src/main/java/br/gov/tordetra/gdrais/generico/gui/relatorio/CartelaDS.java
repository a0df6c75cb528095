/*
 * Feeds a report with one row per line of the text resource named by Config.ARQUIVO_CARTELA, read
 * as UTF-8. Each line's first character is a page code that getPagina returns and getSubTitulo
 * maps to a section title, and the rest is the content getLinha returns. The reader is opened in
 * the constructor and closed once readLine returns null.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CartelaDS extends RelatorioDS {
    private BufferedReader leitor;
    private String linha;

    public CartelaDS() {
        openFile();
    }

    public Object objetoAssociado(String nome) {
        return this;
    }

    public boolean posicionaProximo() {
        boolean encontrou = false;

        // Opens again only when the constructor's attempt left no reader.
        if (leitor == null) {
            openFile();
        }

        linha = readNext();

        if (linha == null) {
            closeFile();
        } else {
            encontrou = true;
        }

        return encontrou;
    }

    private void openFile() {
        try {
            // Class-relative lookup, so a name without a leading "/" resolves in this class's
            // package; any failure, such as a missing resource, is swallowed and leaves leitor as
            // it was.
            InputStream is = this.getClass().getResourceAsStream(Config.ARQUIVO_CARTELA);
            leitor = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        } catch (Exception e) {
        }
    }

    private String readNext() {
        try {
            return leitor.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    private void closeFile() {
        try {
            if (leitor.getClass() != null) {
                leitor.close();
            }
        } catch (Exception e) {
        }
    }

    public String getAnoBase() {
        return Integer.toString(Config.ANO_BASE);
    }

    public String getPagina() {
        // Example: line "3ABC" gives page "3", content "ABC" and subtitle "Registro Tipo Um"; an
        // empty line makes these methods throw.
        return linha.substring(0, 1);
    }

    public String getLinha() {
        return linha.substring(1);
    }

    public String getSubTitulo() {
        // Codes 4 and 5 share a subtitle; code 1 and any unknown code give an empty one.
        switch (linha.charAt(0)) {
        case '1': {
            return "";
        }
        case '2': {
            return "Registro Tipo Zero";
        }
        case '3': {
            return "Registro Tipo Um";
        }
        case '4': {
            return "Registro Tipo Dois";
        }
        case '5': {
            return "Registro Tipo Dois";
        }
        case '6': {
            return "Registro Tipo Nove";
        }

        default:
            return "";
        }
    }
    
    public String getVersao(){
        return Integer.toString(Config.ANO_BASE) + "." + Config.VERSAO_APLICACAO;
    }
    
    public String getExercicio(){
        return Integer.toString(Config.ANO_BASE);
    }
}

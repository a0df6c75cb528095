/*
 * Keeps key/value settings in a Java properties file named gdrais.ini in the working directory,
 * read once when the class initializes and fully rewritten by each set. All state is static and
 * reached through the single instance from getInstance. The file is not created when absent:
 * getInputStream then throws a RuntimeException, which is not caught by the IOException handler
 * and so fails class initialization.
 */
package br.gov.tordetra.gdrais.generico.gui.infraestrutura;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Properties;

public final class Propriedades {

    private static Propriedades propriedades = new Propriedades();

    private static Properties properties = new Properties();

    private static String nomeArquivo = "gdrais.ini";

    private Propriedades() {
    }

    public static Propriedades getInstance() {
        return propriedades;
    }

    public String get(String chave) {
        return properties.getProperty(chave);
    }

    public void set(String chave, String valor) {
        // The in-memory value changes before the save; a failed save leaves it changed in memory
        // but not on disk and surfaces as a RuntimeException.
        properties.setProperty(chave, valor);
        
        try {
            OutputStream os = getOutputStream();
            try {
                // store writes every key plus a date comment line; the null argument adds no
                // further comment.
                properties.store(os, null);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            
            throw new RuntimeException("Erro ao gravar arquivo de ini.");
        }
    }
    
    private static File getArquivo() throws URISyntaxException{
        // Relative path, resolved against the process working directory.
        return new File(nomeArquivo);
    }

    private static InputStream getInputStream() {
        try {
            return new FileInputStream(getArquivo());
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
        } catch (URISyntaxException e) {
            throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
        }
    }

    private static OutputStream getOutputStream() {
        try {
            return new FileOutputStream(getArquivo());
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Arquivo de Propriedades FileOutputStream '" + nomeArquivo + "' não encontrado");
        } catch (URISyntaxException e) {
            throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
        }
    }

    static {
        try {
            //captura leitura do arquivo.
            InputStream isIni = getInputStream();
            try {
                //carrega as propriedades.
                properties.load(isIni);
            } finally {
                //finaliza leitura.
                isIni.close();
            }

        } catch (IOException e) {

            // Drops partly loaded keys before class initialization fails.
            properties.clear();

            throw new RuntimeException("Erro ao ler arquivo ini." + e);

        }
    }
}

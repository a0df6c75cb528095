package br.gov.tordetra.gdrais.gui.infraestrutura;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Properties;

/**
 * Classe para acessar dados genéricos do programa GDRAIS, gravados no arquivo gdrais.ini.
 * 
 */
public final class Propriedades {
	
	private static Propriedades propriedades;
	private static Properties p;
	
	private static String nomeArquivo = "gdrais.ini";
	
	static {
        propriedades = new Propriedades();
        p = new Properties();
        try  {
        	// Unlike drivers.ini, gdrais.ini is not created when missing. The
        	// FileNotFoundException becomes a RuntimeException, and the class fails to initialize.
        	InputStream in = getInputStream();
	        try {
	        	p.load(in);
	        } finally {
	        	in.close();
	        }
        } catch (IOException e) {
            p.clear();
            throw new RuntimeException("Erro ao ler arquivo ini." + e);
        }
    }
	
	/**
     * Construtor privado; a instância única é obtida por getInstance().
     */
    private Propriedades() {
        super();
    }

    /**
	 * Retorna o objeto único que contém as propriedades lidas da aplicação.
	 * @return Propriedades instância única de propriedades.
	 */
	public static Propriedades getInstance() {

		return propriedades;
	}
	
	/**
	 * Retorna uma propriedade já setada ou a cria com o valor "false".
	 * @return valor da propriedade.
	 */
	public String get(String nomePropriedade) {
		// Reading an unknown key has a side effect: it stores "false" and rewrites gdrais.ini.
		if (!p.containsKey(nomePropriedade))
			set(nomePropriedade,"false");
        return p.getProperty(nomePropriedade);
	}
	
	/**
	 * Grava uma nova propriedade no arquivo ini.
	 * 
	 * @param chave
	 * @param valor 
	 */
	public void set(String chave, String valor){
		
		p.setProperty(chave, valor);
		
		
		try {
			// Rewrites the whole file on every call. Even with a null comment, Properties.store
			// writes a timestamp comment line first.
			OutputStream out = getOutputStream();
			try {
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Erro ao gravar arquivo de ini.");
	 	}
	}
	
	/**
	 * Carrega o arquivo.
	 * @return File
	 * @throws URISyntaxException 
	 */
	private static File getArquivo() throws URISyntaxException{
		
		// The path is relative and resolves against the process working directory.
		return new File(nomeArquivo);
	}
	
	/**
	 * Carrega o arquivo.
	 * @return InputStream
	 */
	private static InputStream getInputStream() {
		try {
			return new FileInputStream(getArquivo());
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
 		} catch (URISyntaxException e) {
			throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
		}		
	}
	
	/**
	 * Carrega o arquivo.
	 * @return OutputStream
	 */
	private static OutputStream getOutputStream() {
		try {
			return new FileOutputStream(getArquivo());
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Arquivo de Propriedades FileOutputStream '" + nomeArquivo + "' não encontrado");
 		} catch (URISyntaxException e) {
			throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
		}		
	}
	
}

package br.gov.tordetra.gdrais.gui.infraestrutura;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.ini4j.Profile;
import org.ini4j.Wini;

/**
 * Classe para acessar dados do programa GDRAIS. Define o caminho dos drivers do token.
 * 
 */
public final class DriversTokens {
	
	private static DriversTokens propriedades;
	private static Wini p;
	
	private static String nomeArquivo = "drivers.ini";
	
	private static String osName = "windows";
	
	static {
        // The instance is created before the ini is loaded, so its get and set calls below depend
        // on p and osName being assigned first.
        propriedades = new DriversTokens();
        p = new Wini();
        try  {
        	InputStream in = DriversTokens.getInputStream();
	        try {
	        	p.load(in);
	        } finally {
	        	in.close();
	        }
	        // Any OS name containing "Windows" selects the windows section. Every other system,
	        // macOS included, uses linux.
	        osName = ((System.getProperty("os.name").indexOf("Windows") != -1) ? "windows" : "linux");
	        // When the current OS section has no entries, a default Aladdin driver path is written
	        // back to drivers.ini.
	        if (propriedades.get().size()==0){
	        	if (osName.equals("windows"))
	        		propriedades.set("Aladdin", "C:\\WINDOWS\\system32\\eTPKCS11.dll");
	        	else
	        		propriedades.set("Aladdin", "/usr/lib/libeTPkcs11.so");
		    }
        } catch (IOException e) {
            p.clear();
            throw new RuntimeException("Erro ao ler arquivo ini." + e);
        }
    }
	
    private DriversTokens() {
        super();
    }

    /**
	 * Retorna o objeto único que contém as propriedades lidas da aplicação.
	 * @return Propriedades instância única de propriedades.
	 */
	public static DriversTokens getInstance() {

		return propriedades;
	}
	
	/**
	 * Retorna as propriedades da seção do ini correspondente ao sistema operacional.
	 * @return Map lista objetos.
	 */
	public Map<String, String> get() {
		
		// Section names are matched ignoring case, but set always writes to the lowercase osName
		// section.
		Set<Map.Entry<String,Profile.Section>> entradas = p.entrySet();
		
		Map<String, String> ret = new HashMap<String, String>();
		for (Map.Entry<String, Profile.Section> entrada: entradas){
			if (entrada.getKey().toLowerCase().equals(osName)){
				Profile.Section sessao = entrada.getValue();
				
				Set<Map.Entry<String,String>> props = sessao.entrySet();
				for (Map.Entry<String,String> propriedade: props){
					// Backslashes become forward slashes, so "C:\WINDOWS\system32\eTPKCS11.dll" is
					// returned as "C:/WINDOWS/system32/eTPKCS11.dll".
					ret.put(propriedade.getKey(), propriedade.getValue().replace('\\', '/'));
				}
			}
		}
		return ret;
	}
	
	/**
	 * Grava uma nova propriedade no arquivo ini.
	 * 
	 * @param chave
	 * @param valor 
	 */
	public void set(String chave, String valor){
		
		// The whole ini file is rewritten on every call.
		p.put(osName, chave, valor);
		
		try {
			OutputStream out = DriversTokens.getOutputStream();
			try {
				p.store(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Erro ao gravar arquivo de ini.");
	 	}
	}
	
	/**
	 * Carrega o arquivo, criando-o se não existir.
	 * @return File
	 * @throws URISyntaxException 
	 * @throws IOException 
	 */
	private static File getArquivo() throws URISyntaxException, IOException{
		
		// The path is relative and resolves against the process working directory. An empty file
		// is created when it is missing, so the first load does not fail.
		File f=new File(nomeArquivo);
		if(!f.exists()){
			f.createNewFile();
		}
		return f;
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
		} catch (IOException e) {
			throw new RuntimeException("Não foi possível criar arquivo '" + nomeArquivo + "'");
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
		} catch (IOException e) {
			throw new RuntimeException("Não foi possível criar arquivo '" + nomeArquivo + "'");
		}		
	}
	
}

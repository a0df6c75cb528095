/*
 * Keeps an INI file named drivers.ini in the working directory, whose section matching the
 * operating system maps names to native library paths; it is read once at class load and rewritten
 * whole on every change. The static block loads the file (creating it empty if absent), detects
 * the OS, and seeds an "Aladdin" entry when that OS section is empty. get copies the current OS
 * section with backslashes turned into forward slashes, while set writes an entry into that
 * section and saves the whole INI back to disk. All state is static, shared through the single
 * instance.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.ini4j.Profile;
import org.ini4j.Wini;

public final class DriversTokens {

    /**
     * Static fields initialize in textual order, so ini, nomeArquivo and osName are already set
     * when the static block below calls get and set on this instance.
     */
    private static DriversTokens propriedades = new DriversTokens();

    //inicializa o objeto de propriedades (arquivo .ini).
    private static Wini ini = new Wini();
    
    //nome arquivo ini.
    private static String nomeArquivo = "drivers.ini";

    /**
     * Overwritten in the static block after the file is loaded; section names are matched against
     * it in lower case.
     */
    private static String osName = "windows";

    private DriversTokens() {
    }

    public static DriversTokens getInstance() {
        return propriedades;
    }

    public Map<String,String> get() {
        Set<Map.Entry<String, Profile.Section>> sessoes = ini.entrySet();
        Map<String,String> ret = new HashMap<String,String>();

        for (Map.Entry<String, Profile.Section> sessao : sessoes) {
            // Section names are lower-cased first, so "[Windows]" and "[windows]" both match; if
            // two sections match, entries from whichever is visited last win for equal keys.
            if (sessao.getKey().toLowerCase().equals(osName)) {
                for (Map.Entry<String, String> entrada : sessao.getValue().entrySet()) {
                    // Example: "C:\WINDOWS\system32\x.dll" is returned as
                    // "C:/WINDOWS/system32/x.dll"; the stored file keeps the backslashes.
                    ret.put(entrada.getKey(), entrada.getValue().replace('\\', '/'));   
                }
            }
        }
        return ret;
    }

    public void set(String chave, String valor) {
        // The in-memory entry changes first; if saving fails it stays changed though the file is
        // not updated, and the caller gets a RuntimeException.
        ini.put(osName, chave, valor);
        
        try {
            OutputStream osIni = getOutputStream();
            try {
                ini.store(osIni);
            } finally {
                osIni.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Erro ao gravar arquivo de ini.");
        }
    }
    
    //busca arquivo de ini. 
    private static File getArquivo() throws URISyntaxException, IOException{
        
        File arquivo = new File(nomeArquivo);
        if (!arquivo.exists()) {
            // A newly created empty file gives the static block no sections, so the default driver
            // entry gets seeded.
            arquivo.createNewFile();
        }
        
        return arquivo;
    }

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

    private static OutputStream getOutputStream() {
        try {
            // FileOutputStream truncates the file, so store rewrites it entirely from the
            // in-memory INI.
            return new FileOutputStream(getArquivo());
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Arquivo de Propriedades FileOutputStream '" + nomeArquivo + "' não encontrado");
        } catch (URISyntaxException e) {
            throw new RuntimeException("Arquivo de Propriedades FileInputStream '" + nomeArquivo + "' não encontrado");
        } catch (IOException e) {
            throw new RuntimeException("Não foi possível criar arquivo '" + nomeArquivo + "'");
        }
    }

    static {
        try {
            //captura leitura do arquivo(fluxo de entrada).
            InputStream isIni = getInputStream();

            try {
                //carrega ini.
                ini.load(isIni);
            } finally {
                //finaliza leitura.
                isIni.close();
            }
            // Until this line osName holds its default "windows"; any os.name containing "Windows"
            // maps to windows, all others to linux.
            osName = System.getProperty("os.name").indexOf("Windows") != -1 ? "windows" : "linux";
            
            // Seeding goes through set, so the default entry is also written to disk at once.
            if (propriedades.get().size() == 0) {
                if (osName.equals("windows")) {
                    propriedades.set("Aladdin", "C:\\WINDOWS\\system32\\eTPKCS11.dll");
                } else {
                    propriedades.set("Aladdin", "/usr/lib/libeTPkcs11.so"); 
                }
            }

        } catch (IOException e) {

            // Drops partly loaded content before class initialization fails.
            ini.clear();

            throw new RuntimeException("Erro ao ler arquivo ini." + e);

        }
    }
}

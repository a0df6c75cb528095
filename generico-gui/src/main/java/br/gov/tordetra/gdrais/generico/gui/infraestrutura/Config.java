/*
 * Loads two classpath properties resources into one shared Properties object during class
 * initialization and copies selected keys into public static fields, parsing numbers and booleans
 * along the way. The GUI settings resource is loaded and read before the build resource is loaded,
 * so keys from the second load add to the same map and overwrite equal keys only for reads made
 * after it. A missing resource or read error is only logged as fatal and loading continues, so a
 * later Integer.parseInt on an absent key throws and class initialization fails. getProperty
 * exposes the same merged map to other code.
 */
package br.gov.tordetra.gdrais.generico.gui.infraestrutura;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Config {
    private static Logger log = Logger.getLogger(Config.class);
    /**
     * Shared by both loads; the second load adds to and overwrites keys from the first rather than
     * replacing the map.
     */
    private static Properties properties = new Properties();

    public static final String VERSAO_APLICACAO;
    public static String VERSAO_BUILD;
    public static String DATA_APLICACAO;
    public static int ANO_BASE;
    public static int ANO_BANCO;
    public static final int ANO_LIMITE_MINIMO = 1976;
    public static final int ANO_LIMITE_MINIMO_IMPORTACAO = 2010;
    public static final int ANO_INICIO_CREA_RETIFICACAO = 2002;

    public static final int LIMITE_ERROS;
    public static final int LIMITE_AVISOS;
    public static final int LIMITE_CERTIFICADO;
    public static final int LIMITE_PERCENTUAL;
    public static final int LIMITE_REGISTROS_IMPORTACAO;

    public static final String ENDPOINT_RECEPCAO;
    public static final String ARQUIVO_HELP;
    public static final String ARQUIVO_CARTELA;
    public static final String ARQUIVO_EXTENSAO_DECLARACAO;
    public static final String ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO;
    public static final String SITUACAO_APLICACAO;
    
    public static final boolean VERIFICAR_REVOGACAO;

    public static boolean VERIFICAR_OBRIGATORIEDADE_CERTIFICADO;

    private Config() {
    }

    static {

        // Must run before any getProperty below; the numeric keys are required, since
        // Integer.parseInt on a missing (null) key throws NumberFormatException.
        carregaFileProperties("gdrais.gui.properties");

        VERSAO_APLICACAO = getProperty("versaoAplicacao");
        ANO_BASE = Integer.parseInt(getProperty("anoBase"));
        ANO_BANCO = Integer.parseInt(getProperty("anoBanco"));
        LIMITE_ERROS = Integer.parseInt(getProperty("limiteErros"));
        LIMITE_AVISOS = Integer.parseInt(getProperty("limiteAvisos"));
        LIMITE_CERTIFICADO = Integer.parseInt(getProperty("limiteCertificado"));
        LIMITE_PERCENTUAL = Integer.parseInt(getProperty("limitePercentual"));
        LIMITE_REGISTROS_IMPORTACAO = Integer.parseInt(getProperty("limiteRegistrosImportacao"));
        ENDPOINT_RECEPCAO = getProperty("endpointRecepcao");
        ARQUIVO_HELP = getProperty("nomeArquivoHelp");
        ARQUIVO_CARTELA = getProperty("arquivoCartela");
        ARQUIVO_EXTENSAO_DECLARACAO = getProperty("arquivoExtensaoDeclaracao");
        ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO = getProperty("arquivoExtensaoControleTransmissao");
        SITUACAO_APLICACAO = getProperty("situacaoAplicacao");
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing key gives
        // false.
        VERIFICAR_REVOGACAO = Boolean.parseBoolean(getProperty("verificarRevogacao"));

        carregaFileProperties("gdrais.build.properties");

        String timestamp = getProperty("gdrais.build.timestamp");
        // When the timestamp starts with "$" a fixed pattern text is shown instead; otherwise its
        // first 16 characters are kept, so a shorter timestamp throws
        // StringIndexOutOfBoundsException and a missing key throws NullPointerException here.
        if (timestamp.startsWith("$")) {
            DATA_APLICACAO = "dd/mm/aaaa";
        } else {
            DATA_APLICACAO = timestamp.substring(0, 16);
        }

        String versaoBuild = getProperty("gdrais.build.version");
        // The "$" test is made on the timestamp, not on the version, and decides whether the build
        // version falls back to VERSAO_APLICACAO.
        if (timestamp.startsWith("$")) {
            VERSAO_BUILD = VERSAO_APLICACAO;
        } else {
            VERSAO_BUILD = versaoBuild;
        }

        String verificarCertificado = getProperty("verificarObrigatoriedadeCertificado");
        // Unlike verificarRevogacao this comparison is case-sensitive, so "TRUE" gives false, as
        // does a missing key.
        if (verificarCertificado != null && verificarCertificado.equals("true")) {
            VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = true;
        } else {
            VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = false;
        }
    }

    private static void carregaFileProperties(String nomeArquivo) {
        // Resolved through the class loader, so the name is taken from the classpath root.
        InputStream stream = Config.class.getClassLoader().getResourceAsStream(nomeArquivo);
        if (stream == null) {
            log.fatal("arquivo " + nomeArquivo + " não encontrado");
        } else {
            try {
                properties.load(stream);
            } catch (IOException e) {
                log.fatal("erro de acesso ao arquivo " + nomeArquivo);
            } finally {
                try {
                    // Runs whether load succeeded or failed; a close error is ignored.
                    stream.close();
                } catch (IOException e) {
                    //nao faz nada
                }
            }
        }
    }

    public static String getProperty(String chave) {
        return properties.getProperty(chave);
    }

}

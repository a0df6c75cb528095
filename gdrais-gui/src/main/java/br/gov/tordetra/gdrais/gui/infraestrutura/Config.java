package br.gov.tordetra.gdrais.gui.infraestrutura;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Classe com métodos para obter propriedades localizadas nos arquivos
 * gdrais.gui.properties e gdrais.build.properties.
 *
 */
public class Config {

    private static Logger log = Logger.getLogger(Config.class);
    private static Properties p;

	/** Versão atual do sistema **/
	public static final String VERSAO_APLICACAO; 	
	
	/** Data de Build do sistema**/
	public static String DATA_APLICACAO;
    
	/** Versão de build do sistema **/
	public static String VERSAO_BUILD; 
	
	/** Ano-Base atual da aplicação **/
	public static final int ANO_BASE;
	
	/** Número máximo de erros por arquivo RAIS **/
	public static final int LIMITE_ERROS;

	/** Número máximo de avisos por arquivo RAIS **/
	public static final int LIMITE_AVISOS;
	
	/** Número de dias de aviso de certificado próximo do vencimento**/
	public static final int LIMITE_CERTIFICADO;

	/** Limite percentual **/
	public static final int LIMITE_PERCENTUAL;
	
	/** Número de registros processados por importação **/
	public static final int LIMITE_REGISTROS_IMPORTACAO;
	
	/** URL de serviço de recepção da RAIS **/
	public static final String ENDPOINT_RECEPCAO;
	
	/** Nome do arquivo de ajuda da aplicação **/
	public static final String ARQUIVO_HELP;
	
	/** Extensão do arquivo de declaração **/
	public static final String ARQUIVO_EXTENSAO_DECLARACAO;
	
	/** Extensão do arquivo de controle de transmissão **/
	public static final String ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO;
	
	/** Indicador de situação do ambiente **/
	public static final String SITUACAO_APLICACAO;
	
	/** Indicador de verificação do status de revogação **/
	public static final boolean VERIFICAR_REVOGACAO;

	/** Indicador de que o certificado é obrigatório ou não **/
	public static boolean VERIFICAR_OBRIGATORIEDADE_CERTIFICADO;
	
	/** Indicador do ano de banco de dados **/
	public static int ANO_BANCO;
	
    static {
        // Both files are loaded into this same object, so a key in gdrais.build.properties
        // replaces one of the same name from gdrais.gui.properties.
        p = new Properties();
        
        // gdrais.gui.properties
        carregaFileProperties("gdrais.gui.properties");
        
        VERSAO_APLICACAO = getProperty("versaoAplicacao");
        // A missing or non-numeric integer key makes Integer.parseInt throw, which aborts class
        // initialization and leaves Config unusable.
        ANO_BASE = Integer.parseInt(getProperty("anoBase"));
        LIMITE_ERROS = Integer.parseInt(getProperty("limiteErros"));
        LIMITE_AVISOS = Integer.parseInt(getProperty("limiteAvisos"));  
        LIMITE_CERTIFICADO = Integer.parseInt(getProperty("limiteCertificado")); 
		LIMITE_PERCENTUAL = Integer.parseInt(getProperty("limitePercentual"));
		LIMITE_REGISTROS_IMPORTACAO = Integer.parseInt(getProperty("limiteRegistrosImportacao")); 
        ENDPOINT_RECEPCAO = getProperty("endpointRecepcao");
        ARQUIVO_HELP = getProperty("nomeArquivoHelp");
        ARQUIVO_EXTENSAO_DECLARACAO = getProperty("arquivoExtensaoDeclaracao");
        ARQUIVO_EXTENSAO_CONTROLE_TRANSMISSAO = getProperty("arquivoExtensaoControleTransmissao");
        SITUACAO_APLICACAO = getProperty("situacaoAplicacao");
        // Boolean.parseBoolean gives false for a missing key or for any value other than "true",
        // ignoring case.
        VERIFICAR_REVOGACAO = Boolean.parseBoolean(getProperty("verificarRevogacao"));
        ANO_BANCO = Integer.parseInt(getProperty("anoBanco"));
        
	    // gdrais.build.properties
	    carregaFileProperties("gdrais.build.properties");  
	    
	    String timestamp = getProperty("gdrais.build.timestamp");
	    // A timestamp starting with "$" is treated as not set, and the date becomes the literal
	    // mask "dd/mm/aaaa".
	    if (timestamp.startsWith("$")){
	    	DATA_APLICACAO = "dd/mm/aaaa";
	    }else{
	    	// The timestamp needs at least 16 characters, otherwise substring throws
	    	// StringIndexOutOfBoundsException.
	    	DATA_APLICACAO = timestamp.substring(0, 16);
	    }
	   
	    String versionBuild = getProperty("gdrais.build.version");
	    // The choice depends on the timestamp, not on the version value. A "$" timestamp also
	    // makes the build version equal to VERSAO_APLICACAO.
	    if (timestamp.startsWith("$"))
	    	VERSAO_BUILD = VERSAO_APLICACAO;
		else
	    	VERSAO_BUILD = versionBuild;
	    
	    // verificarObrigatoriedadeCertificado
	    String verificaObrigatoriedade = getProperty("verificarObrigatoriedadeCertificado");
	    // Unlike verificarRevogacao, this comparison is case-sensitive, so "TRUE" yields false. A
	    // missing key also yields false.
	    if (verificaObrigatoriedade != null && verificaObrigatoriedade.equals("true"))
	    	VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = true;
	    else
	    	VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = false;
    }

    /**
     * Cria uma nova instância de Config.  Não pode ser instanciado.
     */
    private Config() {
    }
    
    /**
	 * Carrega os dados de um arquivo properties.
	 * @param nomeArquivo arquivo que será carregado
	 */
	private static void carregaFileProperties(String nomeArquivo) {

    	InputStream file = Config.class.getClassLoader().getResourceAsStream(nomeArquivo);
    	// A missing file is only logged. The properties keep whatever was loaded before, and
    	// getProperty returns null for this file's keys.
    	if (file == null) {
    		log.fatal("arquivo " + nomeArquivo + " não encontrado");
    	}else{
	        try {
	            p.load(file);
	        } catch (IOException e) {
	            log.fatal("erro de acesso ao arquivo " + nomeArquivo);
	        } finally {
	            // Errors while closing are ignored, because the properties have already been read.
	            try {
	                file.close();
	            } catch (IOException e) {
	            }
	        }
    	}
	}

	/**
     * Retorna o valor de um propriedade
     */
    public static String getProperty(String nomePropriedade) {
    	return p.getProperty(nomePropriedade);
    }

}

package br.gov.tordetra.gdrais.generico;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Limites e preferencias de Validacao de RAIS
 * 
 *
 */
public class Config {
	private static Logger log = Logger.getLogger(Config.class);

	/**
	 * Every file loaded below goes into this single Properties object. A key in a later file
	 * replaces an earlier value of the same name.
	 */
	private static Properties p = new Properties();
	
	/**
	 * Indica se a validação deve carregar as tabelas externas
	 */
	public final static boolean CARREGAR_TABELAS;
	
	/**
	 * Indica o limite MÁXIMO de erros
	 */
	public final static int LIMITE_ERROS_DEFAULT;
	
	/**
	 * Indica o limite MÁXIMO de avisos
	 */
	public final static int LIMITE_AVISOS_DEFAULT;
	
	/**
	 * Indica o limite MÁXIMO de erros de certificado
	 */
	public final static int LIMITE_CERTIFICADO_DEFAULT;
	
	/**
	 * Indica se a verificacao da consistencia do certificado do responsavel deve ser ignorada
	 */
	public static boolean IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL;
	
	/**
	 * Indica se a validacao deve verificar CNPJ indevido
	 */
	public static boolean VERIFICA_CNPJ_INDEVIDO;

	/**
	 * Indica se a verificacao da obrigatoriedade do certificado deve ser realizada
	 */
	public static boolean VERIFICAR_OBRIGATORIEDADE_CERTIFICADO;
		
	/**
	 * Indica o ano de exercicio de validacao do arquivo
	 */
	public final static int EXERCICIO;
	
	public static boolean VERIFICA_PIS_INDEVIDO;

	static {
		// Must run before the fields below are read. If the file is missing or unreadable, only a
		// fatal log entry is written and initialization goes on.
		carregaFileProperties("gdrais.validacao.properties");

		// Only the exact lowercase text "true" turns a flag on; "TRUE" leaves it off.
		CARREGAR_TABELAS = getProperty("carregarTabelas").equals("true");
		LIMITE_ERROS_DEFAULT = Integer.parseInt(getProperty("limiteErros"));
		LIMITE_AVISOS_DEFAULT = Integer.parseInt(getProperty("limiteAvisos"));
		EXERCICIO = Integer.parseInt(getProperty("anoExercicio"));		
		LIMITE_CERTIFICADO_DEFAULT = Integer.parseInt(getProperty("limiteCertificado"));
		// These four flags are false when their key is absent, as well as when it holds anything
		// but "true".
		String ignorar = getProperty("ignorarConsistenciaCertificadoResponsavel");
		if (ignorar != null && ignorar.equals("true")){
			IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL = true;
		} else {
			IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL = false;
		}
		String verificaCNPJ = getProperty("verificaCNPJindevido");
		if (verificaCNPJ != null && verificaCNPJ.equals("true")){
			VERIFICA_CNPJ_INDEVIDO = true;
		} else {
			VERIFICA_CNPJ_INDEVIDO = false;
		}
		String verificaPISindevido = getProperty("verificaPISindevido");
		if (verificaPISindevido != null && verificaPISindevido.equals("true")){
			VERIFICA_PIS_INDEVIDO = true;
		} else {
			VERIFICA_PIS_INDEVIDO = false;
		}
		String verificaObrigatoriedade = getProperty("verificarObrigatoriedadeCertificado");
		if (verificaObrigatoriedade != null && verificaObrigatoriedade.equals("true")){
			VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = true;
		} else {
			VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = false;
		}
		
		// Loaded after the validation values, so it only feeds the build information logged next.
		// Its keys share the same Properties object.
		carregaFileProperties("gdrais.build.properties");

		log.info("Iniciando Validacao: build.version=" + getProperty("gdrais.build.version") + " build.timestamp=" + getProperty("gdrais.build.timestamp") + " build.user=" + getProperty("gdrais.build.user"));

	}
	/**
	 * Holds only static configuration and is never instantiated.
	 */
	private Config() {
	}

	/**
	 * Failures are logged as fatal and never thrown, so initialization continues with whatever
	 * keys were already loaded. Once opened, the stream is closed on every path.
	 */
	private static void carregaFileProperties(String nomeArquivo) {
		InputStream file = Config.class.getClassLoader().getResourceAsStream(nomeArquivo);
		if (file == null) {
			log.fatal("arquivo " + nomeArquivo +  " não encontrado");
		} else {
			try {
				p.load(file);
			} catch (IOException e) {
				log.fatal("erro de acesso ao arquivo " + nomeArquivo);
			} finally {
				try { file.close(); } catch (IOException ignore) {}
			}
		}
		
	}

	private static String getProperty(String nomePropriedade) {
		return p.getProperty(nomePropriedade);
	}
}

/*
 * Loads validation settings once, in the static initializer that runs when the class is first
 * used. The settings come from classpath resources, go into one shared Properties object and are
 * exposed as public static fields. Limits and the base year are parsed with Integer.parseInt, so a
 * missing or non-numeric value stops class initialization with an ExceptionInInitializerError. The
 * build properties are merged into the same object afterwards and are only logged.
 */
package br.gov.tordetra.gdrais;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Config {
	
	private static Logger log = Logger.getLogger(Config.class);
	
	/**
	 * Shared by both loaded files; a key present in both keeps the value from the file loaded
	 * last.
	 */
	private static Properties p = new Properties();

	public static final boolean CARREGAR_TABELAS;
	
	public static final int LIMITE_ERROS_DEFAULT;

	public static final int LIMITE_AVISOS_DEFAULT;
	
	public static final int LIMITE_CERTIFICADO_DEFAULT;
	
	public static boolean IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL;

	public static boolean VERIFICA_CNPJ_DESOBRIGADO;
	
	public static boolean VERIFICAR_OBRIGATORIEDADE_CERTIFICADO;
	
	public static final int ANO_BASE;
	
	public static boolean VERIFICA_PIS_INDEVIDO;
	
	private Config() {
	}

	/**
	 * A missing resource or a read failure is only logged, so later lookups see only the keys
	 * already loaded.
	 */
	private static void carregaFileProperties(String nomeArquivo) {
		InputStream file = Config.class.getClassLoader().getResourceAsStream(nomeArquivo);
		if (file == null) {
			log.fatal("arquivo " + nomeArquivo + " não encontrado");
		} else {
			try {
				p.load(file);
			} catch (IOException e) {
				log.fatal("erro de acesso ao arquivo " + nomeArquivo);
			} finally {
				// Closes the stream whether or not loading succeeded; a failure while closing is
				// ignored.
				try {
					file.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	private static String getProperty(String nomePropriedade) {
		return p.getProperty(nomePropriedade);
	}

	static {
		carregaFileProperties("gdrais.validacao.properties");
		// Only the exact text true enables this; any other text, such as TRUE, gives false.
		CARREGAR_TABELAS = getProperty("carregarTabelas").equals("true");
		LIMITE_ERROS_DEFAULT = Integer.parseInt(getProperty("limiteErros"));
		LIMITE_AVISOS_DEFAULT = Integer.parseInt(getProperty("limiteAvisos"));
		LIMITE_CERTIFICADO_DEFAULT = Integer.parseInt(getProperty("limiteCertificado"));
		ANO_BASE = Integer.parseInt(getProperty("anoBase"));

		// These optional flags are null-checked, so an absent key gives false.
		String ignorar = getProperty("ignorarConsistenciaCertificadoResponsavel");
		if(ignorar != null && ignorar.equals("true"))
			IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL = true;
		else
			IGNORAR_CONSISTENCIA_CERTIFICADO_RESPONSAVEL = false;

		String verificaCNPJ = getProperty("verificaCNPJdesobrigado");
		if(verificaCNPJ != null && verificaCNPJ.equals("true"))
			VERIFICA_CNPJ_DESOBRIGADO = true;
		else
			VERIFICA_CNPJ_DESOBRIGADO = false;

		String verificaPIS = getProperty("verificaPISindevido");
		if(verificaPIS != null && verificaPIS.equals("true"))
			VERIFICA_PIS_INDEVIDO = true;
		else
			VERIFICA_PIS_INDEVIDO = false;

		String verificaObrigatoriedade = getProperty("verificarObrigatoriedadeCertificado");
		if(verificaObrigatoriedade != null && verificaObrigatoriedade.equals("true"))
			VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = true;
		else
			VERIFICAR_OBRIGATORIEDADE_CERTIFICADO = false;
		
		// Loaded after the validation constants are read, so its keys cannot change them.
		carregaFileProperties("gdrais.build.properties");
		log.info("Iniciando Validacao: build.version=" + getProperty("gdrais.build.version") + " " +
				"build.timestamp=" + getProperty("gdrais.build.timestamp") + " " + 
				"build.user=" + getProperty("gdrais.build.user"));
	}

}

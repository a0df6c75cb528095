/*
 * STAND-IN (stubs/): part of the local replacement for the declaration reception server, which
 * cannot be had here. One received declaration, kept as a properties file beside its zip.
 */
package br.gov.tordetra.gdrais.stub.recepcao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Dados de uma declaração recebida: o protocolo temporário entregue na recepção, as contagens
 * lidas do arquivo, a inconsistência encontrada (se houver) e, depois da primeira consulta
 * válida, o número do recibo (crea) e o hash final.
 */
class RegistroRecepcao {

	static final String EXTENSAO = ".properties";

	private final Properties propriedades;

	RegistroRecepcao() {
		propriedades = new Properties();
	}

	private RegistroRecepcao(Properties propriedades) {
		this.propriedades = propriedades;
	}

	static RegistroRecepcao carregar(File arquivo) throws IOException {
		Properties propriedades = new Properties();
		InputStream entrada = new FileInputStream(arquivo);
		try {
			propriedades.load(entrada);
		} finally {
			entrada.close();
		}
		return new RegistroRecepcao(propriedades);
	}

	void gravar(File pasta) throws IOException {
		OutputStream saida = new FileOutputStream(new File(pasta, getIdRecepcao() + EXTENSAO));
		try {
			propriedades.store(saida, "Declaracao recebida pelo servidor de recepcao substituto");
		} finally {
			saida.close();
		}
	}

	/**
	 * Grava um valor; nulo não é gravado.
	 */
	void set(String chave, Object valor) {
		if (valor != null) {
			propriedades.setProperty(chave, String.valueOf(valor));
		}
	}

	String get(String chave) {
		return propriedades.getProperty(chave);
	}

	private long getLong(String chave) {
		String valor = propriedades.getProperty(chave);
		return valor == null ? 0L : Long.parseLong(valor);
	}

	long getIdRecepcao() {
		return getLong("idRecepcao");
	}

	long getTimestampRecepcao() {
		return getLong("timestampRecepcao");
	}

	String getIdentificacao() {
		return get("identificacao");
	}

	long getCrcArquivo() {
		return getLong("crcArquivo");
	}

	String getHashTemporario() {
		return get("hashTemporario");
	}

	String getCategoria() {
		return get("categoria");
	}

	long getQuantidadeEstabelecimento() {
		return getLong("quantidadeEstabelecimento");
	}

	long getQuantidadeVinculo() {
		return getLong("quantidadeVinculo");
	}

	/**
	 * Motivo pelo qual a declaração recebida é inválida, ou null se for válida.
	 */
	String getInconsistencia() {
		return get("inconsistencia");
	}

	/**
	 * Número do recibo, ou null enquanto nenhuma consulta válida o atribuiu.
	 */
	Long getCrea() {
		String valor = get("crea");
		return valor == null ? null : Long.valueOf(valor);
	}

	String getHashFinal() {
		return get("hashFinal");
	}
}

/*
 * STAND-IN (stubs/): part of the local replacement for the declaration reception server, which
 * cannot be had here. Reads the multipart/form-data body that the programs' RESTEasy
 * MultipartFormDataOutput sends.
 */
package br.gov.tordetra.gdrais.stub.recepcao;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Partes de um formulário multipart/form-data, pelo nome do Content-Disposition de cada uma.
 */
class FormularioMultipart {

	private final Map<String, byte[]> dados = new LinkedHashMap<String, byte[]>();
	private final Map<String, Charset> charsets = new LinkedHashMap<String, Charset>();

	/**
	 * Separa o corpo nas partes delimitadas pelo boundary do Content-Type. Lança IOException se o
	 * corpo não for um multipart/form-data bem formado.
	 */
	static FormularioMultipart ler(String contentType, byte[] corpo) throws IOException {
		if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			throw new IOException("Requisição não é multipart/form-data");
		}
		String boundary = parametro(contentType, "boundary");
		if (boundary == null || boundary.isEmpty()) {
			throw new IOException("Requisição multipart sem boundary");
		}
		FormularioMultipart formulario = new FormularioMultipart();
		byte[] delimitador = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] delimitadorInterno = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] fimCabecalhos = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

		int pos = indexOf(corpo, delimitador, 0);
		if (pos < 0) {
			throw new IOException("Corpo multipart sem delimitador");
		}
		pos += delimitador.length;
		while (true) {
			// "--" logo após o delimitador encerra o corpo
			if (pos + 1 < corpo.length && corpo[pos] == '-' && corpo[pos + 1] == '-') {
				break;
			}
			while (pos < corpo.length && (corpo[pos] == '\r' || corpo[pos] == '\n' || corpo[pos] == ' ' || corpo[pos] == '\t')) {
				pos++;
			}
			int fim = indexOf(corpo, fimCabecalhos, pos);
			if (fim < 0) {
				throw new IOException("Parte multipart sem cabeçalhos");
			}
			String cabecalhos = new String(corpo, pos, fim - pos, StandardCharsets.ISO_8859_1);
			int inicioDados = fim + fimCabecalhos.length;
			int proximo = indexOf(corpo, delimitadorInterno, inicioDados);
			if (proximo < 0) {
				throw new IOException("Parte multipart sem delimitador final");
			}
			String nome = null;
			Charset charset = StandardCharsets.UTF_8;
			for (String linha : cabecalhos.split("\r\n")) {
				int doisPontos = linha.indexOf(':');
				if (doisPontos < 0) {
					continue;
				}
				String cabecalho = linha.substring(0, doisPontos).trim().toLowerCase(Locale.ROOT);
				String valor = linha.substring(doisPontos + 1).trim();
				if ("content-disposition".equals(cabecalho)) {
					nome = parametro(valor, "name");
				} else if ("content-type".equals(cabecalho)) {
					String nomeCharset = parametro(valor, "charset");
					if (nomeCharset != null && Charset.isSupported(nomeCharset)) {
						charset = Charset.forName(nomeCharset);
					}
				}
			}
			if (nome != null) {
				formulario.dados.put(nome, Arrays.copyOfRange(corpo, inicioDados, proximo));
				formulario.charsets.put(nome, charset);
			}
			pos = proximo + delimitadorInterno.length;
		}
		return formulario;
	}

	/**
	 * Bytes da parte, ou null se o formulário não a tem.
	 */
	byte[] getBytes(String nome) {
		return dados.get(nome);
	}

	/**
	 * Texto da parte sem espaços nas pontas, ou null se o formulário não a tem.
	 */
	String getTexto(String nome) {
		byte[] bytes = dados.get(nome);
		if (bytes == null) {
			return null;
		}
		return new String(bytes, charsets.get(nome)).trim();
	}

	/**
	 * Valor de um parâmetro "nome=valor" de um cabeçalho, sem aspas; null se ausente.
	 */
	private static String parametro(String cabecalho, String nome) {
		for (String pedaco : cabecalho.split(";")) {
			int igual = pedaco.indexOf('=');
			if (igual < 0) {
				continue;
			}
			if (pedaco.substring(0, igual).trim().equalsIgnoreCase(nome)) {
				String valor = pedaco.substring(igual + 1).trim();
				if (valor.length() >= 2 && valor.startsWith("\"") && valor.endsWith("\"")) {
					valor = valor.substring(1, valor.length() - 1);
				}
				return valor;
			}
		}
		return null;
	}

	private static int indexOf(byte[] dados, byte[] procurado, int inicio) {
		externo:
		for (int i = Math.max(inicio, 0); i <= dados.length - procurado.length; i++) {
			for (int j = 0; j < procurado.length; j++) {
				if (dados[i + j] != procurado[j]) {
					continue externo;
				}
			}
			return i;
		}
		return -1;
	}
}

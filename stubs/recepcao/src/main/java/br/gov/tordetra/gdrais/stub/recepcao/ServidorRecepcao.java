/*
 * STAND-IN (stubs/): local replacement for the declaration reception server that the
 * transmissions of both programs call (RecepcaoResourceClient); the real server cannot be had
 * here. Plain JDK HTTP server.
 */
package br.gov.tordetra.gdrais.stub.recepcao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Servidor de recepção. Atende, sob qualquer caminho base (o endpointRecepcao dos programas
 * termina em /recepcao):
 * <ul>
 * <li>POST &lt;base&gt;/declaracao, multipart/form-data: recebe a declaração e responde
 * ResultadoRecepcao em XML;</li>
 * <li>GET &lt;base&gt;/protocolo/{idRecepcao}?timestampRecepcao&amp;identificacao&amp;crcArquivo&amp;hashProtocolo:
 * responde ResultadoConsulta em XML, ou 404 se a recepção não existe.</li>
 * </ul>
 * Uso: java -cp stubs/recepcao/target/classes br.gov.tordetra.gdrais.stub.recepcao.ServidorRecepcao [porta ...]
 * (padrão 8089 e 8090, as portas de endpointRecepcao do gdrais e do genérico). A pasta de dados é
 * a propriedade de sistema recepcao.pasta (padrão &lt;java.io.tmpdir&gt;/stub-recepcao).
 */
public class ServidorRecepcao implements HttpHandler {

	private static final Pattern CAMINHO_DECLARACAO = Pattern.compile(".*/declaracao");
	private static final Pattern CAMINHO_PROTOCOLO = Pattern.compile(".*/protocolo/([^/]+)");
	private static final String TIPO_XML = "application/xml; charset=UTF-8";

	private final Recepcao recepcao;

	public ServidorRecepcao(Recepcao recepcao) {
		this.recepcao = recepcao;
	}

	public static void main(String[] args) throws IOException {
		List<Integer> portas = new ArrayList<Integer>();
		for (String arg : args) {
			portas.add(Integer.valueOf(arg));
		}
		if (portas.isEmpty()) {
			portas.add(8089);
			portas.add(8090);
		}
		File pasta = new File(System.getProperty("recepcao.pasta", new File(System.getProperty("java.io.tmpdir"), "stub-recepcao").getPath()));
		Recepcao recepcao = new Recepcao(pasta);
		ServidorRecepcao servidor = new ServidorRecepcao(recepcao);
		for (int porta : portas) {
			HttpServer http = HttpServer.create(new InetSocketAddress(porta), 0);
			http.createContext("/", servidor);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			System.out.println("Recepção (substituto) em http://localhost:" + porta + "/recepcao");
		}
		System.out.println("Pasta de dados: " + pasta.getAbsolutePath() + " (" + recepcao.getQuantidadeRegistros() + " recepção(ões) carregada(s))");
	}

	@Override
	public void handle(HttpExchange troca) throws IOException {
		try {
			String caminho = troca.getRequestURI().getPath().replaceAll("/+", "/");
			if (caminho.length() > 1 && caminho.endsWith("/")) {
				caminho = caminho.substring(0, caminho.length() - 1);
			}
			String metodo = troca.getRequestMethod();
			Matcher protocolo = CAMINHO_PROTOCOLO.matcher(caminho);
			if (CAMINHO_DECLARACAO.matcher(caminho).matches()) {
				if (!"POST".equals(metodo)) {
					responder(troca, 405, "text/plain; charset=UTF-8", "Use POST".getBytes(StandardCharsets.UTF_8));
					return;
				}
				tratarDeclaracao(troca);
			} else if (protocolo.matches()) {
				if (!"GET".equals(metodo)) {
					responder(troca, 405, "text/plain; charset=UTF-8", "Use GET".getBytes(StandardCharsets.UTF_8));
					return;
				}
				tratarProtocolo(troca, protocolo.group(1));
			} else {
				responder(troca, 404, "text/plain; charset=UTF-8", ("Caminho desconhecido: " + caminho).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (troca.getResponseCode() < 0) {
				responder(troca, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			troca.close();
		}
	}

	private void tratarDeclaracao(HttpExchange troca) throws IOException {
		byte[] corpo = lerCorpo(troca);
		byte[] resposta;
		try {
			FormularioMultipart formulario = FormularioMultipart.ler(troca.getRequestHeaders().getFirst("Content-Type"), corpo);
			resposta = recepcao.receber(formulario);
		} catch (IOException e) {
			resposta = RespostaXml.resultadoRecepcao(Recepcao.ERRO, e.getMessage(), null);
		}
		System.out.println("POST declaracao (" + corpo.length + " bytes): " + new String(resposta, StandardCharsets.UTF_8));
		responder(troca, 200, TIPO_XML, resposta);
	}

	private void tratarProtocolo(HttpExchange troca, String textoId) throws IOException {
		Map<String, String> parametros = parametros(troca.getRequestURI().getRawQuery());
		long idRecepcao;
		long timestampRecepcao;
		long crcArquivo;
		try {
			idRecepcao = Long.parseLong(textoId);
			timestampRecepcao = Long.parseLong(parametros.get("timestampRecepcao"));
			crcArquivo = Long.parseLong(parametros.get("crcArquivo"));
		} catch (NumberFormatException e) {
			responder(troca, 400, "text/plain; charset=UTF-8", ("Parâmetro numérico inválido: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] resposta = recepcao.consultar(idRecepcao, timestampRecepcao, parametros.get("identificacao"), crcArquivo,
				parametros.get("hashProtocolo"));
		if (resposta == null) {
			System.out.println("GET protocolo/" + idRecepcao + ": recepção desconhecida");
			responder(troca, 404, "text/plain; charset=UTF-8", ("Recepção desconhecida: " + idRecepcao).getBytes(StandardCharsets.UTF_8));
			return;
		}
		System.out.println("GET protocolo/" + idRecepcao + ": " + new String(resposta, StandardCharsets.UTF_8));
		responder(troca, 200, TIPO_XML, resposta);
	}

	private static Map<String, String> parametros(String consulta) {
		Map<String, String> parametros = new HashMap<String, String>();
		if (consulta != null) {
			for (String par : consulta.split("&")) {
				int igual = par.indexOf('=');
				String nome = igual < 0 ? par : par.substring(0, igual);
				String valor = igual < 0 ? "" : par.substring(igual + 1);
				parametros.put(URLDecoder.decode(nome, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
			}
		}
		return parametros;
	}

	private static byte[] lerCorpo(HttpExchange troca) throws IOException {
		InputStream entrada = troca.getRequestBody();
		try {
			return entrada.readAllBytes();
		} finally {
			entrada.close();
		}
	}

	private static void responder(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, corpo.length);
		OutputStream saida = troca.getResponseBody();
		saida.write(corpo);
		saida.close();
	}
}

/*
 * STAND-IN (stubs/): part of the local replacement for the declaration reception server, which
 * cannot be had here. Checks and stores a transmitted declaration and answers protocol queries.
 */
package br.gov.tordetra.gdrais.stub.recepcao;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.Adler32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Recepção e consulta de declarações. Cada declaração aceita fica na pasta de dados como
 * &lt;idRecepcao&gt;.zip (o arquivo recebido) e &lt;idRecepcao&gt;.properties (os dados do
 * protocolo), e é recarregada quando o servidor reinicia.
 */
class Recepcao {

	static final String RECEBIDO = "RECEBIDO";
	static final String REJEITADO = "REJEITADO";
	static final String ERRO = "ERRO";
	static final String VALIDO = "VALIDO";
	static final String INVALIDO = "INVALIDO";

	/* Cabeçalho comum a todos os registros, fixado pelas verificações de estrutura dos
	 * programas: sequencial 0-6, inscrição 6-20, prefixo 20-22, tipo do registro na posição 22. */
	private static final int FIM_SEQUENCIAL = 6;
	private static final int FIM_INSCRICAO = 20;
	private static final int POSICAO_TIPO = 22;

	private final File pasta;
	private final Map<Long, RegistroRecepcao> registros = new HashMap<Long, RegistroRecepcao>();
	private long ultimoIdRecepcao;
	private long ultimoCrea;

	Recepcao(File pasta) throws IOException {
		this.pasta = pasta;
		if (!pasta.isDirectory() && !pasta.mkdirs()) {
			throw new IOException("Não foi possível criar a pasta " + pasta);
		}
		File[] arquivos = pasta.listFiles();
		for (File arquivo : arquivos) {
			if (arquivo.getName().endsWith(RegistroRecepcao.EXTENSAO)) {
				RegistroRecepcao registro = RegistroRecepcao.carregar(arquivo);
				registros.put(registro.getIdRecepcao(), registro);
				ultimoIdRecepcao = Math.max(ultimoIdRecepcao, registro.getIdRecepcao());
				if (registro.getCrea() != null) {
					ultimoCrea = Math.max(ultimoCrea, registro.getCrea());
				}
			}
		}
	}

	int getQuantidadeRegistros() {
		return registros.size();
	}

	/**
	 * Recebe o formulário de transmissão e devolve o XML de ResultadoRecepcao: RECEBIDO com o
	 * protocolo temporário, REJEITADO quando o arquivo não passa numa verificação, ERRO quando o
	 * formulário está incompleto.
	 */
	synchronized byte[] receber(FormularioMultipart formulario) throws IOException {
		byte[] arquivo = formulario.getBytes("arquivo");
		String textoCrc = formulario.getTexto("crcArquivo");
		String identificacaoInformada = formulario.getTexto("identificacaoPrimeiroEstabelecimento");
		String indicadorCertificado = formulario.getTexto("indicadorCertificado");
		for (String parte : new String[] { "arquivo", "crcArquivo", "identificacaoPrimeiroEstabelecimento", "indicadorCertificado" }) {
			if (formulario.getBytes(parte) == null) {
				return RespostaXml.resultadoRecepcao(ERRO, "Formulário sem a parte " + parte, null);
			}
		}
		long crcInformado;
		try {
			crcInformado = Long.parseLong(textoCrc);
		} catch (NumberFormatException e) {
			return RespostaXml.resultadoRecepcao(ERRO, "CRC informado não é numérico: " + textoCrc, null);
		}

		// CRC do zip: Adler-32 dos bytes recebidos, como o cliente calcula
		Adler32 adler = new Adler32();
		adler.update(arquivo, 0, arquivo.length);
		long crcCalculado = adler.getValue();
		if (crcCalculado != crcInformado) {
			return rejeitar("CRC do arquivo recebido (" + crcCalculado + ") difere do informado (" + crcInformado + ")");
		}

		// Abre o zip: a declaração é a entrada .dec e a assinatura a entrada .sign
		byte[] declaracao = null;
		byte[] assinatura = null;
		String nomeDeclaracao = null;
		int entradas = 0;
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(arquivo));
			ZipEntry entrada;
			while ((entrada = zip.getNextEntry()) != null) {
				String nome = entrada.getName().toLowerCase(Locale.ROOT);
				byte[] conteudo = lerTudo(zip);
				entradas++;
				if (nome.endsWith(".sign")) {
					assinatura = conteudo;
				} else if (declaracao == null || nome.endsWith(".dec")) {
					declaracao = conteudo;
					nomeDeclaracao = entrada.getName();
				}
			}
			zip.close();
		} catch (IOException e) {
			return rejeitar("Arquivo recebido não é um zip válido: " + e.getMessage());
		}
		if (entradas == 0) {
			return rejeitar("Arquivo recebido não é um zip válido");
		}
		if (declaracao == null) {
			return rejeitar("Arquivo recebido não contém a declaração");
		}
		if (Boolean.parseBoolean(indicadorCertificado) && (assinatura == null || assinatura.length == 0)) {
			return rejeitar("Declaração indicada como assinada, mas o arquivo recebido não contém a assinatura");
		}
		String hashInformado = formulario.getTexto("hash");
		if (hashInformado != null && !hashInformado.equals(hashHexadecimal(declaracao))) {
			return rejeitar("Hash da declaração recebida difere do informado");
		}

		// Lê os registros da declaração
		long quantidadeEstabelecimento = 0;
		long quantidadeVinculo = 0;
		String identificacao = null;
		String inconsistencia = null;
		BufferedReader leitor = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(declaracao), StandardCharsets.ISO_8859_1));
		String linha;
		int numero = 0;
		int tamanho = -1;
		char tipoAnterior = ' ';
		while ((linha = leitor.readLine()) != null) {
			if (linha.trim().isEmpty()) {
				continue;
			}
			numero++;
			if (linha.length() <= POSICAO_TIPO) {
				inconsistencia = primeira(inconsistencia, "Registro " + numero + " incompleto");
				continue;
			}
			char tipo = linha.charAt(POSICAO_TIPO);
			if (tipo == '1') {
				quantidadeEstabelecimento++;
				if (identificacao == null) {
					identificacao = linha.substring(FIM_SEQUENCIAL, FIM_INSCRICAO).trim();
				}
			} else if (tipo == '2') {
				quantidadeVinculo++;
			} else if (tipo != '0' && tipo != '9') {
				inconsistencia = primeira(inconsistencia, "Registro " + numero + " de tipo desconhecido: " + tipo);
			}
			if (numero == 1) {
				tamanho = linha.length();
				if (tipo != '0') {
					inconsistencia = primeira(inconsistencia, "Primeiro registro não é do tipo 0");
				}
			} else if (linha.length() != tamanho) {
				inconsistencia = primeira(inconsistencia, "Registro " + numero + " com tamanho diferente do primeiro");
			}
			if (tipoAnterior == '9') {
				inconsistencia = primeira(inconsistencia, "Registro " + numero + " após o registro tipo 9");
			}
			if (!linha.substring(0, FIM_SEQUENCIAL).equals(String.format("%06d", numero))) {
				inconsistencia = primeira(inconsistencia, "Registro " + numero + " com sequencial fora de ordem");
			}
			tipoAnterior = tipo;
		}
		if (numero > 0 && tipoAnterior != '9') {
			inconsistencia = primeira(inconsistencia, "Declaração sem registro tipo 9 ao final");
		}
		if (identificacao == null) {
			return rejeitar("Declaração sem registro de estabelecimento (tipo 1)");
		}
		if (!identificacao.matches("[0-9]{12}|[0-9]{14}")) {
			return rejeitar("Inscrição do primeiro estabelecimento inválida: " + identificacao);
		}
		if (!semZerosAEsquerda(identificacao).equals(semZerosAEsquerda(identificacaoInformada))) {
			return rejeitar("Primeiro estabelecimento informado (" + identificacaoInformada
					+ ") difere do primeiro estabelecimento da declaração (" + identificacao + ")");
		}

		// Aceita: grava o arquivo e o protocolo temporário
		RegistroRecepcao registro = new RegistroRecepcao();
		long idRecepcao = ++ultimoIdRecepcao;
		long timestamp = System.currentTimeMillis();
		String hashDeclaracao = md5(declaracao);
		registro.set("idRecepcao", idRecepcao);
		registro.set("timestampRecepcao", timestamp);
		registro.set("identificacao", identificacao);
		registro.set("crcArquivo", crcCalculado);
		registro.set("hashDeclaracao", hashDeclaracao);
		registro.set("hashTemporario", md5((idRecepcao + "|" + timestamp + "|" + identificacao + "|" + crcCalculado + "|" + hashDeclaracao)
				.getBytes(StandardCharsets.UTF_8)));
		registro.set("quantidadeEstabelecimento", quantidadeEstabelecimento);
		registro.set("quantidadeVinculo", quantidadeVinculo);
		registro.set("categoria", categoria(quantidadeVinculo));
		registro.set("inconsistencia", inconsistencia);
		registro.set("nomeArquivo", nomeDeclaracao);
		registro.set("assinada", assinatura != null);
		for (String parte : new String[] { "cpfResponsavel", "nomeResponsavel", "emailResponsavel", "versaoAplicacao", "anoBase",
				"anoBasePrimeiroEstabelecimento", "indicadorCertificado" }) {
			registro.set(parte, formulario.getTexto(parte));
		}
		OutputStream saida = new FileOutputStream(new File(pasta, idRecepcao + ".zip"));
		try {
			saida.write(arquivo);
		} finally {
			saida.close();
		}
		registro.gravar(pasta);
		registros.put(idRecepcao, registro);
		return RespostaXml.resultadoRecepcao(RECEBIDO, "Declaração recebida: " + quantidadeEstabelecimento + " estabelecimento(s), "
				+ quantidadeVinculo + " vínculo(s)", registro);
	}

	/**
	 * Consulta o protocolo temporário de uma recepção. Devolve null se a recepção não existe; senão
	 * o XML de ResultadoConsulta: INVALIDO se os valores não conferem com os da recepção ou se a
	 * declaração recebida é inconsistente, VALIDO com o protocolo final nos demais casos. O recibo
	 * (crea) é atribuído na primeira consulta válida e repetido nas seguintes.
	 */
	synchronized byte[] consultar(long idRecepcao, long timestampRecepcao, String identificacao, long crcArquivo, String hashProtocolo)
			throws IOException {
		RegistroRecepcao registro = registros.get(idRecepcao);
		if (registro == null) {
			return null;
		}
		if (registro.getTimestampRecepcao() != timestampRecepcao || !registro.getIdentificacao().equals(identificacao)
				|| registro.getCrcArquivo() != crcArquivo || !registro.getHashTemporario().equals(hashProtocolo)) {
			return RespostaXml.resultadoConsulta(INVALIDO, "Protocolo temporário não confere com a declaração recebida", null);
		}
		if (registro.getInconsistencia() != null) {
			return RespostaXml.resultadoConsulta(INVALIDO, registro.getInconsistencia(), null);
		}
		if (registro.getCrea() == null) {
			long crea = ++ultimoCrea;
			registro.set("crea", crea);
			registro.set("hashFinal", md5((crea + "|" + registro.getIdentificacao() + "|" + registro.getQuantidadeEstabelecimento() + "|"
					+ registro.getQuantidadeVinculo() + "|" + registro.getHashTemporario()).getBytes(StandardCharsets.UTF_8)));
			registro.gravar(pasta);
		}
		return RespostaXml.resultadoConsulta(VALIDO, "Declaração válida", registro);
	}

	private static byte[] rejeitar(String mensagem) {
		return RespostaXml.resultadoRecepcao(REJEITADO, mensagem, null);
	}

	private static String primeira(String atual, String nova) {
		return atual != null ? atual : nova;
	}

	/**
	 * Categoria de validação pelo volume de vínculos (nomes de ValidacaoCategoria); um arquivo
	 * maior cai num grupo de valor menor.
	 */
	private static String categoria(long quantidadeVinculo) {
		if (quantidadeVinculo <= 1000) {
			return "PEQUENO";
		} else if (quantidadeVinculo <= 50000) {
			return "MEDIO";
		} else if (quantidadeVinculo <= 500000) {
			return "GRANDE";
		}
		return "GRANDE_AGENDADO";
	}

	/**
	 * Só os dígitos, sem zeros à esquerda: compara inscrições com ou sem máscara e com ou sem
	 * preenchimento.
	 */
	private static String semZerosAEsquerda(String valor) {
		String texto = valor.replaceAll("[^0-9]", "");
		int i = 0;
		while (i < texto.length() - 1 && texto.charAt(i) == '0') {
			i++;
		}
		return texto.substring(i);
	}

	/**
	 * MD5 em 32 dígitos hexadecimais maiúsculos, o formato que ProtocoloTemporario exige.
	 */
	private static String md5(byte[] dados) {
		return String.format("%032X", new BigInteger(1, digestoMd5(dados)));
	}

	/**
	 * MD5 no texto que o cliente envia na parte "hash": hexadecimal minúsculo sem zeros à esquerda.
	 */
	private static String hashHexadecimal(byte[] dados) {
		return new BigInteger(1, digestoMd5(dados)).toString(16);
	}

	private static byte[] digestoMd5(byte[] dados) {
		try {
			return MessageDigest.getInstance("MD5").digest(dados);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] lerTudo(ZipInputStream zip) throws IOException {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int lidos;
		while ((lidos = zip.read(buffer)) > 0) {
			saida.write(buffer, 0, lidos);
		}
		return saida.toByteArray();
	}
}

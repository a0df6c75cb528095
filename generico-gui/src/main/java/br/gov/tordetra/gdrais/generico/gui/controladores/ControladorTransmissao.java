/*
 * Coordinates sending a declaration file and tracking the answer. iniciaControlador creates the
 * ArquivoTransmissao that signing, compressing, transmitting and counting use, so it must run
 * before them. Each transmitted file has a sibling ".ser" file holding the latest protocol object:
 * first the temporary receipt, later the final or analysis protocol. The character five from the
 * end of the file name acts as a status flag and is rewritten by renaming the file.
 * consultaDeclaracao reads the receipt, queries the reception service over REST and records the
 * final protocol and status.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoTransmissao;
import br.gov.tordetra.gdrais.generico.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.gui.relatorio.TransmissaoDS;
import br.gov.tordetra.gdrais.generico.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.generico.gui.transmissao.RecepcaoResourceClient;
import br.gov.tordetra.gdrais.generico.protocolo.ProtocoloFinal;
import br.gov.tordetra.gdrais.generico.protocolo.ProtocoloTemporario;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.util.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observer;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;
import org.h2.store.fs.FileUtils;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.ProxyFactory;

public class ControladorTransmissao {
	private static final Logger log = Logger.getLogger(ControladorTransmissao.class);
	
	private ArquivoTransmissao arqTransmissao;
	
	public void iniciaControlador(Observer observer, DadosValidacao dados) {
		this.arqTransmissao = 
				new ArquivoTransmissao(dados, true, observer);
	}

	public String getMensagem() {
		return arqTransmissao.getMsgErro();
	}

	public byte[] assinarArquivo(ProtocoloResultadoAnalise protocolo) throws FileNotFoundException, IOException, Exception {
		// Returns the signature bytes only when signing reports success, otherwise null.
		if (arqTransmissao.assinarArquivo()) {
			return this.arqTransmissao.getAssinatura();
		} else {
			return null;
		}
	}

	public ResultadoRecepcao transmiteArquivo() throws IOException {
		return arqTransmissao.transmitirArquivo();
	}
	
	/**
	 * Throws when the .ser file is missing, unreadable or holds another protocol type, since all
	 * of those give null here.
	 */
	public ResultadoConsulta consultaDeclaracao(String pathTransmissao) throws Exception {
		ProtocoloTemporario protocoloTemporario = obterResultadoRecepcao(pathTransmissao);
		if (null == protocoloTemporario) {
			throw new Exception("Erro ao deserializar protocolo temporário");
		}

		ClientResponse<ResultadoConsulta> response = null;
		String urlConsulta = Config.ENDPOINT_RECEPCAO;
		// A RESTEasy client proxy for the reception endpoint; the receipt's id, timestamp,
		// identification, CRC and hash are sent to identify the declaration.
		RecepcaoResourceClient client = (RecepcaoResourceClient) ProxyFactory
				.create(RecepcaoResourceClient.class, urlConsulta);
		response = client.consultaProtocolo(protocoloTemporario
				.getIdRecepcao(), protocoloTemporario
				.getTimestampRecepcao(), protocoloTemporario
				.getIdentificacao(), protocoloTemporario
				.getCrcArquivo(), protocoloTemporario
				.getHashTemporario());
		
		// On a non-OK status the connection is released before throwing.
		if (response.getResponseStatus() != Response.Status.OK) {
			response.releaseConnection();
			throw new Exception("Erro em requisição de consulta");
		}
		ResultadoConsulta resultadoConsulta = response.getEntity();
		
		// VALIDO and INVALIDO overwrite the .ser file with the final protocol and rename the file
		// with the TRANSMITIDA or INVALIDA flag. Any other status is returned without touching
		// disk. After this step the .ser file no longer holds a ProtocoloTemporario.
		if (resultadoConsulta.getStatus() ==
				ResultadoConsulta.StatusConsulta.VALIDO) {
			registrarResultadoConsulta(pathTransmissao, resultadoConsulta.getProtocoloFinal(), StatusTransmissao.TRANSMITIDA);
		} else if (resultadoConsulta.getStatus() == ResultadoConsulta.StatusConsulta.INVALIDO) {
			registrarResultadoConsulta(pathTransmissao, resultadoConsulta.getProtocoloFinal(), StatusTransmissao.INVALIDA);
		}
		
		return resultadoConsulta;
	}
	
	public ArquivoTransmissao getArquivoTransmissao() {
		return this.arqTransmissao;
	}
	
	/**
	 * Still builds a data source when no ProtocoloFinal can be read, passing a null protocol.
	 */
	private TransmissaoDS getDataSource(String pathTransmissao, int quantidade) {
		ProtocoloFinal protocolo = obterResultadoConsulta(pathTransmissao);
		return new TransmissaoDS(protocolo, String.valueOf(quantidade));
	}
	
	/**
	 * @param pathTransmissao o nome exato do arquivo que está sendo transmitido
	 */
	public void imprimirProtocolo(String pathTransmissao, int quantidade) {
		RelatorioFactory.visualizar(TipoRelatorio.PROTOCOLO, 
				getDataSource(pathTransmissao, quantidade));
	}
	
	/**
	 * Counted for the configured base year Config.ANO_BASE.
	 */
	public int quantEstabelecimentos() {
		return this.arqTransmissao.getQuantidadeRegistros(Config.ANO_BASE);
	}

	public boolean compactar() {
		return this.arqTransmissao.compactar();
	}
	
	/**
	 * Stores the receipt first, then marks the file EM_ANALISE by renaming it.
	 */
	public void registrarResultadoRecepcao(String pathTransmissao, ProtocoloTemporario protocolo) throws Exception {
		gravarProtocoloTemporario(pathTransmissao, protocolo);
		atualizarStatusDeTransmissao(pathTransmissao, StatusTransmissao.EM_ANALISE);
	}
	
	private void registrarResultadoConsulta(String pathTransmissao, ProtocoloFinal protocolo, StatusTransmissao status) throws Exception {
		gravarProtocoloFinal(pathTransmissao, protocolo);
		atualizarStatusDeTransmissao(pathTransmissao, status);
	}
	
	/**
	 * Final, temporary and analysis protocols all go to the same path, so each write replaces the
	 * previous one.
	 */
	private void gravarProtocoloFinal(String pathTransmissao, ProtocoloFinal protocolo) throws Exception {
		String path = getPathProtocoloSerializado(pathTransmissao);
		serializarProtocolo(protocolo, path);
	}
	
	private void gravarProtocoloTemporario(String pathTransmissao, ProtocoloTemporario protocolo) throws Exception {
		String path = getPathProtocoloSerializado(pathTransmissao);
		serializarProtocolo(protocolo, path);
	}
	
	public void gravarResultadoAnalise(String pathTransmissao, ProtocoloResultadoAnalise protocolo) throws Exception {
		String path = getPathProtocoloSerializado(pathTransmissao);
		serializarProtocolo(protocolo, path);
	}
	
	private void atualizarStatusDeTransmissao(String pathTransmissao,
			StatusTransmissao status) throws Exception {
		// In "relX.abc" (length 8), index 3, the X, is swapped for the status flag, and the file
		// is moved to the new name with H2's FileUtils.moveTo. getPathProtocoloSerializado cuts
		// exactly this character, so the .ser path stays "rel.ser" across status changes.
		int posicaoFlag = pathTransmissao.length() - 5;
		StringBuilder novoNomeArquivo = new StringBuilder(pathTransmissao);
		novoNomeArquivo.replace(posicaoFlag, posicaoFlag + 1, String.valueOf(status.flag()));
		try {
			FileUtils.moveTo(pathTransmissao, novoNomeArquivo.toString());
		} catch (Exception ex) {
			log.error("Falha ao atualizar status de transmissão.", ex);
			throw new Exception("Erro ao atualizar status de transmissão");
		}
	}

	/**
	 * A ClassCastException, meaning the .ser file holds another protocol type, gives null, as does
	 * any read failure inside deserializarProtocolo.
	 */
	private ProtocoloTemporario obterResultadoRecepcao(String pathTransmissao) {
		try {
			return (ProtocoloTemporario) deserializarProtocolo(
							getPathProtocoloSerializado(pathTransmissao));
		} catch (ClassCastException ex) {
			return null;
		}
	}
	
	public ProtocoloFinal obterResultadoConsulta(String pathTransmissao) {
		try {
			return (ProtocoloFinal) deserializarProtocolo(
					getPathProtocoloSerializado(pathTransmissao));
		} catch (ClassCastException ex) {
			return null;
		}
	}
	
	public ProtocoloResultadoAnalise obterResultadoAnalise(String pathTransmissao) {
		try {
			return (ProtocoloResultadoAnalise) deserializarProtocolo(
					getPathProtocoloSerializado(pathTransmissao));
		} catch (ClassCastException ex) {
			return null;
		}
	}

	/**
	 * Write errors propagate; only a failure while closing is ignored.
	 */
	private void serializarProtocolo(Object protocolo, String path) throws Exception {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(path));
			oos.writeObject(protocolo);
		} finally {
			if (null != oos) {
				try {
					oos.close();
				} catch (IOException ex) {}
			}
		}
	}
	
	private Object deserializarProtocolo(String path) {
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		Object o = null;
		try {
			fis = new FileInputStream(path);
			ois = new ObjectInputStream(fis);
			o = ois.readObject();
		} catch (Exception ex) {
			log.error("Falha ao deserializar protocolo: " + path, ex);
		} finally {
			// Closing the ObjectInputStream also closes the FileInputStream beneath it, so the
			// file stream is closed on its own only when the object stream was never created. Any
			// read failure is logged and leaves null as the result.
			try {
				if (null != ois) {
					ois.close();
				} else if (null != fis) {
					fis.close();
				}
			} catch (IOException ee) {}
		}
		return o;
	}
	
	/**
	 * Drops the last five characters, the flag and a four-character suffix, then appends ".ser";
	 * "relX.abc" maps to "rel.ser". Names shorter than five characters throw.
	 */
	private String getPathProtocoloSerializado(String path) {
		return path.substring(0, path.length() - 5) + ".ser";
	}

	/**
	 * Compares the expected string with a String built from the MD5 bytes using the platform
	 * default charset.
	 */
	public boolean isProtocoloResultadoAnaliseValido(String pathProtocoloAnalise, String hashMD5Esperado) {
		return hashMD5Esperado.equals(new String(
				HashUtil.getHashMD5(new File(pathProtocoloAnalise))));
	}

	/**
	 * Does nothing before iniciaControlador; otherwise clears the running flag, then deletes the
	 * compressed file.
	 */
	public void cancelarTransmissao() {
		if (null != this.arqTransmissao) {
			this.arqTransmissao.setIsRunning(false);
			getArquivoTransmissao().deletarCompactado();
		}		
	}
}

package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.tordetra.gdrais.gui.arquivos.ArquivoTransmissao;
import br.gov.tordetra.gdrais.gui.enumerator.StatusTransmissao;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.gui.relatorio.TransmissaoDS;
import br.gov.tordetra.gdrais.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.gui.transmissao.RecepcaoResourceClient;
import br.gov.tordetra.gdrais.protocolo.ProtocoloFinal;
import br.gov.tordetra.gdrais.protocolo.ProtocoloTemporario;
import br.gov.tordetra.gdrais.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.validacao.util.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Observer;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;
import org.h2.store.fs.FileUtils;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.ProxyFactory;

/**
 * Drives signing, sending and status query of a declaration file. The server protocol is kept in a
 * .ser file beside it and the status in the file name.
 */
public class ControladorTransmissao {
	
	private static final Logger log = Logger.getLogger(ControladorTransmissao.class);
	private ArquivoTransmissao arqTransmissao;

    /**
     * Inicia o controlador com o observador e o caminho do arquivo de transmissão
     * @param o
     * @param filePath
     */
	public void iniciaControlador(Observer o, String filePath) {
            arqTransmissao = new ArquivoTransmissao(filePath, true, o);       
	}
	
	/**
	 * Se passarmos somente o caminho, ele iniciará o controlador vindo de um arquivo, que para transmissao
	 * eh um .MOD
	 * @param caminho
	 */
	public void setCaminho(String caminho){
		// A later path reuses the existing file object and keeps its observer.
		if(arqTransmissao == null){
			arqTransmissao = new ArquivoTransmissao(caminho);
		} else {
			arqTransmissao.setCaminho(caminho);
		}
	}
	
	/**
	 * Retorna a mensagem de erro do arquivo de transmissao
	 */
	public String getMensagem(){
		// Like the other delegating methods, needs iniciaControlador or setCaminho to have run
		// first.
		return arqTransmissao.getMsgErro();
	}
	
	/**
	 * Assina o arquivo e retorna a assinatura, ou null se a assinatura falhar
	 * @param p
	 */
	public byte[] assinarArquivo(ProtocoloResultadoAnalise p) throws FileNotFoundException, IOException, Exception{
		if(arqTransmissao.assinarArquivo()){
			return arqTransmissao.getAssinatura();
		}
		return null;
	}
	
	/**
	 * Transmite o arquivo e retorna o resultado da recepcao
	 */
	public ResultadoRecepcao transmiteArquivo() throws IOException{
		return arqTransmissao.transmitirArquivo();
	}
	
	/**
	 * ConsultaDeclaracao de um arquivo na forma de MOD
	 * @param pathDeclaracao
	 */
	public ResultadoConsulta consultaDeclaracao(String pathDeclaracao) throws Exception{
		
		 // Recupera o resultado da recepção
        ProtocoloTemporario protocoloTemp = obterResultadoRecepcao(pathDeclaracao);

        // Also reached when the .ser file is missing, unreadable or holds another protocol type.
        if (null == protocoloTemp) {
            throw new Exception("Erro ao deserializar protocolo temporário");
        }

        ResultadoConsulta resultado = null;
        String url = Config.ENDPOINT_RECEPCAO;
        // A new proxy to the reception endpoint is created on each query.
        RecepcaoResourceClient client = ProxyFactory.create(RecepcaoResourceClient.class, url);
        ClientResponse<ResultadoConsulta> response = client.consultaProtocolo(
                protocoloTemp.getIdRecepcao(), protocoloTemp.getTimestampRecepcao(),
                protocoloTemp.getIdentificacao(), protocoloTemp.getCrcArquivo(),
                protocoloTemp.getHashTemporario());

        // The body is read only after an OK status.
        if (response.getResponseStatus() != Response.Status.OK) {
            response.releaseConnection();
            throw new Exception("Erro em requisição de consulta");
        }

        resultado = response.getEntity();

        // Any other status records nothing and leaves the file name unchanged.
        if (resultado.getStatus() == ResultadoConsulta.StatusConsulta.VALIDO) {
            registrarResultadoConsulta(pathDeclaracao, resultado.getProtocoloFinal(),
                    StatusTransmissao.TRANSMITIDA);
        } else if (resultado.getStatus() == ResultadoConsulta.StatusConsulta.INVALIDO) {
            registrarResultadoConsulta(pathDeclaracao, resultado.getProtocoloFinal(),
                    StatusTransmissao.INVALIDA);
        }
		
        return resultado;
	}
	
	/**
	 * Retorna o arquivo de transmissao em si
	 */
	public ArquivoTransmissao getArquivoTransmissao(){
		return arqTransmissao;
	}
	
	/**
	 * Returns a data source over a null protocol when the .ser file does not hold a
	 * ProtocoloFinal.
	 */
	private TransmissaoDS getDataSource(String pathDeclaracao){
		ProtocoloFinal protocolo = obterResultadoConsulta(pathDeclaracao);
        TransmissaoDS ds = new TransmissaoDS(protocolo, String.valueOf(Config.ANO_BASE));
		return ds;
	}
	
	/**
	 * Chama a classe relatorio factory para dar relatorio ao protocolo
	 * @param pathDeclaracao
	 */
	public void imprimirProtocolo(String pathDeclaracao){
		RelatorioFactory.visualizar(TipoRelatorio.PROTOCOLO, getDataSource(pathDeclaracao));
	}
	
	/**
	 * Retorna o numero de estabelecimentos que estavam no arquivo
	 */
	public int quantEstabelecimentos(){
		return arqTransmissao.getQuantidadeRegistros();
	}
	
	/**
	 * Tenta compactar o arquivo
	 */
	public boolean compactar(){
		return arqTransmissao.compactar();
	}

	/**
     * Registra o resultado da recepção e atualiza o arquivo marcando como em análise
     * 
     * @param pathDeclaracao
     * @param protocolo
     */
	public void registrarResultadoRecepcao(String pathDeclaracao, ProtocoloTemporario protocolo) throws Exception{
		// Grava o protocolo temporário
		gravarProtocoloTemporario(pathDeclaracao, protocolo);
		// Atualiza o status do arquivo de transmissão
		atualizarStatusDeTransmissao(pathDeclaracao, StatusTransmissao.EM_ANALISE);
	}
	
	 /**
     * Registra o resultado da consulta e atualiza o arquivo conforme o status da análise
     * 
     * @param pathDeclaracao
     * @param protocolo
     * @param status
     */
	private void registrarResultadoConsulta(String pathDeclaracao, ProtocoloFinal protocolo,
            StatusTransmissao status) throws Exception{
		// Grava o protocolo final
        gravarProtocoloFinal(pathDeclaracao, protocolo);
        // Atualiza o arquivo de transmissão
       atualizarStatusDeTransmissao(pathDeclaracao, status);
	}
	
	 /**
     * Grava o protocolo final recuperado na consulta
     * 
     * @param pathDeclaracao
     * @param protocolo
     * @throws Exception
     */
	private void gravarProtocoloFinal(String pathDeclaracao, ProtocoloFinal protocolo) throws Exception {
        serializarProtocolo(protocolo, getPathProtocoloSerializado(pathDeclaracao));
    }

    /**
     * Grava o protocolo temporário recuperado na recepção
     * 
     * @param pathDeclaracao
     * @param protocolo
     * @throws Exception
     */
    private void gravarProtocoloTemporario(String pathDeclaracao, ProtocoloTemporario protocolo)
            throws Exception {
        serializarProtocolo(protocolo, getPathProtocoloSerializado(pathDeclaracao));
    }
    
    /**
     * Grava o resultado da análise
     * 
     * @param pathDeclaracao
     * @param protocolo
     * @throws Exception
     */
    public void gravarResultadoAnalise(String pathDeclaracao, ProtocoloResultadoAnalise protocolo)
            throws Exception {
        serializarProtocolo(protocolo, getPathProtocoloSerializado(pathDeclaracao));
    }
    
    /**
     * Atualiza o status de transmissão no nome do arquivo com extensão MOD
     * 
     * @param pathDeclaracao
     *            Caminho completo para o arquivo MOD
     * @param status
     *            StatusTransmissao
     * @throws Exception
     */
    private void atualizarStatusDeTransmissao(String pathDeclaracao, StatusTransmissao status) throws Exception{
        // The status flag is the character just before the four-character extension. "rais1.MOD"
        // has length 9, so index 4 holds '1' and is replaced by the flag.
        int index = pathDeclaracao.length()-5;
        
        StringBuilder sb = new StringBuilder(pathDeclaracao);
        sb.replace(index, index+1, String.valueOf(status.flag()));
        
        try {
            // After the rename the declaration lives only under the new name; pathDeclaracao no
            // longer points to it.
            FileUtils.moveTo(pathDeclaracao, sb.toString());
        } catch (Exception e) {
            log.error("Falha ao atualizar status de transmissão.", e);
            throw new Exception("Erro ao atualizar status de transmissão");
        }
    }

    /**
     * Recupera o resultado da recepção que fica salvo como arquivo serializado fora do arquivo de
     * transmissão. Esse método deve ser utilizado para fazer a consulta.
     * 
     * @param pathDeclaracao
     * @return ProtocoloTemporario
     */
    private ProtocoloTemporario obterResultadoRecepcao(String pathDeclaracao) {
        try {
            // A stored object of another type yields null here, as does any read failure in
            // deserializarProtocolo.
            return (ProtocoloTemporario) deserializarProtocolo(getPathProtocoloSerializado(pathDeclaracao));
        } catch (ClassCastException e) {
            return null;
        }
    }
    
    /**
     * Recupera o resultado da consulta que fica salvo como arquivo serializado fora do arquivo de
     * transmissão. Esse método deve ser utilizado para gerar o relatório do protocolo final
     * 
     * @param pathDeclaracao
     * @return ProtocoloFinal
     */
    public ProtocoloFinal obterResultadoConsulta(String pathDeclaracao) {
        try {
            return (ProtocoloFinal) deserializarProtocolo(getPathProtocoloSerializado(pathDeclaracao));
        } catch (ClassCastException e) {
            return null;
        }
    }
    
    public ProtocoloResultadoAnalise obterResultadoAnalise(String pathDeclaracao) {
        try {
            return (ProtocoloResultadoAnalise) deserializarProtocolo(getPathProtocoloSerializado(pathDeclaracao));
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Replaces any earlier file at this path. Write errors propagate, close errors are ignored.
     */
    private void serializarProtocolo(Object object, String path) throws Exception {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(path));
            oos.writeObject(object);
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private Object deserializarProtocolo(String path) {

        ObjectInputStream is = null;
        FileInputStream fis = null;
        Object object = null;
        try {
            fis = new FileInputStream(path);
            is = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                        ClassNotFoundException {
                    if (!isClasseProtocoloPermitida(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Classe não permitida");
                    }
                    return super.resolveClass(desc);
                }
            };
            // Any failure, including a missing file or a rejected class, leaves the result null.
            object = is.readObject();
        } catch (Exception e) {
            log.error("Falha ao deserializar protocolo: " + path, e);
        } finally {
            try {
                if (null != is) {
                    is.close();
                } else if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }

        return object;
    }

    /**
     * Accepts a stream class name by package. Array markers are stripped first, and one character
     * left means a primitive type, as in "[I". Object arrays lose their L...; wrapper, so
     * "[Ljava.lang.String;" is checked as java.lang.String.
     */
    private static boolean isClasseProtocoloPermitida(String nome) {
        String n = nome;
        while (n.startsWith("[")) {
            n = n.substring(1);
        }
        if (n.length() == 1) {
            return true;
        }
        if (n.startsWith("L") && n.endsWith(";")) {
            n = n.substring(1, n.length() - 1);
        }
        return n.startsWith("br.gov.tordetra.gdrais.") || n.startsWith("java.lang.")
                || n.startsWith("java.util.") || n.startsWith("java.math.");
    }

    /**
     * Drops the status flag and extension, so "rais1.MOD" maps to "rais.ser". The name survives
     * status renames. The temporary, final and analysis protocols all share this one file, each
     * write replacing the last.
     */
    private String getPathProtocoloSerializado(String pathDeclaracao) {
        return pathDeclaracao.substring(0, pathDeclaracao.length() - 5) + ".ser";
    }
    
    /**
     * Verifica se o hash MD5 do arquivo da declaração corresponde ao hash do arquivo analisado
     * 
     * @param pathDeclaracao
     * @param hashArquivoAnalisado
     */
    public boolean isProtocoloResultadoAnaliseValido(String pathDeclaracao, String hashArquivoAnalisado) {
        // hashArquivoAnalisado must be non-null. The match is exact and case-sensitive against the
        // text built from the hash bytes.
        return hashArquivoAnalisado.equals(new String(HashUtil.getHashMD5(new File(pathDeclaracao))));
    }
    
    public void cancelarTransmissao() {
		if (null != arqTransmissao) {
			// Stops the running transfer, then removes the compressed copy.
			arqTransmissao.setIsRunning(false);
			getArquivoTransmissao().deletarCompactado();
		}
	}

}

/*
 * Packages a declaration file into a ZIP beside it and sends that ZIP, with descriptive form
 * fields, to the reception service. The ZIP and signature paths are derived from the declaration
 * path when the object is built. assinarArquivo must run before compactar for the signature file
 * to enter the ZIP, because compactar reads bolAssinado. setProtocoloResultadoAnalise must run
 * before transmitirArquivo, which reads the responsible party's data from it and removes both
 * generated files after the call. Failures in compacting or signing are recorded in msgErro
 * instead of being thrown.
 */
package br.gov.tordetra.gdrais.generico.gui.arquivos;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.generico.gui.transmissao.RecepcaoResourceClient;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.util.CrcUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.MediaType;

import org.apache.log4j.Logger;
import org.jboss.resteasy.client.ProxyFactory;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

/**
 * Arquivo de declaração a ser compactado em ZIP, assinado e transmitido.
 */
public class ArquivoTransmissao extends Arquivo {
  private static final Logger log = Logger.getLogger(ArquivoTransmissao.class);
  /**
   * Derived from the declaration path by setCaminho; shared by compactar, transmitirArquivo and
   * deletarCompactado.
   */
  private String caminhoCompactado; //arquivo zip incluindo caminho
  private String caminhoParaAssinatura;
  private String msgErro; //retorna a mensagem de erro do objeto
  /**
   * Set only by assinarArquivo; decides whether compactar adds the signature file and is sent as
   * indicadorCertificado.
   */
  private boolean bolAssinado = false; //guarda informação se o arquivo foi assinado ou não.
  private byte[] assinatura = null; //Assinatura em Bytes.

  private ProtocoloResultadoAnalise protocoloResultadoAnalise;

  /**
   * Construtor
   * @param dadosValidacao dadosValidacao
   * @param isDeclaracao isDeclaracao
   * @param observer observer
   */
  public ArquivoTransmissao(final DadosValidacao dadosValidacao, final boolean isDeclaracao, final Observer observer) {
    super(dadosValidacao, isDeclaracao, observer);
    setCaminho();
  }

  public ArquivoTransmissao(final String caminho) {
	super(caminho);
	setCaminho();
}

	private void setCaminho() {
		// Both paths come from the declaration path by replacing ".dec". For example, "rais.dec"
		// gives "rais.zip" and "rais.sign". Only a final ".dec" extension is replaced; otherwise the
		// new extension is appended.
		caminhoCompactado = trocarExtensao(dadosValidacao.getCaminhoDeclaracao(), ".zip");
    caminhoParaAssinatura = trocarExtensao(dadosValidacao.getCaminhoDeclaracao(), ".sign");
	}

	private static String trocarExtensao(final String caminho, final String extensao) {
		if (caminho.endsWith(".dec")) {
			return caminho.substring(0, caminho.length() - ".dec".length()) + extensao;
		}
		return caminho + extensao;
	}

  /**
   * Processo de compactar o arquivo
   * @return true compactou, false não compactou
   */
  public boolean compactar() {
    // The flag is raised before any work and lowered again at the end if any step failed.
    isCompact = true;

    boolean bolSucesso = true;

    ZipOutputStream out = null;
    // compactar arquivo declaração.dec
    List<String> caminhosArquivos = new ArrayList<String>();
    try {
      final File arquivoCompactado = new File(caminhoCompactado);
      out = new ZipOutputStream(new FileOutputStream(arquivoCompactado));
      out.setLevel(Deflater.DEFAULT_COMPRESSION);

      //arquivos para compactar
      caminhosArquivos.add(dadosValidacao.getCaminhoDeclaracao());
      if (bolAssinado) {
        caminhosArquivos.add(caminhoParaAssinatura);
      }

      Iterator<String> iteratorArquivos = caminhosArquivos.iterator();
      // isRunning() is checked per file and per block, so the loops stop early once it returns
      // false.
      while (iteratorArquivos.hasNext() && isRunning()) {
        // gerenciamento dos arquivos
        final byte[] conteudoEmBytes = new byte[1024];
        String caminhoParaCompactar = iteratorArquivos.next();
        final File file = new File(caminhoParaCompactar);
        if (!file.exists()) {
          // A no-argument exception has a null message, so msgErro ends up null in this case.
          throw new FileNotFoundException();
        }

        final FileInputStream fis = new FileInputStream(file);
        try {
        // Only the file name is used, so the ZIP holds flat entries, e.g. "rais.dec" and
        // "rais.sign".
        final ZipEntry ze = new ZipEntry(file.getName());
        ze.setSize(file.length());
        out.putNextEntry(ze);

        long qtde = 0L; //quantidade de blocos lidos
        int len = 0; //quantidade de bytes lidos
        //configurando a barra de progresso
        final int intervalo = (((int) file.length()) / 1024) / 100;

        // le o arquivo binario
        while (((len = fis.read(conteudoEmBytes)) > 0) && isRunning()) {
          out.write(conteudoEmBytes, 0, len);
          qtde++;
          //atualiza valor da barra
          if ((intervalo > 0) && ((qtde % intervalo) == 0)) {
            incCompact(1);
          }
        }
        //encerrando a barra de progresso
        progressoCompact = 0;

        out.closeEntry();
        }
        finally {
          // Closing here releases each input file even when writing its entry fails.
          fis.close();
        }
      }
    }
    catch (final FileNotFoundException e) {
      msgErro = e.getMessage();
      bolSucesso = false;
    }
    catch (final IOException e) {
      msgErro = e.getMessage();
      bolSucesso = false;
    }
    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (final IOException e) {
          // A close failure is recorded only if nothing failed earlier, so the first error message
          // is the one kept.
          if (bolSucesso) {
            msgErro = e.getMessage();
            bolSucesso = false;
          }
        }
      }
    }
    if (!bolSucesso) {
      isCompact = false;
    }
    return bolSucesso;
  }


  /**
   * Retorna a assinatura de um arquivo
   * @return byte[]
   */
  @Override
  public byte[] getAssinatura() {
    return assinatura;
  }


  /**
   * assinarArquivo - Processo de assinatura de um arquivo.
   * @throws FileNotFoundException
   * @throws IOException
   * @throws Exception
   * @return boolean
   */
  public boolean assinarArquivo() throws FileNotFoundException, IOException, Exception {
    try {
      log.info("Iniciado processo de assinatura.");
      // Calls the inherited implementation directly, because this class's own getAssinatura only
      // returns the stored field. If it throws, the assignment is skipped and the failure is
      // logged and stored in msgErro.
      assinatura = super.getAssinatura();
      log.info("Finalizado processo de assinatura.");
    }
    catch (Exception e) {
      log.error("Falha no processo de assinatura.", e);
      msgErro = e.getMessage();
      bolAssinado = false;
    }

    // Escrever a assinatura no arquivo de assinatura.
    if (assinatura != null) {
      File file = new File(caminhoParaAssinatura);
      // The file is recreated empty, so the append-mode stream that follows writes only the new
      // signature bytes.
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      FileOutputStream os = new FileOutputStream(file, true);
      try {
      os.write(assinatura);

      os.flush();
      }
      finally {
      os.close();
      }

      bolAssinado = true;
    }
    return bolAssinado;
  }

  /**
   * The CRC is computed over the ZIP, while the MD5 hash covers the uncompressed declaration.
   * protocoloResultadoAnalise must already be set, since its getters are called here.
   */
  public ResultadoRecepcao transmitirArquivo() throws IOException {
    final String endpoint = Config.ENDPOINT_RECEPCAO;
    final MultipartFormDataOutput mdo = new MultipartFormDataOutput();
    String caminhoArquivoen = caminhoCompactado;
    File arquivoRais = new File(caminhoArquivoen);

    final CrcUtil crcUtil = new CrcUtil();
    final long crc = crcUtil.calcularCrc(arquivoRais);
    final File arquivoDeclaracao = new File(dadosValidacao.getCaminhoDeclaracao());
    final String hashMd5 = new String(HashUtil.getHashMD5(arquivoDeclaracao));
    
    mdo.addFormData("identificacaoPrimeiroEstabelecimento", protocoloResultadoAnalise.getIdentificacaoPrimeiroEstabelecimento(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("cpfResponsavel", protocoloResultadoAnalise.getCpfResponsavel(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("nomeResponsavel", protocoloResultadoAnalise.getNomeResponsavel(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("emailResponsavel", protocoloResultadoAnalise.getEmailResponsavel(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("crcArquivo", crc, MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("versaoAplicacao", Config.VERSAO_APLICACAO, MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("anoBase", dadosValidacao.getAnoBaseAplicacao(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("anoBasePrimeiroEstabelecimento", dadosValidacao.getAnoBasePrimeiroEstabelecimento(), MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("indicadorCertificado", bolAssinado, MediaType.TEXT_PLAIN_TYPE);
    mdo.addFormData("hash", hashMd5, MediaType.TEXT_PLAIN_TYPE);

    // The ZIP is sent as a binary part next to the text fields.
    mdo.addFormData("arquivo", new File(caminhoArquivoen), MediaType.valueOf("application/octet-stream"));

    final RecepcaoResourceClient client = ProxyFactory.create(RecepcaoResourceClient.class, endpoint);
    // The response entity is cast to ResultadoRecepcao. Because the files are deleted only after
    // this call, an exception from the request leaves them on disk.
    ResultadoRecepcao resultadoRecepcao = (ResultadoRecepcao) client.recepcionaDeclaracao(mdo).getEntity();
    deletarCompactado();

    return resultadoRecepcao;
  }

  /**
   * Removes the ZIP and then, if present, the signature file. A failed ZIP delete skips the
   * signature delete. Every failure is swallowed, so callers never learn of it.
   */
  public void deletarCompactado() {
    final File arquivoCompactado = new File(caminhoCompactado);
    final File arquivoCertificado = new File(caminhoParaAssinatura);
    try {
      final boolean apagou = arquivoCompactado.delete();
      if (!apagou) {
        throw new Exception("Erro !arquivoCompactado.delete() ArquivoTransmissao.java");
      }
      if (arquivoCertificado.exists()) {
        final boolean apagouCertificado = arquivoCertificado.delete();
        if (!apagouCertificado) {
          throw new Exception("Erro !arquivoCertificado.delete() ArquivoTransmissao.java");
        }
      }
    }
    catch (final Exception e) {
    }
  }

  /**
   * Last error message from compactar or assinarArquivo; it may be null even after a failure.
   */
  public String getMsgErro() {
    return msgErro;
  }

  /**
   * @param protocoloResultadoAnalise the ProtocoloResultadoAnalise to set
   */
  public void setProtocoloResultadoAnalise(ProtocoloResultadoAnalise protocoloResultadoAnalise) {
    this.protocoloResultadoAnalise = protocoloResultadoAnalise;
  }

}

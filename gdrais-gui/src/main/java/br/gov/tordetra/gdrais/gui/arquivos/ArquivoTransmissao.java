/*
 * Prepares a declaration file for sending and sends it. The signature bytes from the base class
 * are written to a .sign file beside the declaration. The declaration, plus that file when signed,
 * is zipped. The zip is then posted as a multipart form, with responsible-person data and its CRC,
 * to the reception endpoint. Calls must follow that order, with the protocol object set before
 * transmitting, because each step reads state left by the earlier one: the signed flag, the zip
 * path and the protocol data. Failure text is kept in msgErro for the caller.
 */
package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.transmissao.ProtocoloResultadoAnalise;
import br.gov.tordetra.gdrais.gui.transmissao.RecepcaoResourceClient;
import br.gov.tordetra.gdrais.protocolo.ResultadoRecepcao;
import br.gov.tordetra.gdrais.validacao.util.CrcUtil;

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
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.client.ProxyFactory;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

public class ArquivoTransmissao extends Arquivo {

    private static final Logger log = Logger.getLogger(ArquivoTransmissao.class);

    /**
     * Zip path and signature path, both derived from the declaration file name by setCaminho; for
     * example "rais.dec" gives "rais.zip" and "rais.sign".
     */
    private String caminhoCompactado;
    private String caminhoParaAssinatura;
    /**
     * Message of the last exception caught while zipping or signing; it stays until another
     * failure overwrites it.
     */
    private String msgErro;
    /**
     * Set only by assinarArquivo; it decides whether compactar adds the .sign file and is sent as
     * indicadorCertificado.
     */
    private boolean bolAssinado = false;
    private byte[] assinatura = null;

    private ProtocoloResultadoAnalise protocoloResultadoAnalise;

    public ArquivoTransmissao(String arquivoDeclaracao, boolean isDeclaracao, Observer observador) {
        super(arquivoDeclaracao, Config.ANO_BASE, isDeclaracao, observador);
        // Both constructors rely on the base class having stored the declaration path, since
        // setCaminho reads it back through getArquivoDeclaracao.
        setCaminho(arquivoDeclaracao);
    }

    public ArquivoTransmissao(String caminho) {
        super(caminho);
        setCaminho(caminho);
    }

    /**
     * The argument is not used. Both paths come from the declaration file name, with a final ".dec"
     * replaced by ".zip" or ".sign". A name without a final ".dec" gets the new extension appended.
     */
    public void setCaminho(String caminho) {
        this.caminhoCompactado = trocarExtensao(getArquivoDeclaracao(), ".zip");
        this.caminhoParaAssinatura = trocarExtensao(getArquivoDeclaracao(), ".sign");
    }

    private static String trocarExtensao(String caminho, String extensao) {
        if (caminho.endsWith(".dec")) {
            return caminho.substring(0, caminho.length() - ".dec".length()) + extensao;
        }
        return caminho + extensao;
    }

    /**
     * Writes one zip entry per input, named by the file's bare name so directories are dropped,
     * copying in 1 KB blocks while isRunning() holds. An IOException, including a missing input,
     * sets msgErro, resets isCompact and returns false.
     */
    public boolean compactar() {
        isCompact = true;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        List<String> arquivosEntrada = new ArrayList<String>();
        try {
            File zipSaida = new File(caminhoCompactado);
            zos = new ZipOutputStream(new FileOutputStream(zipSaida));
            zos.setLevel(Deflater.DEFAULT_COMPRESSION);

            arquivosEntrada.add(getArquivoDeclaracao());
            if (bolAssinado) {
                arquivosEntrada.add(caminhoParaAssinatura);
            }

            Iterator<String> itr = arquivosEntrada.iterator();
            while (itr.hasNext() && isRunning()) {
                byte[] buffer = new byte[1024];

                String fileName = itr.next();
                File fToZip = new File(fileName);
                // A missing declaration or .sign file aborts the whole zip rather than skipping
                // that entry.
                if (!fToZip.exists()) {
                    throw new FileNotFoundException();
                }
                fis = new FileInputStream(fToZip);
                ZipEntry entry = new ZipEntry(fToZip.getName());
                entry.setSize(fToZip.length());
                zos.putNextEntry(entry);
                long progresso = 0;
                int length;
                // Blocks per progress step, so each file advances the bar about 100 times: a
                // 1,024,000-byte file gives 1000 / 100 = 10, one incCompact(1) per 10 blocks.
                // Files under 102,400 bytes give 0 and report no progress.
                int divisor = (((int) fToZip.length() / 1024) / 100);
                while (((length = fis.read(buffer)) > 0) && isRunning()) {
                    zos.write(buffer, 0, length);
                    progresso++;
                    if ((divisor > 0) && ((progresso % divisor) == 0)) {
                        incCompact(1);
                    }
                }
                progressoCompact = 0;
                zos.closeEntry();
                fis.close();
            }
            zos.close();
            return true;
        } catch (FileNotFoundException fnfe) {
            msgErro = fnfe.getMessage();
        } catch (IOException ioe) {
            msgErro = ioe.getMessage();
        } finally {
            // Closes again when the try block left through an exception; both closes swallow
            // errors so the first failure's message is kept.
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                // ignora
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // ignora
            }

        }
        isCompact = false;
        return false;
    }

    @Override
    public byte[] getAssinatura() {
        return assinatura;
    }

    /**
     * A failure in the base-class signing is logged and recorded in msgErro instead of thrown. Any
     * non-null signature is written to the .sign path, replacing an old file, and marks the
     * declaration as signed. The returned flag tells whether compactar will include the signature.
     */
    public boolean assinarArquivo() throws FileNotFoundException, IOException, Exception {
        try {
            log.info("Iniciado processo de assinatura.");
            assinatura = super.getAssinatura();
            log.info("Finalizado processo de assinatura.");
        } catch (Exception e) {
            log.error("Falha no processo de assinatura.", e);
            msgErro = e.getMessage();
            bolAssinado = false;
        }

        if (assinatura != null) {

            File arquivoAssinatura = new File(caminhoParaAssinatura);
            if (arquivoAssinatura.exists()) {
                arquivoAssinatura.delete();
            }
            arquivoAssinatura.createNewFile();
            FileOutputStream outputAssinatura = new FileOutputStream(arquivoAssinatura, true);
            try {
                outputAssinatura.write(assinatura);
                outputAssinatura.flush();
            } finally {
                outputAssinatura.close();
            }
            bolAssinado = true;
        }

        return bolAssinado;

    }

    /**
     * Needs the zip from compactar and a protocol object from setProtocoloResultadoAnalise, whose
     * fields fill the form. The CRC covers the same zip sent in the arquivo part. The zip and
     * signature are deleted once a response arrives, so sending again needs a new compactar.
     */
    public ResultadoRecepcao transmitirArquivo() throws IOException {
        String url = Config.ENDPOINT_RECEPCAO;
        MultipartFormDataOutput form = new MultipartFormDataOutput();
        String caminhoArquivo = caminhoCompactado;
        File zipFile = new File(caminhoArquivo);
        long crc = new CrcUtil().calcularCrc(zipFile);

        form.addFormData("identificacaoPrimeiroEstabelecimento", protocoloResultadoAnalise
                .getIdentificacaoPrimeiroEstabelecimento(), MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("cpfResponsavel", protocoloResultadoAnalise.getCpfResponsavel(), MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("nomeResponsavel", protocoloResultadoAnalise.getNomeResponsavel(), MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("emailResponsavel", protocoloResultadoAnalise.getEmailResponsavel(), MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("crcArquivo", crc, MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("versaoAplicacao", Config.VERSAO_APLICACAO, MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("anoBase", Config.ANO_BASE, MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("indicadorCertificado", bolAssinado, MediaType.TEXT_PLAIN_TYPE);
        form.addFormData("arquivo", new File(caminhoArquivo), MediaType.valueOf("application/octet-stream"));
        RecepcaoResourceClient client = ProxyFactory.create(RecepcaoResourceClient.class, url);
        ClientResponse<ResultadoRecepcao> response = client.recepcionaDeclaracao(form);
        ResultadoRecepcao entidade = response.getEntity();
        deletarCompactado();
        return entidade;

    }

    /**
     * Deletion failures are swallowed; when the zip can't be deleted the signature file is left
     * untouched, because the throw skips the second step.
     */
    public void deletarCompactado() {
        File arquivoCompactado = new File(caminhoCompactado);
        File arquivoCertificado = new File(caminhoParaAssinatura);

        try {
            if (!arquivoCompactado.delete()) {
                throw new Exception("Erro !arquivoCompactado.delete() ArquivoTransmissao.java");
            }
            if (arquivoCertificado.exists() && !arquivoCertificado.delete()) {
                throw new Exception("Erro !arquivoCertificado.delete() ArquivoTransmissao.java");
            }
        } catch (Exception e) {

        }
    }

    public String getMsgErro() {
        return msgErro;
    }

    public void setProtocoloResultadoAnalise(ProtocoloResultadoAnalise protocoloResultadoAnalise) {
        this.protocoloResultadoAnalise = protocoloResultadoAnalise;
    }
}

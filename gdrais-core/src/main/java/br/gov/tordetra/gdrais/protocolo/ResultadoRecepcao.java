/*
 * JAXB root element returned for a file reception: a status, a validation category, the temporary
 * protocol and a message.
 */
package br.gov.tordetra.gdrais.protocolo;

import br.gov.tordetra.gdrais.validacao.ValidacaoCategoria;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultadoRecepcao {
    
    /**
     * Three outcomes. Nothing in this class ties the status to whether the protocol fields were
     * filled.
     */
    public enum StatusRecepcao {
        RECEBIDO, REJEITADO, ERRO;
    }
    private StatusRecepcao status;
    private ValidacaoCategoria categoria;
    /**
     * Created eagerly so callers can fill the protocol through getProtocoloTemporario() without a
     * null check. It becomes null only if setProtocoloTemporario(null) is called.
     */
    private ProtocoloTemporario protocoloTemporario = new ProtocoloTemporario();
    private String mensagem;
    
    public StatusRecepcao getStatus() {
        return this.status;
    }
    
    public void setStatus(StatusRecepcao status) {
        this.status = status;
    }
    
    public String getMensagem() {
        return mensagem;
    }
    
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public ProtocoloTemporario getProtocoloTemporario() {
        return protocoloTemporario;
    }

    public void setProtocoloTemporario(ProtocoloTemporario protocoloTemporario) {
        this.protocoloTemporario = protocoloTemporario;
    }
    
    public ValidacaoCategoria getCategoria() {
        return categoria;
    }

    public void setCategoria(ValidacaoCategoria categoria) {
        this.categoria = categoria;
    }

    @Override
    public String toString() {
        return "ResultadoRecepcao [status=" + status + ", categoria=" + categoria + ", protocoloTemporario=" + protocoloTemporario + ", mensagem=" + mensagem + "]";
    }

}

/*
 * Reply to a file submission: a reception status, a validation category, the temporary protocol
 * and a message. It is a JAXB root element that is marshalled through its accessors.
 */
package br.gov.tordetra.gdrais.generico.protocolo;

import br.gov.tordetra.gdrais.generico.validacao.ValidacaoCategoria;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultadoRecepcao {
    private StatusRecepcao status;
    /**
     * Type comes from the validation package; this class only stores and prints it.
     */
    private ValidacaoCategoria categoria;

    public enum StatusRecepcao {
        /* estados finais */
        RECEBIDO, REJEITADO, ERRO
    };

    private ProtocoloTemporario protocoloTemporario = new ProtocoloTemporario();
    /**
     * Free text; no link to status is enforced here.
     */
    private String mensagem;

    public StatusRecepcao getStatus() {
        return status;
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
        return "ResultadoRecepcao [status=" + status +
          ", categoria=" + categoria +
          ", protocoloTemporario=" + protocoloTemporario +
          ", mensagem=" + mensagem + "]";
    }
}

/*
 * Reply to a protocol query: a status, an optional final protocol and a text message. It is a JAXB
 * root element, so it is marshalled through its public getters and setters.
 */
package br.gov.tordetra.gdrais.generico.protocolo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultadoConsulta {

    /**
     * Stays null until set; toString then prints "status=null".
     */
    private StatusConsulta status;
    /**
     * Filled only when the caller sets it; nothing here ties it to a particular status.
     */
    private ProtocoloFinal protocoloFinal;
    private String mensagem;

    public enum StatusConsulta {
        /* estado finais */
        VALIDO, INVALIDO,
        /* estado intermediário */
        PROCESSAMENTO,
        /* nao foi possível efetivar a transação */
        ERRO
    };

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public StatusConsulta getStatus() {
        return status;
    }

    public void setStatus(StatusConsulta status) {
        this.status = status;
    }

    public ProtocoloFinal getProtocoloFinal() {
        return protocoloFinal;
    }

    public void setProtocoloFinal(ProtocoloFinal protocoloFinal) {
        this.protocoloFinal = protocoloFinal;
    }

    @Override
    public String toString() {
        return "ResultadoConsulta [status=" + status +
          ", protocoloFinal=" + protocoloFinal +
          ", mensagem=" + mensagem + "]";
    }
}

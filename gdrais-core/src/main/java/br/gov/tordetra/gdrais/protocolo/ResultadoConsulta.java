/*
 * JAXB root element that reports the outcome of a protocol query as a status, the ProtocoloFinal
 * found and a message. JAXB builds and fills it through the implicit no-argument constructor and
 * the public getter/setter pairs.
 */
package br.gov.tordetra.gdrais.protocolo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultadoConsulta {
    
    /**
     * Four outcomes. This enum is a separate type from the one in ResultadoConsultaEsocial, so
     * values cannot be passed between the two.
     */
    public enum StatusConsulta {
        VALIDO, INVALIDO, PROCESSAMENTO, ERRO;
    }
    private StatusConsulta status;
    private ProtocoloFinal protocoloFinal;
    private String mensagem;
    
    public String getMensagem() {
        return mensagem;
    }
    
    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
    
    public StatusConsulta getStatus() {
        return this.status;
    }
    
    public void setStatus(StatusConsulta status) {
        this.status = status;
    }
    
    public ProtocoloFinal getProtocoloFinal() {
        return this.protocoloFinal;
    }
    
    public void setProtocoloFinal(ProtocoloFinal protocoloFinal) {
        this.protocoloFinal = protocoloFinal;
    }

    @Override
    public String toString() {
        return "ResultadoConsulta [status=" + status + ", protocoloFinal=" + protocoloFinal + ", mensagem=" + mensagem + "]";
    }
    
}

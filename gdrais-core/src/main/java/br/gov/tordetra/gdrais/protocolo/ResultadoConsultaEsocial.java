/*
 * JAXB root element for a query whose answer is a status, a message and a crea number, with no
 * protocol object attached.
 */
package br.gov.tordetra.gdrais.protocolo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResultadoConsultaEsocial {
    
    /**
     * Adds TOKEN_INVALIDO to the four values used by ResultadoConsulta.StatusConsulta, but it is a
     * distinct enum type.
     */
    public enum StatusConsulta {
        VALIDO, INVALIDO, PROCESSAMENTO, ERRO, TOKEN_INVALIDO;
    }
    private StatusConsulta status;
    private String mensagem;
    
    /**
     * Stays 0 until setCrea is called.
     */
    private long crea;
    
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
    
    public long getCrea() {
        return crea;
    }

    public void setCrea(long crea) {
        this.crea = crea;
    }
    
    @Override
    public String toString() {
        return "ResultadoConsultaEsocial [status=" + status + ", mensagem=" + mensagem + ", crea=" + crea + "]";
    }
    
}

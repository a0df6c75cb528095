/*
 * Serializable receipt for a received file: a reception id and timestamp, the sender's
 * identification, the file CRC and a temporary hash. The OVal constraint annotations on the fields
 * take effect only when an OVal validator is run on the object. The setters store any value as
 * given.
 */
package br.gov.tordetra.gdrais.protocolo;

import java.io.Serializable;

import net.sf.oval.constraint.MatchPattern;
import net.sf.oval.constraint.Min;
import net.sf.oval.constraint.NotNull;

public class ProtocoloTemporario implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    @NotNull
    @Min(0)
    private long idRecepcao;
    @NotNull
    @Min(0)
    private long timestampRecepcao;
    /**
     * The whole value must be digits only, with a length of exactly 12 or 14. For example,
     * "123456789012" passes, while 13 digits or any punctuation fails.
     */
    @NotNull
    @MatchPattern(pattern = "[0-9]{12}|[0-9]{14}") //CEI ou CNPJ
    private String identificacao;
    @NotNull
    @Min(0)
    private long crcArquivo;
    /**
     * Exactly 32 characters from 0-9 and uppercase A-F, so the same hash written in lowercase hex
     * fails.
     */
    @NotNull
    @MatchPattern(pattern = "[0-9A-F]{32}") //MD5
    private String hashTemporario;
    
    public long getIdRecepcao() {
        return this.idRecepcao;
    }
    
    public void setIdRecepcao(long idRecepcao) {
        this.idRecepcao = idRecepcao;
    }
    
    public long getTimestampRecepcao() {
        return this.timestampRecepcao;
    }
    
    public void setTimestampRecepcao(long timestampRecepcao) {
        this.timestampRecepcao = timestampRecepcao;
    }
    
    public String getIdentificacao() {
        return this.identificacao;
    }
    
    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }
    
    public long getCrcArquivo() {
        return this.crcArquivo;
    }
    
    public void setCrcArquivo(long crcArquivo) {
        this.crcArquivo = crcArquivo;
    }
    
    public String getHashTemporario() {
        return this.hashTemporario;
    }
    
    public void setHashTemporario(String hashTemporario) {
        this.hashTemporario = hashTemporario;
    }

    @Override
    public String toString() {
        return "ProtocoloTemporario [idRecepcao=" + idRecepcao + ", timestampRecepcao=" + timestampRecepcao + ", identificacao=" + identificacao + ", crcArquivo=" + crcArquivo + ", hashTemporario=" + hashTemporario + "]";
    }

}

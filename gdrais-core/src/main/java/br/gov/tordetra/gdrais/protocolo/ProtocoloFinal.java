/*
 * Serializable record of a final protocol that combines the temporary receipt (a
 * ProtocoloTemporario) with crea, the identification of the first establishment, the counts of
 * establishments and links, and a final hash. All state is set through setters after the implicit
 * no-argument constructor, and nothing here checks or derives any value.
 */
package br.gov.tordetra.gdrais.protocolo;

import java.io.Serializable;

public class ProtocoloFinal implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class. Default serialization of the protocoloTemporario field also requires
     * ProtocoloTemporario to be Serializable, which it is.
     */
    private static final long serialVersionUID = 1L;

    private long crea;
    private String identificacaoPrimeiroEstabelecimento;
    private long quantidadeEstabelecimento;
    private long quantidadeVinculo;
    /**
     * May stay null; toString then prints "protocoloTemporario=null" instead of failing, because
     * string concatenation writes null as that text.
     */
    private ProtocoloTemporario protocoloTemporario;
    private String hashFinal;

    public long getCrea() {
        return this.crea;
    }

    public void setCrea(long crea) {
        this.crea = crea;
    }

    public long getQuantidadeEstabelecimento() {
        return this.quantidadeEstabelecimento;
    }

    public void setQuantidadeEstabelecimento(long quantidadeEstabelecimento) {
        this.quantidadeEstabelecimento = quantidadeEstabelecimento;
    }

    public long getQuantidadeVinculo() {
        return this.quantidadeVinculo;
    }

    public void setQuantidadeVinculo(long quantidadeVinculo) {
        this.quantidadeVinculo = quantidadeVinculo;
    }

    public ProtocoloTemporario getProtocoloTemporario() {
        return this.protocoloTemporario;
    }

    public void setProtocoloTemporario(ProtocoloTemporario protocoloTemporario) {
        this.protocoloTemporario = protocoloTemporario;
    }

    public String getHashFinal() {
        return this.hashFinal;
    }

    public void setHashFinal(String hashFinal) {
        this.hashFinal = hashFinal;
    }

    public String getIdentificacaoPrimeiroEstabelecimento() {
        return identificacaoPrimeiroEstabelecimento;
    }

    public void setIdentificacaoPrimeiroEstabelecimento(String identificacaoPrimeiroEstabelecimento) {
        this.identificacaoPrimeiroEstabelecimento = identificacaoPrimeiroEstabelecimento;
    }

    @Override
    public String toString() {
        return "ProtocoloFinal [crea=" + crea + ", identificacaoPrimeiroEstabelecimento=" + identificacaoPrimeiroEstabelecimento + ", quantidadeEstabelecimento=" + quantidadeEstabelecimento + ", quantidadeVinculo=" + quantidadeVinculo + ", protocoloTemporario=" + protocoloTemporario + ", hashFinal=" + hashFinal + "]";
    }

}

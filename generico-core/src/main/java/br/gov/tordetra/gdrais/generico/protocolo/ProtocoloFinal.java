/*
 * Serializable snapshot of a finished protocol: it pairs the temporary protocol issued at
 * reception with counts of establishments and links, the first establishment's identification and
 * a final hash. It only stores values; nothing here derives them or checks them against each
 * other, so whoever fills it decides whether they agree. ResultadoConsulta carries an instance of
 * it back to the caller.
 */
package br.gov.tordetra.gdrais.generico.protocolo;

import java.io.Serializable;

public class ProtocoloFinal implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Plain long, so it reads 0 until the setter runs.
   */
  private long crea;
  private String identificacaoPrimeiroEstabelecimento;
  private long quantidadeEstabelecimento;
  private long quantidadeVinculo;
  /**
   * Reference to the reception-time protocol; stays null unless set, and the field is serialized
   * together with this object.
   */
  private ProtocoloTemporario protocoloTemporario;
  private String hashFinal;

  public long getCrea() {
    return crea;
  }

  public void setCrea(long crea) {
    this.crea = crea;
  }

  public long getQuantidadeEstabelecimento() {
    return quantidadeEstabelecimento;
  }

  public void setQuantidadeEstabelecimento(long quantidadeEstabelecimento) {
    this.quantidadeEstabelecimento = quantidadeEstabelecimento;
  }

  public long getQuantidadeVinculo() {
    return quantidadeVinculo;
  }

  public void setQuantidadeVinculo(long quantidadeVinculo) {
    this.quantidadeVinculo = quantidadeVinculo;
  }

  public ProtocoloTemporario getProtocoloTemporario() {
    return protocoloTemporario;
  }

  public void setProtocoloTemporario(ProtocoloTemporario protocoloTemporario) {
    this.protocoloTemporario = protocoloTemporario;
  }

  public String getHashFinal() {
    return hashFinal;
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

  /**
   * Nests protocoloTemporario's own toString, or prints "null" when none is set, so one log line
   * shows both protocols.
   */
  @Override
  public String toString() {
    return "ProtocoloFinal [crea=" + crea +
      ", identificacaoPrimeiroEstabelecimento=" + identificacaoPrimeiroEstabelecimento +
      ", quantidadeEstabelecimento=" + quantidadeEstabelecimento +
      ", quantidadeVinculo=" + quantidadeVinculo +
      ", protocoloTemporario=" + protocoloTemporario +
      ", hashFinal=" + hashFinal + "]";
  }
}

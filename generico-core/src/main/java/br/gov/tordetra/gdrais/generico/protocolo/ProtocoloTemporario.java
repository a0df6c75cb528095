/*
 * Holds the data issued when a file is received: a reception id, a timestamp, the declarant's
 * identification, a CRC of the file and a temporary hash. The OVal annotations state the rules,
 * but setters accept any value. The rules are enforced only when an OVal validator is run over an
 * instance.
 */
package br.gov.tordetra.gdrais.generico.protocolo;

import java.io.Serializable;

import net.sf.oval.constraint.MatchPattern;
import net.sf.oval.constraint.Min;
import net.sf.oval.constraint.NotNull;

public class ProtocoloTemporario implements Serializable {
  private static final long serialVersionUID = 1L;

  @NotNull @Min(value = 0)
  private long idRecepcao;

  @NotNull @Min(value = 0)
  private long timestampRecepcao;

  /**
   * Exactly 12 or exactly 14 decimal digits: "123456789012" passes, while 13 digits or any
   * punctuation fails.
   */
  @NotNull @MatchPattern(pattern = "[0-9]{12}|[0-9]{14}")
  private String identificacao;

  @NotNull @Min(value = 0)
  private long crcArquivo;

  /**
   * Exactly 32 uppercase hexadecimal characters; a lowercase "a" makes the value fail.
   */
  @NotNull @MatchPattern(pattern = "[0-9A-F]{32}")
  private String hashTemporario;

  public long getIdRecepcao() {
    return idRecepcao;
  }

  public void setIdRecepcao(long idRecepcao) {
    this.idRecepcao = idRecepcao;
  }

  public long getTimestampRecepcao() {
    return timestampRecepcao;
  }

  public void setTimestampRecepcao(long timestampRecepcao) {
    this.timestampRecepcao = timestampRecepcao;
  }

  public String getIdentificacao() {
    return identificacao;
  }

  public void setIdentificacao(String identificacao) {
    this.identificacao = identificacao;
  }

  public long getCrcArquivo() {
    return crcArquivo;
  }

  public void setCrcArquivo(long crcArquivo) {
    this.crcArquivo = crcArquivo;
  }

  public String getHashTemporario() {
    return hashTemporario;
  }

  public void setHashTemporario(String hashTemporario) {
    this.hashTemporario = hashTemporario;
  }

  @Override
  public String toString() {
    return "ProtocoloTemporario [idRecepcao=" + idRecepcao +
      ", timestampRecepcao=" + timestampRecepcao +
      ", identificacao=" + identificacao +
      ", crcArquivo=" + crcArquivo +
      ", hashTemporario=" + hashTemporario + "]";
  }
}

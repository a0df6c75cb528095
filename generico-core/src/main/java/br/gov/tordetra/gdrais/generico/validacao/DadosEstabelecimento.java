/*
 * Mutable holder for one establishment's data: identification, prefix, corporate name, linked CEI,
 * closing date, number of links and base year. Dates and year are kept as raw strings, with no
 * parsing or checks. Its only behaviour is a toString that skips null fields.
 */
package br.gov.tordetra.gdrais.generico.validacao;

public class DadosEstabelecimento {
  private String identificacao;
  private String prefixo;
  private String razaoSocial;
  private String ceiVinculado;
  /**
   * Kept as text, so any format the source supplies is stored unchanged.
   */
  private String dataEncerramento;
  /**
   * Primitive int, defaults to 0 and cannot be null, unlike the string fields.
   */
  private int quantidadeDeVinculos;
  private String anoBase;
  
  
  
  public String getIdentificacao() {
    return identificacao;
  }

  public void setIdentificacao(String identificacao) {
    this.identificacao = identificacao;
  }

  public String getPrefixo() {
    return prefixo;
  }

  public void setPrefixo(String prefixo) {
    this.prefixo = prefixo;
  }

  public String getRazaoSocial() {
    return razaoSocial;
  }

  public void setRazaoSocial(String razaoSocial) {
    this.razaoSocial = razaoSocial;
  }

  public String getCeiVinculado() {
    return ceiVinculado;
  }

  public void setCeiVinculado(String ceiVinculado) {
    this.ceiVinculado = ceiVinculado;
  }

  public String getDataEncerramento() {
    return dataEncerramento;
  }

  public void setDataEncerramento(String dataEncerramento) {
    this.dataEncerramento = dataEncerramento;
  }

  public int getQuantidadeDeVinculos() {
    return quantidadeDeVinculos;
  }

  public void setQuantidadeDeVinculos(int quantidadeDeVinculos) {
    this.quantidadeDeVinculos = quantidadeDeVinculos;
  }
  
  public void setAnoBase(String anoBase) {
    this.anoBase = anoBase;
  }

  public String getAnoBase() {
    return anoBase;
  }

  /**
   * Each null string field is left out together with its label and separator. The count is always
   * printed because an int is never null.
   */
  @Override
  public String toString() {
      // Example: identificacao "123", count 5 and every other field null gives
      // "DadosEstabelecimento [identificacao=123, quantidadeDeVinculos=5, ]".
      StringBuilder builder = new StringBuilder();
      builder.append("DadosEstabelecimento [");
      if (identificacao != null) {
          builder.append("identificacao=");
          builder.append(identificacao);
          builder.append(", ");
      }
      if (prefixo != null) {
          builder.append("prefixo=");
          builder.append(prefixo);
          builder.append(", ");
      }
      if (razaoSocial != null) {
          builder.append("razaoSocial=");
          builder.append(razaoSocial);
          builder.append(", ");
      }
      if (ceiVinculado != null) {
          builder.append("ceiVinculado=");
          builder.append(ceiVinculado);
          builder.append(", ");
      }
      if (dataEncerramento != null) {
          builder.append("dataEncerramento=");
          builder.append(dataEncerramento);
          builder.append(", ");
      }
      builder.append("quantidadeDeVinculos=");
      builder.append(quantidadeDeVinculos);
      builder.append(", ");
      // Unlike the fields above, no ", " follows anoBase, since it is the last entry.
      if (anoBase != null) {
          builder.append("anoBase=");
          builder.append(anoBase);
      }
      builder.append("]");
      return builder.toString();
  }

  
}

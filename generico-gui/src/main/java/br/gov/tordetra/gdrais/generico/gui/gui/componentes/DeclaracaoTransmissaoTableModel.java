/*
 * Holds one declaration's summary for the transmission list: its file path, transmission status,
 * identification parts, establishment and link counts, company name, two indicator characters and
 * two base years. Every field has a getter and a setter. The natural order of instances is the
 * path string compared with String.compareTo.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.tordetra.gdrais.generico.gui.enumerator.StatusTransmissao;

public class DeclaracaoTransmissaoTableModel implements Comparable<DeclaracaoTransmissaoTableModel> {
  private String pathDeclaracao;
  private StatusTransmissao status;
 
  private String crea;
  private String identificacao;
  private String prefixo;
  private String sequencial;
  private int totalEstabelecimentos;
  private int totalVinculos;
  private String razaoSocial;
  private char indicadorRetificacao;
  private char indicadorCertificadoDigital;
  private int anoBase;
  private int anoBasePrimeiroEstabelecimento;

  public String getPathDeclaracao() {
    return pathDeclaracao;
  }

  public void setPathDeclaracao(String pathDeclaracao) {
    this.pathDeclaracao = pathDeclaracao;
  }

  public StatusTransmissao getStatus() {
    return status;
  }

  public void setStatus(StatusTransmissao status) {
    this.status = status;
  }

  public String getCrea() {
    return crea;
  }

  public void setCrea(String crea) {
    this.crea = crea;
  }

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

  public String getSequencial() {
    return sequencial;
  }

  public void setSequencial(String sequencial) {
    this.sequencial = sequencial;
  }

  public int getTotalEstabelecimentos() {
    return totalEstabelecimentos;
  }

  public void setTotalEstabelecimentos(int totalEstabelecimentos) {
    this.totalEstabelecimentos = totalEstabelecimentos;
  }

  public int getTotalVinculos() {
    return totalVinculos;
  }

  public void setTotalVinculos(int totalVinculos) {
    this.totalVinculos = totalVinculos;
  }

  public String getRazaoSocial() {
    return razaoSocial;
  }

  public void setRazaoSocial(String razaoSocial) {
    this.razaoSocial = razaoSocial;
  }

  public char getIndicadorRetificacao() {
    return indicadorRetificacao;
  }

  public void setIndicadorRetificacao(char indicadorRetificacao) {
    this.indicadorRetificacao = indicadorRetificacao;
  }

  public char getIndicadorCertificadoDigital() {
    return indicadorCertificadoDigital;
  }

  public void setIndicadorCertificadoDigital(char indicadorCertificadoDigital) {
    this.indicadorCertificadoDigital = indicadorCertificadoDigital;
  }

  public int getAnoBase() {
    return anoBase;
  }

  public void setAnoBase(int anoBase) {
    this.anoBase = anoBase;
  }

  @Override
  public int compareTo(DeclaracaoTransmissaoTableModel model) {
    // Throws NullPointerException if either path, or model itself, is null. Ordering is character
    // by character, so "a/10.txt" sorts before "a/2.txt" because '1' < '2'. equals is inherited
    // from Object, so two instances with the same path compare as 0 but are still not equal.
    return this.pathDeclaracao.compareTo(model.getPathDeclaracao());
  }

  /**
   * The Integer is unboxed into the int field, so passing null throws NullPointerException.
   */
  public void setAnoBasePrimeiroEstabelecimento(Integer AnoBasePrimeiroEstabelecimento) {
    this.anoBasePrimeiroEstabelecimento = AnoBasePrimeiroEstabelecimento;
  }

  public int getAnoBasePrimeiroEstabelecimento() {
    return anoBasePrimeiroEstabelecimento;
  }
}

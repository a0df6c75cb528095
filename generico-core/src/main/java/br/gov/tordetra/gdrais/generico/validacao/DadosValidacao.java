/*
 * Describes one validation run: the declaration file path, its declaration type, and two base
 * years. One is read from the first record and one comes from the application profile. It resolves
 * the effective base year by falling back from the first to the second, and it builds a
 * RegistroFactory or a Validacao from that data. Each factory and validation call creates a new
 * object from the current field values, so a setter called later affects only objects built after
 * it.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Observer;

import org.apache.log4j.Logger;

public class DadosValidacao {
  private static final Logger log = Logger.getLogger(DadosValidacao.class);

  /**
   * Nome/Caminho do arquivo
   */
  private String caminhoDeclaracao;

  /**
   * Tipo de declaração (caracteristica do arquivo)
   */
  private RegistroFactory.TipoDeclaracao tipoDeclaracao;

  /* Atributos em função de variaveis da instancia (configuracao do arquivo) */
  /**
   * Ano-base declarado no primeiro registro do arquivo
   */
  private Integer anoBasePrimeiroEstabelecimento;

  /**
   * Ano-base utilizado pelo profile de aplicação
   */
  private Integer anoBaseAplicacao;

  /**
   * Any argument may be null; nothing is checked here.
   */
  public DadosValidacao(String caminhoDeclaracao, RegistroFactory.TipoDeclaracao tipoDeclaracao, Integer anoBasePrimeiroEstabelecimento, Integer anoBaseAplicacao) {
    this.caminhoDeclaracao = caminhoDeclaracao;
    this.tipoDeclaracao = tipoDeclaracao;
    this.anoBasePrimeiroEstabelecimento = anoBasePrimeiroEstabelecimento;
    this.anoBaseAplicacao = anoBaseAplicacao;
    // Guarded so toString is built only when debug logging is on.
    if (log.isDebugEnabled()) {
      log.debug(this);
    }
  }

  public String getCaminhoDeclaracao() {
    return caminhoDeclaracao;
  }

  public void setCaminhoDeclaracao(String caminhoDeclaracao) {
    this.caminhoDeclaracao = caminhoDeclaracao;
  }

  /**
   * Opens a new stream on each call; the caller owns it and must close it. It throws
   * FileNotFoundException if the path does not exist or cannot be opened.
   */
  public FileInputStream getCaminhoDeclaracaoAsStream() throws FileNotFoundException {
    return new FileInputStream(caminhoDeclaracao);
  }

  public RegistroFactory.TipoDeclaracao getTipoDeclaracao() {
    return tipoDeclaracao;
  }

  public void setTipoDeclaracao(RegistroFactory.TipoDeclaracao tipoDeclaracao) {
    this.tipoDeclaracao = tipoDeclaracao;
  }

  /**
   * Falls back to the application year. With first null and application 2013 it returns 2013, with
   * first 2012 it returns 2012, and with both null it returns null.
   */
  public Integer getAnoBasePrimeiroEstabelecimento() {
    if (anoBasePrimeiroEstabelecimento == null) {
      return anoBaseAplicacao;
    }

    return anoBasePrimeiroEstabelecimento;
  }

  public void setAnoBasePrimeiroEstabelecimento(Integer anoBasePrimeiroEstabelecimento) {
    this.anoBasePrimeiroEstabelecimento = anoBasePrimeiroEstabelecimento;
  }

  public Integer getAnoBaseAplicacao() {
    return anoBaseAplicacao;
  }

  public void setAnoBaseAplicacao(Integer anoBaseAplicacao) {
    this.anoBaseAplicacao = anoBaseAplicacao;
  }

  /**
   * Uses the resolved year from getAnoBasePrimeiroEstabelecimento, not the raw field, so the
   * profile year applies when the file has none.
   */
  public RegistroFactory getFactory(RegistroFactory.Nivel nivel) {
    return new RegistroFactory(getAnoBasePrimeiroEstabelecimento(), tipoDeclaracao, nivel);
  }
  
  /**
   * The first three limits are unboxed with intValue, so a null in any of them throws
   * NullPointerException. limitePercentual is passed on as an Integer, and the observer is handed
   * to the new Validacao.
   */
  public Validacao getValidacao(Observer o, Integer limiteErros, Integer limiteAvisos, Integer limiteCertificado, Integer limitePercentual) {
    return new Validacao(new ValidacaoConfig(this, limiteErros.intValue(), limiteAvisos.intValue(), limiteCertificado.intValue(), limitePercentual), o);
  }

/**
 * Prints the raw anoBasePrimeiroEstabelecimento field, so a null shows as null even when the
 * getter would return the fallback year.
 */
@Override
public String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("DadosValidacao [caminhoDeclaracao=");
	builder.append(caminhoDeclaracao);
	builder.append(", tipoDeclaracao=");
	builder.append(tipoDeclaracao);
	builder.append(", anoBasePrimeiroEstabelecimento=");
	builder.append(anoBasePrimeiroEstabelecimento);
	builder.append(", anoBaseAplicacao=");
	builder.append(anoBaseAplicacao);
	builder.append("]");
	return builder.toString();
}
  
}

package br.gov.tordetra.gdrais.gui.apoio.filtro;

import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroOperador;

/**
 * estrutura adequada para armazenar um filtro para um item
 *
 */
public class FiltroTexto {
  private String esperado;
  private FiltroOperador operacao;
  private FiltroCriterio criterio;

  FiltroTexto() {
    // construtor vazio
  }

  /**
   * @param criterio  criteritio
   * @param esperado
   * @param operacao
   */
  FiltroTexto(FiltroCriterio criterio, String esperado, FiltroOperador operacao) {
    this.criterio = criterio;
    this.operacao = operacao;
    this.esperado = esperado;
  }

  /**
   * @return boolean
   */
  public boolean isOU() {
    // A null operator counts as OU and never as E.
    return operacao == null ? true : operacao.equals(FiltroOperador.OU);
  }

  /**
   * @return boolean
   */
  public boolean isE() {
    return operacao == null ? false : operacao.equals(FiltroOperador.E);
  }

  /**
   * @param texto
   * @return boolean
   */
  public boolean matches(String texto) {
    // With no criterion every text matches, including null.
    return criterio == null ? true : criterio.verify(texto, esperado);
  }
}

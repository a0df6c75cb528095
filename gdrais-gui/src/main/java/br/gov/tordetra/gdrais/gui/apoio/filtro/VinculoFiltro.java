/*
 * Decides whether a Vinculo passes the name and PIS/Pasep filter panels. filtrar returns the
 * vinculo when either panel that has been set matches, and null otherwise; matches turns that into
 * a boolean. validate requires exactly one active criterion. For PIS/Pasep it also requires an
 * 11-character value, and for an interval an 11-character upper bound that passes the MENOR_QUE
 * check against the lower one. Before throwing, it focuses the offending field. Both panels must
 * be set before validate is called.
 */
package br.gov.tordetra.gdrais.gui.apoio.filtro;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.gui.apoio.filtro.panels.FiltroNumeroPanel;
import br.gov.tordetra.gdrais.gui.apoio.filtro.panels.FiltroTextoPanel;
import br.gov.tordetra.gdrais.gui.exception.GuiException;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

/**
 * classe que executa o filtro de um v&iacutencule para um determinado
 * processo de sele&ccedil;&atildeo
 *
 */
public class VinculoFiltro {

  private FiltroTextoPanel filtroNome = null;
  private FiltroNumeroPanel filtroPisPasep = null;

  /**
   * construtor
   */
  public VinculoFiltro() {
    // nada a fazer
  }

  public void setFiltroNome(FiltroTextoPanel f) {
    filtroNome = f;
  }

  public void setFiltroPis(FiltroNumeroPanel f) {
    filtroPisPasep = f;
  }

  /**
   * @param v
   * @return Vinculo
   */
  public Vinculo filtrar(Vinculo v) {
    // A panel that was not set counts as no match, so with neither panel set every vinculo is
    // rejected.
    boolean isNomeFound = filtroNome == null ? false : filtroNome.matches(v.getNome());
    boolean isPisPasepFound = filtroPisPasep == null ? false : filtroPisPasep.matches(v.getPisPasep());

    if (isNomeFound || isPisPasepFound) {
      return v;
    }

    return null;
  }

  /**
   * @param v
   * @return boolean
   */
  public boolean matches(Vinculo v) {
    return filtrar(v) == null ? false : true;
  }

  /**
   * @throws GuiException
   */
  public void validate() throws GuiException {
    // Both panels are dereferenced here, so setFiltroNome and setFiltroPis must be called first.
    if (filtroNome.getCriterio().equals(FiltroCriterio.IGNORAR) &&
        filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR)) {
      throw new GuiException(Mensagens.get("consulta.erro.semCriterio"));
    }

    // Both criteria active is rejected too, leaving exactly one filter in use.
    if (!filtroNome.getCriterio().equals(FiltroCriterio.IGNORAR) &&
        !filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR)) {
      throw new GuiException(Mensagens.get("consulta.erro.umCriterio"));
    }

    if (!filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR)) {
      // Only the length is checked, so any 11-character text passes this step.
      if (filtroPisPasep.getTexto().length() != 11) {
        UtilTela.selecionaFoco(filtroPisPasep.getField());
        throw new GuiException(Mensagens.get("erro.numeroPisInvalido"));
      }
      else if (filtroPisPasep.getCriterio().equals(FiltroCriterio.INTERVALO)) {
        if (filtroPisPasep.getTextoB().length() != 11) {
          UtilTela.selecionaFoco(filtroPisPasep.getFieldB());
          throw new GuiException(Mensagens.get("erro.numeroPisInvalido"));
        }

        // The lower and upper values are compared with the MENOR_QUE criterion; if it fails, the
        // upper field gets focus and the error reports the interval as inverted.
        if (!FiltroCriterio.MENOR_QUE.verify(filtroPisPasep.getTexto(), filtroPisPasep.getTextoB())) {
          UtilTela.selecionaFoco(filtroPisPasep.getFieldB());
          throw new GuiException(Mensagens.get("consulta.erro.intervalo.AmaiorB"));
        }
      }
    }
  }
}

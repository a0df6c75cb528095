/*
 * Applies a name text filter and a PIS/PASEP number filter to Vinculo objects and checks that the
 * criteria typed on screen form a usable query. Each panel is injected through its setter, and
 * validate expects both panels to be set.
 */
package br.gov.tordetra.gdrais.generico.gui.apoio.filtro;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.enums.FiltroCriterio;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroNumeroPanel;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.panels.FiltroTextoPanel;
import br.gov.tordetra.gdrais.generico.gui.exception.GuiException;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

public class VinculoFiltro {

	private FiltroTextoPanel filtroNome = null;

	private FiltroNumeroPanel filtroPisPasep = null;

	public void setFiltroNome(FiltroTextoPanel filtro) {
		this.filtroNome = filtro;
	}

	public void setFiltroPis(FiltroNumeroPanel filtro) {
		this.filtroPisPasep = filtro;
	}

	/**
	 * Filtra um item de Vinculo
	 * 
	 * @param v
	 *            -
	 * @return Vinculo ou null caso a filtragem não permita mostrar
	 */
	public Vinculo filtrar(Vinculo v) {
		boolean nome;
		boolean pis;
		// A panel that is not set counts as no match, so with neither panel set every vinculo is
		// rejected.
		nome = (filtroNome != null && filtroNome.matches(v.getNome()));
		pis = (filtroPisPasep != null && filtroPisPasep.matches(v.getPisPasep()));
		// The two filters are combined with OR: a match on either one keeps the item.
		if (nome || pis) {
			return v;
		}
		return null;
	}

	/**
	 * Verifica se um item está de acordo com o filtro
	 * 
	 * @param v
	 *            -
	 * @return Verdadeiro (Ok) ou Falso (Não atende)
	 */
	public boolean matches(Vinculo v) {
		return filtrar(v) != null;
	}
	
	/**
	 * Accepts exactly one active criterion: both set to IGNORAR or both active raises an error.
	 */
	public void validate() throws GuiException{
		if (filtroNome.getCriterio().equals(FiltroCriterio.IGNORAR)
				&& filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR))
			throw new GuiException(Mensagens.get("consulta.erro.semCriterio"));
		if (!filtroNome.getCriterio().equals(FiltroCriterio.IGNORAR)
				&& !filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR))
			throw new GuiException(Mensagens.get("consulta.erro.umCriterio"));
		if (!filtroPisPasep.getCriterio().equals(FiltroCriterio.IGNORAR)) {
			// A PIS/PASEP must have exactly 11 characters, so a 10-character text is rejected and
			// focus moves to that field before the exception is thrown.
			if (filtroPisPasep.getTexto().length() != 11) {
				UtilTela.selecionaFoco(filtroPisPasep.getField());
				throw new GuiException(Mensagens.get("erro.numeroPisInvalido"));
			}
			if (filtroPisPasep.getCriterio().equals(FiltroCriterio.INTERVALO)) {
				if (filtroPisPasep.getTextoB().length() != 11) {
					UtilTela.selecionaFoco(filtroPisPasep.getFieldB());
					throw new GuiException(Mensagens.get("erro.numeroPisInvalido"));
				}
				// For an interval, the first bound must pass MENOR_QUE against the second, and
				// focus goes to the second field when it fails.
				if (!FiltroCriterio.MENOR_QUE.verify(filtroPisPasep.getTexto(),filtroPisPasep.getTextoB())) {
					UtilTela.selecionaFoco(filtroPisPasep.getFieldB());
					throw new GuiException(Mensagens.get("consulta.erro.intervalo.AmaiorB"));
				}
					
			}
		}
	}

}

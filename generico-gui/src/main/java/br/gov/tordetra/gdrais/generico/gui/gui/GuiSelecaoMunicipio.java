/*
 * Shows a selection tree with one node per UF and fills in a UF's municipalities only when that
 * node is expanded, caching each UF's list after its first fetch. A chosen municipality's codes
 * are read back from the node text, so callers check hasSelecao and then ask for the selected UF
 * and municipality.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.domain.UF;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;

/**
 * Tela para seleção de municípios agrupados por UF
 *
 */
public class GuiSelecaoMunicipio extends GuiSelecaoAbstrata {

	private UFBC ufBC = Beans.getReference(UFBC.class);
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);

	/**
	 * UF keyed by its code, filled in criarPrimeiroNivel and read by getUfSelecionada.
	 */
	private Map<Integer, UF> lstUFs = new HashMap<Integer, UF>();
	/**
	 * Municipality lists keyed by UF code, filled on first expansion so later expansions do not
	 * query again.
	 */
	private Map<Integer, List<Municipio>> lstMunicipios = new HashMap<Integer, List<Municipio>>();

	private Integer coUfSelecionada;
	private Integer coMunicipioSelecionado;
	/**
	 * Set only when a leaf node is chosen; stays false if the dialog closes without a choice.
	 */
	private boolean hasSelecao = false;

	/**
	 * Inicializador
	 * 
	 * @param frame
	 * @param titulo
	 * @param modal
	 */
	public GuiSelecaoMunicipio(Frame frame, String titulo, boolean modal) {
		super(frame, titulo, modal, false);
		// Field initializers such as ufBC and the maps run only after super(...) returns, so
		// calling iniciar here means they are already set when it runs.
		super.iniciar(frame);
	}

	public UF getUfSelecionada() {
		return lstUFs.get(coUfSelecionada);

	}

	/**
	 * Searches the cached list of the selected UF for the selected id and returns null when
	 * nothing matches.
	 */
	public Municipio getMunicipioSelecionado() {
		if (coMunicipioSelecionado == null) {
			return null;
		}
		Predicate<Municipio> municipioUf = new Predicate<Municipio>() {
			@Override
			public boolean apply(Municipio municipio) {
				return municipio.getId().compareTo(coMunicipioSelecionado) == 0;
			}
		};

		Iterator<Municipio> iterator = Iterables.filter(lstMunicipios.get(coUfSelecionada), municipioUf).iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	public boolean hasSelecao() {
		return hasSelecao;
	}

	@Override
	protected void criarPrimeiroNivel() {
		DefaultMutableTreeNode node = null;
		// UF nodes keep the default allowsChildren of true, so they can be expanded but
		// selecionarElemento will not accept them.
		for (UF uf : ufBC.findAll()) {
			lstUFs.put(uf.getCodigo(), uf);
			node = new DefaultMutableTreeNode(String.valueOf(uf.getCodigo()) + " - " + uf.getNome());
			raiz.add(node);
		}
	}

	@Override
	protected void selecionarElemento() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeElementos.getLastSelectedPathComponent();

		if (node != null && !node.getAllowsChildren()) {
			String nodo = node.toString();
			int posicao = nodo.indexOf(" - ");
			String codigo = nodo.substring(0, posicao);

			// The UF code is the first two digits of the municipality id: for the text "123456 -
			// X", the UF is 12 and the municipality is 123456.
			coUfSelecionada = Integer.parseInt(codigo.substring(0, 2));
			coMunicipioSelecionado = Integer.parseInt(codigo);
			hasSelecao = true;
			fecharDialogo();
		}
	}

	@Override
	protected void treeElementosTreeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		DefaultMutableTreeNode ufNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
		DefaultMutableTreeNode municipioNode;

		if (ufNode.getAllowsChildren()) {
			int coUf = getCodigoGrupo(ufNode.toString());

			// Fetches from the business class only the first time this UF is expanded.
			if (!lstMunicipios.containsKey(coUf)) {
				lstMunicipios.put(coUf, municipioBC.findByCodigoUf(coUf));
			}

			for (Municipio municipio : lstMunicipios.get(coUf)) {
				municipioNode = new DefaultMutableTreeNode(String.valueOf(municipio.getId()) + " - " + municipio.getNome());
				municipioNode.setAllowsChildren(false);
				ufNode.add(municipioNode);
			}
		}

	}
}

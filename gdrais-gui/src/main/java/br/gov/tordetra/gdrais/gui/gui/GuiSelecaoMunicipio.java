/*
 * Lets the user pick a municipality from a two-level tree. Each state (UF) is a top node, and its
 * municipalities are fetched from the business layer only when that node is first expanded, then
 * cached by state code so later expansions reuse the list. Choosing a leaf parses the codes out of
 * the node label, records them and closes the dialog. Callers then check hasSelecao and read the
 * chosen records back through the getters, which look them up in the two caches instead of
 * querying again.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.UF;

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

public class GuiSelecaoMunicipio extends GuiSelecaoAbstrata {
	private UFBC ufBC = Beans.getReference(UFBC.class);
	private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
	/**
	 * States by numeric code, filled while the top level is built; getUfSelecionada reads from it.
	 */
	private Map<Integer, UF> lstUFs = new HashMap<Integer, UF>();
	/**
	 * Municipality lists keyed by state code, loaded lazily on expansion and searched again by
	 * getMunicipioSelecionado.
	 */
	private Map<Integer, List<Municipio>> lstMunicipios = new HashMap<Integer, List<Municipio>>();
	private Integer coUfSelecionada;
	private Integer coMunicipioSelecionado;
	/**
	 * Set only when a leaf is chosen, so it stays false if the dialog closes without a choice.
	 */
	private boolean hasSelecao = false;

	public GuiSelecaoMunicipio(Frame parent, String titulo, boolean modal) {
		super(parent, titulo, modal, false);
		super.iniciar(parent);
	}

	public UF getUfSelecionada() {
		return lstUFs.get(coUfSelecionada);
	}

	public Municipio getMunicipioSelecionado() {
		if (coMunicipioSelecionado==null) {
			return null;
		}
		Predicate<Municipio> municipioSelecionadoPredicate = new Predicate<Municipio>() {
			public boolean apply(Municipio m) {
				return m.getId().compareTo(coMunicipioSelecionado)==0;
			}
		};
		Iterator<Municipio> iteratorMunicipio = Iterables.filter(lstMunicipios.get(coUfSelecionada),
				municipioSelecionadoPredicate).iterator();

		return (iteratorMunicipio.hasNext()) ? iteratorMunicipio.next() : null;
	}

	public boolean hasSelecao() {
		return hasSelecao;
	}

	@Override
	protected void criarPrimeiroNivel() {
		Iterator<UF> iterator = ufBC.findAll().iterator();
		DefaultMutableTreeNode noUF;
		UF uf = null;
		while (iterator.hasNext()) {
			uf = iterator.next();
			lstUFs.put(uf.getCodigo(), uf);
			noUF = new DefaultMutableTreeNode(String.valueOf(uf.getCodigo()) + " - " + uf.getNome());
			raiz.add(noUF);
		}
	}

	@Override
	protected void selecionarElemento() {
		DefaultMutableTreeNode noSelecionado = (DefaultMutableTreeNode)treeElementos.getLastSelectedPathComponent();
		// State nodes keep the default allowsChildren of true, so only municipality leaves pass
		// this check.
		if (noSelecionado!=null && !noSelecionado.getAllowsChildren()) {
			String texto = noSelecionado.toString();
			int pos = texto.indexOf(" - ");
			texto =	texto.substring(0, pos);
			// For a label like 1234567 - Name, the text before the separator is 1234567; its first
			// two digits, 12, become the state code and the whole number becomes the municipality
			// code.
			coUfSelecionada = Integer.parseInt(texto.substring(0, 2));
			coMunicipioSelecionado = Integer.parseInt(texto);
			hasSelecao = true;
			fecharDialogo();
		}
	}

	/* (non-Javadoc)
	 * @see br.gov.tordetra.gdrais.gui.gui.GuiSelecaoAbstrata#treeElementosTreeWillExpand(javax.swing.event.TreeExpansionEvent)
	 */
	@Override
	protected void treeElementosTreeWillExpand(TreeExpansionEvent evt)
			throws ExpandVetoException {
		DefaultMutableTreeNode noUFSel = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
		if (noUFSel.getAllowsChildren()) {
			int coUF = getCodigoGrupo(noUFSel.toString());
			if (!lstMunicipios.containsKey(coUF)) {
				lstMunicipios.put(coUF, municipioBC.findByCodigoUf(coUF));
			}
			Iterator<Municipio> municipios = lstMunicipios.get(coUF).iterator();
			while (municipios.hasNext()) {
				Municipio item = municipios.next();
				DefaultMutableTreeNode noMun = new DefaultMutableTreeNode(
						String.valueOf(item.getId()) + " - " + item.getNome());
				noMun.setAllowsChildren(false);
				noUFSel.add(noMun);
			}
		}
	}
}

/*
 * Selection dialog for one domain, loaded through dominioBC.findAll() when the dialog is built.
 * Levelled domains (items implementing IDominioNivelado) appear as a hierarchy whose deeper levels
 * are built on expansion from the sorted lstDominioNivelado set. Other domains appear as a flat
 * list of leaves. Choosing a leaf parses its "code - description" label into ret and closes the
 * dialog. The constructor passes iniciar=false so that dominioBC is set before criarPrimeiroNivel
 * runs.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.IDominioNivelado;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;

public class GuiSelecaoDominio extends GuiSelecaoAbstrata {

	private Set<IDominioNivelado> lstDominioNivelado;
	private GenericDelegateCrud<?, ?, ?> dominioBC = null;
	/**
	 * Caller-supplied object that receives the chosen id and description; it is the dialog's only
	 * output.
	 */
	private IDominio ret;

	public GuiSelecaoDominio(Frame parent, String titulo,
			GenericDelegateCrud<?, ?, ?> dominioBC, IDominio ret) {
		// Populating is deferred because criarPrimeiroNivel reads dominioBC, which is only
		// assigned on the next line.
		super(parent, titulo, true, false);

		this.dominioBC = dominioBC;
		this.ret = ret;
		super.iniciar(parent);
	}

	@Override
	protected void treeElementosTreeWillExpand(TreeExpansionEvent evt)
			throws ExpandVetoException {
		final DefaultMutableTreeNode noPai = (DefaultMutableTreeNode) evt
				.getPath().getLastPathComponent();
		DefaultMutableTreeNode noFilho = null;

		if (noPai.getAllowsChildren()) {

			// Tree depth doubles as the item level of the children: a first-level node sits at
			// depth 1 and gets items whose getNivel() is 1. Its group code comes from the leading
			// digits of its own label.
			final Integer nivel = noPai.getLevel();
			final Integer codGrupo = getCodigoGrupo(noPai.toString());

			Predicate<IDominioNivelado> filhosPredicate = new Predicate<IDominioNivelado>() {
				@Override
				public boolean apply(IDominioNivelado d) {
					// Integer division yields the parent code, e.g. id 1203 with divisor 100 gives
					// 12, which must match a parent label starting with 12.
					Integer grupoElemento = d.getId() / d.getDivisorGrupo();
					return d.getNivel().equals(nivel)
							&& grupoElemento.equals(codGrupo);
				}
			};

			// One-element array so the anonymous predicate below can see which child the loop is
			// handling; a captured local variable cannot be reassigned.
			final IDominioNivelado[] filhoAtual = new IDominioNivelado[1];

			Predicate<IDominioNivelado> netosPredicate = new Predicate<IDominioNivelado>() {
				@Override
				public boolean apply(IDominioNivelado d) {
					boolean ret = false;

					// A child can expand only if some item one level deeper has an id that starts
					// with the child's id digits. Otherwise it becomes a leaf, which
					// selecionarElemento accepts.
					if (d.getNivel() == nivel + 1
							&& d.getId().toString()
									.startsWith(filhoAtual[0].getId().toString())) {
						ret = true;
					}

					return ret;
				}
			};

			Iterator<IDominioNivelado> filhosFiltrados = Iterables.filter(
					lstDominioNivelado, filhosPredicate).iterator();

			while (filhosFiltrados.hasNext()) {
				IDominioNivelado filho = filhosFiltrados.next();
				filhoAtual[0] = filho;

				noFilho = new DefaultMutableTreeNode(
						addZeros(filho.getId(), nivel + 1) + " - "
								+ filho.getDescricao());

				noFilho.setAllowsChildren(Iterables.filter(lstDominioNivelado,
						netosPredicate).iterator().hasNext());

				noPai.add(noFilho);
			}
		}
	}

	@Override
	protected void criarPrimeiroNivel() {

		boolean hasNivel = false;

		List<?> lstGenerica = this.dominioBC.findAll();

		// Whether the domain is leveled is decided from the first item only. An empty result
		// counts as not leveled.
		hasNivel = !lstGenerica.isEmpty()
				&& lstGenerica.get(0) instanceof IDominioNivelado;

		ImmutableSortedSet<IDominio> lstDominio;

		Iterator<? extends IDominio> iterator;

		// Para suportar todos os dominios
		// (Com agrupamento por nivel ou sem agrupamento)
		Function<IDominio, Integer> getIdFunction = new Function<IDominio, Integer>() {
			@Override
			public Integer apply(IDominio d) {
				// Sort key formed by writing the level in front of the id, e.g. level 1 and id 23
				// give 123. Non-levelled items use their id alone.
				return Integer.valueOf(String
						.valueOf((d instanceof IDominioNivelado ? String
								.valueOf(((IDominioNivelado) d).getNivel())
								: ""))
						+ d.getId());

			}
		};

		Function<IDominioNivelado, Integer> getNivelFunction = new Function<IDominioNivelado, Integer>() {
			@Override
			public Integer apply(IDominioNivelado d) {
				return d.getNivel();
			}
		};

		Ordering<IDominioNivelado> nivelOrdering = Ordering.natural().onResultOf(
				getNivelFunction);

		Ordering<IDominio> idOrdering = Ordering.natural().onResultOf(
				getIdFunction);

		Ordering<IDominioNivelado> nivelAndIdOrdering = nivelOrdering
				.compound(idOrdering);

		@SuppressWarnings("unchecked")
		List<IDominio> lstSemNivel = (List<IDominio>) lstGenerica;

		if (hasNivel) {
			@SuppressWarnings("unchecked")
			List<IDominioNivelado> lstComNivel = (List<IDominioNivelado>) lstGenerica;

			// Sorted by level, then by that key. Guava's ImmutableSortedSet keeps only one of any
			// elements its ordering treats as equal.
			lstDominioNivelado = ImmutableSortedSet
					.orderedBy(nivelAndIdOrdering).addAll(lstComNivel).build();

			iterator = lstDominioNivelado.iterator();
		} else {
			// Flat domains are ordered by id alone, so repeated ids collapse to a single entry.
			lstDominio = ImmutableSortedSet.orderedBy(idOrdering).addAll(
					lstSemNivel).build();

			iterator = lstDominio.iterator();
		}

			// Com nivel, entram apenas os itens de nivel 0; o id 0 nunca entra
			while (iterator.hasNext()) {

				String lbl = "";

				if (hasNivel) {
					IDominioNivelado paiNivelado = (IDominioNivelado) iterator.next();

					if (paiNivelado.getId() != 0 && paiNivelado.getNivel() == 0) {
						lbl = addZeros(paiNivelado.getId(), 1) + " - "
								+ paiNivelado.getDescricao();
					}
				} else {
					IDominio pai = iterator.next();

					if (pai.getId() != 0) {
						lbl = pai.getId() + " - " + pai.getDescricao();
					}
				}

				if (!lbl.isEmpty()) {
					DefaultMutableTreeNode primeiroNivel = new DefaultMutableTreeNode(
							lbl);

					// Only levelled first-level nodes can expand; flat entries are leaves and can
					// be picked directly.
					primeiroNivel.setAllowsChildren(hasNivel);

					raiz.add(primeiroNivel);
				}
			}
		}

	@Override
	protected void selecionarElemento() {
		DefaultMutableTreeNode noSelecionado = (DefaultMutableTreeNode) this.treeElementos
				.getLastSelectedPathComponent();

		// Nodes that allow children are groups, so a click or Enter on them does nothing.
		if (noSelecionado != null
				&& !noSelecionado.getAllowsChildren()) {
			String texto = noSelecionado.toString();
			// The split uses the first " - ", so "07 - A - B" gives id 7 and description "A - B".
			int pos = texto.indexOf(" - ");

			ret.setId(Integer.parseInt(texto.substring(0, pos)));
			ret.setDescricao(texto.substring(pos + 3));

			this.fecharDialogo();
		}
	}
}

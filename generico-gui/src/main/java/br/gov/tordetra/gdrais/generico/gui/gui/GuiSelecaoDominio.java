package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.IDominioNivelado;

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

/**
 * Tela para seleção a partir de domínios
 * 
 */
public class GuiSelecaoDominio extends GuiSelecaoAbstrata {

	/**
	 * Assigned only when the domain is levelled. Only then do first-level nodes allow children, so
	 * the expansion code that reads this set never runs while it is null.
	 */
	private Set<IDominioNivelado> lstDominioNivelado;

	/**
	 * Referencia de classe de negócio para recuperar dados para tela
	 */
	private GenericDelegateCrud<?, ?, ?> dominioBC = null;
	
	/**
	 * Contém o id e descrição selecionada
	 */
	private IDominio ret;

	/**
	 * Inicializador
	 * 
	 * @param frame
	 * @param titulo
	 * @param dominioBC
	 * @param ret
	 */
	public GuiSelecaoDominio(Frame frame, String titulo, GenericDelegateCrud<?, ?, ?> dominioBC, IDominio ret) {
		// Both fields are assigned before iniciar runs. Assignments in a constructor body happen
		// only after super(...) returns, so any hook reached from iniciar, such as
		// criarPrimeiroNivel, sees dominioBC set.
		super(frame, titulo, true, false);
		this.dominioBC = dominioBC;
		
		this.ret = ret;

		super.iniciar(frame);
	}
	
	@Override
	protected void treeElementosTreeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		// Only nodes marked as allowing children get new children added. Leaves are left
		// untouched.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
		DefaultMutableTreeNode novo = null;		
		//Irá verificar se o nó selecionado possui filhos, pois se possuir este não poderá ser selecionado.
		if (node.getAllowsChildren()) {
			// This is the tree depth of the expanded node, not the item's own level. The root is
			// 0, so a first-level node has depth 1 and lists items whose getNivel is 1.
			final Integer nivel = node.getLevel();
			final Integer codGrupo = getCodigoGrupo(node.toString());						
			//Cria o predicado referente a novos nós
			Predicate<IDominioNivelado> filho = new Predicate<IDominioNivelado>() {
				public boolean apply(IDominioNivelado nivelado) {
					// This gives the group that an item belongs to. For example, id 1234 with
					// divisor 100 gives 12, which must equal the code read from the label of the
					// expanded node.
					Integer nivelCodigo = nivelado.getId() / nivelado.getDivisorGrupo();

					return nivelado.getNivel().equals(nivel) && nivelCodigo.equals(codGrupo);
				}

			};
			final IDominioNivelado[] filhoAtual = new IDominioNivelado[1];
			//Cria o predicado referente a filhos de novos nós
			Predicate<IDominioNivelado> paiNovo = new Predicate<IDominioNivelado>() {
				// This matches items one level below the new children whose id, read as decimal
				// text, begins with the id of the child being added. For example, child 12
				// matches 1205.
				public boolean apply(IDominioNivelado nivelado) {
					boolean ok = false;
					if (nivelado.getNivel() == nivel + 1) {
						if (nivelado.getId().toString().startsWith(filhoAtual[0].getId().toString())) {
							ok = true;
						}
					}
					return ok;
				}
			};
			
			for (IDominioNivelado item : Iterables.filter(lstDominioNivelado, filho)) {
				filhoAtual[0] = item;
				novo = new DefaultMutableTreeNode(addZeros(item.getId(), nivel + 1) + " - " + item.getDescricao());
				//Se tiver nós para um filho, irá marcá-lo como nós, ou seja
				//que podem ser expandidos, ou irá marcar como nó folha o que
				//indica que não pode ser expandido
				novo.setAllowsChildren(Iterables.filter(lstDominioNivelado, paiNovo).iterator().hasNext());
				
				node.add(novo);
			}
		}
	}

	@Override
	protected void criarPrimeiroNivel() {
		int codNodo = 0;
		// The type check on element 0 decides how every item is cast below. An empty result
		// counts as not leveled.
		List dominio = dominioBC.findAll();
		
		//Verifica qual o tipo de objeto está presente no dominio, para não causar erro no casting
		boolean nivelado = !dominio.isEmpty() && dominio.get(0) instanceof IDominioNivelado;
		
		//Cria comparador para ordenação
		Function<IDominio, Integer> funcao = new Function<IDominio, Integer>() {
	          
            // The key is the level digits followed by the id digits. For example, level 1 and id
            // 23 give "123", which becomes 123. Plain domains use the id alone. A concatenation
            // beyond the int range makes Integer.valueOf throw.
            public Integer apply(IDominio item) {
            	String nivel = "";
                if (item instanceof IDominioNivelado) {
                	nivel = String.valueOf(((IDominioNivelado) item).getNivel());
				} 
            	
            	nivel += item.getId();
          	
                return Integer.valueOf(String.valueOf(nivel));
            }
        };
        
		Function<IDominioNivelado, Integer> funcaoNivel = new Function<IDominioNivelado, Integer>() {	      
	            public Integer apply(IDominioNivelado item) {
	            	return item.getNivel();
	            }
	        };        
		//Será ordenado pelo nivel e depois pelo id
        Ordering<IDominioNivelado> nivelOrdering = Ordering.<Comparable>natural().onResultOf(funcaoNivel);
		// ImmutableSortedSet keeps only the first of the items that compare equal. Level 1 with id
		// 23 and level 12 with id 3 both give the key 123, so only one of them survives in a set
		// ordered by c1 alone.
		Ordering<IDominio> c1 = Ordering.<Comparable>natural().onResultOf(funcao);      
        // Items are ordered by level first, and items on the same level are ordered by the
        // concatenated key.
        Ordering<IDominioNivelado> c2 = nivelOrdering.compound(c1);
		
        Set<IDominio> listaFiltrada;
        
        //Se for nivelado será mantida também uma lista ordenada por nível para a expansão dos grupos
		if (nivelado) {			
			lstDominioNivelado = ImmutableSortedSet.orderedBy(c2).addAll(dominio).build();
			listaFiltrada = (Set) lstDominioNivelado;
		} else {
			listaFiltrada = ImmutableSortedSet.orderedBy(c1).addAll(dominio).build();
		}

		for (Iterator iterator = listaFiltrada.iterator(); iterator.hasNext();) {
			String str = "";
			
			if (nivelado) {
				IDominioNivelado nivel1 = (IDominioNivelado) iterator.next();
				// Only level 0 items with a nonzero id become first-level nodes. Id 0 is skipped
				// in both branches.
				if (nivel1.getId() != 0 && (nivel1.getNivel() == 0)) {
					str = addZeros(nivel1.getId(), 1) + " - " + nivel1.getDescricao();
				}
			} else {
				IDominio nivel1 = (IDominio) iterator.next();
				if (nivel1.getId() != 0) {
					str = nivel1.getId() + " - " + nivel1.getDescricao();
				}
			}
			if (!str.isEmpty()) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(str);
				//Para o primeiro nivel só serão admitidos filhos para os dominios que são niveldos
				node.setAllowsChildren(nivelado);			
				raiz.add(node);
			}
		}
	}

	@Override
	protected void selecionarElemento() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeElementos.getLastSelectedPathComponent();
		
		// Only leaves can be chosen. The label text before " - " is parsed as the id, and any
		// leading zeros in it parse away.
		if (node != null && !node.getAllowsChildren()) {
			String nodo = node.toString();
			int posicao = nodo.indexOf(" - ");
			ret.setId(Integer.parseInt(nodo.substring(0, posicao)));
			// The length of the " - " separator is 3, so the description starts 3 characters after
			// it.
			ret.setDescricao(nodo.substring(posicao + 3));
			fecharDialogo();
		}
	}
}

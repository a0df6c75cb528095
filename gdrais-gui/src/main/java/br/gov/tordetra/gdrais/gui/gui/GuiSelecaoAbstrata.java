/*
 * Base dialog for picking an item from a tree whose root is hidden, with a search bar and a
 * keyboard-help footer. Subclasses add first-level nodes to raiz in criarPrimeiroNivel before
 * initComponents builds the JTree over it. They load children lazily in
 * treeElementosTreeWillExpand and decide in selecionarElemento what a valid pick is. Searching
 * walks and expands every row, which triggers that lazy loading, and collects matching paths into
 * nosEncontrados. linhaPesquisa is the current match and moves with wrap-around under the buttons
 * or arrow and page keys. A subclass that must set its own fields first passes iniciar=false and
 * calls iniciar itself.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Position;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public abstract class GuiSelecaoAbstrata extends JDialog {

	private JButton btnAnterior = new JButton(Icone.SETA_ACIMA.getIcon());
	private JButton btnPesquisar = new JButton("Pesquisar");

	private JButton btnProximo = new JButton(Icone.SETA_ABAIXO.getIcon());
	private JButton btnSelecionar = new JButton("Selecionar");
	private JLabel lblPesquisa = new JLabel("Pesquisa:");

	private JLabel lblResultadoPesquisa = new JLabel("");
	private JPanel pnlRodape = new JPanel(new BorderLayout());
	private JPanel pnlPesquisa = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private JTextField jtfPesquisa = new JTextField();
	private JTextPane jtpInstrucoes = new JTextPane();
	private JScrollPane scpSeleciona = new JScrollPane();
	protected JTree treeElementos;
	/**
	 * Created in the constructor so criarPrimeiroNivel can fill it before any JTree exists.
	 */
	protected DefaultMutableTreeNode raiz = null;
	/**
	 * Zero-based index into nosEncontrados of the currently selected match.
	 */
	private int linhaPesquisa = 0;
	/**
	 * Stays null until the first search. After that, each search replaces it with a new list.
	 */
	private ArrayList<TreePath> nosEncontrados = null;

	/**
	 * With iniciar=false the tree is not populated here, and the subclass must call iniciar once
	 * the fields that criarPrimeiroNivel needs are assigned.
	 */
	public GuiSelecaoAbstrata(Frame parent, String titulo, boolean modal,
			boolean iniciar) {
		super(parent, titulo, modal);
		this.raiz = new DefaultMutableTreeNode();
		if (iniciar) {
			iniciar(parent);
		}
	}

	/**
	 * Order matters: raiz must be populated before initComponents wraps it in the JTree. Centering
	 * runs last so it acts on the bounds that initComponents sets.
	 */
	protected void iniciar(Frame parent) {
		criarPrimeiroNivel();
		initComponents();
		Ajustes.centralizar(this, parent);
	}

	protected abstract void criarPrimeiroNivel();

	protected void fecharDialogo() {
		this.dispose();
	}

	protected void initComponents() {
		final ActionListener closeOnEsc = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				fecharDialogo();
			}
		};

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// ESC goes through fecharDialogo rather than dispose, so a subclass override of the close
		// path also applies to the key.
		getRootPane().registerKeyboardAction(closeOnEsc,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		setLayout(new BorderLayout());
		// With asksAllowsChildren true, a node counts as a leaf only when getAllowsChildren is
		// false. An empty node that allows children still shows an expand handle, which is what
		// lets children be loaded lazily on expansion.
		this.treeElementos = new JTree(this.raiz, true);
		// The hidden root makes the first-level nodes the top rows, and the root handles let those
		// rows be expanded.
		treeElementos.setRootVisible(false);
		treeElementos.setShowsRootHandles(true);

		treeElementos.addTreeWillExpandListener(new TreeWillExpandListener() {
			@Override
			public void treeWillCollapse(TreeExpansionEvent evt)
					throws ExpandVetoException {
				// do nothing
			}

			@Override
			public void treeWillExpand(TreeExpansionEvent evt)
					throws ExpandVetoException {
				treeElementosTreeWillExpand(evt);
			}
		});

		treeElementos.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				treeElementosMouseClicked(evt);
			}
		});

		treeElementos.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				treeElementosKeyReleased(evt);
			}
		});

		scpSeleciona.setViewportView(treeElementos);
		getContentPane().add(scpSeleciona, BorderLayout.CENTER);

		this.pnlPesquisa.add(lblPesquisa);

		lblPesquisa.setLabelFor(this.jtfPesquisa);
		lblPesquisa.setDisplayedMnemonic('P');

		this.jtfPesquisa.setPreferredSize(new Dimension(150, 20));

		this.jtfPesquisa.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				jtfPesquisaKeyReleased(evt);
			}
		});

		this.pnlPesquisa.add(this.jtfPesquisa);

		btnPesquisar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnPesquisarActionPerformed(evt);
			}
		});

		btnPesquisar.setMnemonic('R');
		pnlPesquisa.add(btnPesquisar);

		btnProximo.setToolTipText(Mensagens.get("tooltip.proximaOcorrenciaPesquisa"));
		btnProximo.setEnabled(false);

		btnProximo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnProximoActionPerformed(evt);
			}
		});

		pnlPesquisa.add(btnProximo);

		btnAnterior.setToolTipText(Mensagens.get("tooltip.ocorrenciaAnteriorPesquisa"));
		btnAnterior.setEnabled(false);

		btnAnterior.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnAnteriorActionPerformed(evt);
			}
		});

		pnlPesquisa.add(btnAnterior);

		btnSelecionar.setEnabled(false);
		btnSelecionar.setMnemonic('S');
		btnSelecionar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnSelecionarActionPerformed(evt);
			}
		});

		pnlPesquisa.add(btnSelecionar);
		pnlPesquisa.add(lblResultadoPesquisa);
		pnlRodape.add(pnlPesquisa, BorderLayout.PAGE_START);

		jtpInstrucoes.setEditable(false);
		jtpInstrucoes.setOpaque(false);
		jtpInstrucoes.setContentType("text/html");

		StringBuilder instrucoes = new StringBuilder();
		instrucoes
				.append("Instruções:<br />")
				.append("<b>ENTER</b>: Seleciona o item atual, caso ele seja válido.<br />")
				.append("<b>SETA PARA CIMA</b>: Ocorrência anterior da pesquisa.<br />")
				.append("<b>SETA PARA BAIXO</b>: Próxima ocorrência da pesquisa.<br />")
				.append("<b>ESC</b>: Fecha a janela.");

		jtpInstrucoes.setText(instrucoes.toString());

		// The HTML pane would otherwise use its own default font. The body rule copies the family
		// and size of the look-and-feel label font.
		Font font = UIManager.getFont("Label.font");

		String bodyRule = new StringBuilder().append("body { font-family: ")
				.append(font.getFamily()).append("; ").append("font-size: ")
				.append(font.getSize()).append("pt; }").toString();

		((HTMLDocument) jtpInstrucoes.getDocument()).getStyleSheet().addRule(
				bodyRule);

		pnlRodape.add(jtpInstrucoes, BorderLayout.CENTER);

		getContentPane().add(pnlRodape, BorderLayout.PAGE_END);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The 650x400 dialog is centered on the screen, e.g. 1920x1080 gives x=635, y=340.
		setBounds((screenSize.width - 650) / 2, (screenSize.height - 400) / 2,
				650, 400);

		UtilTela.selecionaFoco(this.jtfPesquisa);
	}

	private void atualizarLblResultadoPesquisa() {
		String txt = "";
		// Shows a one-based position, e.g. linhaPesquisa 2 of 5 matches reads "3 de 5". With no
		// matches the label is cleared.
		if (this.nosEncontrados.size() > 0) {
			txt = (this.linhaPesquisa + 1) + " de "
					+ this.nosEncontrados.size();
		}
		this.lblResultadoPesquisa.setText(txt);
	}

	private void treeElementosKeyReleased(KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			selecionarElemento();
		}
	}

	/**
	 * Each key ends by moving through btnProximo or btnAnterior, so inc is chosen to cancel or
	 * extend their step of one. For example, typing reruns the search (linhaPesquisa 0), inc -1
	 * gives -1, and btnProximo lands on 0, the first match.
	 */
	private void jtfPesquisaKeyReleased(KeyEvent evt) {
		final int PAGE_SIZE = 4;

		boolean isEnter = (evt.getKeyCode() == KeyEvent.VK_ENTER);
		boolean isKeyDown = (evt.getKeyCode() == KeyEvent.VK_DOWN);
		boolean isKeyUp = (evt.getKeyCode() == KeyEvent.VK_UP);
		boolean isPageDown = (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN);
		boolean isPageUp = (evt.getKeyCode() == KeyEvent.VK_PAGE_UP);

		boolean hasResultadoAnterior = this.nosEncontrados != null
				&& this.nosEncontrados.size() > 0;

		if (isEnter) {
			selecionarElemento();
		}

		// Navigation keys reuse the previous result list. Any other key, or any key when there are
		// no results yet, reruns the search, which resets linhaPesquisa to 0.
		if (!isEnter && !isKeyUp && !isKeyDown && !isPageDown && !isPageUp
				|| !hasResultadoAnterior) {
			btnPesquisarActionPerformed(null);
		}

		if (this.nosEncontrados != null && this.nosEncontrados.size() > 0) {
			int inc = 0;

			// Net move is +4. With 10 matches at index 3, inc 3 gives 6 and btnProximo gives 7.
			// Near the end (index 7), inc 3 gives 10 and btnProximo wraps to 0.
			if (isPageDown) {
				if (this.nosEncontrados.size() > this.linhaPesquisa + PAGE_SIZE) {
					inc = PAGE_SIZE - 1;
				} else {
					inc = (this.nosEncontrados.size() - this.linhaPesquisa);
				}
			} else if (isPageUp) {
				// Net move is -4 (index 7 becomes 2, then btnProximo makes it 3). At index 4 or
				// below, the index is set to -1 so btnProximo lands on 0.
				if (this.linhaPesquisa > PAGE_SIZE) {
					inc = -(PAGE_SIZE + 1);
				} else {
					inc = -(this.linhaPesquisa + 1);
				}
			} else if (isKeyDown || isKeyUp) {
				inc = 0;
			} else {
				inc = -1;
			}

			this.linhaPesquisa += inc;

			if (isKeyUp) {
				btnAnteriorActionPerformed(null);
			} else {
				btnProximoActionPerformed(null);
			}
		}
	}

	private void btnPesquisarActionPerformed(ActionEvent evt) {
		pesquisarTree();
		// The Selecionar button is only ever enabled here. An empty search disables the navigation
		// buttons but leaves Selecionar as it was.
		if (!this.nosEncontrados.isEmpty()) {
			btnProximo.setEnabled(true);
			btnAnterior.setEnabled(true);
			btnSelecionar.setEnabled(true);
		} else {
			btnProximo.setEnabled(false);
			btnAnterior.setEnabled(false);
		}
	}

	/**
	 * Rebuilds the match list and selects the match at linhaPesquisa. It then collapses every
	 * visible row except the selected match's ancestors, so only that branch stays open.
	 */
	protected void pesquisarTree() {
		this.nosEncontrados = new ArrayList<TreePath>();
		pesquisarItem(this.treeElementos, this.jtfPesquisa.getText(), 0,
				Position.Bias.Forward);

		// pesquisarItem always resets linhaPesquisa to 0, so this test amounts to "at least one
		// match".
		if (this.linhaPesquisa < this.nosEncontrados.size()) {
			treeElementos.setSelectionPath(this.nosEncontrados
					.get(this.linhaPesquisa));

			// getRowCount is read on each pass because every collapse removes the collapsed node's
			// descendants from the visible rows.
			for (int i = 0; i < this.treeElementos.getRowCount(); i++) {
				TreePath parentPath = this.treeElementos.getPathForRow(i);
				if (!parentPath.isDescendant(this.treeElementos.getSelectionPath())) {
					this.treeElementos.collapsePath(parentPath);
				}
			}

			this.treeElementos.scrollPathToVisible(this.nosEncontrados
					.get(this.linhaPesquisa));
		}

		atualizarLblResultadoPesquisa();
	}

	protected void pesquisarItem(JTree tree, String pesq, int startingRow,
			Position.Bias bias) {
		int row, max, increment;

		max = tree.getRowCount();

		if (pesq == null) {
			throw new IllegalArgumentException();
		}

		// An out-of-range start falls back to the first row.
		if (startingRow < 0 || startingRow >= max) {
			startingRow = 0;
		}

		// The query and each row label go through the same upper-casing and removerAcentuacao, so
		// the contains test ignores case and applies the same normalization on both sides.
		pesq = FormatadoresComuns.removerAcentuacao(pesq.toUpperCase());

		increment = bias == Position.Bias.Forward ? 1 : -1;

		row = startingRow;
		do {
			// Expanding each visited row fires treeWillExpand, so subclasses load children
			// mid-walk. max is re-read so the new rows are visited too, and the search covers the
			// lazily loaded tree rather than only what was showing.
			tree.expandRow(row);
			max = tree.getRowCount();

			TreePath path = tree.getPathForRow(row);

			String text = tree.convertValueToText(path.getLastPathComponent(),
					tree.isRowSelected(row), tree.isExpanded(row), true, row,
					false);
			text = FormatadoresComuns.removerAcentuacao(text.toUpperCase());

			if (text.contains(pesq)) {
				this.nosEncontrados.add(path);
			}

			// Adding max before the modulo keeps the index non-negative for a backward bias. With
			// 5 rows, row 0 and increment -1 gives (0-1+5)%5 = 4.
			row = (row + increment + max) % max;
		} while (row != startingRow);

		// Reset so every new result list starts at its first match.
		this.linhaPesquisa = 0;
	}

	private void treeElementosMouseClicked(MouseEvent evt) {
		selecionarElemento();
	}

	private void btnProximoActionPerformed(ActionEvent evt) {
		this.linhaPesquisa++;
		// Past the last match, wraps to the first.
		if (this.linhaPesquisa >= this.nosEncontrados.size()) {
			this.linhaPesquisa = 0;
		}
		this.treeElementos.setSelectionPath(this.nosEncontrados
				.get(this.linhaPesquisa));
		this.treeElementos.scrollPathToVisible(this.nosEncontrados
				.get(this.linhaPesquisa));
		atualizarLblResultadoPesquisa();
	}

	private void btnAnteriorActionPerformed(ActionEvent evt) {
		this.linhaPesquisa--;
		// Before the first match, wraps to the last.
		if (this.linhaPesquisa < 0) {
			this.linhaPesquisa = this.nosEncontrados.size() - 1;
		}
		this.treeElementos.setSelectionPath(this.nosEncontrados
				.get(this.linhaPesquisa));
		this.treeElementos.scrollPathToVisible(this.nosEncontrados
				.get(this.linhaPesquisa));
		atualizarLblResultadoPesquisa();
	}

	private void btnSelecionarActionPerformed(ActionEvent evt) {
		selecionarElemento();
	}

	/**
	 * Reads the numeric prefix of a node label as its group code, e.g. a prefix "012" parses to
	 * 12. A prefix that ValidacoesComuns.isNumerico rejects gives 0.
	 */
	protected int getCodigoGrupo(String texto) {
		String codigo = FormatadoresComuns.numerosIniciais(texto);
		return ValidacoesComuns.isNumerico(codigo) ? Integer.parseInt(codigo)
				: 0;
	}

	/**
	 * Chooses the zero-padding width for a code at a tree level: level 4 pads to 6, and other
	 * levels except 2 pad to nivel+1 (level 1 gives 2). Level 2 pads below 100 to 3 and 1000 to
	 * 9999 to 5. For 100 to 999 and 10000 and up, qtd stays 0.
	 */
	protected String addZeros(int valor, int nivel) {
		String entrada = String.valueOf(valor);
		int qtd = 0;

		if (nivel == 4) {
			qtd = 6;
		} else if (nivel == 2) {
			if (valor < 100) {
				qtd = 3;
			} else if (valor > 999 && valor < 10000) {
				qtd = 5;
			}
		} else {
			qtd = nivel + 1;
		}

		return FormatadoresComuns.padLeft(entrada, qtd, "0");
	}

	protected abstract void selecionarElemento();

	protected abstract void treeElementosTreeWillExpand(TreeExpansionEvent evt)
			throws ExpandVetoException;
}

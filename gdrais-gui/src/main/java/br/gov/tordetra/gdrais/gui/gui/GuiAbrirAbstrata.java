/*
 * Base internal frame that lists records in a table, with a search panel above it, a row of letter
 * buttons that filter by first letter, and a bar of action buttons below. Subclasses supply the
 * model, the search panel and the callbacks, then call init. init builds the layout, which calls
 * getPnlPesquisa, getModelo and getBotoes. Every filter installs a case-insensitive prefix
 * RowFilter on the table and then notifies the subclass through the after-filter hooks. A double
 * click or the Exibir button both reach onDuploCliqueTabela.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public abstract class GuiAbrirAbstrata extends JInternalFrame {
	
	protected final int WINDOW_WIDTH = 350;
	protected final CellConstraints cc = new CellConstraints();
	
	protected JButton[] botoes = null;
	protected AbstractTableModel modelo;
	private JTable tabela = new JTable();
	/**
	 * Model column that the letter buttons filter on; every constructor overwrites the default of
	 * 2.
	 */
	private int COLUNA_PESQUISA = 2;
	
	/**
	 * One filter button per letter, 26 in all; each button's text doubles as its filter prefix.
	 */
	private static String[] conjuntos = {"A", "B", "C", "D", "E", 
			"F", "G", "H", "I", "J", 
			"K", "L", "M", "N", "O", 
			"P", "Q", "R", "S", "T", 
			"U", "V", "W", "X", "Y", 
			"Z"};
	private JScrollPane scpDados = new JScrollPane();

	public GuiAbrirAbstrata(String titulo, int colunaPesquisa) {
		super(titulo);
		this.COLUNA_PESQUISA = colunaPesquisa;
	}

	public GuiAbrirAbstrata(String titulo, JButton[] botoes, int colunaPesquisa) {
		super(titulo);
		this.botoes = botoes;
		this.COLUNA_PESQUISA = colunaPesquisa;
	}

	public GuiAbrirAbstrata(int colunaPesquisa) {
		this.COLUNA_PESQUISA = colunaPesquisa;
	}
	
	/**
	 * getModelo should return the same model instance on every call, because both the table and
	 * each new sorter are built from it.
	 */
	protected abstract void afterFiltrarPorLetra(ActionEvent evt);
	protected abstract void afterFiltrarPorPalavra(String texto, Integer coluna);
	protected abstract void onDuploCliqueTabela(MouseEvent evt);
	protected abstract AbstractTableModel getModelo();
	protected abstract JPanel getPnlPesquisa();
	
	protected ActionListener getFiltrarAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				filtrarPorLetra(evt);
			}
		};
	}
	
	private void fecharJanela() {
		dispose();
	}

	protected ActionListener getFecharAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fecharJanela();
			}
		};
	}
	
	protected ActionListener getExibirAction() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Passes a null event, so onDuploCliqueTabela implementations must not rely on evt
				// when the button triggers them.
				onDuploCliqueTabela(null);
			}
		};
	}

	protected MouseAdapter getDuploCliqueEvent() {
		return new MouseAdapter()  {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount()==2) {
					onDuploCliqueTabela(evt);
				}
			}
		};
	}
	
	private JPanel getPnlFiltros() {
		FormLayout botoesLayout = new FormLayout(
				"", 
				"f:13dlu");
		PanelBuilder botoesBuilder = new PanelBuilder(botoesLayout);
		ActionListener filtrar = getFiltrarAction();
		
		botoesBuilder.appendColumn("f:40dlu");
		botoesBuilder.appendColumn("1dlu");
		
		JButton	btnTodos = new JButton("Todos");
		btnTodos.setMargin(new Insets(1,1,1,1));
		btnTodos.addActionListener(filtrar);
		botoesBuilder.add(btnTodos, cc.xy(1, 1));
		
		for (int i = 0; i < conjuntos.length; i++) {
			botoesBuilder.appendColumn("f:13dlu");
			botoesBuilder.appendColumn("1dlu");
			
			JButton	btn = new JButton(conjuntos[i]);
			btn.setMargin(new Insets(1,1,1,1));
			// The mnemonic is the letter itself, so Alt plus that letter presses the button from
			// the keyboard.
			btn.setMnemonic(conjuntos[i].charAt(0));
			btn.addActionListener(filtrar);
			botoesBuilder.add(btn, cc.xy(i * 2 + 3, 1));
		}
		return botoesBuilder.getPanel();
	}
	
	private JPanel getPnlBotoes() {
		FormLayout botoesLayout = new FormLayout(
				"f:p:g",
				"p");
		PanelBuilder botoesBuilder = new PanelBuilder(botoesLayout);
		botoesBuilder.setDefaultDialogBorder();

		botoesBuilder.add(ButtonBarFactory.buildCenteredBar(getBotoes()));
        return botoesBuilder.getPanel();
	}
	
	protected JButton getBtnFechar() {
		JButton btn = new JButton(Mensagens.get("fechar"));
		btn.addActionListener(getFecharAction());
		return btn;
	}
	
	protected JButton getBtnExibir() {
		JButton btn = new JButton(Mensagens.get("exibir"));
		btn.addActionListener(getExibirAction());
		return btn;
	}
	
	protected JButton[] getBotoes() {
		// Falls back to Exibir and Fechar when no buttons came from the constructor or setBotoes.
		// Buttons must be in place before init builds the bar.
		if (botoes == null) {
			botoes = new JButton[] {
				getBtnExibir(),
				getBtnFechar()
			};
		}
		return botoes;
	}
	
	protected void setBotoes(JButton[] botoes) {
		this.botoes = botoes;
	}
	
	private JPanel getPnlGeral() {
		FormLayout geralLayout = new FormLayout(
				"max(350dlu;m):g",
				"f:22px:g, 4dlu, p, 4dlu, p, 4dlu, p");
		PanelBuilder geralBuilder = new PanelBuilder(geralLayout);
		geralBuilder.setDefaultDialogBorder();
		geralBuilder.setBorder(Borders.DIALOG_BORDER);
		
		// Row 1 is the title carrying the base year; rows 3, 5 and 7 hold the search panel, the
		// letter buttons and the table, with 4dlu gaps between them.
		geralBuilder.add(UtilTela.getPnlTitulo(MessageFormat.format(
				Mensagens.get("titulo.declaracaoAnoBase"), String.valueOf(Config.ANO_BASE))), cc.xy(1,1));
		geralBuilder.add(getPnlPesquisa(), cc.xy(1, 3));
		geralBuilder.add(getPnlFiltros(), cc.xy(1, 5));
		geralBuilder.add(getPnlConteudo(), cc.xy(1, 7));
		
		return geralBuilder.getPanel();
	}
	
	private JPanel getPnlConteudo() {
		FormLayout conteudoLayout = new FormLayout(
				"f:m:g",
				"100dlu");
		PanelBuilder conteudoBuilder = new PanelBuilder(conteudoLayout);
		
		scpDados.setViewportView(tabela);
		tabela.setModel(getModelo());
		
		conteudoBuilder.add(scpDados, cc.xy(1,1));
		
		return conteudoBuilder.getPanel();
	}
	
	private void filtrarTabela(String texto, Integer coluna) {
		try {
			// Each call builds a new sorter that replaces the earlier one, so any previous sort
			// order on the table is lost.
			TableRowSorter<AbstractTableModel> sort = new TableRowSorter<AbstractTableModel>(getModelo());
			if (texto == null){
				sort.setRowFilter(null);
			} else {
				// Prefix match that ignores case: B becomes (?i)^B.*, which matches both bahia and
				// Belo. The text goes into the pattern as is, so regex characters in it act as
				// pattern syntax.
				texto = "(?i)^" + texto + ".*"; //(retira case sensitive)
				// With a column, only that model column is tested; with null, a row passes if any
				// of its columns matches.
				if (coluna != null) {
					 sort.setRowFilter(RowFilter.regexFilter(texto, coluna));
				} else {
					sort.setRowFilter(RowFilter.regexFilter(texto));
				}
			}
			// An invalid pattern throws before this point, so the table keeps its previous filter.
			tabela.setRowSorter(sort);
		} catch (PatternSyntaxException pse) {
		}
	}
	
	private void filtrarPorLetra(ActionEvent evt) {
		Object obj = evt.getSource();
		String prefixo = ((JButton) obj).getText();
		
		filtrarTabela((prefixo != null && prefixo.length() <= 1 ? prefixo : null), COLUNA_PESQUISA);
		afterFiltrarPorLetra(evt);
	}
	
	protected void filtrarPorPalavra(String texto, Integer coluna) {
		filtrarTabela(texto, coluna);
		afterFiltrarPorPalavra(texto, coluna);
	}

	protected void init() {
		setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		// Escape closes the frame whenever focus is inside it.
		getRootPane().registerKeyboardAction(getFecharAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		// Single selection, so getIndiceSelecionado reflects the only chosen row.
		getTabela().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTabela().addMouseListener(getDuploCliqueEvent());
		
		FormLayout filtroLayout = new FormLayout(
				"p",
				"p, p");
		PanelBuilder filtroBuilder = new PanelBuilder(filtroLayout);
		filtroBuilder.setDefaultDialogBorder();

		// Buttons go at the bottom and everything else in the center; pack then sizes the frame to
		// these panels.
		getContentPane().add(getPnlBotoes(), BorderLayout.PAGE_END);
        getContentPane().add(getPnlGeral(), BorderLayout.CENTER);
		
		pack();
	}
	
	protected JTable getTabela() {
		return tabela;
	}
	
	protected int getIndiceSelecionado() {
		// The view row is converted to a model row because filtering and sorting change row order;
		// -1 means nothing is selected.
		if (getTabela().getSelectedRow() != -1)
			return getTabela().convertRowIndexToModel(getTabela().getSelectedRow());
		return -1;
	}
	
	protected int[] getIndicesSelecionados() {
		int[] linhas =  getTabela().getSelectedRows();
		int[] ret = new int[linhas.length];
		
		for(int i = 0; i < linhas.length; i++) {
			// Each selected view row is mapped to its model index, in selection order; an empty
			// selection returns an empty array.
			ret[i] = getTabela().convertRowIndexToModel(linhas[i]);
		}
		return ret;
	}
}

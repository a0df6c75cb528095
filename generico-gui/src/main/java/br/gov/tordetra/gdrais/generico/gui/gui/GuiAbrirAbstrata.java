package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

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

/**
 * Classe base para as telas de abertura de cadastro.
 * Possui toda a logica de filtro e exibicao de uma tela do tipo abrir.
 * Para utiliza-la deve-se estender a classe e sobreescrever os metodos obrigatorios.
 * As subclasses devem chamar o metodo init() para montar a tela.
 * 
 */
public abstract class GuiAbrirAbstrata extends JInternalFrame {
	
	/**
	 * Minimum width of the main panel in dialog units; getPnlGeral turns it into the column spec
	 * max(350dlu;m):g.
	 */
	protected final int WINDOW_WIDTH = 350;
	protected final CellConstraints cc = new CellConstraints();
	protected JButton[] botoes = null;
	
	/**
	 * Modelo de dados utilizado pela tabela
	 */
	protected AbstractTableModel modelo;
	
	private JTable tabela;
	
	/**
	 * Model column searched by the letter buttons; every constructor overwrites this default.
	 */
	private int COLUNA_PESQUISA = 2;
	
	/**
	 * One filter button is built per entry, in this order, each using its first character as
	 * mnemonic.
	 */
	private static String[] conjuntos = {"A", "B", "C", "D", "E", "F", 
		"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", 
		"S", "T", "U", "V", "W", "X", "Y", "Z"};
	
	/**
	 * JScrollPane onde os dados da tabela ficarao inseridos.
	 */
	private JScrollPane scpDados = new JScrollPane();
	
	/**
	 * Construtor que instancia a tela setando seu titulo.
	 * Nao altera a lista de botoes existentes. A tela deve ser montada com init().
	 * @param titulo Titulo a ser exibido na titleBar da janela 
	 * @param colunaPesquisa Coluna usada na pesquisa por letra
	 */
	public GuiAbrirAbstrata(String titulo, int colunaPesquisa) { 
		super(titulo);
		this.tabela = new JTable();
		this.COLUNA_PESQUISA = colunaPesquisa;
	}
	
	/**
	 * Construtor que instancia a tela setando seu titulo e seus botoes.
	 * Os botoes passados serao exibidos utilizando-se a classe ButtonBarFactory.
	 * A tela deve ser montada com init().
	 * @param titulo Titulo a ser exibido na titleBar da janela 
	 * @param botoes Botoes a serem exibidos na tela
	 * @param colunaPesquisa Coluna usada na pesquisa por letra
	 */
	public GuiAbrirAbstrata(String titulo, JButton[] botoes, int colunaPesquisa) {
		super(titulo);
		this.tabela = new JTable();
		this.COLUNA_PESQUISA = colunaPesquisa;
		this.botoes = botoes; 
	}
	
	/**
	 * Construtor que instancia a tela sem titulo.
	 * Nao altera a lista de botoes existentes. A tela deve ser montada com init().
	 * @param colunaPesquisa Coluna usada na pesquisa por letra
	 */
	public GuiAbrirAbstrata(int colunaPesquisa) { 
		super();
		this.tabela = new JTable();
		this.COLUNA_PESQUISA = colunaPesquisa;
	}
	
	
	
	/**
	 * Metodo que retorna um ActionListener para o botao de Filtrar.
	 * @return Listener para Filtrar
	 */
	protected ActionListener getFiltrarAction(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				filtrarPorLetra(evento);
			}
		};
	}
	
	private void fecharJanela(){
		this.dispose();
	}
	
	/**
	 * Metodo que retorna um ActionListener para o botao Fechar.
	 * @return Listener para Fechar
	 */
	protected ActionListener getFecharAction(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				fecharJanela();
			}
		};
	}
	
	/**
	 * Metodo que retorna um ActionListener para o botao Exibir.
	 * @return Listener para Exibir
	 */
	protected ActionListener getExibirAction(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent evento) {
				// Passing null lets one handler serve both the button and the double click, so the
				// record must be taken from the table selection.
				onDuploCliqueTabela(null);
			}
		};
	}
	
	/**
	 * Metodo que retorna um Evento de duplo clique de mouse.
	 * @return Evento de duplo clique
	 */
	protected MouseAdapter getDuploCliqueEvent(){
		return new MouseAdapter() {
			public void mouseClicked(MouseEvent evento) {
				// Single clicks are left to normal row selection; only the second click of a
				// double click opens the record.
				if (evento.getClickCount() == 2){
					onDuploCliqueTabela(evento);
				}
			}
		};
	}
	
	/**
	 * Gera o painel com os links para os conjuntos de letras.
	 * @return O painel de conjunto de letras
	 */
	private JPanel getPnlFiltros() {
		// The column spec starts empty because columns are appended as buttons are added; the
		// single row is 13dlu high.
		FormLayout layout = new FormLayout("", "f:13dlu");
		PanelBuilder builder = new PanelBuilder(layout);
		
		ActionListener filtrarAction = getFiltrarAction();
		
		//para exibir todos
		builder.appendColumn("f:40dlu");
		builder.appendColumn("1dlu");
		JButton btnTodos = new JButton("Todos");
		btnTodos.setMargin(new Insets(1, 1, 1, 1));
		btnTodos.addActionListener(filtrarAction);
		builder.add(btnTodos, cc.xy(1, 1));
		
		//para exibir a filtragem
		for (int i=0; i<conjuntos.length; i++) {
			builder.appendColumn("f:13dlu");
			builder.appendColumn("1dlu");
			
			JButton button = new JButton(conjuntos[i]);
			button.setMargin(new Insets(1, 1, 1, 1));
			// Alt plus the letter runs the same filter as clicking the button.
			button.setMnemonic(conjuntos[i].charAt(0));
			button.addActionListener(filtrarAction);
			
			// Each letter takes a button column plus a 1dlu gap: "A" (i=0) lands in column 3, "Z"
			// (i=25) in column 53.
			builder.add(button, cc.xy(i*2+3, 1));
		}
		
		return builder.getPanel();
	}
	
	
	/**
	 * Gera o painel de exibicao de botoes.
	 * @return O painel de exibicao de botoes
	 */
	private JPanel getPnlBotoes() {
		FormLayout layout = new FormLayout("f:p:g", "p");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		
		builder.add(ButtonBarFactory.buildCenteredBar(getBotoes()));
		
		return builder.getPanel();
	}
	
	/**
	 * Gera o botao de Fechar a tela atual.
	 * @return Botao de Fechar que esta associado a janela pai
	 */
	protected JButton getBtnFechar(){
		JButton button = new JButton(Mensagens.get("fechar"));
		button.addActionListener(getFecharAction());
		return button;
	}
	
	/**
	 * Gera o botao de exibir o registro selecionado.
	 * @return Botao de exibir
	 */
	protected JButton getBtnExibir(){
		JButton button = new JButton(Mensagens.get("exibir"));
		button.addActionListener(getExibirAction());
		return button;
	}
	
	/**
	 * Creates the default Exibir and Fechar buttons on first use. setBotoes only takes effect if
	 * called before init builds the button bar.
	 */
	protected JButton[] getBotoes(){
		if (botoes == null){
			botoes = new JButton[]{getBtnExibir(), getBtnFechar()};
		} 
		return botoes;
	}

	protected void setBotoes(JButton[] botoes) {
		this.botoes = botoes;
	}
	
	/**
	 * Monta o painel geral da janela.
	 * @return O painel montado na janela
	 */
	private JPanel getPnlGeral() {
		final String firstColumn = "max(" + String.valueOf(WINDOW_WIDTH) + "dlu;m):g";
		// Rows are title, search panel, letter filters and table, with 4dlu gaps between them,
		// hence the odd row numbers below.
		FormLayout layout = new FormLayout(firstColumn, "f:22px:g, 4dlu, p, 4dlu, p, 4dlu, p");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		builder.setBorder(Borders.DIALOG_BORDER);
		
		builder.add(UtilTela.getPnlTitulo(MessageFormat.format(Mensagens.get("titulo.declaracaoAnoBase"), 
				String.valueOf(Config.ANO_BASE))), cc.xy(1, 1));
		
		builder.add(getPnlPesquisa(), cc.xy(1, 3));
		
		builder.add(this.getPnlFiltros(), cc.xy(1, 5));
		
		builder.add(getPnlConteudo(), cc.xy(1, 7));

		return builder.getPanel();
	}
	
	/**
	 * Gera o painel de pesquisa de busca.
	 * Deve ser implementado por cada subclasse.
	 * @return O painel de pesquisa de busca.
	 */
	protected abstract JPanel getPnlPesquisa();
	
	/**
	 * Gera o painel de conteudo da janela, jah com a tabela.
	 * @return O painel de conteudo da janela.
	 */
	private JPanel getPnlConteudo() {
		
		FormLayout layout = new FormLayout("f:m:g", "100dlu");
		PanelBuilder builder = new PanelBuilder(layout);

		scpDados.setViewportView(tabela);
		// filtrarTabela also builds its sorter from getModelo(), so it must return this same model
		// instance, or the filter would index a different model.
		tabela.setModel(getModelo());
		
		builder.add(scpDados, cc.xy(1, 1));
		
		return builder.getPanel();
	}
	
	/**
	 * Retorna o modelo utilizado para a exibicao dos dados na grade.
	 * Deve ser definido por cada subclasse.
	 * @return O modelo exibido na grade
	 */
	protected abstract AbstractTableModel getModelo();
	
	/**
	 * Filtra a tabela por um dado radical informado.
	 * Esse filtro e repassado para o sorter de linhas do JTable.
	 */
	private void filtrarTabela(String radical, Integer coluna) {
		// If the radical is not a valid pattern, the exception skips setRowSorter and the table
		// keeps its current filter.
		try {
			// A new sorter replaces the old one on every call, so any earlier filter and sort
			// order are dropped.
			TableRowSorter<AbstractTableModel> sorter = new TableRowSorter<AbstractTableModel>(getModelo());
			
			if (radical == null) {
				sorter.setRowFilter(null);
			}
			else {
				// This is a case-insensitive prefix match: "b" keeps "Brasil" and "bahia" but not
				// "Abc". The radical is read as a regular expression, not as literal text.
				final String exp = "(?i)^" + radical + ".*";
				
				// With no column every column is tested, and a row stays if any of them matches.
				if (coluna != null)
					sorter.setRowFilter(RowFilter.regexFilter(exp, coluna));
				else
					sorter.setRowFilter(RowFilter.regexFilter(exp));
			}
			tabela.setRowSorter(sorter);
		}
		catch (PatternSyntaxException pse) {
			// expressao invalida: mantem o filtro atual
		}
	}
	
	/**
	 * Filtrar por letra em um conjunto pelo botao que foi pressionado.
	 * Se o botao usado foi o padrao que exibe todos, filtra sem letra, exibindo tudo.
	 * @param event Evento que gerou a acao de filtrar
	 */
	private void filtrarPorLetra(ActionEvent event) {
		JButton botao = (JButton) event.getSource();
		String letra = botao.getText();
		
		if (letra != null && letra.length() <= 1) {
			filtrarTabela(letra, COLUNA_PESQUISA);
		}
		else {
			filtrarTabela(null, COLUNA_PESQUISA);
		}
		afterFiltrarPorLetra(event);
	}
	
	/**
	 * Filtra a tabela por um dado radical informado.
	 * Esse metodo deve ser usado para o filtro por palavra e ja executa o afterFiltrarPorPalavra() dentro do mesmo
	 * @param radical Radical a ser pesquisado; null remove o filtro
	 * @param columnPesquisa Coluna pesquisada; null pesquisa em todas
	 */
	protected void filtrarPorPalavra(String radical, Integer columnPesquisa){
		filtrarTabela(radical, columnPesquisa);
		
		afterFiltrarPorPalavra(radical, columnPesquisa);
	}
	
	/**
	 * Esse metodo e executado apos o filtro por algum dos botoes de letra.
	 * A partir desse metodo e possivel alterar alguma variavel da classe ou pegar alguma informacao do evento 
	 */
	protected abstract void afterFiltrarPorLetra(ActionEvent evento);
	
	/**
	 * Esse metodo e executado sempre depois do filtro feito por filtrarPorPalavra().
	 * A partir desse metodo e possivel alterar alguma variavel da classe
	 */
	protected abstract void afterFiltrarPorPalavra(String radical, Integer columnPesquisa);
	
	/**
	 * Inicializa a tela, setando todos os seus parametros
	 */
	protected void init(){
		// Closing disposes the frame, the same as the Fechar button and the Escape key registered
		// below.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Escape closes the window while any component inside it has focus.
		this.getRootPane().registerKeyboardAction(
				getFecharAction(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		this.getTabela().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.getTabela().addMouseListener(getDuploCliqueEvent());
		
		
		//montagem principal
		FormLayout layout = new FormLayout("p", "p,p");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		
		// getPnlGeral calls getPnlPesquisa and getModelo, so subclasses must have both ready
		// before calling init.
		getContentPane().add(getPnlBotoes(), BorderLayout.PAGE_END);
		
		getContentPane().add(getPnlGeral(), BorderLayout.CENTER);
		
		// pack sizes the frame to the panels just added, so it has to come last.
		this.pack();
	}

	/**
	 * Acao de duplo clique na tabela ou do botao Exibir.
	 * A partir desse metodo e possivel pegar uma informacao a respeito de linhas
	 * @param evento Evento de mouse do duplo clique; null quando acionado pelo botao Exibir
	 */
	protected abstract void onDuploCliqueTabela(MouseEvent evento);
	
	/**
	 * Retorna a grade onde os dados estao sendo exibidos.
	 * @return A grade de dados
	 */
	protected JTable getTabela() {
		return tabela;
	}
	
	/**
	 * Retorna o indice em relacao ao modelo e nao a grade, apenas da linha selecionada.
	 * Caso a linha nao esteja selecionada retorna -1
	 */
	protected int getIndiceSelecionado(){
		// The selected row is a view index, and the sorter reorders and filters rows; converting
		// yields the model row.
		if (getTabela().getSelectedRow() != -1){
			return getTabela().convertRowIndexToModel(getTabela().getSelectedRow());
		}else {
			return -1;
		}
	}
	
	/**
	 * Retorna os indice em relacao ao modelo e nao a grade, apenas das linha selecionadas.
	 * Caso alguma linha nao esteja selecionada nao sera incluida
	 */
	protected int[] getIndicesSelecionados(){
		int selectedsRows[] = getTabela().getSelectedRows();
		int retorno[] = new int[selectedsRows.length];
		
		// Each selected view row is mapped to its model row, so the result has one entry per
		// selected row and is empty when nothing is selected.
		for (int i=0; i<selectedsRows.length; i++){
			retorno[i] = getTabela().convertRowIndexToModel(selectedsRows[i]);
		}
		
		return retorno;
	}
}

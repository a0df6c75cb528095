package br.gov.tordetra.gdrais.gui.util;

import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.Help;
import br.gov.tordetra.gdrais.gui.apoio.filtro.CriterioComboBox;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCBODisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCEIDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCEPDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNAEDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJCPFCEIDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCPFDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorDiaMesDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorMunicipioDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorNaturezaJuridicaDisplay;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorNumericoGenericoEdicao;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorPISDisplay;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

import org.apache.log4j.Logger;

/**
 * Classe utilitária com métodos de uso em comum a todas as telas do sistema.
 */
public class UtilTela {

	/** Logger desta classe. */
	private static final Logger log = Logger.getLogger(UtilTela.class);

	private static final String[] rotulosSimNao = {"Sim", "Não"};

	/**
	 * Permite capturar o valor de uma string de forma segura, verificando valor nulo. Caso o valor seja nulo, retorna uma String vazia.
	 * 
	 * @param objeto
	 *            O objeto do qual deseja-se a String correspondente.
	 * @return A String convertida de objeto ou uma String vazia, caso o mesmo seja nulo.
	 */
	public static String valueOf(Object objeto) {
		// Returns "" for null, where String.valueOf would return "null".
		return (null == objeto) ? "" : String.valueOf(objeto);
	}

	/**
	 * Desabilita a funcionalidade de PASTE (CTRL+V) dos componentes passados como parâmetro.
	 * 
	 * @param fields
	 */
	public static void desabilitarPaste(JTextField... fields) {

		if(!Config.SITUACAO_APLICACAO.equals("desenvolvimento")){

			for (JTextField field : fields) {
				// Rebinds Ctrl+V in the focused input map to the "beep" action, so the key beeps
				// instead of pasting. This is skipped when the application is in
				// "desenvolvimento".
				field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "beep");
			}

		}
	}
	
	/**
	 * Exibe uma mensagem de erro ao usuário.
	 * 
	 * @param mensagem
	 *            A mensagem que deve ser exibida ao usuário.
	 */
	public static void exibirMensagemErro(String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, Mensagens.get("titulo.mensagemErro"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Exibe uma mensagem de aviso ao usuário.
	 * 
	 * @param mensagem
	 *            A mensagem que deve ser exibida ao usuário.
	 */
	public static void exibirMensagemAviso(String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, Mensagens.get("titulo.mensagemAviso"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Exibe uma mensagem de atenção ao usuário.
	 * 
	 * @param mensagem
	 *            A mensagem que deve ser exibida ao usuário.
	 */
	public static void exibirMensagemAtencao(String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, Mensagens.get("titulo.mensagemAtencao"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Exibe uma mensagem solicitando confirmação ao usuário.<br>
	 * <br>
	 * 
	 * @param mensagem
	 *            A mensagem que deve ser exibida ao usuário.
	 * @return TRUE : se o usuário CONFIRMAR, FALSE se o usuário NÃO CONFIRMAR.
	 */
	public static boolean exibirMensagemConfirmacao(String mensagem) {
		// "Não" is the preselected button, so pressing Enter does not confirm. The label order
		// matters: the result is compared with index 0, which must stay "Sim".
		int opcao = JOptionPane.showOptionDialog(null, mensagem, Mensagens.get("titulo.mensagemConfirmacao"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, rotulosSimNao, rotulosSimNao[1]);
		// apenas o "SIM" resulta em um comparativo "true", sendo assim, o
		// "NÃO" e o "X" resultarão em um comparativo "false".
		return opcao == 0;
	}

	/** Método para salientar a necessidade de confirmar a saída de tela sem gravar informações. */
	public static boolean exibirMensagemSaidaSemGravar() {
		return exibirMensagemConfirmacao(Mensagens.get("confirmacao.fecharSemSalvar"));
	}

	/** Método para mostrar a confirmação para ignorar avisos da regra de negócio */
	public static boolean exibirMensagemIgnorarAvisos() {
		return exibirMensagemConfirmacao(Mensagens.get("confirmacao.continuarComAvisos"));
	}

	public static void selecionaCard(int indice, JPanel panel) {
		CardLayout layout = (CardLayout) panel.getLayout();
		// Card names follow "tela" plus the index, so index 2 selects "tela2". The panel must use
		// CardLayout.
		String card = "tela" + String.valueOf(indice);
		layout.show(panel, card);
	}

	public static void selecionaFoco(final JComponent comp) {
		// Deferring the request lets pending layout and visibility changes finish first, so focus
		// lands on a showing component.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				comp.requestFocusInWindow();
			}
		});
	}

	/**
	 * Exibe uma tela interna particular.
	 * 
	 * @param tela
	 *            A classe da tela a ser exibida.
	 * @param desktop
	 *            A tela sobre a qual a mesma será exibida.
	 */
	public static void exibeTela(Class<?> tela, JDesktopPane desktop) {
		JInternalFrame[] telas = desktop.getAllFrames();

		// Matches frames whose class is tela or a superclass of it. Only the first match is shown,
		// and nothing happens if none is open. A vetoed selection is ignored.
		for (int i = 0; i < telas.length; i++) {
			if (telas[i].getClass().isAssignableFrom(tela)) {
				telas[i].setVisible(true);
				Ajustes.centralizar(telas[i], desktop);

				try {
					telas[i].setSelected(true);
				}
				catch (PropertyVetoException e) {
					// se der erro para selecionar apenas continua a execução
					// normal
				}
				break;
			}
		}
	}

	/**
	 * Método que monta um formatador de mascara para campos monetários
	 * (exibição em moeda pt-BR, edição com duas casas decimais).
	 * 
	 * @return formatoMonetario
	 */
	public static DefaultFormatterFactory getFormatadorValoresMonetarios() {
		Locale ptBR = new Locale("pt", "BR");
		NumberFormat formatoDisplay = NumberFormat.getCurrencyInstance(ptBR);
		NumberFormat formatoEdicao = NumberFormat.getNumberInstance();
		formatoEdicao.setGroupingUsed(false);
		formatoEdicao.setParseIntegerOnly(false);
		formatoEdicao.setMaximumFractionDigits(2);
		formatoEdicao.setMinimumFractionDigits(2);
		formatoDisplay.setMinimumFractionDigits(2);

		// The factory arguments are the default, display and edit formatters. Display uses pt-BR
		// currency, so 1234.5 shows as "R$ 1.234,50". Editing uses the default locale with no
		// grouping and exactly two decimals, so the separator the user types depends on that
		// locale.
		return new DefaultFormatterFactory(new NumberFormatter(formatoDisplay), new NumberFormatter(formatoDisplay), new NumberFormatter(formatoEdicao));
	}

	/**
	 * Método que monta um formatador de mascara para CNPJ, CPF ou CEI <br>
	 */
	public static DefaultFormatterFactory getFormatadorCPFCNPJCEI() {
		return new DefaultFormatterFactory(new FormatadorCNPJCPFCEIDisplay(), new FormatadorCNPJCPFCEIDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	/**
	 * Método que monta um formatador de mascara para PIS <br>
	 */
	public static DefaultFormatterFactory getFormatadorPIS() {
		return new DefaultFormatterFactory(new FormatadorPISDisplay(), new FormatadorPISDisplay(), new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getFormatadorCEP() {
		return new DefaultFormatterFactory(new FormatadorCEPDisplay(), new FormatadorCEPDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCPF() {
		return new DefaultFormatterFactory(new FormatadorCPFDisplay(), new FormatadorCPFDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCNPJCEI() {
		return new DefaultFormatterFactory(new FormatadorCNPJCEIDisplay(), new FormatadorCNPJCEIDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCNPJ() {
		try {
			// MaskFormatter throws ParseException only for an invalid mask. In that case the
			// generic CNPJ formatters are used instead.
			return new DefaultFormatterFactory(new MaskFormatter("##.###.###/####-##"), new MaskFormatter("##.###.###/####-##"), new MaskFormatter("##.###.###/####-##"));
		}
		catch (Exception e) {
			return new DefaultFormatterFactory(new FormatadorCNPJDisplay(), new FormatadorCNPJDisplay(), new FormatadorNumericoGenericoEdicao());
		}
	}

	public static DefaultFormatterFactory getFormatadorCEI() {
		try {
			// Same fallback as the CNPJ mask: the CEI formatters are used if the mask cannot be
			// parsed.
			return new DefaultFormatterFactory(new MaskFormatter("#####.#####-##"), new MaskFormatter("#####.#####-##"), new MaskFormatter("#####.#####-##"));
		}
		catch (Exception e) {
			return new DefaultFormatterFactory(new FormatadorCEIDisplay(), new FormatadorCEIDisplay(), new FormatadorNumericoGenericoEdicao());

		}
	}

	public static DefaultFormatterFactory getFormatadorMunicipio() {
		return new DefaultFormatterFactory(new FormatadorMunicipioDisplay(), new FormatadorMunicipioDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCNAE() {
		return new DefaultFormatterFactory(new FormatadorCNAEDisplay(), new FormatadorCNAEDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorNaturezaJuridica() {
		return new DefaultFormatterFactory(new FormatadorNaturezaJuridicaDisplay(), new FormatadorNaturezaJuridicaDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCBO() {
		return new DefaultFormatterFactory(new FormatadorCBODisplay(), new FormatadorCBODisplay(), new FormatadorNumericoGenericoEdicao());
	}

	/**
	 * Método que monta a visualizção de relatórios <br>
	 */
	public static void visualizaRelatorio(String nomeRelatorio, JRDataSource datasource, Map<String, Object> parameters) {
		InputStream arquivoRelatorio = null;
		try {

			// Reports are read through the system class loader from "relatorios/". A JRException
			// is only logged, and the user sees no message.
			arquivoRelatorio = ClassLoader.getSystemResourceAsStream("relatorios/" + nomeRelatorio);
			JasperPrint jasperPrint = JasperFillManager.fillReport(arquivoRelatorio, parameters, datasource);

			// Passing false keeps the application running when the viewer window is closed.
			JasperViewer.viewReport(jasperPrint, false);
		}
		catch (JRException e) {
			log.error("Falha ao exibir relatório.", e);
		}
		finally {
			fecharStream(arquivoRelatorio);
		}
	}

	/**
	 * Método que envia relatórios para a impressora <br>
	 */
	public static void imprimeRelatorio(String nomeRelatorio, JRDataSource datasource, Map<String, Object> parameters) {
		InputStream arquivoRelatorio = null;
		try {

			arquivoRelatorio = ClassLoader.getSystemResourceAsStream("relatorios/" + nomeRelatorio);
			JasperPrint jasperPrint = JasperFillManager.fillReport(arquivoRelatorio, parameters, datasource);

			// Passing true shows the print dialog before printing.
			JasperPrintManager.printReport(jasperPrint, true);
		}
		catch (JRException e) {
			log.error("Falha ao exibir relatório.", e);
		}
		finally {
			fecharStream(arquivoRelatorio);
		}
	}

	private static void fecharStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			}
			catch (IOException e) {
				log.error("Falha ao fechar relatório.", e);
			}
		}
	}

	/**
	 * Método que retorna a mascara para formatar datas <br>
	 * usado em telas para colocar mascaras de datas <br>
	 * 
	 * @return mascaraData
	 */
	public static DefaultFormatterFactory getMascaraDataCompleta() {

		return new DefaultFormatterFactory(new FormatadorDataDisplay(), new FormatadorDataDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	/**
	 * Método que retorna a mascara para formatar dia e mês. <br>
	 * usado em telas para colocar mascaras de datas <br>
	 * 
	 * @return mascaraData
	 */
	public static DefaultFormatterFactory getMascaraDiaMes() {

		return new DefaultFormatterFactory(new FormatadorDiaMesDisplay(), new FormatadorDiaMesDisplay(), new FormatadorNumericoGenericoEdicao());
	}

	/**
	 * Método que mostra uma tela interna, se a mesma estiver aberta ela
	 * apenas fica por cima dos demais <br>
	 */
	public static JInternalFrame mostraTela(JDesktopPane panel, JInternalFrame frame, Class<?> classe) {

		// When the frame is not in the desktop, a new instance is created with the class's no-arg
		// constructor. Callers must keep the returned frame, because it replaces the argument.
		if (panel.getIndexOf(frame) != -1) {
			try {
				frame.setSelected(true);
			}
			catch (PropertyVetoException e) {
			}
		}
		else {
			try {

				frame = (JInternalFrame) classe.newInstance();
			}
			catch (Exception e) {
				log.error("Falha ao exibir tela.", e);
				return frame;
			}

			panel.add(frame);

			Ajustes.centralizar(frame, panel);
		}

		return frame;
	}

	/**
	 * Método que inclui a função de help em um componente <br>
	 * 
	 * @param c
	 *            O componente que será utilizado como help.
	 * @param t
	 *            O Tópico de Help que deve ser utilizado.
	 */
	public static void setHelp(Component c, TopicoHelp t) {
		Help.enableSecondaryWindow(c, t);
	}

	/**
	 * Método que inclui a função de help em um mapa de componentes <br>
	 * 
	 * @param hm - O mapa no qual está descrito o componente que será utilizado como help e Tópico de Help 
	 * que deve ser utilizado. 
	 */
	public static void setHelp(Map<Component, TopicoHelp> hm){
		
		Set<Component> keySet = hm.keySet();
		
		Iterator<Component> it = keySet.iterator();
		
		while (it.hasNext()) {
			Component key = (Component) it.next();
			
			UtilTela.setHelp(key, hm.get(key));
		}
	}

	/**
	 * Método para colocar um help para um ou mais componentes com o mesmo <br>
	 * tópico de help <br>
	 * 
	 * @param key
	 * @param c
	 */
	public static void setHelp(TopicoHelp key, Component[] c) {

		for (int i = 0; i < c.length; i++) {
			setHelp(c[i], key);
		}
	}

	/**
	 * Verifica se o arquivo passado como parâmetro está acessível e se o mesmo contém algum dado. Em caso positivo, retorna TRUE.
	 * 
	 * @param arquivo
	 *            O arquivo que deve ser verificado.
	 * @return TRUE : caso o arquivo informado possa ser lido e o mesmo possua algum dado. FALSE : caso ocorra algum erro de leitura ou o arquivo esteja vazio.
	 */
	public static boolean isArquivoDisponivel(String arquivo) {
		String mensagem = "";
		if ((arquivo == null) || (arquivo.length() == 0)) {
			mensagem = Mensagens.get("aviso.nenhumArquivoInformado");
		}
		else {
			// remove espaços nas extremidades do caminho informado
			arquivo = arquivo.trim();
			File f = new File(arquivo);
			// The checks run in this order and only the first failure is shown. Directories fail
			// here, and a zero-length file is rejected even when it is readable.
			if (!f.isFile()) {
				mensagem = Mensagens.get("aviso.arquivoInexistente");
			}
			else {
				if (!f.canRead()) {
					mensagem = Mensagens.get("aviso.arquivoSemPermissaoLeitura");
				}
				else {
					if (f.length() == 0L) {
						mensagem = Mensagens.get("aviso.arquivoVazio");
					}
				}
			}
		}
		if (mensagem.length() != 0) {
			UtilTela.exibirMensagemAviso(mensagem);
			return false;

		}
		return true;
	}

	public static Color getFundoProducao() {
		// A new Color is returned on each call.
		return new Color(57, 109, 165);
	}

	public static JPanel getPnlTitulo(String titulo) {
		JLabel lblTitulo = new JLabel();
		CellConstraints cc = new CellConstraints();
		// Three rows: a 2dlu gap, a growing centered row for the label, and the 2dlu row that
		// holds the separator.
		FormLayout tituloLayout = new FormLayout("p:g", "2dlu, c:p:g, 2dlu");
		PanelBuilder tituloBuilder = new PanelBuilder(tituloLayout);

		lblTitulo.setText(titulo);
		Ajustes.setBold(lblTitulo);

		tituloBuilder.add(lblTitulo, cc.xy(1, 2));
		tituloBuilder.add(new JSeparator(), cc.xy(1, 3));

		return tituloBuilder.getPanel();
	}


	/**
	 * Pads the typed amount to two decimals and rewrites it with a comma before the last two
	 * digits. Without a comma and with tamanho 10, "1234" becomes "123400" and is shown as
	 * "1234,00"; "12,5" becomes "12,50". Text without a comma that already has tamanho characters
	 * gets no padding, so with tamanho 5 "12345" is read as "123,45".
	 */
	public static void ajustarValorMonetario(JTextComponent tf, int tamanho){

		String valor = tf.getText();
		int decimal = valor.indexOf(",");

		if(decimal != -1){
			if(decimal != valor.length() - 3){

				if(decimal == valor.length() - 1){
					valor = valor.concat("00");
				}else if(decimal == valor.length() - 2){
					valor = valor.concat("0");
				}else if(decimal < valor.length() - 3){
					valor = valor.substring(0, decimal + 3);
				}

			}
		}else{
			if(valor.length() <= tamanho - 2){
				valor = valor + "00";
			}else if(valor.length() <= (tamanho - 1)){
				valor = valor + "0";
			}
		}

		valor = FormatadoresComuns.somenteNumeros(valor);

		decimal = valor.length() - 2;

		tf.setText(valor.substring(0, decimal) + "," + valor.substring(decimal));
	}

	/**
	 * Seleciona todo o texto de um JTextComponent (JTextField, JTextArea, etc)
	 * 
	 * A seleção é colocada no Event Dispatcher Thread.
	 * 
	 * Basta chamar esse método no evento focusGained do JTextComponent.
	 * 
	 * Para chamar, incluir o evento focusGained ao componente:
	 * 
	 * jTextField.addFocusListener(new FocusListener() { public void
	 * focusLost(FocusEvent arg0) { } public void focusGained(FocusEvent arg0) {
	 * UtilTela.doSelectAll(arg0); } });
	 * 
	 */
	public static void doSelectAll(final FocusEvent evt) {
		// Selection is deferred until pending focus events are handled, so it is not undone by a
		// caret reset. The event source must be a JTextComponent.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((JTextComponent) evt.getSource()).selectAll();
			}
		});
	}

	/**
	 * Builds a single-level tree. An empty filhos array gives a root with no children.
	 */
	public static DefaultMutableTreeNode montarArvore(String pai, String[] filhos) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(pai);
		DefaultMutableTreeNode child = null;
		for (int i = 0; i < filhos.length; i++) {
			child = new DefaultMutableTreeNode(filhos[i]);
			root.add(child);
		}

		return root;
	}

	public static String getIdentificacaoAjustada(String tipoIdentificacao, String identificacao) {

		String idAjustada = "";

		if (tipoIdentificacao == null || identificacao == null) {
			idAjustada = "";
		}
		else {

			// Pads to 14 digits and then trims by type. Type "3" drops two digits (12 remain),
			// type "4" drops three (11 remain), and any other type keeps all 14. For example,
			// "12345678909" with type "4" pads to "00012345678909" and returns "12345678909".
			identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");

			// CEI
			if (tipoIdentificacao.equals("3")) {
				identificacao = identificacao.substring(2);

				// CPF
			}
			else if (tipoIdentificacao.equals("4")) {
				identificacao = identificacao.substring(3);
			}

			idAjustada = identificacao;
		}

		return idAjustada;
	}

	/**
	 * Only the container's direct children are changed. Nested panels keep their own children's
	 * state. MODO_CONSULTA forces false regardless of habilita.
	 */
	public static void habilitarComponentes(Container container, boolean habilita) {

		// no MODO_CONSULTA os componentes ficam sempre desabilitados
		habilita = App.is(Flags.MODO_CONSULTA) ? false : habilita;
		for (Component c : container.getComponents()) {
			c.setEnabled(habilita);
		}
		container.setEnabled(habilita);
	}

	public static  void desabilitarComponentes(IGui iGui){
		// Implementations that are not a JPanel are left unchanged.
		if(iGui instanceof JPanel)
			desabilitarComponentes((JPanel)iGui);
	}


	/**
	 * Recurses only into nested JPanels. Components inside other containers, such as scroll panes,
	 * keep their state.
	 */
	public static void desabilitarComponentes(JPanel panel) {
		for (Component c : panel.getComponents()) {
			c.setEnabled(false);
			if (c instanceof JPanel) {
				desabilitarComponentes((JPanel) c);
			}
		}
	}

	/**
	 * Moves lastAction so it is notified after the listeners already on the combo. JComboBox
	 * notifies the most recently added listener first, so lastAction is registered before the
	 * others are re-added.
	 */
	public static void addActionListenerAtEnd(JComboBox comboBox, ActionListener lastAction) {
		ActionListener[] acts = comboBox.getActionListeners();
		for (ActionListener ac : acts) {
			comboBox.removeActionListener(ac);
		}
		comboBox.addActionListener(lastAction);
		for (int i = acts.length - 1; i >= 0; i--) {
			comboBox.addActionListener(acts[i]);
		}
	}
	
	public static void addActionListenerAtEnd(CriterioComboBox criterioComboBox, ActionListener lastAction) {
		addActionListenerAtEnd((JComboBox)criterioComboBox, lastAction);
	}

	

	public static void removeKeyListeners(JTextField field) {
		KeyListener[] ks = field.getKeyListeners();
		for (KeyListener k : ks) {
			field.removeKeyListener(k);
		}
	}

	
}

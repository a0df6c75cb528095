/*
 * Static helpers for Swing screens: message and confirmation dialogs, formatter factories for
 * formatted fields, JasperReports viewing and printing, internal-frame display, help bindings, and
 * bulk enabling or disabling of components. The class keeps no per-call state; its only shared
 * fields are the logger and the fixed labels for the confirmation dialog. The report methods load
 * a template from the classpath under "relatorios/", fill it, then view or print it, and always
 * close the stream through fecharStream. Several helpers build on each other, for example
 * exibirMensagemSaidaSemGravar on exibirMensagemConfirmacao and the setHelp overloads on the
 * single-component form.
 */
package br.gov.tordetra.gdrais.generico.gui.util;

import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.apoio.Help;
import br.gov.tordetra.gdrais.generico.gui.apoio.filtro.CriterioComboBox;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCBODisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCEIDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCEPDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJCPFCEIDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCNPJDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorCPFDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorDataDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorDiaMesDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorMunicipioDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorNaturezaJuridicaDisplay;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorNumericoGenericoEdicao;
import br.gov.tordetra.gdrais.generico.gui.formatador.FormatadorPISDisplay;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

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

public class UtilTela {

	private static final Logger log = Logger.getLogger(UtilTela.class);
	/**
	 * Custom option labels for exibirMensagemConfirmacao; index 0 is returned as YES_OPTION, so
	 * "Sim" must stay first.
	 */
	private static final String[] rotulosSimNao = new String[] {"Sim", "N\u00e3o"};

	/**
	 * Retorna a representacao em String de um objeto. 
	 * @param valorDoObjeto objeto contendo o valor.
	 * @return String representando o valor do objeto.
	 */
	public static String valueOf(Object valorDoObjeto) {
		// Null becomes an empty string rather than the text "null", so callers can put the result
		// straight into a field.
		return (valorDoObjeto == null) ? "" : String.valueOf(valorDoObjeto);
	}
	
	/**
	 * Desabilita o uso do comando colar (ctrl+V), para um ou mais campos de
	 * entrada de texto (TextFields).<br>
	 * Esse metodo deve ser usado para evitar a insercao de informacoes em campos
	 * de dimensao fixa (ex. alfanumericos), fora do formato esperado, o que pode ocasionar
	 * perda de informacoes devido ao truncamento automatico de dados.
	 * 
	 * @param campos um ou mais campos de entrada de texto
	 */
	public static void desabilitarPaste(JTextField... campos) {
		// Paste is blocked only when the application is not in the "desenvolvimento" situation.
		// Each field's focused input map then sends control V to the "beep" action name instead of
		// paste.
		if (!Config.SITUACAO_APLICACAO.equals("desenvolvimento")) {
			for (JTextField campo : campos)
				campo.getInputMap().put(KeyStroke.getKeyStroke("control V"), "beep");
		}
	}

	public static void exibirMensagemErro(String erro) {
		// All message dialogs use a null parent, are modal and block the caller until closed;
		// titles come from Mensagens keys.
		JOptionPane.showMessageDialog(null, erro, Mensagens.get("titulo.mensagemErro"),
				JOptionPane.ERROR_MESSAGE);
	}

	public static void exibirMensagemAviso(String aviso) {
		JOptionPane.showMessageDialog(null, aviso, Mensagens.get("titulo.mensagemAviso"),
				JOptionPane.INFORMATION_MESSAGE);
	}

	public static void exibirMensagemAtencao(String aviso) {
		JOptionPane.showMessageDialog(null, aviso, Mensagens.get("titulo.mensagemAtencao"),
				JOptionPane.WARNING_MESSAGE);
	}

	public static boolean exibirMensagemConfirmacao(String confirmacao) {
		int resposta = JOptionPane.showOptionDialog(null,
								confirmacao,
								Mensagens.get("titulo.mensagemConfirmacao"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE,
								null,
								rotulosSimNao,
								rotulosSimNao[1]);
		return (resposta == JOptionPane.YES_OPTION);
	}

	public static boolean exibirMensagemSaidaSemGravar() {
		return exibirMensagemConfirmacao(Mensagens.get("confirmacao.fecharSemSalvar"));
	}
	
	public static boolean exibirMensagemIgnorarAvisos() {
		return exibirMensagemConfirmacao(Mensagens.get("confirmacao.continuarComAvisos"));
	}

	/**
	 * Cards must have been added under the name "tela" plus the id, for example id 3 shows
	 * "tela3". CardLayout ignores a name that has no card, and the cast fails if the panel does
	 * not use a CardLayout.
	 */
	public static void selecionaCard(int id, JPanel painelCards) {
		((CardLayout) painelCards.getLayout()).show(painelCards, "tela" + String.valueOf(id));
	}

	public static void selecionaFoco(final JComponent comp) {
		// The focus request is deferred to the event queue so it runs after pending layout and
		// focus events; requestFocusInWindow may still be refused.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				comp.requestFocusInWindow();
			}
		});
	}

	public static void exibeTela(Class<?> classAlvo, JDesktopPane desktopPane) {
		JInternalFrame proc[] = desktopPane.getAllFrames();
		for (int i = 0; i < proc.length; i++) {
			// A frame matches when its class is classAlvo itself or a superclass of it. Only the
			// first match is shown, centred and selected.
			if (proc[i].getClass().isAssignableFrom(classAlvo)) {
				proc[i].setVisible(true);
				Ajustes.centralizar(proc[i], desktopPane);
				try {
					// A vetoed selection is ignored, which leaves the frame visible but not
					// selected.
					proc[i].setSelected(true);
				} catch (PropertyVetoException e) {
				}
				break;
			}
		}
	}

	public static DefaultFormatterFactory getFormatadorValoresMonetarios() {
		// Display uses Brazilian currency format, while editing uses the default-locale number
		// format without grouping and with exactly two decimals. In a pt-BR default locale, 1234.5
		// shows as "R$ 1.234,50" and edits as "1234,50".
		NumberFormat formatoValorExibicao = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
		NumberFormat formatoValorEdicao = NumberFormat.getNumberInstance();
		formatoValorEdicao.setGroupingUsed(false);
		formatoValorEdicao.setParseIntegerOnly(false);
		formatoValorEdicao.setMaximumFractionDigits(2);
		formatoValorEdicao.setMinimumFractionDigits(2);
		formatoValorExibicao.setMinimumFractionDigits(2);
		// DefaultFormatterFactory takes the default, display and edit formatters in that order, so
		// the currency format applies unless the field is being edited.
		return new DefaultFormatterFactory(new NumberFormatter(formatoValorExibicao),
				new NumberFormatter(formatoValorExibicao),
				new NumberFormatter(formatoValorEdicao));
	}

	public static DefaultFormatterFactory getFormatadorCPFCNPJCEI() {
		return new DefaultFormatterFactory(new FormatadorCNPJCPFCEIDisplay(),
				new FormatadorCNPJCPFCEIDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getFormatadorPIS() {
		return new DefaultFormatterFactory(new FormatadorPISDisplay(),
				new FormatadorPISDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
			
	public static DefaultFormatterFactory getFormatadorCEP() {
		return new DefaultFormatterFactory(new FormatadorCEPDisplay(),
				new FormatadorCEPDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getFormatadorCPF() {
		return new DefaultFormatterFactory(new FormatadorCPFDisplay(),
				new FormatadorCPFDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getFormatadorCNPJCEI() {
		return new DefaultFormatterFactory(new FormatadorCNPJCEIDisplay(),
				new FormatadorCNPJCEIDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getFormatadorCNPJ() {
		// The same mask is used for display and editing. If MaskFormatter rejects the mask with an
		// exception, the display/numeric-edit formatter pair used by the other factories is
		// returned instead.
		try {
			return new DefaultFormatterFactory(
					new MaskFormatter("##.###.###/####-##"),
					new MaskFormatter("##.###.###/####-##"),
					new MaskFormatter("##.###.###/####-##"));
		} catch (Exception e) {
			return new DefaultFormatterFactory(new FormatadorCNPJDisplay(),
					new FormatadorCNPJDisplay(),
					new FormatadorNumericoGenericoEdicao());
		}
	}
	
	public static DefaultFormatterFactory getFormatadorCEI() {
		// Same fallback scheme as getFormatadorCNPJ, with a five-five-two digit mask.
		try {
			return new DefaultFormatterFactory(
					new MaskFormatter("#####.#####-##"),
					new MaskFormatter("#####.#####-##"),
					new MaskFormatter("#####.#####-##"));
		} catch (Exception e) {
			return new DefaultFormatterFactory(new FormatadorCEIDisplay(),
					new FormatadorCEIDisplay(),
					new FormatadorNumericoGenericoEdicao());
		}
	}
	
	public static DefaultFormatterFactory getFormatadorMunicipio() {
		return new DefaultFormatterFactory(new FormatadorMunicipioDisplay(),
				new FormatadorMunicipioDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorNaturezaJuridica() {
		return new DefaultFormatterFactory(new FormatadorNaturezaJuridicaDisplay(),
				new FormatadorNaturezaJuridicaDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}

	public static DefaultFormatterFactory getFormatadorCBO() {
		return new DefaultFormatterFactory(new FormatadorCBODisplay(),
				new FormatadorCBODisplay(),
				new FormatadorNumericoGenericoEdicao());
	}

	public static void visualizaRelatorio(String nomeRelatorio,
			JRDataSource dados, Map <String,Object> parametros) {
		InputStream arquivoRelatorio = null;
		try {
			// getSystemResourceAsStream searches the system class loader only and returns null
			// when the template is absent.
			arquivoRelatorio = ClassLoader
							.getSystemResourceAsStream("relatorios/"
									+ nomeRelatorio);
			JasperPrint relatorioFinal = JasperFillManager.fillReport(
					arquivoRelatorio, parametros, dados);
			// Passing false keeps the application running when the viewer window is closed.
			JasperViewer.viewReport(relatorioFinal, false);
		} catch (JRException e) {
			// Only JRException is caught and logged; any other runtime failure propagates to the
			// caller after the stream is closed.
			log.error("Falha ao exibir relatório.", e);
		} finally {
			fecharStream(arquivoRelatorio);
		}
	}

	public static void imprimeRelatorio(String nomeRelatorio,
			JRDataSource dados, Map <String,Object> parametros) {
		InputStream arquivoRelatorio = null;
		try {
			arquivoRelatorio = ClassLoader
							.getSystemResourceAsStream("relatorios/"
									+ nomeRelatorio);
			JasperPrint relatorioFinal = JasperFillManager.fillReport(
					arquivoRelatorio, parametros, dados);
			// Passing true shows the print dialog before printing.
			JasperPrintManager.printReport(relatorioFinal, true);
		} catch (JRException e) {
			log.error("Falha ao exibir relatório.", e);
		} finally {
			fecharStream(arquivoRelatorio);
		}
	}

	/**
	 * Null-tolerant, so the finally blocks can call it even when the resource was not found; a
	 * close failure is only logged.
	 */
	private static void fecharStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				log.error("Falha ao fechar relatório.", e);
			}
		}
	}

	public static DefaultFormatterFactory getMascaraDataCompleta() {
		return new DefaultFormatterFactory(new FormatadorDataDisplay(),
				new FormatadorDataDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static DefaultFormatterFactory getMascaraDiaMes() {
		return new DefaultFormatterFactory(new FormatadorDiaMesDisplay(),
				new FormatadorDiaMesDisplay(),
				new FormatadorNumericoGenericoEdicao());
	}
	
	public static JInternalFrame mostraTela(JDesktopPane desktopPane,
			JInternalFrame tela, Class<?> classeTela) {
		// If the frame passed in is already on the desktop it is only selected. Otherwise a new
		// one is built with the class's no-argument constructor, added and centred, but not made
		// visible or selected here. Callers must keep the returned frame, because the argument may
		// be replaced.
		if (desktopPane.getIndexOf(tela) != -1) {
			try {
				tela.setSelected(true);
			} catch (PropertyVetoException e) {
				log.error("Falha ao exibir tela.", e);
			}
		} else {
			try {
				tela = (JInternalFrame) classeTela.newInstance();
			} catch (Exception e) {
				log.error("Falha ao exibir tela.", e);
				// When creation fails, the original argument is returned unchanged, even though it
				// is not on the desktop.
				return tela;
			}
			desktopPane.add(tela);
			Ajustes.centralizar(tela, desktopPane);
		}
		return tela;
	}

	public static void setHelp(Component componente, TopicoHelp topico){
		Help.enableSecondaryWindow(componente, topico);
	}

	public static void setHelp(Map <Component, TopicoHelp> mapa){
		Component componente;
		// Each key of the map is bound to its own topic through the single-component overload.
		for (Iterator<Component> itr = mapa.keySet().iterator(); itr.hasNext(); ){
			componente = itr.next();
			setHelp(componente, mapa.get(componente));
		}
	}
	
	public static void setHelp(TopicoHelp topico, Component [] componentes){
		// Every component in the array gets the same topic.
		for (int i = 0; i < componentes.length; i++){
			setHelp(componentes[i], topico);
		}
	}
	
	/**
	 * Verifica disponibilidade do arquivo enviado por parâmetro,
	 * exibindo um aviso caso o arquivo nao esteja disponivel.
	 * @param nomeArquivo
	 * @return true se o arquivo estiver disponivel
	 */
	public static boolean isArquivoDisponivel(String nomeArquivo ){

        String mensagem = ""; // Mensagem que será exibida

        // Verifica se o nome do arquivo está vazio
        if ((nomeArquivo == null) || (nomeArquivo.length() == 0)) {

        	mensagem = Mensagens.get("aviso.nenhumArquivoInformado");

        } else {

            // Remove os espaços em branco do nome
        	String nomeFinal = nomeArquivo.trim();
                   
            File f = new File(nomeFinal);

            // Checks stop at the first failure in this order: not a regular file, not readable,
            // zero length. Only the first message is shown.
            if (!f.isFile()) {            	
            	
            	mensagem = Mensagens.get("aviso.arquivoInexistente");            	            	

            } else if (!f.canRead()) {

            	mensagem = Mensagens.get("aviso.arquivoSemPermissaoLeitura");
                
            } else if (f.length() == 0) {
            	
            	mensagem = Mensagens.get("aviso.arquivoVazio");                            	
            }        
        }
        
        // An empty message means every check passed. Otherwise the warning is shown before
        // returning false.
        if (mensagem.length() != 0) {
        	
        	exibirMensagemAviso(mensagem);
        	return false;
        	
        }else{
        	
        	return true;
        }
	}

	
	public static Color getFundoProducao(){
		// Fixed RGB value; a new Color object is created on each call.
		return new Color(57, 109, 165);
	}
	
	public static JPanel getPnlTitulo(String titulo) {
		
		JLabel lblTitulo 		= new JLabel();
		CellConstraints cc		= new CellConstraints();	
		// One growing column and three rows: a 2dlu top gap, a vertically centred row for the
		// label, and a 2dlu row that holds the separator.
		FormLayout layout 		= new FormLayout("p:g", "2dlu, c:p:g, 2dlu");
		PanelBuilder builder 	= null;

		builder = new PanelBuilder(layout);

		lblTitulo.setText(titulo);

		Ajustes.setBold(lblTitulo);

		builder.add(lblTitulo,		cc.xy(1, 2));
		builder.add(new JSeparator(),	cc.xy(1, 3));

		return builder.getPanel();
	}

	public static void ajustarValorMonetario( JTextComponent componente, int maxLen ){
		
		String texto = componente.getText();
		
		// Normalises the text to exactly two digits after the comma, before the digits are
		// reformatted. "12,5" gets "0" appended to give "12,50", and "12,345" is cut to "12,34".
		int posVirgula = texto.indexOf(",");
		if ( posVirgula != -1 ){
			
			if ( posVirgula != texto.length() - 3 ){
				
				if ( posVirgula == texto.length() - 1 ){
					
					texto = texto.concat("00");
					
				}else if ( posVirgula == texto.length() - 2 ){
					
					texto = texto.concat("0");
				}else if ( posVirgula < texto.length() - 3 ){
					
					texto = texto.substring(0, posVirgula + 3);
				}
			}
			
		}else if ( texto.length() <= maxLen - 2 ){
			
			texto = texto + "00";
			
		}else if ( texto.length() <= maxLen - 1 ){
			
			texto = texto + "0";
		}
		
		// The comma is placed before the last two characters of whatever
		// FormatadoresComuns.somenteNumeros returns. A result shorter than two characters makes
		// substring throw StringIndexOutOfBoundsException.
		texto = FormatadoresComuns.somenteNumeros(texto);
		int entre = (texto.length() - 2); 
		componente.setText(texto.substring(0, entre) + "," + texto.substring(entre));
	}

	public static void doSelectAll(final FocusEvent evt){
		// Deferred so the selection happens after the focus change has been processed. The event
		// source must be a JTextComponent, or the cast throws ClassCastException.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				((JTextComponent) evt.getSource()).selectAll();
			}
		});
	}
	
	public static DefaultMutableTreeNode montarArvore(String categoria, String[] itens){
        DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(categoria);
        DefaultMutableTreeNode item = null;   
        
        // Children are added in array order under a root that holds the category. An empty array
        // gives a leaf root, and a null array throws NullPointerException.
        for (int i = 0; i < itens.length; i++) {
			item = new DefaultMutableTreeNode(itens[i]);
			raiz.add(item);
		}
        
        return raiz;
	}
	
	public static String getIdentificacaoAjustada(String tipoIdentificacao, String identificacao) {

		String identificacaoAjustada = "";

		// If either argument is null, the result is "". Otherwise the value is left-padded to 14
		// with "0" through FormatadoresComuns.padLeft.
		if ((tipoIdentificacao != null) && (identificacao != null)) {

			identificacaoAjustada = FormatadoresComuns.padLeft(identificacao, 14, "0");

			// Type "3" drops the first two characters and type "4" the first three. With a
			// 14-character padded value, that leaves 12 or 11. For example, "123" with type "4"
			// gives "00000000123", while any other type keeps all characters.
			if (tipoIdentificacao.equals("3")) {

				identificacaoAjustada = identificacaoAjustada.substring(2);

			} else if (tipoIdentificacao.equals("4")) {

				identificacaoAjustada = identificacaoAjustada.substring(3);
			}
		}

		return identificacaoAjustada;
	}
	
	public static void habilitarComponentes(Container pnl, boolean habilitar) {
		
		// In MODO_CONSULTA every call disables, whatever the argument. Only direct children and
		// the container itself change, with no recursion into nested panels.
		if (App.is(Flags.MODO_CONSULTA)) habilitar = false;
		
		Component componentes[] = pnl.getComponents();
		for (Component comp : componentes) {
			comp.setEnabled(habilitar);
		}
		pnl.setEnabled(habilitar);
		
	}
	
	public static void desabilitarComponentes(IGui gui){
		// Acts only when the IGui implementation is a JPanel; any other implementation is left
		// unchanged.
		if (gui instanceof JPanel){
			desabilitarComponentes((JPanel)gui);
		}
	}
	
	public static void desabilitarComponentes(JPanel pnl) {

		Component componentes[] = pnl.getComponents();
		for (Component comp : componentes) {
			// Recurses into nested JPanels only; other containers are disabled but their children
			// are not. The top panel itself stays enabled.
			comp.setEnabled(false);
			if (comp instanceof JPanel){
				desabilitarComponentes((JPanel)comp);
			}
		}
	}

	public static void addActionListenerAtEnd(JComboBox combo, ActionListener actionListener) {
		
		// Snapshot of the current listeners, taken before any are removed.
		ActionListener[] als = combo.getActionListeners();
		
		for (ActionListener al : als) {
			combo.removeActionListener(al);
		}
	
		// JComboBox notifies listeners starting from the most recently added, so registering the
		// new listener before re-adding the old ones makes it the last one notified.
		combo.addActionListener(actionListener);
		
		for (int i = als.length - 1; i >= 0; i--) {
			combo.addActionListener(als[i]);
		}	
	}
	
	public static void addActionListenerAtEnd(CriterioComboBox combo, ActionListener actionListener) {
		// The cast to JComboBox selects the other overload; without it the call would resolve to
		// this method again.
		addActionListenerAtEnd((JComboBox) combo, actionListener);
	}

	public static void removeKeyListeners(JTextField txt){
		// Removes every key listener, including any installed by other code; the field keeps its
		// input-map bindings.
		for (KeyListener keyL : txt.getKeyListeners()) {
			txt.removeKeyListener(keyL);
		}
	}
}

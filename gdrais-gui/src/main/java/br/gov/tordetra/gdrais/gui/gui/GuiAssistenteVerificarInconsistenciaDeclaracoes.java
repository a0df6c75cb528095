/*
 * Runs a six-screen Swing wizard that checks saved declarations for errors and warnings. The user
 * reads an intro screen, ticks establishments in a table backed by the controller's selection
 * model, then watches a progress screen while the controller analyses the selection on a
 * background thread. Progress arrives through the Observer callback, which moves every Swing
 * change onto the event thread. When analysis ends, the screen shown depends on the result: errors
 * (tela4), warnings only (tela6) or a clean result (tela5). Every Cancelar and Fechar button goes
 * through cancelarTela, which clears the controller's running flag before disposing the window.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.apoio.SelecaoEstabelecimentoDadosBasicosModel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorVerificarInconsistenciaDeclaracoes;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.gui.componentes.GenericAssistentePanel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements Observer so the analysis can push record counts into the progress screen; the
 * controller receives this instance when it is built.
 */
public class GuiAssistenteVerificarInconsistenciaDeclaracoes extends GuiAssistenteImpl implements Observer {

	private JButton btnAvancar1;
	private JButton btnAvancar2;
	private JButton btnCancelar1;
	private JButton btnCancelar2;
	private JButton btnCancelar3;
	private JButton btnFechar4;
	private JButton btnFechar5;
	private JButton btnFechar6;
	private JButton btnImprimir6;
	private JButton btnVisualizar6;
	private JButton btnVisualizarAvisos;
	private JButton btnVisualizarErros;
	private JCheckBox chkExibirRelatorio6;
	private JCheckBox chkSeleciona2;
	private JLabel lblMensagem2;
	private JLabel lblTitulo;
	private JLabel lblVerificacao;
	private JLabel lblDadosProgresso;
	private JPanel pnlCentral1;
	private JPanel pnlCentral2;
	private JPanel pnlCentral3;
	private JPanel pnlCentral4;
	private JPanel pnlCentral5;
	private JPanel pnlCentral6;
	private GenericAssistentePanel pnlTela1 = new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela2 = new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela3 = new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela4 = new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela5 = new GenericAssistentePanel();
	private GenericAssistentePanel pnlTela6 = new GenericAssistentePanel();
	private JProgressBar prgVerificacao;
	private JScrollPane scpEmpresas2;
	private JTable tblEstabelecimentos;
	private JTextPane txtpMensagem1;
	private JTextPane txtpMensagem4;
	private JTextPane txtpMensagem5;
	private JTextPane txtpMensagem6;
	private JTextPane txtpMensagemAviso;
	/**
	 * Field initialisers run in declaration order, so the controller must be created before the
	 * next line asks it for the selection model. It is created before the constructor body runs,
	 * so the components do not exist yet.
	 */
	private ControladorVerificarInconsistenciaDeclaracoes controlador = new ControladorVerificarInconsistenciaDeclaracoes(this);
	/**
	 * The table model comes from the controller, so rows ticked in the table live in an object the
	 * controller itself handed out, and isEstabelecimentoSelecionado can read them.
	 */
	private SelecaoEstabelecimentoDadosBasicosModel modelo = controlador.getSelecaoEstabelecimentoDadosBasicosModel();
	/**
	 * Count reported by the controller just before analysis starts. The progress bar's maximum is
	 * derived from it, and the progress label later reads that maximum back.
	 */
	private int quant;

	/**
	 * initComponents must run first, because tblEstabelecimentos and its column model only exist
	 * after it. The wizard then opens on the intro screen.
	 */
	public GuiAssistenteVerificarInconsistenciaDeclaracoes() {
		initComponents();
		modelo.setTamanhoColunas(tblEstabelecimentos.getColumnModel());
		selecionarPainel("tela1");
	}

	/**
	 * Builds all six screens in one pass. Each GenericAssistentePanel is registered under a name,
	 * gets a central panel in BorderLayout.CENTER, and gets its own button row through setBotoes.
	 * The superclass init, build and pack come last, so the window is sized after every screen has
	 * its content.
	 */
	private void initComponents() {

		pnlCentral1 = new JPanel();
		lblTitulo = new JLabel();
		txtpMensagem1 = new JTextPane();
		btnAvancar1 = new JButton();
		btnCancelar1 = new JButton();
		pnlCentral2 = new JPanel();
		lblMensagem2 = new JLabel();
		scpEmpresas2 = new JScrollPane();
		tblEstabelecimentos = new JTable();
		chkSeleciona2 = new JCheckBox();
		btnAvancar2 = new JButton();
		btnCancelar2 = new JButton();
		pnlCentral3 = new JPanel();
		lblVerificacao = new JLabel();
		lblDadosProgresso = new JLabel();
		prgVerificacao = new JProgressBar();
		btnCancelar3 = new JButton();
		pnlCentral4 = new JPanel();
		txtpMensagem4 = new JTextPane();
		txtpMensagemAviso = new JTextPane();
		btnVisualizarErros = new JButton();
		btnVisualizarAvisos = new JButton();
		btnFechar4 = new JButton();
		pnlCentral5 = new JPanel();
		txtpMensagem5 = new JTextPane();
		btnFechar5 = new JButton();
		pnlCentral6 = new JPanel();
		txtpMensagem6 = new JTextPane();
		chkExibirRelatorio6 = new JCheckBox();
		btnVisualizar6 = new JButton();
		btnImprimir6 = new JButton();
		btnFechar6 = new JButton();

		// These names are the keys later passed to selecionarPainel to switch screens, so they
		// must match exactly.
		inserirPainel("tela1", pnlTela1);
		inserirPainel("tela2", pnlTela2);
		inserirPainel("tela3", pnlTela3);
		inserirPainel("tela4", pnlTela4);
		inserirPainel("tela5", pnlTela5);
		inserirPainel("tela6", pnlTela6);

		pnlCentral1.setMinimumSize(new Dimension(460, 170));
		pnlCentral1.setPreferredSize(new Dimension(460, 170));
		pnlCentral1.setLayout(new GridBagLayout());

		lblTitulo.setFont(new Font("MS Sans Serif", 1, 16));
		lblTitulo.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitulo.setText("Declaração Ano-Base " + Config.ANO_BASE);
		lblTitulo.setMinimumSize(new java.awt.Dimension(209, 50));
		lblTitulo.setPreferredSize(new java.awt.Dimension(209, 50));
		// A fresh GridBagConstraints is created for each component, so no setting from one cell
		// carries over to the next.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral1.add(lblTitulo, gbc);

		txtpMensagem1.setEditable(false);
		txtpMensagem1.setText("Este assistente possibilita a você avaliar as informações digitadas\nrelativas ao estabelecimento e seus empregados/servidores.");
		txtpMensagem1.setMinimumSize(new java.awt.Dimension(450, 100));
		txtpMensagem1.setOpaque(false);
		txtpMensagem1.setPreferredSize(new java.awt.Dimension(450, 100));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral1.add(txtpMensagem1, gbc);

		pnlTela1.add(pnlCentral1, BorderLayout.CENTER);

		btnAvancar1.setIcon(Icone.AVANCAR.getIcon());
		btnAvancar1.setMnemonic('A');
		btnAvancar1.setText("Avançar");
		btnAvancar1.setHorizontalTextPosition(SwingConstants.LEFT);
		btnAvancar1.setIconTextGap(2);
		btnAvancar1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAvancar1ActionPerformed(evt);
			}
		});

		btnCancelar1.setMnemonic('C');
		btnCancelar1.setText("Cancelar");
		btnCancelar1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		// Each screen keeps its own button row, so switching screens also swaps the buttons shown.
		pnlTela1.setBotoes(new JButton[] { btnAvancar1, btnCancelar1 });

		pnlTela2.setMinimumSize(new Dimension(460, 326));
		pnlTela2.setPreferredSize(new Dimension(460, 326));
		pnlTela2.setLayout(new BorderLayout());

		pnlCentral2.setLayout(new GridBagLayout());
		lblMensagem2.setText("Marque as Empresas que você deseja verificar as informações");

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral2.add(lblMensagem2, gbc);

		scpEmpresas2.setMinimumSize(new java.awt.Dimension(430, 250));
		scpEmpresas2.setPreferredSize(new java.awt.Dimension(430, 250));
		// The column widths applied in the constructor depend on this model already being set on
		// the table.
		tblEstabelecimentos.setModel(modelo);
		// Tab moves from the table straight to the select-all checkbox.
		tblEstabelecimentos.setNextFocusableComponent(chkSeleciona2);
		tblEstabelecimentos.setSurrendersFocusOnKeystroke(true);
		scpEmpresas2.setViewportView(tblEstabelecimentos);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 0.6;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral2.add(scpEmpresas2, gbc);

		chkSeleciona2.setText("Marca/Desmarca todas as empresas");
		// The checkbox state is pushed to every row of the model at once. Ticking it selects all
		// establishments and unticking clears all of them.
		chkSeleciona2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkSeleciona2ActionPerformed(evt);
			}
		});

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral2.add(chkSeleciona2, gbc);

		pnlTela2.add(pnlCentral2, BorderLayout.CENTER);

		btnAvancar2.setIcon(Icone.AVANCAR.getIcon());
		btnAvancar2.setMnemonic('A');
		btnAvancar2.setText("Avancar");
		btnAvancar2.setHorizontalTextPosition(SwingConstants.LEFT);
		btnAvancar2.setIconTextGap(2);
		btnAvancar2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAvancar2ActionPerformed(evt);
			}
		});

		btnCancelar2.setMnemonic('C');
		btnCancelar2.setText("Cancelar");
		btnCancelar2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		pnlTela2.setBotoes(new JButton[] { btnAvancar2, btnCancelar2 });

		pnlTela3.setLayout(new BorderLayout());

		pnlCentral3.setLayout(new GridBagLayout());

		lblVerificacao.setText("Verificação das informações...");
		Ajustes.setBold(lblVerificacao);
		lblVerificacao.setVerticalAlignment(SwingConstants.BOTTOM);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The large vertical padding, together with bottom alignment, pushes the caption down so
		// it sits just above the progress bar.
		gbc.ipady = 200;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1.0;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		pnlCentral3.add(lblVerificacao, gbc);

		prgVerificacao.setMaximumSize(new java.awt.Dimension(150, 16));
		prgVerificacao.setMinimumSize(new java.awt.Dimension(150, 16));
		prgVerificacao.setPreferredSize(new java.awt.Dimension(150, 16));
		// Painting the string shows the percentage inside the bar, alongside the count text set in
		// update.
		prgVerificacao.setStringPainted(true);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new java.awt.Insets(3, 5, 5, 5);
		pnlCentral3.add(prgVerificacao, gbc);

		// This label starts with no text and gets its first text from the first progress
		// notification.
		Ajustes.setBold(lblDadosProgresso);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.ipadx = 0;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new java.awt.Insets(3, 0, 3, 3);
		pnlCentral3.add(lblDadosProgresso, gbc);
		
		pnlTela3.add(pnlCentral3, BorderLayout.CENTER);

		btnCancelar3.setMnemonic('C');
		btnCancelar3.setText("   Cancelar   ");
		btnCancelar3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		// The progress screen offers only Cancelar. Switching to a result screen happens only from
		// the analysis thread's completion callback.
		pnlTela3.setBotoes(new JButton[] { btnCancelar3 });

		pnlTela4.setMinimumSize(new Dimension(460, 258));
		pnlTela4.setPreferredSize(new Dimension(460, 258));
		pnlTela4.setLayout(new BorderLayout());

		// A vertical BoxLayout stacks the error text above the warning text, so the warning text
		// can be hidden without leaving a gap when there are no warnings.
		pnlCentral4.setLayout(new BoxLayout(pnlCentral4, BoxLayout.Y_AXIS));
		txtpMensagem4.setBorder(null);
		txtpMensagem4.setEditable(false);
		txtpMensagem4
				.setText("\n  Houve erros nas declarações selecionadas.\n\n  Corrija as informações erradas através da opção Declaração -> Abrir...\n\n\n\n  - Para visualizar os Erros encontrados, clique no botão \"Visualizar Erros\".");
		txtpMensagem4.setMinimumSize(new java.awt.Dimension(340, 100));
		txtpMensagem4.setOpaque(false);
		txtpMensagem4.setPreferredSize(new java.awt.Dimension(340, 137));
		pnlCentral4.add(txtpMensagem4);

		txtpMensagemAviso.setBorder(null);
		txtpMensagemAviso.setEditable(false);
		txtpMensagemAviso.setText("  - Para visualizar os Avisos encontrados, clique no botão \"Visualizar Avisos\".");
		txtpMensagemAviso.setMinimumSize(new java.awt.Dimension(340, 100));
		txtpMensagemAviso.setOpaque(false);
		txtpMensagemAviso.setPreferredSize(new java.awt.Dimension(340, 137));
		pnlCentral4.add(txtpMensagemAviso);

		pnlTela4.add(pnlCentral4, BorderLayout.CENTER);

		btnVisualizarErros.setMnemonic('E');
		btnVisualizarErros.setText("Visualizar Erros");
		btnVisualizarErros.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnVisualizarErrosActionPerformed(evt);
			}
		});

		btnVisualizarAvisos.setMnemonic('A');
		btnVisualizarAvisos.setText("Visualizar Avisos");
		btnVisualizarAvisos.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnVisualizarAvisosActionPerformed(evt);
			}
		});

		btnFechar4.setMnemonic('F');
		btnFechar4.setText("Fechar");
		btnFechar4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		// Visualizar Avisos is shown or hidden each time this screen is reached, depending on
		// whether the analysis also found warnings.
		pnlTela4.setBotoes(new JButton[] { btnVisualizarErros, btnVisualizarAvisos, btnFechar4 });

		pnlTela5.setMinimumSize(new Dimension(460, 221));
		pnlTela5.setPreferredSize(new Dimension(460, 258));
		pnlTela5.setLayout(new BorderLayout());

		pnlCentral5.setLayout(new GridLayout(1, 0));
		txtpMensagem5.setText(" As declarações selecionadas não apresentaram erros ou avisos.");
		txtpMensagem5.setMinimumSize(new java.awt.Dimension(340, 100));
		txtpMensagem5.setOpaque(false);
		txtpMensagem5.setPreferredSize(new java.awt.Dimension(340, 137));
		pnlCentral5.add(txtpMensagem5);

		pnlTela5.add(pnlCentral5, BorderLayout.CENTER);

		btnFechar5.setMnemonic('F');
		btnFechar5.setText("Fechar");
		btnFechar5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		pnlTela5.setBotoes(new JButton[] { btnFechar5 });

		pnlTela6.setMinimumSize(new Dimension(460, 258));
		pnlTela6.setPreferredSize(new Dimension(460, 258));
		pnlTela6.setLayout(new BorderLayout());

		// The warning text and the acknowledgement checkbox share grid cell 0,0. The checkbox's
		// 225-pixel top inset places it below the text.
		pnlCentral6.setLayout(new GridBagLayout());

		txtpMensagem6.setEditable(false);
		txtpMensagem6
				.setText("Não foram encontrados erros nas declarações selecionadas, foram gerados apenas AVISOS.\n\nAtenção! Foram encontrados avisos durante a análise do arquivo. Os avisos não impedem o envio da declaração, porém o empregador que omitir informações ou prestar declaração falsa ou inexata ficará sujeito à multa prevista no art. 25 da Lei n 7.998, de 1990.\n\nAs ocorrências que geram avisos estão descritas na Ajuda do Sistema.\n\n");
		txtpMensagem6.setAutoscrolls(false);
		txtpMensagem6.setMargin(new java.awt.Insets(2, 2, 2, 2));
		txtpMensagem6.setMinimumSize(new java.awt.Dimension(345, 100));
		txtpMensagem6.setOpaque(false);
		txtpMensagem6.setPreferredSize(new java.awt.Dimension(347, 172));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 3;
		gbc.ipadx = -2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new java.awt.Insets(2, 0, 63, 0);
		pnlCentral6.add(txtpMensagem6, gbc);

		chkExibirRelatorio6.setText("Li e me responsabilizo pelas informações prestadas.");
		// Ticking this acknowledgement is what unlocks the Visualizar and Fechar buttons on this
		// screen.
		chkExibirRelatorio6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkExibirRelatorio6ActionPerformed(evt);
			}
		});

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new java.awt.Insets(225, 0, 5, 0);
		pnlCentral6.add(chkExibirRelatorio6, gbc);
		
		pnlTela6.add(pnlCentral6, BorderLayout.CENTER);

		btnVisualizar6.setMnemonic('V');
		btnVisualizar6.setText("Visualizar");
		btnVisualizar6.setEnabled(false);
		btnVisualizar6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnVisualizar6ActionPerformed(evt);
			}
		});

		btnImprimir6.setMnemonic('I');
		btnImprimir6.setText("Imprimir");
		btnImprimir6.setEnabled(false);
		btnImprimir6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnImprimir6ActionPerformed(evt);
			}
		});

		// Imprimir has a handler but stays hidden, so this screen's row shows only Visualizar and
		// Fechar.
		btnImprimir6.setVisible(false);

		btnFechar6.setMnemonic('F');
		btnFechar6.setText("Fechar");
		// Fechar starts disabled, so the warnings screen's own close button only works after the
		// acknowledgement box is ticked.
		btnFechar6.setEnabled(false);
		btnFechar6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelarTela(evt);
			}
		});

		pnlTela6.setBotoes(new JButton[] { btnVisualizar6, btnImprimir6, btnFechar6 });

		// The same message key supplies both title arguments. build assembles the registered
		// screens, and pack then sizes the window to the largest preferred sizes set above.
		super.init(Mensagens.get("titulo.assistenteVerificacaoInconsistencia"), Mensagens.get("titulo.assistenteVerificacaoInconsistencia"), null);
		build();
		this.pack();
	}

	/**
	 * Moves to the selection screen and focuses the table, so keyboard users can start ticking
	 * rows at once.
	 */
	private void btnAvancar1ActionPerformed(ActionEvent evt) {
		selecionarPainel("tela2");
		tblEstabelecimentos.requestFocusInWindow();
	}

	/**
	 * Starts the analysis only when at least one establishment is ticked; otherwise it stays on
	 * this screen and shows a warning.
	 */
	private void btnAvancar2ActionPerformed(ActionEvent evt) {

		if (controlador.isEstabelecimentoSelecionado()) {
			selecionarPainel("tela3");

			// The bar runs from 0 to quant - 1, and update adds 1 back when it prints the total.
			// For example, with quant = 5 the bar's maximum is 4 and the label reads "x/5".
			quant = controlador.getQuantidadeEstabelecimentosVinculos();
			prgVerificacao.setValue(0);
			prgVerificacao.setMinimum(0);
			prgVerificacao.setMaximum(quant - 1);

			// Thread para análise de declações, isto é executado para não travar a aplicação
			new Thread() {
				public void run() {
					controlador.analisarDeclaracao();
					// Screen changes and button toggles happen on the event thread, which Swing
					// requires once the analysis thread has finished.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Errors take precedence: if there are any, tela4 is shown even when
							// warnings also exist, and the warning button and its text appear
							// there only when warnings were found too.
							if (controlador.temAlgumErro()) {
								boolean mostraBotaoAviso = controlador.temAlgumAviso();
								btnVisualizarAvisos.setVisible(mostraBotaoAviso);
								txtpMensagemAviso.setVisible(mostraBotaoAviso);
								selecionarPainel("tela4");
								// The limit dialog is opened after the switch to tela4 and
								// parented to it, so it appears over the error screen.
								if (controlador.atingiuLimiteErro()) {
									JOptionPane.showMessageDialog(
											pnlTela4,
											"Quantidade de erros excede o valor máximo permitido. Serão exibidas aproximadamente as 100 primeiras ocorrências.\nVisualize/imprima os erros, e  após a correção, inicie novamente a análise da declaração.",
											"GDRais - Aviso", JOptionPane.WARNING_MESSAGE);
								}
							} else if (controlador.temAlgumAviso()) {
								// Both buttons are disabled again each time this screen is
								// reached, so the acknowledgement step has to be repeated.
								btnVisualizar6.setEnabled(false);
								btnFechar6.setEnabled(false);
								selecionarPainel("tela6");
							} else
								selecionarPainel("tela5");
						}
					});
				}
			}.start();

		} else
			UtilTela.exibirMensagemAviso("Ao menos um estabelecimento deve ser selecionado para prosseguir.");
	}

	/**
	 * Applies the checkbox's current state to every row, so the checkbox alone decides whether all
	 * rows are ticked or all cleared.
	 */
	private void chkSeleciona2ActionPerformed(ActionEvent evt) {
		modelo.selecionaTodos(chkSeleciona2.isSelected());
	}

	/**
	 * Opens the error report for the establishments analysed in the last run.
	 */
	private void btnVisualizarErrosActionPerformed(ActionEvent evt) {
		controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_ERRO_DADOS);
	}

	/**
	 * Prints the warning report; the button that triggers this is kept hidden.
	 */
	private void btnImprimir6ActionPerformed(ActionEvent evt) {
		controlador.imprimirRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}

	private void btnVisualizar6ActionPerformed(ActionEvent evt) {
		controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}

	/**
	 * The controller's running flag is cleared before the window is disposed. Every cancel and
	 * close button goes through here, including Cancelar on the progress screen while analysis may
	 * still be running.
	 */
	private void cancelarTela(ActionEvent evt) {
		controlador.setIsRunning(false);
		dispose();
	}

	/**
	 * Opens the warning report from the error screen; the button is visible only when warnings
	 * were also found.
	 */
	private void btnVisualizarAvisosActionPerformed(ActionEvent evt) {
		controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
	}

	/**
	 * Ticking opens the warning report at once and enables Visualizar and Fechar. Unticking
	 * disables only Visualizar, so once Fechar has been enabled it stays enabled.
	 */
	private void chkExibirRelatorio6ActionPerformed(ActionEvent evt) {
		if (chkExibirRelatorio6.isSelected()) {
			controlador.visualizarRelatorioAnalise(TipoRelatorio.ANALISE_AVISO_DADOS);
			btnVisualizar6.setEnabled(true);
			btnFechar6.setEnabled(true);
		} else
			if (!chkExibirRelatorio6.isSelected())
				btnVisualizar6.setEnabled(false);
	}

	public void adicionarHelp() {

	}

	/**
	 * Called by the observed object, normally from the analysis thread. The counter is read here,
	 * and only the Swing changes are deferred to the event thread.
	 */
	public void update(Observable observable, Object o) {
		int progresso = 0;
		// Only Validacao notifications carry a count. Any other observable leaves progresso at 0,
		// which resets the bar without changing the label.
		final boolean validacao = observable instanceof Validacao;
		if (validacao) {
			Validacao val = (Validacao)observable;
			ValidacaoContador vc = val.getContador();
			progresso = vc.getContadorTotal();
		}
		// Copied into a final local so the anonymous Runnable can capture the value as it was at
		// notification time.
		final int progressoBarra = progresso;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (validacao) {
					// The maximum is read back at run time and 1 is added to show the real total.
					// For example, a count of 3 with maximum 4 prints "Registros processados:
					// 3/5".
					lblDadosProgresso.setText(MessageFormat.format("Registros processados: {0}/{1}\n", progressoBarra, prgVerificacao.getMaximum()+1));
				}
				prgVerificacao.setValue(progressoBarra);
			}
		});
	}

}

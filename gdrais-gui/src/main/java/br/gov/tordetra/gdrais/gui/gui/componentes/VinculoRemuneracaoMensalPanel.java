/*
 * Swing panel where the user enters a Vinculo's twelve monthly remunerations with their overtime
 * hours, plus the month code and value of the two 13° salary parts (Adiantamento and Parcela
 * Final). The constructor lays out an explanatory text pane on top, the monthly grid built by
 * getPnlRemuneracoesMensais at column 0 and the 13° panel at column 1, and it starts hidden.
 * Month-code fields are normalized when they lose focus, or filled from a selection dialog opened
 * by the magnifier buttons. mapearObjetoTela copies a Vinculo into the fields and mapearTelaObjeto
 * copies them back, mapping months 1..12 onto array slots 0..11.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.business.SalarioMesBC;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.SalarioMes;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class VinculoRemuneracaoMensalPanel extends JPanel implements IGui {

	/**
	 * Matches text made only of one or more '0' characters; mapearTelaObjeto uses it so that
	 * overtime typed as "0" or "000" is stored as empty text.
	 */
	private static Pattern zeros = Pattern.compile("0+");
	private final CellConstraints cc = new CellConstraints();

	/**
	 * One monthly value field per month, slot i holding month i + 1; the slots stay null until the
	 * loop in getPnlRemuneracoesMensais fills them, which the constructor triggers.
	 */
	private JFormattedTextField[] txfMeses = new JFormattedTextField[12];

	/**
	 * Overtime fields kept parallel to txfMeses, so the same index always refers to the same
	 * month.
	 */
	private JTextField[] txtHEs = new JTextField[12];

	private JButton btnAdiantamento = new JButton();
	private JButton btnParcelaFinal = new JButton();
	/**
	 * Reassigned with a fresh GridBagConstraints before each add in the constructor, so one
	 * component's settings never carry over to the next.
	 */
	private GridBagConstraints gbc;
	private JLabel lblMesAdiantamento = new JLabel();
	private JLabel lblMesParcelaFinal = new JLabel();
	private JLabel lblValorAdiantamento = new JLabel();
	private JLabel lblValorParcelaFinal = new JLabel();
	private JPanel pnl13Salario = new JPanel();
	private JPanel pnlAdiantamento = new JPanel();
	private JPanel pnlParcelaFinal = new JPanel();
	/**
	 * Stays null until the first getPnlRemuneracoesMensais call builds the grid; that null check
	 * is what keeps the grid and its listeners from being built twice.
	 */
	private JPanel pnlRemuneracoesMensais = null;
	/**
	 * Passed to GuiSelecaoDominio, cast to GenericDelegateCrud, as the source of the months
	 * offered by both magnifier buttons.
	 */
	private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);
	private JFormattedTextField txfValorAdiantamento = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());

	private JFormattedTextField txfValorParcelaFinal = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());

	private JTextField txtCodigoAdiantamento = new JTextField();
	private JTextField txtCodigoParcelaFinal = new JTextField();
	private JTextField txtMesAdiantamento = new JTextField();
	private JTextField txtMesParcelaFinal = new JTextField();
	private JTextPane txtpMensRemuneracoes = new JTextPane();

	/**
	 * Builds the monthly grid once: columns 1, 3, 5 and 7 hold the month label, the value field,
	 * the overtime label and the overtime field, with 4dlu gaps in columns 2, 4 and 6. Help
	 * registration below the null check runs on every call.
	 */
	private JPanel getPnlRemuneracoesMensais() {
		if (pnlRemuneracoesMensais == null) {
			//Cria o layout do panel
			FormLayout remuneracoesLayout =
				new FormLayout("r:p, 4dlu, p:g, 4dlu, r:p, 4dlu, p:g", //$NON-NLS-1$
				"p, 4dlu"); //$NON-NLS-1$
			//Cria o construtor do formlayout
			PanelBuilder remuneracoesBuilder = new PanelBuilder(remuneracoesLayout);
			//e um border para identificar o conjunto dos labels e campos
			remuneracoesBuilder.setBorder(Ajustes.getTitledBorder(Mensagens.get("titulo.remuneracoesMensais"))); //$NON-NLS-1$

			//Tratador de teclas compartilhado pelos campos de valor mensal
			KeyAdapter tratarTamanhoValor = new KeyAdapter() {
				public void keyTyped(KeyEvent evt) {
					// Passes the same 9 that doFormatacaoMonetaria gives
					// UtilTela.ajustarValorMonetario, so keep the two numbers in step when
					// changing either.
					Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(), 9, true, true);
				}
			};

			//Tratador de teclas compartilhado pelos campos de hora extra
			KeyAdapter tratarTamanhoHE = new KeyAdapter() {
				public void keyTyped(KeyEvent evt) {
					Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(), 3, true);
				}
			};

			// Shared by all twelve monthly value fields: it selects the text on entry and
			// reformats it on exit. The overtime fields do not get this listener.
			FocusAdapter ajustarFoco = new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
					UtilTela.doSelectAll(evt);
				}
				public void focusLost(FocusEvent evt) {
					doFormatacaoMonetaria(evt);
				}
			};
			//para cada mês
			for (int i = 0; i < Util.meses.length; i++) {
				//Seleciona a linha e coluna para construir o panel
				int linhaBase = 3 + i * 4;
				// The layout starts with rows 1 and 2, and every month appends four rows, so month
				// i sits in row 3 + 4i; e.g. i = 0 uses row 3 and i = 1 uses row 7, and the three
				// rows after each are spacing or left empty.
				int colunaBase = 1;
				if (colunaBase == 1) {
					//appendRow atualiza para a proxima linha no final do panel
					remuneracoesBuilder.appendRow("p"); //$NON-NLS-1$
					remuneracoesBuilder.appendRow("2dlu"); //$NON-NLS-1$
					remuneracoesBuilder.appendRow("p"); //$NON-NLS-1$
					remuneracoesBuilder.appendRow("2dlu"); //$NON-NLS-1$
				}
				//Instancia os labels
				JLabel lblMes = new JLabel(Util.meses[i]);
				JLabel lblHE = new JLabel("Hora Extra");
				//Instancia os text fields
				JFormattedTextField txfMes = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
				txfMes.setColumns(13);
				txfMes.setToolTipText(Mensagens.get("tooltip.remuneracaoMensal"));//$NON-NLS-1$
				txfMes.addKeyListener(tratarTamanhoValor);
				txfMes.addFocusListener(ajustarFoco);
				//Instancia os text fields
				JTextField txtHE = new JTextField(3);
				txtHE.setToolTipText(Mensagens.get("tooltip.horaExtraMes"));//$NON-NLS-1$
				txtHE.addKeyListener(tratarTamanhoHE);
				//Adiciona os labels e text fields na linha adequada
				remuneracoesBuilder.add(lblMes, cc.xy(colunaBase, linhaBase));
				remuneracoesBuilder.add(txfMes, cc.xy(colunaBase + 2, linhaBase));
				remuneracoesBuilder.add(lblHE, cc.xy(colunaBase + 4, linhaBase));
				remuneracoesBuilder.add(txtHE, cc.xy(colunaBase + 6, linhaBase));
				//Salva o campo nos vetores conforme o índice do mês
				txfMeses[i] = txfMes;
				txtHEs[i] = txtHE;
			}
			pnlRemuneracoesMensais = remuneracoesBuilder.getPanel();
			// Runs after the loop because it receives the arrays, which only now hold every field.
			UtilTela.desabilitarPaste(txfMeses);
			UtilTela.desabilitarPaste(txtHEs);

		}
		// Needs txfMeses and txtHEs filled, which the block above guarantees on the first call.
		adicionarHelp();
		return pnlRemuneracoesMensais;
	}

	/**
	 * Attaches help topics to the monthly arrays and to the code and value fields of both 13°
	 * parts; each part's code and value field share one topic.
	 */
	public void adicionarHelp() {
		UtilTela.setHelp(TopicoHelp.REMUNERACOES_MENSAIS, txfMeses);
		UtilTela.setHelp(TopicoHelp.HORAS_EXTRAS_MENSAIS_, txtHEs);
		UtilTela.setHelp(txtCodigoAdiantamento, TopicoHelp.DECIMO_TERCEIRO__SALARIO_ADIANTAMENTO);
		UtilTela.setHelp(txfValorAdiantamento, TopicoHelp.DECIMO_TERCEIRO__SALARIO_ADIANTAMENTO);
		UtilTela.setHelp(txtCodigoParcelaFinal, TopicoHelp.DECIMO_TERCEIRO_SALARIO_PARCELA_FINAL);
		UtilTela.setHelp(txfValorParcelaFinal, TopicoHelp.DECIMO_TERCEIRO_SALARIO_PARCELA_FINAL);

	}

	/**
	 * Builds the whole form in a fixed 571x471 size and leaves it invisible, so the owner must
	 * call setVisible(true) to show it.
	 */
	public VinculoRemuneracaoMensalPanel(GuiVinculo guiVinculo) {

		//Desabilita a opção do Paste para os campos do 13° salário
		UtilTela.desabilitarPaste(txfValorAdiantamento, txfValorParcelaFinal, txtCodigoAdiantamento, txtCodigoParcelaFinal,
			txtMesAdiantamento, txtMesParcelaFinal);

		setMaximumSize(new Dimension(571, 471));
		setMinimumSize(new Dimension(571, 471));
		setPreferredSize(new Dimension(571, 471));
		setLayout(new GridBagLayout());
		setVisible(false);
		txtpMensRemuneracoes.setText(Mensagens.get("remuneracaoMensal.textoExplicativo"));
		txtpMensRemuneracoes.setEditable(false);
		txtpMensRemuneracoes.setFocusable(false);
		txtpMensRemuneracoes.setOpaque(false);
		txtpMensRemuneracoes.setMinimumSize(new Dimension(550, 50));
		txtpMensRemuneracoes.setPreferredSize(new Dimension(550, 50));
		// Row 0 holds the explanatory text across both columns; the text pane is not focusable, so
		// tabbing never stops on it.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.ipady = 10;
		gbc.weightx = 1.0;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(txtpMensRemuneracoes, gbc);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.ipadx = 20;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 5, 5, 5);
		// This call creates the monthly grid and its fields, so every later method that reads
		// txfMeses or txtHEs depends on the constructor having run it.
		add(this.getPnlRemuneracoesMensais(), gbc);

		pnl13Salario.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "13° Salário",
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(64, 88, 135)));
		pnl13Salario.setOpaque(false);
		pnl13Salario.setPreferredSize(new Dimension(250, 300));
		// Two rows with columns computed from the component count, so the two subpanels added
		// below stack as Adiantamento over Parcela Final.
		pnl13Salario.setLayout(new GridLayout(2, 0));

		pnlAdiantamento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Adiantamento",
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(64, 88, 135)));
		pnlAdiantamento.setMinimumSize(new Dimension(290, 115));
		pnlAdiantamento.setOpaque(false);
		pnlAdiantamento.setPreferredSize(new Dimension(300, 130));
		pnlAdiantamento.setLayout(new GridBagLayout());

		lblMesAdiantamento.setText("Mês");
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 0, 0, 3);
		pnlAdiantamento.add(lblMesAdiantamento, gbc);

		txtCodigoAdiantamento.setColumns(2);
		txtCodigoAdiantamento.setToolTipText("Informe o mês do pagamento do Adiantamento do 13 sálario.");
		txtCodigoAdiantamento.setMinimumSize(new Dimension(50, 20));
		// On focus loss the typed code is checked and either turned into a two-digit code with the
		// month name or cleared.
		txtCodigoAdiantamento.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(FocusEvent evt) {
				txtCodigoAdiantamentoFocusLost(evt);
			}
		});
		// Passes 2 to Ajustes.trataTecla, which matches the two-character codes the focus-lost
		// handler writes back.
		txtCodigoAdiantamento.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtCodigoAdiantamento, 2, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(3, 0, 3, 3);
		pnlAdiantamento.add(txtCodigoAdiantamento, gbc);

		btnAdiantamento.setIcon(Icone.LUPA.getIcon());
		btnAdiantamento.setToolTipText("Caso não saiba o código do mês, clique neste botão.");
		// Not focusable, so tabbing goes from the code field straight to the value field; the
		// button is reached only with the mouse.
		btnAdiantamento.setFocusable(false);
		btnAdiantamento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAdiantamentoActionPerformed(evt);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAdiantamento.add(btnAdiantamento, gbc);

		txtMesAdiantamento.setColumns(9);
		// Read-only and out of the tab order: only the focus-lost handler, the button handler and
		// mapearObjetoTela write the month name here.
		txtMesAdiantamento.setEditable(false);
		txtMesAdiantamento.setFocusable(false);
		txtMesAdiantamento.setMinimumSize(new Dimension(78, 21));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAdiantamento.add(txtMesAdiantamento, gbc);

		lblValorAdiantamento.setText("Valor (R$)");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(3, 0, 3, 3);
		pnlAdiantamento.add(lblValorAdiantamento, gbc);

		txfValorAdiantamento.setColumns(13);
		txfValorAdiantamento.setToolTipText("Informe o valor da parcela do 13 sálario (com centavos).");
		txfValorAdiantamento.setMinimumSize(new Dimension(78, 21));
		txfValorAdiantamento.setPreferredSize(new Dimension(78, 21));
		// Same select-on-entry and reformat-on-exit pair as the monthly fields, so the advance
		// value is normalized the same way.
		txfValorAdiantamento.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}
		});
		txfValorAdiantamento.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfValorAdiantamento, 9, true, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlAdiantamento.add(txfValorAdiantamento, gbc);

		pnl13Salario.add(pnlAdiantamento);

		pnlParcelaFinal.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Parcela Final",
			TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(64, 88, 135)));
		pnlParcelaFinal.setMinimumSize(new Dimension(290, 115));
		pnlParcelaFinal.setOpaque(false);
		pnlParcelaFinal.setPreferredSize(new Dimension(300, 130));
		pnlParcelaFinal.setLayout(new GridBagLayout());

		lblMesParcelaFinal.setText("Mês");
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 3, 0, 3);
		pnlParcelaFinal.add(lblMesParcelaFinal, gbc);

		txtCodigoParcelaFinal.setColumns(2);
		// The tooltip's 99 is the one code txtCodigoParcelaFinalFocusLost accepts without a month
		// lookup.
		txtCodigoParcelaFinal.setToolTipText("Informe o mês do pagamento da Parcela  Final ou Única (99) do 13 sálario.");
		txtCodigoParcelaFinal.setMinimumSize(new Dimension(50, 20));
		// Only focus loss is handled here, so unlike the advance code field the text is not
		// selected on entry.
		txtCodigoParcelaFinal.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtCodigoParcelaFinalFocusLost(evt);
			}
		});
		txtCodigoParcelaFinal.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txtCodigoParcelaFinal, 2, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlParcelaFinal.add(txtCodigoParcelaFinal, gbc);

		btnParcelaFinal.setIcon(Icone.LUPA.getIcon());
		btnParcelaFinal.setToolTipText("Caso não saiba o código do mês, clique neste botão.");
		btnParcelaFinal.setFocusable(false);
		btnParcelaFinal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnParcelaFinalActionPerformed(evt);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlParcelaFinal.add(btnParcelaFinal, gbc);

		txtMesParcelaFinal.setColumns(9);
		txtMesParcelaFinal.setEditable(false);
		txtMesParcelaFinal.setFocusable(false);
		txtMesParcelaFinal.setMinimumSize(new Dimension(78, 21));
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlParcelaFinal.add(txtMesParcelaFinal, gbc);

		lblValorParcelaFinal.setText("Valor (R$)");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlParcelaFinal.add(lblValorParcelaFinal, gbc);

		txfValorParcelaFinal.setColumns(13);
		txfValorParcelaFinal.setToolTipText("Informe o valor da parcela do 13 sálario (com centavos).");
		txfValorParcelaFinal.setMinimumSize(new Dimension(78, 21));
		txfValorParcelaFinal.setPreferredSize(new Dimension(78, 20));
		txfValorParcelaFinal.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}
		});
		txfValorParcelaFinal.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, txfValorParcelaFinal, 9, true, true);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 3, 3, 3);
		pnlParcelaFinal.add(txfValorParcelaFinal, gbc);

		pnl13Salario.add(pnlParcelaFinal);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.1;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 0, 5, 5);
		add(pnl13Salario, gbc);

		setBounds(0, 0, -1, -1);
	}

	/**
	 * Passes an empty SalarioMes as an out-parameter and reads it right after setVisible returns,
	 * so it relies on the dialog filling it before then. The panel's root must be a JFrame or the
	 * cast throws ClassCastException. A positive id such as 3 is written as "03" with its
	 * description and focus moves on; no selection sends focus back to the code field.
	 */
	private void btnAdiantamentoActionPerformed(ActionEvent evt) {
		IDominio ret = new SalarioMes();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoMesAdiantamento"),
			(GenericDelegateCrud) salarioMesBC, ret).setVisible(true);
		if (ret.getId() != null && ret.getId().intValue() > 0) {
			txtCodigoAdiantamento.setText(String.valueOf(FormatadoresComuns.padLeft(ret.getId().toString(), 2, "0")));
			txtMesAdiantamento.setText(ret.getDescricao());
			btnAdiantamento.transferFocus();
		} else {
			btnAdiantamento.transferFocusBackward();
		}
	}

	/**
	 * Same flow as btnAdiantamentoActionPerformed but filling the Parcela Final code and month
	 * fields; a missing or non-positive id leaves both fields untouched.
	 */
	private void btnParcelaFinalActionPerformed(ActionEvent evt) {
		IDominio ret = new SalarioMes();
		new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoParcelaFinal"),
			(GenericDelegateCrud) salarioMesBC, ret).setVisible(true);
		if (ret.getId() != null && ret.getId().intValue() > 0) {
			txtCodigoParcelaFinal.setText(String.valueOf(FormatadoresComuns.padLeft(ret.getId().toString(), 2, "0")));
			txtMesParcelaFinal.setText(ret.getDescricao());
			btnParcelaFinal.transferFocus();
		} else {
			btnParcelaFinal.transferFocusBackward();
		}
	}

	/**
	 * Shared by every monthly and 13° value field; the cast means it may only be attached to
	 * JFormattedTextField sources. The value is adjusted with the same 9 used while typing before
	 * limparCampoTxt runs on it.
	 */
	private void doFormatacaoMonetaria(FocusEvent evt) {
		JFormattedTextField source = (JFormattedTextField) evt.getSource();
		UtilTela.ajustarValorMonetario(source, 9);
		Ajustes.limparCampoTxt(source, true);
	}

	/**
	 * Both fields are blanked before the checks, so any code that yields no digits or no month
	 * description leaves them empty. A code such as "3" becomes "03" beside the name from
	 * Util.getDescricaoMes; a code for which that method returns null is dropped.
	 */
	private void txtCodigoAdiantamentoFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(txtCodigoAdiantamento, false);
		String s = FormatadoresComuns.somenteNumeros(txtCodigoAdiantamento.getText());
		txtCodigoAdiantamento.setText("");
		txtMesAdiantamento.setText("");
		if (s != null && s.length() != 0) {
			String mes = Util.getDescricaoMes(Integer.parseInt(s));
			if (mes != null) {
				txtCodigoAdiantamento.setText(FormatadoresComuns.padLeft(s, 2, "0"));
				txtMesAdiantamento.setText(mes);
			}
		}
	}

	/**
	 * Works like txtCodigoAdiantamentoFocusLost except that "99" is checked first and kept as
	 * typed with no month name, so it never reaches getDescricaoMes or padLeft.
	 */
	private void txtCodigoParcelaFinalFocusLost(FocusEvent evt) {
		Ajustes.limparCampoTxt(txtCodigoParcelaFinal, false);
		String s = FormatadoresComuns.somenteNumeros(txtCodigoParcelaFinal.getText());
		txtCodigoParcelaFinal.setText("");
		txtMesParcelaFinal.setText("");
		if (s != null && s.length() != 0) {
			if (s.equals("99")) {
				txtCodigoParcelaFinal.setText(s);
			} else {
				String mes = Util.getDescricaoMes(Integer.parseInt(s));
				if (mes != null) {
					txtCodigoParcelaFinal.setText(FormatadoresComuns.padLeft(s, 2, "0"));
					txtMesParcelaFinal.setText(mes);
				}
			}
		}
	}

	/**
	 * Takes a 1-based month: 1 maps to slot 0 and 12 to slot 11; 0 or 13 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public JFormattedTextField getTxfMes(int mes) {
		return txfMeses[mes - 1];
	}

	/**
	 * Same 1-based mapping as getTxfMes, over the overtime fields.
	 */
	public JTextField getTxtHE(int mes) {
		return txtHEs[mes - 1];
	}

	/**
	 * Copies a Vinculo into the screen; origemDados must be a Vinculo or the cast throws. Each
	 * month description is recomputed from the stored code with Integer.parseInt, so a non-numeric
	 * code throws NumberFormatException, while a null or empty code clears the description.
	 */
	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
		Vinculo v = (Vinculo) origemDados;
		for (int i = 1; i <= 12; i++) {
			getTxfMes(i).setValue(Util.converteNumero(v.getRemuneracao(i)));
			getTxtHE(i).setText(v.getHoraExtra(i));
		}
		txtCodigoAdiantamento.setText(v.getMesAdiantamento13Salario());
		if (v.getMesAdiantamento13Salario() != null && !v.getMesAdiantamento13Salario().isEmpty()){
			txtMesAdiantamento.setText(Util.getDescricaoMes(Integer.parseInt(v.getMesAdiantamento13Salario())));
		}
		else {
			txtMesAdiantamento.setText("");
		}

		txfValorAdiantamento.setValue(Util.converteNumero(v.getValorAdiantamento13Salario()));
		txtCodigoParcelaFinal.setText(v.getMesParcelaFinal13Salario());

		if(v.getMesParcelaFinal13Salario() != null && !v.getMesParcelaFinal13Salario().isEmpty()){
			txtMesParcelaFinal.setText(Util.getDescricaoMes(Integer.parseInt(v.getMesParcelaFinal13Salario())));
		}
		else {
			txtMesParcelaFinal.setText("");
		}

		txfValorParcelaFinal.setValue(Util.converteNumero(v.getValorParcelaFinal13Salario()));
	}

	/**
	 * Copies the screen back into a Vinculo, reading the values through getValue() as Number. The
	 * month codes are copied as the focus-lost and button handlers left them.
	 */
	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
		Vinculo v = (Vinculo) objetoDestino;
		for (int i = 0; i < 12; i++) {
			v.setRemuneracao(i + 1, Util.converteString((Number) txfMeses[i].getValue()));
			String hora = txtHEs[i].getText();
			// Only all-zero text matches: "0" and "000" are stored as empty, while "010" is kept.
			if (zeros.matcher(hora).matches()) {
				hora = "";
			}
			v.setHoraExtra(i + 1, hora);
		}
		v.setMesAdiantamento13Salario(txtCodigoAdiantamento.getText());
		v.setValorAdiantamento13Salario(Util.converteString((Number) txfValorAdiantamento.getValue()));
		v.setMesParcelaFinal13Salario(txtCodigoParcelaFinal.getText());
		v.setValorParcelaFinal13Salario(Util.converteString((Number) txfValorParcelaFinal.getValue()));

	}

}

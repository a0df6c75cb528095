/*
 * Swing panel for editing a Vinculo's union data: a yes/no membership choice and five
 * contributions, each a CNPJ field paired with a monetary value field, grouped in four titled
 * sub-panels stacked from top to bottom. mapearObjetoTela copies a Vinculo into the widgets,
 * formatting CNPJs and numbers and setting the radio pair. mapearTelaObjeto reads the widgets back
 * into new Contribuicao objects and the membership code. The radio handlers enable or disable the
 * two associative pairs, and choosing "Não" also empties them. Listeners added in the constructor
 * filter typing in the value fields, reformat them on focus loss, and blank CNPJ fields that are
 * left without digits.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.domain.Contribuicao;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Implements IGui through the two mapping methods below; both cast their data argument to Vinculo,
 * so passing any other type throws ClassCastException.
 */
public class VinculoContribuicoesSindicaisPanel extends JPanel implements IGui {

	/**
	 * Scratch constraints that the constructor replaces with a new instance before each add, so
	 * settings from one component never leak into the next; no other method reads it.
	 */
	private GridBagConstraints gbc;
	/**
	 * Makes Sim and Não mutually exclusive; after clearSelection in mapearObjetoTela neither is
	 * selected, and mapearTelaObjeto then leaves the stored membership code untouched.
	 */
	private ButtonGroup grupoFiliadoSindicato;
	private JLabel jLabel16;
	private JLabel jLabel20;
	private JLabel jLabel21;
	private JLabel jLabel22;
	private JLabel jLabel23;
	private JLabel jLabel24;
	private JLabel jLabel25;
	private JLabel jLabel26;
	private JLabel jLabel27;
	private JLabel jLabel28;
	private JLabel jLabel29;
	/**
	 * jPanel2 to jPanel5 hold the sindical, associative, assistencial and confederativa
	 * contributions and sit in rows 0 to 3 of this panel's grid.
	 */
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JRadioButton rdbFiliadoNao;
	private JRadioButton rdbFiliadoSim;
	/**
	 * One CNPJ input per contribution, each built with its own call to
	 * UtilTela.getFormatadorCNPJ(); verificarCnpj resets any of them to an empty value when focus
	 * leaves with no digits typed.
	 */
	private JFormattedTextField txfCNPJAssistencial = new JFormattedTextField(
			UtilTela.getFormatadorCNPJ());
	private JFormattedTextField txfCNPJAssociativa1 = new JFormattedTextField(
			UtilTela.getFormatadorCNPJ());
	private JFormattedTextField txfCNPJAssociativa2 = new JFormattedTextField(
			UtilTela.getFormatadorCNPJ());
	private JFormattedTextField txfCNPJConfederativa = new JFormattedTextField(
			UtilTela.getFormatadorCNPJ());
	private JFormattedTextField txfCNPJSindical = new JFormattedTextField(
			UtilTela.getFormatadorCNPJ());
	/**
	 * One value input per contribution; mapearTelaObjeto casts getValue() to Number, so these
	 * fields must hold a Number or null when the screen is read back.
	 */
	private JFormattedTextField txfValorAssistencial = new JFormattedTextField(
			UtilTela.getFormatadorValoresMonetarios());
	private JFormattedTextField txfValorAssociativa1 = new JFormattedTextField(
			UtilTela.getFormatadorValoresMonetarios());
	private JFormattedTextField txfValorAssociativa2 = new JFormattedTextField(
			UtilTela.getFormatadorValoresMonetarios());
	private JFormattedTextField txfValorConfederativa = new JFormattedTextField(
			UtilTela.getFormatadorValoresMonetarios());
	private JFormattedTextField txfValorSindical = new JFormattedTextField(
			UtilTela.getFormatadorValoresMonetarios());

	// Limpa o valor do campo de CNPJ quando não há dígitos informados
	private FocusAdapter verificarCnpj() {
		// A new adapter is created for each call, and it works on the event source, so the same
		// code serves all five CNPJ fields it is attached to.
		return new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				JFormattedTextField field = (JFormattedTextField) evt
						.getSource();
				// The null test comes first so somenteNumeros is never called on a null text; text
				// holding only separators and blanks reduces to zero digits and takes this branch.
				if (field.getText() == null
						|| FormatadoresComuns.somenteNumeros(field.getText())
								.length() == 0) {
					// Replacing partial mask text with an empty value means mapearTelaObjeto later
					// reads an empty CNPJ for this contribution.
					field.setValue("");
				}
			}
		};
	}

	/**
	 * Builds all widgets and lays them out in four sub-panels; the ten input fields are created
	 * with the fields themselves, so they already exist when the listeners and help are attached
	 * here.
	 */
	public VinculoContribuicoesSindicaisPanel(GuiVinculo guiVinculo) {
		grupoFiliadoSindicato = new ButtonGroup();
		jPanel2 = new JPanel();
		jLabel20 = new JLabel();
		jLabel21 = new JLabel();
		jPanel3 = new JPanel();
		jLabel16 = new JLabel();
		rdbFiliadoSim = new JRadioButton();
		rdbFiliadoNao = new JRadioButton();
		jLabel24 = new JLabel();
		jLabel25 = new JLabel();
		jLabel22 = new JLabel();
		jLabel23 = new JLabel();
		jPanel4 = new JPanel();
		jLabel26 = new JLabel();
		jLabel27 = new JLabel();
		jPanel5 = new JPanel();
		jLabel28 = new JLabel();
		jLabel29 = new JLabel();

        // Paste is blocked on all ten inputs, so text can only arrive by typing, where the value
        // fields' key filter applies.
        UtilTela.desabilitarPaste(txfCNPJAssistencial, txfCNPJAssociativa1,
                txfCNPJAssociativa2,
                txfCNPJConfederativa,
                txfCNPJSindical,
                txfValorAssistencial,
                txfValorAssociativa1,
                txfValorAssociativa2,
                txfValorConfederativa,
                txfValorSindical);

        setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Informações Sindicais",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0,
						11), new java.awt.Color(64, 88, 135)));
		// Maximum, minimum and preferred sizes are all 571 by 471, so a parent layout has no room
		// to grow or shrink the panel.
		setMaximumSize(new java.awt.Dimension(571, 471));
		setMinimumSize(new java.awt.Dimension(571, 471));
		setPreferredSize(new java.awt.Dimension(571, 471));
		setLayout(new java.awt.GridBagLayout());

		// The panel starts hidden; making it visible is left to whoever holds it.
		setVisible(false);

		jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Contribuição (Tributo) Sindical",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0,
						11), new java.awt.Color(64, 88, 135)));
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new GridBagLayout());

		jLabel20.setText("CNPJ da entidade sindical beneficiária");
		jLabel20.setToolTipText("");
		// In jPanel2 the CNPJ column gets weight 0.5 and the value column 0.3 (the larger of the
		// field's 0.3 and the label's 0.1), so extra width is split 5:3; 80 spare pixels give 50
		// to the CNPJ column and 30 to the value column.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel2.add(jLabel20, gbc);

		txfCNPJSindical.setColumns(14);
		txfCNPJSindical
				.setToolTipText("Informe o CNPJ da entidade sindical de empregados benefiados com a contribuição sindical");
        txfCNPJSindical.addFocusListener(verificarCnpj());
        gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel2.add(txfCNPJSindical, gbc);

		txfValorSindical
				.setToolTipText("Informe o valor total recolhido a titulo de contribuição sindical deste trabalhador.");
		// Selecting all on focus gain lets a new amount replace the old one, and the focus-loss
		// handler reformats whatever was typed.
		txfValorSindical.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}

		});
		// Each keystroke passes through Ajustes.trataTecla with the same arguments used on all
		// five value fields; the same 8 is given to UtilTela.ajustarValorMonetario in
		// doFormatacaoMonetaria.
		txfValorSindical.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(),
						8, true, true);
			}

		});
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.3D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel2.add(txfValorSindical, gbc);

		jLabel21.setText("Valor Total Recolhido (R$)");
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel2.add(jLabel21, gbc);

		// Each of the four sub-panels has weighty 0.25 and fills both ways, so spare height is
		// shared equally among them.
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.5D;
		gbc.weighty = 0.25D;
		add(jPanel2, gbc);

		jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(),
				"Contribuição Associativa (Mensalidade Sindical do filiado)",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0,
						11), new java.awt.Color(64, 88, 135)));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(new GridBagLayout());

		jLabel16.setText("Empregado é filiado a sindicato?");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(jLabel16, gbc);

		// Joining the group before the listener is attached means selecting Sim automatically
		// clears Não and the reverse.
		grupoFiliadoSindicato.add(rdbFiliadoSim);
		rdbFiliadoSim.setText("Sim");
		rdbFiliadoSim
				.setToolTipText("Informe se o empregado é filiado a sindicato.");
		rdbFiliadoSim.setOpaque(false);
		// Clicking a radio button runs its handler, which toggles the associative fields; setting
		// the selection from code does not fire an ActionEvent, which is why mapearObjetoTela
		// calls the handlers itself.
		rdbFiliadoSim.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rdbFiliadoSimActionPerformed(evt);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(rdbFiliadoSim, gbc);

		grupoFiliadoSindicato.add(rdbFiliadoNao);
		rdbFiliadoNao.setText("Não");
		rdbFiliadoNao
				.setToolTipText("Informe se o empregado é filiado a sindicato.");
		rdbFiliadoNao.setOpaque(false);
		rdbFiliadoNao.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rdbFiliadoNaoActionPerformed(evt);
			}
		});
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(rdbFiliadoNao, gbc);

		// In jPanel3, row 0 holds the question and radios; rows 1 and 2 hold the first associative
		// pair and rows 3 and 4 the second. The CNPJ spans columns 0 to 2, under the question and
		// both radios, while the value sits in column 3.
		txfCNPJAssociativa1.setColumns(14);
		txfCNPJAssociativa1
				.setToolTipText("Informe o CNPJ da entidade sindical de empregados benefiados com a contribuição associativa");
        txfCNPJAssociativa1.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(txfCNPJAssociativa1, gbc);

		txfValorAssociativa1
				.setToolTipText("Informe o valor total recolhido a titulo de contribuição associativa deste trabalhador.");
		txfValorAssociativa1.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}

		});
		txfValorAssociativa1.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(),
						8, true, true);
			}

		});
		// Column 3 takes its weight from the largest among its components, which is this field's
		// 0.45, not the 0.1 set on the second associative value.
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.45D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel3.add(txfValorAssociativa1, gbc);

		jLabel25.setText("Valor Total Recolhido (R$)");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(jLabel25, gbc);

		jLabel24.setText("CNPJ da entidade sindical beneficiária");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(jLabel24, gbc);

		jLabel22.setText("CNPJ da entidade sindical beneficiária");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(jLabel22, gbc);

		txfCNPJAssociativa2.setColumns(14);
		txfCNPJAssociativa2
				.setToolTipText("Informe o CNPJ da entidade sindical de empregados benefiados com a contribuição associativa");
        txfCNPJAssociativa2.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel3.add(txfCNPJAssociativa2, gbc);

		txfValorAssociativa2
				.setToolTipText("Informe o valor total recolhido a titulo de contribuição associativa deste trabalhador.");
		txfValorAssociativa2.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}

		});
		txfValorAssociativa2.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(),
						8, true, true);
			}

		});
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 4;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel3.add(txfValorAssociativa2, gbc);

		jLabel23.setText("Valor Total Recolhido (R$)");
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel3.add(jLabel23, gbc);

		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.5D;
		gbc.weighty = 0.25D;
		// A 10-pixel top inset separates this sub-panel from the one above; the first sub-panel
		// has none.
		gbc.insets = new java.awt.Insets(10, 0, 0, 0);
		add(jPanel3, gbc);

		jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Contribuição Assistencial",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0,
						11), new java.awt.Color(64, 88, 135)));
		jPanel4.setOpaque(false);
		jPanel4.setLayout(new GridBagLayout());

		jLabel26.setText("CNPJ da entidade sindical beneficiária");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel4.add(jLabel26, gbc);

		jLabel27.setText("Valor Total Recolhido (R$)");
		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel4.add(jLabel27, gbc);

		txfValorAssistencial
				.setToolTipText("Informe o valor total recolhido a titulo de contribuição assistencial deste trabalhador.");
		txfValorAssistencial.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}

		});
		txfValorAssistencial.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(),
						8, true, true);
			}

		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.3D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel4.add(txfValorAssistencial, gbc);

		txfCNPJAssistencial.setColumns(14);
		txfCNPJAssistencial
				.setToolTipText("Informe o CNPJ da entidade sindical de empregados benefiados com a contribuição assistencial");
        txfCNPJAssistencial.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel4.add(txfCNPJAssistencial, gbc);

		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.5D;
		gbc.weighty = 0.25D;
		gbc.insets = new java.awt.Insets(10, 0, 0, 0);
		add(jPanel4, gbc);

		jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Contribuição Confederativa",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0,
						11), new java.awt.Color(64, 88, 135)));
		jPanel5.setOpaque(false);
		jPanel5.setLayout(new GridBagLayout());

		jLabel28.setText("CNPJ da entidade sindical beneficiária");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.5D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel5.add(jLabel28, gbc);

		txfCNPJConfederativa.setColumns(14);
		txfCNPJConfederativa
				.setToolTipText("Informe o CNPJ da entidade sindical de empregados benefiados com a contribuição confederativa");
        txfCNPJConfederativa.addFocusListener(verificarCnpj());
        gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new java.awt.Insets(5, 5, 0, 0);
		jPanel5.add(txfCNPJConfederativa, gbc);

		txfValorConfederativa
				.setToolTipText("Informe o valor total recolhido a titulo de contribuição confederativa deste trabalhador.");
		txfValorConfederativa.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent evt) {
				UtilTela.doSelectAll(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				doFormatacaoMonetaria(evt);
			}

		});
		txfValorConfederativa.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent evt) {
				Ajustes.trataTecla(evt, (JTextComponent) evt.getSource(),
						8, true, true);
			}

		});
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 0.3D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel5.add(txfValorConfederativa, gbc);

		jLabel29.setText("Valor Total Recolhido (R$)");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.1D;
		gbc.insets = new java.awt.Insets(5, 5, 0, 5);
		jPanel5.add(jLabel29, gbc);

		gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.BOTH;
		// ipadx adds 300 pixels to this sub-panel's minimum width; the four sub-panels share
		// column 0 and all fill horizontally, so the others widen with it.
		gbc.ipadx = 300;
		gbc.weightx = 0.5D;
		gbc.weighty = 0.25D;
		gbc.insets = new java.awt.Insets(10, 0, 0, 0);
		add(jPanel5, gbc);

		setBounds(0, 0, -1, -1);
        // Runs last so every input already has its listeners when the help topic is attached.
        adicionarHelp();
	}

    /**
     * Links the help topic to the ten input fields only; the labels and radio buttons get no help
     * binding here.
     */
    public void adicionarHelp() {
        UtilTela.setHelp(TopicoHelp.INFORMACOES_SINDICAIS_DO_EMPREGADO_SERVIDOR,
                new Component[] {
                txfCNPJAssistencial,
                txfCNPJAssociativa1,
                txfCNPJAssociativa2,
                txfCNPJConfederativa,
                txfCNPJSindical,
                txfValorAssistencial,
                txfValorAssociativa1,
                txfValorAssociativa2,
                txfValorConfederativa,
                txfValorSindical });
    }

	/**
	 * Shared focus-loss step for all five value fields: the value is first adjusted by
	 * UtilTela.ajustarValorMonetario, and Ajustes.limparCampoTxt then runs on the same field.
	 */
	private void doFormatacaoMonetaria(FocusEvent evt) {
		JFormattedTextField source = (JFormattedTextField) evt.getSource();
		UtilTela.ajustarValorMonetario(source, 8);
		Ajustes.limparCampoTxt(source, true);
	}

	/**
	 * The isSelected guard makes a call do nothing when Não is not selected. evt is never read,
	 * which lets mapearObjetoTela pass null.
	 */
	private void rdbFiliadoNaoActionPerformed(ActionEvent evt) {
		if (rdbFiliadoNao.isSelected()) {
			UtilTela.habilitarComponentes(txfCNPJAssociativa1, false);
			UtilTela.habilitarComponentes(txfCNPJAssociativa2, false);
			UtilTela.habilitarComponentes(txfValorAssociativa1, false);
			UtilTela.habilitarComponentes(txfValorAssociativa2, false);
			// Focus moves to the assistencial CNPJ before the now-disabled associative fields are
			// emptied.
			UtilTela.selecionaFoco(txfCNPJAssistencial);
			// CNPJs become empty and values become 0, an Integer, so mapearTelaObjeto stores an
			// empty CNPJ and a zero amount for both associative contributions and its Number cast
			// succeeds.
			txfCNPJAssociativa1.setValue("");
			txfCNPJAssociativa2.setValue("");
			txfValorAssociativa1.setValue(0);
			txfValorAssociativa2.setValue(0);
		}
	}

	/**
	 * Only re-enables the four associative fields; values cleared by choosing Não are not
	 * restored.
	 */
	private void rdbFiliadoSimActionPerformed(ActionEvent evt) {
		if (rdbFiliadoSim.isSelected()) {
			UtilTela.habilitarComponentes(txfCNPJAssociativa1, true);
			UtilTela.habilitarComponentes(txfCNPJAssociativa2, true);
			UtilTela.habilitarComponentes(txfValorAssociativa1, true);
			UtilTela.habilitarComponentes(txfValorAssociativa2, true);
		}
	}

	/**
	 * Every getter for the five contributions is dereferenced, so the Vinculo must return a
	 * non-null Contribuicao for each. Each pair is formatted with FormatadoresComuns.cnpj and
	 * Util.converteNumero, the reverse of the conversions in mapearTelaObjeto.
	 */
	public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
		// Mapeia aba Informações Sindicais
		Vinculo v = (Vinculo) origemDados;

		// Only '1' and '2' change the radio buttons. For '2', "Não" is selected only when the
		// record has an id, so a record without an id shows neither option. For any other code
		// neither option is selected and the associative fields are enabled.
		if (v.getIndicadorSindicalizado() == '1') {
			rdbFiliadoSim.setSelected(true);
			rdbFiliadoSimActionPerformed(null);
		} else {
			if ((v.getIndicadorSindicalizado() == '2')
					&& (v.getId() != null)) {
				rdbFiliadoNao.setSelected(true);
				rdbFiliadoNaoActionPerformed(null);
			} else {
				// Drops whatever radio choice was shown before, and the associative fields are
				// enabled just as the Sim handler would enable them.
				grupoFiliadoSindicato.clearSelection();
				UtilTela.habilitarComponentes(txfCNPJAssociativa1, true);
				UtilTela.habilitarComponentes(txfCNPJAssociativa2, true);
				UtilTela.habilitarComponentes(txfValorAssociativa1, true);
				UtilTela.habilitarComponentes(txfValorAssociativa2, true);
			}
		}

		Contribuicao c = v.getContribuicaoSindical();

		txfCNPJSindical.setValue(FormatadoresComuns.cnpj(c.getCnpj()));
		txfValorSindical.setValue(Util.converteNumero(c.getValor()));

		// For a record with code '2' and an id, the Não handler already emptied the associative
		// fields, but these lines then write the stored associative values into the disabled
		// fields.
		c = v.getContribuicaoAssociativa1();

		txfCNPJAssociativa1.setValue(FormatadoresComuns.cnpj(c.getCnpj()));
		txfValorAssociativa1.setValue(Util.converteNumero(c.getValor()));

		c = v.getContribuicaoAssociativa2();

		txfCNPJAssociativa2.setValue(FormatadoresComuns.cnpj(c
				.getCnpj()));
		txfValorAssociativa2.setValue(Util.converteNumero(c
				.getValor()));

		c = v.getContribuicaoAssistencial();

		txfCNPJAssistencial.setValue(FormatadoresComuns.cnpj(c
				.getCnpj()));
		txfValorAssistencial.setValue(Util.converteNumero(c
				.getValor()));

		c = v.getContribuicaoConfederativa();

		txfCNPJConfederativa.setValue(FormatadoresComuns.cnpj(c
				.getCnpj()));
		txfValorConfederativa.setValue(Util.converteNumero(c
				.getValor()));
	}

	/**
	 * The opposite direction to mapearObjetoTela: each contribution on the Vinculo is replaced by
	 * a new Contribuicao rather than being updated in place.
	 */
	public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
		// Mapeia aba Informações Sindicais
		Vinculo v = (Vinculo) objetoDestino;

		// When neither radio is selected, for example after clearSelection, the Vinculo keeps
		// whatever membership code it already had.
		if (rdbFiliadoSim.isSelected()) {
			v.setIndicadorSindicalizado('1');
		} else if (rdbFiliadoNao.isSelected()) {
			v.setIndicadorSindicalizado('2');
		}

		// The CNPJ is reduced to digits before storing, so a formatted "12.345.678/0001-90" is
		// saved as "12345678000190". The value is cast to Number and turned into a string by
		// Util.converteString.
		v.setContribuicaoSindical(new Contribuicao(FormatadoresComuns
				.somenteNumeros(UtilTela.valueOf(txfCNPJSindical
						.getValue())), Util
				.converteString((Number) txfValorSindical.getValue())));
		v.setContribuicaoAssociativa1(new Contribuicao(
				FormatadoresComuns.somenteNumeros(UtilTela
						.valueOf(txfCNPJAssociativa1.getValue())), Util
						.converteString((Number) txfValorAssociativa1
								.getValue())));
		v.setContribuicaoAssociativa2(new Contribuicao(
				FormatadoresComuns.somenteNumeros(UtilTela
						.valueOf(txfCNPJAssociativa2.getValue())), Util
						.converteString((Number) txfValorAssociativa2
								.getValue())));
		v.setContribuicaoAssistencial(new Contribuicao(
				FormatadoresComuns.somenteNumeros(UtilTela
						.valueOf(txfCNPJAssistencial.getValue())), Util
						.converteString((Number) txfValorAssistencial
								.getValue())));
		v.setContribuicaoConfederativa(new Contribuicao(
				FormatadoresComuns.somenteNumeros(UtilTela
						.valueOf(txfCNPJConfederativa.getValue())), Util
						.converteString((Number) txfValorConfederativa
								.getValue())));
	}

}

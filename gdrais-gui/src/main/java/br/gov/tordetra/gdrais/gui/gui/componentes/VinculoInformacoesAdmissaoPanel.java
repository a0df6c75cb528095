/*
 * Shows and edits the admission, contract salary, occupation (CBO), workplace and employment-type
 * data of a Vinculo, as one page of a larger GuiVinculo screen. Each code field is checked when it
 * loses focus: the typed code is loaded through its business controller, and the read-only
 * description beside it is filled in, or the code is cleared when nothing is found. Each magnifier
 * button opens a selection dialog and copies the chosen id and description back into the fields.
 * mapearObjetoTela loads a Vinculo into the fields and reruns every focus-lost handler with a null
 * event so the descriptions get resolved. mapearTelaObjeto copies the fields back into a Vinculo.
 * The parent is told to refresh the alvará state whenever the employment type changes.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.AdmissaoBC;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.OcupacaoBC;
import br.gov.tordetra.gdrais.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Admissao;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.Ocupacao;
import br.gov.tordetra.gdrais.domain.TipoSalario;
import br.gov.tordetra.gdrais.domain.TipoVinculo;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoMunicipio;
import br.gov.tordetra.gdrais.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.Util;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.text.ParseException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Painel de Informacao do Vinculo
 *  
 *
 */

public class VinculoInformacoesAdmissaoPanel extends javax.swing.JPanel implements IGui {

    /** Atributos necessarios */
    private GuiVinculo parent;
    /**
     * Business controllers are fetched from the Demoiselle bean container once, when the panel is
     * built; the focus-lost handlers and selection dialogs use them to load codes.
     */
    private OcupacaoBC ocupacaoBC = (OcupacaoBC) Beans.getReference(OcupacaoBC.class);
    private UFBC ufBC = (UFBC) Beans.getReference(UFBC.class);
    private MunicipioBC municipioBC = (MunicipioBC) Beans.getReference(MunicipioBC.class);
    private TipoSalarioBC tipoSalarioBC = (TipoSalarioBC) Beans.getReference(TipoSalarioBC.class);
    private AdmissaoBC admissaoBC = (AdmissaoBC) Beans.getReference(AdmissaoBC.class);
    private TipoVinculoBC tipoVinculoBC = (TipoVinculoBC) Beans.getReference(TipoVinculoBC.class);

    /**
     * Holds Sim and Não together so that at most one alvará answer is selected.
     */
    private ButtonGroup grupoAlvara = new ButtonGroup();

    /**
     * Each magnifier button opens a selection dialog; its action handler copies the selected id
     * and description into the matching code and description fields.
     */
    private JButton btnAdmissao = new JButton(Icone.LUPA.getIcon());
    private JButton btnCodigoCBO = new JButton(Icone.LUPA.getIcon());
    private JButton btnSalarioContratual = new JButton(Icone.LUPA.getIcon());
    private JButton btnVinculo = new JButton(Icone.LUPA.getIcon());
    /**
     * Opens the municipality selector for the workplace; unlike the other lookup buttons, it is
     * left focusable.
     */
    private JButton jButton3 = new JButton(Icone.LUPA.getIcon());
    /**
     * Each formatted field gets its formatter or mask from UtilTela; the CBO and workplace
     * handlers call commitEdit so that getValue reflects what was typed.
     */
    private JFormattedTextField txfCodigoCBO = new JFormattedTextField(UtilTela.getFormatadorCBO());
    private JFormattedTextField txfCodigoLocalTrabalho = new JFormattedTextField(UtilTela.getFormatadorMunicipio());
    private JFormattedTextField txfDataAdmissao = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
    private JFormattedTextField txfValor = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JLabel lblCodigoAdmissao = new JLabel("C\u00f3digo");
    private JLabel lblCodigoCBO = new JLabel("C\u00f3digo");
    private JLabel lblCodigoLocalTrabalho = new JLabel("C\u00f3digo");
    private JLabel lblCodigoSalario = new JLabel("C\u00f3digo");
    private JLabel lblCodigoVinculo = new JLabel("C\u00f3digo");
    private JLabel lblDataAdmissao = new JLabel("Data");
    private JLabel lblDescricaoCBO = new JLabel("Descri\u00e7\u00e3o");
    private JLabel lblDescricaoLocalTrabalho = new JLabel("Descri\u00e7\u00e3o");
    private JLabel lblHorasSalario = new JLabel("Horas");
    private JLabel lblTipoSalario = new JLabel("Tipo de Sal\u00e1rio Contratual/Vencimento B\u00e1sico");
    private JLabel lblUfLocalTrabalho = new JLabel("UF");
    private JLabel lblValorSalario = new JLabel("Valor");
    private JPanel jPanel1 = new JPanel(new GridBagLayout());
    private JPanel pnlAdmissao = new JPanel(new GridBagLayout());
    private JPanel pnlAlvara = new JPanel(new GridLayout(1, 0));
    private JPanel pnlCodigoCbo = new JPanel(new GridBagLayout());
    private JPanel pnlLocalTrabalho = new JPanel(new GridBagLayout());
    private JPanel pnlSalarioContratual = new JPanel(new GridBagLayout());
    private JPanel pnlVinculo = new JPanel(new GridBagLayout());
    /**
     * Both radio buttons start disabled; the getters at the end of the class hand them to callers.
     */
    private JRadioButton rdbNaoAlvara = new JRadioButton();
    private JRadioButton rdbSimAlvara = new JRadioButton();
    /**
     * The column counts only set preferred widths; the input length is limited separately by
     * Ajustes.trataTecla in each key listener.
     */
    private JTextField txtCodigoAdmissao = new JTextField(2);
    private JTextField txtCodigoSalarioContratual = new JTextField(1);
    private JTextField txtCodigoVinculo = new JTextField(2);
    private JTextField txtDescricaoCBO = new JTextField();
    private JTextField txtDescricaoLocalTrabalho = new JTextField();
    private JTextField txtDescricaoVinculo = new JTextField();
    private JTextField txtHoras = new JTextField(5);
    private JTextField txtTipoAdmissao = new JTextField(2);
    private JTextField txtTipoSalarioContratual = new JTextField();
    private JTextField txtUFLocalTrabalho = new JTextField(2);

    /**
     * Cria um novo form VinculoInformacoesAdmissaoPanel
     */
    public VinculoInformacoesAdmissaoPanel(GuiVinculo parent) {

		// Turns off pasting on every text field of the page, so input arrives only by typing or
		// through the selection dialogs.
		UtilTela.desabilitarPaste(txtCodigoAdmissao, txtTipoAdmissao, txfDataAdmissao,
				txtCodigoSalarioContratual, txtHoras, txfValor, txfCodigoCBO, txtUFLocalTrabalho,
				txfCodigoLocalTrabalho, txtCodigoVinculo, txtTipoSalarioContratual, txtDescricaoCBO,
				txtDescricaoLocalTrabalho, txtDescricaoVinculo);
        // Kept so that atualizarAlvara can be called on the parent after the employment type is
        // resolved or the panel is loaded.
        this.parent = parent;
        GridBagConstraints gbc = new GridBagConstraints();

        // Minimum, maximum and preferred sizes are all 571x471, so this page keeps a fixed size
        // inside its container.
        setMaximumSize(new Dimension(571, 471));
        setMinimumSize(new Dimension(571, 471));
        setPreferredSize(new Dimension(571, 471));
        setLayout(new GridBagLayout());
        // The panel starts hidden; its container decides when to show it.
        setVisible(false);

        pnlAdmissao.setBorder(Ajustes.getTitledBorder("Admiss\u00e3o/Transfer\u00eancia/Movimenta\u00e7\u00e3o"));
        pnlAdmissao.setOpaque(false);
        pnlAdmissao.setPreferredSize(new Dimension(600, 80));
        // A fresh GridBagConstraints is made for each component so that settings such as fill or
        // weight from one component do not carry over to the next.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(lblCodigoAdmissao, gbc);

        btnAdmissao.setToolTipText("Caso n\u00e3o saiba o c\u00f3digo da Admiss\u00e3o/Transfer\u00eancia/Movimenta\u00e7\u00e3o, clique neste bot\u00e3o.");
        btnAdmissao.setFocusable(false);
        // Forwards the click to btnAdmissaoActionPerformed, which runs the selection dialog and
        // fills the code and description.
        btnAdmissao.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnAdmissaoActionPerformed(evt);
            }
        });
        // The button sits in column 1 of row 1, between the code field in column 0 and the
        // description field in column 2.
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 6, 3);
        pnlAdmissao.add(btnAdmissao, gbc);

        JLabel lblTipoAdmissao = new JLabel("Tipo de Admiss\u00e3o");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(lblTipoAdmissao, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(lblDataAdmissao, gbc);

        txtCodigoAdmissao.setToolTipText("Informe o tipo de Admiss\u00e3o/Transfer\u00eancia do Empregado.");
        txtCodigoAdmissao.setMinimumSize(new Dimension(22, 21));
        // Selects the whole text on entry so that typing replaces the code; on exit the code is
        // resolved to its description.
        txtCodigoAdmissao.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoAdmissaoFocusLost(evt);
            }
        });
        // Passes 2 to trataTecla, which is the same width the code is left-padded to after a
        // lookup.
        txtCodigoAdmissao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtCodigoAdmissao, 2, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(txtCodigoAdmissao, gbc);

        // The description field can be neither typed into nor tabbed into; only the lookup code
        // writes it.
        txtTipoAdmissao.setEditable(false);
        txtTipoAdmissao.setFocusable(false);
        txtTipoAdmissao.setMinimumSize(new Dimension(250, 21));
        txtTipoAdmissao.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                Ajustes.limparCampoTxt(txtTipoAdmissao, false);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(txtTipoAdmissao, gbc);

        // Ten columns leave room for a full dd/mm/yyyy date.
        txfDataAdmissao.setColumns(10);
        txfDataAdmissao.setToolTipText("Informe a Data de Admiss\u00e3o/Transfer\u00eancia do Empregado no formato  dia/m\u00eas/ano");
        txfDataAdmissao.setMinimumSize(new Dimension(86, 21));
        // Passes 8 to trataTecla, the number of digits in a full day, month and year.
        txfDataAdmissao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfDataAdmissao, 8, true);
            }
        });
        // On exit, a date made only of mask characters is turned into an empty value.
        txfDataAdmissao.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txfDataAdmissaoFocusLost(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdmissao.add(txfDataAdmissao, gbc);

        // Admission goes in row 0 of the page; the employment type panel is placed in row 1
        // further down, followed by salary in row 2, CBO in row 3 and workplace in row 4.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.2;
        add(pnlAdmissao, gbc);

        // The salary panel has label row 0 and input row 1; columns run code, button, type
        // description, value, hours.
        pnlSalarioContratual.setBorder(Ajustes.getTitledBorder("Sal\u00e1rio Contratual"));
        pnlSalarioContratual.setOpaque(false);
        pnlSalarioContratual.setPreferredSize(new Dimension(600, 80));
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        pnlSalarioContratual.add(lblCodigoSalario, gbc);

        // Selects all on entry; on exit txtCodigoSalarioContratualFocusLost resolves the
        // one-character code.
        txtCodigoSalarioContratual.setToolTipText("Informe o Tipo de Sal\u00e1rio de acordo com o contrato de trabalho");
        txtCodigoSalarioContratual.setMinimumSize(new Dimension(22, 21));
        txtCodigoSalarioContratual.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoSalarioContratualFocusLost(evt);
            }
        });
        // Passes 1 to trataTecla, matching a salary type code of one character, which is not
        // padded after lookup.
        txtCodigoSalarioContratual.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtCodigoSalarioContratual, 1, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlSalarioContratual.add(txtCodigoSalarioContratual, gbc);

        btnSalarioContratual.setToolTipText("Caso n\u00e3o saiba o c\u00f3digo do Sal\u00e1rio Contratual, clique neste bot\u00e3o.");
        btnSalarioContratual.setFocusable(false);
        btnSalarioContratual.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSalarioContratualActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlSalarioContratual.add(btnSalarioContratual, gbc);

        // The type description spans column 2 and takes extra width through weightx 0.5.
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        pnlSalarioContratual.add(lblTipoSalario, gbc);

        // Read-only and skipped by tab; only the lookup code and the selection dialog write it.
        txtTipoSalarioContratual.setEditable(false);
        txtTipoSalarioContratual.setFocusable(false);
        txtTipoSalarioContratual.setMinimumSize(new Dimension(200, 21));
        txtTipoSalarioContratual.setPreferredSize(new Dimension(200, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlSalarioContratual.add(txtTipoSalarioContratual, gbc);

        // Hours is placed at column 4 and value at column 3, so on screen Valor comes before Horas
        // even though Horas is added first.
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        pnlSalarioContratual.add(lblHorasSalario, gbc);

        txtHoras.setToolTipText("Informe o n\u00famero de horas  normais de trabalho por semana.");
        txtHoras.setMinimumSize(new Dimension(46, 21));
        // Pads the hours to two digits, then lets Ajustes.limparCampoTxt normalise the field.
        txtHoras.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {

                // A single digit is left-padded with zero: "8" becomes "08"; empty or two-digit
                // text is left as is.
                if (txtHoras.getText().length() == 1) {

                    txtHoras.setText(FormatadoresComuns.padLeft(txtHoras.getText(), 2, "0"));
                }
                Ajustes.limparCampoTxt(txtHoras, false);
            }
        });
        txtHoras.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtHoras, 2, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlSalarioContratual.add(txtHoras, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        pnlSalarioContratual.add(lblValorSalario, gbc);

        // The value field is 13 columns wide and uses the monetary formatter from UtilTela.
        txfValor.setColumns(13);
        txfValor.setToolTipText("Informe o valor do Sal\u00e1rio Contratual do Empregado, em reais (com centavos)");
        txfValor.setMinimumSize(new Dimension(149, 21));
        txfValor.setPreferredSize(new Dimension(149, 21));
        txfValor.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txfValorFocusLost(evt);
            }
        });
        // Passes a limit of 9 and an extra true flag to trataTecla; the same 9 is passed to
        // ajustarValorMonetario when the field loses focus.
        txfValor.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfValor, 9, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlSalarioContratual.add(txfValor, gbc);

        // Salary goes in row 2 and fills the width; weighty 0.2 shares vertical space equally with
        // the other four panels.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.2;
        add(pnlSalarioContratual, gbc);

        // The CBO panel puts code, button and description in columns 0 to 2, labels above inputs.
        pnlCodigoCbo.setBorder(Ajustes.getTitledBorder("C\u00f3digo Brasileiro de Ocupa\u00e7\u00f5es (CBO)"));
        pnlCodigoCbo.setOpaque(false);
        pnlCodigoCbo.setPreferredSize(new Dimension(600, 80));
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        pnlCodigoCbo.add(lblCodigoCBO, gbc);

        txfCodigoCBO.setColumns(7);
        txfCodigoCBO.setToolTipText("Informe o c\u00f3digo de ocupa\u00e7\u00e3o do Empregado.");
        txfCodigoCBO.setMinimumSize(new Dimension(22, 21));
        // Selects all on entry; on exit txfCodigoCBOFocusLost commits the edit and looks up the
        // occupation.
        txfCodigoCBO.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txfCodigoCBOFocusLost(evt);
            }
        });
        // Passes 6 to trataTecla; txfCodigoCBOFocusLost only looks up codes that have exactly six
        // digits.
        txfCodigoCBO.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfCodigoCBO, 6, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlCodigoCbo.add(txfCodigoCBO, gbc);

        btnCodigoCBO.setToolTipText("Caso n\u00e3o saiba o c\u00f3digo CBO, clique neste bot\u00e3o.");
        btnCodigoCBO.setFocusable(false);
        btnCodigoCBO.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCodigoCBOActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 5, 0, 0);
        pnlCodigoCbo.add(btnCodigoCBO, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        pnlCodigoCbo.add(lblDescricaoCBO, gbc);

        txtDescricaoCBO.setEditable(false);
        txtDescricaoCBO.setFocusable(false);
        txtDescricaoCBO.setMinimumSize(new Dimension(330, 21));
        txtDescricaoCBO.setPreferredSize(new Dimension(330, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(0, 5, 0, 0);
        pnlCodigoCbo.add(txtDescricaoCBO, gbc);

        // CBO goes in row 3 of the page.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.2;
        add(pnlCodigoCbo, gbc);

        // The workplace panel has code, button, municipality name and UF in columns 0 to 3.
        pnlLocalTrabalho.setBorder(Ajustes.getTitledBorder("Local de Trabalho"));
        pnlLocalTrabalho.setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        pnlLocalTrabalho.add(lblCodigoLocalTrabalho, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        pnlLocalTrabalho.add(lblDescricaoLocalTrabalho, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        pnlLocalTrabalho.add(lblUfLocalTrabalho, gbc);

        // Forwards the click to btnCodigoLocalTrabalhoActionPerformed, which uses the municipality
        // selector instead of the generic domain dialog.
        jButton3.setToolTipText("Caso n\u00e3o saiba o c\u00f3digo do Local de Trabalho, clique neste bot\u00e3o.");
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCodigoLocalTrabalhoActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, 0, 5);
        pnlLocalTrabalho.add(jButton3, gbc);

        // Disabled rather than only non-editable; the disabled text colour is set to black so the
        // municipality name still reads normally.
        txtDescricaoLocalTrabalho.setEditable(false);
        txtDescricaoLocalTrabalho.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricaoLocalTrabalho.setEnabled(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(0, 0, 0, 5);
        pnlLocalTrabalho.add(txtDescricaoLocalTrabalho, gbc);

        // Like the name field, the UF field is disabled with black disabled text and is filled
        // only by lookups.
        txtUFLocalTrabalho.setEditable(false);
        txtUFLocalTrabalho.setDisabledTextColor(new Color(0, 0, 0));
        txtUFLocalTrabalho.setEnabled(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.03;
        gbc.insets = new Insets(0, 0, 0, 5);
        pnlLocalTrabalho.add(txtUFLocalTrabalho, gbc);

        // Eight columns for the workplace code; lookups need exactly seven digits after non-digits
        // are removed.
        txfCodigoLocalTrabalho.setColumns(8);
        txfCodigoLocalTrabalho.setToolTipText("Informe o c\u00f3digo do munic\u00edpio onde o empregado esteja trabalhando ou prestando servi\u00e7o ou selecione-o clicando no bot\u00e3o ao lado.");
        txfCodigoLocalTrabalho.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txfCodigoLocalTrabalhoFocusLost(evt);
            }
        });
        txfCodigoLocalTrabalho.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                // Passes 7 to trataTecla, matching the seven digits required by the municipality
                // lookup.
                Ajustes.trataTecla(evt, txfCodigoLocalTrabalho, 7, true);
            }
        });
        // ipadx adds 30 pixels to the code field's width, and its small weightx lets the name
        // column take most of the extra space.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 30;
        gbc.weightx = 0.015;
        gbc.insets = new Insets(0, 5, 0, 5);
        pnlLocalTrabalho.add(txfCodigoLocalTrabalho, gbc);

        // Workplace goes in row 4, the last row of the page.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0.2;
        add(pnlLocalTrabalho, gbc);

        // The employment type panel holds an inner panel with code, button and description, and
        // next to it the alvará panel.
        pnlVinculo.setBorder(Ajustes.getTitledBorder("V\u00ednculo"));
        pnlVinculo.setMinimumSize(new Dimension(480, 109));
        pnlVinculo.setOpaque(false);
        pnlVinculo.setPreferredSize(new Dimension(600, 80));
        // jPanel1 is an inner grid so that the code, button and description can line up in rows 0
        // and 1 independently of the alvará box.
        jPanel1.setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        jPanel1.add(lblCodigoVinculo, gbc);

        txtCodigoVinculo.setToolTipText("Informe o tipo de v\u00ednculo empregat\u00edcio ou rela\u00e7\u00e3o de emprego do Empregado.");
        txtCodigoVinculo.setMinimumSize(new Dimension(22, 21));
        txtCodigoVinculo.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoVinculoFocusLost(evt);
            }
        });
        txtCodigoVinculo.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtCodigoVinculo, 2, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        jPanel1.add(txtCodigoVinculo, gbc);

        btnVinculo.setToolTipText("Caso n\u00e3o saiba o c\u00f3digo de V\u00ednculo, clique neste bot\u00e3o.");
        btnVinculo.setFocusable(false);
        btnVinculo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnVinculoActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 0, 3);
        jPanel1.add(btnVinculo, gbc);

        JLabel lblDescricaoVinculo = new JLabel("Descri\u00e7\u00e3o");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 3, 3);
        jPanel1.add(lblDescricaoVinculo, gbc);

        txtDescricaoVinculo.setEditable(false);
        txtDescricaoVinculo.setHorizontalAlignment(JTextField.LEFT);
        txtDescricaoVinculo.setFocusable(false);
        txtDescricaoVinculo.setMinimumSize(new Dimension(220, 21));
        txtDescricaoVinculo.setPreferredSize(new Dimension(290, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 0, 3);
        jPanel1.add(txtDescricaoVinculo, gbc);

        // The inner panel fills its cell both ways and takes horizontal space through weightx 0.1,
        // pushing the alvará box to the right.
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        pnlVinculo.add(jPanel1, gbc);

        // Alvará holds a yes/no choice in a single-row GridLayout; the tooltip is set on the
        // panel, not on the buttons.
        pnlAlvara.setBorder(Ajustes.getTitledBorder("Alvar\u00e1"));
        pnlAlvara.setToolTipText("Informe se existe alvar\u00e1 autorizando o trabalho do menor de 16 anos de idade.");
        pnlAlvara.setOpaque(false);
        // Both buttons are added to grupoAlvara before they go into the panel; the mnemonics S and
        // N match the button texts.
        grupoAlvara.add(rdbSimAlvara);
        rdbSimAlvara.setMnemonic('S');
        rdbSimAlvara.setText("Sim");
        rdbSimAlvara.setEnabled(false);
        rdbSimAlvara.setOpaque(false);
        pnlAlvara.add(rdbSimAlvara);
        grupoAlvara.add(rdbNaoAlvara);
        rdbNaoAlvara.setMnemonic('N');
        rdbNaoAlvara.setText("N\u00e3o");
        rdbNaoAlvara.setEnabled(false);
        rdbNaoAlvara.setOpaque(false);
        pnlAlvara.add(rdbNaoAlvara);

        // Não is selected by default; mapearObjetoTela changes it only when the loaded indicator
        // is '1', or '2' with an id.
        rdbNaoAlvara.setSelected(true);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        pnlVinculo.add(pnlAlvara, gbc);

        // The employment type panel goes in row 1, between admission and salary.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 0.2;
        add(pnlVinculo, gbc);

        // Width and height of -1 come from the form layout; the GridBagLayout of the container
        // handles actual sizing.
        setBounds(0, 0, -1, -1);
        // Registers the help topics only after all fields exist, since the map holds references to
        // them.
        adicionarHelp();
    }

    /**
     * Normalises an admission date that holds no digits to an empty value when the field loses
     * focus.
     */
    protected void txfDataAdmissaoFocusLost(FocusEvent evt) {
		// somenteNumeros strips mask characters, so a field showing only separators counts as
		// empty and is reset with setValue("").
		if (txfDataAdmissao.getText() == null || FormatadoresComuns.somenteNumeros(txfDataAdmissao.getText()).length() == 0) {
			txfDataAdmissao.setValue("");
		}
	}
    /**
     * Links each input field to its help topic and registers the whole map through
     * UtilTela.setHelp.
     */
    public void adicionarHelp() {
    	// An anonymous HashMap subclass fills itself in its instance initialiser; both alvará
    	// buttons point to the same topic.
    	HashMap<Component, TopicoHelp> m = new HashMap<Component, TopicoHelp>() {
    		{
    			put(txtCodigoAdmissao, TopicoHelp.CODIGO_E_TIPO_DE_ADMISSAO);
    			put(txfDataAdmissao, TopicoHelp.DATA_DE_ADMISSAO);
    			put(txtCodigoVinculo, TopicoHelp.CODIGO_E_DESCRICAO_DE_VINCULO_EMPREGATICIO);
    			put(rdbSimAlvara, TopicoHelp.ALVARA_JUDICIAL);
    			put(rdbNaoAlvara, TopicoHelp.ALVARA_JUDICIAL);
    			put(txtCodigoSalarioContratual, TopicoHelp.CODIGO_E_TIPO_DE_SALARIO_CONTRATUAL);
    			put(txfValor, TopicoHelp.SALARIO_CONTRATUAL_VENCIMENTO_BASICO);
    			put(txtHoras, TopicoHelp.HORAS_SEMANAIS);
    			put(txfCodigoCBO, TopicoHelp.CODIGO_E_DESCRICAO_DA_CLASSIFICACAO_BRASILEIRA_DE_OCUPACOES_CBO);
    			put(txfCodigoLocalTrabalho, TopicoHelp.LOCAL_DE_TRABALHO);
    		}
    	};
    	UtilTela.setHelp(m);
    }

    /**
     * Opens the admission type selector and copies the chosen code and description into the
     * admission fields.
     */
    private void btnAdmissaoActionPerformed(ActionEvent evt) {

        // ret is an empty Admissao handed to the dialog; after setVisible(true) returns, its id
        // and description hold the selection.
        IDominio ret = new Admissao();
        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoAdmissao"),
                (GenericDelegateCrud) admissaoBC, ret).setVisible(true);
        // A positive id means a row was chosen; a null or zero id counts as cancel and moves focus
        // back.
        if (ret.getId() != null && ret.getId() > 0) {

            // The id is left-padded to two digits, so 5 is shown as "05", the same form
            // txtCodigoAdmissaoFocusLost produces.
            txtCodigoAdmissao.setText(FormatadoresComuns.padLeft(String.valueOf(ret.getId()), 2, "0"));
            txtTipoAdmissao.setText(ret.getDescricao());
            txtTipoAdmissao.setCaretPosition(0);
            UtilTela.selecionaFoco(txfDataAdmissao);

        } else {
            // With no selection, focus goes back to the previous component, which in this layout
            // is the code field.
            btnAdmissao.transferFocusBackward();
        }
    }

    /**
     * Resolves the typed admission code: the code is reformatted and its description shown when
     * found, and both fields are cleared when it is not.
     */
    private void txtCodigoAdmissaoFocusLost(FocusEvent evt) {

		// Normalises the field before reading it, so the lookup uses the adjusted text.
		Ajustes.limparCampoTxt(txtCodigoAdmissao, false);
		String s = txtCodigoAdmissao.getText();
		// Both fields are cleared first, so an unknown code leaves them empty rather than showing
		// an old description.
		txtTipoAdmissao.setText("");
		txtCodigoAdmissao.setText("");
		// Empty input ends here with both fields blank; otherwise the text is parsed as an int and
		// loaded.
		if (s != null && !s.isEmpty()) {
			Admissao admissao = admissaoBC.load(Integer.parseInt(s));
			if (admissao != null) {
				txtTipoAdmissao.setText(admissao.getDescricao());
				// Writes the stored id back padded to two digits: input "7" becomes "07".
				txtCodigoAdmissao.setText(FormatadoresComuns.padLeft(admissao.getId().toString(), 2, "0"));
			}
			txtCodigoAdmissao.setCaretPosition(0);
			txtTipoAdmissao.setCaretPosition(0);
		}
    }

    /**
     * Resolves the salary type code in the same way as the admission code, but without padding the
     * id.
     */
    private void txtCodigoSalarioContratualFocusLost(FocusEvent evt) {

		Ajustes.limparCampoTxt(txtCodigoSalarioContratual, false);

		String s = txtCodigoSalarioContratual.getText();
		txtTipoSalarioContratual.setText("");
		txtCodigoSalarioContratual.setText("");

		if (s != null && !s.isEmpty()) {
			TipoSalario tipoSalario = tipoSalarioBC.load(Integer.parseInt(s));
			if (tipoSalario != null) {
				txtTipoSalarioContratual.setText(tipoSalario.getDescricao());
				// The id is written without padding, matching the one-character width of this
				// field.
				txtCodigoSalarioContratual.setText(tipoSalario.getId().toString());
			}
			txtCodigoSalarioContratual.setCaretPosition(0);
			txtTipoSalarioContratual.setCaretPosition(0);
		}
    }

    /**
     * Opens the salary type selector and, when an id above zero comes back, fills code and
     * description.
     */
    private void btnSalarioContratualActionPerformed(ActionEvent evt) {

        IDominio ret = new TipoSalario();
        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoSalario"), (GenericDelegateCrud) tipoSalarioBC, ret).setVisible(true);

        // Null or non-positive id is treated as cancelled; focus then moves back to the code
        // field.
        if (ret.getId() != null && ret.getId() > 0) {
            txtCodigoSalarioContratual.setText(String.valueOf(ret.getId()));
            txtTipoSalarioContratual.setText(ret.getDescricao());
            txtTipoSalarioContratual.setCaretPosition(0);
            // After a selection, focus moves forward past the button.
            btnSalarioContratual.transferFocus();

        } else {
            btnSalarioContratual.transferFocusBackward();
        }
    }

    /**
     * Formats the monetary value with a limit of 9, then normalises the field; the true flag
     * differs from the false passed to the code fields.
     */
    private void txfValorFocusLost(FocusEvent evt) {

        UtilTela.ajustarValorMonetario(txfValor, 9);
        Ajustes.limparCampoTxt(txfValor, true);
    }

    /**
     * Commits the CBO text, strips non-digits and, for a six-digit code, shows the occupation
     * description.
     */
    private void txfCodigoCBOFocusLost(FocusEvent evt) {

        Ajustes.limparCampoTxt(txfCodigoCBO, false);
        // A ParseException from commitEdit is ignored, so the last valid value stays in the field
        // and is used below.
        try {
            txfCodigoCBO.commitEdit();
        } catch (ParseException e) {
        }
        // getValue is read after commitEdit; somenteNumeros drops the mask so only digits are
        // parsed.
        String codigo = FormatadoresComuns.somenteNumeros(txfCodigoCBO.getValue().toString());

        txtDescricaoCBO.setText("");
        if (!codigo.isEmpty()) {
            // Codes below 9999 have their first '0' replaced with '9': "001234" is 1234, so it
            // becomes "901234"; "012345" is 12345 and is kept.
            if (Integer.parseInt(codigo) < 9999) {
                codigo = codigo.replaceFirst("0", "9");
            }
            // Only codes of exactly six digits are loaded; shorter ones leave the description
            // empty and the caret where it was.
            if (codigo.length() == 6) {
                Ocupacao ocupacao = ocupacaoBC.load(Integer.parseInt(codigo));
                if (ocupacao != null) {
                    txtDescricaoCBO.setText(ocupacao.getDescricao());
                }
                txtDescricaoCBO.setCaretPosition(0);
                txfCodigoCBO.setCaretPosition(0);
            }
        }
    }

    /**
     * Opens the occupation selector and writes the chosen id into the CBO field as a six-digit
     * value.
     */
    private void btnCodigoCBOActionPerformed(ActionEvent evt) {
        IDominio ret = new Ocupacao();
        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoCbo"), (GenericDelegateCrud) ocupacaoBC, ret).setVisible(true);

        if (ret.getId() != null && ret.getId() > 0) {

            // Ids below 100000 get one leading zero: 12345 becomes "012345", while 123456 is used
            // as is.
            if (ret.getId() < 100000) {
                txfCodigoCBO.setValue("0" + Integer.toString(ret.getId()));
            } else {
                txfCodigoCBO.setValue(Integer.toString(ret.getId()));
            }
            txtDescricaoCBO.setText(ret.getDescricao());
            txtDescricaoCBO.setCaretPosition(0);
            // After the focus moves forward, requestFocusInWindow sends it straight to the
            // workplace code field.
            btnCodigoCBO.transferFocus();
            txfCodigoLocalTrabalho.requestFocusInWindow();
        } else {
            btnCodigoCBO.transferFocusBackward();
        }
    }

    /**
     * Opens the municipality selector and, if a selection was made, fills the workplace code, name
     * and UF.
     */
    private void btnCodigoLocalTrabalhoActionPerformed(ActionEvent evt) {

        GuiSelecaoMunicipio seleciona = new GuiSelecaoMunicipio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoMunicipio"), true);
        seleciona.setVisible(true);

        // hasSelecao guards the reads that follow; closing the dialog without a choice leaves all
        // three fields unchanged.
        if (seleciona.hasSelecao()) {
            Municipio mun = seleciona.getMunicipioSelecionado();
            UF uf = seleciona.getUfSelecionada();

            // The municipality id is stored as the field value, and the UF abbreviation comes from
            // the UF the selector returns.
            txfCodigoLocalTrabalho.setValue(String.valueOf(mun.getId()));
            txtDescricaoLocalTrabalho.setText(mun.getNome());
            txtDescricaoLocalTrabalho.setCaretPosition(0);
            txtUFLocalTrabalho.setText(uf.getSigla());

        }
    }

    /**
     * Validates the workplace code: a seven-digit code whose municipality and UF both load shows
     * name and UF, and any other case clears them.
     */
    private void txfCodigoLocalTrabalhoFocusLost(FocusEvent evt) {

        try {
            Ajustes.limparCampoTxt(txfCodigoLocalTrabalho, false);
            // Commits the typed text so getValue holds it; a ParseException skips the rest of the
            // method and leaves the name and UF as they were.
            txfCodigoLocalTrabalho.commitEdit();

            String codigoMunicipio = FormatadoresComuns.somenteNumeros(txfCodigoLocalTrabalho.getValue().toString());
            txtDescricaoLocalTrabalho.setText("");
            txtUFLocalTrabalho.setText("");

            // Exactly seven digits are needed; for example "1234567" is loaded, while "123456"
            // goes straight to the clearing branch.
            if (codigoMunicipio.length() == 7) {
                Municipio mun = municipioBC.load(Integer.parseInt(codigoMunicipio));

                if (mun != null) {
                    // The UF is loaded from the municipality's UF code; it must also exist before
                    // name and UF are shown.
                    UF uf = ufBC.load(mun.getCodigoUf());

                    if (uf != null) {
                        txtDescricaoLocalTrabalho.setText(mun.getNome());
                        txtUFLocalTrabalho.setText(uf.getSigla());
                    } else {
                        // A null evt means a programmatic call such as from mapearObjetoTela,
                        // which keeps the stored code and clears only the name and UF; a real
                        // focus loss also empties the code.
                        if (evt != null) {
                            txfCodigoLocalTrabalho.setValue("");
                            txfCodigoLocalTrabalho.commitEdit();
                        }
                        txtDescricaoLocalTrabalho.setText("");
                        txtUFLocalTrabalho.setText("");
                    }
                } else {
                    if (evt != null) {
                        txfCodigoLocalTrabalho.setValue("");
                        txfCodigoLocalTrabalho.commitEdit();
                    }
                    txtDescricaoLocalTrabalho.setText("");
                    txtUFLocalTrabalho.setText("");
                }
            } else {
                // Same rule when the code does not have seven digits: the code is cleared only
                // after a real focus event.
                if (evt != null) {
                    txfCodigoLocalTrabalho.setValue("");
                    txfCodigoLocalTrabalho.commitEdit();
                }
                txtDescricaoLocalTrabalho.setText("");
                txtUFLocalTrabalho.setText("");
            }
        } catch (ParseException e) {}
    }

    /**
     * Resolves the employment type code like the admission code, padded to two digits, and
     * notifies the parent when it is found.
     */
    public void txtCodigoVinculoFocusLost(FocusEvent evt) {

		Ajustes.limparCampoTxt(txtCodigoVinculo, false);

		String s = txtCodigoVinculo.getText();
		txtDescricaoVinculo.setText("");
		txtCodigoVinculo.setText("");

		if (s != null && !s.isEmpty()) {
			TipoVinculo tipoVinculo = tipoVinculoBC.load(Integer.parseInt(s));
			if (tipoVinculo != null) {
				txtDescricaoVinculo.setText(tipoVinculo.getDescricao());
				txtCodigoVinculo.setText(FormatadoresComuns.padLeft(tipoVinculo.getId().toString(), 2, "0"));
				// atualizarAlvara runs only when the type loads; an unknown code clears the fields
				// without notifying the parent.
				parent.atualizarAlvara();
			}

			txtDescricaoVinculo.setCaretPosition(0);
			txtCodigoVinculo.setCaretPosition(0);

		}
    }

    /**
     * Opens the employment type selector, puts the id in the code field and reruns the focus-lost
     * lookup.
     */
    private void btnVinculoActionPerformed(ActionEvent evt) {

        TipoVinculo obj = new TipoVinculo();
        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoVinculo"), (GenericDelegateCrud) tipoVinculoBC, obj).setVisible(true);

        if (obj.getId() != null && obj.getId() > 0) {
            // The id is written unpadded here; the txtCodigoVinculoFocusLost call below reloads it
            // and writes it padded, for example 5 becomes "05".
            txtCodigoVinculo.setText(Integer.toString(obj.getId()));
            txtDescricaoVinculo.setText(obj.getDescricao());
            txtDescricaoVinculo.setCaretPosition(0);
            btnVinculo.transferFocus();

            // Called with null to reuse the lookup, which also triggers parent.atualizarAlvara.
            txtCodigoVinculoFocusLost(null);

        } else {
            btnVinculo.transferFocusBackward();
        }
    }

    /**
     * Getters expose the employment type code and the alvará controls to callers outside this
     * panel.
     */
    public JTextField getTxtCodigoVinculo() {
        return txtCodigoVinculo;
    }

    public JPanel getPnlAlvara() {
        return pnlAlvara;
    }

    public JRadioButton getRdbSimAlvara() {
        return rdbSimAlvara;
    }

    public JRadioButton getRdbNaoAlvara() {
        return rdbNaoAlvara;
    }

    /**
     * Fills the page from a Vinculo, then resolves every code to its description through the
     * focus-lost handlers.
     */
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {

        Vinculo v = (Vinculo) origemDados;
        // Codes, hours and date are set before any lookup, because each handler reads its field's
        // current text or value.
        txtCodigoAdmissao.setText(v.getCodigoAdmissao());
        txfDataAdmissao.setValue(UtilTela.valueOf(v.getDataAdmissao()));
        txtCodigoSalarioContratual.setText(v.getCodigoSalarioContratual());
        txtHoras.setText(v.getQuantidadeHorasSemanais());
        txfValor.setValue(Util.converteNumero(v.getValorSalarioContratual()));
        txfCodigoCBO.setValue(UtilTela.valueOf(v.getCodigoOcupacao()));
        // commitEdit makes getValue match the value that was just set; parse failures are ignored.
        try {
            txfCodigoCBO.commitEdit();
        } catch (ParseException e) {}
        txtCodigoVinculo.setText(v.getCodigoVinculo());
        txfCodigoLocalTrabalho.setValue(UtilTela.valueOf(v.getCodigoLocalDeTrabalho()));
        try {
            txfCodigoLocalTrabalho.commitEdit();
        } catch (ParseException e) {}

        // Each handler gets a null event, which in the workplace handler keeps an unknown code
        // instead of clearing it; the employment type lookup also notifies the parent.
        txtCodigoAdmissaoFocusLost(null);
        txtCodigoVinculoFocusLost(null);
        txtCodigoSalarioContratualFocusLost(null);
        txfCodigoCBOFocusLost(null);
        txfCodigoLocalTrabalhoFocusLost(null);

        // '1' selects Sim; '2' selects Não only when the Vinculo has an id; any other value keeps
        // the current selection, which is Não from the constructor.
        if (v.getIndicadorAlvaraJudicial() == '1') {
            rdbSimAlvara.setSelected(true);
        } else if (v.getIndicadorAlvaraJudicial() == '2' && v.getId() != null) {
            rdbNaoAlvara.setSelected(true);
        }

        // Called in every case so the parent can update the alvará state after loading, even when
        // the employment type lookup found nothing.
        parent.atualizarAlvara();
    }

    /**
     * Copies the page back into a Vinculo; code fields are copied as text, with whatever padding
     * the lookups left.
     */
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        Vinculo v = (Vinculo) objetoDestino;

        v.setCodigoAdmissao(txtCodigoAdmissao.getText());
        // The date and the formatted code values go through UtilTela.valueOf; the CBO and
        // workplace codes are stored with only their digits.
        v.setDataAdmissao(UtilTela.valueOf(txfDataAdmissao.getValue()));
        v.setCodigoSalarioContratual(txtCodigoSalarioContratual.getText());
        v.setQuantidadeHorasSemanais(txtHoras.getText());
        v.setValorSalarioContratual(Util.converteString(((Number) txfValor.getValue())));
        v.setCodigoOcupacao(FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfCodigoCBO.getValue())));
        v.setCodigoVinculo(txtCodigoVinculo.getText());
        // The indicator is '1' when Sim is selected and '2' otherwise, so a blank selection is
        // saved as '2'.
        v.setIndicadorAlvaraJudicial(rdbSimAlvara.isSelected() ? '1' : '2');
        v.setCodigoLocalDeTrabalho(FormatadoresComuns.somenteNumeros(UtilTela.valueOf(txfCodigoLocalTrabalho.getValue())));

    }
    
	/**
	 * Exposes the admission date field to callers.
	 */
	public JFormattedTextField getTxfDataAdmissao() {
		return txfDataAdmissao;
	}
}

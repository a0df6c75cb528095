/*
 * Builds and drives a Swing form for the person or entity responsible for the declaration:
 * identification, address, municipality, telephone, e-mail, and the responsible person's name, CPF
 * and birth date. The constructor lays every widget out on a GridBagLayout grid, with two nested
 * panels for municipality and telephone, and wires each input to key and focus handlers that
 * mostly delegate to Ajustes. Focus-lost handlers on the CEP and municipality-code fields query
 * the business beans to fill the read-only municipality name and UF fields. Leaving the
 * inscription field classifies the number and decides whether the responsible CPF field is copied
 * from it or left editable. mapearObjetoTela loads a Responsavel into the widgets, and
 * mapearTelaObjeto writes them back, translating the read-only type field to and from the codes
 * "1", "3" and "4".
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.FaixaCepMunicipioBC;
import br.gov.tordetra.gdrais.business.MunicipioBC;
import br.gov.tordetra.gdrais.business.UFBC;
import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.FaixaCepMunicipio;
import br.gov.tordetra.gdrais.domain.Municipio;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.UF;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoMunicipio;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as an IGui so an enclosing screen can push a Responsavel into the form and pull the edited
 * values back out. Every widget is created as a field initializer, so all of them exist before the
 * constructor body positions them and before adicionarHelp maps them to help topics.
 */
public class ResponsavelPanel extends JPanel implements IGui  {

    private JButton btnSelecionarMunicipio = new JButton();
    private JFormattedTextField txfCEP = new JFormattedTextField(UtilTela.getFormatadorCEP());
    private JFormattedTextField txfCodigoMunicipio = new JFormattedTextField(UtilTela.getFormatadorMunicipio());
    private JFormattedTextField txfDataNascimentoResponsavel = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
    private JFormattedTextField txfInscricao = new JFormattedTextField(UtilTela.getFormatadorCPFCNPJCEI());
    private JLabel lblBairro = new JLabel();
    private JLabel lblCEP = new JLabel();
    private JLabel lblCodigoMunicipio = new JLabel();
    private JLabel lblComplemento = new JLabel();
    private JLabel lblCpfResponsavel = new JLabel();
    private JLabel lblDataNascimentoResponsavel = new JLabel();
    private JLabel lblDDD = new JLabel();
    private JLabel lblEmail = new JLabel();
    private JLabel lblInscricao = new JLabel();
    private JLabel lblLogradouro = new JLabel();
    private JLabel lblNomeMunicipio = new JLabel();
    private JLabel lblNome = new JLabel();
    private JLabel lblNomeResponsavel = new JLabel();
    private JLabel lblNumero = new JLabel();
    private JLabel lblNumeroTelefone = new JLabel();
    private JLabel lblUF = new JLabel();
    private JPanel pnlMunicipio = new JPanel();
    private JPanel pnlTelefone = new JPanel();
    private JTextField txtBairro = new JTextField();
    private JTextField txtComplemento = new JTextField();
    private JTextField txtCpfResponsavel = new JTextField();
    private JTextField txtDDD = new JTextField();
    private JTextField txtEmail = new JTextField();
    private JTextField txtLogradouro = new JTextField();
    private JTextField txtNomeMunicipio = new JTextField();
    private JTextField txtNome = new JTextField();
    private JTextField txtNomeResponsavel = new JTextField();
    private JTextField txtNumero = new JTextField();
    private JTextField txtNumeroTelefone = new JTextField();
    private JTextField txtTipoInscricao = new JTextField();
    private JTextField txtUF = new JTextField();

    /**
     * Set only by the constructor. Its getTipoIdentificacao(String) is what classifies the typed
     * inscription in txfInscricaoFocusLost, even when mapearObjetoTela was handed a different
     * Responsavel.
     */
    private Responsavel responsavel;
    /**
     * The three business references are obtained once, when the panel is built, and reused by the
     * CEP and municipality-code lookups. ufBC turns a municipality's UF code into its sigla.
     */
    private UFBC ufBC = Beans.getReference(UFBC.class);
    private MunicipioBC municipioBC = Beans.getReference(MunicipioBC.class);
    private FaixaCepMunicipioBC faixaCepMunicipioBC = Beans.getReference(FaixaCepMunicipioBC.class);

    /**
     * The parent argument is not used in this body. The responsavel argument is kept in the field
     * above for classifying inscriptions. Layout rows are: 0–1 for inscription, type and name; 2–3
     * for street and number; 4–5 for complement, neighbourhood and CEP; 6 for the municipality and
     * telephone panels; 7–8 for responsible CPF and name; 9–10 for birth date and e-mail.
     */
    public ResponsavelPanel(IGui parent, Responsavel responsavel) {
        GridBagConstraints gbc = new GridBagConstraints();
        this.responsavel = responsavel;

        // The list covers all thirteen JTextField inputs of the panel. None of the
        // JFormattedTextField inputs (inscription, CEP, municipality code, birth date) is passed
        // here.
        UtilTela.desabilitarPaste(
                txtBairro,
                txtComplemento,
                txtCpfResponsavel,
                txtDDD,
                txtEmail,
                txtLogradouro,
                txtNome,
                txtNomeMunicipio,
                txtNomeResponsavel,
                txtNumero,
                txtNumeroTelefone,
                txtTipoInscricao,
                txtUF
        );
        setBorder(BorderFactory.createTitledBorder("Informações do Responsável pela Declaração da RAIS"));
        setLayout(new GridBagLayout());
        lblInscricao.setDisplayedMnemonic('I');
        lblInscricao.setLabelFor(txfInscricao);
        lblInscricao.setText("Inscrição CNPJ/CEI/CPF");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill  = GridBagConstraints.VERTICAL;
        gbc.ipady = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(4, 3, 1, 3);
        add(lblInscricao, gbc);
        txfInscricao.setColumns(14);
        txfInscricao.setToolTipText("Informe a inscrição do CNPJ/CEI/CPF do Responsável.");
        txfInscricao.setMinimumSize(new Dimension(86, 22));
        txfInscricao.setPreferredSize(new Dimension(4, 22));
        txfInscricao.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txfInscricaoFocusLost(evt);
            }

        });
        txfInscricao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txfInscricaoKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txfInscricao, gbc);
        // Filled only by code: by txfInscricaoFocusLost and by mapearObjetoTela. It cannot be
        // edited or focused, yet mapearTelaObjeto reads its text to choose the identification type
        // code, so its content drives what is saved.
        txtTipoInscricao.setEditable(false);
        txtTipoInscricao.setToolTipText("Tipo da Inscrição");
        txtTipoInscricao.setFocusable(false);
        txtTipoInscricao.setMinimumSize(new Dimension(50, 22));
        txtTipoInscricao.setPreferredSize(new Dimension(50, 22));

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(2, 2, 3, 2);
        add(txtTipoInscricao, gbc);
        lblNome.setDisplayedMnemonic('N');
        lblNome.setText("Razão Social/Nome");

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(lblNome, gbc);
        txtNome.setColumns(40);
        txtNome.setPreferredSize(new Dimension(4, 22));
        txtNome.setToolTipText("Informe a Razão Social/Nome do Responsável");
        txtNome.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtNomeFocusLost(evt);
            }

        });
        txtNome.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtNomeKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txtNome, gbc);
        lblLogradouro.setDisplayedMnemonic('L');
        lblLogradouro.setLabelFor(txtLogradouro);
        lblLogradouro.setText("Logradouro (rua, avenida, praça, ...)");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblLogradouro, gbc);
        txtLogradouro.setColumns(40);
        txtLogradouro.setToolTipText("Informe o logradouro (rua, avenida, praça, ...) do Responsável");
        txtLogradouro.setMinimumSize(new Dimension(200, 22));
        txtLogradouro.setPreferredSize(new Dimension(326, 22));
        txtLogradouro.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtLogradouroFocusLost(evt);
            }

        });
        txtLogradouro.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtLogradouroKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txtLogradouro, gbc);
        lblNumero.setDisplayedMnemonic('M');
        lblNumero.setLabelFor(txtNumero);
        lblNumero.setText("Número");

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblNumero, gbc);
        txtNumero.setColumns(6);
        txtNumero.setToolTipText("Informe o número do logradouro do Responsável");
        txtNumero.setMinimumSize(new Dimension(60, 22));
        txtNumero.setPreferredSize(new Dimension(54, 22));
        txtNumero.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtNumeroFocusLost(evt);
            }

        });
        txtNumero.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txtNumero, gbc);
        lblComplemento.setDisplayedMnemonic('O');
        lblComplemento.setLabelFor(txtComplemento);
        lblComplemento.setText("Complemento");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblComplemento, gbc);
        txtComplemento.setColumns(21);
        txtComplemento.setToolTipText("Informe o complemento do endereço do Responsável");
        txtComplemento.setMinimumSize(new Dimension(150, 22));
        txtComplemento.setPreferredSize(new Dimension(4, 22));
        txtComplemento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtComplementoFocusLost(evt);
            }

        });
        txtComplemento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtComplementoKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.3;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txtComplemento, gbc);
        lblBairro.setDisplayedMnemonic('B');
        lblBairro.setLabelFor(txtBairro);
        lblBairro.setText("Bairro/Distrito");

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblBairro, gbc);
        txtBairro.setColumns(19);
        txtBairro.setToolTipText("Informe o bairro do responsável");
        txtBairro.setMaximumSize(null);
        txtBairro.setMinimumSize(new Dimension(150, 22));
        txtBairro.setPreferredSize(new Dimension(4, 22));
        txtBairro.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtBairroFocusLost(evt);
            }

        });
        txtBairro.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtBairroKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.3;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txtBairro, gbc);
        lblCEP.setDisplayedMnemonic('E');
        lblCEP.setText("CEP");

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblCEP, gbc);
        txfCEP.setColumns(9);
        txfCEP.setToolTipText("Informe o Código de Endereçamento Postal (CEP).");
        txfCEP.setMinimumSize(new Dimension(70, 22));
        txfCEP.setPreferredSize(new Dimension(4, 22));
        txfCEP.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txfCepFocusLost(evt);
            }

        });
        txfCEP.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txfCEPKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(txfCEP, gbc);
        // This nested panel has its own GridBagLayout. The code field and lookup button sit in
        // columns 0–1, and the read-only name and UF sit in columns 2–3. The panel itself occupies
        // row 6 across three columns of the outer grid.
        pnlMunicipio.setBorder(BorderFactory.createTitledBorder("Dados do Município"));
        pnlMunicipio.setLayout(new GridBagLayout());
        lblCodigoMunicipio.setDisplayedMnemonic('U');
        lblCodigoMunicipio.setText("Cód. Munic.");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlMunicipio.add(lblCodigoMunicipio, gbc);
        txfCodigoMunicipio.setColumns(6);
        txfCodigoMunicipio.setToolTipText("Informe o código do município do responsável ou selecione-o clicando no ícone ao lado");
        txfCodigoMunicipio.setMinimumSize(new Dimension(72, 22));
        txfCodigoMunicipio.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txfCodigoMunicipioFocusLost(evt);
            }

        });
        txfCodigoMunicipio.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txfCodigoMunicipioKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlMunicipio.add(txfCodigoMunicipio, gbc);
        btnSelecionarMunicipio.setIcon(Icone.LUPA.getIcon());
        btnSelecionarMunicipio.setToolTipText("Caso não saiba o código do município, clique neste botão");
        // The button is kept out of the focus cycle, so tabbing from the code field goes on to the
        // next input. The button is reached only by mouse.
        btnSelecionarMunicipio.setFocusable(false);
        btnSelecionarMunicipio.setHorizontalTextPosition(SwingConstants.LEADING);
        btnSelecionarMunicipio.setMaximumSize(new Dimension(33, 25));
        btnSelecionarMunicipio.setMinimumSize(new Dimension(33, 25));
        btnSelecionarMunicipio.setPreferredSize(new Dimension(33, 25));
        btnSelecionarMunicipio.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                        btnSelecionarMunicipioActionPerformed(evt);
                }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlMunicipio.add(btnSelecionarMunicipio, gbc);
        lblNomeMunicipio.setText("Nome do Município");

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlMunicipio.add(lblNomeMunicipio, gbc);
        // The name and UF fields are read-only and not focusable. They change only through the
        // lookups in the CEP, code and selection handlers, or through mapearObjetoTela, and
        // mapearTelaObjeto saves their text into the Endereco.
        txtNomeMunicipio.setEditable(false);
        txtNomeMunicipio.setFocusable(false);
        txtNomeMunicipio.setMinimumSize(new Dimension(160, 22));
        txtNomeMunicipio.setPreferredSize(new Dimension(160, 22));

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlMunicipio.add(txtNomeMunicipio, gbc);
        lblUF.setText("UF");

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlMunicipio.add(lblUF, gbc);
        txtUF.setEditable(false);
        txtUF.setFocusable(false);
        txtUF.setMaximumSize(new Dimension(40, 22));
        txtUF.setMinimumSize(new Dimension(40, 22));
        txtUF.setPreferredSize(new Dimension(40, 22));

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlMunicipio.add(txtUF, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 0, 3, 0);
        add(pnlMunicipio, gbc);
        pnlTelefone.setBorder(BorderFactory.createTitledBorder("Telefone"));
        pnlTelefone.setMinimumSize(new Dimension(140, 89));
        pnlTelefone.setPreferredSize(new Dimension(140, 89));
        pnlTelefone.setLayout(new GridBagLayout());
        lblDDD.setDisplayedMnemonic('D');
        lblDDD.setLabelFor(txtDDD);
        lblDDD.setText("DDD");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlTelefone.add(lblDDD, gbc);
        txtDDD.setColumns(2);
        txtDDD.setToolTipText("Informe o código DDD do telefone para contato");
        txtDDD.setMaximumSize(new Dimension(33, 22));
        txtDDD.setMinimumSize(new Dimension(33, 22));
        txtDDD.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtDDDFocusLost(evt);
            }

        });
        txtDDD.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtDDDKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlTelefone.add(txtDDD, gbc);
        lblNumeroTelefone.setDisplayedMnemonic('R');
        lblNumeroTelefone.setLabelFor(txtNumeroTelefone);
        lblNumeroTelefone.setText("Número");

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlTelefone.add(lblNumeroTelefone, gbc);
        txtNumeroTelefone.setColumns(9);
        txtNumeroTelefone.setToolTipText("Informe o número do telefone para contato");
        txtNumeroTelefone.setMaximumSize(new Dimension(68, 22));
        txtNumeroTelefone.setMinimumSize(new Dimension(68, 22));
        txtNumeroTelefone.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                // The telephone field has its focus and key handling inline rather than in named
                // methods. It uses the same limparCampoTxt call with false as the other text
                // fields.
                Ajustes.limparCampoTxt(txtNumeroTelefone, false);
            }

        });
        txtNumeroTelefone.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                // Passes 9, which matches the field's 9 columns.
                Ajustes.trataTecla(evt, txtNumeroTelefone, 9, true);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlTelefone.add(txtNumeroTelefone, gbc);

        // The telephone panel occupies column 3 of row 6, beside the three-column municipality
        // panel.
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 6;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        add(pnlTelefone, gbc);
        lblEmail.setDisplayedMnemonic('T');
        lblEmail.setLabelFor(txtEmail);
        lblEmail.setText("E-mail");

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 9;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblEmail, gbc);
        txtEmail.setColumns(45);
        txtEmail.setToolTipText("Informe o e-mail do responsável para contato");
        txtEmail.setMinimumSize(new Dimension(6, 22));
        txtEmail.setPreferredSize(new Dimension(366, 22));
        txtEmail.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtEmailFocusLost(evt);
            }

        });
        txtEmail.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtEmailKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 10;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(txtEmail, gbc);
        txtNomeResponsavel.setColumns(40);
        txtNomeResponsavel.setPreferredSize(new Dimension(4, 22));
        txtNomeResponsavel.setToolTipText("Informe o nome do responsável");
        txtNomeResponsavel.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txtNomeResponsavelFocusLost(evt);
            }

        });
        txtNomeResponsavel.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtNomeResponsavelKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 8;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(txtNomeResponsavel, gbc);
        lblNomeResponsavel.setText("Nome do Responsável");

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 7;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblNomeResponsavel, gbc);
        lblCpfResponsavel.setText("CPF do Responsável");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblCpfResponsavel, gbc);
        // The birth date field gets a key listener but no focus listener, so nothing normalises it
        // when focus leaves. Its value is read through UtilTela.valueOf when saving.
        txfDataNascimentoResponsavel.setPreferredSize(new Dimension(4, 22));
        txfDataNascimentoResponsavel.setToolTipText("Informe a data de nascimento do responsável pela declaração");
        txfDataNascimentoResponsavel.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txfDataNascimentoResponsavelKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(txfDataNascimentoResponsavel, gbc);
        lblDataNascimentoResponsavel.setText("Data Nascimento");

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(lblDataNascimentoResponsavel, gbc);
        txtCpfResponsavel.setColumns(11);
        // The CPF field starts non-editable. txfInscricaoFocusLost makes it editable only after an
        // inscription is classified as something other than CPF.
        txtCpfResponsavel.setEditable(false);
        txtCpfResponsavel.setMaximumSize(new Dimension(94, 22));
        txtCpfResponsavel.setMinimumSize(new Dimension(94, 22));
        txtCpfResponsavel.setPreferredSize(new Dimension(94, 22));
        txtCpfResponsavel.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                txtCpfResponsavelKeyTyped(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(3, 3, 0, 3);
        add(txtCpfResponsavel, gbc);
        
        // Runs after every widget has been added, and registers each input's help topic.
        adicionarHelp();
    }

    /**
     * Opens a selection window owned by the panel's root window. The cast requires that root to be
     * a JFrame; in any other container the cast throws ClassCastException.
     */
    private void btnSelecionarMunicipioActionPerformed(ActionEvent evt) {
        GuiSelecaoMunicipio seleciona = new GuiSelecaoMunicipio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoMunicipio"), true);
        seleciona.setVisible(true);
        // hasSelecao is read as soon as setVisible returns. If nothing was selected, all three
        // municipality fields keep their previous contents.
        if (seleciona.hasSelecao()) {
            Municipio mun = seleciona.getMunicipioSelecionado();
            UF uf = seleciona.getUfSelecionada();
            // Filling the code with setValue does not fire the code field's focus-lost lookup, so
            // the name and UF are copied straight from the selection instead.
            txfCodigoMunicipio.setValue(String.valueOf(mun.getId()));
            txtNomeMunicipio.setText(mun.getNome());
            // Moving the caret to 0 shows the start of a long municipality name in the narrow
            // field rather than its end.
            txtNomeMunicipio.setCaretPosition(0);
            txtUF.setText(uf.getSigla());
            // Focus jumps to DDD, the first field of the telephone panel, once a municipality has
            // been chosen.
            txtDDD.requestFocus();
        }
    }

    /**
     * Passes 7, the same length txfCodigoMunicipioFocusLost requires before it queries a
     * municipality.
     */
    private void txfCodigoMunicipioKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txfCodigoMunicipio, 7, true);
    }

    /**
     * Passes 8, one less than the field's 9 columns.
     */
    private void txfCEPKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txfCEP, 8, true);
    }

    /**
     * An exception from commitEdit skips straight to the empty catch, so text that does not parse
     * leaves the municipality fields as they were. A CEP with no matching range, or whose
     * municipality does not load, also changes nothing. Unlike the code handler, this one never
     * clears the name or UF.
     */
    private void txfCepFocusLost(FocusEvent evt) {
        try {
            // Busca o código do municipio a partir do CEP
            txfCEP.commitEdit();
            List<FaixaCepMunicipio> list = faixaCepMunicipioBC.findByCep(UtilTela.valueOf(txfCEP.getValue()));
            // When several ranges match, only the first one in the returned list is used.
            if (!list.isEmpty()) {
                FaixaCepMunicipio faixaCepMunicipio = list.get(0);

                // Este CEP tem o município fixado, ignorando a faixa encontrada
                Integer codigoMunicipio;
                // equals matches only when the committed value is a String identical to this
                // literal.
                if (txfCEP.getValue().equals("65935000")) {
                    codigoMunicipio = 2111763;
                } else {
                    codigoMunicipio = faixaCepMunicipio.getCodigoMunicipio();
                }

                // The municipality is loaded before any field is touched, so an unknown code
                // leaves the form unchanged.
                Municipio mun = municipioBC.load(codigoMunicipio);
                if (mun != null) {
                    // setValue fires no focus event, so the code field's own lookup does not run.
                    // The name and UF are filled just below instead.
                    txfCodigoMunicipio.setValue(String.valueOf(codigoMunicipio));
                    txtDDD.requestFocus();
                    UF uf = ufBC.load(mun.getCodigoUf());
                    txtNomeMunicipio.setText(mun.getNome());
                    txtUF.setText(uf.getSigla());
                }

            }
        } catch (ParseException ex) {
        }
    }

    /**
     * Any code that is not exactly 7 characters after committing leaves the name and UF blank,
     * because they are cleared before the length check. A 7-character code that loads nothing also
     * blanks the code itself. If commitEdit throws, the clearing is skipped and all three fields
     * keep their contents.
     */
    private void txfCodigoMunicipioFocusLost(FocusEvent evt) {
        try {
            txfCodigoMunicipio.commitEdit();
            String codigoMunicipio = txfCodigoMunicipio.getValue().toString();
            // Clearing before the lookup keeps an old name and UF from staying beside a code that
            // no longer matches them.
            txtNomeMunicipio.setText("");
            txtUF.setText("");

            if (codigoMunicipio.length() == 7) {
                // parseInt runs only on 7-character strings here. A value such as "1234567"
                // becomes the integer 1234567 passed to load.
                Municipio mun = municipioBC.load(Integer.parseInt(codigoMunicipio));
                if (mun != null) {
                    UF uf = ufBC.load(mun.getCodigoUf());
                    txtNomeMunicipio.setText(mun.getNome());
                    txtUF.setText(uf.getSigla());
                } else {
                    txfCodigoMunicipio.setValue("");
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * The evt parameter is never read, which is why mapearObjetoTela can call this with null. The
     * digits of the inscription are classified twice with the same input: once to display the
     * type, and once to test for "CPF".
     */
    private void txfInscricaoFocusLost(FocusEvent evt) {
        txtTipoInscricao.setText(responsavel.getTipoIdentificacao(FormatadoresComuns.somenteNumeros(txfInscricao.getText())));
        // When the inscription is a CPF, the responsible CPF is forced to equal it and locked, so
        // the two cannot differ.
        if (responsavel.getTipoIdentificacao(FormatadoresComuns.somenteNumeros(txfInscricao.getText())).equals("CPF")) {
            txtCpfResponsavel.setText(FormatadoresComuns.somenteNumeros(txfInscricao.getText()));
            txtCpfResponsavel.setEnabled(false);
            txtCpfResponsavel.setEditable(false);
        } else {
            txtCpfResponsavel.setEnabled(true);
            txtCpfResponsavel.setEditable(true);
        }
    }

    /**
     * The limits passed by these handlers match the columns set in the constructor: 45 for e-mail,
     * 2 for DDD, 40 for name, 19 for neighbourhood, 21 for complement, 6 for number and 40 for
     * street.
     */
    private void txtEmailKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtEmail, 45, false);
    }

    private void txtDDDKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtDDD, 2, true);
    }

    private void txtNomeKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtNome, 40, false);
    }

    private void txfInscricaoKeyTyped(KeyEvent evt) {
        // This is the only handler that uses the six-argument overload of trataTecla. It passes
        // 14, matching the field's 14 columns.
        Ajustes.trataTecla(evt, txfInscricao, 14, true, false, true);
    }

    private void txtBairroKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtBairro, 19, false);
    }

    private void txtComplementoKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtComplemento, 21, false);
    }

    private void txtNumeroKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtNumero, 6, true);
    }

    private void txtLogradouroKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtLogradouro, 40, false);
    }

    private void txtNomeResponsavelKeyTyped(KeyEvent evt) {
        Ajustes.trataTecla(evt, txtNomeResponsavel, 40, false);
    }

    private void txfDataNascimentoResponsavelKeyTyped(KeyEvent evt) {
        // Passes 8 for the birth date field, which has no column count set.
        Ajustes.trataTecla(evt, txfDataNascimentoResponsavel, 8, true);
    }

    private void txtCpfResponsavelKeyTyped(KeyEvent evt) {
        // Passes 11 for the responsible CPF, matching its 11 columns. Unlike the other fields that
        // hold only digits, it passes false as the fourth argument.
        Ajustes.trataTecla(evt, txtCpfResponsavel, 11, false);
    }

    /**
     * Each text field's focus-lost handler makes the same limparCampoTxt call with false.
     */
    private void txtNomeFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtNome, false);
    }

    private void txtLogradouroFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtLogradouro, false);
    }

    private void txtNumeroFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtNumero, false);
    }

    private void txtComplementoFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtComplemento, false);
    }

    private void txtBairroFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtBairro, false);
    }

    private void txtDDDFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtDDD, false);
    }

    private void txtNomeResponsavelFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtNomeResponsavel, false);
    }

    private void txtEmailFocusLost(java.awt.event.FocusEvent evt) {
        Ajustes.limparCampoTxt(txtEmail, false);
    }

    /**
     * Does nothing when given null or a Responsavel without an id, so a record that was never
     * saved leaves the form as it is. The telaOrigem argument is not used.
     */
    @Override
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        // This local variable shadows the field of the same name. Everything below reads the
        // argument, except the final txfInscricaoFocusLost call, which uses the field.
        Responsavel responsavel = (Responsavel) origemDados;
        if ((responsavel == null) || (responsavel.getId() == null)) {
            return;
        }
        // Monta as informações do CNPJ/CEI/CPF
        txfInscricao.setValue(UtilTela.getIdentificacaoAjustada(responsavel.getTipoIdentificacao(), responsavel.getIdentificacao()));
        try {
            txfInscricao.commitEdit();
        } catch (ParseException e) {
            // Do nothing
        }
        // Code "3" shows as CEI and "4" as CPF. Every other code, including "1", shows as CNPJ.
        String tipoInscr = "CNPJ";
        if (responsavel.getTipoIdentificacao().equals("3")) {
            tipoInscr = "CEI";
        } else if (responsavel.getTipoIdentificacao().equals("4")) {
            tipoInscr = "CPF";
        }
        txtTipoInscricao.setText(tipoInscr);
        // This only disables the field for a CPF. The call at the end of the method sets its
        // enabled and editable state either way.
        if (txtTipoInscricao.getText().equals("CPF")) {
            txtCpfResponsavel.setEnabled(false);
        }
        txtNome.setText(responsavel.getRazaoSocial());
        txtNomeResponsavel.setText(responsavel.getNome());
        txtCpfResponsavel.setText(responsavel.getCpf());
        txfDataNascimentoResponsavel.setValue(responsavel.getDataNascimento());
        Endereco end = responsavel.getEndereco();
        // getEndereco must return a non-null Endereco, or this line throws.
        txtLogradouro.setText(end.getLogradouro());
        txtNumero.setText(end.getNumero());
        txtComplemento.setText(end.getComplemento());
        txtBairro.setText(end.getBairro());
        txfCEP.setValue(end.getCep());
        // These setValue calls fire no focus events, so neither the CEP lookup nor the code lookup
        // runs. The municipality name and UF are taken from the stored Endereco below instead.
        txfCodigoMunicipio.setValue(end.getCodigoMunicipio());
        txtDDD.setText(end.getCodigoDdd());
        txtNumeroTelefone.setText(end.getNumeroTelefone());
        txtEmail.setText(end.getEmail());
        txtNomeMunicipio.setText(end.getNomeMunicipio());
        txtUF.setText(end.getSiglaUf());

        // Runs last, after the inscription and CPF fields are filled. A CPF-type inscription then
        // overwrites the stored responsible CPF with the inscription digits and locks the field.
        txfInscricaoFocusLost(null);

    }

    /**
     * Writes every widget into the given Responsavel, which must already have a non-null Endereco.
     * The telaOrigem argument is not used.
     */
    @Override
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        Responsavel r = (Responsavel) objetoDestino;
        String tipoInscr = txtTipoInscricao.getText();
        // Starts from "1" and overrides it for "CPF" or "CEI", so an empty or unexpected type text
        // is saved as "1". This is the reverse of the mapping in mapearObjetoTela.
        r.setTipoIdentificacao("1");
        if (tipoInscr.equals("CPF")) {
            r.setTipoIdentificacao("4");
        } else if (tipoInscr.equals("CEI")) {
            r.setTipoIdentificacao("3");
        }
        // String.valueOf turns a null value into the text "null" before somenteNumeros processes
        // it.
        String identificacao = FormatadoresComuns.somenteNumeros(String.valueOf(txfInscricao.getValue()));
        // An empty result is stored as it is. Only a non-empty identification is passed to
        // padLeft, with width 14 and fill "0".
        if (!identificacao.isEmpty()) {
            identificacao = FormatadoresComuns.padLeft(identificacao, 14, "0");
        }
        r.setIdentificacao(identificacao);
        r.setRazaoSocial(txtNome.getText().trim());
        r.getEndereco().setLogradouro(txtLogradouro.getText().trim());
        // The number and the responsible CPF are stored untrimmed. All other plain text fields are
        // trimmed.
        r.getEndereco().setNumero(txtNumero.getText());
        r.getEndereco().setComplemento(txtComplemento.getText().trim());
        r.getEndereco().setBairro(txtBairro.getText().trim());
        // The formatted fields are read through getValue, which holds the last committed value,
        // and converted with UtilTela.valueOf.
        r.getEndereco().setCep(UtilTela.valueOf(txfCEP.getValue()));
        r.getEndereco().setCodigoMunicipio(UtilTela.valueOf(txfCodigoMunicipio.getValue()));
        r.getEndereco().setCodigoDdd(txtDDD.getText().trim());
        r.getEndereco().setNumeroTelefone(txtNumeroTelefone.getText().trim());
        r.getEndereco().setEmail(txtEmail.getText().trim());
        // The read-only municipality name and UF are saved from the screen, so their values come
        // from whichever lookup or load last filled them.
        r.getEndereco().setNomeMunicipio(txtNomeMunicipio.getText().trim());
        r.getEndereco().setSiglaUf(txtUF.getText().trim());
        r.setNome(txtNomeResponsavel.getText().trim());
        r.setCpf(txtCpfResponsavel.getText());
        r.setDataNascimento(UtilTela.valueOf(txfDataNascimentoResponsavel.getValue()));
       
    }

    /**
     * Public, and called at the end of the constructor. It maps each input to a TopicoHelp and
     * registers the whole map with one UtilTela.setHelp call.
     */
    public void adicionarHelp() {

        // The map is an anonymous HashMap subclass filled in an instance initializer. Because
        // HashMap is Serializable and this subclass declares no serialVersionUID, the serial
        // warning is suppressed.
        @SuppressWarnings("serial")
        HashMap<Component, TopicoHelp> m = new HashMap<Component, TopicoHelp>() {
            {
                put(txfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
                put(txtBairro, TopicoHelp.BAIRRO_DISTRITO);
                put(txfCEP, TopicoHelp.CEP);
                put(txfCodigoMunicipio, TopicoHelp.MUNIC_PIO);
                put(txtComplemento, TopicoHelp.COMPLEMENTO);
                put(txtDDD, TopicoHelp.DDD);
                put(txtEmail, TopicoHelp.E_MAIL);
                put(txtLogradouro, TopicoHelp.LOGRADOURO);
                put(txtNome, TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
                // The municipality code and municipality name share one topic. The inscription and
                // its type field also share one topic.
                put(txtNomeMunicipio, TopicoHelp.MUNIC_PIO);
                put(txtNumero, TopicoHelp.NUMERO);
                put(txtNumeroTelefone, TopicoHelp.TELEFONE);
                put(txtTipoInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
                put(txtUF, TopicoHelp.UF);
                put(txtCpfResponsavel, TopicoHelp.CPF_2);
                put(txfDataNascimentoResponsavel, TopicoHelp.DATA_DE_NASCIMENTO_DO_RESPONSAVEL_);
                put(txtNomeResponsavel, TopicoHelp.NOME_DO_RESPONSAVEL);

            }
        };

        UtilTela.setHelp(m);
    }
}

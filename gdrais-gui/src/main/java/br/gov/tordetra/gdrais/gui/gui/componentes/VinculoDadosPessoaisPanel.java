/*
 * Holds the personal-data tab for one Vinculo inside the GuiVinculo window. The constructor builds
 * every subpanel once. After that, focus-lost handlers tidy typed values and resolve codes through
 * the domain business beans, and the magnifier buttons open a GuiSelecaoDominio dialog that fills
 * a fresh domain object. A complete PIS triggers a search of the current establishment; the first
 * match is cloned without its id and handed to the parent, which may remap the form or close. The
 * builders share the single gbc field, and Config.ANO_BASE decides whether the disability controls
 * are usable at all.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.DeficienciaBC;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.business.InstrucaoBC;
import br.gov.tordetra.gdrais.business.NacionalidadeBC;
import br.gov.tordetra.gdrais.business.RacaCorBC;
import br.gov.tordetra.gdrais.business.VinculoBC;
import br.gov.tordetra.gdrais.domain.Deficiencia;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.Instrucao;
import br.gov.tordetra.gdrais.domain.Nacionalidade;
import br.gov.tordetra.gdrais.domain.RacaCor;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.persistencia.dao.VinculoDAO;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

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
 * Personal-data tab of the GuiVinculo form. It builds the identification, race/colour and sex,
 * disability, nationality and schooling, and documents subpanels and copies values between these
 * fields and a Vinculo in mapearObjetoTela and mapearTelaObjeto. Each getPnl method adds components and listeners on every call, so each runs
 * once, from the constructor.
 */
public class VinculoDadosPessoaisPanel
        extends JPanel
        implements IGui {

    /**
     * Owning window. It supplies the controller's establishment id for the PIS search and the
     * header label refreshed after PIS entry, and it receives the cloned vinculo and the remap or
     * close request.
     */
    private GuiVinculo parent;
    /**
     * Business beans are fetched from the Demoiselle container when the panel is created. They
     * resolve typed codes into descriptions and are handed to the selection dialogs as their data
     * source.
     */
    private DeficienciaBC deficienciaBC = Beans.getReference(DeficienciaBC.class);
    private RacaCorBC racaCorBC = Beans.getReference(RacaCorBC.class);
    private NacionalidadeBC nacionalidadeBC = Beans.getReference(NacionalidadeBC.class);
    private InstrucaoBC instrucaoBC = Beans.getReference(InstrucaoBC.class);

    // declaração de variáveis da tela
    private GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * Two-row grid: three labels in row 0 sit above the PIS, name and birth-date fields in row 1.
	 */
	private JPanel pnlIdentificacaoEmpregado = new JPanel(new GridBagLayout());
    /**
     * Its GridBagLayout is replaced by a one-row, two-cell GridLayout inside
     * getPnlPortadorDeficiencia.
     */
    private JPanel pnlPortadorDeficiencia = new JPanel(new GridBagLayout());
	private JPanel pnlDeficiente = new JPanel(new GridBagLayout());

	/**
	 * One row and any number of columns with 5 px gaps, so the race/colour panel and the sex panel
	 * get equal widths.
	 */
	private JPanel pnlRacaCorSexo = new JPanel(new GridLayout(1, 0, 5, 0));
	private JPanel pnlRacaCor = new JPanel(new GridBagLayout());
	private JPanel pnlSexo = new JPanel(new GridLayout(1, 2));
	/**
	 * Same one-row equal-width grid, holding nationality and schooling.
	 */
	private JPanel pnlNacionalidadeInstrucao = new JPanel(new GridLayout(1, 0, 5, 0));
	private JPanel pnlNacionalidade = new JPanel(new GridBagLayout());
	private JPanel pnlGrauInstrucao = new JPanel(new GridBagLayout());

	/**
	 * Keeps the default FlowLayout, which holds the CPF field at its preferred width of 11
	 * columns.
	 */
	private JPanel pnlCPF = new JPanel();
	private JPanel pnlParaUsoEmpresa = new JPanel(new GridBagLayout());

	private JLabel lblCodigoPIS = new JLabel("Código PIS/PASEP");
	private JLabel lblNomeEmpregado = new JLabel("Nome do empregado / servidor");
	private JLabel lblDataNascimento = new JLabel("Data Nascimento");
	private JLabel lblCodigoTipoDeficiencia = new JLabel("Código");
	private JLabel lblDescricaoTipoDeficiencia = new JLabel("Descrição");

	private JLabel lblNumeroCtps = new JLabel("Número");
	private JLabel lblSerieCtps = new JLabel("Série");

	/**
	 * Equal-width cells side by side for the work-card, CPF and company-use panels.
	 */
	private JPanel pnlDocumentos = new JPanel(new GridLayout(1, 0, 5, 0));
	private JPanel pnlCarteiraTrabalho = new JPanel(new GridBagLayout());

	/**
	 * mapearTelaObjeto stores this field's committed value, not its text, so an edit counts only
	 * once commitEdit succeeds.
	 */
	private JFormattedTextField txfCodigoPis = new JFormattedTextField(UtilTela.getFormatadorPIS());
	private JTextField txtNomeEmpregado = new JTextField(52);
	private JFormattedTextField txfDataNascimento = new JFormattedTextField(UtilTela.getMascaraDataCompleta());
	private JTextField txtCodigoRacaCor = new JTextField();
	private JTextField txtDescricaoRacaCor = new JTextField();
	private JTextField txtCodigoNacionalidade = new JTextField();
	private JTextField txtDescricaoNacionalidade = new JTextField();
	/**
	 * Column counts match the typing limits passed to Ajustes.trataTecla: 4 for the year of
	 * arrival and 2 for the schooling code.
	 */
	private JTextField txtAnoChegada = new JTextField(4);
	private JTextField txtCodigoGrauInstrucao = new JTextField(2);
	private JTextField txtDescricaoGrauInstrucao = new JTextField();
	private JTextField txtCodigoDeficiencia = new JTextField(1);
	private JTextField txtDescricaoDeficiencia = new JTextField();
	
	/**
	 * Widths match the zero padding the focus handlers apply: the number is padded to 8 digits,
	 * and the series to 5 when it is numeric.
	 */
	private JTextField txtCarteiraTrabalho = new JTextField(8);
	private JTextField txtSerieCarteiraTrabalho = new JTextField(5);
	private JFormattedTextField txfCPF = new JFormattedTextField(UtilTela.getFormatadorCPF());
	private JTextField txtParaUsoEmpresa = new JTextField(12);

	/**
	 * Magnifier buttons that open the selection dialogs, all with the same icon.
	 */
	private JButton btnDeficiente = new JButton(Icone.LUPA.getIcon());
	private JButton btnRacaCor = new JButton(Icone.LUPA.getIcon());
	private JButton btnNacionalidade = new JButton(Icone.LUPA.getIcon());
	private JButton btnGrauInstrucao = new JButton(Icone.LUPA.getIcon());
	/**
	 * Each group makes its pair exclusive, but both buttons may stay unselected. mapearTelaObjeto
	 * stores that state as an empty sex code, or as '2' for disability.
	 */
	private ButtonGroup grupoSexo = new ButtonGroup();
	private JRadioButton rdbMasculino = new JRadioButton("Masculino");
	private JRadioButton rdbFeminino = new JRadioButton("Feminino");
	private ButtonGroup grupoDeficiente = new ButtonGroup();
	
	/**
	 * Texts are set in getPnlPortadorDeficiencia. Their item listeners switch the deficiency code
	 * field and lookup button on and off.
	 */
	private JRadioButton rdbSimDeficiente = new JRadioButton();
	private JRadioButton rdbNaoDeficiente = new JRadioButton();

    /**
     * Base years below 2000 disable the disability Sim/Não buttons and the deficiency code field
     * and hide the lookup button. The base year comes from Config, because GuiVinculo builds its
     * panels before its controller exists.
     */
    private int anoInicialDeficiencia = 2000;

    /**
     * Labels go in row 0 and fields in row 1, columns 0 to 2. Only the name column has weight, so
     * it absorbs any extra width and the PIS and date fields keep their sizes.
     */
    private JPanel getPnlIdentificacaoEmpregado() {

        this.pnlIdentificacaoEmpregado.setBorder(Ajustes.getTitledBorder("Identificação do empregado/servidor"));
        // Height stays at 75 px while the width may shrink from a preferred 732 to a minimum of
        // 656.
        this.pnlIdentificacaoEmpregado.setMinimumSize(new Dimension(656, 75));
        this.pnlIdentificacaoEmpregado.setPreferredSize(new Dimension(732, 75));
        this.pnlIdentificacaoEmpregado.setOpaque(false);

        /* Código Pis */
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        this.pnlIdentificacaoEmpregado.add(lblCodigoPIS, gbc);

        /* Nome do Empregado */
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        this.pnlIdentificacaoEmpregado.add(lblNomeEmpregado, gbc);

        /* Data Nascimento */
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        this.pnlIdentificacaoEmpregado.add(lblDataNascimento, gbc);

        /* PIS/PASEP JFormattedTextField txfCodigoPis */
        this.txfCodigoPis.setColumns(11);
        this.txfCodigoPis.setToolTipText("Informe o código PIS do empregado.");
        // Black disabled text keeps the PIS readable whenever the field is disabled.
        this.txfCodigoPis.setDisabledTextColor(new Color(0, 0, 0));
        this.txfCodigoPis.setMinimumSize(new Dimension(160, 21));
        // Focus loss validates the PIS and may replace the whole vinculo being edited; see
        // txfCodigoPisFocusLost.
        this.txfCodigoPis.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txfCodigoPisFocusLost(evt);
            }
        });

        this.txfCodigoPis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // The limit of 11 is the exact digit count txfCodigoPisFocusLost demands before
                // searching.
                Ajustes.trataTecla(e, txfCodigoPis, 11, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        this.pnlIdentificacaoEmpregado.add(this.txfCodigoPis, gbc);

        /* Nome do Empregado */
        this.txtNomeEmpregado.setToolTipText("Informe o Nome do Empregado.");
        this.txtNomeEmpregado.setMinimumSize(new Dimension(200, 21));

        /* Limpa o campo nome do empregado */
        this.txtNomeEmpregado.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                // Tidies the typed name through Ajustes.limparCampoTxt on each focus loss;
                // mapearTelaObjeto trims it again when saving.
                Ajustes.limparCampoTxt(txtNomeEmpregado, false);
            }
        });

        this.txtNomeEmpregado.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // The 52-character limit matches the field's column count.
                Ajustes.trataTecla(e, txtNomeEmpregado, 52, false);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        this.pnlIdentificacaoEmpregado.add(this.txtNomeEmpregado, gbc);

        /* Data de Nascimento */
        this.txfDataNascimento.setToolTipText("Informe a Data de Nascimento do Empregado no formato dia/mês/ano.");
        this.txfDataNascimento.setMinimumSize(new Dimension(86, 21));
        this.txfDataNascimento.setPreferredSize(new Dimension(116, 21));
        this.txfDataNascimento.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
            }
        });

        this.txfDataNascimento.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // Eight characters fit a day/month/year date typed as digits only, such as
                // 31121990.
                Ajustes.trataTecla(e, txfDataNascimento, 8, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        this.pnlIdentificacaoEmpregado.add(this.txfDataNascimento, gbc);

        return this.pnlIdentificacaoEmpregado;
    }

    /**
     * Builds the Sim/Não pair, wires each button to its item handler, and then applies the
     * base-year rule. setSelected(false) on a button that is already unselected fires no change,
     * so neither handler runs during construction.
     */
    private JPanel getPnlPortadorDeficiencia() {
        this.pnlPortadorDeficiencia.setBorder(Ajustes.getTitledBorder("Pessoa com deficiência"));
        this.pnlPortadorDeficiencia.setOpaque(false);
        // Replaces the constructor-given GridBagLayout with two equal cells, one per radio button.
        this.pnlPortadorDeficiencia.setLayout(new GridLayout(1, 2));

        /* Portador de deficiencia */
        // Sim
        this.grupoDeficiente.add(this.rdbSimDeficiente);
        this.rdbSimDeficiente.setText("Sim");
        this.rdbSimDeficiente.setToolTipText("Informe se o Empregado possui deficiência. ");
        this.rdbSimDeficiente.setOpaque(false);
        this.rdbSimDeficiente.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rdbSimDeficienteItemStateChanged(evt);
            }
        });
        this.pnlPortadorDeficiencia.add(this.rdbSimDeficiente);

        // Não
        this.grupoDeficiente.add(this.rdbNaoDeficiente);
        this.rdbNaoDeficiente.setText("Não");
        this.rdbNaoDeficiente.setToolTipText("Informe se o Empregado possui deficiência. ");
        this.rdbNaoDeficiente.setOpaque(false);
        this.rdbNaoDeficiente.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                rdbNaoDeficienteItemStateChanged(evt);
            }
        });
        this.pnlPortadorDeficiencia.add(this.rdbNaoDeficiente);

        // With base year 1999 and anoInicialDeficiencia 2000, both buttons end up unselected and
        // disabled. With 2000 or later they are enabled and start unselected.
        if (Config.ANO_BASE < this.anoInicialDeficiencia) {
            this.rdbSimDeficiente.setSelected(false);
            this.rdbNaoDeficiente.setSelected(false);
            this.rdbSimDeficiente.setEnabled(false);
            this.rdbNaoDeficiente.setEnabled(false);
        } else {
            this.rdbSimDeficiente.setEnabled(true);
            this.rdbNaoDeficiente.setEnabled(true);
        }

        return this.pnlPortadorDeficiencia;
    }

    /**
     * Applies the same base-year rule to the code field and lookup button, then lays out the
     * labels in row 0 and the code, button and description in row 1. From 2000 on, the code field
     * starts enabled and editable before any Sim/Não choice; only the radio handlers change that
     * later.
     */
    private JPanel getPnlTipoDeficiencia() {
        if (Config.ANO_BASE < this.anoInicialDeficiencia) {
            this.txtCodigoDeficiencia.setEnabled(false);
            this.txtCodigoDeficiencia.setEditable(false);
            // Before 2000 the button is both disabled and hidden, while the code field stays
            // visible but disabled.
            this.btnDeficiente.setEnabled(false);
            this.btnDeficiente.setVisible(false);
        } else {
            this.txtCodigoDeficiencia.setEnabled(true);
            this.txtCodigoDeficiencia.setEditable(true);
            this.btnDeficiente.setEnabled(true);
            this.btnDeficiente.setVisible(true);
        }

        this.pnlDeficiente.setBorder(Ajustes.getTitledBorder("Tipo de Deficiência"));
        this.pnlDeficiente.setToolTipText("Informe se o Empregado tem alguma deficiência física.");
        this.pnlDeficiente.setMinimumSize(new Dimension(100, 75));
        this.pnlDeficiente.setOpaque(false);
        this.pnlDeficiente.setPreferredSize(new Dimension(100, 75));

        /* Código e Descrição */
        // Código
        gbc = new GridBagConstraints();
        // No grid position is set, so relative placement puts this label in the first free cell of
        // row 0, column 0.
        gbc.fill = GridBagConstraints.HORIZONTAL;

        this.pnlDeficiente.add(this.lblCodigoTipoDeficiencia, gbc);

        // Descrição
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        this.pnlDeficiente.add(this.lblDescricaoTipoDeficiencia, gbc);

        /* Código Tipo Deficiência */
        this.txtCodigoDeficiencia.setToolTipText("Informe o Tipo de Deficiência do Empregado ou selecione-o clicando no botão ao lado.");
        // Selecting everything on focus gain lets a new code overwrite the old one. Focus loss
        // then looks the code up.
        this.txtCodigoDeficiencia.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoDeficienciaFocusLost(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        this.pnlDeficiente.add(this.txtCodigoDeficiencia, gbc);

        /* Descrição Tipo Deficiência */
        this.txtDescricaoDeficiencia.setDisabledTextColor(new Color(0, 0, 0));
        this.txtDescricaoDeficiencia.setEnabled(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Only the description column has weight, so it takes any spare width.
        gbc.weightx = 0.1;
        this.pnlDeficiente.add(this.txtDescricaoDeficiencia, gbc);

        /* Botão Deficiência */
        this.btnDeficiente.setToolTipText("Caso não saiba o código da Deficiência, clique neste botão.");
        this.btnDeficiente.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnDeficienteActionPerformed(evt);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        // A 6 px gap on each side separates the button from the code and the description.
        gbc.insets = new Insets(0, 6, 0, 6);
        this.pnlDeficiente.add(this.btnDeficiente, gbc);

        return this.pnlDeficiente;
    }

    /**
     * Code field, lookup button and read-only description, in the same arrangement as the
     * deficiency panel.
     */
    private JPanel montarPnlCodigoDescricao(JPanel painel, String titulo, JTextField txtCodigo, JButton botao,
            JTextField txtDescricao) {
        // The panel passed in must already use GridBagLayout; pnlRacaCor, pnlNacionalidade and
        // pnlGrauInstrucao all do. Callers attach the listeners and the code tooltip before
        // calling.
        painel.setBorder(Ajustes.getTitledBorder(titulo));
        painel.setOpaque(false);

        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        painel.add(new JLabel("Código"), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        painel.add(new JLabel("Descrição"), gbc);

        // A 30 px minimum keeps a one- or two-column code field from collapsing when the row is
        // narrow.
        txtCodigo.setMinimumSize(new Dimension(30, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        painel.add(txtCodigo, gbc);

        // Sets a generic tooltip on the button; the action listener the caller added beforehand is
        // kept.
        botao.setToolTipText("Caso não saiba o código, clique neste botão.");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 6, 0, 6);
        painel.add(botao, gbc);

        txtDescricao.setDisabledTextColor(new Color(0, 0, 0));
        txtDescricao.setEnabled(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.1;
        painel.add(txtDescricao, gbc);

        // Returns the same panel it received, so the call can be nested directly inside add.
        return painel;
    }

    /**
     * Wires the race/colour code field and button, lets montarPnlCodigoDescricao lay them out, and
     * then adds the sex pair. The two panels become equal halves of the one-row grid.
     */
    private JPanel getPnlRacaCorSexo() {
        this.pnlRacaCorSexo.setOpaque(false);

        // One column and a one-character typing limit: race/colour codes entered here are single
        // digits.
        this.txtCodigoRacaCor.setColumns(1);
        this.txtCodigoRacaCor.setToolTipText("Informe a Raça/Cor do Empregado ou selecione-a clicando no botão ao lado.");
        this.txtCodigoRacaCor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoRacaCorFocusLost(evt);
            }
        });
        this.txtCodigoRacaCor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txtCodigoRacaCor, 1, true);
            }
        });
        this.btnRacaCor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnRacaCorActionPerformed(evt);
            }
        });
        this.pnlRacaCorSexo.add(montarPnlCodigoDescricao(this.pnlRacaCor, "Raça/Cor", this.txtCodigoRacaCor,
                this.btnRacaCor, this.txtDescricaoRacaCor));

        // The sex buttons sit in a 1x2 grid with no item listener; their state is read only in
        // mapearTelaObjeto.
        this.pnlSexo.setBorder(Ajustes.getTitledBorder("Sexo"));
        this.pnlSexo.setOpaque(false);
        this.grupoSexo.add(this.rdbMasculino);
        this.grupoSexo.add(this.rdbFeminino);
        this.rdbMasculino.setToolTipText("Informe o sexo do Empregado.");
        this.rdbFeminino.setToolTipText("Informe o sexo do Empregado.");
        this.rdbMasculino.setOpaque(false);
        this.rdbFeminino.setOpaque(false);
        this.pnlSexo.add(this.rdbMasculino);
        this.pnlSexo.add(this.rdbFeminino);
        this.pnlRacaCorSexo.add(this.pnlSexo);

        return this.pnlRacaCorSexo;
    }

    /**
     * Builds nationality, with an extra year-of-arrival column, and schooling, both through
     * montarPnlCodigoDescricao, then places them side by side.
     */
    private JPanel getPnlNacionalidadeInstrucao() {
        this.pnlNacionalidadeInstrucao.setOpaque(false);

        this.txtCodigoNacionalidade.setColumns(2);
        this.txtCodigoNacionalidade.setToolTipText("Informe a Nacionalidade do Empregado ou selecione-a clicando no botão ao lado.");
        this.txtCodigoNacionalidade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoNacionalidadeFocusLost(evt);
            }
        });
        this.txtCodigoNacionalidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txtCodigoNacionalidade, 2, true);
            }
        });
        this.btnNacionalidade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnNacionalidadeActionPerformed(evt);
            }
        });
        // The returned panel is not used here; it is added further down, once the year-of-arrival
        // column is in place.
        montarPnlCodigoDescricao(this.pnlNacionalidade, "Nacionalidade", this.txtCodigoNacionalidade,
                this.btnNacionalidade, this.txtDescricaoNacionalidade);

        /* Ano de chegada */
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // The year label and field go in column 3, right of the description, with a 6 px left gap.
        gbc.insets = new Insets(0, 6, 0, 0);
        this.pnlNacionalidade.add(new JLabel("Ano de Chegada"), gbc);

        this.txtAnoChegada.setToolTipText("Informe o Ano de Chegada ao Brasil do Empregado estrangeiro.");
        this.txtAnoChegada.setMinimumSize(new Dimension(50, 21));
        this.txtAnoChegada.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // A four-digit year such as 1998.
                Ajustes.trataTecla(e, txtAnoChegada, 4, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 6, 0, 0);
        this.pnlNacionalidade.add(this.txtAnoChegada, gbc);
        this.pnlNacionalidadeInstrucao.add(this.pnlNacionalidade);

        this.txtCodigoGrauInstrucao.setToolTipText("Informe o Grau de Instrução do Empregado ou selecione-o clicando no botão ao lado.");
        this.txtCodigoGrauInstrucao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoGrauInstrucaoFocusLost(evt);
            }
        });
        this.txtCodigoGrauInstrucao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txtCodigoGrauInstrucao, 2, true);
            }
        });
        this.btnGrauInstrucao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnGrauInstrucaoActionPerformed(evt);
            }
        });
        this.pnlNacionalidadeInstrucao.add(montarPnlCodigoDescricao(this.pnlGrauInstrucao, "Grau de Instrução",
                this.txtCodigoGrauInstrucao, this.btnGrauInstrucao, this.txtDescricaoGrauInstrucao));

        return this.pnlNacionalidadeInstrucao;
    }

    /**
     * Number and series fields share row 1 with their labels above. Both focus handlers pad
     * numeric input with zeros to the field width.
     */
    private JPanel getPnlCarteiraTrabalho() {
        this.pnlCarteiraTrabalho.setBorder(Ajustes.getTitledBorder("Carteira de Trabalho"));
        this.pnlCarteiraTrabalho.setMinimumSize(new Dimension(120, 58));
        this.pnlCarteiraTrabalho.setOpaque(false);
        this.pnlCarteiraTrabalho.setPreferredSize(new Dimension(120, 58));

        /* Número CTPS */
        this.txtCarteiraTrabalho.setToolTipText("Informe o Número e Série da Carteira de Trabalho do Empregado.");
        this.txtCarteiraTrabalho.setMinimumSize(new Dimension(94, 21));
        this.txtCarteiraTrabalho.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCarteiraTrabalhoFocusLost(evt);
            }
        });

        this.txtCarteiraTrabalho.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txtCarteiraTrabalho, 8, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.1;
        gbc.insets = new Insets(0, 0, 3, 0);
        this.pnlCarteiraTrabalho.add(this.txtCarteiraTrabalho, gbc);

        /* Label Número CTPS e Série CTPS */
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        this.pnlCarteiraTrabalho.add(this.lblNumeroCtps, gbc);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;

        this.pnlCarteiraTrabalho.add(this.lblSerieCtps, gbc);

        /* Série CTPS */
        this.txtSerieCarteiraTrabalho.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSerieCarteiraTrabalhoFocusLost(evt);
            }
        });

        this.txtSerieCarteiraTrabalho.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // A limit of 5 passed with false, whereas the number uses true. The series focus
                // handler also accepts non-numeric text, which it leaves unpadded.
                Ajustes.trataTecla(e, txtSerieCarteiraTrabalho, 5, false);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(0, 0, 3, 0);
        this.pnlCarteiraTrabalho.add(this.txtSerieCarteiraTrabalho, gbc);

        return this.pnlCarteiraTrabalho;
    }

    /**
     * Holds the CPF field in a FlowLayout panel. Its focus handler only tidies the text; no digit
     * count is checked here.
     */
    private JPanel getPnlCPF() {
        this.pnlCPF.setBorder(Ajustes.getTitledBorder("CPF"));
        this.pnlCPF.setOpaque(false);
        this.pnlCPF.setMinimumSize(new Dimension(120, 58));
        this.pnlCPF.setPreferredSize(new Dimension(120, 58));
        this.txfCPF.setColumns(11);
        this.txfCPF.setToolTipText("Informe o CPF do Empregado.");
        this.txfCPF.setMinimumSize(new Dimension(160, 21));
        this.txfCPF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                Ajustes.limparCampoTxt(txfCPF, false);
            }
        });
        this.txfCPF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txfCPF, 11, true);
            }
        });
        this.pnlCPF.add(this.txfCPF);
        return this.pnlCPF;
    }

    /**
     * Wraps the free-text company-use field, which is limited to 12 characters while typing.
     */
    private JPanel getPnlParaUsoEmpresa() {
        this.pnlParaUsoEmpresa.setBorder(Ajustes.getTitledBorder("Para Uso da Empresa"));
        this.pnlParaUsoEmpresa.setMinimumSize(new Dimension(120, 58));
        this.pnlParaUsoEmpresa.setOpaque(false);
        this.pnlParaUsoEmpresa.setPreferredSize(new Dimension(120, 58));
        this.pnlParaUsoEmpresa.setLayout(new GridBagLayout());

        this.txtParaUsoEmpresa.setToolTipText("Informação de uso exclusivo da empresa.");
        this.txtParaUsoEmpresa.setMinimumSize(new Dimension(102, 21));
        this.txtParaUsoEmpresa.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtParaUsoEmpresaFocusLost(evt);
            }
        });
        this.txtParaUsoEmpresa.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                Ajustes.trataTecla(e, txtParaUsoEmpresa, 12, false);
            }
        });
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.1;
        this.pnlParaUsoEmpresa.add(this.txtParaUsoEmpresa, gbc);
        return this.pnlParaUsoEmpresa;
    }

    /**
     * Puts the work-card, CPF and company-use panels side by side in the equal-width row.
     */
    private JPanel getPnlDocumentos() {
        this.pnlDocumentos.setOpaque(false);
        this.pnlDocumentos.add(getPnlCarteiraTrabalho());
        this.pnlDocumentos.add(getPnlCPF());
        this.pnlDocumentos.add(getPnlParaUsoEmpresa());
        this.pnlDocumentos.add(this.pnlParaUsoEmpresa);

        return this.pnlDocumentos;
    }

    /**
     * Turns paste off, builds the subpanels into a six-column outer grid, and then registers the
     * help topics. Each builder is called exactly once here, since calling one again would add its
     * components and listeners a second time.
     */
    public VinculoDadosPessoaisPanel(GuiVinculo parent) {
        // desabilitarPaste receives all sixteen text fields of the panel, including the read-only
        // description fields.
        UtilTela.desabilitarPaste(this.txfCodigoPis, this.txtNomeEmpregado, this.txfDataNascimento,
                this.txtCodigoRacaCor, this.txtDescricaoRacaCor, this.txtCodigoNacionalidade,
                this.txtDescricaoNacionalidade, this.txtAnoChegada, this.txtCodigoGrauInstrucao,
                this.txtDescricaoGrauInstrucao, this.txtCodigoDeficiencia, this.txtDescricaoDeficiencia,
                this.txtCarteiraTrabalho, this.txtSerieCarteiraTrabalho, this.txfCPF, this.txtParaUsoEmpresa);

        this.parent = parent;
        new GridBagConstraints();
        setVisible(true);
        setLayout(new GridBagLayout());
        this.setName("Dados Pessoais");
        // Equal minimum, preferred and maximum sizes fix the tab at 571 by 471 px.
        setMaximumSize(new Dimension(571, 471));
        setMinimumSize(new Dimension(571, 471));
        setPreferredSize(new Dimension(571, 471));

        setLayout(new GridBagLayout());

        GridBagConstraints constraintsIdentificacao = new GridBagConstraints();

        // Define as configurações de layout do painel.
        constraintsIdentificacao.gridx = 0;
        constraintsIdentificacao.gridy = 0;
        // Identification, race/colour and sex, nationality and schooling, and documents span all
        // six columns, in rows 0, 1, 3 and 4. The two disability panels share row 2.
        constraintsIdentificacao.gridwidth = 6;
        constraintsIdentificacao.fill = GridBagConstraints.BOTH;
        constraintsIdentificacao.weightx = 1.0;
        // All five rows use weighty 0.2, so any extra height is split evenly among them.
        constraintsIdentificacao.weighty = 0.2;
        constraintsIdentificacao.insets = new Insets(3, 3, 3, 3);

        // Adiciona o painel da dados Pessoais
        add(getPnlIdentificacaoEmpregado(), constraintsIdentificacao);

        GridBagConstraints constraintsRacaCorSexo = new GridBagConstraints();
        constraintsRacaCorSexo.gridx = 0;
        constraintsRacaCorSexo.gridy = 1;
        constraintsRacaCorSexo.gridwidth = 6;
        // HORIZONTAL fill, unlike identification's BOTH: this panel keeps its preferred height and
        // is centred in any extra row height.
        constraintsRacaCorSexo.fill = GridBagConstraints.HORIZONTAL;
        constraintsRacaCorSexo.weighty = 0.2;
        constraintsRacaCorSexo.insets = new Insets(3, 3, 3, 3);
        add(getPnlRacaCorSexo(), constraintsRacaCorSexo);

        GridBagConstraints constraintsNacionalidade = new GridBagConstraints();
        constraintsNacionalidade.gridx = 0;
        // Row 3 is added before row 2 but still appears below it, because GridBagLayout orders
        // rows by gridy, not by the order of adds.
        constraintsNacionalidade.gridy = 3;
        constraintsNacionalidade.gridwidth = 6;
        constraintsNacionalidade.fill = GridBagConstraints.HORIZONTAL;
        constraintsNacionalidade.weighty = 0.2;
        constraintsNacionalidade.insets = new Insets(3, 3, 3, 3);
        add(getPnlNacionalidadeInstrucao(), constraintsNacionalidade);

        GridBagConstraints constraintsPortador = new GridBagConstraints();

        // Sim/Não sits at column 2 and the deficiency type at column 5 of row 2. With weightx 0.9
        // against 4.0, the type panel takes most of the spare width.
        constraintsPortador.gridx = 2;
        constraintsPortador.gridy = 2;
        constraintsPortador.fill = GridBagConstraints.BOTH;
        constraintsPortador.weightx = 0.9;
        constraintsPortador.weighty = 0.2;
        add(getPnlPortadorDeficiencia(), constraintsPortador);

        GridBagConstraints constraintsTipoDeficiencia = new GridBagConstraints();
        // Define as configurações de layout do painel.
        constraintsTipoDeficiencia.gridx = 5;
        constraintsTipoDeficiencia.gridy = 2;
        constraintsTipoDeficiencia.fill = GridBagConstraints.BOTH;
        constraintsTipoDeficiencia.weightx = 4.0;
        constraintsTipoDeficiencia.weighty = 0.2;
        constraintsTipoDeficiencia.insets = new Insets(3, 3, 3, 3);
        add(getPnlTipoDeficiencia(), constraintsTipoDeficiencia);

        GridBagConstraints constraintsDocumentos = new GridBagConstraints();
        // Define as configurações de layout do painel.
        constraintsDocumentos.gridx = 0;
        constraintsDocumentos.gridy = 4;
        constraintsDocumentos.gridwidth = 6;
        constraintsDocumentos.fill = GridBagConstraints.HORIZONTAL;
        constraintsDocumentos.weighty = 0.2;
        constraintsDocumentos.insets = new Insets(3, 3, 3, 3);
        // Adiciona o painel de documentos
        add(getPnlDocumentos(), constraintsDocumentos);

        // Registers the help topics once all subpanels are in place.
        this.adicionarHelp();
    }

    @Override
    public void adicionarHelp() {
        UtilTela.setHelp(new HashMap<Component, TopicoHelp>() {
            {
                put(txfCodigoPis, TopicoHelp.CODIGO_PIS_PASEP);
                put(txtNomeEmpregado, TopicoHelp.NOME_DO_EMPREGADO_SERVIDOR);
                put(txfDataNascimento, TopicoHelp.DATA_DE_NASCIMENTO);
                put(txtCodigoRacaCor, TopicoHelp.CODIGO_E_DESCRICAO_DE_RACA_COR);
                put(rdbMasculino, TopicoHelp.SEXO);
                put(rdbFeminino, TopicoHelp.SEXO);
                put(rdbSimDeficiente, TopicoHelp.PESSOA_COM_DEFICIENCIA_HABILITADO_OU_BENEFICIARIO_REABILITADO);
                put(rdbNaoDeficiente, TopicoHelp.PESSOA_COM_DEFICIENCIA_HABILITADO_OU_BENEFICIARIO_REABILITADO);
                put(txtCodigoNacionalidade, TopicoHelp.CODIGO_E_DESCRICAO_DE_NACIONALIDADE);
                put(txtAnoChegada, TopicoHelp.ANO_DE_CHEGADA);
                put(txtCodigoGrauInstrucao, TopicoHelp.CODIGO_E_DESCRICAO_DE_GRAU_DE_INSTRUCAO);
                put(txtCodigoDeficiencia, TopicoHelp.TIPO_DE_DEFICIENCIA_BENEFICIARIO_REABILITADO);
                put(txtCarteiraTrabalho, TopicoHelp.CARTEIRA_DE_TRABALHO_E_PREVIDENCIA_SOCIAL_CTPS);
                put(txtSerieCarteiraTrabalho, TopicoHelp.CARTEIRA_DE_TRABALHO_E_PREVIDENCIA_SOCIAL_CTPS);
                put(txfCPF, TopicoHelp.CPF);
                put(txtParaUsoEmpresa, TopicoHelp.PARA_USO_DA_EMPRESA_DADOS_DO_ESTABELECIMENTO);
            }
        });
    }
    
    /**
     * Blank input clears the value, and a digit count other than 11 shows a warning and refocuses
     * the field. A complete PIS is committed and searched among the establishment's vinculos; on a
     * match the user either loads the copy into the form or closes the window. The header label is
     * refreshed in both non-blank branches.
     */
    private void txfCodigoPisFocusLost(FocusEvent evt) {
        // Only digits count, so a text holding nothing but mask characters is treated as blank and
        // the value is reset to an empty string.
        if ((this.txfCodigoPis.getText() == null) || (FormatadoresComuns.somenteNumeros(this.txfCodigoPis.getText()).length() == 0)) {
            this.txfCodigoPis.setValue("");

        } else {
            String pisNumeros = FormatadoresComuns.somenteNumeros(this.txfCodigoPis.getText());

            // Example: 123.4567.890-1 has 11 digits and goes on to the search, while a 10-digit
            // entry gets the invalid-PIS warning and keeps focus.
            if (pisNumeros.length() != 11) {
                UtilTela.exibirMensagemAtencao(Mensagens.get("erro.numeroPisInvalido"));
                UtilTela.selecionaFoco(this.txfCodigoPis);

            } else {
                try {
                	// commitEdit turns the formatted text into the field's value, which
                	// mapearTelaObjeto later reads. A ParseException skips the search and goes
                	// straight to the label update.
                	this.txfCodigoPis.commitEdit();
                	
                    VinculoBC vinculoBC = Beans.getReference(VinculoBC.class);
                    String pisFormatado = FormatadoresComuns.padLeft(pisNumeros, 11, "0");

                    // The search is scoped to the establishment held by the parent's controller
                    // and ordered by PIS, and only the first result is used.
                    List<Vinculo> list = vinculoBC.findByPisPasepLike(this.parent.getControlador().getEstabelecimento().getId(), pisFormatado, VinculoDAO.OrderByType.PISPASEP);

                    if (list.size() > 0) {
                        Vinculo vinculo = list.get(0);
                        // The match is detached and cloned, and the clone's id is cleared, so the
                        // parent receives a copy without id built from the existing record's data.
                        vinculoBC.detach(vinculo);

                        Vinculo novoVinculo = vinculo.clone();
                        novoVinculo.setId(null);

                        // The parent gets the copy before the question is asked, so it is already
                        // set even when the user declines and the window closes.
                        this.parent.setVinculo(novoVinculo, true);

                        if (UtilTela.exibirMensagemConfirmacao(Mensagens.get("confirmacao.vinculoExistente"))) {
                        	// Accepting fills the form from that copy through the parent's own
                        	// mapping.
                        	this.parent.mapearObjetoTela(this.parent, this.parent.getVinculo());

                        } else {
                        	this.parent.fecharJanela();
                        }
                    }
                } catch (ParseException e) {
                }
            }
            // Example label text: "Vínculo: " followed by the PIS text, a dash and the name. A
            // wrong-length PIS still appears here as typed.
            this.parent.getLblVinculo().setText("Vínculo: " + this.txfCodigoPis.getText() + " - " + this.txtNomeEmpregado.getText());
        }
    }

    /**
     * Acts only when Sim becomes selected; the deselection event fired when Não is chosen is
     * ignored here. Enables the code field, the lookup button and the description label.
     */
    private void rdbSimDeficienteItemStateChanged(ItemEvent evt) {
        if (this.rdbSimDeficiente.isSelected()) {
            UtilTela.habilitarComponentes(this.txtCodigoDeficiencia, true);
            UtilTela.habilitarComponentes(this.btnDeficiente, true);
            UtilTela.habilitarComponentes(this.lblDescricaoTipoDeficiencia, true);
        }
    }

    /**
     * Disables the code field and button and empties code and description, so mapearTelaObjeto
     * then stores an empty deficiency code.
     */
    private void rdbNaoDeficienteItemStateChanged(ItemEvent evt) {
        if (this.rdbNaoDeficiente.isSelected()) {
            UtilTela.habilitarComponentes(this.txtCodigoDeficiencia, false);
            UtilTela.habilitarComponentes(this.btnDeficiente, false);
            this.txtCodigoDeficiencia.setText("");
            this.txtDescricaoDeficiencia.setText("");
        }
    }

    /**
     * Reads the tidied text, blanks both fields and writes back only what the lookup finds. Typing
     * x or an unknown code leaves both fields empty.
     */
    private void txtCodigoDeficienciaFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtCodigoDeficiencia, false);
        String text = this.txtCodigoDeficiencia.getText();
        this.txtCodigoDeficiencia.setText("");
        this.txtDescricaoDeficiencia.setText("");

        // Null and empty are checked explicitly before isNumerico, whereas the other lookup
        // handlers rely on isNumerico alone.
        if ((text != null) && (!text.isEmpty()) && ValidacoesComuns.isNumerico(text)) {
            Deficiencia deficiencia = this.deficienciaBC.load(Integer.parseInt(text));

            if (deficiencia != null) {
                // The code shown comes from the entity id, so a typed 03 that loads id 3 comes
                // back as 3.
                this.txtCodigoDeficiencia.setText(deficiencia.getId().toString());
                this.txtDescricaoDeficiencia.setText(deficiencia.getDescricao());
                this.txtDescricaoDeficiencia.setCaretPosition(0);
            }
        }
    }

    /**
     * Hands an empty Deficiencia to the dialog and reads it right after setVisible returns, which
     * relies on the dialog being modal and filling the object passed in. Only an id above zero
     * counts as a choice, so leaving the dialog without one changes nothing.
     */
    private void btnDeficienteActionPerformed(ActionEvent evt) {
        IDominio dominio = new Deficiencia();

        // The cast to the raw GenericDelegateCrud lets every business bean of this panel feed the
        // same dialog class.
        GuiSelecaoDominio guiSelecaoTipoDeficiencia = new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoTipoDeficiencia"), (GenericDelegateCrud) deficienciaBC, dominio);
        guiSelecaoTipoDeficiencia.setVisible(true);

        if ((dominio.getId() != null) && (dominio.getId() > 0)) {
            this.txtCodigoDeficiencia.setText(Integer.toString(dominio.getId()));
            this.txtDescricaoDeficiencia.setText(dominio.getDescricao());
            this.txtDescricaoDeficiencia.setCaretPosition(0);
            // After a choice, focus moves on to the nationality code.
            UtilTela.selecionaFoco(this.txtCodigoNacionalidade);
        }
    }

    /**
     * Same rule as the deficiency code: the fields are cleared first and only a code that the
     * lookup finds is written back, from the entity id.
     */
    private void txtCodigoRacaCorFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtCodigoRacaCor, false);
        String text = this.txtCodigoRacaCor.getText();
        this.txtCodigoRacaCor.setText("");
        this.txtDescricaoRacaCor.setText("");

        if (ValidacoesComuns.isNumerico(text)) {
            RacaCor racaCor = this.racaCorBC.load(Integer.parseInt(text));

            if (racaCor != null) {
                // The id is written back unpadded, matching the one-character field, whereas
                // nationality and schooling are padded to two digits.
                this.txtCodigoRacaCor.setText(racaCor.getId().toString());
                this.txtDescricaoRacaCor.setText(racaCor.getDescricao());
                this.txtDescricaoRacaCor.setCaretPosition(0);
            }
        }
    }

    /**
     * Same dialog pattern as the deficiency button; a choice moves focus to the Masculino button.
     */
    private void btnRacaCorActionPerformed(ActionEvent evt) {
        IDominio dominio = new RacaCor();

        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoRacaCor"), (GenericDelegateCrud) racaCorBC, dominio).setVisible(true);

        if ((dominio.getId() != null) && (dominio.getId() > 0)) {
            this.txtCodigoRacaCor.setText(Integer.toString(dominio.getId()));
            this.txtDescricaoRacaCor.setText(dominio.getDescricao());
            this.txtDescricaoRacaCor.setCaretPosition(0);
            UtilTela.selecionaFoco(this.rdbMasculino);
        }
    }

    /**
     * The nationality code is shown with two digits, for example "10".
     */
    private void txtCodigoNacionalidadeFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtCodigoNacionalidade, false);
        String text = this.txtCodigoNacionalidade.getText();
        this.txtCodigoNacionalidade.setText("");
        this.txtDescricaoNacionalidade.setText("");

        if (ValidacoesComuns.isNumerico(text)) {
            Nacionalidade nacionalidade = this.nacionalidadeBC.load(Integer.parseInt(text));

            if (nacionalidade != null) {
                // padLeft to two characters turns id 5 into 05.
                this.txtCodigoNacionalidade.setText(FormatadoresComuns.padLeft(nacionalidade.getId().toString(), 2, "0"));
                this.txtDescricaoNacionalidade.setText(nacionalidade.getDescricao());
                this.txtDescricaoNacionalidade.setCaretPosition(0);
            }
        }
    }

    /**
     * Same dialog pattern; the chosen id is padded to two digits, and focus then moves to the year
     * of arrival.
     */
    private void btnNacionalidadeActionPerformed(ActionEvent evt) {
        IDominio dominio = new Nacionalidade();

        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoNacionalidade"), (GenericDelegateCrud) nacionalidadeBC, dominio).setVisible(true);

        if ((dominio.getId() != null) && (dominio.getId() > 0)) {
            this.txtCodigoNacionalidade.setText(FormatadoresComuns.padLeft(Integer.toString(dominio.getId()), 2, "0"));
            this.txtDescricaoNacionalidade.setText(dominio.getDescricao());
            this.txtDescricaoNacionalidade.setCaretPosition(0);
            UtilTela.selecionaFoco(this.txtAnoChegada);
        }
    }

    /**
     * The schooling code is shown with two digits, for example "07".
     */
    private void txtCodigoGrauInstrucaoFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtCodigoGrauInstrucao, false);
        String text = this.txtCodigoGrauInstrucao.getText();
        this.txtCodigoGrauInstrucao.setText("");
        this.txtDescricaoGrauInstrucao.setText("");

        if (ValidacoesComuns.isNumerico(text)) {
            Instrucao instrucao = this.instrucaoBC.load(Integer.parseInt(text));

            if (instrucao != null) {
                // Typing 7 or 007 both load id 7, which is then shown as 07.
                this.txtCodigoGrauInstrucao.setText(FormatadoresComuns.padLeft(instrucao.getId().toString(), 2, "0"));
                this.txtDescricaoGrauInstrucao.setText(instrucao.getDescricao());
                this.txtDescricaoGrauInstrucao.setCaretPosition(0);
            }
        }
    }

    /**
     * Same dialog pattern; the chosen id is padded to two digits, and focus then moves on to the
     * work-card number.
     */
    private void btnGrauInstrucaoActionPerformed(ActionEvent evt) {
        IDominio dominio = new Instrucao();

        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoGrauInstrucao"), (GenericDelegateCrud) instrucaoBC, dominio).setVisible(true);

        if ((dominio.getId() != null) && (dominio.getId() > 0)) {
            this.txtCodigoGrauInstrucao.setText(FormatadoresComuns.padLeft(Integer.toString(dominio.getId()), 2, "0"));
            this.txtDescricaoGrauInstrucao.setText(dominio.getDescricao());
            this.txtDescricaoGrauInstrucao.setCaretPosition(0);
            UtilTela.selecionaFoco(this.txtCarteiraTrabalho);
        }
    }

    /**
     * Example: 1234 becomes 00001234. No digit check is made here; only the typing limit of 8
     * constrains the input.
     */
    private void txtCarteiraTrabalhoFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtCarteiraTrabalho, false);

        if (!this.txtCarteiraTrabalho.getText().trim().isEmpty()) {
            this.txtCarteiraTrabalho.setText(FormatadoresComuns.padLeft(this.txtCarteiraTrabalho.getText().trim(), 8, "0"));
        	
        } else {
            // Blank input is written back trimmed, which leaves an empty string.
            this.txtCarteiraTrabalho.setText(this.txtCarteiraTrabalho.getText().trim());
        }
    }

    /**
     * Pads only text that Integer.parseInt accepts: 12 becomes 00012, while A12 is kept trimmed
     * but unpadded.
     */
    private void txtSerieCarteiraTrabalhoFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtSerieCarteiraTrabalho, false);

        boolean numerico = true;

        try {
            // Parsed only as a test and the number is discarded. An empty string throws too, so
            // numerico is false for blank input.
            Integer.parseInt(this.txtSerieCarteiraTrabalho.getText().trim());

        } catch (NumberFormatException e) {
            numerico = false;
        }

        if (numerico && !this.txtSerieCarteiraTrabalho.getText().trim().isEmpty()) {
            this.txtSerieCarteiraTrabalho.setText(FormatadoresComuns.padLeft(this.txtSerieCarteiraTrabalho.getText().trim(), 5, "0"));

        } else {
            this.txtSerieCarteiraTrabalho.setText(this.txtSerieCarteiraTrabalho.getText().trim());
        }
    }

    /**
     * Only tidies the text; mapearTelaObjeto trims it again when saving.
     */
    private void txtParaUsoEmpresaFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(this.txtParaUsoEmpresa, false);
    }

    /**
     * Fills the description of a numeric code that the lookup finds; otherwise the description is
     * left empty.
     */
    private void exibirDescricao(GenericDelegateCrud<? extends IDominio, Integer, ?> bc, String codigo, JTextField txtDescricao) {
        // The description is blanked first, so a description left from an earlier vinculo cannot
        // survive a remap.
        txtDescricao.setText("");
        if (ValidacoesComuns.isNumerico(codigo)) {
            // The code is boxed with Integer.valueOf to match the bean's Integer key type.
            IDominio dominio = bc.load(Integer.valueOf(codigo));
            if (dominio != null) {
                txtDescricao.setText(dominio.getDescricao());
                txtDescricao.setCaretPosition(0);
            }
        }
    }

    /**
     * Fills the fields from the given vinculo; the tela argument is not used. Codes come in as
     * stored, without the zero padding the focus handlers apply, and only race/colour, nationality
     * and schooling get their descriptions looked up. Radio buttons are only ever selected here,
     * never cleared.
     */
    @Override
    public void mapearObjetoTela(Object tela, Object objeto) {
        Vinculo vinculo = (Vinculo) objeto;

        // setValue passes the stored PIS to the field's PIS formatter for display.
        this.txfCodigoPis.setValue(vinculo.getPisPasep());
        this.txtNomeEmpregado.setText(vinculo.getNome());
        this.txfDataNascimento.setValue(vinculo.getDataNascimento());

        // Stored codes are shown as they are; a known code also gets its description.
        this.txtCodigoRacaCor.setText(vinculo.getCodigoRacaCor());
        exibirDescricao(this.racaCorBC, vinculo.getCodigoRacaCor(), this.txtDescricaoRacaCor);
        this.txtCodigoNacionalidade.setText(vinculo.getCodigoNacionalidade());
        exibirDescricao(this.nacionalidadeBC, vinculo.getCodigoNacionalidade(), this.txtDescricaoNacionalidade);
        this.txtAnoChegada.setText(vinculo.getAnoChegada());
        this.txtCodigoGrauInstrucao.setText(vinculo.getCodigoGrauInstrucao());
        exibirDescricao(this.instrucaoBC, vinculo.getCodigoGrauInstrucao(), this.txtDescricaoGrauInstrucao);

        // "1" selects Masculino and "2" Feminino; any other value leaves both as they were.
        if ("1".equals(vinculo.getCodigoSexo())) {
            this.rdbMasculino.setSelected(true);
        } else if ("2".equals(vinculo.getCodigoSexo())) {
            this.rdbFeminino.setSelected(true);
        }

        // '1' selects Sim, whose item handler enables the code field; '2' selects Não, whose
        // handler disables and clears it.
        if (vinculo.getIndicadorDeficienciaFisica() == '1') {
            this.rdbSimDeficiente.setSelected(true);

        } else if (vinculo.getIndicadorDeficienciaFisica() == '2') {
            this.rdbNaoDeficiente.setSelected(true);
        }

        // Requires a non-null work-card number and series, since trim is called on both. A stored
        // 1234 shows as 00001234, and a blank number leaves the field untouched.
        if (!vinculo.getCarteiraTrabalho().trim().isEmpty()) {
            this.txtCarteiraTrabalho.setText(FormatadoresComuns.padLeft(vinculo.getCarteiraTrabalho().trim(), 8, "0"));
        }

        // A numeric series such as 12 shows as 00012; anything else is shown trimmed.
        if (ValidacoesComuns.isNumerico(vinculo.getSerieCarteiraTrabalho().trim()) && !vinculo.getSerieCarteiraTrabalho().trim().isEmpty()) {
            this.txtSerieCarteiraTrabalho.setText(FormatadoresComuns.padLeft(vinculo.getSerieCarteiraTrabalho().trim(), 5, "0"));

        } else {
            this.txtSerieCarteiraTrabalho.setText(vinculo.getSerieCarteiraTrabalho().trim());
        }

        this.txfCPF.setValue(vinculo.getCpf());

        // Runs after the radio selection above, so a clear done by the Não handler cannot wipe a
        // code written here. The code is set only for '1'.
        if (vinculo.getIndicadorDeficienciaFisica() == '1') {
            this.txtCodigoDeficiencia.setText(vinculo.getCodigoDeficienciaFisica());
        }

        this.txtParaUsoEmpresa.setText(vinculo.getParaUsoEmpresa());
    }

    /**
     * Copies the fields back into the given vinculo; the tela argument is not used. Formatted
     * fields contribute their committed value through UtilTela.valueOf and plain fields their
     * text, some trimmed and some stored as shown.
     */
    @Override
    public void mapearTelaObjeto(Object tela, Object objeto) {
        Vinculo vinculo = (Vinculo) objeto;

        // A blank PIS value is stored as eleven zeros rather than an empty string.
        if (UtilTela.valueOf(this.txfCodigoPis.getValue()).isEmpty()) {
            vinculo.setPisPasep("00000000000");
        } else {
            vinculo.setPisPasep(UtilTela.valueOf(this.txfCodigoPis.getValue()));
        }

        vinculo.setNome(this.txtNomeEmpregado.getText().trim());
        vinculo.setDataNascimento(UtilTela.valueOf(this.txfDataNascimento.getValue()));
        vinculo.setCodigoRacaCor(this.txtCodigoRacaCor.getText());
        // Neither button selected is stored as an empty code.
        vinculo.setCodigoSexo(this.rdbMasculino.isSelected() ? "1" : this.rdbFeminino.isSelected() ? "2" : "");
        vinculo.setCodigoNacionalidade(this.txtCodigoNacionalidade.getText());
        vinculo.setAnoChegada(this.txtAnoChegada.getText().trim());
        vinculo.setCodigoGrauInstrucao(this.txtCodigoGrauInstrucao.getText());
        // Only Sim maps to '1'; Não and no selection both map to '2'.
        vinculo.setIndicadorDeficienciaFisica(this.rdbSimDeficiente.isSelected() ? '1' : '2');
        // Stored whatever the radio choice, but choosing Não has already emptied the field.
        vinculo.setCodigoDeficienciaFisica(this.txtCodigoDeficiencia.getText());
        // Number and series are stored untrimmed, exactly as the focus handlers or
        // mapearObjetoTela left them.
        vinculo.setCarteiraTrabalho(this.txtCarteiraTrabalho.getText());
        vinculo.setSerieCarteiraTrabalho(this.txtSerieCarteiraTrabalho.getText());
        vinculo.setCpf(UtilTela.valueOf(this.txfCPF.getValue()));
        vinculo.setParaUsoEmpresa(this.txtParaUsoEmpresa.getText().trim());
    }

    /**
     * Exposes the PIS field to outside callers.
     */
    public JFormattedTextField getTxfCodigoPis() {
        return txfCodigoPis;
    }

    /**
     * Exposes the birth-date field to outside callers.
     */
    public JFormattedTextField getTxfDataNascimento() {
        return txfDataNascimento;
    }
}

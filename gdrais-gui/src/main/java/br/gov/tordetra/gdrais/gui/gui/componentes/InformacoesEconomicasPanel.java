/*
 * Swing form panel that shows and edits the economic data of an Estabelecimento: activity code,
 * legal-nature code, number of owners, data-base month, size and the Simples option. The
 * constructor builds six bordered sub-panels through the getPnl helpers, places them in one
 * GridBagLayout grid and registers help topics. mapearObjetoTela fills the widgets from an
 * Estabelecimento and mapearTelaObjeto writes them back, using the two business beans to turn
 * codes into descriptions. The two code fields resolve their descriptions on focus loss or through
 * a lookup dialog, and the size radio buttons enable or disable the Simples choice.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.AtividadeEconomicaBC;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.domain.AtividadeEconomica;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.IDominio;
import br.gov.tordetra.gdrais.domain.NaturezaJuridica;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Both IGui mapping methods cast their data argument to Estabelecimento and ignore telaOrigem, so
 * passing any other type fails with a ClassCastException.
 */
@SuppressWarnings("javadoc")
public class InformacoesEconomicasPanel
        extends JPanel
        implements IGui
{

    /**
     * Shared constraints object that the getPnl helpers reassign to a fresh GridBagConstraints
     * before each add, so no setting from one cell leaks into the next; the constructor declares a
     * local of the same name and does not touch this one.
     */
    private GridBagConstraints gbc = new GridBagConstraints();
    /**
     * Both business beans are looked up through Beans.getReference once, when the panel is
     * instantiated, and serve the focus-loss lookups, the lookup dialogs and mapearObjetoTela.
     */
    private AtividadeEconomicaBC atividadeEconomicaBC = (AtividadeEconomicaBC) Beans.getReference(AtividadeEconomicaBC.class);
    private NaturezaJuridicaBC naturezaJuridicaBC = (NaturezaJuridicaBC) Beans.getReference(NaturezaJuridicaBC.class);
    private JPanel pnlCnae = new JPanel(new GridBagLayout());
    private JPanel pnlNaturezaJuridica = new JPanel(new GridBagLayout());
    private JPanel pnlProprietarios = new JPanel(new GridBagLayout());
    private JPanel pnlDataBase = new JPanel(new GridBagLayout());
    private JPanel pnlPorte = new JPanel(new GridLayout(4, 0));
    private JPanel pnlOptanteSimples = new JPanel(new GridLayout(1, 0));
    private JLabel lblMensAtividadeEconomica = new JLabel("Principal Atividade Econômica do Estabelecimento");
    private JLabel lblCodigoAtividade = new JLabel("Código");
    private JLabel lblDescricaoAtividade = new JLabel("Descrição");
    private JLabel lblMensNaturezaJuridica = new JLabel("Informe a Natureza Jurídica que caracteriza o estabelecimento");
    private JLabel lblCodigoNaturezaJuridica = new JLabel("Código");
    private JLabel lblDescricaoNaturezaJuridica = new JLabel("Descrição");
    private JLabel lblMes = new JLabel("Mês");
    /**
     * Uses the CNAE formatter with an empty initial value; the focus handler and mapearTelaObjeto
     * read getValue(), so the committed value, not the raw text, is what reaches the lookup and
     * the Estabelecimento.
     */
    private JFormattedTextField txfCodigoAtividade = new JFormattedTextField(UtilTela.getFormatadorCNAE(),"");
    private JTextField txtDescricaoAtividade = new JTextField("");
    private JFormattedTextField txfCodigoNaturezaJuridica = new JFormattedTextField(UtilTela.getFormatadorNaturezaJuridica(), "");
    private JTextField txtDescricaoNaturezaJuridica = new JTextField("");
    private JTextPane jtpNumeroProprietarios = new JTextPane();
    private JTextField txtNumeroProprietarios = new JTextField("");
    private JTextPane jtpDataBase = new JTextPane();
    private JTextField txtDataBase = new JTextField("");
    private ButtonGroup btngPorte = new ButtonGroup();
    private ButtonGroup btngSimples = new ButtonGroup();
    private JRadioButton rdbPorteMicroEmpresa = new JRadioButton("Microempresa");
    private JRadioButton rdbPortePequenoPorte = new JRadioButton("Empresa de Pequeno Porte");
    private JRadioButton rdbPorteOutros = new JRadioButton("Empresa/órgão não classificados nos itens anteriores");
    private JRadioButton rdbNaoOptanteSimples = new JRadioButton("Não");
    private JRadioButton rdbOptanteSimples = new JRadioButton("Sim");
    /**
     * Hidden third member of btngSimples; mapearTelaObjeto checks only the Sim and Não buttons, so
     * while neither of those is selected the Simples indicator on the Estabelecimento is left as
     * it was.
     */
    private JRadioButton rdbDummy = new JRadioButton("");
    private JButton btnAtividadeEconomica = new JButton(Icone.LUPA.getIcon());
    private JButton btnNaturezaJuridica = new JButton(Icone.LUPA.getIcon());

    /**
     * Builds the activity sub-panel in a three-column grid: a message spanning all columns on row
     * 0, labels on row 1, and code field, lookup button and description on row 2. Only the
     * description column has weight, so it alone absorbs extra width. Each call adds the children
     * and listeners again, so it is meant to be called once, from the constructor.
     */
    private javax.swing.JPanel getPnlCNAE() {
        pnlCnae.setBorder(Ajustes.getTitledBorder("Atividade Econômica (CNAE)"));
        pnlCnae.setOpaque(false);
        pnlCnae.setMinimumSize(new java.awt.Dimension(100, 25));
        // The preferred size is set to the small minimum; the constructor's fill and ipady padding
        // then give the sub-panel its real height.
        pnlCnae.setPreferredSize(pnlCnae.getMinimumSize());

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlCnae.add(lblMensAtividadeEconomica, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlCnae.add(lblCodigoAtividade, gbc);

        txfCodigoAtividade.setColumns(7);
        txfCodigoAtividade.setToolTipText("Informe o Código de Atividade Econômica do Estabelecimento ou selecione-o clicando no botão ao lado.");
        txfCodigoAtividade.setMinimumSize(new java.awt.Dimension(81, 21));
        // Leaving the code field runs the description lookup, so typing a code and tabbing away
        // fills the description without using the button.
        txfCodigoAtividade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txfCodigoAtividadeFocusLost(evt);
            }
        });
        // Key handling is delegated to Ajustes with a limit of 7, the same length the focus
        // handler requires before it looks a code up.
        txfCodigoAtividade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
            	Ajustes.trataTecla(evt, txfCodigoAtividade, 7, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlCnae.add(txfCodigoAtividade, gbc);	

        btnAtividadeEconomica.setToolTipText("Caso não saiba o Código de Atividade Econômica, clique neste botão.");
        // The lookup button is kept out of the focus cycle, so Tab skips it.
        btnAtividadeEconomica.setFocusable(false);
        btnAtividadeEconomica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAtividadeEconomicaActionPerformed(evt);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlCnae.add(btnAtividadeEconomica, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlCnae.add(lblDescricaoAtividade, gbc);

        // The description is display-only; only the lookups and mapearObjetoTela fill it.
        txtDescricaoAtividade.setEditable(false);
        txtDescricaoAtividade.setFocusable(false);
        txtDescricaoAtividade.setMinimumSize(new java.awt.Dimension(300, 21));
        txtDescricaoAtividade.setPreferredSize(new java.awt.Dimension(300, 21));
        txtDescricaoAtividade.setSelectionEnd(4);
        txtDescricaoAtividade.setSelectionStart(4);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlCnae.add(txtDescricaoAtividade, gbc);

        return pnlCnae;
    }
    
    /**
     * Builds the legal-nature sub-panel with the same three-column layout as the activity panel,
     * but with a 4-character code; like its sibling it adds its children on every call and is
     * called once, from the constructor.
     */
    private javax.swing.JPanel getPnlNaturezaJuridica() {
    	pnlNaturezaJuridica.setBorder(Ajustes.getTitledBorder("Natureza Jurídica"));
    	pnlNaturezaJuridica.setOpaque(false);
    	pnlNaturezaJuridica.setMinimumSize(new java.awt.Dimension(100, 25));
    	pnlNaturezaJuridica.setPreferredSize(pnlNaturezaJuridica.getMinimumSize());

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 0;
    	gbc.gridwidth = 3;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.insets = new Insets(3, 3, 3, 3);
    	pnlNaturezaJuridica.add(lblMensNaturezaJuridica, gbc);

    	lblCodigoNaturezaJuridica.setDisplayedMnemonic('J');

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 1;
    	gbc.gridwidth = 2;
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.insets = new Insets(3, 3, 0, 3);
    	pnlNaturezaJuridica.add(lblCodigoNaturezaJuridica, gbc);

    	// Four columns match the 4-character code that txfCodigoNaturezaJuridicaFocusLost requires
    	// before a lookup.
    	txfCodigoNaturezaJuridica.setColumns(4);
    	txfCodigoNaturezaJuridica.setToolTipText("Informe o Código da Natureza Jurídica do estabelecimento ou selecione-o clicando no botão ao lado.");
    	txfCodigoNaturezaJuridica.setMinimumSize(new java.awt.Dimension(59, 21));
    	txfCodigoNaturezaJuridica.addFocusListener(new java.awt.event.FocusAdapter() {
    		public void focusLost(java.awt.event.FocusEvent evt) {
    			txfCodigoNaturezaJuridicaFocusLost(evt);
    		}
    	});
    	txfCodigoNaturezaJuridica.addKeyListener(new java.awt.event.KeyAdapter() {
    		public void keyTyped(java.awt.event.KeyEvent evt) {
    			Ajustes.trataTecla(evt, txfCodigoNaturezaJuridica, 4,true);
    		}
    	});

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 2;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.insets = new Insets(3, 3, 3, 3);
    	pnlNaturezaJuridica.add(txfCodigoNaturezaJuridica, gbc);

    	btnNaturezaJuridica.setToolTipText("Caso não saiba o Código da Natureza Jurídica, clique neste botão.");
    	btnNaturezaJuridica.setFocusable(false);
    	btnNaturezaJuridica.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			btnNaturezaJuridicaActionPerformed(evt);
    		}
    	});

    	gbc = new GridBagConstraints();
    	gbc.gridx = 1;
    	gbc.gridy = 2;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.insets = new Insets(3, 3, 3, 3);
    	pnlNaturezaJuridica.add(btnNaturezaJuridica, gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 2;
    	gbc.gridy = 1;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.insets = new Insets(3, 3, 0, 3);
    	pnlNaturezaJuridica.add(lblDescricaoNaturezaJuridica, gbc);

    	txtDescricaoNaturezaJuridica.setEditable(false);
    	txtDescricaoNaturezaJuridica.setFocusable(false);
    	txtDescricaoNaturezaJuridica.setMinimumSize(new java.awt.Dimension(300, 21));
    	txtDescricaoNaturezaJuridica.setPreferredSize(new java.awt.Dimension(300, 21));

    	gbc = new GridBagConstraints();
    	gbc.gridx = 2;
    	gbc.gridy = 2;
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.anchor = GridBagConstraints.WEST;
    	gbc.weightx = 0.5;
    	gbc.insets = new Insets(3, 3, 3, 3);
    	pnlNaturezaJuridica.add(txtDescricaoNaturezaJuridica, gbc);

    	return pnlNaturezaJuridica;
    }

    /**
     * Builds the owner-count panel: a non-focusable, transparent text pane as a wrapping caption
     * and a 4-column field, both in one GridBag row.
     */
    private javax.swing.JPanel getPnlProprietarios() {
    	pnlProprietarios.setBorder(Ajustes.getTitledBorder("Proprietários"));
    	pnlProprietarios.setOpaque(false);
    	pnlProprietarios.setMinimumSize(new java.awt.Dimension(174, 102));
    	pnlProprietarios.setPreferredSize(pnlProprietarios.getMinimumSize());

    	jtpNumeroProprietarios.setText("Informe o número de proprietários");
    	jtpNumeroProprietarios.setFocusable(false);
    	jtpNumeroProprietarios.setOpaque(false);
    	jtpNumeroProprietarios.setMinimumSize(new java.awt.Dimension(170, 35));
    	jtpNumeroProprietarios.setPreferredSize(new java.awt.Dimension(170, 35));
    	pnlProprietarios.add(jtpNumeroProprietarios, new GridBagConstraints());

    	txtNumeroProprietarios.setColumns(4);
    	txtNumeroProprietarios.setToolTipText("Informe o número de proprietários/sócios que exercem atividade no estabelecimento.");
    	txtNumeroProprietarios.setMinimumSize(new java.awt.Dimension(40, 22));
    	txtNumeroProprietarios.addFocusListener(new java.awt.event.FocusAdapter() {
    		public void focusLost(java.awt.event.FocusEvent evt) {
                // On focus loss the field goes through Ajustes.limparCampoTxt; on write-back
                // mapearTelaObjeto keeps only its digits via FormatadoresComuns.somenteNumeros.
                Ajustes.limparCampoTxt(txtNumeroProprietarios,false);
    		}
    	});

    	txtNumeroProprietarios.addKeyListener(new java.awt.event.KeyAdapter() {
    		public void keyTyped(java.awt.event.KeyEvent evt) {
    			Ajustes.trataTecla(evt, txtNumeroProprietarios, 4, true);
    		}
    	});

    	gbc = new GridBagConstraints();
    	gbc.fill = GridBagConstraints.HORIZONTAL;

    	pnlProprietarios.add(txtNumeroProprietarios, gbc);

    	return pnlProprietarios;
    }

    /**
     * Builds the data-base panel: a caption pane, the Mês label bound to the field so its M
     * mnemonic moves focus there, and a 2-character month field.
     */
    private javax.swing.JPanel getPnlDataBase() {
    	pnlDataBase.setBorder(Ajustes.getTitledBorder("Data-Base"));
    	pnlDataBase.setOpaque(false);
    	pnlDataBase.setMinimumSize(new java.awt.Dimension(188, 102));
    	pnlDataBase.setPreferredSize(pnlDataBase.getMinimumSize());

    	jtpDataBase.setText("Informe a Data-Base da maioria dos empregados");
    	jtpDataBase.setFocusable(false);
    	jtpDataBase.setOpaque(false);
    	jtpDataBase.setMinimumSize(new java.awt.Dimension(170, 35));
    	jtpDataBase.setPreferredSize(new java.awt.Dimension(170, 35));
    	pnlDataBase.add(jtpDataBase, new GridBagConstraints());

    	lblMes.setDisplayedMnemonic('M');
    	lblMes.setLabelFor(txtDataBase);

    	gbc = new GridBagConstraints();
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.insets = new Insets(0, 0, 0, 5);
    	pnlDataBase.add(lblMes, gbc);

    	txtDataBase.setColumns(2);
    	txtDataBase.setToolTipText("Obrigatório somente para RAIS com empregados.");
    	txtDataBase.setMinimumSize(new java.awt.Dimension(40, 22));
    	txtDataBase.addFocusListener(new java.awt.event.FocusAdapter() {
    		public void focusLost(java.awt.event.FocusEvent evt) {
                Ajustes.limparCampoTxt(txtDataBase,false);
                // Whenever the data-base field loses focus, for any reason, focus is pulled to the
                // Microempresa button, which makes the size group the next stop after this field.
                rdbPorteMicroEmpresa.requestFocusInWindow();
    		}
    	});

    	txtDataBase.addKeyListener(new java.awt.event.KeyAdapter() {
    		public void keyTyped(java.awt.event.KeyEvent evt) {
    			Ajustes.trataTecla(evt, txtDataBase, 2, true);
    		}
    	});

    	gbc = new GridBagConstraints();
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	pnlDataBase.add(txtDataBase, gbc);

    	return pnlDataBase;
    }

    /**
     * Builds the size panel; the three buttons share btngPorte so at most one is selected, and
     * each reports to doPorteEmpresaClick, with only the third option passing true.
     */
    private javax.swing.JPanel getPnlPorte() {
    	pnlPorte.setBorder(Ajustes.getTitledBorder("Porte do Estabelecimento"));
    	pnlPorte.setOpaque(false);
    	pnlPorte.setMinimumSize(new java.awt.Dimension(400, 120));
    	pnlPorte.setPreferredSize(pnlPorte.getMinimumSize());

    	btngPorte.add(rdbPorteMicroEmpresa);
    	btngPorte.add(rdbPortePequenoPorte);
    	btngPorte.add(rdbPorteOutros);

    	rdbPorteMicroEmpresa.setToolTipText("Informe o porte do estabelecimento.");
    	rdbPorteMicroEmpresa.setOpaque(false);
    	rdbPorteMicroEmpresa.addItemListener(new java.awt.event.ItemListener() {
    		public void itemStateChanged(java.awt.event.ItemEvent evt) {
    			doPorteEmpresaClick(evt, false);
    		}
    	});
    	pnlPorte.add(rdbPorteMicroEmpresa);

    	rdbPortePequenoPorte.setToolTipText("Informe o porte do estabelecimento.");
    	rdbPortePequenoPorte.setOpaque(false);
    	rdbPortePequenoPorte.addItemListener(new java.awt.event.ItemListener() {
    		public void itemStateChanged(java.awt.event.ItemEvent evt) {
    			doPorteEmpresaClick(evt, false);
    		}
    	});
    	pnlPorte.add(rdbPortePequenoPorte);

    	rdbPorteOutros.setToolTipText("Informe o porte do estabelecimento.");
    	rdbPorteOutros.setOpaque(false);
    	rdbPorteOutros.setPreferredSize(new java.awt.Dimension(350, 23));
    	rdbPorteOutros.addItemListener(new java.awt.event.ItemListener() {
    		public void itemStateChanged(java.awt.event.ItemEvent evt) {
    			doPorteEmpresaClick(evt, true);
    		}
    	});
    	pnlPorte.add(rdbPorteOutros);

    	return pnlPorte;
    }

    /**
     * Builds the Simples panel; setRequestFocusEnabled(false) keeps a mouse click on the panel
     * itself from requesting focus for it.
     */
    private javax.swing.JPanel getPnlOptanteSimples() {
    	pnlOptanteSimples.setBorder(Ajustes.getTitledBorder("Optante pelo Simples"));
    	pnlOptanteSimples.setOpaque(false);
    	pnlOptanteSimples.setRequestFocusEnabled(false);
    	pnlOptanteSimples.setMinimumSize(new java.awt.Dimension(350, 55));
    	pnlOptanteSimples.setPreferredSize(pnlOptanteSimples.getMinimumSize());

    	btngSimples.add(rdbOptanteSimples);
    	rdbOptanteSimples.setToolTipText("Informe se opta pelo Simples.");
    	rdbOptanteSimples.setOpaque(false);
    	rdbOptanteSimples.setPreferredSize(new java.awt.Dimension(10, 24));
    	pnlOptanteSimples.add(rdbOptanteSimples);

    	btngSimples.add(rdbNaoOptanteSimples);
    	rdbNaoOptanteSimples.setToolTipText("Informe se opta pelo Simples.");
    	rdbNaoOptanteSimples.setOpaque(false);
    	rdbNaoOptanteSimples.setPreferredSize(new java.awt.Dimension(10, 24));
    	pnlOptanteSimples.add(rdbNaoOptanteSimples);

    	// Invisible button in the group, so that neither option needs to be selected
    	btngSimples.add(rdbDummy);
    	rdbDummy.setMaximumSize(new Dimension(0, 0));
    	rdbDummy.setMinimumSize(new Dimension(0, 0));
    	rdbDummy.setPreferredSize(new Dimension(0, 0));
    	rdbDummy.setVisible(false);

    	pnlOptanteSimples.add(rdbDummy);

    	return pnlOptanteSimples;
    }

    /**
     * Builds the whole form: disables paste on the text fields, lays out the six sub-panels, then
     * registers help; the parent argument is not used by the shown code.
     */
    public InformacoesEconomicasPanel(IGui parent) {
    	super();

    	
        // Paste is disabled on the four input fields and the two read-only description fields, so
        // text enters only by typing, which the key handlers see, or through the lookup dialogs.
        UtilTela.desabilitarPaste(txfCodigoAtividade, txtDescricaoAtividade, txfCodigoNaturezaJuridica,txtDescricaoNaturezaJuridica, txtNumeroProprietarios, txtDataBase);
        
    	GridBagConstraints gbc = new GridBagConstraints();

    	setVisible(true);

    	setLayout(new java.awt.GridBagLayout());
    	setName("Informações Econômicas");

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 0;
    	gbc.gridwidth = 2;
    	gbc.fill = GridBagConstraints.BOTH;
    	// The activity and legal-nature panels each span both columns, fill their cells and get 72
    	// and 75 pixels of internal height over their small minimum sizes.
    	gbc.ipady = 72;
    	gbc.weightx = 0.5;
    	gbc.weighty = 0.1;
    	add(getPnlCNAE(), gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 1;
    	gbc.gridwidth = 2;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.ipady = 75;
    	gbc.weightx = 0.5;
    	gbc.weighty = 0.1;
    	add(getPnlNaturezaJuridica(), gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 2;
    	gbc.fill = GridBagConstraints.BOTH;
    	// A negative ipady of -30 shrinks the owner-count and data-base panels by 30 pixels below
    	// the height the layout would otherwise give them; they sit side by side in row 2.
    	gbc.ipady = -30;
    	gbc.weightx = 0.5;
    	gbc.weighty = 0.1;
    	add(getPnlProprietarios(), gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 1;
    	gbc.gridy = 2;
    	gbc.fill = GridBagConstraints.BOTH;
    	gbc.ipady = -30;
    	gbc.weightx = 0.5;
    	gbc.weighty = 0.1;
    	add(getPnlDataBase(), gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 3;
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.weightx = 0.1;
    	gbc.weighty = 0.1;
    	add(getPnlPorte(), gbc);

    	gbc = new GridBagConstraints();
    	gbc.gridx = 1;
    	gbc.gridy = 3;
    	// The Simples panel has no fill, so it keeps its own size within its cell, and ipady 65
    	// adds height to it.
    	gbc.ipady = 65;
    	gbc.weightx = 0.1;
    	gbc.weighty = 0.1;
    	add(getPnlOptanteSimples(), gbc);

    	adicionarHelp();
}

    /**
     * Acts only on SELECTED events, so the DESELECTED event fired for the previously chosen size
     * button does nothing. Choosing the third size option (isOutros true) disables both Simples
     * buttons and selects Não; choosing either of the other two re-enables them without changing
     * the Simples selection.
     */
    private void doPorteEmpresaClick(java.awt.event.ItemEvent evt, boolean isOutros) {
    	if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
    		rdbNaoOptanteSimples.setEnabled(!isOutros);
    		rdbOptanteSimples.setEnabled(!isOutros);

    		if (isOutros) {
    			rdbNaoOptanteSimples.setSelected(true);
    		}
    	}
    }

    /**
     * Commits the typed text, then loads the activity when the value has exactly 7 characters and
     * shows its description; any other length, or a code the bean does not find, clears the
     * description because descricao stays null.
     */
    private void txfCodigoAtividadeFocusLost(java.awt.event.FocusEvent evt) {    
        String descricao = null;

        try {
            Ajustes.limparCampoTxt(txfCodigoAtividade,false);
            txfCodigoAtividade.commitEdit();
        } catch (ParseException e) {

        }

        String codigo = txfCodigoAtividade.getValue().toString();

        if (codigo.length() == 7) {
            // A 7-character code whose numeric value is at most 99 has its first "0" replaced by
            // "9" before the load: "0000045" parses to 45, becomes "9000045", and 9000045 is
            // looked up.
            if (Integer.parseInt(codigo) <= 99) {
                codigo = codigo.replaceFirst("0", "9");
            }

            AtividadeEconomica ae = atividadeEconomicaBC.load(Integer.parseInt(codigo));

            if (ae != null) {
                descricao = ae.getDescricao();
            }
        } 
        txtDescricaoAtividade.setText(descricao);
        // Caret position 0 shows the start of a description longer than the 300-pixel field.
        txtDescricaoAtividade.setCaretPosition(0);
    }
    
    /**
     * Opens the selection dialog with an empty AtividadeEconomica as the holder for the result and
     * reads its id as soon as setVisible returns, so the dialog has to block until closed and fill
     * the holder. A null or non-positive id means nothing was chosen, and both fields stay
     * unchanged.
     */
    private void btnAtividadeEconomicaActionPerformed(java.awt.event.ActionEvent evt) {
        IDominio ret = new AtividadeEconomica();

        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this), Mensagens.get("titulo.selecaoAtividadeEconomica"), (GenericDelegateCrud) atividadeEconomicaBC, ret).setVisible(true);

        if ((ret.getId() != null) && (ret.getId().intValue() > 0)) {
            // Ids below 1000000 get one leading zero: 123456 becomes "0123456", giving the 7
            // characters the focus handler expects.
            if (ret.getId().intValue() < 1000000) {
                txfCodigoAtividade.setValue("0" + Integer.toString(ret.getId().intValue()));
            } else {
                txfCodigoAtividade.setValue(Integer.toString(ret.getId().intValue()));
            }

            txtDescricaoAtividade.setText(ret.getDescricao());
            txtDescricaoAtividade.setCaretPosition(0);
        }
    }
    
    /**
     * Same flow as the activity handler for 4-character legal-nature codes, with two differences:
     * an unknown code also empties the code field, and a ParseException skips the description
     * update entirely instead of falling through to the lookup.
     */
    private void txfCodigoNaturezaJuridicaFocusLost(java.awt.event.FocusEvent evt) {
        String descricao = null;

        try {
            Ajustes.limparCampoTxt(txfCodigoNaturezaJuridica,false);
            txfCodigoNaturezaJuridica.commitEdit();

            String codigo = txfCodigoNaturezaJuridica.getValue().toString();

            if (codigo.length() == 4) {
                // A value below 10 has its first "0" replaced by "9": "0005" becomes "9005" before
                // the load.
                if (Integer.parseInt(codigo) < 10) {
                    codigo = codigo.replaceFirst("0", "9");
                }

                NaturezaJuridica nj = naturezaJuridicaBC.load(Integer.parseInt(codigo));

                if (nj != null) {
                    descricao = nj.getDescricao();
                } else {
                    // Setting "" and committing again leaves the code field empty, so
                    // mapearTelaObjeto writes back an empty value rather than a code the lookup
                    // did not find.
                    txfCodigoNaturezaJuridica.setValue("");
                    txfCodigoNaturezaJuridica.commitEdit();
                }
            }
            
            txtDescricaoNaturezaJuridica.setText(descricao);
            txtDescricaoNaturezaJuridica.setCaretPosition(0);
        } catch (ParseException e) {

        }
    }
    
    /**
     * Same dialog pattern as the activity button, except the chosen id is written without padding,
     * so 2143 yields "2143" and an id with fewer digits yields fewer than 4 characters.
     */
    private void btnNaturezaJuridicaActionPerformed(java.awt.event.ActionEvent evt) {
        IDominio ret = new NaturezaJuridica();
        new GuiSelecaoDominio(
        		(JFrame) SwingUtilities.getRoot(this),
                Mensagens.get("titulo.selecaoNaturezaJuridica"),
                (GenericDelegateCrud) naturezaJuridicaBC, 
                ret)
        		.setVisible(true);

        if ((ret.getId() != null) && (ret.getId().intValue() > 0)) {
            txfCodigoNaturezaJuridica.setValue(Integer.toString(ret.getId().intValue()));
            txtDescricaoNaturezaJuridica.setText(ret.getDescricao());
            txtDescricaoNaturezaJuridica.setCaretPosition(0);}
    }
    
    public void adicionarHelp() {
        // An anonymous HashMap subclass, filled in its initializer, maps each input control to its
        // help topic; both Simples buttons share one topic, as do the three size buttons, and the
        // description fields and lookup buttons have no entry.
        HashMap<Component, TopicoHelp> m = new HashMap<Component, TopicoHelp>(){{
            put(txtNumeroProprietarios, TopicoHelp.NUMERO_DE_PROPRIETARIOS);
            put(txfCodigoAtividade, TopicoHelp.ATIVIDADE_ECONOMICA);
            put(txfCodigoNaturezaJuridica, TopicoHelp.NATUREZA_JURIDICA);
            put(txtDataBase, TopicoHelp.DATA_BASE);
            put(rdbOptanteSimples, TopicoHelp.OPTANTE_PELO_SIMPLES);
            put(rdbNaoOptanteSimples, TopicoHelp.OPTANTE_PELO_SIMPLES);
            put(rdbPorteMicroEmpresa, TopicoHelp.PORTE_DO_ESTABELECIMENTO);
            put(rdbPortePequenoPorte, TopicoHelp.PORTE_DO_ESTABELECIMENTO);
            put(rdbPorteOutros, TopicoHelp.PORTE_DO_ESTABELECIMENTO);
        }};
            
        UtilTela.setHelp(m);
    }

    /**
     * Loads an Estabelecimento into the widgets: code fields get their stored values, owner count
     * and data-base are written as text, radio buttons are chosen from stored codes, and
     * descriptions are looked up last for non-empty numeric codes. Size codes other than "1", "2",
     * "3" and Simples indicators other than '1', '2' leave those groups as they were.
     */
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {       
        Estabelecimento estabelecimento = (Estabelecimento)origemDados;
       
            txfCodigoAtividade.setValue(estabelecimento.getCodigoAtividadeEconomica());
            txfCodigoNaturezaJuridica.setValue(estabelecimento.getCodigoNaturezaJuridica());

            // Nothing is written to the owner field unless the stored value passes isNumerico.
            // When the legal-nature code is not "2143", a stored "0000" leaves the field as it was
            // and any other numeric value loses its leading zeros, so "0012" shows as "12"; with
            // code "2143", "0000" shows as "0".
            if (ValidacoesComuns.isNumerico(estabelecimento.getNumeroProprietarios())) {
                String numeroProprietarios = estabelecimento.getNumeroProprietarios().trim();
                boolean isCooperativa = "2143".equals(estabelecimento.getCodigoNaturezaJuridica());

                if (!isCooperativa) {
                    if (numeroProprietarios.equals("0000")) {
                        numeroProprietarios = "";
                    } else if (ValidacoesComuns.isNumerico(numeroProprietarios)) {
                        txtNumeroProprietarios.setText(String.valueOf(Integer.parseInt(numeroProprietarios)));
                    } else {
                        txtNumeroProprietarios.setText(numeroProprietarios);
                    }
                } else if (ValidacoesComuns.isNumerico(numeroProprietarios)) {
                    txtNumeroProprietarios.setText(String.valueOf(Integer.parseInt(numeroProprietarios)));
                } else {
                    txtNumeroProprietarios.setText(numeroProprietarios);
                }
            } 

            txtDataBase.setText(estabelecimento.getDataBase());

            // Because size is set after Simples, selecting the third size option below fires
            // doPorteEmpresaClick, which selects Não and disables both buttons, so a stored '1'
            // with size "3" ends up shown as Não.
            if (estabelecimento.getIndicadorOptanteSimples() == '1') {
                rdbOptanteSimples.setSelected(true);
            } else if (estabelecimento.getIndicadorOptanteSimples() == '2') {
            	rdbNaoOptanteSimples.setSelected(true);
            }

            if (estabelecimento.getCodigoPorte().equals("1")) {
                rdbPorteMicroEmpresa.setSelected(true);
            } else if (estabelecimento.getCodigoPorte().equals("2")) {
                rdbPortePequenoPorte.setSelected(true);
            } else if (estabelecimento.getCodigoPorte().equals("3")) {
                rdbPorteOutros.setSelected(true);
            }

            // getCodigoAtividadeEconomica must not return null here, since isEmpty is called on
            // it; a non-empty numeric code is converted with new Integer, and a code the bean does
            // not find leaves the previous description in place.
            if (!estabelecimento.getCodigoAtividadeEconomica().isEmpty() &&
                    ValidacoesComuns.isNumerico(estabelecimento.getCodigoAtividadeEconomica())) {
                AtividadeEconomica ae = this.atividadeEconomicaBC.load(new Integer(estabelecimento.getCodigoAtividadeEconomica()));

                if (ae != null) {
                    this.txtDescricaoAtividade.setText(ae.getDescricao());
                }
            }

            if (!estabelecimento.getCodigoNaturezaJuridica().isEmpty() &&
                    ValidacoesComuns.isNumerico(estabelecimento.getCodigoNaturezaJuridica())) {
                NaturezaJuridica nj = this.naturezaJuridicaBC.load(new Integer(estabelecimento.getCodigoNaturezaJuridica()));

                if (nj != null) {
                    this.txtDescricaoNaturezaJuridica.setText(nj.getDescricao());
                }
            }
        
    }

    /**
     * Writes the widgets back into an Estabelecimento, reading the code fields' committed values
     * through UtilTela.valueOf and keeping only the digits of the owner count.
     */
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        Estabelecimento estabelecimento = (Estabelecimento)objetoDestino;
        estabelecimento.setCodigoAtividadeEconomica(UtilTela.valueOf(txfCodigoAtividade.getValue()));
        estabelecimento.setCodigoNaturezaJuridica(UtilTela.valueOf(txfCodigoNaturezaJuridica.getValue()));
        estabelecimento.setNumeroProprietarios(FormatadoresComuns.somenteNumeros(txtNumeroProprietarios.getText()));

        // An empty owner count is stored as "0000" unless the legal-nature code is "2143", in
        // which case it stays empty; this matches the "0000" handling in mapearObjetoTela.
        if ((estabelecimento.getNumeroProprietarios().isEmpty()) &&
                (! "2143".equals(estabelecimento.getCodigoNaturezaJuridica()))) {
            estabelecimento.setNumeroProprietarios("0000");
        } 

        estabelecimento.setDataBase(txtDataBase.getText());

        // Size and Simples are written only when a visible button of their group is selected;
        // otherwise the values already on the Estabelecimento are kept.
        if (rdbPorteMicroEmpresa.isSelected()) {
            estabelecimento.setCodigoPorte("1");
        } else if (rdbPortePequenoPorte.isSelected()) {
            estabelecimento.setCodigoPorte("2");
        } else if (rdbPorteOutros.isSelected()) {
            estabelecimento.setCodigoPorte("3");
        } 

        if (rdbOptanteSimples.isSelected()) {
            estabelecimento.setIndicadorOptanteSimples('1');
        } else if (rdbNaoOptanteSimples.isSelected()) {
            estabelecimento.setIndicadorOptanteSimples('2');
        } 
    }
    
    /**
     * Returns the data-base field itself, so callers can read or change it directly.
     */
    public JTextField getTxtDataBase() {
    	return txtDataBase;
    }
}

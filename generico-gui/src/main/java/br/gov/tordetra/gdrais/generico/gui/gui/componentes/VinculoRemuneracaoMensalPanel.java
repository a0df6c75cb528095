/*
 * Edits one Vinculo's twelve monthly remuneration values and the two 13th-salary installments
 * (advance and final payment), each installment having a month code, a read-only month description
 * and a value. The constructor builds the whole screen: an explanatory text across the top, the
 * lazily built month grid on the left and the 13th-salary panel on the right. Typed month codes
 * are normalized when focus leaves the field, and the lupa buttons open a selection dialog over
 * SalarioMes through salarioMesBC. mapearObjetoTela copies a Vinculo into the fields and
 * mapearTelaObjeto copies them back. Both rely on the txfMeses array that
 * getPnlRemuneracoesMensais fills during construction.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.business.SalarioMesBC;
import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.SalarioMes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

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

/**
 * Panel de Remuneração Mensal de um vínculo.
 * <p>
 * Exibe valores para o salário de cada mês e também para o 13º.
 */
public class VinculoRemuneracaoMensalPanel extends JPanel implements IGui {

    // Painéis
    private final CellConstraints cc = new CellConstraints();
    /**
     * Stays null until the first getPnlRemuneracoesMensais call, which builds it once; later calls
     * reuse the same panel and the same twelve fields.
     */
    private JPanel pnlRemuneracoesMensais = null;
    private JPanel pnl13Salario = new JPanel();
    private JPanel pnlAdiantamento = new JPanel();
    private JPanel pnlParcelaFinal = new JPanel();

    // Componentes de inserção do código do mês do 13º
    private JTextField txtCodigoAdiantamento = new JTextField();
    private JTextField txtCodigoParcelaFinal = new JTextField();

    // Componentes de exibição da descrição do mês do 13º
    private JTextField txtMesAdiantamento = new JTextField();
    private JTextField txtMesParcelaFinal = new JTextField();

    // Componentes de exibição do Valor e Mês do 13º
    private JLabel lblMesAdiantamento = new JLabel();
    private JLabel lblMesParcelaFinal = new JLabel();
    private JLabel lblValorAdiantamento = new JLabel();
    private JLabel lblValorParcelaFinal = new JLabel();
    private JButton btnAdiantamento = new JButton();
    private JButton btnParcelaFinal = new JButton();
    /**
     * Reassigned to a fresh GridBagConstraints before each add in the constructor, so insets,
     * spans and fills set for one component never leak into the next.
     */
    private GridBagConstraints gbc;
    private JTextPane txtpMensRemuneracoes = new JTextPane();

    // Componentes de inserção do Valor do 13º
    private JFormattedTextField txfValorAdiantamento = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    /**
     * Both 13th-salary value fields use the same monetary formatter factory as the twelve month
     * fields, so doFormatacaoMonetaria treats all fourteen alike.
     */
    private JFormattedTextField txfValorParcelaFinal = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());

    // Componentes de Remuneração Mensal
    private JFormattedTextField[] txfMeses = new JFormattedTextField[12];

    // Business Delegate
    private SalarioMesBC salarioMesBC = Beans.getReference(SalarioMesBC.class);

    /**
     * Computa e retorna o painel de Remuneração Mensal, com um rótulo e um
     * campo de valor para cada mês.
     * 
     * @return {@link JPanel} com os valores mensais e os labels
     *         correspondentes para identificar cada valor.
     */
    private JPanel getPnlRemuneracoesMensais() {
        // The lazy check keeps the grid from being rebuilt. Only the block inside runs once; the
        // help registration below it runs on every call.
        if (pnlRemuneracoesMensais == null) {
            // Aplica o layout no painel Remunerações Mensais
            final FormLayout layout = new FormLayout("r:p, 4dlu, p:g, 4dlu, r:p, 4dlu, p:g", "p, 4dlu");

            // The layout declares seven columns but only columns 1 (labels) and 3 (fields) receive
            // components. It starts with the rows "p, 4dlu", so the first appended row is row 3.
            final PanelBuilder builder = new PanelBuilder(layout);
            builder.setBorder(Ajustes.getTitledBorder("Remunerações Mensais"));

            // A single key handler is shared by all twelve month fields. It calls trataTecla with
            // the same arguments as the two 13th-salary value fields.
            final KeyAdapter keyAdapter = new KeyAdapter() {

                @Override
                public void keyTyped(KeyEvent e) {
                    Ajustes.trataTecla(e, (JTextComponent) e.getSource(), 12, true, true);
                }
            };

            // A single focus handler is shared by all month fields: it selects all the text on
            // entry and reformats the value on exit.
            final FocusAdapter focusAdapter = new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent fe) {
                    UtilTela.doSelectAll(fe);
                }

                @Override
                public void focusLost(FocusEvent fe) {
                    doFormatacaoMonetaria(fe);
                }
            };

            // Constantes.meses must hold at most twelve entries, because txfMeses has twelve
            // slots; a shorter list would leave trailing slots null for getTxfMes and the mapping
            // methods.
            for (int i = 0; i < Constantes.meses.size(); i++) {

                // Each month takes four appended rows and sits on the first of them. For example,
                // i = 0 gives row 3 (rows 3 to 6 appended in this pass) and i = 1 gives row 7, so
                // a row always exists before it is used.
                final int linha = i * 4 + 3;
                final int coluna = 1;
                // coluna is fixed at 1, so this test always passes and the four rows are appended
                // on every pass.
                if (coluna == 1) {
                    builder.appendRow("p");
                    builder.appendRow("2dlu");
                    builder.appendRow("p");
                    builder.appendRow("2dlu");
                }

                final JLabel label = new JLabel(Constantes.meses.get(i));
                final JFormattedTextField field = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
                field.setColumns(13);
                field.setToolTipText(Mensagens.get("tooltip.remuneracaoMensal"));
                field.addKeyListener(keyAdapter);
                field.addFocusListener(focusAdapter);

                builder.add(label, cc.xy(coluna, linha));
                builder.add(field, cc.xy(coluna + 2, linha));

                // The array index is zero-based, so index i holds month i + 1; getTxfMes undoes
                // this offset.
                txfMeses[i] = field;
            }

            pnlRemuneracoesMensais = builder.getPanel();

            // Desabilita o copiar colar
            UtilTela.desabilitarPaste(txfMeses);
        }
        // Runs after the loop has filled txfMeses, because adicionarHelp registers help on that
        // array.
        adicionarHelp();
        return pnlRemuneracoesMensais;
    }

    @Override
    public void adicionarHelp() {
        // Help topics: one for all twelve month fields together, and one each for the advance and
        // the final-payment pairs (code field and value field).
        UtilTela.setHelp(TopicoHelp.REMUNERACOES_MENSAIS, txfMeses);
        UtilTela.setHelp(txtCodigoAdiantamento, TopicoHelp.DECIMO_TERCEIRO__SALARIO_ADIANTAMENTO);
        UtilTela.setHelp(txfValorAdiantamento, TopicoHelp.DECIMO_TERCEIRO__SALARIO_ADIANTAMENTO);
        UtilTela.setHelp(txtCodigoParcelaFinal, TopicoHelp.DECIMO_TERCEIRO_SALARIO_PARCELA_FINAL);
        UtilTela.setHelp(txfValorParcelaFinal, TopicoHelp.DECIMO_TERCEIRO_SALARIO_PARCELA_FINAL);
    }

    /**
     * The panel is built hidden (setVisible(false) below), so the enclosing GuiVinculo has to show
     * it. The guiVinculo argument is not used in the code shown.
     */
    public VinculoRemuneracaoMensalPanel(GuiVinculo guiVinculo) {

        // Desabilitar Copiar Colar
        UtilTela.desabilitarPaste(txfValorAdiantamento,
                                  txfValorParcelaFinal,

                                  txtCodigoAdiantamento,
                                  txtCodigoParcelaFinal,

                                  txtMesAdiantamento,
                                  txtMesParcelaFinal);

        // Propriedades do painel
        setMaximumSize(new Dimension(571, 471));
        // Minimum, maximum and preferred sizes are the same 571 x 471, which gives the panel a
        // fixed size in any layout that honours these hints.
        setMinimumSize(new Dimension(571, 471));
        setPreferredSize(new Dimension(571, 471));

        super.setLayout(new GridBagLayout());
        setVisible(false);

        // Exibe no topo um pequeno texto instrutivo
        txtpMensRemuneracoes.setText(Mensagens.get("remuneracaoMensal.textoExplicativo"));
        txtpMensRemuneracoes.setEditable(false);
        txtpMensRemuneracoes.setFocusable(false);
        txtpMensRemuneracoes.setOpaque(false);
        txtpMensRemuneracoes.setMinimumSize(new Dimension(550, 50));
        txtpMensRemuneracoes.setPreferredSize(new Dimension(550, 50));

        // Texto explicativo é o primeiro a ser adicionado
        gbc = new GridBagConstraints();
        // The explanatory text occupies row 0 across both grid columns, above the month grid and
        // the 13th-salary panel.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipady = 10;
        gbc.weightx = 1.0;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 5, 5, 5);
        super.add(txtpMensRemuneracoes, gbc);

        // Panel Remuneração Mensal
        gbc = new GridBagConstraints();
        // The month grid goes in column 0 of row 1, beside the 13th-salary panel in column 1.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.ipadx = 20;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 5, 5, 5);
        // Calling the getter here builds txfMeses during construction, so getTxfMes and both
        // mapping methods can index it safely afterwards.
        super.add(getPnlRemuneracoesMensais(), gbc);

        // Panel 13º salário
        pnl13Salario.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                                "13° Salário",
                                                                TitledBorder.DEFAULT_JUSTIFICATION,
                                                                TitledBorder.DEFAULT_POSITION,
                                                                new Font("Tahoma", 0, 11),
                                                                new Color(64, 88, 135)));
        pnl13Salario.setOpaque(false);
        pnl13Salario.setPreferredSize(new Dimension(250, 300));
        // Two rows with a column count derived from the children: the advance panel, added first,
        // takes the top row and the final-payment panel takes the bottom row.
        pnl13Salario.setLayout(new GridLayout(2, 0));

        // Panel Adiantamento 13º salário está dentro do Panel 13º salário e é o
        // primeiro a ser adicionado
        pnlAdiantamento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                                   "Adiantamento",
                                                                   TitledBorder.DEFAULT_JUSTIFICATION,
                                                                   TitledBorder.DEFAULT_POSITION,
                                                                   new Font("Tahoma", 0, 11),
                                                                   new Color(64, 88, 135)));
        pnlAdiantamento.setMinimumSize(new Dimension(290, 115));
        pnlAdiantamento.setOpaque(false);
        pnlAdiantamento.setPreferredSize(new Dimension(300, 130));
        pnlAdiantamento.setLayout(new GridBagLayout());

        // Dados do Adiantamento de 13º
        lblMesAdiantamento.setText("Mês");
        // These constraints leave the default relative grid position, so as the first child this
        // label lands in the top-left cell, above the code field.
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 0, 0, 3);
        pnlAdiantamento.add(lblMesAdiantamento, gbc);

        // Two columns, which is enough for a two-digit month code such as "03".
        txtCodigoAdiantamento.setColumns(2);
        txtCodigoAdiantamento.setToolTipText("Informe o mês do pagamento do Adiantamento do 13 sálario.");
        txtCodigoAdiantamento.setMinimumSize(new Dimension(50, 20));
        // On exit the text is turned into a two-digit code plus description, or cleared, by
        // txtCodigoAdiantamentoFocusLost.
        txtCodigoAdiantamento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                UtilTela.doSelectAll(e);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoAdiantamentoFocusLost(evt);
            }
        });
        txtCodigoAdiantamento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // Called with 2 and true, the same arguments used for the final-payment code
                // field.
                Ajustes.trataTecla(e, txtCodigoAdiantamento, 2, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 0, 3, 3);
        pnlAdiantamento.add(txtCodigoAdiantamento, gbc);

        btnAdiantamento.setIcon(Icone.LUPA.getIcon());
        btnAdiantamento.setToolTipText("Caso não saiba o código do mês, clique neste botão.");
        // The button is not focusable, so Tab moves from the code field straight on; the button is
        // reached only by mouse.
        btnAdiantamento.setFocusable(false);
        btnAdiantamento.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdiantamentoActionPerformed(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdiantamento.add(btnAdiantamento, gbc);

        txtMesAdiantamento.setColumns(9);
        // Read-only and skipped by focus: only the focus-lost handlers, the lupa buttons and
        // mapearObjetoTela write this description.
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
        txfValorAdiantamento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                UtilTela.doSelectAll(e);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }
        });
        txfValorAdiantamento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // Same trataTecla arguments as the month fields, so both kinds of value are
                // constrained the same way.
                Ajustes.trataTecla(e, txfValorAdiantamento, 12, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        // The value field spans grid columns 1 and 2, under the button and the description, and
        // stretches horizontally across them.
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlAdiantamento.add(txfValorAdiantamento, gbc);
        // Becomes the first, upper cell of the two-row grid in pnl13Salario.
        pnl13Salario.add(pnlAdiantamento);

        // Panel Parcela Final 13º salário está dentro do Panel 13º salário e é
        // o segundo a ser adicionado
        pnlParcelaFinal.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                                   "Parcela Final",
                                                                   TitledBorder.DEFAULT_JUSTIFICATION,
                                                                   TitledBorder.DEFAULT_POSITION,
                                                                   new Font("Tahoma", 0, 11),
                                                                   new Color(64, 88, 135)));
        pnlParcelaFinal.setMinimumSize(new Dimension(290, 115));
        pnlParcelaFinal.setOpaque(false);
        pnlParcelaFinal.setPreferredSize(new Dimension(300, 130));
        pnlParcelaFinal.setLayout(new GridBagLayout());

        // Dados do Parcela Final de 13º
        lblMesParcelaFinal.setText("Mês");
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 3, 0, 3);
        pnlParcelaFinal.add(lblMesParcelaFinal, gbc);

        txtCodigoParcelaFinal.setColumns(2);
        // The code 99 means a single installment and is accepted as-is by
        // txtCodigoParcelaFinalFocusLost.
        txtCodigoParcelaFinal.setToolTipText("Informe o mês do pagamento da Parcela  Final ou Única (99) do 13 sálario.");
        txtCodigoParcelaFinal.setMinimumSize(new Dimension(50, 20));
        // Only focusLost is handled here, so entering this field does not select its text as the
        // advance code field does.
        txtCodigoParcelaFinal.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodigoParcelaFinalFocusLost(evt);
            }
        });
        txtCodigoParcelaFinal.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                Ajustes.trataTecla(e, txtCodigoParcelaFinal, 2, true);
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
        btnParcelaFinal.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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

            @Override
            public void focusGained(FocusEvent e) {
                UtilTela.doSelectAll(e);
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }
        });
        txfValorParcelaFinal.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                Ajustes.trataTecla(e, txfValorParcelaFinal, 12, true, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlParcelaFinal.add(txfValorParcelaFinal, gbc);
        // Becomes the second, lower cell of pnl13Salario.
        pnl13Salario.add(pnlParcelaFinal);

        // The 13th-salary panel goes in column 1 of the row shared with the month grid. Its
        // weightx of 0.1 lets it take part of the extra horizontal space.
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.1;
        gbc.weighty = 0.5;
        gbc.insets = new Insets(5, 0, 5, 5);
        super.add(pnl13Salario, gbc);

        setBounds(0, 0, -1, -1);
    }

    /**
     * Passes a new, empty SalarioMes to the dialog and reads its id as soon as setVisible returns.
     * A null or non-positive id counts as no selection. For example, id 3 fills the code field
     * with "03" plus the description and moves focus forward; no selection moves focus backward
     * instead.
     */
    private void btnAdiantamentoActionPerformed(java.awt.event.ActionEvent evt) {
        IDominio dominio = new SalarioMes();
        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this),
                              Mensagens.get("titulo.selecaoMesAdiantamento"),
                              (GenericDelegateCrud) salarioMesBC,
                              dominio).setVisible(true);

        // Checking for null first avoids unboxing a null id in the > 0 comparison.
        if (dominio.getId() != null && dominio.getId() > 0) {
            txtCodigoAdiantamento.setText(String.valueOf(FormatadoresComuns.padLeft(dominio.getId().toString(),
                                                                                    2,
                                                                                    "0")));
            txtMesAdiantamento.setText(dominio.getDescricao());
            btnAdiantamento.transferFocus();
        } else {
            btnAdiantamento.transferFocusBackward();
        }
    }

    /**
     * Same flow as the advance button, with a different dialog title. The result goes to the
     * final-payment fields, and zero-padding turns an id such as 9 into "09".
     */
    private void btnParcelaFinalActionPerformed(java.awt.event.ActionEvent evt) {
        IDominio dominio = new SalarioMes();

        new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this),
                              Mensagens.get("titulo.selecaoParcelaFinal"),
                              (GenericDelegateCrud) salarioMesBC,
                              dominio).setVisible(true);
        if (dominio.getId() != null && dominio.getId() > 0) {
            txtCodigoParcelaFinal.setText(String.valueOf(FormatadoresComuns.padLeft(dominio.getId().toString(),
                                                                                    2,
                                                                                    "0")));
            txtMesParcelaFinal.setText(dominio.getDescricao());
            btnParcelaFinal.transferFocus();
        } else {
            btnParcelaFinal.transferFocusBackward();
        }
    }

    /**
     * The event source is cast to JFormattedTextField, so this handler must only be attached to
     * formatted value fields. It adjusts the value with UtilTela.ajustarValorMonetario(txf, 9) and
     * then runs limparCampoTxt with true.
     */
    private void doFormatacaoMonetaria(FocusEvent fe) {
        final JFormattedTextField txf = (JFormattedTextField) fe.getSource();
        UtilTela.ajustarValorMonetario(txf, 9);
        Ajustes.limparCampoTxt(txf, true);
    }

    /**
     * Both fields are cleared before validation, so any code that yields no month description
     * leaves them blank. For example, typing "3" gives "03" plus its description, while a code for
     * which getDescricaoMes returns null leaves both fields empty.
     */
    private void txtCodigoAdiantamentoFocusLost(java.awt.event.FocusEvent evt) {

        Ajustes.limparCampoTxt(txtCodigoAdiantamento, false); // sem
        // vírgulas

        // armazena somente os números do campo
        final String codigo = FormatadoresComuns.somenteNumeros(txtCodigoAdiantamento.getText());

        txtCodigoAdiantamento.setText("");
        txtMesAdiantamento.setText("");

        // se recebeu algum número, tenta exibir o mês correspondente
        if (codigo != null && codigo.length() != 0) {
            // a conversão nunca lançará exceção devido à trava no teclado

            final String descricao = Util.getDescricaoMes(Integer.parseInt(codigo));

            // A null description means the number is not a recognized month code, so the fields
            // stay as cleared above.
            if (descricao != null) {
                txtCodigoAdiantamento.setText(FormatadoresComuns.padLeft(codigo, 2, "0"));
                txtMesAdiantamento.setText(descricao);
            }
        }
    }

    /**
     * Same flow as the advance code, except that "99" is kept as typed and its description field
     * stays empty without calling getDescricaoMes. Any other number, such as "7", becomes "07"
     * with its description, or is cleared if getDescricaoMes returns null.
     */
    private void txtCodigoParcelaFinalFocusLost(java.awt.event.FocusEvent evt) {

        Ajustes.limparCampoTxt(txtCodigoParcelaFinal, false); // sem
        // vírgulas

        final String codigo = FormatadoresComuns.somenteNumeros(txtCodigoParcelaFinal.getText());

        txtCodigoParcelaFinal.setText("");
        txtMesParcelaFinal.setText("");

        // se recebeu algum número, tenta exibir o mês correspondente
        if (codigo != null && codigo.length() != 0) {
            // verifica se é parcela única (99)
            if (codigo.equals("99")) {
                txtCodigoParcelaFinal.setText(codigo);
            } else {
                final String descricao = Util.getDescricaoMes(Integer.parseInt(codigo));

                if (descricao != null) {
                    txtCodigoParcelaFinal.setText(FormatadoresComuns.padLeft(codigo, 2, "0"));
                    txtMesParcelaFinal.setText(descricao);
                }
            }
        }
    }

    /**
     * indiceMes is one-based: 1 returns txfMeses[0] and 12 returns txfMeses[11]. A value of 0 or
     * 13 throws ArrayIndexOutOfBoundsException.
     */
    public JFormattedTextField getTxfMes(int indiceMes) {
        return txfMeses[indiceMes - 1];
    }

    @Override
    public void mapearObjetoTela(Object contexto, Object objeto) {
        // objeto must be a Vinculo, or the cast throws ClassCastException; contexto is not used.
        // Each remuneration goes through Util.converteNumero before being set as the field value.
        Vinculo vinculo = (Vinculo) objeto;

        for (int i = 1; i <= 12; i++) {
            getTxfMes(i).setValue(Util.converteNumero(vinculo.getRemuneracao(i)));
        }

        // Dados do Adiantamento de 13º
        txtCodigoAdiantamento.setText(vinculo.getMesAdiantamento13Salario());

        // A null or empty stored month leaves the description blank. Otherwise the stored code is
        // parsed as an integer, so it must contain digits only. It is shown verbatim and not
        // zero-padded as the focus-lost path does.
        if (vinculo.getMesAdiantamento13Salario() == null || vinculo.getMesAdiantamento13Salario().isEmpty()) {
            txtMesAdiantamento.setText("");
        } else {
            txtMesAdiantamento.setText(Util.getDescricaoMes(Integer.parseInt(vinculo.getMesAdiantamento13Salario())));
        }

        txfValorAdiantamento.setValue(Util.converteNumero(vinculo.getValorAdiantamento13Salario()));

        // Dados da Parcela Final de 13º
        txtCodigoParcelaFinal.setText(vinculo.getMesParcelaFinal13Salario());

        // Unlike the focus-lost handler, this path does not treat "99" specially; the description
        // shown for it is whatever Util.getDescricaoMes returns for 99.
        if (vinculo.getMesParcelaFinal13Salario() == null || vinculo.getMesParcelaFinal13Salario().isEmpty()) {
            txtMesParcelaFinal.setText("");
        } else {
            txtMesParcelaFinal.setText(Util.getDescricaoMes(Integer.parseInt(vinculo.getMesParcelaFinal13Salario())));
        }

        txfValorParcelaFinal.setValue(Util.converteNumero(vinculo.getValorParcelaFinal13Salario()));

    }

    @Override
    public void mapearTelaObjeto(Object contexto, Object objeto) {
        // The reverse of mapearObjetoTela. Each field's current value is cast to Number and
        // converted with Util.converteString, and the month codes are written as raw text, so an
        // empty field stores an empty string and "99" is stored as is.
        Vinculo vinculo = (Vinculo) objeto;

        for (int i = 0; i < 12; i++) {
            // The loop index is zero-based against the array, so txfMeses[0] goes to remuneration
            // 1 and txfMeses[11] goes to remuneration 12.
            vinculo.setRemuneracao(i + 1, Util.converteString((Number) txfMeses[i].getValue()));
        }

        // Dados do Adiantamento de 13º
        vinculo.setMesAdiantamento13Salario(txtCodigoAdiantamento.getText());
        vinculo.setValorAdiantamento13Salario(Util.converteString(((Number) txfValorAdiantamento.getValue())));

        // Dados da Parcela Final de 13º
        vinculo.setMesParcelaFinal13Salario(txtCodigoParcelaFinal.getText());
        vinculo.setValorParcelaFinal13Salario(Util.converteString(((Number) txfValorParcelaFinal.getValue())));
    }
}

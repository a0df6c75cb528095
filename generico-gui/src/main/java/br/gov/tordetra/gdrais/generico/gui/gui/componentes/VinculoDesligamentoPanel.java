/*
 * Builds a Swing panel for an employee's Desligamento data. It has an upper box with the code, a
 * read-only description, a day/month and an indemnified-notice amount, and a lower box of amounts
 * paid at termination, with month counts for three of them. The constructor lays out and wires
 * every field, and its key, focus and button listeners then enable, disable and zero fields
 * according to the entered code, two fixed code sets and Config.ANO_BASE. mapearObjetoTela copies
 * a Vinculo into the fields and ends by replaying the code's focus-loss logic with a null event.
 * mapearTelaObjeto copies the fields back as strings. Descriptions come from the injected
 * DesligamentoBC, either by loading the typed code or through a selection dialog.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.DesligamentoBC;
import br.gov.tordetra.gdrais.generico.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.generico.domain.Desligamento;
import br.gov.tordetra.gdrais.generico.domain.IDominio;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiSelecaoDominio;
import br.gov.tordetra.gdrais.generico.gui.gui.GuiVinculo;
import br.gov.tordetra.gdrais.generico.gui.gui.IGui;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.Util;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Panel que exibe as informações sobre dados de Desligamento do Empregado
 *
 */
public class VinculoDesligamentoPanel extends JPanel implements IGui {

    /**
     * Codes whose selection disables and clears the day/month and every paid amount. The set is
     * queried with contains on an int, so in verificarCodigoDesligamento the text "071" is first
     * parsed to 71 and then matches.
     */
    private final Set<Integer> COD_APOSENTADORIA_SEM_RESCISAO = new HashSet<>(Arrays.asList(0, 71, 78, 80));
    /**
     * Codes for which the indemnified-notice field is enabled. On a real focus loss of the code
     * field, one of these codes also brings up a yes/no confirmation about the notice before the
     * lookup runs.
     */
    private final Set<Integer> COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO = new HashSet<>(Arrays.asList(11, 21));

    private JButton btnDesligamento = new JButton();
    /**
     * Replaced by a new GridBagConstraints before each add. GridBagLayout copies the constraints
     * when a component is added, so reusing the field cannot carry one component's settings over
     * to the next.
     */
    private GridBagConstraints gbc;
    private JLabel jLabel10 = new JLabel();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JLabel lblAnoBaseDesligamento = new JLabel();
    private JLabel lblAnoDesligamento = new JLabel();
    private JLabel lblAvisoPrevioDesligamento = new JLabel();
    private JLabel lblCodigoDesligamento = new JLabel();
    private JLabel lblDataDesligamento = new JLabel();
    private JLabel lblDescricaoDesligamento = new JLabel();
    private JPanel pnlDesligamento = new JPanel();
    private JPanel pnlDesligamentoDataAviso = new JPanel();
    /**
     * Enabled and disabled as a whole through UtilTela.habilitarComponentes. The code paths switch
     * it off for codes in COD_APOSENTADORIA_SEM_RESCISAO and whenever Config.ANO_BASE is below
     * anoInicialVerbasPagas.
     */
    private JPanel pnlVerbasPagas = new JPanel();
    /**
     * This field and the five amount fields share the monetary formatter, doSelectAll on focus
     * gain and doFormatacaoMonetaria on focus loss. Their values are read back as Number in
     * mapearTelaObjeto.
     */
    private JFormattedTextField txfAvisoPrevioDesligamento = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfBancoHoras = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    /**
     * Day/month field under a mask. txfDataDesligamentoFocusLost keeps only four-character
     * entries, and the value written to the Vinculo is limited to four characters.
     */
    private JFormattedTextField txfDataDesligamento = new JFormattedTextField(UtilTela.getMascaraDiaMes());
    private JFormattedTextField txfDissidio = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfFeriasIndenizadas = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfGratificacoes = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfMultasRescisorias = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    /**
     * The only typed field that drives the enabling rules. Its focus-loss handler looks the code
     * up and reconfigures both boxes.
     */
    private JTextField txtCodigoDesligamento = new JTextField();
    private JTextField txtDescricaoDesligamento = new JTextField();
    /**
     * Month counts stay plain text: they are copied to and from the Vinculo without conversion,
     * unlike the amount fields.
     */
    private JTextField txtQtdCompetenciaBancoHoras = new JTextField();
    private JTextField txtQtdCompetenciaDissidio = new JTextField();
    private JTextField txtQtdCompetenciaGratificacoes = new JTextField();
    /**
     * Obtained once from the framework's Beans.getReference when the panel is built. It serves
     * both as the loader for a typed code and as the data source handed to the selection dialog.
     */
    private DesligamentoBC desligamentoBC = (DesligamentoBC) Beans.getReference(DesligamentoBC.class);
    /**
     * Base-year threshold compared with Config.ANO_BASE after every code change. With ANO_BASE
     * 2004, 2004 < 2005, so the paid-amounts box is disabled and cleared. With 2005 the box keeps
     * whatever the code rules chose.
     */
    private int anoInicialVerbasPagas = 2005;

    /**
     * Cria uma nova instância de VinculoDesligamentoPanel
     */
    public VinculoDesligamentoPanel(GuiVinculo vinculo) {
        // Can run first because all twelve text fields are already built by their field
        // initializers, which run before the constructor body.
        UtilTela.desabilitarPaste(txfAvisoPrevioDesligamento, txfBancoHoras, txfDataDesligamento, txfDissidio,
                txfFeriasIndenizadas, txfGratificacoes, txfMultasRescisorias,
                txtCodigoDesligamento, txtDescricaoDesligamento, txtQtdCompetenciaBancoHoras,
                txtQtdCompetenciaDissidio, txtQtdCompetenciaGratificacoes);

        // Minimum, preferred and maximum are all 571 by 471, so a layout manager that honours
        // these sizes keeps the panel at that size.
        setMaximumSize(new Dimension(571, 471));
        setMinimumSize(new Dimension(571, 471));
        setPreferredSize(new Dimension(571, 471));
        setLayout(new GridBagLayout());
        // Starts hidden. Nothing in this class makes it visible.
        setVisible(false);

        // Upper box. It goes into row 0 of this panel at the end of its block and shares spare
        // space with the lower box through equal 0.5 weights.
        pnlDesligamento.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Desligamento/Movimentação/Aposentadoria", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(64, 88, 135))); // NOI18N
        pnlDesligamento.setMinimumSize(new Dimension(489, 109));
        pnlDesligamento.setOpaque(false);
        pnlDesligamento.setPreferredSize(new Dimension(600, 130));
        pnlDesligamento.setLayout(new GridBagLayout());

        // Upper box grid. Column 0 holds the code (rows 0–1) and day/month (rows 2–3), column 1
        // the lookup button and the year label, and column 2 the description and notice amount.
        // Labels sit on even rows above their fields on odd rows.
        lblCodigoDesligamento.setText("Código");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlDesligamento.add(lblCodigoDesligamento, gbc);

        lblDataDesligamento.setText("Dia/Mês");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblDataDesligamento, gbc);

        txfDataDesligamento.setColumns(4);
        txfDataDesligamento.setHorizontalAlignment(SwingConstants.RIGHT);
        txfDataDesligamento.setToolTipText("Informe o dia e o mês do desligamento do Empregado.");
        txfDataDesligamento.setMinimumSize(new Dimension(61, 21)); // NOI18N
        // Every typed key goes to Ajustes.trataTecla with this field. The day/month passes 4, the
        // code and month counts pass 2, and the amount fields pass 8, or 12 for the notice, plus a
        // second true flag.
        txfDataDesligamento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfDataDesligamento, 4, true);
            }
        });

        // Focus loss validates the day/month and may enable the paid-amounts box; see
        // txfDataDesligamentoFocusLost.
        txfDataDesligamento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                txfDataDesligamentoFocusLost(evt);
            }

        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 0);
        pnlDesligamento.add(txfDataDesligamento, gbc);

        lblAvisoPrevioDesligamento.setText("Aviso Prévio Indenizado (R$)");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblAvisoPrevioDesligamento, gbc);

        txfAvisoPrevioDesligamento.setToolTipText("Informe o valor do Aviso Prévio recebido pelo Empregado.");
        txfAvisoPrevioDesligamento.setMaximumSize(new Dimension(149, 21));
        txfAvisoPrevioDesligamento.setMinimumSize(new Dimension(149, 21));
        txfAvisoPrevioDesligamento.setPreferredSize(new Dimension(149, 21));
        // Same focus pair as the other five amount fields: select all on entry, and the shared
        // doFormatacaoMonetaria on exit, which finds this field through the event source.
        txfAvisoPrevioDesligamento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfAvisoPrevioDesligamento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfAvisoPrevioDesligamento, 12, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 0);
        pnlDesligamento.add(txfAvisoPrevioDesligamento, gbc);

        txtCodigoDesligamento.setColumns(2);
        txtCodigoDesligamento.setToolTipText("Informe o código de Desligamento/Movimentação/Aposentadoria do Empregado.");
        txtCodigoDesligamento.setMinimumSize(new Dimension(22, 21)); // NOI18N
        // Leaving the code field runs the complete lookup and enabling sequence in
        // txtCodigoDesligamentoFocusLost, including the notice confirmation for codes in
        // COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.
        txtCodigoDesligamento.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtCodigoDesligamentoFocusLost(evt);
            }

        });

        txtCodigoDesligamento.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtCodigoDesligamento, 2, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 0, 0);
        pnlDesligamento.add(txtCodigoDesligamento, gbc);

        btnDesligamento.setIcon(Icone.LUPA.getIcon());
        btnDesligamento.setToolTipText("Caso não saiba o código de Desligamento/Movimentação/Aposentadoria, clique neste botão.");
        // Because the button cannot take focus, clicking it does not make the code field lose
        // focus. The click therefore runs only btnDesligamentoActionPerformed, which applies its
        // own version of the enabling rules.
        btnDesligamento.setFocusable(false);
        btnDesligamento.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDesligamentoActionPerformed(evt);
            }

        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 3, 0, 0);
        pnlDesligamento.add(btnDesligamento, gbc);

        lblDescricaoDesligamento.setText("Descrição");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlDesligamento.add(lblDescricaoDesligamento, gbc);

        // Read-only and skipped by focus traversal, since it is only filled from a loaded
        // Desligamento or from the dialog. weightx 1.0 gives it the box's spare width.
        txtDescricaoDesligamento.setEditable(false);
        txtDescricaoDesligamento.setFocusable(false);
        txtDescricaoDesligamento.setMinimumSize(new Dimension(200, 21));
        txtDescricaoDesligamento.setPreferredSize(new Dimension(200, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 3, 0, 0);
        pnlDesligamento.add(txtDescricaoDesligamento, gbc);

        pnlDesligamentoDataAviso.setOpaque(false);
        pnlDesligamentoDataAviso.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlDesligamento.add(pnlDesligamentoDataAviso, gbc);

        lblAnoDesligamento.setText("Ano");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblAnoDesligamento, gbc);

        // Shows a slash and the GuiVinculo's reference year next to the day/month. The year is
        // read once here, so the label keeps the value from construction time.
        lblAnoBaseDesligamento.setText("/" + vinculo.getAnoReferencia());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 0, 0);
        pnlDesligamento.add(lblAnoBaseDesligamento, gbc);
        // The upper box fills row 0 of this panel in both directions. The lower box is added to
        // row 1 with the same weights, so the two grow evenly.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        add(pnlDesligamento, gbc);

        // Lower box grid. Labels are in column 0, rows 1–5. Values go in column 1 under "Valor
        // Total" and month counts in column 2 under "Qtde Meses". Only rows 3–5 (Banco de Horas,
        // Reajuste Coletivo, Gratificações) have a count field.
        pnlVerbasPagas.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Verbas Pagas na Rescisão", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(64, 88, 135))); // NOI18N
        pnlVerbasPagas.setMinimumSize(new Dimension(550, 205));
        pnlVerbasPagas.setOpaque(false);
        pnlVerbasPagas.setPreferredSize(new Dimension(550, 205));
        pnlVerbasPagas.setLayout(new GridBagLayout());

        jLabel5.setText("Férias Indenizadas");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel5, gbc);

        jLabel6.setText("Multas Rescisórias do FGTS");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel6, gbc);

        jLabel10.setText("Banco de Horas");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel10, gbc);

        jLabel11.setText("Reajuste Coletivo");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel11, gbc);

        jLabel12.setText("Gratificações");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel12, gbc);

        jLabel13.setText("Valor Total");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(jLabel13, gbc);

        jLabel14.setText("Qtde Meses");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(jLabel14, gbc);

        // The three month-count fields only filter keystrokes. They have no focus handler and no
        // formatting, and their text is saved exactly as typed.
        txtQtdCompetenciaBancoHoras.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaBancoHoras.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaBancoHoras, 2, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaBancoHoras, gbc);

        txtQtdCompetenciaDissidio.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaDissidio.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaDissidio, 2, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaDissidio, gbc);

        txtQtdCompetenciaGratificacoes.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaGratificacoes.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaGratificacoes, 2, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaGratificacoes, gbc);

        // The 6-pixel size is only a floor. HORIZONTAL fill stretches the field to the width of
        // column 1, which the ipadx-padded fields below set.
        txfFeriasIndenizadas.setToolTipText("Informe o valor total das férias pagas na rescisão, incluindo o adicional constitucional.");
        txfFeriasIndenizadas.setMinimumSize(new Dimension(6, 21));
        txfFeriasIndenizadas.setPreferredSize(new Dimension(6, 21));
        txfFeriasIndenizadas.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfFeriasIndenizadas.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfFeriasIndenizadas, 8, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfFeriasIndenizadas, gbc);

        txfMultasRescisorias.setToolTipText("Informe a multa de 40% sobre o saldo do FGTS depositado pela empresa.");
        txfMultasRescisorias.setMaximumSize(new Dimension(149, 21));
        txfMultasRescisorias.setMinimumSize(new Dimension(149, 21));
        txfMultasRescisorias.setPreferredSize(new Dimension(149, 21));
        txfMultasRescisorias.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfMultasRescisorias.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfMultasRescisorias, 8, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // ipadx makes the field at least its minimum width plus 150 pixels, so the 149-pixel
        // minimum becomes 299. That widens column 1 for every field that fills it.
        gbc.ipadx = 150;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfMultasRescisorias, gbc);

        txfBancoHoras.setToolTipText("Informe o valor total das horas-extras pagas na rescisão contratual.");
        txfBancoHoras.setMaximumSize(new Dimension(149, 21));
        txfBancoHoras.setMinimumSize(new Dimension(149, 21));
        txfBancoHoras.setPreferredSize(new Dimension(149, 21));
        txfBancoHoras.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfBancoHoras.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfBancoHoras, 8, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfBancoHoras, gbc);

        txfDissidio.setToolTipText("Informe o valor total do acréscimo salarial pago na rescisão contratual, em reais com centavos.");
        txfDissidio.setMaximumSize(new Dimension(149, 21));
        txfDissidio.setMinimumSize(new Dimension(149, 21));
        txfDissidio.setPreferredSize(new Dimension(149, 21));
        txfDissidio.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfDissidio.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfDissidio, 8, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfDissidio, gbc);

        txfGratificacoes.setToolTipText("Informe o valor total das gratificações pagas na rescisão contratual.");
        txfGratificacoes.setMaximumSize(new Dimension(149, 21));
        txfGratificacoes.setMinimumSize(new Dimension(149, 21));
        txfGratificacoes.setPreferredSize(new Dimension(149, 21));
        txfGratificacoes.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                UtilTela.doSelectAll(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                doFormatacaoMonetaria(evt);
            }

        });

        txfGratificacoes.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfGratificacoes, 8, true, true);
            }
        });

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfGratificacoes, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        add(pnlVerbasPagas, gbc);

        setBounds(0, 0, 650, -1);
        adicionarHelp();
    }

    /**
     * Accepts the day/month only when FormatadoresComuns.somenteNumeros of the text has exactly
     * four characters. It then commits the edit, warns that termination amounts go in the
     * paid-amounts box and enables that box. Any other length, including an empty or null text,
     * resets the value to an empty string. If commitEdit throws ParseException, the catch leaves
     * the text uncommitted, shows no warning and leaves the box unchanged.
     */
    protected void txfDataDesligamentoFocusLost(FocusEvent evt) {
        if (txfDataDesligamento.getText() != null && FormatadoresComuns.somenteNumeros(txfDataDesligamento.getText()).length() != 0) {
            if (FormatadoresComuns.somenteNumeros(txfDataDesligamento.getText()).length() == 4) {
                try {
                    // Committing first means the warning and the enabling only happen after the
                    // formatter has accepted the text.
                    txfDataDesligamento.commitEdit();
                    UtilTela.exibirMensagemAviso("Para empregados com desligamento no ano-base, informar os valores rescisórios " +
                                                "no campo Verbas Pagas na Rescisão, se houver.");
                    UtilTela.habilitarComponentes(pnlVerbasPagas, true);
                } catch (ParseException ex) {
                }
            } else {
                txfDataDesligamento.setValue("");
            }
        } else {
            txfDataDesligamento.setValue("");
        }
    }

    /**
     * Code and day/month share one help topic, the notice field has its own, and all eight
     * paid-amount fields share VERBAS_PAGAS_NA_RESCISAO. The map is built with an anonymous
     * HashMap subclass that is filled in its instance initializer.
     */
    @Override
    public void adicionarHelp() {
        UtilTela.setHelp(new HashMap<Component, TopicoHelp>() {

            {
                put(txtCodigoDesligamento, TopicoHelp.CODIGO_E_DESCRICAO_E_DATA_DE_DESLIGAMENTO_VACANCIA_OU_TRANSFERENCIA_MOVIMENTACAO);
                put(txfDataDesligamento, TopicoHelp.CODIGO_E_DESCRICAO_E_DATA_DE_DESLIGAMENTO_VACANCIA_OU_TRANSFERENCIA_MOVIMENTACAO);
                put(txfAvisoPrevioDesligamento, TopicoHelp.AVISO_PREVIO_INDENIZADO);
            }
        });
        UtilTela.setHelp(TopicoHelp.VERBAS_PAGAS_NA_RESCISAO, new Component[]{
                    txfFeriasIndenizadas, txfMultasRescisorias, txfBancoHoras, txfDissidio, txfGratificacoes,
                    txtQtdCompetenciaBancoHoras, txtQtdCompetenciaDissidio, txtQtdCompetenciaGratificacoes});
    }

    /**
     * Abre a seleção do tipo de Desligamento/Movimentação/Aposentadoria e
     * ajusta os campos conforme o código escolhido
     *
     * @param evt
     *            evento
     */
    private void btnDesligamentoActionPerformed(ActionEvent evt) {
        // A new Desligamento is handed to the dialog and read back afterwards, so the selection
        // arrives through this object and not through a return value.
        IDominio dominio = new Desligamento();
        // The owner is the root of this panel cast to JFrame. The panel must sit inside a JFrame
        // when the button is clicked, or the cast throws ClassCastException.
        GuiSelecaoDominio dialogo = new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this),
                Mensagens.get("titulo.selecaoTipoDesligamento"), (GenericDelegateCrud) desligamentoBC, dominio);
        dialogo.setVisible(true);

        // dominio is read as soon as setVisible returns, so this relies on the dialog having
        // written the chosen id and description into it by then. A null or non-positive id leaves
        // every field unchanged.
        if (dominio.getId() != null && dominio.getId() > 0) {
            txtCodigoDesligamento.setText(Integer.toString(dominio.getId()));
            txtDescricaoDesligamento.setText(dominio.getDescricao());
            txtDescricaoDesligamento.setCaretPosition(0);

            // A null description gets the same handling as a code in
            // COD_APOSENTADORIA_SEM_RESCISAO. For example, choosing 71 clears and disables the
            // day/month, the notice and all paid amounts, while choosing 11 with a description
            // enables them. Unlike the focus-loss path, no confirmation is shown and focus is not
            // moved.
            if ((dominio.getDescricao() != null) && (!COD_APOSENTADORIA_SEM_RESCISAO.contains(dominio.getId()))) {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, true);
                UtilTela.habilitarComponentes(pnlVerbasPagas, true);
                txfDataDesligamento.setEnabled(true);
                lblDataDesligamento.setEnabled(true);
            } else {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
                UtilTela.habilitarComponentes(pnlVerbasPagas, false);
                txfDataDesligamento.setValue("");
                txfFeriasIndenizadas.setValue(0);
                txfMultasRescisorias.setValue(0);
                txfBancoHoras.setValue(0);
                txfDissidio.setValue(0);
                txfGratificacoes.setValue(0);
                txtQtdCompetenciaBancoHoras.setText("");
                txtQtdCompetenciaDissidio.setText("");
                txtQtdCompetenciaGratificacoes.setText("");
                UtilTela.habilitarComponentes(txfDataDesligamento, false);
                UtilTela.habilitarComponentes(lblDataDesligamento, false);
                txfAvisoPrevioDesligamento.setValue(0);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            }

            // Acertos caso o código de Desligamento/Movimentação/Aposentadoria
            // não seja 11 ou 21 o campo deve ser desabilitado.
            if (!COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.contains(dominio.getId())) {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            }

            // Anos-base anteriores ao inicial não possuem verbas pagas na rescisão
            if (Config.ANO_BASE < this.anoInicialVerbasPagas) {
                // This check runs after both code branches, so for early base years it overrides
                // any enabling of the paid-amounts box done above.
                UtilTela.habilitarComponentes(pnlVerbasPagas, false);
                txfFeriasIndenizadas.setValue(0);
                txfMultasRescisorias.setValue(0);
                txfBancoHoras.setValue(0);
                txfDissidio.setValue(0);
                txfGratificacoes.setValue(0);
                txtQtdCompetenciaBancoHoras.setText("");
                txtQtdCompetenciaDissidio.setText("");
                txtQtdCompetenciaGratificacoes.setText("");
            }
        }
    }

    /**
     * Formatação do tipo de valor monetário informado
     *
     * @param evt
     */
    private void doFormatacaoMonetaria(FocusEvent evt) {
        // The cast holds because all six places that attach this handler in the constructor attach
        // it to JFormattedTextFields. The value is adjusted with 8 first and the text tidied
        // afterwards, so the tidying works on the adjusted value.
        JFormattedTextField formattedTextField = (JFormattedTextField) evt.getSource();
        UtilTela.ajustarValorMonetario(formattedTextField, 8);
        Ajustes.limparCampoTxt(formattedTextField, true);
    }

    /**
     * Método que responde à perda de foco no campo txtCodigoDesligamento
     *
     * @param evt
     */
    private void txtCodigoDesligamentoFocusLost(FocusEvent evt) {
        // Runs on a real focus loss and, with a null event, at the end of mapearObjetoTela. It
        // tidies the code text and clears the description, may ask about the notice, then loads
        // the code through desligamentoBC. The enabling steps come in a fixed order: notice off,
        // the retirement-set branch, notice back on for its own set, and the base-year rule last,
        // so each later step can override an earlier one.
        Ajustes.limparCampoTxt(txtCodigoDesligamento, false);
        String nomeMetodo = null;
        txtDescricaoDesligamento.setText("");

        if (ValidacoesComuns.isNumerico(txtCodigoDesligamento.getText())) {
            // A null event marks the programmatic replay from mapearObjetoTela. Skipping the
            // confirmation means loading a stored record never opens a dialog.
            if (evt != null) {
                if (COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.contains(Integer.parseInt(txtCodigoDesligamento.getText()))) {
                    // Yes moves focus to the notice amount so it can be typed. No sets it to 0 and
                    // tidies its text. For example, typing "21" and answering no leaves the notice
                    // at 0.
                    if (UtilTela.exibirMensagemConfirmacao("Para empregados com desligamento no ano-base, informar os valores rescisórios " +
                                                           "no quadro Verbas Pagas na Rescisão, se houver. \n"
                                                           + "O aviso prévio foi indenizado?")) {
                        UtilTela.selecionaFoco(txfAvisoPrevioDesligamento);
                    } else {
                        txfAvisoPrevioDesligamento.setValue(0);
                        Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
                    }
                }
            }
        }

        Desligamento desligamento = null;
        // An empty code skips the lookup, so desligamento stays null and the final else branch
        // runs.
        if (!txtCodigoDesligamento.getText().isEmpty()) {
            desligamento = (Desligamento) this.desligamentoBC.load(Integer.parseInt(txtCodigoDesligamento.getText()));
        }
        if (desligamento != null) {
            txtDescricaoDesligamento.setText(desligamento.getDescricao());
            txtDescricaoDesligamento.setCaretPosition(0);
            // The notice is disabled before the branches so that only the
            // COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO check below can turn it back on.
            UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
            UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);

            // Codes in this set zero every amount and the notice, empty the day/month and disable
            // all of them, so no termination values remain for these codes.
            if (COD_APOSENTADORIA_SEM_RESCISAO.contains(desligamento.getId())) {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
                UtilTela.habilitarComponentes(pnlVerbasPagas, false);
                txfDataDesligamento.setValue("");
                txfFeriasIndenizadas.setValue(0);
                txfMultasRescisorias.setValue(0);
                txfBancoHoras.setValue(0);
                txfDissidio.setValue(0);
                txfGratificacoes.setValue(0);
                txtQtdCompetenciaBancoHoras.setText("");
                txtQtdCompetenciaDissidio.setText("");
                txtQtdCompetenciaGratificacoes.setText("");
                UtilTela.habilitarComponentes(txfDataDesligamento, false);
                UtilTela.habilitarComponentes(lblDataDesligamento, false);
                txfAvisoPrevioDesligamento.setValue(0);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            } else {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, true);
                UtilTela.habilitarComponentes(pnlVerbasPagas, true);
                txfDataDesligamento.setEnabled(true);
                lblDataDesligamento.setEnabled(true);
                // After the fields are enabled, focus goes to the day/month so entry continues
                // with the date.
                txfDataDesligamento.requestFocusInWindow();
            }

            // Aviso prévio indenizado só é habilitado para os códigos 11 e 21
            if (COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.contains(desligamento.getId())) {
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, true);
            } else {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            }

            // Anos-base anteriores ao inicial não possuem verbas pagas na rescisão
            if (Config.ANO_BASE < this.anoInicialVerbasPagas) {
                // Placed after the code-dependent steps so that, for base years below
                // anoInicialVerbasPagas, the paid amounts end up zeroed and disabled whatever the
                // code is.
                UtilTela.habilitarComponentes(pnlVerbasPagas, false);
                txfFeriasIndenizadas.setValue(0);
                txfMultasRescisorias.setValue(0);
                txfBancoHoras.setValue(0);
                txfDissidio.setValue(0);
                txfGratificacoes.setValue(0);
                txtQtdCompetenciaBancoHoras.setText("");
                txtQtdCompetenciaDissidio.setText("");
                txtQtdCompetenciaGratificacoes.setText("");
            }
        } else {
            // When no code was entered or the code did not load, the description stays empty, the
            // paid-amounts box and the day/month are enabled, and focus moves to the day/month.
            UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
            UtilTela.habilitarComponentes(pnlVerbasPagas, true);
            txfDataDesligamento.setEnabled(true);
            lblDataDesligamento.setEnabled(true);
            txfDataDesligamento.requestFocusInWindow();
        }
    }

    /**
     * Método interno para verificar o valor do Desligamento/Movimentação/Aposentadoria
     *
     * @param valor
     */
    private void verificarCodigoDesligamento(String valor) {
        // The paid-amounts box starts disabled, and only a parsable code outside
        // COD_APOSENTADORIA_SEM_RESCISAO turns it back on. A null or empty value disables
        // pnlDesligamentoDataAviso. A non-numeric value makes parseInt throw
        // NumberFormatException, which the outer catch absorbs, leaving the box disabled.
        UtilTela.habilitarComponentes(pnlVerbasPagas, false);
        try {
            if ((valor != null) && (!valor.isEmpty())) {
                int codigo = Integer.parseInt(valor);

                if (COD_APOSENTADORIA_SEM_RESCISAO.contains(codigo)) {
                    UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
                    // For codes in the retirement set, the day/month is emptied and the notice set
                    // to Util.converteNumero("0"). Both are then committed, with any
                    // ParseException ignored.
                    txfDataDesligamento.setValue("");

                    txfAvisoPrevioDesligamento.setValue(Util.converteNumero("0"));
                    try {
                        txfDataDesligamento.commitEdit();
                        txfAvisoPrevioDesligamento.commitEdit();
                    } catch (ParseException ex) {
                    }
                } else {
                    if (COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.contains(codigo)) {
                        // For codes in COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO, the notice
                        // field ends up disabled at this point. The closing
                        // txtCodigoDesligamentoFocusLost call in mapearObjetoTela enables it
                        // again.
                        UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                    }
                    UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, true);
                    UtilTela.habilitarComponentes(pnlVerbasPagas, true);
                }
            } else {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
            }
        } catch (NumberFormatException excecaoFormatacao) {
        }
    }

    @Override
    public void mapearObjetoTela(Object telaVinculo, Object objetoVinculo) {
        // objetoVinculo must be a Vinculo or the cast throws ClassCastException.
        Vinculo vinculo = (Vinculo) objetoVinculo;

        txtCodigoDesligamento.setText(vinculo.getCodigoDesligamento());
        // A stored date longer than four characters is cut to its first four, so a six-character
        // value keeps characters 0 to 3. getDataDesligamento must not return null, since length()
        // is called on it.
        txfDataDesligamento.setValue(vinculo.getDataDesligamento().length() > 4 ? vinculo.getDataDesligamento().substring(0, 4)
                                     : vinculo.getDataDesligamento());
        // The day/month is enabled only when a date is stored. An empty date leaves its enabled
        // state as it was.
        if (!vinculo.getDataDesligamento().isEmpty()) {
            UtilTela.habilitarComponentes(txfDataDesligamento, true);
            UtilTela.habilitarComponentes(lblDataDesligamento, true);
        }
        txfAvisoPrevioDesligamento.setValue(Util.converteNumero(vinculo.getAvisoPrevioIndenizado()));

        // The code is checked for being numeric and non-empty before parseInt, so an empty or
        // non-numeric code simply skips this enabling.
        if (ValidacoesComuns.isNumerico(txtCodigoDesligamento.getText()) && ((!txtCodigoDesligamento.getText().isEmpty())
                                                                             && (COD_DESLIGAMENTO_COM_AVISO_PREVIO_INDENIZADO.contains(Integer.parseInt(txtCodigoDesligamento.getText()))))) {
            txfAvisoPrevioDesligamento.setEnabled(true);
            lblAvisoPrevioDesligamento.setEnabled(true);
        }

        // This runs before the amounts are loaded, and for retirement codes it overwrites the
        // notice loaded above with zero.
        verificarCodigoDesligamento(vinculo.getCodigoDesligamento());

        // Stored amounts and counts are loaded even when the box has just been disabled. The
        // replay on the last line may zero them again.
        txfFeriasIndenizadas.setValue(Util.converteNumero(vinculo.getValorFeriasIndenizadas()));
        txfMultasRescisorias.setValue(Util.converteNumero(vinculo.getValorMultaRescisao()));
        txfBancoHoras.setValue(Util.converteNumero(vinculo.getValorBancoHoras()));
        txtQtdCompetenciaBancoHoras.setText(vinculo.getMesesBancoHoras());
        txfDissidio.setValue(Util.converteNumero(vinculo.getValorDissidioColetivo()));
        txtQtdCompetenciaDissidio.setText(vinculo.getMesesDissidioColetivo());
        txfGratificacoes.setValue(Util.converteNumero(vinculo.getValorGratificacoes()));
        txtQtdCompetenciaGratificacoes.setText(vinculo.getMesesGratificacoes());
        // Replays the code's focus-loss logic without an event. That recomputes the description
        // and all enabling from the loaded code, and for retirement codes or base years below
        // anoInicialVerbasPagas it zeroes the amounts just loaded.
        txtCodigoDesligamentoFocusLost(null);
    }

    @Override
    public void mapearTelaObjeto(Object telaVinculo, Object objetoVinculo) {
        // Copies every field into the Vinculo as text. objetoVinculo must be a Vinculo. Each
        // amount field's value is cast to Number, so it has to be a Number or null at this point.
        Vinculo vinculo = (Vinculo) objetoVinculo;
        vinculo.setCodigoDesligamento(txtCodigoDesligamento.getText());
        vinculo.setDataDesligamento(UtilTela.valueOf(txfDataDesligamento.getValue()));

        // Values of four or more characters keep only their first four, so a four-character date
        // is unchanged. mapearObjetoTela uses a strict "> 4" for the same cut on the way in.
        if (vinculo.getDataDesligamento().length() >= 4) {
            vinculo.setDataDesligamento(vinculo.getDataDesligamento().substring(0, 4));
        }

        vinculo.setAvisoPrevioIndenizado(Util.converteString((Number) txfAvisoPrevioDesligamento.getValue()));
        vinculo.setValorFeriasIndenizadas(Util.converteString((Number) txfFeriasIndenizadas.getValue()));
        vinculo.setValorMultaRescisao(Util.converteString((Number) txfMultasRescisorias.getValue()));
        vinculo.setValorBancoHoras(Util.converteString((Number) txfBancoHoras.getValue()));
        // Month counts are stored as typed. Their only filtering is Ajustes.trataTecla on
        // keystrokes.
        vinculo.setMesesBancoHoras(txtQtdCompetenciaBancoHoras.getText());
        vinculo.setValorDissidioColetivo(Util.converteString((Number) txfDissidio.getValue()));
        vinculo.setMesesDissidioColetivo(txtQtdCompetenciaDissidio.getText());
        vinculo.setValorGratificacoes(Util.converteString((Number) txfGratificacoes.getValue()));
        vinculo.setMesesGratificacoes(txtQtdCompetenciaGratificacoes.getText());
    }
}

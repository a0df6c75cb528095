/*
 * Swing panel for the termination part of a Vinculo: a termination code with its looked-up
 * description, a day/month date, an aviso prévio value, and a block of rescission amounts with
 * month counts. A code can be typed, and leaving the field loads it through DesligamentoBC, or it
 * can be picked in the selection dialog opened by the magnifier button. Both paths then enable,
 * disable and zero the date, aviso and verbas fields according to the code, with 11 and 21 treated
 * apart for aviso and the COD_APOSENTADORIA_SEM_RESCISAO set closing the rest. mapearObjetoTela
 * fills the fields from a Vinculo and replays the code checks without prompting, and
 * mapearTelaObjeto copies the fields back. The enable state lives only in the Swing components, so
 * any new path that changes the code needs to run the same checks.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.DesligamentoBC;
import br.gov.tordetra.gdrais.business.GenericDelegateCrud;
import br.gov.tordetra.gdrais.domain.Desligamento;
import br.gov.tordetra.gdrais.domain.IDominio;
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

import java.awt.Component;
import java.awt.GridBagConstraints;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements IGui through the two mapear methods, which move data between a Vinculo and the
 * fields; neither of them reads its telaOrigem argument.
 */
public class VinculoDesligamentoPanel extends JPanel implements IGui {

    /**
     * Codes in this set close the date and verbas areas and zero their values;
     * btnDesligamentoActionPerformed, txtCodigoDesligamentoFocusLost and
     * verificarCodigoDesligamento all test it. Membership is tested with Integer values, so typed
     * text is parsed first, while the 11 and 21 checks in the focus handlers compare the raw text.
     */
    private final Set<Integer> COD_APOSENTADORIA_SEM_RESCISAO = new HashSet<>(
            Arrays.asList(0, 33, 71, 78, 80));

    private JButton btnDesligamento = new JButton();
    /**
     * Scratch constraints object shared by the whole constructor; each block assigns a new
     * instance before setting it, so no grid position, fill or inset carries over from the
     * previous component.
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
    /**
     * Enabled and disabled together with the aviso field by the code handlers, so the label greys
     * out with its field.
     */
    private JLabel lblAvisoPrevioDesligamento = new JLabel();
    private JLabel lblCodigoDesligamento = new JLabel();
    /**
     * Switched on and off alongside txfDataDesligamento in every handler that changes the date
     * field's state.
     */
    private JLabel lblDataDesligamento = new JLabel();
    private JLabel lblDescricaoDesligamento = new JLabel();
    private JPanel pnlDesligamento = new JPanel();
    /**
     * Added with no children at row 0, column 1 of pnlDesligamento; the code-handling methods
     * switch it through UtilTela.habilitarComponentes, usually together with pnlVerbasPagas.
     */
    private JPanel pnlDesligamentoDataAviso = new JPanel();
    private JPanel pnlVerbasPagas = new JPanel();
    /**
     * The six money fields share one formatter factory and one focus pattern: UtilTela.doSelectAll
     * on entry and doFormatacaoMonetaria on exit. mapearTelaObjeto casts their values to Number.
     */
    private JFormattedTextField txfAvisoPrevioDesligamento = new JFormattedTextField(
            UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfBancoHoras = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    /**
     * Holds only day and month under the UtilTela mask; the year is not typed but shown in
     * lblAnoBaseDesligamento.
     */
    private JFormattedTextField txfDataDesligamento = new JFormattedTextField(UtilTela.getMascaraDiaMes());
    private JFormattedTextField txfDissidio = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfFeriasIndenizadas = new JFormattedTextField(
            UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfGratificacoes = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    private JFormattedTextField txfMultasRescisorias = new JFormattedTextField(UtilTela.getFormatadorValoresMonetarios());
    /**
     * Plain text rather than formatted, so it is read with getText and parsed with
     * Integer.parseInt only when a lookup is needed; empty text means no code.
     */
    private JTextField txtCodigoDesligamento = new JTextField();
    /**
     * Filled only from the loaded or chosen Desligamento; the constructor makes it non-editable
     * and non-focusable, so Tab skips it.
     */
    private JTextField txtDescricaoDesligamento = new JTextField();
    private JTextField txtQtdCompetenciaBancoHoras = new JTextField();
    private JTextField txtQtdCompetenciaDissidio = new JTextField();
    private JTextField txtQtdCompetenciaGratificacoes = new JTextField();
    /**
     * Resolved once per panel through the Beans lookup; it loads a typed code on focus loss and is
     * handed to the selection dialog as its data source.
     */
    private DesligamentoBC desligamentoBC = (DesligamentoBC) Beans.getReference(DesligamentoBC.class);


    /**
     * Stacks two bordered sub-panels in a GridBagLayout, wires the listeners and registers help;
     * guiVinculo is read only once, for the reference year shown after the date.
     */
    public VinculoDesligamentoPanel(GuiVinculo guiVinculo) {
        // Applied to all twelve text components the panel declares, so a new field should be added
        // to this call as well.
        UtilTela.desabilitarPaste(
                txfAvisoPrevioDesligamento, txfBancoHoras, txfDataDesligamento, txfDissidio, txfFeriasIndenizadas,
                txfGratificacoes, txfMultasRescisorias, txtCodigoDesligamento, txtDescricaoDesligamento,
                txtQtdCompetenciaBancoHoras, txtQtdCompetenciaDissidio, txtQtdCompetenciaGratificacoes);
        // Minimum, maximum and preferred sizes are equal, so a parent layout that honours them
        // cannot resize the panel.
        setMaximumSize(new java.awt.Dimension(571, 471));
        setMinimumSize(new java.awt.Dimension(571, 471));
        setPreferredSize(new java.awt.Dimension(571, 471));
        setLayout(new java.awt.GridBagLayout());

        // The panel is created hidden; showing it is left to the caller.
        setVisible(false);

        pnlDesligamento.setBorder(javax.swing.BorderFactory.createTitledBorder(
                javax.swing.BorderFactory.createEtchedBorder(), "Desligamento/Movimentação/Aposentadoria",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(64, 88, 135)));
        pnlDesligamento.setMinimumSize(new java.awt.Dimension(489, 109));
        pnlDesligamento.setOpaque(false);
        pnlDesligamento.setPreferredSize(new java.awt.Dimension(600, 130));
        pnlDesligamento.setLayout(new java.awt.GridBagLayout());

        // pnlDesligamento uses a four-row, three-column grid: row 0 holds the code and description
        // labels, row 1 the code field, the lookup button and the description, row 2 the
        // day/month, year and aviso labels, and row 3 the date field, the year label and the aviso
        // field.
        lblCodigoDesligamento.setText("C\u00f3digo");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlDesligamento.add(lblCodigoDesligamento, gbc);

        lblDataDesligamento.setText("Dia/M\u00eas");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblDataDesligamento, gbc);

        txfDataDesligamento.setColumns(4);
        txfDataDesligamento.setHorizontalAlignment(SwingConstants.RIGHT);
        txfDataDesligamento.setToolTipText("Informe o dia e o m\u00eas do desligamento do Empregado.");
        txfDataDesligamento.setMinimumSize(new java.awt.Dimension(61, 21));
        // Each typed key goes through Ajustes.trataTecla with this field and 4; the code and month
        // fields pass 2, and the money fields add a second true flag, with 10 for aviso and 8 for
        // the other five.
        txfDataDesligamento.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                Ajustes.trataTecla(evt, txfDataDesligamento, 4, true);
            }
        });
        // Leaving the date field validates it and, for codes 11 and 21, asks again whether aviso
        // was indemnified.
        txfDataDesligamento.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txfDataDesligamentoFocusLost(evt);
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 0, 0);
        pnlDesligamento.add(txfDataDesligamento, gbc);

        lblAvisoPrevioDesligamento.setText("Aviso Pr\u00e9vio Indenizado (R$)");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblAvisoPrevioDesligamento, gbc);

        txfAvisoPrevioDesligamento.setToolTipText("Informe o valor do Aviso Pr\u00e9vio recebido pelo Empregado.");
        txfAvisoPrevioDesligamento.setMaximumSize(new java.awt.Dimension(149, 21));
        txfAvisoPrevioDesligamento.setMinimumSize(new java.awt.Dimension(149, 21));
        txfAvisoPrevioDesligamento.setPreferredSize(new java.awt.Dimension(149, 21));
        // focusGained calls UtilTela.doSelectAll and focusLost reformats through
        // doFormatacaoMonetaria, the same pair used by the other five money fields.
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
                Ajustes.trataTecla(evt, txfAvisoPrevioDesligamento, 10, true, true);
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 0, 0);
        pnlDesligamento.add(txfAvisoPrevioDesligamento, gbc);

        txtCodigoDesligamento.setColumns(2);
        txtCodigoDesligamento
                .setToolTipText("Informe o c\u00f3digo de Desligamento/Movimenta\u00e7\u00e3o/Aposentadoria do Empregado.");
        txtCodigoDesligamento.setMinimumSize(new java.awt.Dimension(22, 21));

        // Losing focus here is what loads a typed code and recomputes which other fields are
        // enabled; see txtCodigoDesligamentoFocusLost.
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
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(0, 3, 0, 0);
        pnlDesligamento.add(txtCodigoDesligamento, gbc);

        btnDesligamento.setIcon(Icone.LUPA.getIcon());
        btnDesligamento.setToolTipText(
                "Caso n\u00e3o saiba o c\u00f3digo de Desligamento/Movimenta\u00e7\u00e3o/Aposentadoria, clique neste bot\u00e3o.");
        // Because the button cannot take focus, clicking it does not by itself move focus off the
        // code field, and Tab goes from the code field past it.
        btnDesligamento.setFocusable(false);

        // Opens the selection dialog as an alternative to typing the code.
        btnDesligamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDesligamentoActionPerformed(evt);
            }
        });

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.insets = new java.awt.Insets(0, 3, 0, 0);
        pnlDesligamento.add(btnDesligamento, gbc);

        lblDescricaoDesligamento.setText("Descri\u00e7\u00e3o");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlDesligamento.add(lblDescricaoDesligamento, gbc);

        txtDescricaoDesligamento.setEditable(false);
        txtDescricaoDesligamento.setFocusable(false);
        txtDescricaoDesligamento.setMinimumSize(new java.awt.Dimension(200, 21));
        txtDescricaoDesligamento.setPreferredSize(new java.awt.Dimension(200, 21));

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        // Only the description column takes extra horizontal space in this panel, so widening
        // stretches the description while the code and date columns keep their size.
        gbc.weightx = 1.0;
        gbc.insets = new java.awt.Insets(0, 3, 0, 0);
        pnlDesligamento.add(txtDescricaoDesligamento, gbc);

        pnlDesligamentoDataAviso.setOpaque(false);
        pnlDesligamentoDataAviso.setLayout(new java.awt.GridBagLayout());

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 3, 3);
        pnlDesligamento.add(pnlDesligamentoDataAviso, gbc);

        lblAnoDesligamento.setText("Ano");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(8, 3, 0, 0);
        pnlDesligamento.add(lblAnoDesligamento, gbc);

        // Shows "/" followed by the reference year from GuiVinculo, completing the day/month typed
        // in the field beside it.
        lblAnoBaseDesligamento.setText("/" + guiVinculo.getAnoReferencia());
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(3, 3, 0, 0);
        pnlDesligamento.add(lblAnoBaseDesligamento, gbc);

        // pnlDesligamento takes row 0 and pnlVerbasPagas row 1 of the outer grid, each with weight
        // 0.5, so any extra space is split equally between them.
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        add(pnlDesligamento, gbc);

        pnlVerbasPagas.setBorder(javax.swing.BorderFactory.createTitledBorder(
                javax.swing.BorderFactory.createEtchedBorder(), "Verbas Pagas na Rescis\u00e3o",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(64, 88, 135)));
        pnlVerbasPagas.setMinimumSize(new java.awt.Dimension(550, 205));
        pnlVerbasPagas.setOpaque(false);
        pnlVerbasPagas.setPreferredSize(new java.awt.Dimension(550, 205));
        pnlVerbasPagas.setLayout(new java.awt.GridBagLayout());

        // pnlVerbasPagas grid: column 0 names the five amounts in rows 1 to 5, column 1 holds
        // their values under "Valor Total", and column 2 holds month counts under "Qtde Meses"
        // only for rows 3 to 5, so férias and multa have no month field.
        jLabel5.setText("F\u00e9rias Indenizadas");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel5, gbc);

        jLabel6.setText("Multas Rescis\u00f3rias do FGTS");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel6, gbc);

        jLabel10.setText("Banco de Horas");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel10, gbc);

        jLabel11.setText("Reajuste Coletivo");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel11, gbc);

        jLabel12.setText("Gratifica\u00e7\u00f5es");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 0, 10, 0);
        pnlVerbasPagas.add(jLabel12, gbc);

        jLabel13.setText("Valor Total");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(jLabel13, gbc);

        jLabel14.setText("Qtde Meses");
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(jLabel14, gbc);

        // The three month-count fields are plain text with a key filter and no focus handler;
        // mapearTelaObjeto stores their text exactly as typed.
        txtQtdCompetenciaBancoHoras.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaBancoHoras.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaBancoHoras, 2, true);
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaBancoHoras, gbc);

        txtQtdCompetenciaDissidio.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaDissidio.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaDissidio, 2, true);
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaDissidio, gbc);

        txtQtdCompetenciaGratificacoes.setToolTipText("Informe a quantidade de meses que ocorreu o fato gerador.");
        txtQtdCompetenciaGratificacoes.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                Ajustes.trataTecla(evt, txtQtdCompetenciaGratificacoes, 2, true);
            }
        });
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 5, 10, 5);
        pnlVerbasPagas.add(txtQtdCompetenciaGratificacoes, gbc);

        // Unlike the four value fields below it, this one gets no ipadx and a 6-pixel preferred
        // width, so its width comes from filling column 1, whose width the padded fields set.
        txfFeriasIndenizadas.setToolTipText(
                "Informe o valor total das f\u00e9rias pagas na rescis\u00e3o, incluindo o adicional constitucional.");
        txfFeriasIndenizadas.setMinimumSize(new java.awt.Dimension(6, 21));
        txfFeriasIndenizadas.setPreferredSize(new java.awt.Dimension(6, 21));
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
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfFeriasIndenizadas, gbc);

        txfMultasRescisorias.setToolTipText(
                "Informe a multa de 40% sobre o saldo do FGTS depositado pela empresa.");
        txfMultasRescisorias.setMaximumSize(new java.awt.Dimension(149, 21));
        txfMultasRescisorias.setMinimumSize(new java.awt.Dimension(149, 21));
        txfMultasRescisorias.setPreferredSize(new java.awt.Dimension(149, 21));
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
        // An ipadx of 150 here and on the three fields below widens their minimum size, which sets
        // the width of column 1.
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfMultasRescisorias, gbc);

        txfBancoHoras.setToolTipText("Informe o valor total das horas-extras pagas na rescis\u00e3o contratual.");
        txfBancoHoras.setMaximumSize(new java.awt.Dimension(149, 21));
        txfBancoHoras.setMinimumSize(new java.awt.Dimension(149, 21));
        txfBancoHoras.setPreferredSize(new java.awt.Dimension(149, 21));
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
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfBancoHoras, gbc);

        txfDissidio.setToolTipText(
                "Informe o valor total do acr\u00e9scimo salarial pago na rescis\u00e3o contratual, em reais com centavos.");
        txfDissidio.setMaximumSize(new java.awt.Dimension(149, 21));
        txfDissidio.setMinimumSize(new java.awt.Dimension(149, 21));
        txfDissidio.setPreferredSize(new java.awt.Dimension(149, 21));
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
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfDissidio, gbc);

        txfGratificacoes.setToolTipText("Informe o valor total das gratifica\u00e7\u00f5es pagas na rescis\u00e3o contratual.");
        txfGratificacoes.setMaximumSize(new java.awt.Dimension(149, 21));
        txfGratificacoes.setMinimumSize(new java.awt.Dimension(149, 21));
        txfGratificacoes.setPreferredSize(new java.awt.Dimension(149, 21));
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
        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 150;
        gbc.insets = new java.awt.Insets(0, 10, 10, 5);
        pnlVerbasPagas.add(txfGratificacoes, gbc);

        gbc = new java.awt.GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.5;
        gbc.weighty = 0.5;
        add(pnlVerbasPagas, gbc);

        setBounds(0, 0, 650, -1);
        // Help is registered last, after every field it names has been built and placed.
        adicionarHelp();
    }

    /**
     * Normalises the day/month entry and, when it is complete, opens the verbas panel. Unless the
     * field was left empty, which returns early, it then asks the aviso question for codes 11 and
     * 21 whatever the date outcome, even after resetting an incomplete date.
     */
    protected void txfDataDesligamentoFocusLost(FocusEvent evt) {
        // Text that somenteNumeros reduces to nothing clears the value and ends here, so an empty
        // date never triggers the aviso question.
        if (txfDataDesligamento.getText() == null
                || FormatadoresComuns.somenteNumeros(txfDataDesligamento.getText()).length() == 0) {
            txfDataDesligamento.setValue("");
            return;
        }
        String identificacao = FormatadoresComuns.somenteNumeros(txfDataDesligamento.getText());

        // Only a result of exactly four characters is accepted: with four the edit is committed
        // and the verbas panel enabled, with 3 or 5 the value is reset to empty.
        if (identificacao.length() == 4) {
            try {
                // commitEdit turns the typed text into the field's value, which mapearTelaObjeto
                // reads through getValue; the warning and the enabling follow it inside the try,
                // so a ParseException skips both.
                txfDataDesligamento.commitEdit();
                UtilTela.exibirMensagemAviso(
                        "Para empregados com desligamento no ano-base, informar os valores rescisórios no campo Verbas Pagas na Rescisão, se houver.");
                UtilTela.habilitarComponentes(pnlVerbasPagas, true);
            } catch (ParseException e) {
            }
        } else
            txfDataDesligamento.setValue("");

        // The code is compared as text, so this works on whatever the code field shows now;
        // answering yes moves focus to aviso, answering no sets it to 0 and clears it.
        if (txtCodigoDesligamento.getText().equals("11") || txtCodigoDesligamento.getText().equals("21")) {
            if (UtilTela.exibirMensagemConfirmacao("O aviso prévio foi indenizado?")) {
                UtilTela.selecionaFoco(txfAvisoPrevioDesligamento);
            } else {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
            }
        }

        return;
    }

    /**
     * Registers context help: a map for the header fields, where code and date share one topic and
     * aviso has its own, built with an anonymous HashMap subclass whose initialiser runs the put
     * calls, then one shared topic for every verbas input.
     */
    public void adicionarHelp() {
        HashMap<Component, TopicoHelp> m = new HashMap<Component, TopicoHelp>() {
            {
                put(txtCodigoDesligamento,
                        TopicoHelp.CODIGO_E_DESCRICAO_E_DATA_DE_DESLIGAMENTO_VACANCIA_OU_TRANSFERENCIA_MOVIMENTACAO);
                put(txfDataDesligamento,
                        TopicoHelp.CODIGO_E_DESCRICAO_E_DATA_DE_DESLIGAMENTO_VACANCIA_OU_TRANSFERENCIA_MOVIMENTACAO);
                put(txfAvisoPrevioDesligamento, TopicoHelp.AVISO_PREVIO_INDENIZADO);
            }
        };

        UtilTela.setHelp(m);
        // The array overload gives the same topic to all eight verbas inputs, the month counts
        // included.
        UtilTela.setHelp(TopicoHelp.VERBAS_PAGAS_NA_RESCISAO, new Component[] { txfFeriasIndenizadas, txfMultasRescisorias,
                txfBancoHoras, txfDissidio, txfGratificacoes, txtQtdCompetenciaBancoHoras, txtQtdCompetenciaDissidio,
                txtQtdCompetenciaGratificacoes });
    }

    /**
     * The dialog fills the Desligamento passed as ret, and ret is read right after setVisible
     * returns, so this depends on setVisible blocking until a choice is made. An id that is null
     * or not positive leaves every field as it was.
     */
    private void btnDesligamentoActionPerformed(java.awt.event.ActionEvent evt) {
        IDominio ret = new Desligamento();
        // The dialog's owner is the root of this panel's hierarchy cast to JFrame, so the panel
        // must sit inside a JFrame when the button is clicked.
        GuiSelecaoDominio dialogo = new GuiSelecaoDominio((JFrame) SwingUtilities.getRoot(this),
                Mensagens.get("titulo.selecaoTipoDesligamento"), (GenericDelegateCrud) desligamentoBC, ret);
        dialogo.setVisible(true);

        // With getId checked for null here, the comparisons with 11 and 21 below never unbox null.
        // The > 0 test also means code 0 from the set never reaches the set check in this handler.
        if (ret.getId() != null && ret.getId() > 0) {
            txtCodigoDesligamento.setText(Integer.toString(ret.getId()));
            txtDescricaoDesligamento.setText(ret.getDescricao());
            txtDescricaoDesligamento.setCaretPosition(0);
            // The fields open only when the chosen entry has a description and an id outside the
            // set; otherwise the date, the five amounts, the month counts and aviso are cleared or
            // zeroed and disabled, so a choice of 33 zeroes all of them.
            if ((ret.getDescricao() != null) && (!COD_APOSENTADORIA_SEM_RESCISAO.contains(ret.getId()))) {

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

            // Runs after the branch above, so any id except 11 and 21 ends with aviso zeroed,
            // cleared and disabled even when the other fields were just opened; for 11 or 21 aviso
            // keeps whatever state it had, as nothing here enables it.
            if (ret.getId() != 11 && ret.getId() != 21) {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            }

        }

    }

    /**
     * Shared focus-lost handler of the six money fields; it casts the event source, so it must
     * only be attached to a JFormattedTextField. All six pass 8 to ajustarValorMonetario, aviso
     * included, although aviso's key filter passes 10.
     */
    private void doFormatacaoMonetaria(FocusEvent evt) {
        JFormattedTextField source = (JFormattedTextField) evt.getSource();
        UtilTela.ajustarValorMonetario(source, 8);
        Ajustes.limparCampoTxt(source, true);
    }

    /**
     * Recomputes the enable state and description from the code text. The focus listener calls it
     * with a real event and mapearObjetoTela with null; only a non-null event can open the aviso
     * question, so loading a record never prompts.
     */
    private void txtCodigoDesligamentoFocusLost(FocusEvent evt) {
        Ajustes.limparCampoTxt(txtCodigoDesligamento, false);
        Desligamento desligamento = null;
        // Cleared first, so a code that fails to load leaves no description from an earlier code.
        txtDescricaoDesligamento.setText("");
        if (evt != null
                && (txtCodigoDesligamento.getText().equals("11") || txtCodigoDesligamento.getText().equals("21"))) {
            if (UtilTela.exibirMensagemConfirmacao(
                    "Para empregados com desligamento no ano-base, informar os valores rescisórios no quadro Verbas Pagas na Rescisão, se houver. \nO aviso prévio foi indenizado?")) {
                UtilTela.selecionaFoco(txfAvisoPrevioDesligamento);
            } else {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
            }
        }
        // The lookup runs only for non-empty text; parseInt turns "05" into 5 before the load, and
        // a null result falls into the final else like an empty field.
        if (!txtCodigoDesligamento.getText().isEmpty()
                && (desligamento = (Desligamento) desligamentoBC.load(Integer.parseInt(txtCodigoDesligamento.getText()))) != null) {
            txtDescricaoDesligamento.setText(desligamento.getDescricao());
            txtDescricaoDesligamento.setCaretPosition(0);
            // Aviso is disabled before the branches, so only the 11/21 test at the end can turn it
            // back on.
            UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
            UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            // A code in the set zeroes every amount and the aviso, clears the date and month
            // counts and disables them; any other code opens both panels and the date field and
            // asks for focus on the date.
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
                txfDataDesligamento.requestFocusInWindow();
            }

            // Last word on aviso for a loaded code: 11 and 21 enable it, any other id zeroes,
            // clears and disables it. For a set code such as 33 the block above has already done
            // this, so the same steps run twice.
            if (desligamento.getId() != 11 && desligamento.getId() != 21) {
                txfAvisoPrevioDesligamento.setValue(0);
                Ajustes.limparCampoTxt(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, false);
            } else {
                UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, true);
                UtilTela.habilitarComponentes(lblAvisoPrevioDesligamento, true);
            }
        } else {
            UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
            UtilTela.habilitarComponentes(pnlVerbasPagas, true);
            txfDataDesligamento.setEnabled(true);
            lblDataDesligamento.setEnabled(true);
            txfDataDesligamento.requestFocusInWindow();
        }
    }

    /**
     * Private and called only from mapearObjetoTela, before txtCodigoDesligamentoFocusLost(null)
     * sets the panel states again. It always closes pnlVerbasPagas first and reopens it only for a
     * numeric code outside the set; a non-numeric code stops at parseInt with pnlVerbasPagas
     * closed and pnlDesligamentoDataAviso unchanged.
     */
    private void verificarCodigoDesligamento(String codigo) {
        UtilTela.habilitarComponentes(pnlVerbasPagas, false);
        try {
            if (codigo == null || codigo.isEmpty()) {
                UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
            } else {
                int cod = Integer.parseInt(codigo);
                // For a set code both the cleared date and the zero aviso are committed, so
                // getValue returns them; a ParseException from either commit is caught and
                // ignored.
                if (COD_APOSENTADORIA_SEM_RESCISAO.contains(cod)) {
                    UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, false);
                    txfDataDesligamento.setValue("");
                    txfAvisoPrevioDesligamento.setValue(Util.converteNumero("0"));
                    try {
                        txfDataDesligamento.commitEdit();
                        txfAvisoPrevioDesligamento.commitEdit();
                    } catch (ParseException e) {
                    }
                } else {
                    // For 11 and 21 only the aviso field is disabled here; the focus-lost replay
                    // that follows enables it again when the code loads.
                    if (cod == 11 || cod == 21) {
                        UtilTela.habilitarComponentes(txfAvisoPrevioDesligamento, false);
                    }

                    UtilTela.habilitarComponentes(pnlDesligamentoDataAviso, true);
                    UtilTela.habilitarComponentes(pnlVerbasPagas, true);
                }
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Fills the fields from a Vinculo, then replays the code logic. getDataDesligamento must not
     * be null, since its length is read; a stored value longer than four characters is cut to its
     * first four, so "12345678" becomes "1234".
     */
    public void mapearObjetoTela(Object telaOrigem, Object origemDados) {
        Vinculo v = (Vinculo) origemDados;

        txtCodigoDesligamento.setText(v.getCodigoDesligamento());
        txfDataDesligamento
                .setValue(v.getDataDesligamento().length() > 4 ? v.getDataDesligamento().substring(0, 4) : v.getDataDesligamento());
        // The date field is enabled when a date is stored; an empty date leaves its state to the
        // code checks below.
        if (!v.getDataDesligamento().isEmpty()) {
            UtilTela.habilitarComponentes(txfDataDesligamento, true);
            UtilTela.habilitarComponentes(lblDataDesligamento, true);
        }
        txfAvisoPrevioDesligamento.setValue(Util.converteNumero(v.getAvisoPrevioIndenizado()));
        // Taken as a whole the condition holds whenever the code text is non-empty, so a blank
        // code leaves the aviso field's state untouched here.
        if ((!txtCodigoDesligamento.getText().isEmpty() || txtCodigoDesligamento.getText().equals("11")
                || txtCodigoDesligamento.getText().equals("21"))) {
            txfAvisoPrevioDesligamento.setEnabled(true);
            lblAvisoPrevioDesligamento.setEnabled(true);
        }
        // Runs before the amounts are loaded, so for a set code the verbas values from the Vinculo
        // are still written next; the final call below then zeroes them again.
        verificarCodigoDesligamento(v.getCodigoDesligamento());
        txfFeriasIndenizadas.setValue(Util.converteNumero(v.getValorFeriasIndenizadas()));
        txfMultasRescisorias.setValue(Util.converteNumero(v.getValorMultaRescisao()));
        txfBancoHoras.setValue(Util.converteNumero(v.getValorBancoHoras()));
        txtQtdCompetenciaBancoHoras.setText(v.getMesesBancoHoras());
        txfDissidio.setValue(Util.converteNumero(v.getValorDissidioColetivo()));
        txtQtdCompetenciaDissidio.setText(v.getMesesDissidioColetivo());
        txfGratificacoes.setValue(Util.converteNumero(v.getValorGratificacoes()));
        txtQtdCompetenciaGratificacoes.setText(v.getMesesGratificacoes());

        // The null event recomputes enable state and description from the loaded code without
        // opening the aviso question.
        txtCodigoDesligamentoFocusLost(null);
    }

    /**
     * Copies the fields back into the Vinculo. Each money field must hold a Number or null when
     * this runs, since its value is cast to Number before Util.converteString; the code and month
     * counts are copied as raw text.
     */
    public void mapearTelaObjeto(Object telaOrigem, Object objetoDestino) {
        Vinculo v = (Vinculo) objetoDestino;
        v.setCodigoDesligamento(txtCodigoDesligamento.getText());
        v.setDataDesligamento(UtilTela.valueOf(txfDataDesligamento.getValue()));
        // A date of four or more characters keeps only its first four, the same cut applied when
        // loading; a shorter value is stored as it is.
        if (v.getDataDesligamento().length() >= 4) {
            v.setDataDesligamento(v.getDataDesligamento().substring(0, 4));
        }
        v.setAvisoPrevioIndenizado(Util.converteString((Number) txfAvisoPrevioDesligamento.getValue()));
        v.setValorFeriasIndenizadas(Util.converteString((Number) txfFeriasIndenizadas.getValue()));
        v.setValorMultaRescisao(Util.converteString((Number) txfMultasRescisorias.getValue()));
        v.setValorBancoHoras(Util.converteString((Number) txfBancoHoras.getValue()));
        v.setMesesBancoHoras(txtQtdCompetenciaBancoHoras.getText());
        v.setValorDissidioColetivo(Util.converteString((Number) txfDissidio.getValue()));
        v.setMesesDissidioColetivo(txtQtdCompetenciaDissidio.getText());
        v.setValorGratificacoes(Util.converteString((Number) txfGratificacoes.getValue()));
        v.setMesesGratificacoes(txtQtdCompetenciaGratificacoes.getText());
    }
}

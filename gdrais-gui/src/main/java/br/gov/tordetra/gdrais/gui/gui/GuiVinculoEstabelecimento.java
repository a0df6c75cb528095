/*
 * Lists the employment links of one establishment in an internal frame and lets the user open one,
 * create one, go back to the establishment screen or close every frame. The constructor loads the
 * list through ControladorVinculo and wraps it in RelacaoVinculosModel, then fills the read-only
 * establishment header. Each time the frame is activated the list is reloaded into the same model,
 * so edits made in a GuiVinculo frame show up when this frame comes back. The PIS/PASEP and name
 * boxes filter the table by column 0 and column 1, and each clears the other.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.apoio.RelacaoVinculosModel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorVinculo;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.formatador.FormatadorCNPJCEIDisplay;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.AbstractTableModel;

public class GuiVinculoEstabelecimento extends GuiAbrirAbstrata {

    /**
     * Built from the establishment, so every list it returns belongs to that establishment.
     */
    private ControladorVinculo controlador;
    private Estabelecimento estabelecimento;
    /**
     * Vinculos currently shown; a selected row index from the table is used directly as an index
     * into this list.
     */
    private List<Vinculo> relacao;
    /**
     * Single model instance kept for the frame's life; later reloads swap its list through
     * setRelacao instead of creating a new model.
     */
    private RelacaoVinculosModel modelo;

    private JButton btnExibir = new JButton("Exibir");
    private JButton btnNovo = new JButton("Novo");
    private JButton btnRetornar = new JButton("Retornar");
    private JButton btnFechar = new JButton("Fechar");

    private JLabel lblIncricaoCNPJ = new JLabel("Inscri\u00e7\u00e3o CNPJ/CEI");
    private JLabel lblInscricao = new JLabel("PIS/PASEP");
    private JLabel lblNome = new JLabel("Nome");
    private JLabel lblNomeFirma = new JLabel("Raz\u00e3o Social");
    private JLabel lblPrefixo = new JLabel("Prefixo");
    private JPanel pnlBusca = new JPanel();
    private JPanel pnlCentral = new JPanel();
    private JPanel pnlEstabelecimento = new JPanel();
    private JTextField txtInscricaoCNPJ = new JTextField(18);
    private JTextField txtNome = new JTextField(40);
    private JTextField txtNomeFirma = new JTextField();
    private JTextField txtPisPasep = new JTextField(14);
    private JTextField txtPrefixo = new JTextField(2);

    public GuiVinculoEstabelecimento(Estabelecimento estabelecimento) {

        // HIDE_ON_CLOSE keeps the frame alive when closed, so it can be shown again and refreshed
        // by the activation listener.
        super("Informa\u00e7\u00f5es Referentes aos Empregados / Servidores", HIDE_ON_CLOSE);

        this.estabelecimento = estabelecimento;
        this.controlador = new ControladorVinculo(estabelecimento);

        // Only activation is handled; it drives the reload that keeps the table in step with the
        // data.
        this.addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameActivated(InternalFrameEvent evt) {

                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            public void internalFrameClosing(InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        // The model is built before initComponents and init, so getModelo already has a value
        // during setup.
        relacao = controlador.montaListaVinculos();
        this.modelo = new RelacaoVinculosModel(relacao);

        initComponents();
        init();
        // Column widths and single selection are applied after init, once the table exists.
        modelo.setTamanhoColunas(this.getTabela().getColumnModel());
        this.getTabela().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        adicionaHelp();
        // If the identification cannot be formatted, the ParseException is ignored and the
        // CNPJ/CEI box stays empty.
        try {
            txtInscricaoCNPJ.setText(new FormatadorCNPJCEIDisplay().valueToString(estabelecimento.getIdentificacao()));
        } catch (ParseException ex) {
        }
        txtPrefixo.setText(estabelecimento.getPrefixo());
        txtNomeFirma.setText(estabelecimento.getRazaoSocial());
        // Moves the caret to the start so a long company name shows its beginning.
        txtNomeFirma.setCaretPosition(0);
    }

    private void formInternalFrameActivated(InternalFrameEvent evt) {

        // Reloads from the controller and reuses the existing model, keeping the table's column
        // setup intact.
        relacao = controlador.montaListaVinculos();
        modelo.setRelacao(relacao);
    }

    private void adicionaHelp() {

        UtilTela.setHelp(txtPisPasep, TopicoHelp.CODIGO_PIS_PASEP);
        UtilTela.setHelp(txtNome, TopicoHelp.NOME_DO_EMPREGADO_SERVIDOR);
    }

    private void initComponents() {

        this.getContentPane().add(pnlCentral, BorderLayout.CENTER);

        btnExibir.setMnemonic('E');
        btnExibir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                // Exibir shares the double-click path; the null event is never read there.
                onDuploCliqueTabela(null);
            }
        });

        btnNovo.setMnemonic('N');
        btnNovo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                btnNovoActionPerformed(evt);
            }
        });

        btnRetornar.setMnemonic('T');
        btnRetornar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                onRetornar(evt);
            }
        });

        btnFechar.setMnemonic('F');
        btnFechar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                onFechar(evt);
            }
        });

        // In consultation mode the Novo button is left out, so no new link can be started from
        // this screen.
        JButton[] botoes = (App.is(Flags.MODO_CONSULTA)
                ? new JButton[]{btnExibir, btnRetornar, btnFechar}
                : new JButton[]{btnExibir, btnNovo, btnRetornar, btnFechar});
        setBotoes(botoes);
    }

    /**
     * Passes 40 to the shared key handling, matching the name box's 40 columns.
     */
    private void txtNomeKeyTyped(KeyEvent evt) {

        Ajustes.trataTecla(evt, txtNome, 40, false);
    }

    private void btnNovoActionPerformed(ActionEvent evt) {

        // Opens a blank GuiVinculo for this establishment and hides this frame; activating it
        // again later reloads the list.
        GuiVinculo vinculo = new GuiVinculo(estabelecimento);
        getDesktopPane().add(vinculo);
        Ajustes.centralizar(vinculo, getDesktopPane());
        vinculo.setVisible(true);
        setVisible(false);
    }

    private void onRetornar(ActionEvent evt) {

        // Brings up the establishment screen before disposing this one.
        UtilTela.exibeTela(GuiEstabelecimento.class, getDesktopPane());
        dispose();
    }

    private void onFechar(ActionEvent evt) {

        // Disposes every frame on the desktop, this one included.
        JInternalFrame[] telas = getDesktopPane().getAllFrames();
        for (int i = 0; i < telas.length; i++) {
            telas[i].dispose();
        }
    }

    @Override
    protected void afterFiltrarPorLetra(ActionEvent e) {

        // After a letter filter both search boxes are emptied so neither shows text that no longer
        // matches the table.
        txtPisPasep.setText("");
        txtNome.setText("");
    }

    @Override
    protected void afterFiltrarPorPalavra(String texto, Integer indiceColunaFiltro) {
    }

    @Override
    protected void onDuploCliqueTabela(MouseEvent evt) {

        // A value of -1 means no row is selected, which leads to the warning instead of opening an
        // editor.
        int linha = getIndiceSelecionado();
        if (linha != -1) {
            Vinculo vinculo = relacao.get(linha);
            // Opens the editor for the selected link by its id and hides this list until it is
            // activated again.
            GuiVinculo vinculoGui = new GuiVinculo(estabelecimento, vinculo.getId().intValue());
            getDesktopPane().add(vinculoGui);
            Ajustes.centralizar(vinculoGui, getDesktopPane());
            vinculoGui.setVisible(true);
            setVisible(false);
        } else {
            UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEmpregado"));
        }
    }

    @Override
    protected AbstractTableModel getModelo() {

        return modelo;
    }

    @Override
    protected JPanel getPnlPesquisa() {

        JPanel pnlPesquisa = new JPanel(new BorderLayout());
        GridBagConstraints gbc;

        // Read-only header: labels on row 0 and values on row 1, in the columns CNPJ/CEI, prefix
        // and company name.
        pnlEstabelecimento.setBorder(BorderFactory.createTitledBorder("Informa\u00e7\u00f5es do Estabelecimento"));
        pnlEstabelecimento.setMinimumSize(new Dimension(454, 80));
        pnlEstabelecimento.setPreferredSize(new Dimension(454, 80));
        pnlEstabelecimento.setLayout(new GridBagLayout());

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(lblIncricaoCNPJ, gbc);

        txtInscricaoCNPJ.setColumns(17);
        txtInscricaoCNPJ.setEditable(false);
        txtInscricaoCNPJ.setMaximumSize(new Dimension(20, 21));
        txtInscricaoCNPJ.setMinimumSize(new Dimension(142, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(txtInscricaoCNPJ, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(lblPrefixo, gbc);

        txtPrefixo.setEditable(false);
        txtPrefixo.setMinimumSize(new Dimension(30, 21));
        txtPrefixo.setPreferredSize(new Dimension(30, 21));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(txtPrefixo, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(lblNomeFirma, gbc);

        txtNomeFirma.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Only the company name takes extra width, filling horizontally as the panel grows.
        gbc.weightx = 0.5;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlEstabelecimento.add(txtNomeFirma, gbc);

        pnlPesquisa.add(pnlEstabelecimento, BorderLayout.NORTH);

        // Search grid: labels in column 0, input boxes in column 1.
        pnlBusca.setBorder(BorderFactory.createTitledBorder("Localizar empregado / servidor por"));
        pnlBusca.setMaximumSize(new Dimension(454, 90));
        pnlBusca.setMinimumSize(new Dimension(454, 90));
        pnlBusca.setPreferredSize(new Dimension(454, 90));
        pnlBusca.setLayout(new GridBagLayout());

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlBusca.add(lblInscricao, gbc);

        txtPisPasep.setMinimumSize(new Dimension(118, 21));
        txtPisPasep.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {

                // Turns the typed digits into a prefix of the formatted PIS so it can match the
                // formatted values in column 0.
                String busca = txtPisPasep.getText();
                int qtd = 1;
                // Fewer than 11 digits means a partial number: with 0 to 3 digits it is used as
                // typed, otherwise it is padded with zeros to 11 digits, formatted, and cut to the
                // typed length plus qtd.
                if (busca.length() < 11) {
                    // number of mask separators covered by the partially typed PIS
                    qtd = ((busca.length() >= 4 && busca.length() <= 8) ? 1 : 0);
                    qtd = ((busca.length() >= 9 && busca.length() <= 10) ? 2 : qtd);
                    qtd = ((busca.length() > 10) ? 3 : qtd);
                    // Example: typing 12345 gives qtd 1, so 12345000000 is formatted and its first
                    // 6 characters become the filter.
                    busca = ((qtd == 0)
                            ? busca :
                            FormatadoresComuns.pis(busca.concat("00000000000").substring(0, 11)).substring(0, busca.length() + qtd));
                } else {
                    // With 11 or more digits the whole text is formatted without padding.
                    busca = FormatadoresComuns.pis(busca);
                }
                filtrarPorPalavra(busca, 0);
                // Clearing the name box keeps a single active search criterion.
                txtNome.setText("");
            }

            @Override
            public void keyTyped(KeyEvent evt) {

                // Passes 11, the digit count of a PIS/PASEP, to the shared key handling.
                Ajustes.trataTecla(evt, txtPisPasep, 11, true);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlBusca.add(txtPisPasep, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlBusca.add(lblNome, gbc);

        txtNome.setColumns(40);
        txtNome.setMinimumSize(new Dimension(326, 21));
        txtNome.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {

                // Pattern.quote makes characters such as dots or parentheses in a name count
                // literally if the filter reads its text as a pattern; column 1 is the name
                // column.
                filtrarPorPalavra(Pattern.quote(txtNome.getText()), 1);
                // Clearing the PIS box keeps a single active search criterion.
                txtPisPasep.setText("");
            }

            @Override
            public void keyTyped(KeyEvent evt) {

                txtNomeKeyTyped(evt);
            }
        });
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
        pnlBusca.add(txtNome, gbc);

        pnlPesquisa.add(pnlBusca, BorderLayout.SOUTH);

        return pnlPesquisa;
    }
}

/*
 * Lists establishments in a filterable table and opens the chosen one in its own window. The
 * no-argument constructor builds the table model from the controller's basic-data list, lays out
 * the screen and attaches help, and each time the frame is activated it reloads that list into the
 * model. Two search fields filter the table on every key release: the inscription field filters
 * column 0 and the name field filters column 2. Letter filtering clears both fields. A
 * double-click opens a GuiEstabelecimento on the same desktop pane and hides this frame.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.RelacaoEstabelecimentosModel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorEstabelecimento;
import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.AbstractTableModel;

public class GuiAbrirDeclaracao extends GuiAbrirAbstrata {

    protected ControladorEstabelecimento controlador = new ControladorEstabelecimento();
    /**
     * Loaded once when the object is built, then replaced on every activation. onDuploCliqueTabela
     * indexes this list with the selected table row, so the list must stay in the model's row
     * order.
     */
    protected List<EstabelecimentoDadosBasicos> relacao = controlador.getDadosBasicos();
    private JTextField jtfInscricao = new JTextField(14);
    private JTextField jtfRazaoSocial = new JTextField(60);
    protected RelacaoEstabelecimentosModel modelo;

    /**
     * Only passes the title and 2 to the superclass; no model, listener, layout or help is set up
     * here.
     */
    public GuiAbrirDeclaracao(String titulo) {
        super(titulo, 2);
    }

    public GuiAbrirDeclaracao() {
        super(Mensagens.get("titulo.informacoesEstabelecimentos"), 2);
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
        modelo = new RelacaoEstabelecimentosModel(relacao);
        init();
        adicionaHelp();
    }

    /**
     * Reloads on activation, so the table picks up changes when the frame becomes active again,
     * for example after being hidden by onDuploCliqueTabela and shown again.
     */
    private void formInternalFrameActivated(InternalFrameEvent evt) {
        this.relacao = controlador.getDadosBasicos();
        modelo.setRelacao(relacao);
    }

    @Override
    protected void init() {
        super.init();
        modelo.setTamanhoColunas(getTabela().getColumnModel());
        jtfInscricao.setToolTipText(Mensagens.get("tooltip.cnpjCeiLocalizar"));
        jtfInscricao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Pads the typed text with dots to exactly 14 characters and cuts anything longer,
                // e.g. "123" becomes "123" plus 11 dots. The razão social filter is passed through
                // Pattern.quote, which shows the argument is read as a pattern, so the dots match
                // any character in the positions not yet typed.
                String busca = jtfInscricao.getText().concat("..............").substring(0, 14);
                filtrarPorPalavra(FormatadoresComuns.cnpjCeiMascara(busca), 0);
            }
        });

        jtfRazaoSocial.setToolTipText(Mensagens.get("tooltip.razaoSocialLocalizar"));
        jtfRazaoSocial.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent evt) {
                // Filters column 2 with the text taken literally.
                filtrarPorPalavra(Pattern.quote(jtfRazaoSocial.getText()), 2);
            }
        });
    }

    @Override
    protected AbstractTableModel getModelo() {
        return this.modelo;
    }

    @Override
    protected JPanel getPnlPesquisa() {
        // Four columns (label, gap, field, growing filler) and three content rows. The inscription
        // field sits only in column 3, while the name field spans columns 3 and 4.
        FormLayout pesquisaLayout = new FormLayout("d:g, 4dlu, d:g, p:g", "p, 4dlu, p, 2dlu, p, 2dlu");
        PanelBuilder pesquisaBuilder = new PanelBuilder(pesquisaLayout);
        pesquisaBuilder.addSeparator(Mensagens.get("tituloBorda.localizarPor"), cc.xyw(1, 1, 4));
        pesquisaBuilder.addLabel(Mensagens.get("inscricaoCnpjCei"), cc.xy(1, 3));
        pesquisaBuilder.add(jtfInscricao, cc.xy(3, 3));
        pesquisaBuilder.addLabel(Mensagens.get("razaoSocial"), cc.xy(1, 5));
        pesquisaBuilder.add(jtfRazaoSocial, cc.xyw(3, 5, 2));
        return pesquisaBuilder.getPanel();
    }

    @Override
    protected void afterFiltrarPorLetra(ActionEvent evt) {
        // Clears both search fields so they do not show a word search that no longer matches what
        // the letter filter shows.
        jtfInscricao.setText("");
        jtfRazaoSocial.setText("");
    }

    @Override
    protected void afterFiltrarPorPalavra(String texto, Integer coluna) {
    }

    @Override
    protected void onDuploCliqueTabela(MouseEvent evt) {
        // -1 means no row is selected, which leads to the warning below.
        int linha = getIndiceSelecionado();
        if (linha != -1) {
            EstabelecimentoDadosBasicos dadosBasicos = relacao.get(linha);
            GuiEstabelecimento estabelecimento = new GuiEstabelecimento(dadosBasicos);
            this.getDesktopPane().add(estabelecimento);
            Ajustes.centralizar(estabelecimento, this.getDesktopPane());
            estabelecimento.setVisible(true);
            // Hides rather than disposes, so this frame and its listener survive and can be
            // activated again later.
            this.setVisible(false);
        } else {
            UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEstabelecimento"));
        }
    }

    protected void adicionaHelp() {
        UtilTela.setHelp(jtfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
        UtilTela.setHelp(jtfRazaoSocial, TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
    }

}

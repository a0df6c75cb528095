/*
 * Lists establishments in a searchable table inside an internal frame and opens the selected one
 * in a new frame. The list comes from ControladorEstabelecimento when the object is built and is
 * fetched again each time the frame is activated, then handed to the table model, so relacao and
 * the table rows stay in step. Typing in either search field filters one table column through the
 * inherited filtrarPorPalavra, and choosing a letter filter clears both fields. A double click on
 * a row opens GuiEstabelecimento for that row and hides this frame.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.RelacaoEstabelecimentosModel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorEstabelecimento;
import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.util.Ajustes;
import br.gov.tordetra.gdrais.generico.gui.util.FormatadoresComuns;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.AbstractTableModel;

/**
 * Pesquisar Estabelecimento
 */
public class GuiAbrirDeclaracao extends GuiAbrirAbstrata {

    protected ControladorEstabelecimento controlador = new ControladorEstabelecimento();
    /**
     * Filled during field initialization, which runs in declaration order, so controlador above
     * already exists when getDadosBasicos is called.
     */
    protected List<EstabelecimentoDadosBasicos> relacao = controlador.getDadosBasicos();
    private JTextField jtfInscricao = new JTextField(14);
    private JTextField jtfRazaoSocial = new JTextField(60);
    protected RelacaoEstabelecimentosModel modelo;

    public GuiAbrirDeclaracao(String titulo) {
        super(titulo, JFrame.DISPOSE_ON_CLOSE);
    }

    public GuiAbrirDeclaracao() {
        super(Mensagens.get("titulo.informacoesEstabelecimentos"), JFrame.DISPOSE_ON_CLOSE);
        // Only activation is handled: each time the frame becomes active, the establishment list
        // is reloaded so the table shows the controller's current data.
        addInternalFrameListener(new InternalFrameListener() {

            @Override
            public void internalFrameActivated(InternalFrameEvent e) {
                formInternalFrameActivated(e);
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                //Not Implemented
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                //Not Implemented
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent e) {
                //Not Implemented
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent e) {
                //Not Implemented
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent e) {
                //Not Implemented
            }

            @Override
            public void internalFrameOpened(InternalFrameEvent e) {
                //Not Implemented
            }
        });
        // The model has to exist before init(), which uses it to size the table columns, and
        // before adicionaHelp.
        modelo = new RelacaoEstabelecimentosModel(relacao);
        init();
        adicionaHelp();
    }

    /**
     * Replaces both the relacao field and the model's list with the new result. This keeps them in
     * step for onDuploCliqueTabela, which indexes relacao directly.
     */
    private void formInternalFrameActivated(InternalFrameEvent e) {
        relacao = controlador.getDadosBasicos();
        modelo.setRelacao(relacao);
    }

    @Override
    protected void init() {
        super.init();
        modelo.setTamanhoColunas(getTabela().getColumnModel());
        jtfInscricao.setToolTipText(Mensagens.get("tooltip.cnpjCeiLocalizar"));
        jtfInscricao.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Pads with 14 dots and cuts to 14 characters, so the value passed to the mask
                // always has that length. Typing 123 gives 123 followed by 11 dots, and input
                // longer than 14 characters is truncated. The masked result filters column 0.
                String numcnpj = jtfInscricao.getText().concat("..............").substring(0, 14);
                filtrarPorPalavra(FormatadoresComuns.cnpjCeiMascara(numcnpj), 0);
            }
        });
        jtfRazaoSocial.setToolTipText(Mensagens.get("tooltip.razaoSocialLocalizar"));
        jtfRazaoSocial.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                // Razão social filters column 2, matching the raw text literally, with no mask.
                filtrarPorPalavra(Pattern.quote(jtfRazaoSocial.getText()), 2);
            }
        });
    }

    @Override
    protected AbstractTableModel getModelo() {
        return modelo;
    }

    @Override
    protected JPanel getPnlPesquisa() {
        // Four columns and six rows. The separator spans all four columns in row 1, the inscrição
        // field sits only in column 3 of row 3, and razão social spans columns 3 and 4 in row 5.
        // Rows 2, 4 and 6 are gaps.
        FormLayout layout = new FormLayout("d:g, 4dlu, d:g, p:g", "p, 4dlu, p, 2dlu, p, 2dlu");
        PanelBuilder pnl = new PanelBuilder(layout);
        pnl.addSeparator(Mensagens.get("tituloBorda.localizarPor"), cc.xyw(1, 1, 4));
        pnl.addLabel(Mensagens.get("inscricaoCnpjCei"), cc.xy(1, 3));
        pnl.add(jtfInscricao, cc.xy(3, 3));
        pnl.addLabel(Mensagens.get("razaoSocial"), cc.xy(1, 5));
        pnl.add(jtfRazaoSocial, cc.xyw(3, 5, 2));
        return pnl.getPanel();
    }

    @Override
    protected void afterFiltrarPorLetra(ActionEvent e) {
        // Clearing both text fields stops them from showing a search that no longer matches the
        // letter filter now applied to the table.
        jtfInscricao.setText("");
        jtfRazaoSocial.setText("");
    }

    @Override
    protected void afterFiltrarPorPalavra(String palavra, Integer coluna) {
        //Not Implemented
    }

    @Override
    protected void onDuploCliqueTabela(MouseEvent e) {
        // -1 means no row is selected. Any other value is used as a position in relacao, so this
        // relies on the table rows being in the same order as that list.
        int index = getIndiceSelecionado();
        if (index != -1) {
            EstabelecimentoDadosBasicos dados = relacao.get(index);
            GuiEstabelecimento estabelecimento = new GuiEstabelecimento(dados);
            getDesktopPane().add(estabelecimento);
            Ajustes.centralizar(estabelecimento, getDesktopPane());
            estabelecimento.setVisible(true);
            // This frame is only hidden, not disposed, so it keeps its state and can be shown
            // again.
            setVisible(false);
        } else {
            UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEstabelecimento"));
        }
    }

    /**
     * Ties each search field to its help topic; the no-argument constructor calls this after init.
     */
    protected void adicionaHelp() {
        UtilTela.setHelp(jtfInscricao, TopicoHelp.INSCRICAO_NO_CNPJ_CEI);
        UtilTela.setHelp(jtfRazaoSocial, TopicoHelp.RAZAO_SOCIAL_DO_ESTABELECIMENTO);
    }
}

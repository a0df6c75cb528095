package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.relatorio.MensagensDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.gui.util.Ajustes;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * Telas que exibem os erros ou avisos
 * de cada tela que deseja ver um resumo
 */
public class GuiListaErros extends javax.swing.JInternalFrame {

    private JButton btnRetornar = new JButton(Mensagens.get("retornar"));
    private JButton btnVisualizar = new JButton(Mensagens.get("visualizarImpressao"));
    private JButton btnImprimir = new JButton(Mensagens.get("imprimir"));
    private javax.swing.JList lstErros = new javax.swing.JList();
    private javax.swing.JPanel pnlBotoes = new javax.swing.JPanel();
    private javax.swing.JScrollPane pnlScroll = new javax.swing.JScrollPane();
    private JInternalFrame origem;
    private List<String> lstMensagens;
    private static final Logger log = Logger.getLogger(UtilTela.class);

    /**
     * Construtor privado, que inicializa as variáveis e componentes da lista de erros
     * @param listaErros lista de erros
     * @param telaOrigem tela de origem
     */
    private GuiListaErros(List<String> listaErros, JInternalFrame telaOrigem) {
        // The constructor is private, so screens are created only through exibir.
        this.lstMensagens = listaErros;
        initComponents();
        setErros(listaErros);
        setOrigem(telaOrigem);
        // Escape does the same as the Retornar button.
        this.getRootPane().registerKeyboardAction(getFecharAction(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Retorna a ação do evento fechar
     * @return ActionListener
     */
    protected ActionListener getFecharAction() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                doRetornar(evt);
            }
        };
    }

    /**
     * Exibe uma tela de erros
     * @param listaErros lista de erros
     * @param janela janela de origem
     */
    public static void exibir(List<String> listaErros, JInternalFrame janela) {
        // janela must be inside a JDesktopPane. Otherwise getDesktopPane returns null and the add
        // below throws NullPointerException.
        JDesktopPane desktop = janela.getDesktopPane();
        GuiListaErros telaErros = new GuiListaErros(listaErros, janela);
        desktop.add(telaErros);
        desktop.validate();
        telaErros.setVisible(true);
        try {
            // A vetoed selection is only logged, and the frame stays visible.
            telaErros.setSelected(true);
        } catch (PropertyVetoException e) {
            log.error("Falha ao exibir tela de erros.", e);
        }
    }

    /**
     * Inicializa os componentes
     */
    private void initComponents() {

        setTitle(Mensagens.get("titulo.listaErrosAvisos"));
        // Minimum and preferred sizes are equal, so pack opens the frame at 733x365.
        setMinimumSize(new Dimension(733, 365));
        setPreferredSize(new Dimension(733, 365));
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {

            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                // Runs on every activation, so the frame is re-centred each time it regains focus.
                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        btnRetornar.setMnemonic('R');
        btnRetornar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doRetornar(evt);
            }
        });

        pnlBotoes.add(btnRetornar);

        btnVisualizar.setMnemonic('V');
        btnVisualizar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doPreview(evt);
            }
        });

        pnlBotoes.add(btnVisualizar);

        btnImprimir.setMnemonic('I');
        btnImprimir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doPrint(evt);
            }
        });

        pnlBotoes.add(btnImprimir);
        getContentPane().add(pnlBotoes, java.awt.BorderLayout.SOUTH);

        lstErros.setOpaque(false);
        pnlScroll.setViewportView(lstErros);
        getContentPane().add(pnlScroll, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Action do evento ativar internalFrame
     * @param evt evento
     */
    private void formInternalFrameActivated(
            javax.swing.event.InternalFrameEvent evt) {
        Ajustes.centralizar(this, getDesktopPane());

        // The title is rebuilt from the message key instead of from getTitle. Repeated activations
        // therefore do not append the origin title twice. Example: origin "Vínculo" gives "<title>
        // (Vínculo)".
        setTitle(Mensagens.get("titulo.listaErrosAvisos").concat(" ").concat("(" + this.getOrigem().getTitle() + ")"));
    }

    /**
     * Fecha a tela atual e retorna para a origem
     * @param evt evento
     */
    private void doRetornar(ActionEvent evt) {
        // The frame is disposed first, then focus goes back to the origin. A veto is only logged.
        this.dispose();
        try {
            this.setSelected(false);
            this.getOrigem().setSelected(true);
        } catch (PropertyVetoException e) {
            log.error("Falha ao exibir origem.", e);
        }
    }

    /**
     * Realiza a impressão da tela
     * @param evt evento
     */
    private void doPrint(ActionEvent evt) {
        // Print and preview use the current title, which includes the origin suffix once the frame
        // has been activated.
        RelatorioFactory.imprimir(TipoRelatorio.MENSAGENS, new MensagensDS(getTitle(), lstMensagens));
    }

    /**
     * Gera um preview da tela
     * @param evt evento
     */
    private void doPreview(ActionEvent evt) {
        RelatorioFactory.visualizar(TipoRelatorio.MENSAGENS, new MensagensDS(getTitle(), lstMensagens));
    }

    /**
     * Seta os erros da tela
     * @param erros lista de erros
     */
    private void setErros(List<String> erros) {
        this.lstMensagens = erros;
        // The JList receives a copied array, so later changes to the passed list do not appear on
        // screen. lstMensagens keeps the same reference, so print and preview do see those
        // changes. A null list throws NullPointerException.
        this.lstErros.setListData(erros.toArray(new String[]{}));
        lstErros.updateUI();
    }

    /**
     * Retorna a tela de origem
     * @return JInternalFrame tela de origem
     */
    public JInternalFrame getOrigem() {
        return origem;
    }

    /**
     * Seta a tela de origem
     * @param jorigem JInternalFrame tela de origem
     */
    private void setOrigem(JInternalFrame jorigem) {
        this.origem = jorigem;
    }
}

/*
 * Lists the inherited declaration table with multi-row selection for deletion. The Excluir button
 * and a table double-click both collect the selected rows and ask for confirmation. The deletion
 * then runs on a background thread that stops early when the controller's cancel flag is set.
 * After each item it reloads the basic data and replaces the table model on the event thread, and
 * at the end it restores the cursor and controls. relacao, modelo and controlador are inherited
 * state shared by both threads.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.gui.apoio.RelacaoEstabelecimentosModel;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class GuiExcluirDeclaracao extends GuiAbrirDeclaracao {

    private JButton btnExcluir;

    /**
     * The buttons and the model built from relacao are set before super.init(); multi-interval
     * selection is set afterwards on the table that init provides.
     */
    public GuiExcluirDeclaracao() {
        super(Mensagens.get("titulo.excluirEstabelecimentos"));
        setBotoes(new JButton[] {getBtnExcluir(), getBtnCancelar()});
        modelo = new RelacaoEstabelecimentosModel(relacao);

        super.init();
        getTabela().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        super.adicionaHelp();
    }

    private JButton getBtnCancelar() {
        JButton btnCancelar = new JButton(Mensagens.get("cancelar"));
        // Sets the flag the deletion thread checks before each item; the item already in progress
        // still finishes on that thread, and the event thread does not wait for it.
        btnCancelar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                controlador.setCancelado(true);
                if (controlador.isExcluindo()) {
                    getBtnCancelar().setEnabled(false);
                    getBtnCancelar().setText("Aguarde...");
                }
            }

        });
        btnCancelar.addActionListener(getFecharAction());

        return btnCancelar;
    }

    /**
     * Created once on first call and reused afterwards.
     */
    protected JButton getBtnExcluir() {
        if (this.btnExcluir == null) {
            this.btnExcluir = new JButton(Mensagens.get("excluir"));
            this.btnExcluir.addActionListener(getExcluirAction());
        }
        return this.btnExcluir;
    }

    /**
     * The argument is inverted: true disables the Excluir button and the table.
     */
    private void desabilitarComponentes(boolean disable) {
        getBtnExcluir().setEnabled(!disable);
        getTabela().setEnabled(!disable);
    }

    /**
     * Excluir reuses the double-click path, passing a null event, which that method does not read.
     */
    private ActionListener getExcluirAction() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDuploCliqueTabela(null);
            }
        };
    }

    @Override
    protected void onDuploCliqueTabela(MouseEvent evt) {
        // With no selected rows only a warning is shown and nothing is deleted.
        int[] linhasSelecionadas = getIndicesSelecionados();
        if (linhasSelecionadas.length == 0) {
            UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEstabelecimento"));
            return;
        }

        // LinkedHashSet keeps the selection order and drops any entry selected twice.
        final Set<EstabelecimentoDadosBasicos> selecionados = new LinkedHashSet<EstabelecimentoDadosBasicos>();
        
        for (int i = 0; i < linhasSelecionadas.length; i++) {
            EstabelecimentoDadosBasicos e = relacao.get(linhasSelecionadas[i]);
            selecionados.add(e);
        }

        // Controls are disabled before the prompt; answering anything but Yes disposes the frame
        // instead of re-enabling them.
        desabilitarComponentes(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if (JOptionPane.showConfirmDialog(null, "Deseja realmente excluir o(s) Estabelecimento(s) selecinado(s):" + linhasSelecionadas.length, "Atenção", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            this.dispose();
            return;
        }

        Thread excluirEstabelecimentos = new Thread() {
            public void run() {
                // The cancel flag is checked before each item, so one deletion already started
                // still completes.
                for (EstabelecimentoDadosBasicos est : selecionados) {
                    if (controlador.isCancelado() == true) {
                        break;
                    }

                    int id = est.getId();
                    String identificacao = est.getIdentificacao();

                    if (!controlador.excluirEstabelecimento(id, identificacao)) {
                        UtilTela.exibirMensagemErro("Falha ao excluir estabelecimento " + identificacao + ". Feche a janela atual e tente novamente.");
                    }

                    // The list is reloaded after every item, whether or not the deletion
                    // succeeded, and handed to the event thread through a final local.
                    final List<EstabelecimentoDadosBasicos> dados = controlador.getDadosBasicos();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            relacao = dados;
                            modelo = new RelacaoEstabelecimentosModel(relacao);
                            getTabela().setModel(modelo);
                        }
                    });
                }

                // Runs after the loop ends, whether it finished or was cancelled, on the event
                // thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        desabilitarComponentes(false);
                    }
                });
            }
        };

        excluirEstabelecimentos.start();

    }
}

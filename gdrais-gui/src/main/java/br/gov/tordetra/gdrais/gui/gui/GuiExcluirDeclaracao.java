/*
 * Lists establishments through the inherited declaration-opening window and deletes the selected
 * ones on a background thread. Excluir and a table double-click both go through
 * onDuploCliqueTabela, which confirms, disables the controls and starts the thread. Before each
 * establishment the thread checks the controller's cancel flag, then reloads the list and swaps
 * the table model on the event thread. Cancelar sets that flag and also runs the inherited close
 * action.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.gui.apoio.RelacaoEstabelecimentosModel;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class GuiExcluirDeclaracao extends GuiAbrirDeclaracao {

    private JButton btnExcluir = new JButton(Mensagens.get("excluir"));

    private JButton btnCancelar;

    public GuiExcluirDeclaracao() {
        super(Mensagens.get("titulo.excluirEstabelecimentos"));

        btnExcluir.addActionListener(getExcluirAction());

        btnCancelar = new JButton(Mensagens.get("cancelar"));
        btnCancelar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The deletion thread checks this flag before each establishment, so the one in
                // progress still finishes on that thread; the event thread does not wait for it.
                controlador.setCancelado(true);
                // Only while a deletion is running is the button disabled, to show that the
                // current item must finish.
                if (controlador.isExcluindo()) {
                    btnCancelar.setEnabled(false);
                    btnCancelar.setText("Aguarde...");
                }
            }

        });
        btnCancelar.addActionListener(getFecharAction());
        setBotoes(new JButton[] { btnExcluir, btnCancelar });

        modelo = new RelacaoEstabelecimentosModel(relacao);
        super.init();
        // Allows several rows, possibly non-contiguous, to be selected and deleted in one batch.
        getTabela().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        super.adicionaHelp();
    }

    private void desabilitarComponentes(boolean isDesabilitar) {
        btnExcluir.setEnabled(!isDesabilitar);
        getTabela().setEnabled(!isDesabilitar);
    }

    private ActionListener getExcluirAction() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Reuses the double-click handler with a null event; the handler never reads the
                // event.
                onDuploCliqueTabela(null);
            }
        };
    }

    @Override
    protected void onDuploCliqueTabela(MouseEvent evt) {
        final int[] linhas = getIndicesSelecionados();
        if (linhas.length == 0) {
            UtilTela.exibirMensagemAviso(Mensagens.get("aviso.selecioneEstabelecimento"));
            return;
        }

        // Resolves the records before the thread starts, because the worker later replaces relacao
        // and the row indices would no longer match it. The linked set keeps the selection order.
        final Set<EstabelecimentoDadosBasicos> selecionados = new LinkedHashSet<EstabelecimentoDadosBasicos>();
        for (int linha = 0; linha < linhas.length; linha++) {
            selecionados.add(relacao.get(linhas[linha]));
        }

        if (!UtilTela.exibirMensagemConfirmacao(MessageFormat.format(Mensagens.get("confirmacao.exclusao"),
                linhas.length)))
            return;

        // The wait cursor and disabled controls stay in place until the final invokeLater restores
        // them.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        desabilitarComponentes(true);

        new Thread() {
            @Override
            public void run() {
                for (EstabelecimentoDadosBasicos selecionado : selecionados) {
                    // Once cancelled, the remaining items are skipped but the loop still runs to
                    // the end, so cleanup always happens.
                    if (!controlador.isCancelado()) {
                        int id = selecionado.getId();
                        String ni = selecionado.getIdentificacao();
                        // A failed deletion shows an error and the loop moves on to the next item.
                        if (!controlador.excluirEstabelecimento(id, ni)) {
                            UtilTela.exibirMensagemErro("Falha ao excluir estabelecimento " + ni
                                    + ". Feche a janela atual e tente novamente.");
                        }
                        // Atualizar dados na lista, on the event thread
                        final List<EstabelecimentoDadosBasicos> dados = controlador.getDadosBasicos();
                        // The list is fetched on the worker thread; only the field assignment and
                        // the model swap run on the event thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                relacao = dados;

                                modelo = new RelacaoEstabelecimentosModel(relacao);

                                getTabela().setModel(modelo);
                            }
                        });
                    }
                }
                // Runs after every item, cancelled or not. If no establishments remain, Cancelar
                // becomes a close button and Excluir stays disabled.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        desabilitarComponentes(false);
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        if (relacao.isEmpty()) {
                            btnCancelar.setText(Mensagens.get("fechar"));
                            btnExcluir.setEnabled(false);
                        }
                    }
                });
            }
        }.start();
    }

}

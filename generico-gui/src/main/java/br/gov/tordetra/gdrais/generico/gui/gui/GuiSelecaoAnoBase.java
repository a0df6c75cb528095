/*
 * Modal dialog that lists years as leaf nodes and records the one the user picks. The range ends
 * at Config.ANO_BASE and starts at Config.ANO_LIMITE_MINIMO_IMPORTACAO for PRAZO declarations, or
 * at Config.ANO_LIMITE_MINIMO otherwise. Choosing a year stores it and closes the dialog.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.arquivo.RegistroFactory;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;

public class GuiSelecaoAnoBase extends GuiSelecaoAbstrata {

    private int anoBaseSelecionado;
    private RegistroFactory.TipoDeclaracao tipoDeclaracao;

    public GuiSelecaoAnoBase(Frame frame, String title, RegistroFactory.TipoDeclaracao tipoDeclaracao) {

        // Passes false so that tipoDeclaracao is set before iniciar calls criarPrimeiroNivel,
        // which reads it. tipoDeclaracao must not be null, since equals is called on it.
        super(frame, title, true, false);
        this.tipoDeclaracao = tipoDeclaracao;
        super.iniciar(frame);

    }

    @Override
    protected void treeElementosTreeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException {
    }

    @Override
    protected void criarPrimeiroNivel() {

        List<Integer> anos = new ArrayList<Integer>();
        boolean permitirFicar = false;

        if (this.tipoDeclaracao.equals(RegistroFactory.TipoDeclaracao.PRAZO)) {

            for (int i = Config.ANO_LIMITE_MINIMO_IMPORTACAO; i <= Config.ANO_BASE; i++) {
                anos.add(i);
            }

        } else {

            for (int i = Config.ANO_LIMITE_MINIMO; i <= Config.ANO_BASE; i++) {
                anos.add(i);
            }

        }

        for (Integer ano : anos) {

            String objetoStr = String.valueOf(ano.intValue());

            if (!objetoStr.isEmpty()) {

                DefaultMutableTreeNode modelNode = new DefaultMutableTreeNode(objetoStr);

                // false makes each year a leaf, which selecionarElemento requires before it
                // accepts a node.
                modelNode.setAllowsChildren(permitirFicar);

                raiz.add(modelNode);

            }

        }

    }

    @Override
    protected void selecionarElemento() {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.treeElementos.getLastSelectedPathComponent();

        if (node != null) {

            // Only leaves are accepted. The node text is the year string built in
            // criarPrimeiroNivel, so it parses back to the same int.
            if (!node.getAllowsChildren()) {

                this.anoBaseSelecionado = Integer.parseInt(node.toString());

                fecharDialogo();
            }

        }

    }

    /**
     * Stays 0 if the dialog closes without a choice.
     */
    public int getAnoBaseSelecionado() {
        return anoBaseSelecionado;
    }

}

/*
 * Shows a dialog, modal or not as the caller chooses, that holds an AvisoInicialPanel. The panel
 * receives this dialog as its owner and a flag telling whether the avisoInicial property is set to
 * true. The IGui methods do nothing.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AvisoInicialPanel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;

import java.awt.Frame;

import javax.swing.JDialog;

/** Exibe a tela de aviso inicial. */
public class GuiAvisoInicial extends JDialog implements IGui {

    /** Cria uma nova {@link GuiAvisoInicial} */
    public GuiAvisoInicial(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    private void initComponents() {
        // Only the exact text true turns the flag on; any other stored value turns it off.
        boolean mostrarAviso = Propriedades.getInstance().get("avisoInicial").equals("true");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Genérico - Informações Úteis");
        setResizable(false);
        getContentPane().add(new AvisoInicialPanel(this, mostrarAviso), java.awt.BorderLayout.CENTER);
        
        pack();
    }

    @Override
    public void adicionarHelp() {
    //Not implemented
    }

    @Override
    public void mapearObjetoTela(Object _pojo, Object _panel) {
    //Not implemented
    }

    @Override
    public void mapearTelaObjeto(Object _panel, Object _pojo) {
    //Not implemented
    }    
}

/*
 * Runs a six-step wizard for analysing a file, built on GuiAssistenteImpl's card layout. The
 * constructor registers the step panels under the names tela1 to tela6, builds the frame and shows
 * tela1; each panel receives this wizard, and other code looks panels up by name through getPanel.
 * While validation runs, the wizard observes a Validacao and mirrors its record counter on the
 * progress bar and label of tela2. The validation and recording controllers are only stored here
 * and are set and read through their accessors.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela1Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela2Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela3Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela4Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela5Panel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.AnalisarArquivoTela6Panel;
import br.gov.tordetra.gdrais.generico.gui.util.Mensagens;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoContador;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class GuiAssistenteAnalise extends GuiAssistenteImpl implements Observer {      

    private ControladorValidacao controladorValidacao;
    private ControladorGravacaoDeclaracao controladorGravacaoDeclaracao;

    public GuiAssistenteAnalise() {
       // init must run first, because selecionarPainel looks the name up in the panel map and
       // swaps in that panel's buttons.
       init();
       selecionarPainel("tela1");
    }    

	protected void init() {
        inserirPainel("tela1", new AnalisarArquivoTela1Panel(this));
        inserirPainel("tela2", new AnalisarArquivoTela2Panel(this));
        inserirPainel("tela3", new AnalisarArquivoTela3Panel(this));
        inserirPainel("tela4", new AnalisarArquivoTela4Panel(this));
        inserirPainel("tela5", new AnalisarArquivoTela5Panel(this));
        inserirPainel("tela6", new AnalisarArquivoTela6Panel(this));  
        getPnlConteudo().setMaximumSize(new Dimension(300,300));
        getPnlConteudo().setPreferredSize(new Dimension(500,500));
        // Passing null buttons makes the base class fall back to a single Fechar button until
        // selecionarPainel installs tela1's buttons. The same message is used for the frame title
        // and the title shown inside.
        super.init(Mensagens.get("titulo.analisarArquivo"), Mensagens.get("titulo.analisarArquivo"), null);
        // build lays out the side bar, title, content and button panels; pack then sizes the frame
        // to fit them.
        build();
        pack();        
    }

    /**
     * Returns null for a name that was never inserted.
     */
    public IAssistentePanel getPanel(String tela){
        return mapaPaineis.get(tela);
    }

    @Override
	public void adicionarHelp() {
    // Not Implemented
    }
    @Override
    public void update(Observable o, Object arg) {
        // Precondition: the observed object must be a Validacao, otherwise the cast throws
        // ClassCastException.
        ValidacaoContador vc = ((Validacao)o).getContador();
        StringBuilder msg = new StringBuilder();
        ((AnalisarArquivoTela2Panel)this.getPanel("tela2")).getPrgProgresso().setValue(vc.getContadorTotal());
        // The displayed total is the bar maximum plus one. With a maximum of 99 and 50 records
        // counted, the label reads 50/100.
        msg.append(MessageFormat.format(
            "Registros processados: {0}/{1}\n",vc.getContadorTotal(),((AnalisarArquivoTela2Panel)this.getPanel("tela2")).getPrgProgresso().getMaximum()+1)
        );          
        ((AnalisarArquivoTela2Panel)this.getPanel("tela2")).getLblDadosProgresso().setText(msg.toString());
    }

    public JPanel getPnlGeral() {
        return this.getPnlConteudo();
    }

    public ControladorValidacao getControladorValidacao() {
        return controladorValidacao;
    }

    public void setControladorValidacao(ControladorValidacao controladorValidacao) {
        this.controladorValidacao = controladorValidacao;
    }

	public ControladorGravacaoDeclaracao getControladorGravacaoDeclaracao() {
		return controladorGravacaoDeclaracao;
	}

	public void setControladorGravacaoDeclaracao(
			ControladorGravacaoDeclaracao controladorGravacaoDeclaracao) {
		this.controladorGravacaoDeclaracao = controladorGravacaoDeclaracao;
	}
}

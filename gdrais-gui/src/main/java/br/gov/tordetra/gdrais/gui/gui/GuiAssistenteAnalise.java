/*
 * Runs a six-step file-analysis wizard built on GuiAssistenteImpl: panels tela1 to tela6 are
 * registered as cards, the frame is built, and tela1 is shown first. As an Observer of a
 * Validacao, it copies the validator's record counter into tela2's progress bar and status label.
 * The validation and saving controllers are kept here with getters and setters, so panels holding
 * this object can reach them.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.gui.controladores.ControladorValidacao;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela1Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela2Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela3Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela4Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela5Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela6Panel;
import br.gov.tordetra.gdrais.gui.util.Mensagens;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoContador;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class GuiAssistenteAnalise extends GuiAssistenteImpl implements Observer {
	
	private ControladorValidacao controladorValidacao;
	private ControladorGravacaoDeclaracao controladorGravacaoDeclaracao;	
	
	public GuiAssistenteAnalise() {
		super();
		init();
		// Must come after init, because selecionarPainel needs the registered panels and swaps the
		// button bar in the content pane that build creates.
		selecionarPainel("tela1");
	}

	protected void init() {
		this.inserirPainel("tela1", new AnalisarArquivoTela1Panel(this));
		this.inserirPainel("tela2", new AnalisarArquivoTela2Panel(this));
		this.inserirPainel("tela3", new AnalisarArquivoTela3Panel(this));
		this.inserirPainel("tela4", new AnalisarArquivoTela4Panel(this));
		this.inserirPainel("tela5", new AnalisarArquivoTela5Panel(this));
		this.inserirPainel("tela6", new AnalisarArquivoTela6Panel(this));
		// Caps the card area at 300x300 but prefers 500x500.
		this.getPnlConteudo().setMaximumSize(new Dimension(300, 300));
		this.getPnlConteudo().setPreferredSize(new Dimension(500, 500));
		// Sets both titles and passes null buttons, so the default Fechar button is used. It has
		// to run before build, which reads these titles.
		super.init(Mensagens.get("titulo.analisarArquivo"), Mensagens.get("titulo.analisarArquivo"), null);
		this.build();
		this.pack();
	}

	public IAssistentePanel getPanel(String panel) {
		return GuiAssistenteAnalise.this.mapaPaineis.get(panel);
	}
	
	/**
	 * Atualiza os dados da barra de progresso do validador.
	 * 
	 * @param o observable
	 * @param arg argumentos
	 */
	public void update(Observable o, Object arg) {		
		// Assumes the observable is always a Validacao; any other observable fails the cast.
		ValidacaoContador vc = ((Validacao) o).getContador();
        StringBuilder status = new StringBuilder();
        ((AnalisarArquivoTela2Panel) getPanel("tela2")).getPrgProgresso().setValue(vc.getContadorTotal());
        // Shows the bar's maximum plus one as the total, e.g. 50 processed with a maximum of 99
        // reads "Registros processados: 50/100".
        status.append(MessageFormat.format("Registros processados: {0}/{1}\n",
                vc.getContadorTotal(), ((AnalisarArquivoTela2Panel) getPanel("tela2")).getPrgProgresso().getMaximum() + 1));
        ((AnalisarArquivoTela2Panel) getPanel("tela2")).getLblDadosProgresso().setText(status.toString());
    }

	public JPanel getPnlGeral() {
		return this.getPnlConteudo();
	}

	public void adicionarHelp() {		
		
	}

	public ControladorValidacao getControladorValidacao() {
		return controladorValidacao;
	}

	public void setControladorValidacao(ControladorValidacao c) {
		this.controladorValidacao = c;
	}

	public ControladorGravacaoDeclaracao getControladorGravacaoDeclaracao() {
		return controladorGravacaoDeclaracao;
	}

	public void setControladorGravacaoDeclaracao(ControladorGravacaoDeclaracao controladorGravacaoDeclaracao) {
		this.controladorGravacaoDeclaracao = controladorGravacaoDeclaracao;
	}	
	
}

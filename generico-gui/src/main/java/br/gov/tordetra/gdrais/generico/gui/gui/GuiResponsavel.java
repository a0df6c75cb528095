/*
 * Internal frame for editing the single Responsavel record returned by ControladorResponsavel. The
 * constructor loads the record, wraps it in a ResponsavelPanel and fills the panel from it. OK
 * maps the panel back onto that same object and asks the controller to save it; the frame closes
 * only when the save returns a null validation result. Cancel closes the frame without mapping
 * anything back.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.generico.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.generico.validacao.util.ResumoViolacaoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class GuiResponsavel extends JInternalFrame implements IGui {

	private ControladorResponsavel controlador;
	
	private Responsavel responsavel;
	
	private ResponsavelPanel responsavelPnl;

	private JButton btnCancelar = new JButton("Cancelar");
	private JButton btnOk = new JButton("OK");
	private JPanel pnlBotoes = new JPanel();

	/**
	 * Order matters: the record is loaded before the panel is built around it, and the panel must
	 * exist before initComponents adds it to the content pane. mapearObjetoTela runs last to fill
	 * the panel's fields from the record.
	 */
	public GuiResponsavel() {
		
		this.controlador = new ControladorResponsavel();
		this.responsavel = controlador.selecionaResponsavel();
		
		this.responsavelPnl = new ResponsavelPanel(this, this.responsavel);
		
		initComponents();
		
		mapearObjetoTela(this, this.responsavel);
	}

	@Override
	public void adicionarHelp() {
		
	}

	private void initComponents() {
		
		setTitle("Dados do Responsável");
		this.setPreferredSize(new Dimension(950, 500));
		
		// A vetoed selection only prints the stack trace, and the rest of the setup goes on.
		try {
			setSelected(true);
		} catch (PropertyVetoException e1) {
			
			e1.printStackTrace();
		}
		
		getContentPane().add(this.responsavelPnl, BorderLayout.CENTER);
		
		btnOk.setMnemonic(KeyEvent.VK_O);
		btnOk.setActionCommand("OK");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		this.pnlBotoes.add(btnOk);
		
		btnCancelar.setMnemonic(KeyEvent.VK_C);
		btnCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});
		this.pnlBotoes.add(btnCancelar);
		
		getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
		
		pack();
	}

	/**
	 * Screen values are mapped onto the loaded Responsavel before saving. A non-null result means
	 * validation failed, so its violations are summarised and shown, and the frame stays open.
	 */
	private void btnOkActionPerformed(ActionEvent evt) {
		this.mapearTelaObjeto(this, this.responsavel);
		ValidacaoResultado resultado = controlador.salvaResponsavel(responsavel, null);
		if (resultado == null){
			dispose();
		} else {
            controlador.mostrarErros(
                    ResumoViolacaoUtil.getViolations(resultado.getViolacoes()),
                    this);			
		}
	}

	/**
	 * Closes without calling mapearTelaObjeto, so edits on screen are never mapped back onto the
	 * Responsavel.
	 */
	private void btnCancelarActionPerformed(ActionEvent evt) {
		dispose();
	}
	
	@Override
	public void mapearObjetoTela(Object tela, Object responsavel) {
		responsavelPnl.mapearObjetoTela(tela, responsavel);
	}
	
	@Override
	public void mapearTelaObjeto(Object tela, Object responsavel) {
		responsavelPnl.mapearTelaObjeto(tela, responsavel);
	}
	
}

/*
 * Shows the Responsavel record returned by ControladorResponsavel in a ResponsavelPanel and saves
 * it when OK is pressed. The constructor builds the panel before initComponents, then copies the
 * record into the fields. OK copies the fields back into that same object, asks the controller to
 * save it, and closes only when the returned validation result is null; otherwise it shows the
 * violations. Cancel closes without copying anything back.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.controladores.ControladorResponsavel;
import br.gov.tordetra.gdrais.gui.gui.componentes.ResponsavelPanel;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;
import br.gov.tordetra.gdrais.validacao.util.ResumoViolacaoUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

	public GuiResponsavel() {
		controlador = new ControladorResponsavel();
		// This one instance is handed to the panel and later filled by OK, so edits live in this
		// object until the controller saves it.
		responsavel = controlador.selecionaResponsavel();
		responsavelPnl = new ResponsavelPanel(this, responsavel);
		// responsavelPnl must already exist here, because initComponents places it in the content
		// pane.
		initComponents();
		this.mapearObjetoTela(this, this.responsavel);
	}

	@Override
	public void adicionarHelp() {
	}

	private void initComponents() {

		setTitle("Dados do Responsável");

		setPreferredSize(new Dimension(950, 500));

		try {
			// A vetoed selection only prints a stack trace; the frame is still built.
			this.setSelected(true);
		} catch (PropertyVetoException e1) {
			e1.printStackTrace();
		}

		getContentPane().add(this.responsavelPnl, BorderLayout.CENTER);

		btnOk.setMnemonic('O');
		btnOk.setActionCommand("OK");
		btnOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnOk);

		btnCancelar.setMnemonic('C');
		btnCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});
		pnlBotoes.add(btnCancelar);

		getContentPane().add(pnlBotoes, BorderLayout.SOUTH);

		pack();
	}

	private void btnOkActionPerformed(final ActionEvent evt) {
		this.mapearTelaObjeto(this, this.responsavel);
		final ValidacaoResultado validacaoResultado = controlador
				.salvaResponsavel(this.responsavel);
		// A null result is the success path. A non-null result keeps the frame open, with the
		// user's edits already written into responsavel, so pressing OK again submits them again.
		if (validacaoResultado == null) {
			dispose();
		} else {
			controlador.mostrarErros(
					ResumoViolacaoUtil.getViolations(validacaoResultado
							.getViolacoes()), this);
		}
	}

	private void btnCancelarActionPerformed(final ActionEvent evt) {
		dispose();
	}

	@Override
	public void mapearObjetoTela(final Object telaOrigem,
			final Object origemDados) {
		this.responsavelPnl.mapearObjetoTela(telaOrigem, origemDados);
	}

	@Override
	public void mapearTelaObjeto(final Object telaOrigem,
			final Object objetoDestino) {
		this.responsavelPnl.mapearTelaObjeto(telaOrigem, objetoDestino);
	}
}

/*
 * Builds the progress step of the file-analysis wizard: a bold title label, a progress bar that
 * paints its percentage, a bold detail label below it and a Cancelar button in a right-aligned
 * bottom bar. The labels start as Iniciando... and Calculando.... inicializarProgressBar resets
 * the bar and the title for a new stage, and the getters expose the labels and the bar so their
 * text and value can be updated. Cancelar forwards the IGui parent to
 * GuiAssistenteAnalisadorAcoes.cancelarAnalise.
 */
package br.gov.tordetra.gdrais.gui.gui.componentes;

import br.gov.tordetra.gdrais.gui.gui.IAssistentePanel;
import br.gov.tordetra.gdrais.gui.gui.IGui;
import br.gov.tordetra.gdrais.gui.gui.acoes.GuiAssistenteAnalisadorAcoes;
import br.gov.tordetra.gdrais.gui.util.Ajustes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

@SuppressWarnings("serial")
public class AnalisarArquivoTela2Panel extends JPanel implements IAssistentePanel {

	private final JPanel pnlCentral = new JPanel();

	private final JLabel lblProgresso = new JLabel();

	private final JLabel lblDadosProgresso = new JLabel();

	private final JProgressBar prgProgresso = new JProgressBar();

	private final JPanel pnlBotoes = new JPanel();

	private final JButton btnCancelar = new JButton();

	public AnalisarArquivoTela2Panel(final IGui parent) {
		// This first constraints instance is replaced before use; each cell gets its own fresh
		// instance below.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		this.setLayout(new BorderLayout());

		pnlCentral.setLayout(new GridBagLayout());

		Ajustes.setBold(lblProgresso);
		lblProgresso.setText("Iniciando...");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.ipadx = 20;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(lblProgresso, gridBagConstraints);

		// With string painting on and no string set, the bar draws its percent complete; for
		// example, value 125 of maximum 500 shows 25%.
		prgProgresso.setStringPainted(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.ipadx = 300;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		pnlCentral.add(prgProgresso, gridBagConstraints);

		Ajustes.setBold(lblDadosProgresso);
		lblDadosProgresso.setText("Calculando...");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		// Unlike the other cells, this one has a left inset of 0.
		gridBagConstraints.insets = new Insets(3, 0, 3, 3);
		pnlCentral.add(lblDadosProgresso, gridBagConstraints);

		this.add(pnlCentral, BorderLayout.CENTER);

		pnlBotoes.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));

		btnCancelar.setMnemonic('C');
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				GuiAssistenteAnalisadorAcoes.cancelarAnalise(parent);
			}
		});
		pnlBotoes.add(btnCancelar);

		this.add(pnlBotoes, BorderLayout.SOUTH);
	}

	/**
	 * @return the lblProgresso
	 */
	public JLabel getLblProgresso() {
		return lblProgresso;
	}

	/**
	 * @return the lblDadosProgresso
	 */
	public JLabel getLblDadosProgresso() {
		return lblDadosProgresso;
	}

	/**
	 * @return the prgProgresso
	 */
	public JProgressBar getPrgProgresso() {
		return prgProgresso;
	}

	/**
	 * Zera a barra de progresso e define o seu máximo e o título exibido.
	 * @param maximo máximo
	 * @param titulo Título
	 */
	public void inicializarProgressBar(final int maximo, final String titulo) {
		// For maximo 500, the bar ends at value 0 in the range 0 to 500 and shows 0%, and the
		// title replaces whatever the label showed before.
		prgProgresso.setValue(0);
		prgProgresso.setMinimum(0);
		prgProgresso.setMaximum(maximo);
		lblProgresso.setText(titulo);
	}


	@Override
	public JButton[] getBotoes() {
		// Only Cancelar is offered on this step.
		return new JButton[] { btnCancelar };
	}
}

/*
 * Modal notice suggesting that an establishment without employees can be declared more quickly
 * over the internet. It shows the message, a link label, a "do not show again" checkbox and an OK
 * button that disposes the dialog. The checkbox state is saved in the "avisoSimplificado"
 * property. Unlike the other notices, it extends JDialog directly and decides nothing about its
 * own visibility.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.apoio.HyperLinkLabel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class GuiAvisoDeclaracaoNegativa extends JDialog {

	private JButton btnOk;
	private JCheckBox chkMostrar;
	private JLabel lblInternet;
	private JPanel pnlCentral;
	private JPanel pnlInferior;
	private JPanel pnlSuperior;
	private JTextPane txtpMensagem;

	public GuiAvisoDeclaracaoNegativa(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		
		// The checkbox is the inverse of the property: exactly "true" leaves it unchecked, and any
		// other value checks it.
		if (Propriedades.getInstance().get("avisoSimplificado").equals("true")) {
			chkMostrar.setSelected(false);
		} else {
			chkMostrar.setSelected(true);
		}
	}

	private void initComponents() {
		pnlSuperior = new JPanel();
		txtpMensagem = new JTextPane();
		pnlCentral = new JPanel();
		lblInternet = new HyperLinkLabel("http://www.rais.gov.br", null, "http://www.rais.gov.br");
		chkMostrar = new JCheckBox();
		pnlInferior = new JPanel();
		btnOk = new JButton();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Declaração Sem Empregados");
		setModal(true);
		setResizable(false);
		
		txtpMensagem.setEditable(false);
		txtpMensagem.setText("Existe uma forma mais rápida de você declarar seu " +
				"\nestabelecimento sem empregados, através da Internet, " +
				"\nusando a opção RAIS Negativa.");
		txtpMensagem.setOpaque(false);
		pnlSuperior.add(txtpMensagem);

		getContentPane().add(pnlSuperior, BorderLayout.NORTH);

		// Two rows with as many columns as needed: the link on top and the checkbox below.
		pnlCentral.setLayout(new GridLayout(2, 0));

		lblInternet.setHorizontalAlignment(SwingConstants.CENTER);
		lblInternet.setToolTipText("Ir para o sítio da RAIS");
		pnlCentral.add(lblInternet);

		chkMostrar.setText("Não mostrar este quadro novamente");
		chkMostrar.setHorizontalAlignment(SwingConstants.CENTER);
		chkMostrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				// Saves the inverse of the checkbox, so checking "do not show again" stores
				// "false".
				Propriedades.getInstance().set("avisoSimplificado", Boolean.toString(!chkMostrar.isSelected()));
			}
		});
		pnlCentral.add(chkMostrar);

		getContentPane().add(pnlCentral, BorderLayout.CENTER);

		btnOk.setText("        OK       ");
		btnOk.setMnemonic('O');
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		pnlInferior.add(btnOk);
		
		getContentPane().add(pnlInferior, BorderLayout.SOUTH);

		pack();
	}

}

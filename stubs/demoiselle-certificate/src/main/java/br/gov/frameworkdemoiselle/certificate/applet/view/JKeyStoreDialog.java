package br.gov.frameworkdemoiselle.certificate.applet.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.KeyStore;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.demoiselle.signer.core.keystore.loader.KeyStoreLoader;
import org.demoiselle.signer.core.keystore.loader.factory.KeyStoreLoaderFactory;

/**
 * STAND-IN (stubs/): the Demoiselle Certificate 1.x keystore dialog is not served on Maven Central.
 * This plain modal dialog opens a keystore through signer core 3.5.2's loaders, either the PKCS#11
 * token of the drivers registered in its Configuration or a PKCS#12 file the user picks, with its
 * password, and lets the user pick the certificate alias. Only the members the programs call.
 */
public class JKeyStoreDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JRadioButton token = new JRadioButton("Token / cartão (PKCS#11)", true);
	private final JRadioButton arquivo = new JRadioButton("Arquivo (PKCS#12)");
	private final JTextField caminho = new JTextField(25);
	private final JPasswordField senha = new JPasswordField(15);
	private final JComboBox alias = new JComboBox();
	private final JButton btnRun = new JButton("OK");
	private final JButton btnCancel = new JButton("Cancelar");
	private KeyStore keyStore;

	public JKeyStoreDialog() {
		setTitle("Certificado digital");
		setModal(true);
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(token);
		grupo.add(arquivo);
		JButton btnArquivo = new JButton("...");
		btnArquivo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showOpenDialog(JKeyStoreDialog.this) == JFileChooser.APPROVE_OPTION) {
					caminho.setText(chooser.getSelectedFile().getAbsolutePath());
					arquivo.setSelected(true);
				}
			}
		});
		JButton btnCarregar = new JButton("Carregar");
		btnCarregar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				carregar();
			}
		});
		JPanel campos = new JPanel(new GridLayout(0, 1));
		campos.add(token);
		JPanel linhaArquivo = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linhaArquivo.add(arquivo);
		linhaArquivo.add(caminho);
		linhaArquivo.add(btnArquivo);
		campos.add(linhaArquivo);
		JPanel linhaSenha = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linhaSenha.add(new JLabel("Senha / PIN:"));
		linhaSenha.add(senha);
		linhaSenha.add(btnCarregar);
		campos.add(linhaSenha);
		JPanel linhaAlias = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linhaAlias.add(new JLabel("Certificado:"));
		linhaAlias.add(alias);
		campos.add(linhaAlias);
		JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		botoes.add(btnRun);
		botoes.add(btnCancel);
		getContentPane().add(campos, BorderLayout.CENTER);
		getContentPane().add(botoes, BorderLayout.SOUTH);
		pack();
	}

	private void carregar() {
		try {
			KeyStoreLoader loader = token.isSelected() ? KeyStoreLoaderFactory.factoryKeyStoreLoader()
					: KeyStoreLoaderFactory.factoryKeyStoreLoader(new File(caminho.getText()));
			keyStore = loader.getKeyStore(new String(senha.getPassword()));
			alias.removeAllItems();
			for (String a : Collections.list(keyStore.aliases())) {
				alias.addItem(a);
			}
		} catch (Exception e) {
			keyStore = null;
			alias.removeAllItems();
			JOptionPane.showMessageDialog(this, "Não foi possível abrir o repositório de certificados: " + e.getMessage(),
					getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	public void addButtonRunActionListener(ActionListener listener) {
		btnRun.addActionListener(listener);
	}

	public void addButtonCancelActionListener(ActionListener listener) {
		btnCancel.addActionListener(listener);
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}

	public String getAlias() {
		return (String) alias.getSelectedItem();
	}
}

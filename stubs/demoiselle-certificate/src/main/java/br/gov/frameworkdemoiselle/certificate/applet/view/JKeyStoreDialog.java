package br.gov.frameworkdemoiselle.certificate.applet.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;
import java.util.Map;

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

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.demoiselle.signer.core.keystore.loader.KeyStoreLoader;
import org.demoiselle.signer.core.keystore.loader.configuration.Configuration;
import org.demoiselle.signer.core.keystore.loader.factory.KeyStoreLoaderFactory;

/**
 * STAND-IN (stubs/): the Demoiselle Certificate 1.x keystore dialog is not served on Maven Central.
 * This plain modal dialog opens a keystore, either the PKCS#11 token of the drivers registered in
 * signer core 3.5.2's Configuration (through the JDK's SunPKCS11) or a PKCS#12 file the user picks
 * (through the signer's loader), with its PIN or password, and lets the user pick the certificate
 * alias. Only the members the programs call.
 * The keystore handed back gives its keys with a null password, as a token that is already open.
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
			if (token.isSelected()) {
				keyStore = abrirToken(senha.getPassword());
			} else {
				KeyStoreLoader loader = KeyStoreLoaderFactory.factoryKeyStoreLoader(new File(caminho.getText()));
				keyStore = semSenhaNaChave(loader.getKeyStore(new String(senha.getPassword())), senha.getPassword());
			}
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

	/**
	 * Abre, com o PIN, o token do primeiro driver registrado na Configuration do signer que o
	 * aceitar. O carregador de drivers do signer 3.5.2 não serve no Java 17 (não devolve repositório
	 * para um PIN e usa um construtor do SunPKCS11 que o Java 9 retirou): o token é aberto pelo
	 * provedor SunPKCS11 do JDK, configurado com a biblioteca de cada driver.
	 */
	private static KeyStore abrirToken(char[] pin) throws Exception {
		Exception falha = new KeyStoreException("Nenhum driver de token registrado.");
		for (Map.Entry<String, String> driver : Configuration.getInstance().getDrivers().entrySet()) {
			try {
				Provider provedor = Security.getProvider("SunPKCS11")
						.configure("--name=" + driver.getKey().replaceAll("[^A-Za-z0-9_]", "_") + "\nlibrary=" + driver.getValue());
				KeyStore repositorio = KeyStore.getInstance("PKCS11", provedor);
				repositorio.load(null, pin);
				Security.addProvider(provedor);
				return repositorio;
			} catch (Exception e) {
				falha = e;
			}
		}
		throw falha;
	}

	/**
	 * Os programas leem a chave como num token já aberto, com senha nula
	 * (keyStore.getKey(alias, null)), o que o PKCS#12 do JDK recusa. As entradas do arquivo vão
	 * para um repositório PKCS#12 em memória do BouncyCastle, que entrega as chaves sem senha.
	 */
	private static KeyStore semSenhaNaChave(KeyStore origem, char[] senha) throws Exception {
		KeyStore destino = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
		destino.load(null, null);
		for (String a : Collections.list(origem.aliases())) {
			if (origem.isKeyEntry(a)) {
				destino.setKeyEntry(a, origem.getKey(a, senha), null, origem.getCertificateChain(a));
			}
		}
		return destino;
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

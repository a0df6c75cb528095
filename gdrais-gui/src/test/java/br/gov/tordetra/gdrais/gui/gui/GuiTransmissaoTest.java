package br.gov.tordetra.gdrais.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import java.awt.Window;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JRadioButton;

import net.sf.jasperreports.view.JasperViewer;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import br.gov.tordetra.gdrais.gui.controladores.ControladorGravacaoDeclaracao;
import br.gov.tordetra.gdrais.gui.Programa;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela1Panel;
import br.gov.tordetra.gdrais.gui.gui.componentes.AnalisarArquivoTela5Panel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.protocolo.ProtocoloFinal;
import br.gov.tordetra.gdrais.protocolo.ProtocoloTemporario;
import br.gov.tordetra.gdrais.stub.recepcao.ServidorRecepcao;

/**
 * Transmissão > Transmitir Declaração, Obter Protocolo and Transmissão > Imprimir Protocolo against
 * the reception server stand-in, started in-process on the port of endpointRecepcao, on a recorded
 * declaration of one establishment and one employee whose responsible person has CPF 52998224725.
 */
public class GuiTransmissaoTest {

	/**
	 * Path prefix by which the tests find each file of the declaration: the .dec files with their
	 * letter and the .ser protocol.
	 */
	private static final String BASE = "declaracoes/Rais2024_112223330001810001";
	/**
	 * Absolute, so the folder given to the server and the one the tests list name the same
	 * directory.
	 */
	private static final File RECEPCAO = new File("recepcao").getAbsoluteFile();

	@BeforeClass
	public static void iniciar() throws Exception {
		Programa.iniciar();
		// Emptied first, so recebida and the record counts see only this run's records.
		apagar(RECEPCAO);
		// Set before ServidorRecepcao.main runs, so the folder is in place when the server starts.
		System.setProperty("recepcao.pasta", RECEPCAO.getPath());
		// The port comes from Config.ENDPOINT_RECEPCAO, so the program's transmissions reach this
		// server.
		ServidorRecepcao.main(new String[] { String.valueOf(new URI(Config.ENDPOINT_RECEPCAO).getPort()) });
	}

	@Before
	public void gravarDeclaracao() throws Exception {
		apagar(new File("declaracoes"));
		new File("declaracoes").mkdirs();
		InputStream in = getClass().getResourceAsStream("/transmissao/declaracao.dec");
		Files.copy(in, new File(BASE + "G.dec").toPath());
		in.close();
	}

	/** Closes what a test left open: the program's screens, dialogs and report viewers. */
	@After
	public void fechar() throws Exception {
		// On the EDT, disposes of every internal frame in the main window, then of every other
		// showing window. The main window returned by Programa.iniciar() is kept.
		Programa.naEdt(() -> {
			for (JInternalFrame quadro : Programa.encontrar(Programa.iniciar().getContentPane(), JInternalFrame.class, q -> true)) {
				quadro.dispose();
			}
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w != Programa.iniciar()) {
					w.dispose();
				}
			}
			return null;
		});
	}

	@Test
	public void semAssinaturaTransmiteObtemProtocoloValidoEImprime() throws Exception {
		GuiTransmissao tela = abrir("Transmitir Declaração");
		clicar(tela, "Transmitir");
		Programa.responder("transmitida com sucesso", "OK");
		assertTrue(new File(BASE + "A.dec").isFile());
		// An unsigned transmission is recorded by the server with assinada=false.
		assertEquals("false", recebida().getProperty("assinada"));
		clicar(tela, "Obter Protocolo");
		Programa.responder("recebida e validada", "OK");
		assertTrue(new File(BASE + "T.dec").isFile());
		// recording it again asks first, since it counts as transmitted now
		assertTrue(Programa.naEdt(() -> new ControladorGravacaoDeclaracao(tela).possuiDeclaracaoTransmitida("11222333000181", "00")));
		// After Obter Protocolo, the .ser holds a ProtocoloFinal in place of the
		// ProtocoloTemporario written at transmission. Its crea must equal the one in the server's
		// record.
		ProtocoloFinal protocolo = (ProtocoloFinal) ler(new File(BASE + ".ser"));
		assertEquals(recebida().getProperty("crea"), String.valueOf(protocolo.getCrea()));
		// The recorded declaration has one employee.
		assertEquals(1L, protocolo.getQuantidadeVinculo());

		// The transmission frame is disposed of first, because esperarQuadro returns the first
		// showing GuiTransmissao and would otherwise find this one.
		Programa.naEdt(() -> { tela.dispose(); return null; });
		GuiTransmissao impressao = abrir("Imprimir Protocolo");
		clicar(impressao, "Imprimir");
		JasperViewer viewer = Programa.esperar(JasperViewer.class);
		assertTrue(viewer.isShowing());

		// the analyser asks before recording a copy of it, and "Não" returns to its last screen
		Programa.naEdt(() -> { viewer.dispose(); impressao.dispose(); return null; });
		File externa = new File("externa.dec").getAbsoluteFile();
		// A copy of the T file outside declaracoes gives the analyser an external file of a
		// declaration already transmitted.
		Files.copy(new File(BASE + "T.dec").toPath(), externa.toPath(), StandardCopyOption.REPLACE_EXISTING);
		AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) analisar(externa).getPainel("tela5");
		Programa.clicarDepois(tela5.getBtnAvancar());
		Programa.responder("já foi transmitida", "Não");
		// Polls up to 50 times, 100 ms apart, for the last analyser screen to show again after
		// Não.
		for (int i = 0; i < 50 && !Programa.naEdt(() -> tela5.isShowing()); i++) {
			Thread.sleep(100);
		}
		assertTrue(Programa.naEdt(() -> tela5.isShowing()));
	}

	@Test
	public void assinadaComCertificadoDoResponsavelTransmite() throws Exception {
		GuiTransmissao tela = abrir("Transmitir Declaração");
		// Passing true ticks the digital certificate box after the row is selected.
		clicar(tela, "Transmitir", true);
		// A certificate carrying the responsible person's CPF, which the server records as signed.
		escolherCertificado(certificado("52998224725"));
		Programa.responder("transmitida com sucesso", "OK");
		assertTrue(new File(BASE + "A.dec").isFile());
		assertEquals("true", recebida().getProperty("assinada"));
	}

	@Test
	public void certificadoDeOutroCpfNaoTransmite() throws Exception {
		// Counting the records before the attempt lets the last assert show that the server wrote
		// nothing; the declaration stays a G file.
		int antes = RECEPCAO.list().length;
		GuiTransmissao tela = abrir("Transmitir Declaração");
		clicar(tela, "Transmitir", true);
		escolherCertificado(certificado("11144477735"));
		Programa.responder("incompatível com o CNPJ/CPF do Responsável", "OK");
		assertTrue(new File(BASE + "G.dec").isFile());
		assertEquals(antes, RECEPCAO.list().length);
	}

	@Test
	public void protocoloQueNaoConfereDeixaADeclaracaoInvalida() throws Exception {
		GuiTransmissao tela = abrir("Transmitir Declaração");
		clicar(tela, "Transmitir");
		Programa.responder("transmitida com sucesso", "OK");
		File ser = new File(BASE + ".ser");
		ProtocoloTemporario temporario = (ProtocoloTemporario) ler(ser);
		temporario.setHashTemporario("00000000000000000000000000000000");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(ser));
		out.writeObject(temporario);
		out.close();
		clicar(tela, "Obter Protocolo");
		Programa.responder("considerada inválida", "OK");
		assertTrue(new File(BASE + "I.dec").isFile());
	}

	@Test
	public void analisadaNoAnalisadorETransmitida() throws Exception {
		File externa = new File("externa.dec").getAbsoluteFile();
		// Moved rather than copied, so the G file in declaracoes exists again only if the analyser
		// records the declaration. The asserts below check that and the .ser file.
		Files.move(new File(BASE + "G.dec").toPath(), externa.toPath(), StandardCopyOption.REPLACE_EXISTING);
		GuiAssistenteAnalise assistente = analisar(externa);
		Programa.clicarDepois(((AnalisarArquivoTela5Panel) assistente.getPainel("tela5")).getBtnAvancar());
		esperarVisivel(assistente, "Transmitir");
		assertTrue(new File(BASE + "G.dec").isFile());
		assertTrue(new File(BASE + ".ser").isFile());
		// Transmitir in the analyser opens GuiTransmissao, whose certificate notice must be closed
		// before the screen is used, as abrir does.
		clicarVisivel(assistente, "Transmitir");
		GuiTransmissao tela = esperarQuadro(GuiTransmissao.class);
		fecharAviso();
		clicar(tela, "Transmitir");
		Programa.responder("transmitida com sucesso", "OK");
		assertTrue(new File(BASE + "A.dec").isFile());
	}

	/** Utilitários > Analisador on the file, up to its last screen with Avançar enabled. */
	private static GuiAssistenteAnalise analisar(File arquivo) throws Exception {
		Programa.clicarMenu("Utilitários", "Analisador de Arquivo RAIS");
		GuiAssistenteAnalise assistente = esperarQuadro(GuiAssistenteAnalise.class);
		AnalisarArquivoTela1Panel tela1 = (AnalisarArquivoTela1Panel) assistente.getPainel("tela1");
		AnalisarArquivoTela5Panel tela5 = (AnalisarArquivoTela5Panel) assistente.getPainel("tela5");
		// what Localizar does with the file picked in its dialog
		Programa.naEdt(() -> {
			tela1.getTxtArquivo().setText(arquivo.getPath());
			// Avançar is enabled by hand, since Localizar's dialog is not used.
			tela1.getBtnAvancar().setEnabled(true);
			return null;
		});
		Programa.clicarDepois(tela1.getBtnAvancar());
		// Waits up to 300 tries, 100 ms apart, about 30 seconds, for the analysis to reach its
		// last screen.
		for (int i = 0; i < 300 && !Programa.naEdt(() -> tela5.isShowing()); i++) {
			Thread.sleep(100);
		}
		if (Programa.naEdt(() -> !tela5.getBtnAvancar().isEnabled())) {
			// warnings: "Li e me responsabilizo pelas informações prestadas."
			Programa.clicarDepois(tela5.getChkExibirRelatorio());
		}
		return assistente;
	}

	/** Opens the screen from the Transmissão menu and closes the certificate notice. */
	private static GuiTransmissao abrir(String item) throws Exception {
		Programa.clicarMenu("Transmissão", item);
		GuiTransmissao tela = esperarQuadro(GuiTransmissao.class);
		fecharAviso();
		return tela;
	}

	/**
	 * Waits for the certificate notice and presses its first button labelled OK. abrir and the
	 * analyser path call it right after the screen opens.
	 */
	private static void fecharAviso() throws Exception {
		JDialog aviso = (JDialog) Programa.esperar(w -> w instanceof GuiAvisoCertificado);
		Programa.clicarDepois(Programa.encontrar(aviso, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
	}

	/**
	 * Polls the main window's content pane for a showing component of the type, 300 tries 100 ms
	 * apart. The first match is returned, so an older frame of the same type must be disposed of
	 * first. If none is found, an AssertionError names the type.
	 */
	private static <T extends java.awt.Component> T esperarQuadro(Class<T> tipo) throws Exception {
		for (int i = 0; i < 300; i++) {
			java.util.List<T> quadros = Programa.encontrar(Programa.iniciar().getContentPane(), tipo, q -> q.isShowing());
			if (!quadros.isEmpty()) {
				return quadros.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("tela não abriu: " + tipo.getSimpleName());
	}

	/** Selects the first row as a click does, waits for the button to be enabled and clicks it. */
	private static void clicar(GuiTransmissao tela, String botao) throws Exception {
		clicar(tela, botao, false);
	}

	/** As clicar, ticking "Transmitir com Certificação Digital" after the row is selected. */
	private static void clicar(GuiTransmissao tela, String botao, boolean comCertificado) throws Exception {
		// Takes the first JTable and the first button whose text starts with botao. The prefix
		// match still finds a label that has more text after it.
		JTable tabela = Programa.encontrar(tela, JTable.class, t -> true).get(0);
		JButton b = Programa.encontrar(tela, JButton.class, x -> x.getText() != null && x.getText().startsWith(botao)).get(0);
		// Until the button is enabled, repeats the row 0 selection and a single-click
		// MOUSE_CLICKED at (5,5). There are up to 300 tries, 100 ms apart, about 30 seconds.
		for (int i = 0; i < 300 && !Programa.naEdt(() -> b.isEnabled()); i++) {
			Programa.naEdt(() -> {
				tabela.setRowSelectionInterval(0, 0);
				tabela.dispatchEvent(new java.awt.event.MouseEvent(tabela, java.awt.event.MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, 5, 5, 1, false));
				return null;
			});
			Thread.sleep(100);
		}
		if (comCertificado) {
			// The first JCheckBox on the screen is taken as the certificate option.
			Programa.naEdt(() -> { Programa.encontrar(tela, JCheckBox.class, c -> true).get(0).setSelected(true); return null; });
		}
		Programa.clicarDepois(b);
	}

	private static AbstractButton esperarVisivel(java.awt.Container raiz, String texto) throws Exception {
		for (int i = 0; i < 300; i++) {
			// Each try searches on the EDT for a button with exactly this text that is both
			// showing and enabled. There are 300 tries, 100 ms apart, and an AssertionError is
			// raised if none appears.
			java.util.List<AbstractButton> b = Programa.naEdt(() -> Programa.encontrar(raiz, AbstractButton.class,
					x -> texto.equals(x.getText()) && x.isShowing() && x.isEnabled()));
			if (!b.isEmpty()) {
				return b.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("botão não apareceu: " + texto);
	}

	private static void clicarVisivel(java.awt.Container raiz, String texto) throws Exception {
		Programa.clicarDepois(esperarVisivel(raiz, texto));
	}

	/** Fills the keystore dialog: the PKCS#12 file, its password, Carregar, then OK. */
	private static void escolherCertificado(File p12) throws Exception {
		// Waits for the dialog by its title, since other dialogs may also be open.
		JDialog dialogo = (JDialog) Programa.esperar(w -> w instanceof JDialog && "Certificado digital".equals(((JDialog) w).getTitle()));
		Programa.naEdt(() -> {
			Programa.encontrar(dialogo, JRadioButton.class, r -> r.getText().contains("PKCS#12")).get(0).setSelected(true);
			// The file field is the first JTextField that is not a JPasswordField. JPasswordField
			// extends JTextField and would otherwise match too.
			Programa.encontrar(dialogo, JTextField.class, t -> !(t instanceof JPasswordField)).get(0).setText(p12.getPath());
			// The password must be the one certificado stores the file with.
			Programa.encontrar(dialogo, JPasswordField.class, t -> true).get(0).setText("senha");
			return null;
		});
		// Carregar must run before OK, so the key from the file is loaded when the choice is
		// confirmed.
		Programa.clicarDepois(Programa.encontrar(dialogo, AbstractButton.class, b -> "Carregar".equals(b.getText())).get(0));
		Programa.clicarDepois(Programa.encontrar(dialogo, AbstractButton.class, b -> "OK".equals(b.getText())).get(0));
	}

	/**
	 * A key and a self-issued certificate whose ICP-Brasil person data (otherName 2.16.76.1.3.1 in
	 * the subjectAltName: birth date ddMMyyyy, CPF, NIS, RG, issuer) carry the CPF, in a PKCS#12
	 * file with password "senha".
	 */
	private static File certificado(String cpf) throws Exception {
		// A fresh 2048-bit RSA key per call.
		KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
		gerador.initialize(2048);
		KeyPair par = gerador.generateKeyPair();
		// The same name is both subject and issuer, and the certificate is signed with its own key
		// below.
		X500Name nome = new X500Name("CN=TITULAR DE TESTE:" + cpf + ",O=ICP-Brasil,C=BR");
		// The serial is taken from System.nanoTime() to differ between calls. Validity runs from
		// one day before now to one day after (86400000 ms is one day).
		JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(nome, BigInteger.valueOf(System.nanoTime()),
				new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L), nome, par.getPublic());
		// Only the CPF varies between calls; the other parts of the person data are constant.
		String dados = "10101980" + cpf + "00000000000" + "000000000000000" + "SSPDF ";
		// The otherName holds the OID and an explicit [0] tag around an OCTET STRING of the
		// ISO-8859-1 bytes.
		builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.otherName,
				new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier("2.16.76.1.3.1"),
						new DERTaggedObject(true, 0, new DEROctetString(dados.getBytes("ISO-8859-1"))) }))));
		Certificate cert = new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(par.getPrivate())));
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading with null initialises an empty keystore, which setKeyEntry requires.
		ks.load(null, null);
		ks.setKeyEntry("titular", par.getPrivate(), "senha".toCharArray(), new Certificate[] { cert });
		// Named by CPF, so the two CPFs used here get separate files, and the same CPF overwrites
		// its earlier file.
		File arquivo = new File("certificado-" + cpf + ".p12").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(arquivo);
		ks.store(out, "senha".toCharArray());
		out.close();
		return arquivo;
	}

	/** The stand-in's record of the last declaration it received (the highest idRecepcao). */
	private static Properties recebida() throws Exception {
		// Records are named <number>.properties and the highest number wins. For 2, 10 and 9 the
		// result is 10, because the names are compared as numbers. With no record, ultimo stays 0
		// and 0.properties is opened.
		int ultimo = 0;
		for (String nome : RECEPCAO.list()) {
			if (nome.endsWith(".properties")) {
				ultimo = Math.max(ultimo, Integer.parseInt(nome.substring(0, nome.indexOf('.'))));
			}
		}
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(RECEPCAO, ultimo + ".properties"));
		p.load(in);
		in.close();
		return p;
	}

	/**
	 * The stream is closed in finally, also when readObject throws.
	 */
	private static Object ler(File ser) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(ser));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes depth first, because File.delete does not remove a non-empty directory. listFiles
	 * gives null for a plain file or a missing path, so these go straight to delete. Failed
	 * deletes are ignored.
	 */
	private static void apagar(File f) {
		File[] filhos = f.listFiles();
		if (filhos != null) {
			for (File filho : filhos) {
				apagar(filho);
			}
		}
		f.delete();
	}
}

/*
 * Shows an undecorated splash window that paints a classpath image as its background, with a
 * status line and a version line. The constructor only validates and stores the resource path.
 * splash() must come next, since it loads the image, waits for it, sizes and centres the frame and
 * shows it. updateStatus and updateVersao then change the label text, and main drives this
 * sequence as a timed demonstration.
 */
package br.gov.tordetra.gdrais.generico.gui.gui;

import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p><b>Classe que constrói a tela de carregamento do sistema.</b></p>
 */
final class GuiCarregando extends Frame {
	private final String imageResourcePath;

	public GuiCarregando(String image) {
		// A null, empty or whitespace-only path throws IllegalArgumentException before any window
		// state is set.
		if (image == null || image.trim().length() == 0) {
			throw new IllegalArgumentException("Imagem sem conteúdo.");
		}
		setIconImage(Icone.ICONE_APLICACAO.getIcon().getImage());
		imageResourcePath = image;
	}

	/**
	 * Static, so every instance shares these two labels: updateStatus on any instance changes the
	 * same one.
	 */
	private static JLabel jLabelTextoCarregamento = new JLabel();
	private static JLabel jLabelVersao = new JLabel();

	public void updateStatus(String mensagem) {
		jLabelTextoCarregamento.setText(mensagem);
	}

	public void updateVersao(String versao) {
		jLabelVersao.setText(versao);
	}

	private MediaTracker fMediaTracker;
	private Image fImage;

	public void splash() {
		// Must run first, because it creates the tracker and image that the following lines read.
		initImageAndTracker();

		final int WIDTH = fImage.getWidth(NO_OBSERVER);
		final int HEIGHT = fImage.getHeight(NO_OBSERVER);
		setSize(WIDTH, HEIGHT);
		center();

		// aguarda o carregamento completo da imagem
		fMediaTracker.addImage(fImage, IMAGE_ID);
		try {
			// Blocks until the tracker has finished with the image, so the widths and heights read
			// below come from the loaded image.
			fMediaTracker.waitForID(IMAGE_ID);
		}
		catch (InterruptedException e) {
			System.out.println("Cannot track image load.");
		}

		ImagePanel contentPanel = new ImagePanel(fImage);

		jLabelTextoCarregamento.setForeground(new Color(0, 0, 0));
		jLabelTextoCarregamento.setFont(new Font("Monospaced", 0, 12));
		jLabelTextoCarregamento.setBounds(0, 132, fImage.getWidth(NO_OBSERVER), 50);
		jLabelTextoCarregamento.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTextoCarregamento.setText("Carregando...");
		jLabelVersao.setForeground(new Color(255, 255, 255));
		jLabelVersao.setFont(new Font("Monospaced", 0, 11));
		jLabelVersao.setBounds(10, 116, fImage.getWidth(NO_OBSERVER), 50);
		jLabelVersao.setText("Versão: " + Config.ANO_BASE + "-" + Config.VERSAO_BUILD);
		// Size and position are computed again after the wait, halving the free screen space: a
		// 1280x1024 screen and a 400x300 image give location (440, 362).
		setSize(fImage.getWidth(NO_OBSERVER), fImage.getHeight(NO_OBSERVER));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((d.width - abounds.width) / 2, (d.height - abounds.height) / 2);
		setBackground(new java.awt.Color(57, 109, 165));
		add(jLabelTextoCarregamento);
		add(jLabelVersao);
		add(contentPanel);
		setTitle("GDRAIS - versão " + Config.VERSAO_APLICACAO);
		setUndecorated(true);
		setVisible(true);

		// Vou setar o cursor de 'aguarde' a partir da janela de carregamento
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	}

	private void initImageAndTracker() {
		fMediaTracker = new MediaTracker(this);

		// getResource on a class loader resolves from the classpath root, so the path is given
		// from there, as in "imagens/rais_logo.png".
		URL imageURL = this.getClass().getClassLoader().getResource(imageResourcePath);
		fImage = Toolkit.getDefaultToolkit().getImage(imageURL);
	}

	// this technique makes the window appear in the center
	private void center() {
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		setLocation(((dimension.width - bounds.width) / 2), (dimension.height - bounds.height) / 2);
	}

	private class ImagePanel extends JPanel {

		private Image bgImage;

		private ImagePanel(Image bgImage) {
			this.bgImage = bgImage;
			Dimension dimension = new Dimension(bgImage.getWidth(null), bgImage.getHeight(null));
			setPreferredSize(dimension);
			setMinimumSize(dimension);
			setMaximumSize(dimension);
			setSize(dimension);
			setLayout(null);
		}

		@Override
		public void paintComponent(Graphics graphics) {
			graphics.drawImage(bgImage, 0, 0, null);
			graphics.drawRect(0, 0, bgImage.getWidth(null), bgImage.getHeight(null));
		}

	}

	public static void main(String... args) {
		GuiCarregando splash = new GuiCarregando("imagens/rais_logo.png");
		splash.splash();
		int staticVal = 10;
		// With integer division the condition matches at ix = 100, 111, 125, 142, 166, 200, 250,
		// 333, 500 and 1000, so ten messages appear, each held 1.2 seconds. Even counts get the
		// long prefix, e.g. "Exibicao Texto Qualquer: 10", and odd ones "Texto: 9".
		for (int ix = 1; ix <= 1000; ix++) {

			if (ix == (1000 / staticVal)) {
				String texto = staticVal % 2 == 0 ? "Exibicao Texto Qualquer: " : "Texto: ";
				splash.updateStatus(texto + staticVal);
				staticVal--;
				try {
					Thread.sleep(1200);
				}
				catch (InterruptedException e) {
				}
			}

		}
		System.exit(0);
	}

	/**
	 * A null observer means getWidth and getHeight notify nobody and only report what is known
	 * when called.
	 */
	private static final ImageObserver NO_OBSERVER = null;
	private static final int IMAGE_ID = 0;

}

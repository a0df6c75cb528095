/*
 * Shows an undecorated splash window built from a classpath image, with a centered status line and
 * a version line drawn over it. The constructor only validates the path and sets the window icon.
 * splash() must be called next: it loads the image, waits for it through a MediaTracker, sizes and
 * centers the frame to the image and makes the frame visible. After that, updateStatus and
 * updateVersao replace the text of the two labels. Both labels are static, so every instance of
 * this frame writes to the same two label objects.
 */
package br.gov.tordetra.gdrais.gui.gui;

import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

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

final class GuiCarregando extends Frame {

    /**
     * Rejects a null, empty or whitespace-only path with IllegalArgumentException before anything
     * else is stored.
     */
    public GuiCarregando(String imageResourcePath) {
        if (imageResourcePath == null || imageResourcePath.trim().length() == 0) {
            throw new IllegalArgumentException("Imagem sem conteúdo.");
        }
        this.setIconImage(Icone.ICONE_APLICACAO.getIcon().getImage());
        this.imageResourcePath = imageResourcePath;
    }

    public void updateStatus(String texto) {
        jLabelTextoCarregamento.setText(texto);
    }

    public void updateVersao(String texto) {
        jLabelVersao.setText(texto);
    }

    public void splash() {
        initImageAndTracker();
        this.setSize(fImage.getWidth(NO_OBSERVER), fImage.getHeight(NO_OBSERVER));
        center();
        fMediaTracker.addImage(fImage, IMAGE_ID);
        try {
            fMediaTracker.waitForID(IMAGE_ID);
        } catch (InterruptedException ex) {
            System.out.println("Cannot track image load.");
        }
        final ImagePanel panel = new ImagePanel(fImage);
        jLabelTextoCarregamento.setForeground(new Color(0, 0, 0));
        jLabelTextoCarregamento.setFont(new Font("Monospaced", 0, 12));
        // Label positions are fixed pixel offsets from the image's top-left corner. The status
        // line spans the full image width starting at y 132, and the version line starts 10 pixels
        // in at y 116.
        jLabelTextoCarregamento.setBounds(0, 132, fImage.getWidth(NO_OBSERVER), 50);
        jLabelTextoCarregamento.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTextoCarregamento.setText("Carregando...");

        jLabelVersao.setForeground(new Color(255, 255, 255));
        jLabelVersao.setFont(new Font("Monospaced", 0, 11));
        jLabelVersao.setBounds(10, 116, fImage.getWidth(NO_OBSERVER), 50);
        jLabelVersao.setText("Versão: " + Config.ANO_BASE + "-" + Config.VERSAO_BUILD);

        // The frame is sized again here, after waitForID has returned and the tracker is done with
        // the image, and is then re-centered on the screen.
        this.setSize(fImage.getWidth(NO_OBSERVER), fImage.getHeight(NO_OBSERVER));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle window = this.getBounds();
        this.setLocation((screen.width - window.width) / 2, (screen.height - window.height) / 2);
        this.setBackground(new Color(57, 109, 165));
        this.add(jLabelTextoCarregamento);
        this.add(jLabelVersao);
        this.add(panel);
        this.setTitle("GDRAIS - versão " + Config.VERSAO_APLICACAO);
        this.setUndecorated(true);
        this.setVisible(true);
        // The wait cursor is set after the frame is shown, and nothing in this class resets it.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    private final String imageResourcePath;
    private MediaTracker fMediaTracker;
    private Image fImage;
    private static final ImageObserver NO_OBSERVER = null;
    private static final int IMAGE_ID = 0;
    private static JLabel jLabelTextoCarregamento = new JLabel();
    private static JLabel jLabelVersao = new JLabel();

    /**
     * Resolves the path through this class's class loader, so the path is taken from the classpath
     * root and not from the working directory. The tracker is bound to this frame.
     */
    private void initImageAndTracker() {
        fMediaTracker = new MediaTracker(this);
        final ClassLoader loader = this.getClass().getClassLoader();
        final URL imageURL = loader.getResource(imageResourcePath);
        fImage = Toolkit.getDefaultToolkit().getImage(imageURL);
    }

    private void center() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle frame = this.getBounds();
        this.setLocation((screen.width - frame.width) / 2, (screen.height - frame.height) / 2);
    }

    /**
     * A fixed-size panel whose preferred, minimum, maximum and current sizes all equal the image's
     * size. It paints the image at its origin with a one-pixel outline around it.
     */
    private class ImagePanel extends JPanel {

        private ImagePanel(Image aImage) {
            bgImage = aImage;
            final Dimension size = new Dimension(
                    aImage.getWidth(null),
                    aImage.getHeight(null));
            this.setPreferredSize(size);
            this.setMinimumSize(size);
            this.setMaximumSize(size);
            this.setSize(size);
            this.setLayout(null);
        }

        @Override
        public void paintComponent(Graphics g) {
            g.drawImage(bgImage, 0, 0, null);
            g.drawRect(0, 0, bgImage.getWidth(null), bgImage.getHeight(null));
        }

        private Image bgImage;
    }

    /**
     * Demo driver. i starts at 10, and each time count reaches 1000 / i the status text changes
     * and i drops by one, so updates land at counts 100, 111, 125, ..., 500 and 1000. That is ten
     * updates in all, each followed by a 1.2 second pause. An even i gets the longer prefix: 10
     * gives "Exibicao Texto Qualquer: 10" and 9 gives "Texto: 9". After the last match i is 0, but
     * the loop stops at 1000 before 1000 / 0 is ever evaluated.
     */
    public static void main(final String... aArgs) {
        GuiCarregando splashScreen = new GuiCarregando("imagens/rais_logo.png");
        splashScreen.splash();
        int i = 10;
        for (int count = 1; count <= 1000; ++count) {
            if (count == 1000 / i) {
                splashScreen.updateStatus(((i % 2) == 0 ? "Exibicao Texto Qualquer: " : "Texto: ") + i);
                i--;
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException iex) {
                }
            }
        }
        System.exit(0);
    }
}

/*
 * A Swing label that opens its URL in the system browser on a click and, while the pointer is over
 * it, shows blue text and a hand cursor. On enter, the mouse listener saves the current text
 * colour in rc, and on exit it puts that colour back. blueOn is true from enter until exit. A URL
 * that cannot be parsed makes the click do nothing.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Icon;
import javax.swing.JLabel;

public class HyperLinkLabel extends JLabel {
	private String url;
	/**
	 * Holds the colour saved on enter. Calling setRc before exit changes the colour that exit
	 * restores.
	 */
	private Color rc;
	private boolean blueOn;
	
	public HyperLinkLabel(final String texto, Icon icon, final String url) {
		super(texto);
		setIcon(icon);
		this.url = url;
		addListeners();
	}
	
	private static void open(URI uri) {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				// Does nothing when the desktop or its browser is not supported. A browse failure is ignored.
				Desktop.getDesktop().browse(uri);
			} catch (IOException e) {
			}
		}
	}
	
	private void addListeners() {
		// The URL is read when the label is clicked, so setUrl after construction changes where a
		// click goes.
		this.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				try {
					HyperLinkLabel.open(new URI(url));
				} catch (URISyntaxException e) {
				}
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				// The colour is saved before it is set to blue; saving it afterwards would make
				// exit restore blue.
				rc = getForeground();
	            setCursor(new Cursor(Cursor.HAND_CURSOR));
	            setForeground(Color.blue);
	            setBlueOn(true);
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setForeground(rc);
	            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	            setBlueOn(false);
			}
		});
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Color getRc() {
		return rc;
	}
	public void setRc(Color rc) {
		this.rc = rc;
	}
	public boolean isBlueOn() {
		return blueOn;
	}
	public void setBlueOn(boolean blueOn) {
		this.blueOn = blueOn;
	}
	
}

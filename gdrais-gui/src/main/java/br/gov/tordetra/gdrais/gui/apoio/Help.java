/*
 * Loads the JavaHelp help set named by Config.ARQUIVO_HELP once, when the class is first used, and
 * keeps one shared HelpBroker for the whole GUI. The static block creates the broker only if the
 * help set loaded, sets it to Portuguese and centres its window. The public methods then bind
 * components to help topics through that broker. If loading threw HelpSetException, HELP_BROKER
 * stays null and every method that calls getHelpBroker() fails with a NullPointerException.
 */
package br.gov.tordetra.gdrais.gui.apoio;

import br.gov.tordetra.gdrais.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.AbstractButton;

public class Help {
	
	private Help(){};
	
	private static final String ARQUIVO_HELP = Config.ARQUIVO_HELP;
	
	private static HelpSet HELP_SET;
	
	private static HelpBroker HELP_BROKER;
	

	static {
		ClassLoader leitorClasse = ClassLoader.class.getClassLoader();
		URL hsURL = HelpSet.findHelpSet(leitorClasse, getNomeArquivoHelp());
		try {
			HELP_SET = new HelpSet(null, hsURL);
		} catch (HelpSetException e) {
			HELP_SET = null;
		}
		if (null != HELP_SET) {
			HELP_BROKER = HELP_SET.createHelpBroker();
			HELP_BROKER.setLocale(new Locale("pt"));
			setLocalizacao();
		}
	}

	private static String getNomeArquivoHelp() {
		return ARQUIVO_HELP;
	}

	private static HelpBroker getHelpBroker() {
		return HELP_BROKER;
	}

	public static void setTamanho(Dimension tamanho) {
		getHelpBroker().setSize(tamanho);
	}

	/**
	 * Centres the window, so on a 1280x1024 screen a 600x400 broker goes to (340, 312). It needs
	 * the broker to exist, which is why the static block calls it last.
	 */
	private static void setLocalizacao() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension helpSize = getHelpBroker().getSize();
		Point ponto = new Point((screenSize.width - helpSize.width) / 2, (screenSize.height - helpSize.height) / 2);
		getHelpBroker().setLocation(ponto);
	}

	public static void setLocalizacao(Point ponto) {
		getHelpBroker().setLocation(ponto);
	}

	public static void enableTeclaHelp(Component componente, TopicoHelp topico) {
		getHelpBroker().enableHelpKey(componente, topico.getPath(), getHelpSet());
	}

	public static void enablePopup(Component componente, TopicoHelp topico) {
		// Unlike enableTeclaHelp, this names a presentation class, so the help key shows the topic
		// in a popup instead of the main help window. enableSecondaryWindow does the same with a
		// secondary window.
		getHelpBroker().enableHelpKey(componente, topico.getPath(), getHelpSet(), "javax.help.Popup", null);
	}

	public static void enableSecondaryWindow(Component componente, TopicoHelp topico) {
		getHelpBroker().enableHelpKey(componente, topico.getPath(), getHelpSet(), "javax.help.SecondaryWindow", null);
	}

	/**
	 * Only tags the component with the topic ID. Nothing opens until a context-sensitive help
	 * action, such as the listener from getActionHelp, reads that ID from the component.
	 */
	public static void enableContextoSensitivo(Component componente, TopicoHelp topico) {
		CSH.setHelpIDString(componente, topico.getPath());
	}
	
	public static void setaTopicoHelp(AbstractButton comp, TopicoHelp topic) {
		comp.addActionListener(getActionHelp());
		Help.enableTeclaHelp(comp, topic);
	}

	private static HelpSet getHelpSet() {
		return HELP_SET;
	}

	/**
	 * Returns a new listener on each call, which shows help for the component that fired the
	 * event.
	 */
	public static ActionListener getActionHelp() {
		return new CSH.DisplayHelpFromSource(getHelpBroker());
	}

}

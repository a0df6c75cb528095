package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.gui.enumerator.TopicoHelp;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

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

/**
 * Apoia o gerenciamento da ajuda do aplicativo
 */
public class Help {
	
	/** broker do mecanismo de ajuda */
	private static HelpBroker HELP_BROKER;
	
	/** nome padrao do arquivo do conjunto de ajuda */
	private static final String ARQUIVO_HELP = Config.ARQUIVO_HELP;
	
	/* Carrega a ajuda */
	private static HelpSet HELP_SET;
	
	static {
		
		// Runs once, on first use of the class. If the help set cannot be found or parsed,
		// HELP_SET and HELP_BROKER stay null, and every public method that uses the broker throws
		// NullPointerException.
		URL url = HelpSet.findHelpSet(ClassLoader.class.getClassLoader(),
				getNomeArquivoHelp());

		try {
			HELP_SET = new HelpSet(null, url);
		} catch (HelpSetException e) {
			HELP_SET = null;
		}
		// define o broker
		if (null != HELP_SET) {
			HELP_BROKER = HELP_SET.createHelpBroker();
			// Help is shown in Portuguese whatever the default locale is.
			HELP_BROKER.setLocale(new Locale("pt"));
			setLocalizacao();
		}

	}
			
	/**
	 * Construtor que nao permite a instanciacao da classe
	 */
	private Help() {
		
	}

	/**
	 * @return arquivo do conjunto da ajuda
	 */
	private static String getNomeArquivoHelp() {
		return ARQUIVO_HELP;
	}
	
	/**
	 * @return help broker
	 */
	private static HelpBroker getHelpBroker() {
		return HELP_BROKER;
	}

	/**
	 * @param tamanho
	 */
	public static void setTamanho(Dimension tamanho) {
		getHelpBroker().setSize(tamanho);
	}

	/**
	 * Define a posicao do componente em relacao a tela
	 */
	private static void setLocalizacao() {

		Dimension telaDimensao = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameTamanho = getHelpBroker().getSize();

		// Centers on the broker's size at load time, e.g. a 1280x800 screen and a 600x400 window
		// give (340, 200). A window larger than the screen gives negative coordinates, and a later
		// setTamanho does not re-center.
		int x = (telaDimensao.width - frameTamanho.width) / 2;
		int y = (telaDimensao.height - frameTamanho.height) / 2;

		Point localizacao = new Point(x, y);

		getHelpBroker().setLocation(localizacao);

	}

	/**
	 * @param aPoint
	 */
	public static void setLocalizacao(Point aPoint) {

		getHelpBroker().setLocation(aPoint);

	}

	/**
	 * Habilita o uso da tecla F1 de acesso ao topico de ajuda
	 * @param componente
	 * @param topico
	 */
	public static void enableTeclaHelp(Component componente, TopicoHelp topico) {
		
		getHelpBroker().enableHelpKey(componente, topico.getPath(), getHelpSet());
	}
	
	/**
	 * @param componente
	 * @param topico
	 */
	public static void enablePopup(Component componente, TopicoHelp topico) {

		// "javax.help.Popup" and "javax.help.SecondaryWindow" are JavaHelp presentation class
		// names. The last argument passes no presentation name.
		getHelpBroker().enableHelpKey(componente, topico.getPath(),
				getHelpSet(), "javax.help.Popup", null);
	}

	/**
	 * @param componente
	 * @param topico
	 */
	public static void enableSecondaryWindow(Component componente,
			TopicoHelp topico) {

		getHelpBroker().enableHelpKey(componente, topico.getPath(),
				getHelpSet(), "javax.help.SecondaryWindow", null);
	}

	/**
	 * @param referencia
	 * @param topico
	 */
	public static void enableContextoSensitivo(Component referencia,
			TopicoHelp topico) {
		// Only tags the component with the topic id. The topic appears when a context-sensitive
		// help action picks this component.
		CSH.setHelpIDString(referencia, topico.getPath());
	}

	/**
	 * Atribui o topico de help e o listener ao controle
	 * @param controle
	 * @param topico
	 */
	public static void setaTopicoHelp(AbstractButton controle, TopicoHelp topico) {
		// The topic opens on a click of the control as well as on F1.
		controle.addActionListener(getActionHelp());
		enableTeclaHelp(controle, topico);
	}

	/**
	 * @return helpset da aplicacao
	 */
	private static HelpSet getHelpSet() {

		return HELP_SET;
	}

	/**
	 * @return action listener para processamento de help
	 */
	public static ActionListener getActionHelp() {

		// A new listener on each call. It shows the help id attached to the event's source
		// component.
		return new CSH.DisplayHelpFromSource(getHelpBroker());
	}

}

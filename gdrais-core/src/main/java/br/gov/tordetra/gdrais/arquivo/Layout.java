/*
 * Builds and caches, per base year, a map from field name to Campo. The map is read from the
 * classpath resource layouts/layout.<year>.properties, where each entry holds a position and a
 * size separated by a comma.
 */
package br.gov.tordetra.gdrais.arquivo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Layout {
	
	private static Logger log = Logger.getLogger(Layout.class);
	
	private static Map<Integer, Map<String, Campo>> layouts = new HashMap<Integer, Map<String, Campo>>();
	
	/**
	 * Synchronized so that concurrent first requests for a year load it once; whatever map the
	 * load returns, even an empty one, stays cached for that year.
	 */
	public static synchronized Map<String, Campo> getLayout(int anoBase) {
		if (!layouts.containsKey(anoBase)) {
			Map<String, Campo> layout = new Layout().loadLayout(anoBase);
			layouts.put(anoBase, layout);
		}
		return layouts.get(anoBase);
	}
	
	private Map<String, Campo> loadLayout(int anoBase) {
		Map<String, Campo> layoutInfo = new HashMap<String, Campo>();
		try {
			Properties p = new Properties();
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("layouts/layout." + anoBase + ".properties");
			if (inputStream == null) {
				throw new FileNotFoundException("layouts/layout." + anoBase + ".properties");
			}
			try {
				p.load(inputStream);
			} finally {
				// Closes the stream even when parsing fails.
				inputStream.close();
			}
			Enumeration<?> nomesCampos = p.propertyNames();
			while (nomesCampos.hasMoreElements()) {
				String nomeCampo = (String) nomesCampos.nextElement();
				String dados = (String) p.get(nomeCampo);
				String[] dado = dados.split(",");
				// An entry that does not split into exactly two parts, such as a plain number,
				// gets position and size 0 but keeps its raw text in the Campo.
				int posicao = dado.length == 2 ? Integer.valueOf(dado[0]) : 0;
				int tamanho = dado.length == 2 ? Integer.valueOf(dado[1]) : 0;
				layoutInfo.put(nomeCampo, new Campo(posicao, tamanho, dados));
			}
		} catch (FileNotFoundException e) {
			// A missing file or a read error is only logged, and the map built so far, possibly
			// empty, is returned.
			log.error("arquivo de propriedades não encontrado");
		} catch (IOException e) {
			log.error("erro de acesso ao arquivo de propriedades");
		}
		return layoutInfo;
	}

}

/*
 * Measures wall-clock milliseconds since named start points kept in a map. Restarting a name
 * overwrites its start, and an unknown name gives -1.
 */
package br.gov.tordetra.gdrais.generico.validacao.util;

import java.util.HashMap;
import java.util.Map;

public class Cronometro {

	private Map<String, Long> tempos;

	public Cronometro() {
		this.tempos = new HashMap<String, Long>();
	}

	public void start(String nome) {
		tempos.put(nome, System.currentTimeMillis());
	}

	public long elapsed(String nome) {
		if (tempos.containsKey(nome)) {
			return System.currentTimeMillis() - tempos.get(nome);
		}
		return -1;
	}

}

/*
 * Times named intervals in milliseconds. start stores the current time under a name, replacing any
 * earlier one, and elapsed returns the time since then, or -1 for a name never started.
 */
package br.gov.tordetra.gdrais.validacao.util;

import java.util.HashMap;
import java.util.Map;

public class Cronometro {

	private Map<String, Long> tempos;
	public Cronometro(){
		tempos = new HashMap<String,Long>();
	}
	public void start(String nome){
		tempos.put(nome,	System.currentTimeMillis());
	}
	public long elapsed(String nome){
		if (tempos.containsKey(nome)){
			return System.currentTimeMillis()-tempos.get(nome);
		}
		return -1;
	}
}

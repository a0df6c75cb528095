/*
 * Base Jasper data source that moves rows through posicionaProximo and resolves fields by
 * reflection. The first three characters of a field name pick an object through objetoAssociado,
 * and the rest names the getter, or for Boolean fields the is-method, called on it.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Base dos data sources dos relatórios
 * 
 */
public abstract class RelatorioDS extends Observable implements JRDataSource {

	@Override
	public Object getFieldValue(JRField field) throws JRException {
		String name = field.getName();
		Object objeto, valor = null;

		// Example: field vinNome asks objetoAssociado for vin, then calls getNome on the result.
		// Names shorter than three characters throw here.
		objeto = objetoAssociado(name.substring(0, 3));

		if (field.getValueClass() == Boolean.class) {
			valor = chamaMetodo("is", name, objeto);
		} else {
			valor = chamaMetodo("get", name, objeto);
		}

		return valor;
	}

	/*
	 * Verifica se existe um método publico com o prefixo/nome na classe e o invoca
	 */
	protected Object chamaMetodo(String prefixo, String nome, Object objeto) {

		Object retorno = null;

		try {
			Method m = objeto.getClass().getMethod(prefixo + nome.substring(3));
			try {
				retorno = m.invoke(objeto);
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			}
		} catch (SecurityException se) {
		} catch (NoSuchMethodException nme) {
			// A missing method gives a visible placeholder for text fields and false for Boolean
			// ones; other failures leave null.
			if (prefixo.equals("get")) {
				retorno = "???????????";
			} else {
				retorno = false;
			}
		}
		return retorno;
	}

	@Override
	public boolean next() throws JRException {
		return posicionaProximo();
	}

	public abstract boolean posicionaProximo();

	public abstract Object objetoAssociado(String prefixo);
}

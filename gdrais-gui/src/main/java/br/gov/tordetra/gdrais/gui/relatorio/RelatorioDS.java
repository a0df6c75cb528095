/*
 * Base for the report data sources. It adapts posicionaProximo to JasperReports' next and by
 * default answers each field by reflection, on an object the subclass picks from the first three
 * characters of the field name. Extending Observable lets subclasses report progress.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

@SuppressWarnings("deprecation")
public abstract class RelatorioDS extends Observable implements JRDataSource {
    public Object getFieldValue(JRField campoRelatorio) throws JRException {
        String nomeCampo = campoRelatorio.getName();
    	Object obj = null;
    	Object ret = null;
    	String prefixo = nomeCampo.substring(0, 3);
    	
    	obj = objetoAssociado(prefixo);
    	
    	// Boolean fields call isX and all others call getX. For example, a String field
    	// impTotalLido calls getTotalLido on objetoAssociado("imp"). Field names shorter than
    	// three characters throw from substring.
    	if (campoRelatorio.getValueClass() == Boolean.class) {
    		ret = chamaMetodo("is", nomeCampo, obj);
    	} else {
    		ret = chamaMetodo("get", nomeCampo, obj);
    	}

    	return ret;
    }


	protected Object chamaMetodo(String prefixo, String nomeCampo, Object obj) {
		Object ret = null;
		
        try {
        	Method metodo = obj.getClass().getMethod(prefixo + nomeCampo.substring(3));
        	try {
				ret = metodo.invoke(obj);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
			// A missing getter yields visible placeholder text, and a missing is-method yields
			// false. Other reflection failures leave null. obj must be non-null, since getClass is
			// called on it.
			if (prefixo.equals("get")) { 
				ret = "???????????";
			} else {
				ret = Boolean.valueOf(false);
			}
		}

		return ret;
	}

    public boolean next() throws JRException {
    	return posicionaProximo();
    }
    
	public abstract boolean posicionaProximo();

	public abstract Object objetoAssociado(String prefixo);
}

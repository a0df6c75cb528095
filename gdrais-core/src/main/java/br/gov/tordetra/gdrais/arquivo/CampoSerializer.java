/*
 * Renders properties of a record into fixed-width text fields sized by the layout for a given
 * year. setRegistro binds the record to a name in an EL context. Each getter builds an expression
 * of the form #{name.field}, evaluates it to a String, then pads or truncates it to the field's
 * layout size; only sizes are used, never positions.
 */
package br.gov.tordetra.gdrais.arquivo;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CampoSerializer {
	private static final Logger log = Logger.getLogger(CampoSerializer.class);

	private Map<String, Campo> layout;
	private String nomeVariavelContexto;
	private ExpressionFactory factory = new ExpressionFactoryImpl();
	private SimpleContext context = new SimpleContext();
	public final int TAMANHO_REGISTRO;

	public CampoSerializer(int exercicio) {
		layout = Layout.getLayout(exercicio);
		TAMANHO_REGISTRO = Integer.valueOf(layout.get("tamanhoRegistro").getValor());
	}

	public void setRegistro(String nomeVariavelContexto, Registro registro) {
		setVariable(nomeVariavelContexto, registro);
		// getValue puts this name in every expression, so setRegistro must come before any getter.
		this.nomeVariavelContexto = nomeVariavelContexto;
	}

	public String getString(String nomeCampo) {
		String valor = getValue(nomeCampo);
		int tamanhoCampo = layout.get(nomeCampo).getTamanho();
		// Text is cut or padded with spaces on the right: with size 5, AB becomes 'AB   ' and
		// ABCDEFG becomes ABCDE.
		if (valor.length() > tamanhoCampo)
			valor = valor.substring(0, tamanhoCampo);
		else
			valor = StringUtils.rightPad(valor, tamanhoCampo);
		if (log.isDebugEnabled())
			log.debug(nomeCampo + " = '" + valor + "' (" + valor.length() + ")");
		return valor;
	}

	public String getNumero(String nomeCampo) {
		String valor = getValue(nomeCampo).trim();
		int tamanhoCampo = layout.get(nomeCampo).getTamanho();
		// Numbers are trimmed, then zero-padded on the left: with size 5, 42 becomes 00042; an
		// over-long value keeps its leftmost characters.
		if (valor.length() > tamanhoCampo)
			valor = valor.substring(0, tamanhoCampo);
		else
			valor = StringUtils.leftPad(valor, tamanhoCampo, "0");
		if (log.isDebugEnabled())
			log.debug(nomeCampo + " = '" + valor + "' (" + valor.length() + ")");
		return valor;
	}

	private void setVariable(String nomeVariavel, Object objeto) {
		context.setVariable(nomeVariavel, factory.createValueExpression(objeto, objeto.getClass()));
	}

	private String getValue(String nomeCampo) {
		// Filler fields read nothing from the record, so getString turns them into blanks of the
		// filler's size.
		if (nomeCampo.startsWith("filler"))
			return "";
		StringBuilder expressao = new StringBuilder();
		expressao.append('#');
		expressao.append('{');
		expressao.append(nomeVariavelContexto);
		expressao.append('.');
		expressao.append(nomeCampo);
		expressao.append('}');
		ValueExpression ve = factory.createValueExpression(context, expressao.toString(), String.class);
		return (String) ve.getValue(context);
	}

}

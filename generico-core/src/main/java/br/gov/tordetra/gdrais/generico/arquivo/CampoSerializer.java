package br.gov.tordetra.gdrais.generico.arquivo;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Serializa os campos de um registro conforme o layout. Os valores sao obtidos das propriedades do registro por meio de
 * expressoes JUEL e ajustados ao tamanho de cada campo definido no layout.
 * 
 * 
 */
public class CampoSerializer {
	private final static Logger log = Logger.getLogger(CampoSerializer.class);

	private Map<String, Campo> layout;

	private String nomeVariavelContexto;

	private ExpressionFactory factory = new ExpressionFactoryImpl();

	private SimpleContext context = new SimpleContext();

	/**
	 * Whole line length, from the layout key "tamanhoRegistro". Record serializers pad each line
	 * to it.
	 */
	public final int TAMANHO_REGISTRO;

	public CampoSerializer(int exercicio, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		layout = Layout.getLayout(exercicio, tipoDeclaracao);
		TAMANHO_REGISTRO = Integer.valueOf(layout.get("tamanhoRegistro").getValor());
	}

	
	/**
	 * Define o registro a ser serializado, acessivel nas expressoes JUEL pelo nome indicado.
	 * 
	 * 
	 */
	public void setRegistro(String nomeVariavelContexto, Registro registro) {
		// Binds the record under this name, which getValue then uses in every expression it
		// builds.
		setVariable(nomeVariavelContexto, registro);
		this.nomeVariavelContexto = nomeVariavelContexto;
	}

	/**
	 * Recupera o valor do campo indicado através das expressions em JUEL e do retorno desta, aplica o padrão de inserção na linha de serialização definido pelo layout.
	 * 
	 */
	public String getString(String nomeCampo) {
		String valor = getValue(nomeCampo);
		int tamanhoCampo = layout.get(nomeCampo).getTamanho();
		if (valor.length() > tamanhoCampo) {
			valor = valor.substring(0, tamanhoCampo);
		} else {
			valor = StringUtils.rightPad(valor, tamanhoCampo);
		}
		if (log.isDebugEnabled()) log.debug(nomeCampo + " = '" + valor + "' (" + valor.length() + ")");
		return valor;
	}

	/**
	 * Recupera o valor do campo indicado através das expressions em JUEL e do retorno desta, aplica o padrão de inserção na linha de serialização definido pelo layout.
	 * 
	 */
	public String getNumero(String nomeCampo) {
		String valor = getValue(nomeCampo).trim();
		int tamanhoCampo = layout.get(nomeCampo).getTamanho();
		if (valor.length() > tamanhoCampo) {
			valor = valor.substring(0, tamanhoCampo);
		} else {
			valor = StringUtils.leftPad(valor, tamanhoCampo, "0");
		}
		if (log.isDebugEnabled()) log.debug(nomeCampo + " = '" + valor + "' (" + valor.length() + ")");
		return valor;
	}

	private void setVariable(String nomeVariavel, Object objeto) {
		context.setVariable(nomeVariavel, factory.createValueExpression(objeto, objeto.getClass()));
	}

	private String getValue(String nomeCampo) {
		// Names starting with "filler" are never evaluated. They serialize as blanks or zeros of
		// the field's size.
		if (nomeCampo.startsWith("filler")) {
			return "";
		} else {
			// Builds an expression such as "#{registro.estabelecimento.razaoSocial}". EL coerces
			// the result to String, and a null property becomes "", so padding still applies.
			StringBuilder expressao = new StringBuilder();
			expressao.append('#');
			expressao.append('{');
			expressao.append(nomeVariavelContexto);
			expressao.append('.');
			expressao.append(nomeCampo);
			expressao.append('}');
			ValueExpression ve = factory.createValueExpression(context, expressao.toString(),
			    String.class);
			return (String) ve.getValue(context);
		}
	}

}

/*
 * Feeds a Jasper report one row per message, with title, base year and version beside it. Each
 * field name is evaluated as an EL expression where only the variable relatorio, bound to this
 * object, exists, so fields read its getters. Rows advance only when getMensagem is read.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Iterator;
import java.util.List;

import javax.el.ExpressionFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Data source genérico que deve ser utilizado na exibição de mensagens informativas <br>
 * 
 * 
 */
public class MensagensDS extends RelatorioDS {

	// Expression Language
	private ExpressionFactory factory = new ExpressionFactoryImpl();
	private SimpleContext context = new SimpleContext();

	private String titulo;
	private String anoBase;
	private String versao;

	private List<String> lstMensagens;
	private Iterator<String> iterMensagens;

	public MensagensDS(String parTitulo, List<String> parMensagens) {
		this.titulo = parTitulo;
		this.lstMensagens = parMensagens;

		this.iterMensagens = lstMensagens.iterator();
		this.versao = Config.VERSAO_APLICACAO;
		this.anoBase = String.valueOf(Config.ANO_BASE);
		// This binding lets an expression such as #{relatorio.titulo} reach getTitulo; no other
		// variable is defined in the context.
		context.setVariable("relatorio", factory.createValueExpression(this, this.getClass()));
	}

	@Override
	public boolean posicionaProximo() {
		// Only checks for a remaining message. The iterator moves in getMensagem, so each row must
		// read mensagem once, or hasNext stays true and rows never end.
		if (iterMensagens.hasNext()) {
			return true;
		}
		return false;
	}

	@Override
	public Object getFieldValue(JRField field) throws JRException {
		String name = field.getName();
		return factory.createValueExpression(context, "#{" + name + "}", String.class).getValue(context);
	}

	@Override
	public Object objetoAssociado(String prefixo) {
		return null;
	}

	// -- GETS

	public String getTitulo() {
		return titulo;
	}

	public String getMensagem() {
		// Advances the iterator: a second read in the same row gives the next message, and a read
		// past the end throws NoSuchElementException.
		return iterMensagens.next();
	}

	public String getAnoBase() {
		return anoBase;
	}

	public String getVersao() {
		return versao;
	}
}

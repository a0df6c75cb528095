/*
 * Feeds report rows from a validation result's errors or warnings, one violation per row. The
 * report engine calls posicionaProximo to advance and getFieldValue to read each field. Each field
 * name becomes an EL expression resolved against two variables in a shared context: "relatorio",
 * bound to this object once, and "violacao", rebound to the current violation on every row. A flag
 * exposed through getPrintEstabelecimento tells the report whether the current row starts a new
 * establishment.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.DadosViolacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Iterator;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class AnaliseDS extends RelatorioDS {

	/**
	 * One factory and one context serve all expressions, so the "relatorio" binding made in the
	 * constructor stays visible to every later field lookup.
	 */
	private ExpressionFactory factory = new ExpressionFactoryImpl();

	private SimpleContext context = new SimpleContext();

	public static final int ESTRUTURA = 1;
	public static final int ANALISE = 2;

	private String titulo;

	private String anoBase;

	private String versao;


	private String tipoAnalise;

	/**
	 * Starts empty, so the first violation whose establishment identification is not "" sets the
	 * print flag to "true".
	 */
	private String ultimoEstabelecimento = "";

	private String printEstabelecimento = "true";

	private List<DadosViolacao> lstViolacoes;

	private Iterator<DadosViolacao> iterViolacoes;

	private DadosViolacao violacaoAtual;

	public AnaliseDS(int tipoRelatorio, int nivel,
			ValidacaoResultado resultadoAnalise) {

		// Kept as text because report fields are read through String-typed expressions.
		tipoAnalise = String.valueOf(tipoRelatorio);

		// nivel 2 selects the warnings, any other value the errors
		titulo = (tipoRelatorio == ESTRUTURA) ? "erro de estrutura"
				: (nivel == 2) ? "Avisos" : "Erros";

		// The chosen list fixes the rows for the object's whole life; a later change of level
		// needs a new instance.
		lstViolacoes = (nivel == 2) ? resultadoAnalise.getAvisos()
				: resultadoAnalise.getErros();

		iterViolacoes = lstViolacoes.iterator();

		versao = Config.VERSAO_APLICACAO;
		anoBase = String.valueOf(Config.ANO_BASE);

		// Binding this object lets fields named "relatorio.titulo" or "relatorio.versao" reach the
		// getters below.
		context.setVariable("relatorio", factory
				.createValueExpression(this, this.getClass()));
	}

	@Override
	public boolean posicionaProximo() {

		if (iterViolacoes.hasNext()) {

			this.violacaoAtual = iterViolacoes.next();

			// A violation with no establishment gets "false" and leaves ultimoEstabelecimento
			// unchanged, so establishments A, none, A yield true, false, false, while A, A, B
			// yield true, false, true.
			if ((this.violacaoAtual.getEstabelecimento() != null)
					&& (!ultimoEstabelecimento.equals(violacaoAtual
							.getEstabelecimento().getIdentificacao())))
			{
				setPrintEstabelecimento("true");
				ultimoEstabelecimento = violacaoAtual.getEstabelecimento()
						.getIdentificacao();

			} else {
	
				setPrintEstabelecimento("false");
			}

			context.setVariable("violacao", factory.createValueExpression(
					this.violacaoAtual, this.violacaoAtual.getClass()));

			return true;

		} else {
			return false;
		}
	}

	@Override
	public Object objetoAssociado(String prefixo) {
		return null;
	}


	@Override
	public Object getFieldValue(JRField campoRelatorio) throws JRException {

		String nomeCampo = campoRelatorio.getName();

		// Unprefixed names read the current violation: "mensagem" becomes "#{violacao.mensagem}",
		// while "relatorio.mensagem" stays as is and calls getMensagem here.
		if (!nomeCampo.startsWith("relatorio.")) {
			nomeCampo = "violacao." + nomeCampo;
		}

		// The expected type String makes EL coerce whatever the property returns to text.
		ValueExpression ve = factory.createValueExpression(context, "#{"
				+ nomeCampo + "}", String.class);

		return ve.getValue(context);
	}


	public String getTitulo() {
		return titulo;
	}

	public String getMensagem() {
		// Joins the code and text with " - ", for example code E1 and text X give "E1 - X"; before
		// the first row it yields "".
		return (this.violacaoAtual != null) ? violacaoAtual.getErrorCode()
				.concat(" - ").concat(violacaoAtual.getMensagem()) : "";
	}

	public String getAnoBase() {
		return anoBase;
	}

	public String getVersao() {
		return versao;
	}

	public String getTipoAnalise() {
		return tipoAnalise;
	}

	public String getTipoObjeto() {
		// Returns "" when there is no current violation or it has no origin.
		return (this.violacaoAtual != null && this.violacaoAtual.getOrigem() != null) ? this.violacaoAtual
				.getOrigem().toString()
				: "";
	}

	public String getPrintEstabelecimento() {
		return printEstabelecimento;
	}

	public void setPrintEstabelecimento(String printEstabelecimento) {
		this.printEstabelecimento = printEstabelecimento;
	}

}

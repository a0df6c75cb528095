/*
 * Feeds a report with one row per validation violation, taken from either the warnings or the
 * errors list of a validation result. JasperReports asks for field values by name, and
 * getFieldValue turns each name into an EL expression evaluated against a context holding this
 * object as "relatorio" and the current violation as "violacao". posicionaProximo advances the
 * iterator, rebinds "violacao", and sets a flag that is "true" only when the establishment
 * identification differs from the last one recorded.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.validacao.DadosViolacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Iterator;
import java.util.List;

import javax.el.ExpressionFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class AnaliseDS extends RelatorioDS {

    private ExpressionFactory factory = new ExpressionFactoryImpl();
    private SimpleContext context = new SimpleContext();

    public static final int ESTRUTURA = 1;
    public static final int ANALISE = 2;

    private String titulo;
    private String anoBase;
    private String versao;
    private String tipoAnalise;
    /**
     * Starts empty, so the first violation with a non-empty establishment identification sets the
     * flag to "true".
     */
    private String ultimoEstabelecimento = "";
    private String printEstabelecimento = "true";

    private List<DadosViolacao> lstViolacoes;
    private Iterator<DadosViolacao> iterViolacoes;
    private DadosViolacao violacaoAtual;

    public AnaliseDS(int tipo, int tipoLista, ValidacaoResultado resultado) {
        this.tipoAnalise = String.valueOf(tipo);

        if (tipo == ESTRUTURA) {
            titulo = "erro de estrutura";
        } else {
            // For ESTRUTURA the title ignores tipoLista, but tipoLista still selects the list
            // below.
            titulo = (tipoLista == ANALISE) ? "Avisos" : "Erros";
        }
        // Any tipoLista other than ANALISE selects the errors, e.g. tipoLista 1 gives getErros().
        lstViolacoes = (tipoLista == ANALISE) ? resultado.getAvisos() : resultado.getErros();
        iterViolacoes = lstViolacoes.iterator();
        versao = Config.VERSAO_APLICACAO;
        anoBase = String.valueOf(Config.ANO_BASE);
        // Bound once; it wraps this instance, so relatorio.* fields read the getters' current
        // values.
        context.setVariable("relatorio", factory.createValueExpression(this, this.getClass()));
    }

    @Override
    public boolean posicionaProximo() {
        if (iterViolacoes.hasNext()) {
            violacaoAtual = iterViolacoes.next();
            // A violation with no establishment gives "false" and leaves ultimoEstabelecimento
            // unchanged; e.g. identifications A, A, null, A give true, false, false, false.
            if(violacaoAtual.getEstabelecimento() != null && 
            		!ultimoEstabelecimento.equals(violacaoAtual.getEstabelecimento().getIdentificacao())){
            	setPrintEstabelecimento("true");
            	ultimoEstabelecimento = violacaoAtual.getEstabelecimento().getIdentificacao();
            }
            else{
            	setPrintEstabelecimento("false");
            }

            context.setVariable("violacao", factory.createValueExpression(violacaoAtual, violacaoAtual.getClass()));
            return true;
        }
        return false;
    }

    @Override
    public Object objetoAssociado(String nome) {
    	return null;
    }

    @Override
    public Object getFieldValue(JRField field) throws JRException {
        String name = field.getName();
        // Example: field "mensagem" becomes "#{violacao.mensagem}", read from the current
        // violation, while "relatorio.titulo" stays as is and calls getTitulo; the result is
        // coerced to String.
        if (!name.startsWith("relatorio.")) {
            name = "violacao." + name;
        }
        return factory.createValueExpression(context, "#{" + name + "}", String.class).getValue(context);
    }

    public String getTitulo() {
        return titulo;
    }

    public String getMensagem() {
        // Formats as the error code, " - ", then the message; empty before the first advance.
        return violacaoAtual != null ? violacaoAtual.getErrorCode().concat(" - ").concat(violacaoAtual.getMensagem()) : "";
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
        return violacaoAtual != null && violacaoAtual.getOrigem() != null ? violacaoAtual.getOrigem().toString() : "";
    }

	public String getPrintEstabelecimento() {
		return printEstabelecimento;
	}

	public void setPrintEstabelecimento(String printEstabelecimento) {
		this.printEstabelecimento = printEstabelecimento;
	}
    
}

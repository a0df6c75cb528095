/*
 * Lists text messages in a report, one per row, with title, base year and version available as
 * header fields. Fields are EL expressions over this object bound as relatorio, e.g.
 * relatorio.mensagem.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.Iterator;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class MensagensDS extends RelatorioDS {
	private ExpressionFactory factory = new ExpressionFactoryImpl();
	private SimpleContext context = new SimpleContext();

	private String titulo;
	private String anoBase;
	private String versao;
	private List<String> lstMensagens;
	private Iterator<String> iterMensagens;
	
	public MensagensDS(String titulo, List<String> lstMensagens) {
		this.titulo = titulo;
		this.lstMensagens = lstMensagens;
		this.iterMensagens = this.lstMensagens.iterator();

		this.versao = Config.VERSAO_APLICACAO;
		this.anoBase = String.valueOf(Config.ANO_BASE);
		
		context.setVariable("relatorio", factory.createValueExpression(this, this.getClass()));
	}


	public boolean posicionaProximo() {
		// This only peeks; the row's message is consumed when getMensagem runs. If no field reads
		// it, hasNext stays true and rows never end. Reading it twice in a row skips a message.
		if (iterMensagens.hasNext())
			return true;
		else
			return false;
	}


	public Object objetoAssociado(String prefixo) {
		return null;
	}

    public Object getFieldValue(JRField campoRelatorio) throws JRException {
        String nomeCampo = campoRelatorio.getName();
        ValueExpression ve = factory.createValueExpression(context, "#{"+ nomeCampo +"}", String.class);
        return ve.getValue(context);
    }

    public String getTitulo() {
		return titulo;
	}

    public String getMensagem() {
		return iterMensagens.next();
	}

    public String getAnoBase() {
		return anoBase;
	}

    public String getVersao() {
		return versao;
	}
}

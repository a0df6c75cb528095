/*
 * Picks the compiled Jasper file for a report type and passes it, with its parameters and data
 * source, to UtilTela for printing or on-screen viewing. The public imprimir and visualizar both
 * go through gerarRelatorio, which builds the parameter map and then starts a new thread. They
 * therefore return before the report is produced, and the data source is read on that thread.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.generico.gui.util.UtilTela;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

public class RelatorioFactory {

	private static void imprimir(final String nomeRelatorio, final JRDataSource dataSource,
			final Map<String, Object> parametros) {

		// Printing runs off the calling thread, so the caller gets no result or exception back
		// from it.
		new Thread() {
			@Override
			public void run() {
				UtilTela.imprimeRelatorio(nomeRelatorio, dataSource, parametros);
			}
		}.start();
	}

	private static void visualizar(final String nomeRelatorio, final JRDataSource dataSource,
			final Map<String, Object> parametros) {
		// Gera a visualização do relatório em uma thread separada
		new Thread() {
			@Override
			public void run() {
				UtilTela.visualizaRelatorio(nomeRelatorio, dataSource, parametros);
			}
		}.start();
	}

	private static void gerarRelatorio(TipoRelatorio relatorio, JRDataSource source, boolean paraImpressao) {

		// Types without a case, as well as the three analysis types, use Analise.jasper.
		String arquivo = "Analise.jasper";
		Map parametros = new HashMap<String, Object>();
		// Every type looks up its subreports relative to relatorios/.
		parametros.put("SUBREPORT_DIR", "relatorios/");

		switch (relatorio) {
		case ANALISE_ERRO_ESTRUTURA:
		case ANALISE_ERRO_DADOS:
		case ANALISE_AVISO_DADOS:
			arquivo = "Analise.jasper";
			break;
		case IMPORTACAO_RESULTADO:
			arquivo = "ImportacaoDados.jasper";
			break;
		case CARTELA:
			arquivo = "Cartela.jasper";
			break;
		case COMPROVANTE_ENTREGA:
			arquivo = "ComprovanteEntrega.jasper";
			// Only COMPROVANTE_ENTREGA, PROTOCOLO and RESUMO_DECLARACAO also receive the brasao
			// image parameter.
			parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
			break;
		case DECLARACAO_COMPLETA:
			arquivo = "EstabelecimentoCompleto.jasper";
			break;
		case DECLARACAO_RESUMIDA:
			arquivo = "EstabelecimentoResumido.jasper";
			break;
		case ETIQUETA:
			arquivo = "Etiqueta.jasper";
			break;
		case PROTOCOLO:
			arquivo = "Protocolo.jasper";
			parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
			break;
		case MENSAGENS:
			arquivo = "Mensagens.jasper";
			break;
		case RESUMO_DECLARACAO:
			arquivo = "ResumoDeclaracao.jasper";
			parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
			break;
		default:
			break;
		}
		if (paraImpressao) {
			imprimir(arquivo, source, parametros);
		} else {
			visualizar(arquivo, source, parametros);
		}
	}

	public static void imprimir(TipoRelatorio relatorio, JRDataSource source) {
		gerarRelatorio(relatorio, source, true);
	}

	public static void visualizar(TipoRelatorio relatorio, JRDataSource source) {
		gerarRelatorio(relatorio, source, false);
	}

}

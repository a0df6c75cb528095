/*
 * Maps a report type to a compiled JasperReports template name and a parameter map, then hands
 * both to UtilTela for printing or for on-screen viewing on a new thread. Both public entry points
 * go through gerarRelatorio and differ only in the isImpressao flag. The private overloads that
 * take the template name start the thread. Each call builds its own parameter map, so calls share
 * no state.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.enumerator.Icone;
import br.gov.tordetra.gdrais.gui.util.UtilTela;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

public class RelatorioFactory {

    /**
     * Starts one new thread per call and returns at once. The caller never waits for the report,
     * and anything thrown inside UtilTela.imprimeRelatorio is raised on that thread, not the
     * caller's.
     */
    private static void imprimir(final String nomeRelatorio, final JRDataSource dataSource,
            final Map<String, Object> parametros) {
        new Thread() {

            @Override
            public void run() {
                UtilTela.imprimeRelatorio(nomeRelatorio, dataSource, parametros);
            }

        }.start();
    }

    /**
     * Same pattern as the print overload, but calls UtilTela.visualizaRelatorio on a new thread.
     */
    private static void visualizar(final String nomeRelatorio, final JRDataSource dataSource,
            final Map<String, Object> parametros) {
        new Thread() {

            @Override
            public void run() {
                UtilTela.visualizaRelatorio(nomeRelatorio, dataSource, parametros);
            }

        }.start();
    }

    private static void gerarRelatorio(TipoRelatorio relatorio, JRDataSource dataSource, boolean isImpressao) {
        // Any TipoRelatorio constant not named in the switch falls through the default branch and
        // keeps this template.
        String nomeRelatorio = "Analise.jasper";
        Map<String, Object> parametros = new HashMap<String, Object>();
        // Every report type gets this relative subreport directory, before the switch adds
        // anything type-specific.
        parametros.put("SUBREPORT_DIR", "relatorios/");

        switch (relatorio) {
        case ETIQUETA:
            nomeRelatorio = "Etiqueta.jasper";
            break;
        case CARTELA:
            nomeRelatorio = "Cartela.jasper";
            break;
        case DECLARACAO_RESUMIDA:
            nomeRelatorio = "EstabelecimentoResumido.jasper";
            break;
        case DECLARACAO_COMPLETA:
            nomeRelatorio = "EstabelecimentoCompleto.jasper";
            break;
        case PROTOCOLO:
            nomeRelatorio = "Protocolo.jasper";
            // Only PROTOCOLO, COMPROVANTE_ENTREGA and RESUMO_DECLARACAO also pass the coat-of-arms
            // image, under the key "brasao".
            parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
            break;
        case COMPROVANTE_ENTREGA:
            nomeRelatorio = "ComprovanteEntrega.jasper";
            parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
            break;
        case MENSAGENS:
            nomeRelatorio = "Mensagens.jasper";
            break;
        case RESUMO_DECLARACAO:
            nomeRelatorio = "ResumoDeclaracao.jasper";
            parametros.put("brasao", Icone.BRASAO.getIcon().getImage());
            break;
        case ANALISE_ERRO_ESTRUTURA:
        case ANALISE_ERRO_DADOS:
        case ANALISE_AVISO_DADOS:
            nomeRelatorio = "Analise.jasper";
            break;
        case IMPORTACAO_RESULTADO:
            nomeRelatorio = "ImportacaoDados.jasper";
            break;
        default:
            break;
        }

        // For example, visualizar(PROTOCOLO, ds) arrives here with isImpressao false and
        // "Protocolo.jasper", so the viewing thread is started.
        if (isImpressao) {
            imprimir(nomeRelatorio, dataSource, parametros);
        }
        else {
            visualizar(nomeRelatorio, dataSource, parametros);
        }
    }

    public static void imprimir(TipoRelatorio relatorio, JRDataSource dataSource) {
        gerarRelatorio(relatorio, dataSource, true);
    }

    public static void visualizar(TipoRelatorio relatorio, JRDataSource dataSource) {
        gerarRelatorio(relatorio, dataSource, false);
    }
}

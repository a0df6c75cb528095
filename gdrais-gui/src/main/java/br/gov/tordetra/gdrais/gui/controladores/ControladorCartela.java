/*
 * Shows or prints the CARTELA report. Each call builds a fresh CartelaDS, because a JRDataSource
 * is consumed as the report reads it.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.tordetra.gdrais.gui.relatorio.CartelaDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;

import net.sf.jasperreports.engine.JRDataSource;

public class ControladorCartela {

	public void visualizaCartela() {
		JRDataSource data = new CartelaDS();
		RelatorioFactory.visualizar(TipoRelatorio.CARTELA, data);
	}

	public void imprimeCartela() {
		JRDataSource data = new CartelaDS();
		RelatorioFactory.imprimir(TipoRelatorio.CARTELA, data);
	}
}

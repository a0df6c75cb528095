/*
 * Saves the flag as "true" or "false" under the "avisoInicial" key in the shared Propriedades
 * instance.
 */
package br.gov.tordetra.gdrais.generico.gui.gui.acoes;

import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Propriedades;

public class GuiAvisoInicialAcoes {

	public static void exibirAvisoInicial(boolean valor) {
		Propriedades.getInstance().set("avisoInicial", Boolean.toString(valor));
	}

}

/*
 * Records whether the startup notice should be shown, as a shared property.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

public class GuiAvisoInicialAcoes
{

	/**
	 * The flag is stored as the text true or false under the avisoInicial key.
	 */
	public static void exibirAvisoInicial(boolean exibirMensagem)
	{
		// Grava a opção nas propriedades
		Propriedades.getInstance().set("avisoInicial", Boolean.toString(exibirMensagem));
	}

}

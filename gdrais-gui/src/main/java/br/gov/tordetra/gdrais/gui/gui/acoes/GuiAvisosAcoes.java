/*
 * Saves whether the initial and certificate notices are shown, as "true" or "false", in the shared
 * Propriedades instance.
 */
package br.gov.tordetra.gdrais.gui.gui.acoes;

import br.gov.tordetra.gdrais.gui.infraestrutura.Propriedades;

public class GuiAvisosAcoes {
    
    public static void exibirAvisoInicial(boolean exibir) {
        Propriedades.getInstance().set("avisoInicial", Boolean.toString(exibir));
    }

    public static void exibirAvisoCertificado(boolean exibir) {
        Propriedades.getInstance().set("avisoCertificado", Boolean.toString(exibir));
    }
}

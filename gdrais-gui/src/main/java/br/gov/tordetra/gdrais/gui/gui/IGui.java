/*
 * Screens copy model data to fields and back, and attach help.
 */
package br.gov.tordetra.gdrais.gui.gui;

public interface IGui {

    void mapearObjetoTela(Object modelo, Object tela);

    void mapearTelaObjeto(Object tela, Object modelo);

    void adicionarHelp();
}

package br.gov.tordetra.gdrais.generico.gui.gui;

/**
 * Define a interface para o comportamento esperado de uma Gui.
 * 
 */
public interface IGui {
	
	/**
	 * Realiza o mapeamento do objeto dominio para o objeto de tela.
	 * 
	 * @param orig objeto de dominio
	 * @param dest objeto de tela
	 */
	void mapearObjetoTela(Object orig, Object dest);

	/**
	 * Realiza o mapeamento do objeto de tela para o objeto de dominio.
	 * 
	 * @param orig objeto de tela
	 * @param dest objeto de dominio
	 */
	void mapearTelaObjeto(Object orig, Object dest);
	
	/**
	 * Carrega o helper e os topicos associados.
	 */
	void adicionarHelp();

}

package br.gov.tordetra.gdrais.generico.domain;

/**
 * 
 * Classe DTO para as raças e cores informadas em um arquivo de empregados.
 * 
 */
public class RacaCorApoio {
	
	private String codigo;
	
	/**
	 * The percentage is kept as the raw text from the file and is not parsed or checked here.
	 */
	private String porcentagem;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getPorcentagem() {
		return porcentagem;
	}

	public void setPorcentagem(String porcentagem) {
		this.porcentagem = porcentagem;
	}			
	
}

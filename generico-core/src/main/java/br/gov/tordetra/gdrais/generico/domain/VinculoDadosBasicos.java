package br.gov.tordetra.gdrais.generico.domain;

/**
 * 
 * Classe DTO que será instanciado a partir dos campos de interesse da entidade Vinculo
 * 
 */
public class VinculoDadosBasicos extends Vinculo implements ISelecionavel {

	private boolean isSelecionado = false;

	/**
	 * Only these fields are filled. Every other inherited Vinculo field keeps its default value.
	 */
	public VinculoDadosBasicos(Integer id, String pisPasep, String dataAdmissao, String nome, String paraUsoEmpresa, String dataNascimento) {
		setId(id);
		setPisPasep(pisPasep);
		setDataAdmissao(dataAdmissao);
		setNome(nome);
		setParaUsoEmpresa(paraUsoEmpresa);
		setDataNascimento(dataNascimento);
	}

	public void setSelecionado(boolean isSelecionado) {
		this.isSelecionado = isSelecionado;
	}

	/**
	 * Backed by a primitive, so this never returns null.
	 */
	public Boolean isSelecionado() {
		return this.isSelecionado;
	}
}

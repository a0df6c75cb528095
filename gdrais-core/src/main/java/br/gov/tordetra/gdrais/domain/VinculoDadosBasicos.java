/*
 * Vinculo subclass with a selection flag, filled by its one constructor, which sets six inherited
 * fields through their setters.
 */
package br.gov.tordetra.gdrais.domain;

public class VinculoDadosBasicos extends Vinculo implements ISelecionavel {

	private boolean isSelecionado = false;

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
	 * Returns the primitive flag boxed; it is false until setSelecionado is called.
	 */
	public Boolean isSelecionado() {
		return isSelecionado;
	}

}

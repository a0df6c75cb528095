package br.gov.tordetra.gdrais.generico.arquivo;

/**
 * Linha que não corresponde a nenhum tipo de registro conhecido, ou cujo tamanho difere do
 * layout. Guarda o tipo lido ("?" quando o tamanho não confere) e a linha original.
 */
public class RegistroIndefinido extends Registro {

	private String tipoRegistro;
	private String linha;

	public String getTipoRegistro() {
		return tipoRegistro;
	}

	public void setTipoRegistro(String tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getLinha() {
		return linha;
	}

	public void setLinha(String linha) {
		this.linha = linha;
	}

	@Override
	public String toString() {
		return "RegistroIndefinido [tipoRegistro=" + tipoRegistro + ", linha=" + linha + "]";
	}

}

package br.gov.tordetra.gdrais.arquivo;

/**
 * Linha que não pôde ser lida como registro: tamanho diferente do layout (tipo "?") ou tipo de
 * registro desconhecido. Guarda a linha original.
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

package br.gov.tordetra.gdrais.arquivo;

/**
 * Um campo do layout: posição inicial (a partir de 0) e tamanho na linha, e o texto lido do
 * arquivo de layout. Para entradas sem "posição,tamanho", como tamanhoRegistro, posição e tamanho
 * são 0 e o valor guarda o número.
 */
public class Campo {

	private Integer posicao;
	private Integer tamanho;
	private String valor;

	public Campo(int posicao, int tamanho, String valor) {
		this.posicao = posicao;
		this.tamanho = tamanho;
		this.valor = valor;
	}

	public Integer getPosicao() {
		return posicao;
	}

	public Integer getTamanho() {
		return tamanho;
	}

	public String getValor() {
		return valor;
	}

	@Override
	public String toString() {
		return "Campo [posicao=" + posicao + ", tamanho=" + tamanho + ", valor=" + valor + "]";
	}
}

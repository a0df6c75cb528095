package br.gov.tordetra.gdrais.generico.arquivo;

/**
 * Um campo do layout: posição inicial (base zero) e tamanho do campo na linha, além do texto
 * bruto lido do arquivo de layout. Entradas sem o formato "posicao,tamanho", como
 * tamanhoRegistro, ficam com posição e tamanho 0 e só o valor é usado.
 */
public class Campo {

	private int posicao;
	private int tamanho;
	private String valor;

	public Campo(int posicao, int tamanho, String valor) {
		this.posicao = posicao;
		this.tamanho = tamanho;
		this.valor = valor;
	}

	/**
	 * Início do campo na linha, usado como início de substring.
	 */
	public int getPosicao() {
		return posicao;
	}

	public int getTamanho() {
		return tamanho;
	}

	/**
	 * Texto da entrada no arquivo de layout, tal como foi lido.
	 */
	public String getValor() {
		return valor;
	}

	@Override
	public String toString() {
		return "Campo [posicao=" + posicao + ", tamanho=" + tamanho + ", valor=" + valor + "]";
	}

}

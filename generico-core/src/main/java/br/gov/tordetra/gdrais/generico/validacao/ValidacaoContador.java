package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroFinal;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;

/**
 * Contagem dos registros passados a add, na ordem do arquivo. Só a contagem de vínculos do
 * estabelecimento atual volta a zero, a cada novo estabelecimento.
 */
public class ValidacaoContador {

	private int contadorResponsavel;
	private int contadorEstabelecimento;
	private int contadorVinculo;
	private int contadorFinal;
	private int contadorIndefinido;
	private int contadorTotal;
	// contador de vinculos do estabelecimento atual
	private int contadorVinculoPorEstabelecimento;

	/**
	 * contadorTotal cresce a cada chamada, mesmo para um registro que não é de nenhum dos tipos.
	 */
	public void add(final Registro registro) {
		if (registro instanceof RegistroResponsavel) {
			this.contadorResponsavel++;
		} else if (registro instanceof RegistroEstabelecimento) {
			this.contadorEstabelecimento++;
			this.contadorVinculoPorEstabelecimento = 0;
		} else if (registro instanceof RegistroVinculo) {
			this.contadorVinculo++;
			this.contadorVinculoPorEstabelecimento++;
		} else if (registro instanceof RegistroFinal) {
			this.contadorFinal++;
		} else if (registro instanceof RegistroIndefinido) {
			this.contadorIndefinido++;
		}

		this.contadorTotal++;
	}

	public int getContadorResponsavel() {
		return this.contadorResponsavel;
	}

	public int getContadorEstabelecimento() {
		return this.contadorEstabelecimento;
	}

	public int getContadorVinculo() {
		return this.contadorVinculo;
	}

	public int getContadorFinal() {
		return this.contadorFinal;
	}

	public int getContadorIndefinido() {
		return this.contadorIndefinido;
	}

	public int getContadorTotal() {
		return this.contadorTotal;
	}

	public int getContadorVinculoPorEstabelecimento() {
		return this.contadorVinculoPorEstabelecimento;
	}

}

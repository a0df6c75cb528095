/*
 * Pairs the Estabelecimento read from a line with the sequencial, inscricao, prefixo and tamanho
 * it inherits from Registro, so the whole line is handled as one record.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ImportacaoValida;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValidateNestedProperty;

/**
 * Registro de estabelecimento, tipo "1". Na importação a identificação é verificada no perfil
 * "importacao".
 */
@ImportacaoValida
public class RegistroEstabelecimento extends Registro {

	@ValidateNestedProperty
	private Estabelecimento estabelecimento;

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	@Override
	public String toString() {
		// Prints only the estabelecimento; the inherited fields that Registro.toString would show
		// are left out.
		return "RegistroEstabelecimento [estabelecimento=" + estabelecimento + "]";
	}
}

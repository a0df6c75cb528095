package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ImportacaoValida;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValidateNestedProperty;

/**
 * Registro de estabelecimento, tipo TipoRegistro.ESTABELECIMENTO. Na importação, só a
 * identificação é verificada (profile "importacao").
 */
@ImportacaoValida
public class RegistroEstabelecimento extends Registro {

	/**
	 * O estabelecimento é verificado com as suas próprias regras como parte deste registro.
	 */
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
		return "RegistroEstabelecimento [estabelecimento=" + estabelecimento + "]";
	}

}

/*
 * Pairs the Vinculo read from a line with the fields inherited from Registro. Unlike
 * RegistroEstabelecimento, it has no class-level ImportacaoValida annotation.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.custom.annotation.ValidateNestedProperty;

/**
 * Registro de vínculo, tipo "2".
 */
public class RegistroVinculo extends Registro {

	@ValidateNestedProperty
	private Vinculo vinculo;

	public Vinculo getVinculo() {
		return vinculo;
	}

	public void setVinculo(Vinculo vinculo) {
		this.vinculo = vinculo;
	}

	@Override
	public String toString() {
		// Leaves out the inherited Registro fields.
		return "RegistroVinculo [vinculo=" + vinculo + "]";
	}
}

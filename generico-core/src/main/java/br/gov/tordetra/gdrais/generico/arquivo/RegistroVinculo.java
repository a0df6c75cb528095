package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.ValidateNestedProperty;

/**
 * Registro de vínculo, tipo TipoRegistro.VINCULO.
 */
public class RegistroVinculo extends Registro {

	/**
	 * O vínculo é verificado com as suas próprias regras como parte deste registro.
	 */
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
		return "RegistroVinculo [vinculo=" + vinculo + "]";
	}

}

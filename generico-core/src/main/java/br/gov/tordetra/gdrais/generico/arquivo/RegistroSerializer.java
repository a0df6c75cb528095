/*
 * Picks the serializer that matches a record's runtime type and returns the text line it builds.
 * All four record serializers share one CampoSerializer built for the given exercicio and
 * tipoDeclaracao.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

public class RegistroSerializer {

	private CampoSerializer serializer;
	private RegistroResponsavelSerializer responsavelSerializer;
	private RegistroEstabelecimentoSerializer estabelecimentoSerializer;
	private RegistroVinculoSerializer vinculoSerializer;
	private RegistroFinalSerializer finalSerializer;

	/**
	 * Every serializer gets the same CampoSerializer instance, so each setRegistro call replaces
	 * the record that the previous line bound.
	 */
	public RegistroSerializer(int exercicio, RegistroFactory.TipoDeclaracao tipoDeclaracao) {
		serializer = new CampoSerializer(exercicio, tipoDeclaracao);
		responsavelSerializer = new RegistroResponsavelSerializer(serializer);
		estabelecimentoSerializer = new RegistroEstabelecimentoSerializer(serializer);
		vinculoSerializer = new RegistroVinculoSerializer(serializer);
		finalSerializer = new RegistroFinalSerializer(serializer);
	}

	public String getLinha(Registro registro) {
		// Stays "?" when the record matches none of the four types, and also for a null argument,
		// because instanceof is false for null.
		String linha = "?";

		if (registro instanceof RegistroResponsavel) {
			linha = responsavelSerializer.getLinhaResponsavel((RegistroResponsavel) registro);
		} else if (registro instanceof RegistroEstabelecimento) {
			linha = estabelecimentoSerializer.getLinhaEstabelecimento((RegistroEstabelecimento) registro);
		} else if (registro instanceof RegistroVinculo) {
			linha = vinculoSerializer.getLinhaVinculo((RegistroVinculo) registro);
		} else if (registro instanceof RegistroFinal) {
			linha = finalSerializer.getLinhaFinal((RegistroFinal) registro);
		}

		return linha;
	}
}

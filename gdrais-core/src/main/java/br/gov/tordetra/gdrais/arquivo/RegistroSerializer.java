/*
 * Turns a Registro back into a line by picking a serializer by runtime type. All four serializers
 * share the one CampoSerializer built for the given year.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroSerializer{
	
	private CampoSerializer serializer;
	
	private RegistroResponsavelSerializer responsavelSerializer;
	private RegistroEstabelecimentoSerializer estabelecimentoSerializer;
	private RegistroVinculoSerializer vinculoSerializer;
	private RegistroFinalSerializer finalSerializer;
	
	
	public RegistroSerializer(int exercicio) {
		this.serializer = new CampoSerializer(exercicio);
		
		responsavelSerializer = new RegistroResponsavelSerializer(serializer);
		estabelecimentoSerializer = new RegistroEstabelecimentoSerializer(serializer);
		vinculoSerializer = new RegistroVinculoSerializer(serializer);
		finalSerializer = new RegistroFinalSerializer(serializer);
	}

	public String getLinha(Registro registro){
		String linha;
		
		// Checked in this order; a record matching none of the four types yields the one-character
		// string "?" rather than its original line.
		if(registro instanceof RegistroResponsavel){
			linha = responsavelSerializer.getLinhaResponsavel((RegistroResponsavel) registro); 
		}else if(registro instanceof RegistroEstabelecimento){
			linha = estabelecimentoSerializer.getLinhaEstabelecimento((RegistroEstabelecimento) registro);
		}else if(registro instanceof RegistroVinculo){
			linha = vinculoSerializer.getLinhaVinculo((RegistroVinculo) registro);
		}else if(registro instanceof RegistroFinal){
			linha = finalSerializer.getLinhaFinal((RegistroFinal) registro);
		}else{
			linha = "?";
		}
		
		return linha;
	}
}

/*
 * Writes a RegistroResponsavel back to one fixed-width line. The order of the appends sets each
 * field's position, and the result is padded with spaces to the layout length.
 */
package br.gov.tordetra.gdrais.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroResponsavelSerializer {
	
	
	private CampoSerializer serializer;
	
	
	public RegistroResponsavelSerializer(CampoSerializer serializer){
		this.serializer = serializer;
	}
	
	protected String getLinhaResponsavel(RegistroResponsavel registroResponsavel){
	
		// Binds the record before the field reads below, which look values up by path such as
		// "responsavel.endereco.cep".
		serializer.setRegistro("registro", registroResponsavel);
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		// Literal type code "0", which RegistroFactory sends back to RegistroResponsavelFactory,
		// then the constant "1" written whatever the record's constante holds.
		sb.append("0");
		sb.append("1");
		sb.append(serializer.getNumero("responsavel.identificacao"));
		sb.append(serializer.getString("responsavel.tipoIdentificacao"));
		sb.append(serializer.getString("responsavel.razaoSocial"));
		sb.append(serializer.getString("responsavel.endereco.logradouro"));
		sb.append(serializer.getString("responsavel.endereco.numero"));
		sb.append(serializer.getString("responsavel.endereco.complemento"));
		sb.append(serializer.getString("responsavel.endereco.bairro"));
		sb.append(serializer.getNumero("responsavel.endereco.cep"));
		sb.append(serializer.getNumero("responsavel.endereco.codigoMunicipio"));
		sb.append(serializer.getString("responsavel.endereco.nomeMunicipio"));
		sb.append(serializer.getString("responsavel.endereco.siglaUf"));
		sb.append(serializer.getNumero("responsavel.endereco.codigoDdd"));
		sb.append(serializer.getNumero("responsavel.endereco.numeroTelefone"));
		sb.append(serializer.getString("indicadorRetificacao"));
		sb.append(serializer.getNumero("dataRetificacao"));
		sb.append(serializer.getNumero("dataGeracaoArquivo"));
		
		// Email follows the dates here, so moving any append shifts every later field in the line.
		sb.append(serializer.getString("responsavel.endereco.email"));
		sb.append(serializer.getString("responsavel.nome"));
		// filler1 is written by layout name only; the factory reads nothing back from it.
		sb.append(serializer.getString("filler1"));
		sb.append(serializer.getNumero("responsavel.cpf"));
		
		sb.append(serializer.getNumero("crea")); 

		
		sb.append(serializer.getNumero("responsavel.dataNascimento")); 

		// rightPad only adds spaces and never cuts, so a longer line stays longer than
		// TAMANHO_REGISTRO.
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}

/*
 * Turns a RegistroResponsavel into one fixed-width text line by appending each field's formatted
 * value in column order. The values come from a CampoSerializer shared with the other record
 * serializers.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroResponsavelSerializer {

	private CampoSerializer serializer;

	public RegistroResponsavelSerializer(CampoSerializer serializer) {
		this.serializer = serializer;
	}

	protected String getLinhaResponsavel(RegistroResponsavel registroResponsavel) {
		// Binds the record under "registro" before any field is read, so the keys below refer to
		// this record.
		serializer.setRegistro("registro", registroResponsavel);

		StringBuilder sb = new StringBuilder();
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		// Writes the literal type digit, equal to TipoRegistro.RESPONSAVEL, and then the 1 that
		// the constante field's pattern requires. Neither value is taken from the record.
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
		sb.append(serializer.getString("responsavel.email"));
		sb.append(serializer.getString("responsavel.nome"));
		sb.append("G14");
		sb.append(serializer.getString("filler1"));
		sb.append(serializer.getNumero("responsavel.cpf"));
		sb.append(serializer.getNumero("crea"));
		sb.append(serializer.getNumero("responsavel.dataNascimento"));

		// Pads on the right with spaces up to TAMANHO_REGISTRO. StringUtils.rightPad returns a
		// longer string unchanged, so an overlong line is not cut.
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}

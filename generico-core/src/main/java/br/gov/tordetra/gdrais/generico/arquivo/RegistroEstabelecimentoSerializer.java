/*
 * Writes a RegistroEstabelecimento back out as one fixed-width line. Fields are appended one after
 * another, so their order and layout widths alone set each position; the layout's start positions
 * are not used here.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import org.apache.commons.lang.StringUtils;

public class RegistroEstabelecimentoSerializer {

	private CampoSerializer serializer;
	
	public RegistroEstabelecimentoSerializer(CampoSerializer serializer) {
		this.serializer = serializer;
	}

	protected String getLinhaEstabelecimento(RegistroEstabelecimento registroEstabelecimento) {
		// Binds the record as registro so each field name becomes a JUEL expression such as
		// #{registro.estabelecimento.razaoSocial}; this must happen before any getter call.
		serializer.setRegistro("registro", registroEstabelecimento);

		StringBuilder sb = new StringBuilder();
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		// The record type is written as a fixed 1 rather than read from the record.
		sb.append("1");
		sb.append(serializer.getString("estabelecimento.razaoSocial"));
		sb.append(serializer.getString("estabelecimento.endereco.logradouro"));
		sb.append(serializer.getString("estabelecimento.endereco.numero"));
		sb.append(serializer.getString("estabelecimento.endereco.complemento"));
		sb.append(serializer.getString("estabelecimento.endereco.bairro"));
		sb.append(serializer.getNumero("estabelecimento.endereco.cep"));
		sb.append(serializer.getNumero("estabelecimento.endereco.codigoMunicipio"));
		sb.append(serializer.getString("estabelecimento.endereco.nomeMunicipio"));
		sb.append(serializer.getString("estabelecimento.endereco.siglaUf"));
		sb.append(serializer.getNumero("estabelecimento.endereco.codigoDdd"));
		sb.append(serializer.getNumero("estabelecimento.endereco.numeroTelefone"));
		sb.append(serializer.getNumero("estabelecimento.tipoIdentificacao"));
		sb.append(serializer.getNumero("estabelecimento.tipoRais"));
		sb.append("00");
		sb.append(serializer.getNumero("estabelecimento.ceiVinculado"));
		sb.append(serializer.getNumero("estabelecimento.anoBase"));
		sb.append(serializer.getNumero("estabelecimento.indicadorEncerramentoAtividade"));
		sb.append(serializer.getNumero("estabelecimento.dataEncerramento"));
		sb.append(serializer.getNumero("estabelecimento.codigoNaturezaJuridica"));
		// Names starting with filler evaluate to an empty string, so this becomes spaces of the
		// field's width.
		sb.append(serializer.getString("filler2"));
		sb.append(serializer.getString("estabelecimento.paraUsoEmpresa"));
	
		// Pads the line with spaces to the layout's record size; a longer line is left as is.
		return StringUtils.rightPad(sb.toString(), serializer.TAMANHO_REGISTRO);
	}
}

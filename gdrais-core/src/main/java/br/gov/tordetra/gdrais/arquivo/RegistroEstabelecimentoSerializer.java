/*
 * Writes an establishment record back as one fixed-width line by concatenating field values in a
 * fixed order. That order must match the column order of the layout, because the serializer uses
 * only field sizes, not positions. Each field name is resolved against the record bound under the
 * name registro, so estabelecimento.razaoSocial becomes #{registro.estabelecimento.razaoSocial}.
 * Three literal characters are written between fields, so the line length is the sum of the
 * fields' layout sizes plus three.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroEstabelecimentoSerializer {

	private CampoSerializer serializer;

	public RegistroEstabelecimentoSerializer(CampoSerializer serializer) {
		this.serializer = serializer;
	}

	protected String getLinhaEstabelecimento(RegistroEstabelecimento registroEstabelecimento) {
		// Must precede every getter call, because the getters evaluate their expressions against
		// this binding.
		serializer.setRegistro("registro", registroEstabelecimento);
		StringBuilder sb = new StringBuilder();
		// sequencial and inscricao are read from the record itself, not from its Estabelecimento.
		sb.append(serializer.getNumero("sequencial"));
		sb.append(serializer.getNumero("inscricao"));
		sb.append(serializer.getString("prefixo"));
		// A fixed 1 is written without consulting the layout.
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
		sb.append(serializer.getString("estabelecimento.endereco.email"));
		sb.append(serializer.getNumero("estabelecimento.codigoAtividadeEconomica"));
		sb.append(serializer.getNumero("estabelecimento.codigoNaturezaJuridica"));
		// Zero-padded on output, while the factory reads this field back without trimming.
		sb.append(serializer.getNumero("estabelecimento.numeroProprietarios"));
		sb.append(serializer.getNumero("estabelecimento.dataBase"));
		sb.append(serializer.getNumero("estabelecimento.tipoIdentificacao"));
		// The record type is zero-padded here, though the factory reads it back as text with
		// getString.
		sb.append(serializer.getNumero("estabelecimento.tipoRais"));
		// Two fixed zeros fill the columns after the record type.
		sb.append("00");
		sb.append(serializer.getNumero("estabelecimento.ceiVinculado"));
		sb.append(serializer.getNumero("estabelecimento.anoBase"));
		sb.append(serializer.getNumero("estabelecimento.codigoPorte"));
		// Indicator values are coerced to String by the expression evaluator and left-padded with
		// zeros up to their layout size.
		sb.append(serializer.getNumero("estabelecimento.indicadorOptanteSimples"));
		sb.append(serializer.getNumero("estabelecimento.indicadorParticipacaoPAT"));
		sb.append(serializer.getNumero("estabelecimento.quantidadeVinculosAte5SM"));
		sb.append(serializer.getNumero("estabelecimento.quantidadeVinculosAcima5SM"));
		sb.append(serializer.getNumero("estabelecimento.percentualServicoProprio"));
		sb.append(serializer.getNumero("estabelecimento.percentualAdministracaoCozinha"));
		sb.append(serializer.getNumero("estabelecimento.percentualRefeicaoConvenio"));
		sb.append(serializer.getNumero("estabelecimento.percentualRefeicaoTransportada"));
		sb.append(serializer.getNumero("estabelecimento.percentualCestaAlimento"));
		sb.append(serializer.getNumero("estabelecimento.percentualAlimentacaoConvenio"));
		sb.append(serializer.getNumero("estabelecimento.indicadorEncerramentoAtividade"));
		sb.append(serializer.getNumero("estabelecimento.dataEncerramento"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoAssociativa.cnpj"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoAssociativa.valor"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoSindical.cnpj"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoSindical.valor"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoAssistencial.cnpj"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoAssistencial.valor"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoConfederativa.cnpj"));
		sb.append(serializer.getNumero("estabelecimento.contribuicaoConfederativa.valor"));
		sb.append(serializer.getNumero("estabelecimento.indicadorAtividadeAnoBase"));
		sb.append(serializer.getNumero("estabelecimento.indicadorCentralizacaoContribuicao"));
		sb.append(serializer.getNumero("estabelecimento.cnpjCentralizador"));
		// This indicator is space-padded as text, unlike the indicators above.
		sb.append(serializer.getString("estabelecimento.indicadorFiliacaoSindicato"));
		sb.append(serializer.getString("estabelecimento.tipoControlePonto"));
		// A filler produces only spaces of its layout size.
		sb.append(serializer.getString("filler2"));
		sb.append(serializer.getString("estabelecimento.paraUsoEmpresa"));
		return sb.toString();
	}
}

/*
 * Turns the line currently held by a CampoAssembler into an establishment record, reading more or
 * fewer fields depending on the level chosen at construction. The factory keeps one
 * RegistroEstabelecimento and refills it on every call. The object returned by one call is
 * therefore the same one the next call overwrites, and callers that keep records must copy their
 * data first. The assembler's setLinha must be called with the new line before each call, since
 * every field is read from the assembler's current line.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Estabelecimento;

public class RegistroEstabelecimentoFactory {
	private CampoAssembler assembler;
	private RegistroFactory.Nivel nivel;
	/**
	 * Created once in the constructor and reused, so fields set by one call persist until a later
	 * call overwrites them.
	 */
	private RegistroEstabelecimento reg;

	public RegistroEstabelecimentoFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		this.assembler = assembler;
		this.nivel = nivel;
		// The Estabelecimento and its Endereco are created up front so the endereco setters below
		// always have an object to write into.
		this.reg = new RegistroEstabelecimento();
		this.reg.setEstabelecimento(new Estabelecimento());
		this.reg.getEstabelecimento().setEndereco(new Endereco());
	}

	protected RegistroEstabelecimento getRegistroEstabelecimento(String linha) {
		Estabelecimento e = reg.getEstabelecimento();
		// Popula o registro com o primeiro nível de campos (estrutura)
		switch (nivel) {
		// The structure level reads only the record type and the base year; every other field
		// keeps what it already had.
		case ESTRUTURA:
			e.setTipoRais(assembler.getString("estabelecimento.tipoRais"));
			e.setAnoBase(assembler.getNumero("estabelecimento.anoBase"));
			break;

		// Complementa o registro com campos de segundo nível (sítio)
		case SITIO:
			// Complementa o registro com campos do terceiro nível (campos)
		case CAMPOS:
			// SITIO falls through into CAMPOS, so both levels fill the full field set below,
			// including the two fields the structure level reads. Numeric fields go through
			// getNumero, which trims and turns an all-zero value into an empty string, so absent
			// numbers reach the domain object as empty text.
			e.setIdentificacao(assembler.getNumero("inscricao"));
			e.setPrefixo(assembler.getString("prefixo"));
			e.setRazaoSocial(assembler.getString("estabelecimento.razaoSocial"));
			Endereco endereco = e.getEndereco();
			endereco.setLogradouro(assembler.getString("estabelecimento.endereco.logradouro"));
			endereco.setNumero(assembler.getString("estabelecimento.endereco.numero"));
			endereco.setComplemento(assembler.getString("estabelecimento.endereco.complemento"));
			endereco.setBairro(assembler.getString("estabelecimento.endereco.bairro"));
			endereco.setCep(assembler.getNumero("estabelecimento.endereco.cep"));
			endereco.setCodigoMunicipio(assembler.getNumero("estabelecimento.endereco.codigoMunicipio"));
			endereco.setNomeMunicipio(assembler.getString("estabelecimento.endereco.nomeMunicipio"));
			endereco.setSiglaUf(assembler.getString("estabelecimento.endereco.siglaUf"));
			endereco.setCodigoDdd(assembler.getNumero("estabelecimento.endereco.codigoDdd"));
			endereco.setNumeroTelefone(assembler.getNumero("estabelecimento.endereco.numeroTelefone"));
			endereco.setEmail(assembler.getString("estabelecimento.endereco.email"));
			e.setCodigoAtividadeEconomica(assembler.getNumero("estabelecimento.codigoAtividadeEconomica"));
			e.setCodigoNaturezaJuridica(assembler.getNumero("estabelecimento.codigoNaturezaJuridica"));
			// Read raw: unlike the other fields, the number of owners keeps its spaces and leading
			// zeros, so ' 03' stays ' 03'.
			e.setNumeroProprietarios(assembler.getDadoSemNormalizacao("estabelecimento.numeroProprietarios"));
			e.setDataBase(assembler.getNumero("estabelecimento.dataBase"));
			e.setTipoIdentificacao(assembler.getNumero("estabelecimento.tipoIdentificacao"));
			e.setTipoRais(assembler.getString("estabelecimento.tipoRais"));
			e.setCeiVinculado(assembler.getNumero("estabelecimento.ceiVinculado"));
			e.setAnoBase(assembler.getNumero("estabelecimento.anoBase"));
			e.setCodigoPorte(assembler.getNumero("estabelecimento.codigoPorte"));
			// Indicators are single characters taken from the first position of their field.
			e.setIndicadorOptanteSimples(assembler.getIndicador("estabelecimento.indicadorOptanteSimples"));
			e.setIndicadorParticipacaoPAT(assembler.getIndicador("estabelecimento.indicadorParticipacaoPAT"));
			e.setQuantidadeVinculosAte5SM(assembler.getNumero("estabelecimento.quantidadeVinculosAte5SM"));
			e.setQuantidadeVinculosAcima5SM(assembler.getNumero("estabelecimento.quantidadeVinculosAcima5SM"));
			e.setPercentualServicoProprio(assembler.getNumero("estabelecimento.percentualServicoProprio"));
			e.setPercentualAdministracaoCozinha(assembler.getNumero("estabelecimento.percentualAdministracaoCozinha"));
			e.setPercentualRefeicaoConvenio(assembler.getNumero("estabelecimento.percentualRefeicaoConvenio"));
			e.setPercentualRefeicaoTransportada(assembler.getNumero("estabelecimento.percentualRefeicaoTransportada"));
			e.setPercentualCestaAlimento(assembler.getNumero("estabelecimento.percentualCestaAlimento"));
			e.setPercentualAlimentacaoConvenio(assembler.getNumero("estabelecimento.percentualAlimentacaoConvenio"));
			e.setIndicadorEncerramentoAtividade(assembler.getIndicador("estabelecimento.indicadorEncerramentoAtividade"));
			e.setDataEncerramento(assembler.getNumero("estabelecimento.dataEncerramento"));
			// Each contribution pair is written into a sub-object obtained from the
			// Estabelecimento, which must already exist since none is created here.
			e.getContribuicaoAssociativa().setCnpj(assembler.getNumero("estabelecimento.contribuicaoAssociativa.cnpj"));
			e.getContribuicaoAssociativa().setValor(assembler.getNumero("estabelecimento.contribuicaoAssociativa.valor"));
			e.getContribuicaoSindical().setCnpj(assembler.getNumero("estabelecimento.contribuicaoSindical.cnpj"));
			e.getContribuicaoSindical().setValor(assembler.getNumero("estabelecimento.contribuicaoSindical.valor"));
			e.getContribuicaoAssistencial().setCnpj(assembler.getNumero("estabelecimento.contribuicaoAssistencial.cnpj"));
			e.getContribuicaoAssistencial().setValor(assembler.getNumero("estabelecimento.contribuicaoAssistencial.valor"));
			e.getContribuicaoConfederativa().setCnpj(assembler.getNumero("estabelecimento.contribuicaoConfederativa.cnpj"));
			e.getContribuicaoConfederativa().setValor(assembler.getNumero("estabelecimento.contribuicaoConfederativa.valor"));
			e.setIndicadorAtividadeAnoBase(assembler.getIndicador("estabelecimento.indicadorAtividadeAnoBase"));
			e.setIndicadorCentralizacaoContribuicao(assembler.getIndicador("estabelecimento.indicadorCentralizacaoContribuicao"));
			e.setCnpjCentralizador(assembler.getNumero("estabelecimento.cnpjCentralizador"));
			e.setIndicadorFiliacaoSindicato(assembler.getIndicador("estabelecimento.indicadorFiliacaoSindicato"));
			e.setTipoControlePonto(assembler.getString("estabelecimento.tipoControlePonto"));
			e.setParaUsoEmpresa(assembler.getString("estabelecimento.paraUsoEmpresa"));
			break;
		// Any other level leaves the record as it was and returns it unchanged.
		default:
			break;
		}

		return reg;
	}
}

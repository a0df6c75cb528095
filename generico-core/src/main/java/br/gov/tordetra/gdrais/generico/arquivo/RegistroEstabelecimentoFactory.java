/*
 * Turns an establishment line, already loaded into the shared CampoAssembler, into a
 * RegistroEstabelecimento. The Nivel given at construction decides how much is read. ESTRUTURA
 * reads only the RAIS type and base year, while CAMPOS reads every establishment and address
 * field. Text fields come through getString, which trims and upper-cases them. Numeric fields come
 * through getNumero, which trims them and returns an empty string when they are all zeros.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;

public class RegistroEstabelecimentoFactory {
	
	private CampoAssembler assembler;

	private RegistroEstabelecimento reg;
	
	private RegistroFactory.Nivel nivel;

	/**
	 * One record, with its Estabelecimento and Endereco, is created here and reused by every later
	 * call, so each call overwrites the previous result in place.
	 */
	public RegistroEstabelecimentoFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		this.assembler = assembler;
		this.nivel = nivel;
		this.reg = new RegistroEstabelecimento();
		reg.setEstabelecimento(new Estabelecimento());
		reg.getEstabelecimento().setEndereco(new Endereco());
	}
	
	/**
	 * Reads from the line last passed to assembler.setLinha, so RegistroFactory.getRegistro must
	 * set it before calling. For example, a cep field holding 00000000 yields an empty string, and
	 * one holding 01310100 stays 01310100.
	 */
	protected RegistroEstabelecimento getRegistroEstabelecimento(String linha) {
		Estabelecimento estabelecimento = reg.getEstabelecimento();
		if(nivel == RegistroFactory.Nivel.ESTRUTURA) {
			estabelecimento.setTipoRais(assembler.getString("estabelecimento.tipoRais"));
			estabelecimento.setAnoBase(assembler.getNumero("estabelecimento.anoBase"));
		} else if (nivel == RegistroFactory.Nivel.CAMPOS){
			estabelecimento.setIdentificacao(assembler.getNumero("inscricao"));
			estabelecimento.setPrefixo(assembler.getString("prefixo"));

			estabelecimento.setRazaoSocial(assembler.getString("estabelecimento.razaoSocial"));
			Endereco endereco = estabelecimento.getEndereco();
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
			estabelecimento.setTipoIdentificacao(assembler.getNumero("estabelecimento.tipoIdentificacao"));
			estabelecimento.setTipoRais(assembler.getString("estabelecimento.tipoRais"));
			estabelecimento.setCeiVinculado(assembler.getNumero("estabelecimento.ceiVinculado"));
			estabelecimento.setAnoBase(assembler.getNumero("estabelecimento.anoBase"));
			// Takes the single character at the field's start position, without trimming.
			estabelecimento.setIndicadorEncerramentoAtividade(assembler.getIndicador("estabelecimento.indicadorEncerramentoAtividade"));
			estabelecimento.setDataEncerramento(assembler.getNumero("estabelecimento.dataEncerramento"));
			estabelecimento.setCodigoNaturezaJuridica(assembler.getNumero("estabelecimento.codigoNaturezaJuridica"));
			estabelecimento.setParaUsoEmpresa(assembler.getString("estabelecimento.paraUsoEmpresa"));
		}

		return reg;
	}
}

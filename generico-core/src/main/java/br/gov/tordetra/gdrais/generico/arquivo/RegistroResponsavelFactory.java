/*
 * Fills one reusable RegistroResponsavel from values that the shared CampoAssembler returns for
 * dotted property keys. How much it reads depends on the RegistroFactory.Nivel fixed at
 * construction. The constructor builds the record and its Responsavel once, and each
 * getRegistroResponsavel call writes into that same instance and returns it.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

import br.gov.tordetra.gdrais.generico.domain.Endereco;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;

public class RegistroResponsavelFactory {

	private CampoAssembler assembler;
	private RegistroResponsavel reg;
	private RegistroFactory.Nivel nivel;

	/**
	 * Attaching a fresh Responsavel here lets getRegistroResponsavel dereference
	 * reg.getResponsavel() directly on every call.
	 */
	public RegistroResponsavelFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel) {
		this.assembler = assembler;
		this.nivel = nivel;
		this.reg = new RegistroResponsavel();
		reg.setResponsavel(new Responsavel());
	}

	/**
	 * Returns the same object on every call, so a caller that keeps an earlier result sees it
	 * overwritten by the next call. At ESTRUTURA level, or for any nivel other than ESTRUTURA or
	 * CAMPOS, the record comes back unchanged.
	 */
	protected RegistroResponsavel getRegistroResponsavel(String linha) {
		Responsavel responsavel = reg.getResponsavel();
		if (nivel == RegistroFactory.Nivel.ESTRUTURA) {
			// no fields are read at structure level
		} else if (nivel == RegistroFactory.Nivel.CAMPOS) {
			// Single-character fields use getIndicador, and setConstante stores that result as a
			// char. getNumero results are stored as strings, as the String parameter of
			// setDataRetificacao shows.
			reg.setConstante(assembler.getIndicador("constante"));
			responsavel.setIdentificacao(assembler.getNumero("responsavel.identificacao"));
			responsavel.setTipoIdentificacao(assembler.getString("responsavel.tipoIdentificacao"));
			responsavel.setRazaoSocial(assembler.getString("responsavel.razaoSocial"));
			Endereco endereco = responsavel.getEndereco();
			endereco.setLogradouro(assembler.getString("responsavel.endereco.logradouro"));
			endereco.setNumero(assembler.getString("responsavel.endereco.numero"));
			endereco.setComplemento(assembler.getString("responsavel.endereco.complemento"));
			endereco.setBairro(assembler.getString("responsavel.endereco.bairro"));
			endereco.setCep(assembler.getNumero("responsavel.endereco.cep"));
			endereco.setCodigoMunicipio(assembler.getNumero("responsavel.endereco.codigoMunicipio"));
			endereco.setNomeMunicipio(assembler.getString("responsavel.endereco.nomeMunicipio"));
			endereco.setSiglaUf(assembler.getString("responsavel.endereco.siglaUf"));
			endereco.setCodigoDdd(assembler.getNumero("responsavel.endereco.codigoDdd"));
			endereco.setNumeroTelefone(assembler.getNumero("responsavel.endereco.numeroTelefone"));
			reg.setIndicadorRetificacao(assembler.getIndicador("indicadorRetificacao"));
			reg.setDataRetificacao(assembler.getNumero("dataRetificacao"));
			reg.setDataGeracaoArquivo(assembler.getNumero("dataGeracaoArquivo"));
			responsavel.setEmail(assembler.getString("responsavel.email"));
			responsavel.setNome(assembler.getString("responsavel.nome"));
			responsavel.setCpf(assembler.getNumero("responsavel.cpf"));
			reg.setCrea(assembler.getNumero("crea"));
			responsavel.setDataNascimento(assembler.getNumero("responsavel.dataNascimento"));
		}

		return reg;
	}
}

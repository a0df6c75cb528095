/*
 * Fills the responsible-party record from the line that RegistroFactory has already loaded into
 * the shared CampoAssembler; the level decides whether any fields are read. Sequencial, inscricao
 * and prefixo are left to RegistroFactory.
 */
package br.gov.tordetra.gdrais.arquivo;

import br.gov.tordetra.gdrais.domain.Endereco;
import br.gov.tordetra.gdrais.domain.Responsavel;

public class RegistroResponsavelFactory {

	private CampoAssembler assembler;
	/**
	 * One record and one Responsavel are created in the constructor and reused, so each call
	 * overwrites the previous result.
	 */
	private RegistroResponsavel reg;
	
	private RegistroFactory.Nivel nivel;
	
	public RegistroResponsavelFactory(CampoAssembler assembler, RegistroFactory.Nivel nivel){
		this.assembler = assembler;
		this.nivel = nivel;
		this.reg = new RegistroResponsavel(); 
		this.reg.setResponsavel(new Responsavel());
	}
	
	protected RegistroResponsavel getRegistroResponsavel(String linha){
		Responsavel responsavel = reg.getResponsavel();
		
		switch (nivel) {
		
			case SITIO:
			case CAMPOS:
			
				// getIndicador returns a char, matching the char fields constante and
				// indicadorRetificacao.
				reg.setConstante(assembler.getIndicador("constante"));
				responsavel.setIdentificacao(assembler.getNumero("responsavel.identificacao"));
				responsavel.setTipoIdentificacao(assembler.getString("responsavel.tipoIdentificacao"));
				responsavel.setRazaoSocial(assembler.getString("responsavel.razaoSocial"));
				
				// The address is updated in place, so getEndereco must return a non-null Endereco
				// or the next line throws NullPointerException.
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
				endereco.setEmail(assembler.getString("responsavel.endereco.email"));
				reg.setIndicadorRetificacao(assembler.getIndicador("indicadorRetificacao"));
				
				// Both dates come from getNumero like the CEP, CPF and CREA, and are stored as
				// text.
				reg.setDataRetificacao(assembler.getNumero("dataRetificacao"));
				
				reg.setDataGeracaoArquivo(assembler.getNumero("dataGeracaoArquivo"));
				
				responsavel.setNome(assembler.getString("responsavel.nome")); 
				responsavel.setCpf(assembler.getNumero("responsavel.cpf"));
				
				reg.setCrea(assembler.getNumero("crea"));
				
				responsavel.setDataNascimento(assembler.getNumero("responsavel.dataNascimento")); 
				break;
				
			default:
				//sequencial, inscricao e prefixo são preenchidos pelo RegistroFactory
				break;
		}
		
		return reg;
	}	
}

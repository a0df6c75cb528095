/*
 * Reads one RAIS line at a time and hands it to the factory for its record type. All sub-factories
 * share one CampoAssembler, which getRegistro loads with the line first. Each sub-factory returns
 * the same record object on every call, so a result holds only until the next line of its type is
 * read.
 */
package br.gov.tordetra.gdrais.generico.arquivo;

/**
 * Uma factory que instancia todas as outras factories de registros possiveis do layout da RAIS. O objetivo da classe é ser uma espécie de wrapper que aglomera os outros e os
 * exibe como um só.
 * 
 *
 */

public class RegistroFactory {

	/**
	 * In RegistroEstabelecimentoFactory, ESTRUTURA reads only the type and base year, and CAMPOS
	 * reads every field.
	 */
	public enum Nivel {
		ESTRUTURA, CAMPOS	
	}

	public enum TipoDeclaracao {
		PRAZO, GENERICA
	}
	
	private CampoAssembler assembler;
	
	private RegistroResponsavelFactory responsavelFactory;
	private RegistroEstabelecimentoFactory estabelecimentoFactory;
	private RegistroVinculoFactory vinculoFactory;
	private RegistroFinalFactory finalFactory;
	private RegistroIndefinidoFactory indefinidoFactory;
	private String factoryName;
	private final int TAMANHO_REGISTRO;
	
	public RegistroFactory(int anoBase, TipoDeclaracao tipoDeclaracao, Nivel nivel) {
		assembler = new CampoAssembler(anoBase, tipoDeclaracao);
		responsavelFactory = new RegistroResponsavelFactory(assembler, nivel);
		estabelecimentoFactory = new RegistroEstabelecimentoFactory(assembler, nivel);
		vinculoFactory = new RegistroVinculoFactory(assembler, nivel);
		finalFactory = new RegistroFinalFactory(assembler, nivel);
		indefinidoFactory = new RegistroIndefinidoFactory();
		// If the layout file was not found, Layout returns an empty map and this lookup throws a
		// NullPointerException.
		TAMANHO_REGISTRO = Integer.valueOf(Layout.getLayout(anoBase, tipoDeclaracao).get("tamanhoRegistro").getValor()); 
		factoryName = anoBase + " " + tipoDeclaracao;
	}
	
	public Registro getRegistro(String linha) {
		Registro reg;
		
		assembler.setLinha(linha);
		String tipo = "?";
		// Only a line of exactly the record size is inspected, since a shorter one could make
		// substring fail. Otherwise tipo stays ?, so a truncated line becomes a RegistroIndefinido
		// of type ?.
		if(linha.length() == TAMANHO_REGISTRO) {
			tipo = assembler.getString("tipoRegistro");
		} 

		if (tipo.equals("0")) {
			reg = responsavelFactory.getRegistroResponsavel(linha);
		} else if (tipo.equals("1")) {
			reg = estabelecimentoFactory.getRegistroEstabelecimento(linha);
		} else if (tipo.equals("2")) {
			reg = vinculoFactory.getRegistroVinculo(linha);
		} else if (tipo.equals("9")) {
			reg = finalFactory.getRegistroFinal(linha);
		} else {
			reg = indefinidoFactory.getRegistroIndefinido(tipo, linha);	
		}
		reg.setTamanho(linha.length());
		// Common fields are skipped for undefined records, whose line may not fit the layout.
		if(!(reg instanceof RegistroIndefinido)) {
			reg.setSequencial(assembler.getString("sequencial"));
			reg.setInscricao(assembler.getNumero("inscricao"));
			reg.setPrefixo(assembler.getString("prefixo"));
		}
 		return reg;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RegistroFactory [factoryName=");
		builder.append(factoryName);
		builder.append(", TAMANHO_REGISTRO=");
		builder.append(TAMANHO_REGISTRO);
		builder.append("]");
		return builder.toString();
	}

}

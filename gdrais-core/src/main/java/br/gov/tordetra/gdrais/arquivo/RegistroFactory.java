/*
 * Turns one fixed-width text line into a Registro for the layout of a base year. Every per-type
 * factory shares one CampoAssembler, so getRegistro loads the line into it first and the chosen
 * factory reads named fields from it. The type code picks the factory, and the fields common to
 * known types are filled here afterwards.
 */
package br.gov.tordetra.gdrais.arquivo;

public class RegistroFactory {
	
	/**
	 * Passed to each typed factory; RegistroResponsavelFactory reads every field for CAMPOS and
	 * SITIO and none for ESTRUTURA.
	 */
	public static enum Nivel {ESTRUTURA, CAMPOS, SITIO}
	
	private CampoAssembler assembler;
	

	private RegistroResponsavelFactory responsavelFactory;
	private RegistroEstabelecimentoFactory estabelecimentoFactory;
	private RegistroVinculoFactory vinculoFactory;
	private RegistroFinalFactory finalFactory;
	private RegistroIndefinidoFactory indefinidoFactory;
	
	private final int TAMANHO_REGISTRO; 
	
	
	public RegistroFactory(int anoBase, Nivel nivel) {
		assembler = new CampoAssembler(anoBase);
		
		responsavelFactory = new RegistroResponsavelFactory(assembler, nivel);
		estabelecimentoFactory = new RegistroEstabelecimentoFactory(assembler, nivel);
		vinculoFactory = new RegistroVinculoFactory(assembler, nivel);
		finalFactory = new RegistroFinalFactory(assembler, nivel);
		indefinidoFactory = new RegistroIndefinidoFactory();
		
		
		// Integer.valueOf throws NumberFormatException if the layout's "tamanhoRegistro" value is
		// not numeric.
		TAMANHO_REGISTRO = Integer.valueOf((Layout.getLayout(anoBase).get("tamanhoRegistro")).getValor());
	} 
	
	public Registro getRegistro(String linha){
		
		Registro reg;
		
		// Must run before any field read, since every factory reads through this shared assembler.
		assembler.setLinha(linha);
		
		//linhas com tamanho diferente do layout ficam como registro indefinido
		String tipo = "?";
		
		// Only a line of exactly the layout length is split into fields; any other line keeps tipo
		// "?" and becomes a RegistroIndefinido.
		if(linha.length() == TAMANHO_REGISTRO){
			tipo = assembler.getString("tipoRegistro");
		}
		
		
		if(tipo.equals("0")){
			reg = responsavelFactory.getRegistroResponsavel(linha);
		}else if(tipo.equals("1")){
			reg = estabelecimentoFactory.getRegistroEstabelecimento(linha);
		}else if(tipo.equals("2")){
			reg = vinculoFactory.getRegistroVinculo(linha);
		}else if (tipo.equals("9")){
			reg = finalFactory.getRegistroFinal(linha);
		}else{
			reg = indefinidoFactory.getRegistroIndefinido(tipo, linha);
		}
		
		reg.setTamanho(linha.length());
		
		if(!(reg instanceof RegistroIndefinido)){
			reg.setSequencial(assembler.getString("sequencial"));
			reg.setInscricao(assembler.getNumero("inscricao"));
			reg.setPrefixo(assembler.getString("prefixo"));
		}
		
		return reg;
	}
		
}

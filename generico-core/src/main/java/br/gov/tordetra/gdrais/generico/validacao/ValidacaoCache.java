/*
 * Remembers establishments and vinculos already seen, so later ones can be checked for repeats and
 * conflicting data. Each add method records an object, and each query compares a new object with
 * what was recorded. To catch a clash with earlier data, a caller queries before adding. Keys are
 * plain string concatenations or raw field values. The vinculo key also depends on the
 * establishment that ValidacaoContext currently holds, so the context must hold the right one at
 * both add and query time. clear() empties all five collections.
 */
package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ValidacaoCache {

	/**
	 * The key is identificacao followed directly by prefixo, so "123"+"45" and "12"+"345" both
	 * become "12345".
	 */
	private Set<String> cacheIdentificacaoPrefixo = new HashSet<String>();
	/**
	 * There is one entry per identificacao, created by the first establishment seen with it.
	 */
	private Map<String, DadosCacheIdentificacao> cacheIdentificacaoDados = new HashMap<String, DadosCacheIdentificacao>();
	/**
	 * Maps CPF to PIS/PASEP; a later vinculo with the same CPF overwrites the earlier value.
	 */
	private Map<String, String> cacheCpfPisPasep = new HashMap<String, String>();
	private Set<String> cacheChaveVinculoEstabelecimento = new HashSet<String>();
	private Map<String, DadosCachePisPasep> cachePisPasepDados = new HashMap<String, DadosCachePisPasep>();

	/**
	 * Holds, for one identificacao, the natureza juridica from its first establishment and the
	 * razao social last seen for each ceiVinculado.
	 */
	private class DadosCacheIdentificacao {
		private String codigoAtividadeEconomica;
		private String codigoNaturezaJuridica;
		private Map<String, String> cacheCeiVinculadoRazaoSocial = new HashMap<String, String>();

		public DadosCacheIdentificacao(Estabelecimento e){
 			this.codigoNaturezaJuridica = e.getCodigoNaturezaJuridica();
		}

		public String getCodigoAtividadeEconomica(){
			return codigoAtividadeEconomica;
		}

		public String getCodigoNaturezaJuridica(){
			return codigoNaturezaJuridica;
		}

		public void putCeiVinculado(String ceiVinculado, String razaoSocial){
			cacheCeiVinculadoRazaoSocial.put(ceiVinculado, razaoSocial);
		}

		/**
		 * Returns true only if this ceiVinculado was recorded before under a different razao
		 * social. A CEI never seen gives false.
		 */
		public boolean existsRazaoSocialDiferente(String ceiVinculado, String razaoSocial){
			return cacheCeiVinculadoRazaoSocial.containsKey(ceiVinculado) && !razaoSocial.equals(cacheCeiVinculadoRazaoSocial.get(ceiVinculado));
		}
	}

	private class DadosCachePisPasep {
		private String nome;
		private String cpf;
		private String dataNascimento;

		public DadosCachePisPasep(String nome, String cpf, String dataNascimento){
			this.nome = nome;
			this.cpf = cpf;
			this.dataNascimento = dataNascimento;
		}

		public String getNome(){
			return nome;
		}

		public String getCpf(){
			return cpf;
		}

		public String getDataNascimento(){
			return dataNascimento;
		}
	}

	/**
	 * The first establishment with a given identificacao creates its entry and sets the natureza
	 * juridica kept for later comparisons. Every establishment then records its ceiVinculado and
	 * razao social, replacing the name stored for the same CEI.
	 */
	public void add(Estabelecimento estabelecimento){
		cacheIdentificacaoPrefixo.add(estabelecimento.getIdentificacao() + estabelecimento.getPrefixo());
		if(!cacheIdentificacaoDados.containsKey(estabelecimento.getIdentificacao())){
			cacheIdentificacaoDados.put(estabelecimento.getIdentificacao(), new DadosCacheIdentificacao(estabelecimento));
		}
		cacheIdentificacaoDados.get(estabelecimento.getIdentificacao()).putCeiVinculado(estabelecimento.getCeiVinculado(), estabelecimento.getRazaoSocial());
	}

	/**
	 * Each call overwrites the CPF and PIS/PASEP entries for the same keys, so comparisons use the
	 * most recent vinculo.
	 */
	public void add(Vinculo vinculo){
		cacheCpfPisPasep.put(vinculo.getCpf(), vinculo.getPisPasep());
		cacheChaveVinculoEstabelecimento.add(getChaveVinculoEstabelecimento(vinculo));
		cachePisPasepDados.put(vinculo.getPisPasep(), new DadosCachePisPasep(vinculo.getNome(), vinculo.getCpf(), vinculo.getDataNascimento()));
	}

	public void clear(){
		cacheIdentificacaoPrefixo.clear();
		cacheIdentificacaoDados.clear();
		cacheCpfPisPasep.clear();
		cachePisPasepDados.clear();
		cacheChaveVinculoEstabelecimento.clear();
	}

	private String getChaveVinculoEstabelecimento(Vinculo vinculo){
		return vinculo.getIdentificacaoUnica(ValidacaoContext.getInstance().getEstabelecimento());
	}

	public boolean identificacaoPrefixoExiste(String identificacao, String prefixo){
		return cacheIdentificacaoPrefixo.contains(identificacao + prefixo);
	}

	/**
	 * An identificacao never added counts as not different.
	 */
	public boolean identificacaoRazaoSocialDiferente(String identificacao, String ceiVinculado, String razaoSocial){
		if(cacheIdentificacaoDados.containsKey(identificacao)){
			DadosCacheIdentificacao identificaoDados = cacheIdentificacaoDados.get(identificacao);
			return identificaoDados.existsRazaoSocialDiferente(ceiVinculado, razaoSocial);
		}
		return false;
	}

	public boolean identificacaoAtividadeEconomicaDiferente(String identificacao, String codigoAtividadeEconomica){
		if(cacheIdentificacaoDados.containsKey(identificacao)){
			DadosCacheIdentificacao identificaoDados = cacheIdentificacaoDados.get(identificacao);
			return !identificaoDados.getCodigoAtividadeEconomica().equals(codigoAtividadeEconomica);
		}
		return false;
	}

	public boolean identificacaoNaturezaJuridicaDiferente(String identificacao, String codigoNaturezaJuridica){
		if(cacheIdentificacaoDados.containsKey(identificacao)){
			DadosCacheIdentificacao identificaoDados = cacheIdentificacaoDados.get(identificacao);
			return !identificaoDados.getCodigoNaturezaJuridica().equals(codigoNaturezaJuridica);
		}
		return false;
	}

	/**
	 * An empty CPF is skipped, so vinculos with a blank CPF are never reported as conflicting with
	 * each other.
	 */
	public boolean cpfPispasepDiferente(Vinculo vinculo){
		if(cacheCpfPisPasep.containsKey(vinculo.getCpf()) && !vinculo.getCpf().isEmpty()){
			String pisPasepCache = cacheCpfPisPasep.get(vinculo.getCpf());
			return !pisPasepCache.equals(vinculo.getPisPasep());
		}
		return false;
	}

	public boolean chaveVinculoEstabelecimentoDuplicada(Vinculo vinculo){
		String chave =  getChaveVinculoEstabelecimento(vinculo);
		return cacheChaveVinculoEstabelecimento.contains(chave);
	}

	/**
	 * Reports an inconsistency when a PIS/PASEP seen before now has a different name, birth date
	 * or CPF. The fields are checked in that order, and the first difference returns true.
	 */
	public boolean pisPasepDadosInconsistente(Vinculo vinculo){
		boolean existeNoCache = cachePisPasepDados.containsKey(vinculo.getPisPasep());
		if(existeNoCache){
			DadosCachePisPasep cp = cachePisPasepDados.get(vinculo.getPisPasep());
			if(!cp.getNome().equals(vinculo.getNome()))
				return true;
			if(!cp.getDataNascimento().equals(vinculo.getDataNascimento()))
			 	return true;
			if(!cp.getCpf().equals(vinculo.getCpf()))
			 	return true;
		}
		return false;
	}
}

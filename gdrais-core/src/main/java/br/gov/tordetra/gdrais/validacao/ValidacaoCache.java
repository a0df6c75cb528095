/*
 * Keeps in-memory lookups built from the establishments and links added so far, so later records
 * can be checked for duplicates and for data that conflicts with earlier entries. Callers add each
 * object after validating it and query before adding the next one, and clear resets every lookup.
 * Link keys come from the establishment currently held by ValidacaoContext, so adds and duplicate
 * checks for a link must run while its establishment is the current one.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ValidacaoCache {
    
    // identificacao/prefixo de todos estabelecimentos existentes no arquivo
    private Set<String> cacheIdentificacaoPrefixo = new HashSet<String>();
    
    // dados por identificacao para validações com estabelecimentos já existentes
    private Map<String, DadosCacheIdentificacao> cacheIdentificacaoDados = new HashMap<String, DadosCacheIdentificacao>();
    
    // cpf/pispasep de todos os vinculos existentes no arquivo
    private Map<String, String> cacheCpfPisPasep = new HashMap<String, String>();
    
    // chave única de cada Vinculo já existente no seu estabelecimento
    private Set<String> cacheChaveVinculoEstabelecimento = new HashSet<String>();
    
    // nome, cpf e data de nascimento por pispasep
    private Map<String, ValidacaoCache.DadosCachePisPasep> cachePisPasepDados = new HashMap<String, ValidacaoCache.DadosCachePisPasep>();
    
    private String TRABALHADOR_RURAL = "75";
    private String TRABALHADOR_RURAL_FISICA = "25";
    
    /**
     * Per identification it keeps the activity and legal-nature codes from the first establishment
     * seen, plus the latest company name recorded for each linked CEI.
     */
    private class DadosCacheIdentificacao {
        
        private String codigoAtividadeEconomica;
        private String codigoNaturezaJuridica;
        private Map<String, String> cacheCeiVinculadoRazaoSocial = new HashMap<String, String>();
        
        public DadosCacheIdentificacao(Estabelecimento e) {
            this.codigoAtividadeEconomica = e.getCodigoAtividadeEconomica();
            this.codigoNaturezaJuridica = e.getCodigoNaturezaJuridica();
        }
        
        public String getCodigoAtividadeEconomica() {
            return codigoAtividadeEconomica;
        }
        
        public String getCodigoNaturezaJuridica() {
            return codigoNaturezaJuridica;
        }
        
        public void putCeiVinculado(String ceiVinculado, String razaoSocial) {
            this.cacheCeiVinculadoRazaoSocial.put(ceiVinculado, razaoSocial);
        }
        
        /**
         * A CEI never seen gives false. If CEI "A" was stored with name "X", asking about "A" with
         * "Y" gives true and with "X" gives false.
         */
        public boolean existsRazaoSocialDiferente(String ceiVinculado, String razaoSocial) {
            return this.cacheCeiVinculadoRazaoSocial.containsKey(ceiVinculado) &&
            !razaoSocial.equals(this.cacheCeiVinculadoRazaoSocial.get(ceiVinculado));
        }
    }
    
    private class DadosCachePisPasep {
        
        private String nome;
        private String cpf;
        private String dataNascimento;
        
        public DadosCachePisPasep(String nome, String cpf, String dataNascimento) {
            this.nome = nome;
            this.cpf = cpf;
            this.dataNascimento = dataNascimento;
        }
        
        public String getNome() {
            return nome;
        }
        
        public String getCpf() {
            return cpf;
        }
        
        public String getDataNascimento() {
            return dataNascimento;
        }
    }
    
    /**
     * The key is identification and prefix concatenated with no separator. The first establishment
     * for an identification fixes its codes and later ones never replace them, but each add
     * overwrites the company name for its linked CEI.
     */
    public void add(Estabelecimento estabelecimento) {
        this.cacheIdentificacaoPrefixo.add(estabelecimento.getIdentificacao() + estabelecimento.getPrefixo());
        
        if (!this.cacheIdentificacaoDados.containsKey(estabelecimento.getIdentificacao())) {
            this.cacheIdentificacaoDados.put(estabelecimento.getIdentificacao(), new DadosCacheIdentificacao(estabelecimento));
        }
        
        this.cacheIdentificacaoDados.get(estabelecimento.getIdentificacao()).putCeiVinculado(estabelecimento.getCeiVinculado(),
        estabelecimento.getRazaoSocial());
    }
    
    /**
     * Each add overwrites: the latest link decides the PIS/PASEP stored for a CPF and the name,
     * CPF and birth date stored for a PIS/PASEP. Empty CPFs are stored as keys too.
     */
    public void add(Vinculo vinculo) {
        this.cacheCpfPisPasep.put(vinculo.getCpf(), vinculo.getPisPasep());
        
        this.cacheChaveVinculoEstabelecimento.add(this.getChaveVinculoEstabelecimento(vinculo));
        
        cachePisPasepDados.put(vinculo.getPisPasep(),
        new DadosCachePisPasep(vinculo.getNome(), vinculo.getCpf(), vinculo.getDataNascimento()));
    }
    
    public void clear() {
        this.cacheIdentificacaoPrefixo.clear();
        this.cacheIdentificacaoDados.clear();
        this.cacheCpfPisPasep.clear();
        this.cachePisPasepDados.clear();
        this.cacheChaveVinculoEstabelecimento.clear();
    }
    
    /**
     * The key depends on which establishment the context currently holds, so the same link gives
     * different keys under different establishments.
     */
    private String getChaveVinculoEstabelecimento(Vinculo vinculo) {
        return vinculo.getIdentificacaoUnica(ValidacaoContext.getInstance().getEstabelecimento());
    }
    
    /**
     * Informa se identificacao/prefixo já existe
     */
    public boolean identificacaoPrefixoExiste(String identificacao, String prefixo) {
        return this.cacheIdentificacaoPrefixo.contains(identificacao + prefixo);
    }
    
    /**
     * Identifications never added give false, so the first establishment of an identification
     * never conflicts with itself.
     */
    public boolean identificacaoRazaoSocialDiferente(String identificacao, String ceiVinculado, String razaoSocial) {
        if (this.cacheIdentificacaoDados.containsKey(identificacao)) {
            DadosCacheIdentificacao identificaoDados = this.cacheIdentificacaoDados.get(identificacao);
            return identificaoDados.existsRazaoSocialDiferente(ceiVinculado, razaoSocial);
        }
        
        return false;
    }
    
    /**
     * Compares against the activity code of the first establishment added for the identification.
     */
    public boolean identificacaoAtividadeEconomicaDiferente(String identificacao, String codigoAtividadeEconomica) {
        if (this.cacheIdentificacaoDados.containsKey(identificacao)) {
            DadosCacheIdentificacao identificaoDados = this.cacheIdentificacaoDados.get(identificacao);
            return !identificaoDados.getCodigoAtividadeEconomica().equals(codigoAtividadeEconomica);
        }
        
        return false;
    }
    
    /**
     * Compares against the legal-nature code of the first establishment added for the
     * identification.
     */
    public boolean identificacaoNaturezaJuridicaDiferente(String identificacao, String codigoNaturezaJuridica) {
        if (this.cacheIdentificacaoDados.containsKey(identificacao)) {
            DadosCacheIdentificacao identificaoDados = this.cacheIdentificacaoDados.get(identificacao);
            return !identificaoDados.getCodigoNaturezaJuridica().equals(codigoNaturezaJuridica);
        }
        
        return false;
    }
    
    /**
     * A link with an empty CPF is never reported, even though empty CPFs are stored as keys by
     * add.
     */
    public boolean cpfPispasepDiferente(Vinculo vinculo) {
        if (this.cacheCpfPisPasep.containsKey(vinculo.getCpf()) && !ValidacoesComuns.isEmpty(vinculo.getCpf())) {
            String pisPasepCache = this.cacheCpfPisPasep.get(vinculo.getCpf());
            return !pisPasepCache.equals(vinculo.getPisPasep());
        }
        
        return false;
    }
    
    /**
     * Must be called before add(vinculo) for the same link, since add inserts the very key this
     * checks and the answer would then always be true.
     */
    public boolean chaveVinculoEstabelecimentoDuplicada(Vinculo vinculo) {
        String chave = this.getChaveVinculoEstabelecimento(vinculo);
        return this.cacheChaveVinculoEstabelecimento.contains(chave);
    }
    
    /**
     * Reports on the first differing field, checked in order: name, then birth date, then CPF. A
     * PIS/PASEP not yet seen always gives false.
     */
    public boolean pisPasepDadosInconsistente(Vinculo vinculo) {
        
        boolean existeNoCache = this.cachePisPasepDados.containsKey(vinculo.getPisPasep()) ? true : false;
        
        if (existeNoCache) {
            DadosCachePisPasep cp = this.cachePisPasepDados.get(vinculo.getPisPasep());
            
            if (!cp.getNome().equals(vinculo.getNome())) {
                return true;
            }
            if (!cp.getDataNascimento().equals(vinculo.getDataNascimento())) {
                return true;
            }
            if (!cp.getCpf().equals(vinculo.getCpf())) {
                return true;
            }
        }
        
        return false;
    }
}

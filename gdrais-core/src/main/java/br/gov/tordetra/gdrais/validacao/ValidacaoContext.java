/*
 * Holds the state of one validation run per thread in a ThreadLocal. newInstance drops any
 * previous state for the thread and attaches a config, and getInstance returns the current state.
 * guardarDados builds up data from the records: the responsável and retification flag, the current
 * and first establishment, a cache, and a summary per establishment with its ControlePonto.
 * guardarDadosEstrutura remembers the type and keys of the previous record. For vínculo records,
 * guardarDados finds its establishment through the counter, so the contador must already have
 * counted the same establishment records.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.arquivo.Registro;
import br.gov.tordetra.gdrais.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.util.ControlePonto;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ValidacaoContext {

	private static Logger log = Logger.getLogger(ValidacaoContext.class);
	
	/**
	 * initialValue builds a fresh, empty context the first time a thread calls get, and again
	 * after remove.
	 */
	private static ThreadLocal<ValidacaoContext> validacaoContext = new ThreadLocal<ValidacaoContext>() {
		@Override
		protected ValidacaoContext initialValue() {
			log.debug("new ValicadaoContext para thread: " + Thread.currentThread().getName());
			return new ValidacaoContext();
		}
	};
	
	private ValidacaoConfig config;
	private Responsavel responsavel;
	private Estabelecimento estabelecimento;
	/**
	 * Set once from a clone of the first establishment record and never replaced after that.
	 */
	private Estabelecimento primeiroEstabelecimento;
	private List<DadosEstabelecimento> dadosEstabelecimentos;
	private ValidacaoCache validacaoCache;
	private ValidacaoDadosRegistroAnterior dadosRegistroAnterior;
	private ValidacaoContador contador;
    /**
     * True when the responsável record's indicator is '1'.
     */
    private boolean retificacao;
    private int indiceAvisos;
	
	private ValidacaoContext() {
		this.dadosEstabelecimentos = new ArrayList<DadosEstabelecimento>();
		this.validacaoCache = new ValidacaoCache();
		this.dadosRegistroAnterior = new ValidacaoDadosRegistroAnterior();
		this.contador = new ValidacaoContador(); 
		this.retificacao = false;
		this.indiceAvisos = 0;
	}
	
	/**
	 * Without a prior newInstance on this thread, this returns a context whose config is null.
	 */
	public static ValidacaoContext getInstance() {
		return validacaoContext.get();
	}
	
	/**
	 * Calling remove and then get forces initialValue, so counters, cache and lists from an
	 * earlier run on this thread are discarded.
	 */
	public static ValidacaoContext newInstance(ValidacaoConfig config) {
		log.debug("remove ValicadaoContext da thread: " + Thread.currentThread().getName());
		validacaoContext.remove();
		ValidacaoContext contexto = validacaoContext.get();
		contexto.setConfig(config);
		return contexto;
	}

	public Responsavel getResponsavel() {
		return this.responsavel;
	}
	
	public void setResponsavel(Responsavel responsavel) {
		this.responsavel = responsavel;
	}
	
	public Estabelecimento getEstabelecimento() {
		return this.estabelecimento;
	}
	
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}
	
	public Estabelecimento getPrimeiroEstabelecimento() {
		return this.primeiroEstabelecimento;
	}
	
	public List<DadosEstabelecimento> getDadosEstabelecimentos() {
		return this.dadosEstabelecimentos;
	}
	
	public ValidacaoCache getValidacaoCache() {
		return this.validacaoCache;
	}
	
	public void guardarDados(Registro registro) {
		if (registro instanceof RegistroResponsavel) {
			this.responsavel = ((RegistroResponsavel) registro).getResponsavel();
            // Any indicator other than '1' means the run is not a retification.
            this.retificacao = ((RegistroResponsavel) registro).getIndicadorRetificacao() == '1';
		} else if (registro instanceof RegistroEstabelecimento) {
			this.estabelecimento = ((RegistroEstabelecimento) registro).getEstabelecimento();
			this.validacaoCache.add(this.estabelecimento);
			
			DadosEstabelecimento dadosEstabelecimento = new DadosEstabelecimento();
			dadosEstabelecimento.setIdentificacao(estabelecimento.getIdentificacao());
			dadosEstabelecimento.setPrefixo(estabelecimento.getPrefixo());
			dadosEstabelecimento.setRazaoSocial(estabelecimento.getRazaoSocial());
			dadosEstabelecimento.setCeiVinculado(estabelecimento.getCeiVinculado());
			dadosEstabelecimento.setDataEncerramento(estabelecimento.getDataEncerramento());
			// ControlePonto receives a clone of the establishment, separate from the one stored as
			// current.
			dadosEstabelecimento.setControlePonto(new ControlePonto(estabelecimento.clone()));
			this.dadosEstabelecimentos.add(dadosEstabelecimento);
			
			if (null == this.primeiroEstabelecimento) {
				this.primeiroEstabelecimento = this.estabelecimento.clone();				
			}
		} else if (registro instanceof RegistroVinculo) {
			Vinculo vinculo = ((RegistroVinculo) registro).getVinculo();
			this.validacaoCache.add(vinculo);
			// The index comes from the contador. After two establishment records the counter is 2,
			// so index 1 is the second summary. This needs contador.add to have already counted
			// the establishment. A vínculo before any establishment gives index -1, and get throws
			// IndexOutOfBoundsException.
			DadosEstabelecimento dados = this.dadosEstabelecimentos.get(this.contador.getContadorEstabelecimento() - 1);
			dados.setQuantidadeDeVinculos(dados.getQuantidadeDeVinculos() + 1);
			dados.getControlePonto().insereVinculo(vinculo);
		}
	}
	
	public ValidacaoDadosRegistroAnterior getDadosRegistroAnterior() {
		return this.dadosRegistroAnterior;
	}
	
	/**
	 * The record type is always stored. An indefinido record keeps the previous inscrição and
	 * prefixo. tipoRais changes only on establishment records, so it stays set through the
	 * vínculos that follow.
	 */
	public void guardarDadosEstrutura(Registro registro) {
		this.dadosRegistroAnterior.setTipoRegistro(registro.getClass());
		
		if (!(registro instanceof RegistroIndefinido)) {
			this.dadosRegistroAnterior.setInscricao(registro.getInscricao());
			this.dadosRegistroAnterior.setPrefixo(registro.getPrefixo());
			
			if (registro instanceof RegistroEstabelecimento) {
				this.dadosRegistroAnterior.setTipoRais(
						((RegistroEstabelecimento) registro).getEstabelecimento().getTipoRais());
			}
		}
	}
	
	public ValidacaoContador getContador() {
		return this.contador;
	}
	
	public ValidacaoConfig getConfig() {
		return this.config;
	}
	
	public void setConfig(ValidacaoConfig config) {
		this.config = config;
	}
	
    public boolean isRetificacao() {
        return retificacao;
    }
    
    /**
     * This class only stores the value and returns it through getIndiceAvisos.
     */
    public void setIndiceAvisos(int indiceAvisos) {
        this.indiceAvisos = indiceAvisos;
    }
    
    public int getIndiceAvisos() {
        return this.indiceAvisos;
    }
}

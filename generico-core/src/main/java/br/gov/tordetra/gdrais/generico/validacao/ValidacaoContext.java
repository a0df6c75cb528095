package br.gov.tordetra.gdrais.generico.validacao;

import br.gov.tordetra.gdrais.generico.arquivo.Registro;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroEstabelecimento;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroIndefinido;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.generico.arquivo.RegistroVinculo;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Estado de uma validação, por thread, alimentado registro a registro. É a ponte entre a
 * instância de Validacao e as verificações.
 */
public class ValidacaoContext {

	private static Logger log = Logger.getLogger(ValidacaoContext.class);

	/**
	 * Cada thread recebe o seu contexto na primeira chamada. Numa thread reutilizada, getInstance
	 * devolve o que a validação anterior deixou, a menos que newInstance seja chamado.
	 */
	private static ThreadLocal<ValidacaoContext> validacaoContext = new ThreadLocal<ValidacaoContext>() {
		@Override
		protected ValidacaoContext initialValue() {
			log.debug("new ValidacaoContext para thread: " + Thread.currentThread().getName());
			return new ValidacaoContext();
		}
	};

	private ValidacaoConfig config;
	private Responsavel responsavel;
	private Estabelecimento estabelecimento;
	private Estabelecimento primeiroEstabelecimento;
	private List<DadosEstabelecimento> dadosEstabelecimentos;
	private ValidacaoCache validacaoCache;
	private ValidacaoDadosRegistroAnterior dadosRegistroAnterior;
	private ValidacaoContador contador;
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

	public static ValidacaoContext getInstance() {
		return validacaoContext.get();
	}

	/**
	 * Descarta o contexto da thread e cria um novo, com contadores zerados e listas vazias. Deve
	 * ser chamado antes de cada validação.
	 */
	public static ValidacaoContext newInstance(ValidacaoConfig config) {
		log.debug("remove ValidacaoContext da thread: " + Thread.currentThread().getName());
		validacaoContext.remove();
		ValidacaoContext contexto = validacaoContext.get();
		contexto.setConfig(config);
		return contexto;
	}

	public Responsavel getResponsavel() {
		return this.responsavel;
	}

	public Estabelecimento getEstabelecimento() {
		return this.estabelecimento;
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

	/**
	 * Só registros de responsável, estabelecimento e vínculo mudam o estado. Os demais tipos são
	 * ignorados.
	 */
	public void guardarDados(Registro registro) {
		if (registro instanceof RegistroResponsavel) {
			this.responsavel = ((RegistroResponsavel) registro).getResponsavel();
			// Só o caractere '1' indica retificação.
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
			dadosEstabelecimento.setAnoBase(estabelecimento.getAnoBase());
			this.dadosEstabelecimentos.add(dadosEstabelecimento);

			// Guardado só no primeiro registro de estabelecimento. Os registros são reutilizados
			// pelas factories, por isso é guardada uma cópia.
			if (null == this.primeiroEstabelecimento) {
				this.primeiroEstabelecimento = this.estabelecimento.clone();
			}
		} else if (registro instanceof RegistroVinculo) {
			Vinculo vinculo = ((RegistroVinculo) registro).getVinculo();
			this.validacaoCache.add(vinculo);
			// O contador já contou o estabelecimento atual: após 3 estabelecimentos, o índice é 2.
			DadosEstabelecimento dados = this.dadosEstabelecimentos.get(this.contador.getContadorEstabelecimento() - 1);
			dados.setQuantidadeDeVinculos(dados.getQuantidadeDeVinculos() + 1);
		}
	}

	public ValidacaoDadosRegistroAnterior getDadosRegistroAnterior() {
		return this.dadosRegistroAnterior;
	}

	/**
	 * tipoRegistro muda a cada registro. Para RegistroIndefinido, inscricao e prefixo ficam os do
	 * registro anterior.
	 */
	public void guardarDadosEstrutura(Registro registro) {
		this.dadosRegistroAnterior.setTipoRegistro(registro.getClass());

		if (!(registro instanceof RegistroIndefinido)) {
			this.dadosRegistroAnterior.setInscricao(registro.getInscricao());
			this.dadosRegistroAnterior.setPrefixo(registro.getPrefixo());

			// tipoRais só muda nos registros de estabelecimento; os vínculos ficam com o do seu
			// estabelecimento.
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

	public void setIndiceAvisos(int indiceAvisos) {
		this.indiceAvisos = indiceAvisos;
	}

	public int getIndiceAvisos() {
		return this.indiceAvisos;
	}
}

package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.business.AdmissaoBC;
import br.gov.tordetra.gdrais.generico.business.DeficienciaBC;
import br.gov.tordetra.gdrais.generico.business.DesligamentoBC;
import br.gov.tordetra.gdrais.generico.business.MunicipioBC;
import br.gov.tordetra.gdrais.generico.business.NaturezaJuridicaBC;
import br.gov.tordetra.gdrais.generico.business.OcupacaoBC;
import br.gov.tordetra.gdrais.generico.business.TipoSalarioBC;
import br.gov.tordetra.gdrais.generico.business.TipoVinculoBC;
import br.gov.tordetra.gdrais.generico.business.UFBC;
import br.gov.tordetra.gdrais.generico.domain.Admissao;
import br.gov.tordetra.gdrais.generico.domain.Deficiencia;
import br.gov.tordetra.gdrais.generico.domain.Desligamento;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Municipio;
import br.gov.tordetra.gdrais.generico.domain.NaturezaJuridica;
import br.gov.tordetra.gdrais.generico.domain.Ocupacao;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.domain.TipoSalario;
import br.gov.tordetra.gdrais.generico.domain.TipoVinculo;
import br.gov.tordetra.gdrais.generico.domain.UF;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Ordering;

import de.odysseus.el.ExpressionFactoryImpl;
import de.odysseus.el.util.SimpleContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import javax.el.ExpressionFactory;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.log4j.Logger;

/**
 * Data source do relatório
 * 
 */

public class EstabelecimentoDS extends RelatorioDS {

	// Expression Language
	private ExpressionFactory factory = new ExpressionFactoryImpl();
	/**
	 * Holds the EL variables "responsavel", "ds", "estabelecimento" and "vinculo" that report
	 * field names are evaluated against.
	 */
	private SimpleContext context = new SimpleContext();

	// Estruturas e controles de dados
	private List<Estabelecimento> estabelecimentos;
	private List<Vinculo> vinculos;
	private Responsavel responsavel;
	private Estabelecimento estabelecimentoAtual;
	private Vinculo vinculoAtual;
	/**
	 * Cleared through setRunning to end the report early: posicionaProximo then returns false.
	 */
	private Boolean running = true;

	// Controle para iteração
	private Iterator iterEstabelecimento;
	private Iterator iterVinculo;

	// A rotina que gera o relatório pode solicitar todos os vínculos para iterar ou somente obter os
	// vínculos que o usuário selecionou
	private static int TODOS = 1;
	private static int CONJUNTO = 2;
	private int tipoAcessoVinculo;

	private int ordenacao;

	private static final Logger log = Logger.getLogger(EstabelecimentoDS.class);

	private Integer processo = 0;

	public Integer getProcesso() {
		return this.processo;
	}

	/*
	 * Sobrecarga do método Observable.notifyObservers
	 */
	@Override
	public void notifyObservers() {
		/* Antes de notificar os observadores, registra o objeto como "Changed"
		 * pois a classe Observer verifica esta situação
		 */
		this.setChanged();
		super.notifyObservers();
	}

	/**
	 * Counts progress and wakes observers every 15 steps (at 15, 30, 45...). Establishments
	 * advance it twice, here and in posicionaProximo.
	 */
	private void incProcesso() {
		this.processo++;
		if (this.processo % 15 == 0) {
			this.notifyObservers();
		}
	}

	/**
	 * Seta um observer no RelatorioDS
	 * @param observer
	 */
	public void setObserver(Observer observer) {
		this.addObserver(observer);
	}

	/**
	 * Construtor 1 - Deve ser utilizado para os relatórios de Detalhamento (ou Estruturado) onde deve ser informado
	 * todos os estabelecimentos e também o responsável. A rotina que gera o relatório, iterará nestes registros
	 * buscando automaticamente os vínculos de cada um
	 * 
	 * @param estabelecimentos
	 *            Coleção de Estabelecimentos ref. ao ano base parametrizado
	 * @param responsavel
	 *            Informação do Responsável pela Prestação de Informações
	 * @param ordenacao
	 *            Tipo de ordenação dos vínculos do estabelecimento
	 */
	public EstabelecimentoDS(List<Estabelecimento> estabelecimentos, Responsavel responsavel, int ordenacao) {

		// The vinculo list stays null in this mode; vinculos come from each establishment.
		this.estabelecimentos = estabelecimentos;
		this.responsavel = responsavel;
		this.ordenacao = ordenacao;

		// responsavel must not be null, since its class is read to bind it.
		setResponsavelContext();
		setThisContext();
		this.estabelecimentoAtual = null;
		this.vinculoAtual = null;
		this.tipoAcessoVinculo = TODOS;
	}

	/**
	 * Construtor 2 - Deve ser utilizado para relatórios de Resumo do Estabelecimento onde deve ser informado um único
	 * estabelecimento e um conjunto ou subconjunto de seus vínculos. Além do próprio estabelecimento e seus vínculos
	 * selecionados, também deve ser informado o responsável.
	 * 
	 * @param estabelecimento
	 *            Estabelecimento ref. ao ano base parametrizado
	 * @param vinculos
	 *            Coleção de vínculos - Pode ser total ou parcial
	 * @param responsavel
	 *            Informação do Responsável pela Prestação de Informações
	 * @param ordenacao
	 *            Tipo de ordenação dos vínculos do estabelecimento
	 */
	public EstabelecimentoDS(Estabelecimento estabelecimento, List<Vinculo> vinculos, Responsavel responsavel,
			int ordenacao) {

		// Wraps the single establishment in a list so the same iteration serves both constructors.
		this.ordenacao = ordenacao;
		this.estabelecimentos = new ArrayList<Estabelecimento>();
		this.estabelecimentos.add(estabelecimento);
		this.vinculos = vinculos;
		this.responsavel = responsavel;

		setResponsavelContext();
		setThisContext();
		this.estabelecimentoAtual = null;
		this.vinculoAtual = null;
		this.tipoAcessoVinculo = CONJUNTO;
	}

	@Override
	public boolean posicionaProximo() {
		boolean encontrou = false;
		// First call: starts the establishment iteration. With an empty list, estabelecimentoAtual
		// stays null and every call returns false.
		if (estabelecimentoAtual == null) {
			iterEstabelecimento = estabelecimentos.iterator();
			if (iterEstabelecimento.hasNext()) {
				posicionaEstabelecimento();
				encontrou = true;
			}
		} else if (iterVinculo != null && iterVinculo.hasNext()) {
			vinculoAtual = (Vinculo) iterVinculo.next();
			context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
			encontrou = true;
		} else if (iterEstabelecimento.hasNext()) {
			posicionaEstabelecimento();
			encontrou = true;
		}
		incProcesso();

		// End of data: a final notification so observers see the last count even when it is not a
		// multiple of 15.
		if (!encontrou) {
			this.notifyObservers();
		}
		// Checked after positioning, so a stop request ends the report on this step.
		if (!isRunning()) {
			encontrou = false;
		}

		return encontrou;
	}

	@Override
	public Object objetoAssociado(String prefixo) {
		return null;
	}

	@Override
	public Object getFieldValue(JRField field) throws JRException {
		// The field name is an EL expression such as "estabelecimento.x" or "ds.ordenacao". It is
		// coerced to String, and the prefix lookup of RelatorioDS is not used.
		String name = field.getName();
		// O nome do field é avaliado como expressão EL sobre o contexto do relatório
		return factory.createValueExpression(context, "#{" + name + "}", String.class).getValue(context);
	}

	private void posicionaEstabelecimento() {
		incProcesso();
		estabelecimentoAtual = (Estabelecimento) iterEstabelecimento.next();
		// Rebinding "estabelecimento" must happen before selecionaVinculos, which reads
		// estabelecimentoAtual.
		context.setVariable("estabelecimento",
				factory.createValueExpression(estabelecimentoAtual, estabelecimentoAtual.getClass()));

		// Posiciona também o vínculo, que pode ser uma coleção ordenada de acordo com a solicitação
		// ou então o conjunto informado para o relatório Resumo do Estabelecimento
		iterVinculo = selecionaVinculos();
		if (iterVinculo.hasNext()) {
			vinculoAtual = (Vinculo) iterVinculo.next();
			context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
		} else {
			// Null makes the next posicionaProximo skip straight to the next establishment.
			iterVinculo = null;
			// Estabelecimento sem vínculos -> Cria vínculo sem info para evitar "????" no relatório
			vinculoAtual = new Vinculo();
			// Id -1 marks the placeholder; the description getters and getIndicadorVinculoId test
			// for it.
			vinculoAtual.setId(-1);
			context.setVariable("vinculo", factory.createValueExpression(vinculoAtual, vinculoAtual.getClass()));
		}
	}

	/**
	 * Seleciona coleção de vínculos
	 * 
	 * @return Coleção de vínculos para execução
	 */
	private Iterator selecionaVinculos() {
		// Resumo do Estabelecimento
		if (tipoAcessoVinculo == CONJUNTO) {
			// Ignores the current establishment and returns the given subset as given, unsorted.
			return vinculos.iterator();
		}
		// else ... Relatório Detalhado. Busca todos os vínculos e ordena de acordo
		// com a solicitação do usuário

		final List vinculos = estabelecimentoAtual.getVinculos();

		Function chaveOrdem = new Function<Vinculo, String>() {
			@Override
			public String apply(Vinculo vinculo) {

				// 2 - Nome do Empregado, 3 - Para uso da empresa, demais - PIS/PASEP
				switch (ordenacao) {
				case 2:
					// Ties on the key are broken by the id in the ordering below, so that different
					// vinculos with the same key do not compare equal. The sorted set would keep
					// only one of them.
					return vinculo.getNome();

				case 3:
					return vinculo.getParaUsoEmpresa();

				// Covers 1 and any unlisted value, so these always sort by PIS/PASEP.
				default:
					return vinculo.getPisPasep();
				}
			}
		};

		Ordering ordering = Ordering.natural().onResultOf(chaveOrdem).compound(
				Ordering.natural().onResultOf(new Function<Vinculo, String>() {
					@Override
					public String apply(Vinculo vinculo) {
						return String.valueOf(vinculo.getId());
					}
				}));
		// The set is ordered by the string key, so numeric-looking PIS values sort character by
		// character, not by number.
		ImmutableSortedSet<Vinculo> sorted = ImmutableSortedSet.orderedBy(ordering).addAll(vinculos).build();
		return sorted.iterator();
	}

	private void setResponsavelContext() {
		context.setVariable("responsavel", factory.createValueExpression(responsavel, responsavel.getClass()));
	}

	private void setThisContext() {
		// A variável ds dá acesso às propriedades deste data source nas expressões do relatório
		context.setVariable("ds", factory.createValueExpression(this, this.getClass()));
	}

	/*
	 * Propriedades e métodos auxiliares invocados pelo Jasper durante execução dos relatórios
	 */

	/**
	 * Obtém a descrição do tipo de ordenação (1 - PIS, 2 - Nome do Empregado, 3 - Para uso da empresa)
	 * 
	 * @return Descrição da ordenação
	 */
	public String getOrdenacao() {
		// Only 1 to 3 have a description; other values still sort by PIS but show empty.
		if (this.ordenacao == 1)
			return "PIS/PASEP";
		else if (this.ordenacao == 2)
			return "Nome do Empregado ";
		else if (this.ordenacao == 3)
			return "Para uso da empresa";
		else
			return "";
	}

	/**
	 * Recupera o ano base parametrizado
	 * 
	 * @return Ano Base
	 */
	public String getAnoBase() {
		return Integer.toString(Config.ANO_BASE);
	}

	/**
	 * Recupera a versão da aplicação
	 * 
	 * @return versão
	 */
	public String getVersao() {
		return Config.VERSAO_APLICACAO;
	}

	public String getDescricaoNaturezaJuridica() {
		String descricao = "";
		// Loads only numeric codes, so parseInt cannot fail here; an unknown code gives an empty
		// description.
		if (ValidacoesComuns.isNumerico(estabelecimentoAtual.getCodigoNaturezaJuridica())) {
			NaturezaJuridicaBC bc = new NaturezaJuridicaBC();
			NaturezaJuridica natureza = (NaturezaJuridica) bc.load(Integer.parseInt(estabelecimentoAtual.getCodigoNaturezaJuridica()));
			descricao = natureza == null ? "" : natureza.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoLocalTrabalho() {
		return estabelecimentoAtual.getEndereco().getNomeMunicipio() + " - " + estabelecimentoAtual.getEndereco().getSiglaUf();
	}

	public String getDescricaoOcupacao() {
		String descricao = "";
		// Skips the placeholder vinculo and non-numeric codes; a code not found gives empty. The
		// same rule holds for the getters below.
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoOcupacao())) {
			OcupacaoBC bc = new OcupacaoBC();
			Ocupacao ocupacao = (Ocupacao) bc.load(Integer.parseInt(vinculoAtual.getCodigoOcupacao()));
			descricao = ocupacao == null ? "" : ocupacao.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoAdmissao() {
		String descricao = "";
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoAdmissao())) {
			AdmissaoBC bc = new AdmissaoBC();
			Admissao adm = (Admissao) bc.load(Integer.parseInt(vinculoAtual.getCodigoAdmissao()));
			descricao = adm == null ? "" : adm.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoVinculo() {
		String descricao = "";
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoVinculo())) {
			TipoVinculoBC bc = new TipoVinculoBC();
			TipoVinculo vinc = (TipoVinculo) bc.load(Integer.parseInt(vinculoAtual.getCodigoVinculo()));
			descricao = vinc == null ? "" : vinc.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoSalario() {
		String descricao = "";
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoSalarioContratual())) {
			TipoSalarioBC bc = new TipoSalarioBC();
			TipoSalario sal = (TipoSalario) bc.load(Integer.parseInt(vinculoAtual.getCodigoSalarioContratual()));
			descricao = sal == null ? "" : sal.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoDesligamento() {
		String descricao = "";
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoDesligamento())) {
			DesligamentoBC bc = new DesligamentoBC();
			Desligamento deslig = (Desligamento) bc.load(Integer.parseInt(vinculoAtual.getCodigoDesligamento()));
			descricao = deslig == null ? "" : deslig.getDescricao();
		}
		return descricao;
	}

	public String getDescricaoDeficiencia() {
		String descricao = "";
		if (vinculoAtual.getId() != -1 && ValidacoesComuns.isNumerico(vinculoAtual.getCodigoDeficienciaFisica())) {
			DeficienciaBC bc = new DeficienciaBC();
			Deficiencia def = (Deficiencia) bc.load(Integer.parseInt(vinculoAtual.getCodigoDeficienciaFisica()));
			descricao = def == null ? "" : def.getDescricao();
		}
		return descricao;
	}

	/**
	 * Informa a quantidade de vínculos do estabelecimento atual
	 * 
	 * @return qtd. vínculos
	 */
	public String getQuantidadeVinculos() {
		int i = 0;
		try {
			// Counts all vinculos of the establishment, even when only a subset is being shown.
			// Any failure is logged and reported as "0".
			i = estabelecimentoAtual.getVinculos().size();
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}

		return Integer.toString(i);
	}

	// indicador válido:
	// Quando a iteração encontra um estabelecimento sem vínculo o elemento vínculo é populado com info.
	// dummy e o Id é setado com -1 como indicador de ausência de vínculo
	public boolean getIndicadorVinculoId() {
		return (vinculoAtual.getId() != -1) && (vinculoAtual.getId() >= 0);
	}

	/**
	 * Informa nome do município onde se localiza o estabelecimento
	 * 
	 * @return nome do município
	 */
	public String getEstabelecimentoNomeMunicipio() {
		String descricao = "";

		try {
			// A non-numeric code, a missing address or a municipality not found all end in the
			// empty string.
			Municipio municipio = (Municipio) new MunicipioBC().load(Integer.parseInt(estabelecimentoAtual.getEndereco()
					.getCodigoMunicipio()));
			descricao = municipio.getNome();
		} catch (Exception ex) {
			// Município não encontrado: retorna vazio
		}
		return descricao;
	}

	/**
	 * Informa a sigla da UF onde se localiza o estabelecimento
	 * 
	 * @return sigla UF
	 */
	public String getEstabelecimentoSiglaUf() {
		String descricao = "";
		try {

			Municipio municipio = (Municipio) new MunicipioBC().load(Integer.parseInt(estabelecimentoAtual.getEndereco()
					.getCodigoMunicipio()));
			// The UF comes from the municipality record, not from the address.
			int codigoUf = municipio.getCodigoUf();
			UF ufEntity = (UF) new UFBC().load(codigoUf);
			descricao = ufEntity.getSigla();
		} catch (Exception ex) {
			// Município ou UF não encontrados: retorna vazio
		}
		return descricao;
	}

	public Boolean isRunning() {
		return running;
	}

	public String getRunning() {
		// String form for report expressions, which are coerced to String.
		return (this.running) ? "true" : "false";
	}

	public void setRunning(boolean run) {
		this.running = run;
	}
}

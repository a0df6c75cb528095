package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.gui.apoio.App;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ResultadoImportacao;
import br.gov.tordetra.gdrais.generico.gui.arquivos.ResultadoImportacaoEstabelecimento;
import br.gov.tordetra.gdrais.generico.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Data source do relatório de importação de arquivos para declaração em meio magnético
 * 
 */

public class ImportacaoDS extends RelatorioDS {

	// Estruturas e controles de dados
	private ResultadoImportacaoEstabelecimento resultadoEstabelecimento;
	/**
	 * Reused: first consumed to collect notes, then recreated to drive the report rows.
	 */
	private Iterator<ResultadoImportacaoEstabelecimento> iterImportacao;

	/**
	 * Keyed by the error text, so an error repeated across establishments keeps the number it got
	 * first.
	 */
	private Map<String, String> notas = new LinkedHashMap<String, String>();
	private Iterator<String> iterNotas;

	// ano-base da informação
	private int anoInformacao;

	/**
	 * Construtor
	 * 
	 * @param anoInformacao
	 *            Ano-base da informação. Não está disponível no data source. É utilizado como título do relatório
	 * @param importacao
	 *            Resultado do processamento dos arquivos para declaração em meio magnético
	 */
	public ImportacaoDS(int anoInformacao, ResultadoImportacao importacao) {

		this.anoInformacao = anoInformacao;

		// Notes are numbered as first seen, for example "(1) " followed by the text.
		int contador = 0;

		// Trata mensagens de erro
		this.iterImportacao = importacao.getResultadosImportacao().iterator();
		while (iterImportacao.hasNext()) {
			this.resultadoEstabelecimento = iterImportacao.next();
			Collection erros = this.resultadoEstabelecimento.getErros();
			if (erros != null) {
				// Only the first error of each establishment becomes a note.
				Iterator it = erros.iterator();
				if (it.hasNext()) {
					String erro = (String) it.next();
					if (!this.notas.containsKey(erro)) {
						contador++;
						this.notas.put(erro, "(" + contador + ") " + erro);
					}
				}
			}
		}

		// The note-collecting pass exhausted the iterator; the report needs a fresh one.
		this.iterImportacao = importacao.getResultadosImportacao().iterator();
	}

	@Override
	public Object objetoAssociado(String prefixo) {
		// RelatorioDS drops the first three characters of each field name and resolves the rest as
		// a getter on this object.
		return this;
	}

	@Override
	public boolean posicionaProximo() {

		if (this.iterImportacao.hasNext()) {
			// Posiciona no próximo estabelecimento
			this.resultadoEstabelecimento = this.iterImportacao.next();
			return true;
		}

		return false;
	}

	/*
	 * Métodos get que são invocados pelo Jasper durante execução dos relatórios
	 */
	public String getAnoInformacao() {
		return Integer.toString(this.anoInformacao);
	}

	public String getIdentificacao() {
		return this.resultadoEstabelecimento.getEstabelecimento().getIdentificacao();
	}

	public String getPrefixo() {
		return this.resultadoEstabelecimento.getEstabelecimento().getPrefixo();
	}

	public String getCeiVinculado() {
		return this.resultadoEstabelecimento.getEstabelecimento().getCeiVinculado();
	}

	public Integer getTotalLido() {
		return this.resultadoEstabelecimento.getTotalLido();
	}

	public Integer getTotalDesligamento() {
		return this.resultadoEstabelecimento.getTotalDesligamento();
	}

	public Integer getTotalDuplicata() {
		return this.resultadoEstabelecimento.getTotalDuplicata();
	}

	public Integer getTotalImportado() {
		return this.resultadoEstabelecimento.getTotalImportado();
	}

	public String getTituloRelatorio() {
		if (App.is(Flags.MODO_CONSULTA)) {
			return "Relatório de Importação de Dados para Consulta " + this.getAnoInformacao();
		}

		return "Relatório de Importação de Dados " + this.getAnoInformacao();
	}

	public String getNumeroErro() {

		Collection erros = this.resultadoEstabelecimento.getErros();
		if ((erros != null) && erros.iterator().hasNext()) {
			// O número dos erros ainda não é informado
		}

		return "";
	}

	/**
	 * Resets the note iterator; getErro2 to getErro4 continue from it. They must be read in order
	 * after getErro1. Insertion order is numeric order.
	 */
	public String getErro1() {
		iterNotas = this.notas.keySet().iterator();
		return obtemNota();
	}

	public String getErro2() {
		return obtemNota();
	}

	public String getErro3() {
		return obtemNota();
	}

	public String getErro4() {
		return obtemNota();
	}

	private String obtemNota() {
		if (this.iterNotas.hasNext()) {
			String chave = this.iterNotas.next();
			return this.notas.get(chave);
		}
		return "";
	}

	public String getAnoBase() {
		return Integer.toString(Config.ANO_BASE);
	}

	/**
	 * @return ano base + versão da aplicação
	 */
	public String getVersao() {
		return Integer.toString(Config.ANO_BASE) + "." + Config.VERSAO_APLICACAO;
	}
}

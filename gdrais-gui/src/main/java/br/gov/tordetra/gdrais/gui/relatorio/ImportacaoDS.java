/*
 * Serves an import-summary report with one row per establishment import result. Fields go through
 * the inherited reflection lookup, since objetoAssociado returns this object. The constructor
 * passes over the results twice: the first pass collects numbered notes from the errors, and a
 * second iterator then drives the rows through posicionaProximo. Header getters combine the
 * information year with Config values, and getErro1 to getErro4 print the collected notes.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.gui.apoio.App;
import br.gov.tordetra.gdrais.gui.arquivos.ResultadoImportacao;
import br.gov.tordetra.gdrais.gui.arquivos.ResultadoImportacaoEstabelecimento;
import br.gov.tordetra.gdrais.gui.enumerator.Flags;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

public class ImportacaoDS extends RelatorioDS {
	private ResultadoImportacaoEstabelecimento resultadoEstabelecimento;
	private Iterator<ResultadoImportacaoEstabelecimento> iterImportacao;
	/**
	 * Keyed by error text, with the numbered note as the value. LinkedHashMap keeps the notes in
	 * the order they were numbered.
	 */
	private Map<String, String> notas = new LinkedHashMap<String, String>();
	private Iterator<String> iterNotas;
	private int anoInformacao;
	
	public ImportacaoDS(int anoInformacao, ResultadoImportacao resultado) {
		this.anoInformacao = anoInformacao;
		int numeroNota = 0;
		iterImportacao = resultado.getResultadosImportacao().iterator();
		
		// Busca primeiramente todas as diferentes notas de todas as importações
		// para saber quantas (e quais) notas serão exibidas
 		while (iterImportacao.hasNext()) {
			resultadoEstabelecimento = iterImportacao.next();
			Collection<String> erros = resultadoEstabelecimento.getErros();
			if (erros != null) {
				Iterator<String> iterErros = erros.iterator();
				// Only the first error of each result is considered. First errors A, B, A give
				// notes (1) A and (2) B; the repeated A adds nothing.
				if (iterErros.hasNext()) {
					String erro = iterErros.next();
					if (!notas.containsKey(erro)) {
						notas.put(erro, "(" + ++numeroNota + ") " +  erro);
					}
				}
			}
		}

		// A fresh iterator is needed because the note pass consumed the first one, so rows start
		// from the first result.
		iterImportacao = resultado.getResultadosImportacao().iterator();
	}

	public Object objetoAssociado(String prefixo) {
		// A field such as xyzTotalLido resolves to getTotalLido on this object, because the base
		// class drops the first three characters of the field name.
		return this;
	}

	public boolean posicionaProximo() {
		if (iterImportacao.hasNext()) {
			resultadoEstabelecimento = iterImportacao.next();
			return true;
		} else 
			return false;
	}
	
	public String getAnoInformacao() {
		return Integer.toString(anoInformacao);
	}

	public String getIdentificacao() {
		return resultadoEstabelecimento.getEstabelecimento().getIdentificacao();
	}
	
	public String getPrefixo() {
		return resultadoEstabelecimento.getEstabelecimento().getPrefixo();
	}

	public String getCeiVinculado() {
		return resultadoEstabelecimento.getEstabelecimento().getCeiVinculado();
	}

	public Integer getTotalLido() {
		return resultadoEstabelecimento.getTotalLido();
	}

	public Integer getTotalDesligamento() {
		return resultadoEstabelecimento.getTotalDesligamento();
	}

	public Integer getTotalDuplicata() {
		return resultadoEstabelecimento.getTotalDuplicata();
	}

	public Integer getTotalImportado() {
		return resultadoEstabelecimento.getTotalImportado();
	}
	
	public String getTituloRelatorio() {
        if(App.is(Flags.MODO_CONSULTA))
            return "Relatório de Importação de Dados para Consulta " + getAnoInformacao(); 
        else
            return "Relatório de Importação de Dados " + getAnoInformacao(); 
	}

	public String getNumeroErro() {
		Collection<?> erros = resultadoEstabelecimento.getErros();
		if (erros != null) {
			Iterator<?> iterErros = erros.iterator();
			if (iterErros.hasNext()) {
				// TODO : conferir colocação do número
			}
		}
		return "";
	}


	/**
	 * Restarts the note iterator, so it must be read before getErro2 to getErro4. At most four
	 * notes are shown. They come in insertion order, which is numeric order.
	 */
	public String getErro1() {
		iterNotas = notas.keySet().iterator();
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
		// Returns the next note in numbering order, or an empty string once the notes run out, so
		// fields beyond the number of notes print blank. getErro1 must run first, since it creates
		// iterNotas.
		if (iterNotas.hasNext()) {
			String chave = iterNotas.next();
			String nota = notas.get(chave);
			return nota;
		} else {
			return "";
		}
	}


	public String getAnoBase() {
		return Integer.toString(Config.ANO_BASE);
	}

	public String getVersao() {
		// Prefixes the application version with the base year. EstabelecimentoDS and MensagensDS
		// return the version alone.
		return Integer.toString(Config.ANO_BASE) + "." + Config.VERSAO_APLICACAO;
	}

}

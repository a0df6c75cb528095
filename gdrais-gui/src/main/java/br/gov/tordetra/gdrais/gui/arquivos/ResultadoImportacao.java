/*
 * Collects import results per establishment. incluirResultadoEstabelecimento starts a new entry
 * and makes it current, and every setter and counter method forwards only to that current entry.
 * They must follow an incluir call, since before the first one the current entry is null and they
 * throw NullPointerException. Earlier entries keep their counts once a new one starts.
 */
package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.tordetra.gdrais.domain.Estabelecimento;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ResultadoImportacao {
	
	private Collection<ResultadoImportacaoEstabelecimento> listaImportacaoEstabelecimento = new ArrayList<ResultadoImportacaoEstabelecimento>();
	
	/**
	 * Last entry added; it is also held in the list, so updates made through it show in
	 * getResultadosImportacao.
	 */
	private ResultadoImportacaoEstabelecimento resultadoImportacaoEstabelecimento;
	
	public void incluirResultadoEstabelecimento(Estabelecimento estabelecimento) {
		resultadoImportacaoEstabelecimento = new ResultadoImportacaoEstabelecimento();
		resultadoImportacaoEstabelecimento.setEstabelecimento(estabelecimento);
		listaImportacaoEstabelecimento.add(resultadoImportacaoEstabelecimento);
	}
	
	public void setErros(Collection<String> erros) {
		resultadoImportacaoEstabelecimento.setErros(erros);
	}
	
	public void somarTotalDesligamento() {
		resultadoImportacaoEstabelecimento.somaTotalDesligamento();
	}
	
	public void somarTotalDuplicata() {
		resultadoImportacaoEstabelecimento.somaTotalDuplicata();
	}
	
	public void somaTotalImportado() {
		resultadoImportacaoEstabelecimento.somaTotalImportado();
	}
	
	public void somarTotalLido() {
		resultadoImportacaoEstabelecimento.somaTotalLido();
	}
	
	public void somarTotalIgnorado() {
		resultadoImportacaoEstabelecimento.somaTotalIgnorado();
	}
	
	/**
	 * Returns the field itself, so callers see entries added later.
	 */
	public Collection<ResultadoImportacaoEstabelecimento> getResultadosImportacao() {
		return listaImportacaoEstabelecimento;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ResultadoImportacao [");
		if (listaImportacaoEstabelecimento != null) {
			Iterator<ResultadoImportacaoEstabelecimento> iterImportacao = listaImportacaoEstabelecimento.iterator();
			while (iterImportacao.hasNext()) {
				ResultadoImportacaoEstabelecimento resultadoEstabelecimento = iterImportacao.next();
				builder.append(resultadoEstabelecimento);
				builder.append("\n");
			}
		}
		builder.append("]");
		return builder.toString();
	}
}

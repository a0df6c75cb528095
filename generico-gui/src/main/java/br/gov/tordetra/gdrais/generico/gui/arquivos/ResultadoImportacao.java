/*
 * Collects per-establishment import results. incluirResultadoEstabelecimento appends a new entry
 * and makes it current, and every later setErros or counting call applies only to that most recent
 * entry. Calling those methods before any entry is included dereferences a null field and throws
 * NullPointerException.
 */
package br.gov.tordetra.gdrais.generico.gui.arquivos;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;

import java.util.ArrayList;
import java.util.Collection;

public class ResultadoImportacao {
  private Collection<ResultadoImportacaoEstabelecimento> listaImportacaoEstabelecimento = new ArrayList<ResultadoImportacaoEstabelecimento>();
  /**
   * Always the last entry added to the list, or null before the first inclusion.
   */
  private ResultadoImportacaoEstabelecimento resultadoImportacaoEstabelecimento;

  public void incluirResultadoEstabelecimento(final Estabelecimento estabelecimento) {
    resultadoImportacaoEstabelecimento = new ResultadoImportacaoEstabelecimento();
    resultadoImportacaoEstabelecimento.setEstabelecimento(estabelecimento);
    listaImportacaoEstabelecimento.add(resultadoImportacaoEstabelecimento);
  }

  public void setErros(final Collection<String> erros) {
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
   * Returns the internal list itself, so callers see later additions and can modify it.
   */
  public Collection<ResultadoImportacaoEstabelecimento> getResultadosImportacao() {
    return listaImportacaoEstabelecimento;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("ResultadoImportacao [");
    if (listaImportacaoEstabelecimento != null) {
      for (final ResultadoImportacaoEstabelecimento resultEstabelecimento : listaImportacaoEstabelecimento) {
        builder.append(resultEstabelecimento);
        builder.append("\n");
      }
    }
    builder.append("]");
    return builder.toString();
  }

}

/*
 * Feeds a declaration report from a validation result: totals, the first establishment and the
 * responsible party are taken at construction, while rows walk the result's per-establishment
 * data. objetoAssociado maps a short alias to the object whose properties the report reads,
 * falling back to this data source for any other name. posicionaProximo advances one establishment
 * per row, so "det" refers to the current row's data and is null before the first advance.
 */
package br.gov.tordetra.gdrais.generico.gui.relatorio;

import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.validacao.DadosEstabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.util.Iterator;

public class DeclaracaoDS extends RelatorioDS {

    private boolean retificacao;
    private Responsavel responsavel;
    private Estabelecimento primeiroEstabelecimento;
    private int quantidadeEstabelecimentos;
    private int quantidadeVinculos;
    private Iterator<DadosEstabelecimento> dadosEstabelecimentos;
    private DadosEstabelecimento estabelecimento;

    public DeclaracaoDS(ValidacaoResultado resultado) {

        retificacao = resultado.isRetificacao();
        responsavel = resultado.getResponsavel();
        primeiroEstabelecimento = resultado.getPrimeiroEstabelecimento();
        quantidadeEstabelecimentos = resultado.getQuantidadeEstabelecimentos();
        quantidadeVinculos = resultado.getQuantidadeVinculos();
        dadosEstabelecimentos = resultado.getDadosEstabelecimentos().iterator();

    }

    public Object objetoAssociado(String nome) {

        Object objeto;

        // Example: "ees" gives the first establishment's address and "ere" the responsible
        // party's; any unlisted name returns this, so its own getters serve the report.
        if (nome.equals("est")) {
            objeto = primeiroEstabelecimento;
        } else if (nome.equals("ees")) {
            objeto = primeiroEstabelecimento.getEndereco();
        } else if (nome.equals("res")) {
            objeto = responsavel;
        } else if (nome.equals("ere")) {
            objeto = responsavel.getEndereco();
        } else if (nome.equals("det")) {
            objeto = estabelecimento;
        } else {
            objeto = this;
        }

        return objeto;
    }

    public boolean posicionaProximo() {
        boolean encontrou = false;

        // When the data is exhausted it returns false without moving, leaving estabelecimento on
        // the last row.
        if (dadosEstabelecimentos.hasNext()) {
            posicionaEstabelecimento();
            encontrou = true;
        }

        return encontrou;
    }

    private void posicionaEstabelecimento() {
        estabelecimento = dadosEstabelecimentos.next();
    }

    public String getMunicipioEstabelecimento() {
        return primeiroEstabelecimento.getEndereco().getNomeMunicipio();
    }

    public String getUfEstabelecimento() {
        return primeiroEstabelecimento.getEndereco().getSiglaUf();
    }

    public String getMunicipioResponsavel() {
        return responsavel.getEndereco().getNomeMunicipio();
    }

    public String getUfResponsavel() {
        return responsavel.getEndereco().getSiglaUf();
    }

    public int getQuantidadeEstabelecimentos() {
        return quantidadeEstabelecimentos;
    }

    public int getQuantidadeVinculos() {
        return quantidadeVinculos;
    }

    public String getAnoBase() {
        // The year comes from the first establishment's data, whereas getVersao uses
        // Config.ANO_BASE.
        return primeiroEstabelecimento.getAnoBase();
    }

    public String getRetificacao() {
        return retificacao ? "Retificação" : "";
    }
    
    public String getVersao(){
        // Example: ANO_BASE 2020 and VERSAO_APLICACAO "1.0" give "2020.1.0".
        return Integer.toString(Config.ANO_BASE) + "." + Config.VERSAO_APLICACAO;
    }

    /** Numero do arquivo corresponde ao arquivo de número 1 **/
    public int getNumeroArquivo() {
        return 1;
    }
}

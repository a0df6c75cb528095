/*
 * Builds declaration report data from a validation result. The responsible party, first
 * establishment and counts are copied once in the constructor and serve as header values. The rows
 * are the result's establishment data, advanced by posicionaProximo. objetoAssociado maps a field
 * prefix to the object whose properties fill that field.
 */
package br.gov.tordetra.gdrais.gui.relatorio;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.DadosEstabelecimento;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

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
		this.retificacao = resultado.isRetificacao();
		this.responsavel = resultado.getResponsavel();
		this.primeiroEstabelecimento = resultado.getPrimeiroEstabelecimento();
		this.quantidadeEstabelecimentos = resultado
				.getQuantidadeEstabelecimentos();
		this.quantidadeVinculos = resultado.getQuantidadeVinculos();

		// Only the iterator is kept, so the rows can be walked once per instance.
		this.dadosEstabelecimentos = resultado.getDadosEstabelecimentos()
				.iterator();
	}
	
	
	@Override
	public Object objetoAssociado(String prefixo) {
		Object obj;

		// prefixo must not be null, since equals is called on it; an unknown prefix falls back to
		// this object's getters.
		if (prefixo.equals("est")) {
			obj = primeiroEstabelecimento;

		} else if (prefixo.equals("ees")) {
			// "ees" and "ere" require a non-null first establishment or responsible party.
			obj = primeiroEstabelecimento.getEndereco();

		} else if (prefixo.equals("res")) {
			obj = responsavel;

		} else if (prefixo.equals("ere")) {
			obj = responsavel.getEndereco();

		} else if (prefixo.equals("det")) {
			// Is null until posicionaProximo has run once, and afterwards holds the current row.
			obj = estabelecimento;

		} else {
			obj = this;
		}

		return obj;
	}


	@Override
	public boolean posicionaProximo() {

		boolean temMais = false;

		// Returns false with the current row unchanged once the iterator is exhausted.
		if (dadosEstabelecimentos.hasNext()) {
			posicionaEstabelecimento();
			temMais = true;
		}

		return temMais;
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
		return Integer.toString(Config.ANO_BASE);
	}

	public String getRetificacao() {
		return retificacao ? "Retificação" : "";
	}
	
	public String getVersao() {
		// Joins the base year and the application version with a dot, for example year Y and
		// version V give "Y.V".
		return Integer.toString(Config.ANO_BASE) + "."
				+ Config.VERSAO_APLICACAO;
	}

	public int getNumeroArquivo() {
		return 1;
	}

}

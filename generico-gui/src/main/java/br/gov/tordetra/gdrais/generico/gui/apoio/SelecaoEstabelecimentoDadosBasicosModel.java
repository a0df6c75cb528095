package br.gov.tordetra.gdrais.generico.gui.apoio;

import br.gov.tordetra.gdrais.generico.domain.EstabelecimentoDadosBasicos;
import br.gov.tordetra.gdrais.generico.domain.ISelecionavel;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Map;

/**
 * Controla a lista de estabelecimentos para o trabalhador e ano-base selecionado
 * <p>
 * Considera o estabelecimento do nivel selecionado, enquanto trabalha com uma instancia de 
 * EstabelecimentoDadosBasicos (dados basicos)
 * 
 *
 */
public class SelecaoEstabelecimentoDadosBasicosModel extends SelecaoObjetoModel {

	/**
	 * The blank first column holds the selection check box, and getValueAt returns a Boolean
	 * there.
	 */
	private String[] labels = {" ", "Identifica\u00E7\u00E3o", "Prefixo", "Nome", "V\u00EDnculos", "Ano-base"};
	
	private int[] tamanhos = {5, 100, 20, 150, 20, 20};
	
	/** eh setada em funcao da primeira selecao */
	private String anoBaseSelecionado = "";
	
	/** se true, podera haver selecao em estabelecimentos com anos-base diferentes */
	private boolean permitirAnoBaseDiferente = false;
	
	public SelecaoEstabelecimentoDadosBasicosModel(final boolean permitirAnoBaseDiferente) {
		this.permitirAnoBaseDiferente = permitirAnoBaseDiferente;
	}
	
	public void setPermitirAnoBaseDiferente(final boolean permitirAnoBaseDiferente) {
		this.permitirAnoBaseDiferente = permitirAnoBaseDiferente;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRelacao(final Map<String, ISelecionavel> relacao) {
		// Labels and widths are applied after the superclass stores the map, and every row then
		// starts unselected.
		super.setRelacao(relacao);
		
		setLabels(labels);
		setTamanhos(tamanhos);
		setColunas(labels.length);
		selecionaTodos(false);
		
		fireTableDataChanged();
	}
	
	/**
	 * Adiciona a relacao os estabelecimentos fornecidos pelo iterador
	 */
	public void setRelacao(final Iterator<?> itObjetos) {
		// Adds to the current relation rather than replacing it. Objects of other types are
		// skipped.
		setLabels(labels);
		setTamanhos(tamanhos);
		setColunas(labels.length);
		
		while (itObjetos.hasNext()) {
			Object objeto = itObjetos.next();
			
			/** considera apenas objetos EstabelecimentoDadosBasicos */
			if (objeto instanceof EstabelecimentoDadosBasicos) {
				EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) objeto;			

				StringBuilder chave = new StringBuilder();
				// The key joins identification, prefix and base year with no separator, e.g.
				// "123", "1" and "2020" give "12312020". A repeated key replaces the earlier
				// entry.
				chave.append(estabelecimento.getIdentificacao()).append(
						estabelecimento.getPrefixo()).append(
						estabelecimento.getAnoBase());

				/** adiciona na tabela */
				getRelacao().put(chave.toString(),
						(ISelecionavel) estabelecimento);
			}
		}
		selecionaTodos(false);
		fireTableDataChanged();
	}
	
	public void setEstabelecimentoSelecionado(Object valor, final int linha) {
		EstabelecimentoDadosBasicos estab = (EstabelecimentoDadosBasicos) getObjeto(linha);
		
		/** primeira selecao ou anos-base diferentes permitidos: registra o ano-base */
		if (permitirAnoBaseDiferente || anoBaseSelecionado.equals("") || getQuantidadeSelecionado() == 0) {
			super.setSelecionado(valor, linha);
			anoBaseSelecionado = estab.getAnoBase();
		} else {
			/** impede a selecao de estabelecimento com ano-base diferente do selecionado */
			if (!estab.isSelecionado() && !estab.getAnoBase().equals(anoBaseSelecionado)) {
				valor = new Boolean(false);
			} 
			super.setSelecionado(valor, linha);
		}

	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getValueAt(final int linha, final int coluna) {
		EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) getObjeto(linha);
		
		try {
			switch (coluna) {
				case 0:
					return estabelecimento.isSelecionado();
				case 1:
					return formatadorCNPJCEI.valueToString(estabelecimento.getIdentificacao());
				case 2:
					return estabelecimento.getPrefixo();
				case 3:
					return estabelecimento.getRazaoSocial();
				case 4:
					return estabelecimento.getQuantidadeVinculos();
				case 5:
					return estabelecimento.getAnoBase();
			}
		} catch (ParseException e) {
			return "?";
		}
		return "?";
	}
	
	/**
	 * @return o ano-base do estabelecimento de acordo com a linha
	 */
	public String getAnoBase(final int linha) {
		EstabelecimentoDadosBasicos estabelecimento = (EstabelecimentoDadosBasicos) getObjeto(linha);
		return estabelecimento.getAnoBase();
	}
	
	/**
	 * Retorna o estabelecimento selecionado
	 */
	public EstabelecimentoDadosBasicos getEstabelecimentoSelecionado() {
		return (EstabelecimentoDadosBasicos) getObjetoSelecionado();
	}
	
	/**
	 * Retorna o estabelecimento de acordo com a linha
	 */
	public EstabelecimentoDadosBasicos getEstabelecimento(final int linha) {
		return (EstabelecimentoDadosBasicos) getObjeto(linha);
	}

	/**
	 * Altera a informacao no modelo da tabela
	 */
	public void setValueAt(final Object valor, final int linha, final int coluna) {
		setEstabelecimentoSelecionado(valor, linha);
	}
	
	/**
	 * Seleciona ou nao o estabelecimento na linha, de acordo com o parâmetro
	 * 
	 * @param linha
	 * @param marca
	 * @return true se o estabelecimento foi selecionado
	 */
	public boolean selecionarEstabelecimento(final int linha, final boolean marca) {
		setValueAt(marca, linha, 0);
		return isSelecionado();
	}
	
	/**
	 * Seleciona todos os estabelecimentos da lista
	 */
	@Override
	public void selecionaTodos(final boolean marca) {
		Object [] chaves = getRelacao().keySet().toArray();
		// Rows are walked by index, and each goes through the year rule. With mixed years not
		// allowed, marca true and none selected at the start, years 2019, 2020, 2019 select only
		// rows 1 and 3.
		for (int i=0; i<chaves.length; i++) {
			selecionarEstabelecimento(i, marca);
		}
	}

	/** 
	 * @return o ano-base selecionado 
	 */
	public Integer getAnoBaseSelecionado() {
		Integer anoBase = null;
		// Null until a numeric year has been recorded, e.g. "" before the first selection. "2020"
		// gives 2020.
		if (ValidacoesComuns.isNumerico(anoBaseSelecionado)) {
			anoBase = Integer.parseInt(anoBaseSelecionado);
		}
		return anoBase;
	}
}

package br.gov.tordetra.gdrais.validacao.util;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Vinculo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Classe auxiliar para auxilar no controle do ponto quando existir mais de 1000 empregados no estabelecimento. O totalizador é realizado por mês de
 * desligamento: cada vínculo com data de desligamento válida soma 1 no mês do desligamento, e o total de ativos de um mês é o total de vínculos
 * menos os desligados naquele mês.
 * 
 * 
 */
public class ControlePonto {

	/**
	 * The constructor fills keys "01" to "12", so get never returns null for a validated month.
	 * Each value counts vínculos whose desligamento date falls in that month.
	 */
	Map<String, Integer> totalizadorMensal = new HashMap<String, Integer>();
	private int totalVinculos = 0;

	private int MAX_EMPREGADOS = 1000;

	private Estabelecimento estabelecimento;

	private Set<String> codigoCeletista = new HashSet<String>(Arrays.asList("10", "15", "20", "25", "50", "55", "60", "65", "70", "75", "90"));
	private Set<String> tipoPontoValido = new HashSet<String>(Arrays.asList("02", "03", "04", "05", "06"));
	

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("ControlePonto [totalizadorMensal=");
		builder.append(totalizadorMensal);
		builder.append(", totalVinculos=");
		builder.append(totalVinculos);
		builder.append(", MAX_EMPREGADOS=");
		builder.append(MAX_EMPREGADOS);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Instancia um novo controle ponto.
	 * 
	 * @param estabelecimento Estabelecimento com informação se há obrigatoriedade do controle de ponto.
	 */
	public ControlePonto(Estabelecimento estabelecimento) {
		for (String mes : Arrays.asList("01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12")) {
			totalizadorMensal.put(mes, 0);
		}
		setEstabelecimento(estabelecimento);
	}

	/**
	 * Insere o vínculo no totalizador
	 * 
	 * @param v Vinculo para verificar a data de desligamento e sintaxe da data.
	 */
	public void insereVinculo(Vinculo v) {
		// Counting stops once every month holds MAX_EMPREGADOS active vínculos, so hasNAtivos
		// is only exact up to 1000.
		if (totalVinculos - Collections.max(totalizadorMensal.values()) < MAX_EMPREGADOS) {
			// Only celetista codes with an empty desligamento code are counted. A valid
			// desligamento date still subtracts the vínculo from its month. The date check uses
			// DateUtil's current year range.
			if (codigoCeletista.contains(v.getCodigoVinculo()) && ValidacoesComuns.isEmpty(v.getCodigoDesligamento())) {
				totalVinculos++;
				String d = v.getDataDesligamento();
				if (DateUtil.isDataValida(d)) {
					// The date is DDMMAAAA, so characters 2 to 4 hold the month, always "01" to
					// "12" after validation.
					d = d.substring(2, 4);
					totalizadorMensal.put(d, totalizadorMensal.get(d) + 1);
				}
			}
		}
	}

	/**
	 * Obtém o totalizador mensal.
	 * 
	 * @return Retorna o total de vínculos ativos compõem o estabelecimento no mês de desligamento
	 */
	public Map<String, Integer> getTotalizador() {
		// Each month is the total minus that month's count. For example, 5 vínculos with 2 dated
		// in March give "03" = 3 and 5 for every other month. A new map is returned, so changing
		// it leaves the totals untouched.
		Map<String, Integer> retorno = new HashMap<String, Integer>();
		for (String mes : totalizadorMensal.keySet()) {
			retorno.put(mes, totalVinculos - totalizadorMensal.get(mes));
		}
		return retorno;
	}

	/**
	 * True as soon as any single month reaches qtdEmpregados.
	 */
	public boolean hasNAtivos(int qtdEmpregados) {
		Map<String, Integer> totalizados = getTotalizador();
		for (Integer qtd : totalizados.values()) {
			if (qtd >= qtdEmpregados) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Para as regras do GDRAIS o tipo de controle de ponto do estabelecimento somente é válido se estiver entre "02" e "06", não pode ser
	 * nulo
	 * 
	 * @return true, se  valor do tipo de controle ponto é válido
	 */
	public boolean isTipoPontoValido() {
		// A null tipo is not in the set, so it yields false.
		return (tipoPontoValido.contains(estabelecimento.getTipoControlePonto()));
	}

	/**
	 * Verifica se o estabelecimento é publico
	 * 
	 * @return Retorna true se a natureza jurídica do estabelecimento começar com "1".
	 */
	public boolean isPublica() {
		return estabelecimento.getCodigoNaturezaJuridica().startsWith("1");
	}

	/**
	 * Obtém o estabelecimento responsável por definir a obrigatoriedade do controle de ponto.
	 * 
	 * @return the estabelecimento
	 */
	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	/**
	 * Altera o estabelecimento para se verificar o registro do ponto.
	 * 
	 * @param estabelecimento the estabelecimento to set
	 */
	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

}

package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.tordetra.gdrais.generico.constantes.Constantes;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.RemuneracaoMensalZerada;
import br.gov.tordetra.gdrais.generico.validacao.util.AnalisaDatas;
import br.gov.tordetra.gdrais.generico.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.generico.validacao.util.RetornoAnalisaDatas;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Warns e2417 when a month strictly between the start and end months is empty or zero. The
 * exemptions are tested before any month is examined.
 */
public class RemuneracaoMensalZeradaCheck extends
		AbstractValidationCheck<RemuneracaoMensalZerada> {

	private int dias;

	/**
	 * Computed once per instance from the first establishment's base year: 366 days in a leap
	 * year, otherwise 365.
	 */
	public RemuneracaoMensalZeradaCheck() {
		dias = DateUtil.isAnoBissexto(
				contextoValidacao.getConfig().getDadosValidacao().
				getAnoBasePrimeiroEstabelecimento()) ? 366 : 365;
	}

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate,
			OValContext context, Validator validator) throws OValException {
		
		Vinculo vinculo = (Vinculo) validatedObject;
		
		// Leave dates are compared as ddmm text, so "0101" to "3112" covers the whole year.
		if (vinculo.getAfastamento1().getDataInicial().equals("0101") &&
			vinculo.getAfastamento1().getDataFinal().equals("3112")) {
			// Considera que o vinculo esteve afastado de 01/01 a 31/12
			return true;
		}
		
		// The comparison is textual, so "365" matches but "0365" does not.
		if (vinculo.getTotalDiasAfastamento().equals(String.valueOf(dias))) {
			// O vinculo permaneceu afastado todo o ano, todas as remunerações zeradas
			return true;
		}
		
		// A 4-character dismissal date is read as ddmm. Characters 2 to 3 give the month, e.g.
		// "1501" is January.
		if (vinculo.getDataDesligamento().length() == 4 &&
			vinculo.getDataDesligamento().substring(2,4).equals("01")) {
			// Se o vinculo foi demitido em janeiro é possivel que as remunerações sejam zeradas
			return true;
		}
		
		if (vinculo.getAfastamento1().getDataInicial().equals("0101") &&
				vinculo.getAfastamento1().getDataFinal().equals(vinculo.getDataDesligamento())) {
			// O vinculo permaneceu afastado de janeiro até sua data de desligamento
			return true;
		}
		
		// The admission date is read as ddmmyyyy: the last four characters are the year and the
		// first four the ddmm matched against the leave start.
		if (vinculo.getDataAdmissao().length() == 8 &&
			vinculo.getDataAdmissao().substring(4).equals(String.valueOf(contextoValidacao.getConfig().
				getDadosValidacao().getAnoBasePrimeiroEstabelecimento())) && 
			vinculo.getDataAdmissao().substring(0, 4).equals(vinculo.getAfastamento1().getDataInicial()) &&
			(vinculo.getAfastamento1().getDataFinal().equals("3112") || 
			 vinculo.getAfastamento1().getDataFinal().equals(vinculo.getDataDesligamento()))
		) {
			// O vinculo admitido no ano base permaneceu afastado desde a admissão até o fim do ano ou o desligamento
			return true;
		}
		
		// Códigos de desligamento especiais dispensam a análise
		if (Constantes.CODIGO_DESLIGAMENTO_ESPECIAIS.contains(vinculo.getCodigoDesligamento())) {
			return true;
		}
		
		
		//Analise de remunerações Zeradas
		
		RetornoAnalisaDatas analiseDatas = new AnalisaDatas().analisaDatas(vinculo);
		
		if (analiseDatas.isDataAdmissaoValida()) {
			
			int mesInicial = 1;
			//se o vinculo for adimitido no ano base o mes inicial é o da admissao
			if ( analiseDatas.getAnoAdmissao() == contextoValidacao.getConfig().
			    		getDadosValidacao().getAnoBasePrimeiroEstabelecimento() ) {
				
				mesInicial = analiseDatas.getMesAdmissao();
			}			
							
			int mesFinal = 12;
			//se o vinculo for demitido o mes final recebe o mes de desligamento
			if (analiseDatas.isDataDesligamentoValida()) {
				mesFinal =analiseDatas.getMesDesligamento();
				}

			// Only months strictly between mesInicial and mesFinal count, so the admission and
			// dismissal months may be zero. For March to August, months 4 to 7 are checked.
			for (int mes = 1; mes < 13; mes++) {
				String remuneracaoMensal = vinculo.getRemuneracao(mes);
				//Remunerações Zeradas entre o mes inicial e o mes final
				if ((remuneracaoMensal.isEmpty() || 
					    (ValidacoesComuns.isNumerico(remuneracaoMensal)
						 && Long.parseLong(remuneracaoMensal) == 0))
						 && mes > mesInicial && mes < mesFinal) {					
					// Unlike the other warnings, this one is returned as a failure.
					setAviso(Erro.e2417);
					return false;

				}
			}
			
		}		
		return true;
	}

}

/*
 * Validates an establishment's data-base month, a two-digit MM field. Under the eSocial profile
 * the values 00 and 01 pass at once. Otherwise the checks run only when the nao_cruzada profile is
 * off. A filled value must be numeric and between 1 and 12, and an empty one fails with e0570 only
 * when getTipoRais() is "0".
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataBaseValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataBaseValidaCheck extends AbstractValidationCheck<DataBaseValida> {

	/**
	 * Verifica a validade da data-base, em formato MM - mês.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String dataBase = (String) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;
		String tipoRais = estabelecimento.getTipoRais();
		
		if (validator.isProfileEnabled("esocial")) {
			// 00 is accepted here, although the range check below would reject it.
			if ("00".equals(dataBase) || "01".equals(dataBase)) {
				return true;
			}
		}
		
		if (!validator.isProfileEnabled("nao_cruzada")) {
			if (!ValidacoesComuns.isEmpty(dataBase)) {
				if (!ValidacoesComuns.isNumerico(dataBase)) {
					setErro(Erro.e0020); // DATA-BASE (campo 6) não é numérico.
					return false;
				}
				Integer dtBase = Integer.parseInt(dataBase);
				if (dtBase < 1 || dtBase > 12) {
					setErro(Erro.e0062); // Data-base deve ser um mês válido (dígito entre 01 e 12 ).
					return false;
				}
			} else {
				// Any other RAIS type may leave the field blank.
				if (tipoRais.equals("0")) {
					setErro(Erro.e0570); // DATA-BASE (folha de pagamento), campo 6, está em branco.
					return false;
				}
			}
		}

		return true;
		
	}

}

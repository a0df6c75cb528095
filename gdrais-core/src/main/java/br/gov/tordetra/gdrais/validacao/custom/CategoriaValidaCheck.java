/*
 * Validates a category code given as a string. The check passes outright under the esocial profile
 * or when the value is empty. Non-numeric text fails with e0020, and a positive number fails with
 * e0040 when CategoriaBC reports that the code does not exist.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.CategoriaBC;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CategoriaValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CategoriaValidaCheck extends AbstractValidationCheck<CategoriaValida> {
	
	private static final long serialVersionUID = 4420020557312667628L;

	/**
	 * The reference is obtained once, when the check object is constructed, and every later call
	 * on this instance reuses it.
	 */
	private CategoriaBC categoriaBC = Beans.getReference(CategoriaBC.class);
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String categoria = (String) value;
		
		if (validator.isProfileEnabled( "esocial" )) {
			// No Esocial este dado não é validado aqui
			return true;
		}

		// 1. Não informado?
		if (ValidacoesComuns.isEmpty(categoria)) {
			return true;
		}
		// 2. Numérico?
		if (!ValidacoesComuns.isNumerico(categoria)) {
			setErro(Erro.e0020);
			return false;
		}
		// 4. Tabela?
		if (ValidacoesComuns.isNumerico(categoria)) {
			Integer codigo = Integer.parseInt(categoria);
			// Zero skips the table lookup: "0" or "00" parses to 0 and is accepted, while "07"
			// parses to 7 and must exist in the table.
			if ((codigo.intValue() > 0) && !this.categoriaBC.exists(Integer.valueOf(categoria))) {
				if (validator.isProfileEnabled( "esocial" )) {
					return true;
				} else {
					setErro(Erro.e0040);
					return false;
				}
			}
		}
		
		return true;
		
	}
}

/*
 * Validates a link's education-level code: it must be present, two numeric digits and known to
 * InstrucaoBC. Outside the "esocial" profile it must also be plausible for the worker's
 * approximate age in the base year.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.business.InstrucaoBC;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CodigoGrauInstrucaoValido;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoGrauInstrucaoValidoCheck extends AbstractValidationCheck<CodigoGrauInstrucaoValido> {
	private InstrucaoBC instrucaoBC;

	/**
	 * Thresholds compared with the parsed code in the age check below.
	 */
	private int SUPERIOR_INCOMPLETO = 8;
	private int MESTRADO_COMPLETO = 10;

	public CodigoGrauInstrucaoValidoCheck() {
		instrucaoBC = (InstrucaoBC) Beans.getReference(InstrucaoBC.class);
	}

	@Override
	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context,
			Validator validator) throws OValException {

		String codigoGrauInstrucao = (String) valueToValidate;
		Vinculo vinculo = (Vinculo) validatedObject;

		if (ValidacoesComuns.isEmpty(codigoGrauInstrucao)) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoGrauInstrucao)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoGrauInstrucao.length() != 2) {
			setErro(Erro.e0030);
			return false;
		} 

		// Parsing happens only after the numeric and two-digit checks, so "09" yields 9.
		int codigoGrauInstrucaoInt = Integer.parseInt(codigoGrauInstrucao);
		if (!instrucaoBC.exists(codigoGrauInstrucaoInt)) {
			setErro(Erro.e0040);
			return false;
		}

		
		/* Perfil eSocial: a validação por idade não é aplicada. */
		if ( validator.isProfileEnabled("esocial") ) {
			return true;
		}
		

		// Idade aproximada no ano-base, a partir do ano da data de nascimento (ddMMaaaa)
		if (DateUtil.isDataValida(vinculo.getDataNascimento())) {
			// Age ignores month and day. A difference of 17 with code 09 fails because 9 >
			// SUPERIOR_INCOMPLETO. A difference of 20 with code 10 fails because 10 >=
			// MESTRADO_COMPLETO. Invalid birth dates skip the check.
			int idade = contextoValidacao.getConfig().getAnoBase()	- Integer.parseInt(vinculo.getDataNascimento().substring(4, 8));
			if ( (idade <= 20 && codigoGrauInstrucaoInt >= MESTRADO_COMPLETO) || (idade <= 17 && codigoGrauInstrucaoInt > SUPERIOR_INCOMPLETO)) {
				setErro(Erro.e2404);
				return false;
			}
		}

		return true;

	}
}

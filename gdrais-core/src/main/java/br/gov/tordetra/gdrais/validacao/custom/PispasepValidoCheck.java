/*
 * Validates a worker's PIS/PASEP number on a Vinculo through an ordered chain of checks, stopping
 * at the first failure with that check's error code: presence, digits, length 11, a fixed
 * exclusion set, check digit, pairing with the worker's name, and the leading digit. Name pairing
 * uses two fixed number/name constants and, when Config.VERIFICA_PIS_INDEVIDO is set, a lookup
 * through PisIndevidoBC.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.Config;
import br.gov.tordetra.gdrais.business.PisIndevidoBC;
import br.gov.tordetra.gdrais.domain.PisIndevido;
import br.gov.tordetra.gdrais.domain.Vinculo;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.PispasepValido;
import br.gov.tordetra.gdrais.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PispasepValidoCheck extends AbstractValidationCheck<PispasepValido> {

	/**
	 * Numbers in this set are rejected with e0040 before the check digit is computed.
	 */
	private Set<String> blackList = new HashSet<String>(Arrays.asList("10000000008", "12345678900", "10987654321", "12345567890",
			"11111111116", "10000000016", "10000000024", "10000000032", "10000000040", "10000000059", "10000000067", "10000000075",
			"10000000091", "10000000105", "10000000121", "10000000148", "10000000156", "10000000164", "10000000172", "10000000199",
			"10000000202"));

	private static final String NOME_INDEVIDO1 = "NOME EXEMPLO UM";
	private static final String NOME_INDEVIDO2 = "NOME EXEMPLO DOIS";
	private static final String PIS_INDEVIDO1 = "12345678919";
	private static final String PIS_INDEVIDO2 = "12946515275";

	/**
	 * Resolved once per check instance through the Demoiselle bean lookup and reused on every
	 * call.
	 */
	private PisIndevidoBC pisIndevidoBC = Beans.getReference(PisIndevidoBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
		String pisPasep = (String) value;
		Vinculo vinculo = (Vinculo) object;

		if (ValidacoesComuns.isEmpty(pisPasep)) {
			setErro(Erro.e0010);
			return false;
		}
		// An all-zero number counts as absent and gets the same e0010 as a blank one.
		if (pisPasep.equals("00000000000")) {
			setErro(Erro.e0010);
			return false;
		}
		if (!ValidacoesComuns.isNumerico((String) value)) {
			setErro(Erro.e0020);
			return false;
		}
		if (pisPasep.length() != 11) {
			setErro(Erro.e0030);
			return false;
		}
		if (blackList.contains(value)) {
			setErro(Erro.e0040);
			return false;
		}
		if (!CalculoDV.isDvPisPasepValido(pisPasep)) {
			setErro(Erro.e0090);
			return false;
		}
		// Each of these two numbers is accepted only with its exact paired name constant, and the
		// esocial profile waives the pairing.
		if (pisPasep.equals(PIS_INDEVIDO1) && !vinculo.getNome().equals(NOME_INDEVIDO1) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0581);
			return false;
		}
		if (pisPasep.equals(PIS_INDEVIDO2) && !vinculo.getNome().equals(NOME_INDEVIDO2) && !validator.isProfileEnabled("esocial")) {
			setErro(Erro.e0581);
			return false;
		}
		if (Config.VERIFICA_PIS_INDEVIDO && pisIndevidoBC.exists(pisPasep)) {
			PisIndevido pisIndevido = pisIndevidoBC.load(pisPasep);
			// Only the first space-separated word of each name is compared, so a stored "MARIA A"
			// matches a record "MARIA B".
			String[] primeiroNomeRegistro = vinculo.getNome().split(" ");
			String[] primeiroNomeBanco = pisIndevido.getNomeEmpregado().split(" ");
			if (!primeiroNomeRegistro[0].equals(primeiroNomeBanco[0])) {
				setErro(Erro.e0581);
				return false;
			}
		}
		// When the record's PIS/PASEP field is 11 digits, the first digit must be 1 or 2, so a
		// number starting with 3 that passed every earlier check fails with e2711.
		if (ValidacoesComuns.isNumerico11(vinculo.getPisPasep())) {
			String prefixoPisPasep = pisPasep.substring(0, 1);
			if (!ValidacoesComuns.isNumeroNoIntervalo(prefixoPisPasep, 1, 2)) {
				setErro(Erro.e2711);
				return false;
			}
		}
		return true;
	}

}

/*
 * Validates a Vinculo's PIS/PASEP number through ordered checks, where the first failure records
 * its Erro code via setErro and returns false. Format checks run first. Only a well-formed number
 * reaches the name comparison, against PisPasep.BLACKLIST_NOMES and, when
 * Config.VERIFICA_PIS_INDEVIDO is on, against a PisIndevido record loaded through PisIndevidoBC.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.Config;
import br.gov.tordetra.gdrais.generico.business.PisIndevidoBC;
import br.gov.tordetra.gdrais.generico.constantes.PisPasep;
import br.gov.tordetra.gdrais.generico.domain.PisIndevido;
import br.gov.tordetra.gdrais.generico.domain.Vinculo;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.PispasepValido;
import br.gov.tordetra.gdrais.generico.validacao.util.CalculoDV;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class PispasepValidoCheck extends AbstractValidationCheck<PispasepValido> {

	private PisIndevidoBC pisIndevidoBC = Beans.getReference(PisIndevidoBC.class);
	private static String PIS_ZERADO="00000000000";
	
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context,
			Validator validator) throws OValException {
		
		String pisPasep = (String) value;
		Vinculo vinculo = (Vinculo) object;
		if (pisPasep.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		}
		if(PIS_ZERADO.equals(pisPasep)) {
			setErro(Erro.e0010);
			return false;
		}
		// The numeric test precedes the length test, so "123" gives e0030 while "12A" gives e0020
		// whatever its length.
		if (!ValidacoesComuns.isNumerico(pisPasep)) {
			setErro(Erro.e0020);
			return false;
		}
		if (pisPasep.length() != 11) {
			setErro(Erro.e0030);
			return false;
		}
		if (PisPasep.BLACKLIST_NUMEROS.contains(value)) {
			setErro(Erro.e0040);
			return false;
		}
		if (!CalculoDV.isDvPisPasepValido(pisPasep)) {
			setErro(Erro.e0090);
			return false;
		}
		
		// A number in this map passes only when the upper-cased full name equals the stored name
		// exactly; an extra or missing word gives e0581.
		if (PisPasep.BLACKLIST_NOMES.containsKey(pisPasep))
			if(!vinculo.getNome().toUpperCase().equals(PisPasep.BLACKLIST_NOMES.get(pisPasep))) {
				setErro(Erro.e0581);
				return false;
			}		
		
		// Only the first space-separated word is compared, and case matters: "MARIA SILVA" against
		// a stored "MARIA SOUZA" passes, but "ANA" against "MARIA" gives e0581.
		if (Config.VERIFICA_PIS_INDEVIDO && pisIndevidoBC.exists(pisPasep)) {
			PisIndevido pisIndevido = pisIndevidoBC.load(pisPasep);
			String[] primeiroNomeRegistro = vinculo.getNome().split(" ");
			String[] primeiroNomeBanco = pisIndevido.getNomeEmpregado().split(" ");
			if (!primeiroNomeRegistro[0].equals(primeiroNomeBanco[0])) {
				setErro(Erro.e0581);
				return false;
			}
				
		}

		return true;
	}
}

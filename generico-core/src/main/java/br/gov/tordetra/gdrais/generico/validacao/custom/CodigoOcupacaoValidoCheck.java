/*
 * Validates a six-digit occupation code. The checks cover format, then a list of changed codes,
 * then the OcupacaoBC domain, then lists in CodigoOcupacao that are rejected either for non-public
 * establishments or always. The checks form a fixed chain, so only the first failing rule sets its
 * error.
 */
package br.gov.tordetra.gdrais.generico.validacao.custom;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.tordetra.gdrais.generico.business.OcupacaoBC;
import br.gov.tordetra.gdrais.generico.constantes.CodigoOcupacao;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.generico.validacao.Erro;
import br.gov.tordetra.gdrais.generico.validacao.custom.annotation.CodigoOcupacaoValido;
import br.gov.tordetra.gdrais.generico.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class CodigoOcupacaoValidoCheck extends AbstractValidationCheck<CodigoOcupacaoValido> {

	private OcupacaoBC dominio = Beans.getReference(OcupacaoBC.class);

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator)
			throws OValException {
		String codigoOcupacao = (String) value;
		Estabelecimento estabelecimento = contextoValidacao.getEstabelecimento();

		if (codigoOcupacao.isEmpty()) {
			setErro(Erro.e0010);
			return false;
		} else if (!ValidacoesComuns.isNumerico(codigoOcupacao)) {
			setErro(Erro.e0020);
			return false;
		} else if (codigoOcupacao.length() != 6) {
			setErro(Erro.e0030);
			return false;
		} else if (CodigoOcupacao.ALTERADO.contains(codigoOcupacao)) {
			setErro(Erro.e2369);
			return false;
		} else if (!dominio.exists(Integer.valueOf(codigoOcupacao))) {
			setErro(Erro.e0040);
			return false;
		} else if (!isOrgaoPublico(estabelecimento.getCodigoNaturezaJuridica())
				&& CodigoOcupacao.EXECUTIVO_JUDICIARIO.contains(codigoOcupacao)) {
			setErro(Erro.e2410);
			return false;
		} else if (CodigoOcupacao.ELETIVO.contains(codigoOcupacao)) {
			setErro(Erro.e1021);
			return false;
		} else if (CodigoOcupacao.DOMESTICO.contains(codigoOcupacao)) {
			setErro(Erro.e2403);
			return false;
		}

		return true;
	}

	private boolean isOrgaoPublico(String codigoNaturezaJuridica) {
		return codigoNaturezaJuridica.startsWith("1");
	}
}

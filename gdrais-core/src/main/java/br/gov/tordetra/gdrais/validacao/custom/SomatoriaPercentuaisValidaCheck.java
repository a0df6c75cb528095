/*
 * Sums six PAT percentage fields of an Estabelecimento and raises warning e0550 through setAviso
 * when the total exceeds 100. This happens only when the participation indicator is the character
 * '1'. Empty fields count as zero.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.SomatoriaPercentuaisValida;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

/**
 * Verifica se a somatória dos percentuais do PAT do estabelecimento não ultrapassa 100.
 */
public class SomatoriaPercentuaisValidaCheck extends AbstractValidationCheck<SomatoriaPercentuaisValida> {

	public boolean isSatisfied(Object validatedObject, Object valueToValidate, OValContext context, Validator validator) throws OValException {

		Estabelecimento estabelecimento = (Estabelecimento) validatedObject;
		// The indicator is compared as a char, so only '1' enters the sum. Every other value
		// returns true in the else branch.
		if (estabelecimento.getIndicadorParticipacaoPAT() == '1') {

			try {
				// Each field is parsed on its own: an empty one becomes 0, while a non-numeric one
				// throws and ends the check in the catch block with true.
				int percentualServicoProprio = ValidacoesComuns.isEmpty(estabelecimento.getPercentualServicoProprio()) ? 0 : Integer.parseInt(estabelecimento.getPercentualServicoProprio());
				int percentualAdmCozinha = ValidacoesComuns.isEmpty(estabelecimento.getPercentualAdministracaoCozinha()) ? 0 : Integer.parseInt(estabelecimento.getPercentualAdministracaoCozinha());
				int percentualRefeicaoConvenio = ValidacoesComuns.isEmpty(estabelecimento.getPercentualRefeicaoConvenio()) ? 0 : Integer.parseInt(estabelecimento.getPercentualRefeicaoConvenio());
				int percentualRefeicaoTransportada = ValidacoesComuns.isEmpty(estabelecimento.getPercentualRefeicaoTransportada()) ? 0 : Integer.parseInt(estabelecimento.getPercentualRefeicaoTransportada());
				int percentualCestaAlimento = ValidacoesComuns.isEmpty(estabelecimento.getPercentualCestaAlimento()) ? 0 : Integer.parseInt(estabelecimento.getPercentualCestaAlimento());
				int percentualAlimentacaoConvenio = ValidacoesComuns.isEmpty(estabelecimento.getPercentualAlimentacaoConvenio()) ? 0 : Integer.parseInt(estabelecimento.getPercentualAlimentacaoConvenio());
				// Example: 60 + 30 + 20 with the other three empty gives 110, so the warning is
				// set and false is returned. A total of exactly 100 passes.
				if (percentualAdmCozinha + percentualAlimentacaoConvenio + percentualCestaAlimento + percentualRefeicaoConvenio + percentualRefeicaoTransportada + percentualServicoProprio > 100) {
					setAviso(Erro.e0550);
					return false;
				}
				return true;
			} catch (NumberFormatException e) {
				// Algum campo de percentual não é numérico: não gera aviso de somatória
				return true;
			}

		} else {
			return true;
		}
	}

}

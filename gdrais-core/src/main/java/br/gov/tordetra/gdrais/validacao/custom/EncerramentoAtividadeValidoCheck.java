/*
 * Cross-checks an establishment's activity-closing indicator against its closing date. The whole
 * check is skipped when the nao_cruzada profile is enabled, so the field then passes. Both
 * mismatch directions report the same error.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.EncerramentoAtividadeValido;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class EncerramentoAtividadeValidoCheck
			extends AbstractValidationCheck<EncerramentoAtividadeValido> {

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext oValcontext, Validator validator)
			throws OValException {
		Character indicadorEncerramentoAtivividade = (Character) value;
		Estabelecimento estabelecimento = (Estabelecimento) object;
		String dataEncerramento = estabelecimento.getDataEncerramento();

		if (!validator.isProfileEnabled("nao_cruzada")) {

			// The indicator must be in the shared indicator domain before its value is compared
			// with '1'.
			if (!ValidacoesComuns.isIndicadorNoDominio(indicadorEncerramentoAtivividade)) {
				this.setErro(Erro.e0040);
				return false;
			}

			// An indicator of '1' requires a closing date, and any other in-domain value requires
			// the date to be empty.
			if (indicadorEncerramentoAtivividade == '1') {
				if (ValidacoesComuns.isEmpty(dataEncerramento)) {
					this.setErro(Erro.e0480);
					return false;
				}
			} else {
				if (!ValidacoesComuns.isEmpty(dataEncerramento)) {
					this.setErro(Erro.e0480);
					return false;
				}
			}

		}
		return true;
	}

}

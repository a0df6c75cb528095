/*
 * Checks the rectification date of a responsible record against its rectification indicator. When
 * the indicator is '1', the date must be present, numeric, valid and inside a window around the
 * base year. For any other indicator value, the field must be left empty.
 */
package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.arquivo.RegistroResponsavel;
import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataRetificacaoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Date;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

public class DataRetificacaoValidaCheck extends AbstractValidationCheck<DataRetificacaoValida> {
	/**
	 * Both bounds are computed once per instance from the base year in the shared context. With
	 * base year 2020, the window runs from 01012019 to 31122021.
	 */
	private Date dataInicioReferencia = DateUtil.getDate("0101" + (contextoValidacao.getConfig().getAnoBase()-1));
	private Date dataFimReferencia = DateUtil.getDate("3112" + (contextoValidacao.getConfig().getAnoBase()+1));

	@Override
	public boolean isSatisfied(Object object, Object value, OValContext oValcontext, Validator validator)
			throws OValException {
		String dataRetificacao = (String) value;
		RegistroResponsavel registroResponsavel = (RegistroResponsavel) object;
		if (registroResponsavel.getIndicadorRetificacao() == '1') {

			if (ValidacoesComuns.isEmpty(dataRetificacao)) {
				this.setErro(Erro.e0010);
				return false;
			}

			if (!ValidacoesComuns.isNumerico(dataRetificacao)) {
				this.setErro(Erro.e0020);
				return false;
			}

			if (!DateUtil.isDataValida(dataRetificacao)) {
				this.setErro(Erro.e0040);
				return false;
			}

			// A date equal to either bound passes, because only dates strictly before or after the
			// window are rejected.
			if (DateUtil.getDate(dataRetificacao).before(dataInicioReferencia)
					|| DateUtil.getDate(dataRetificacao).after(dataFimReferencia)) {
				this.setErro(Erro.e0200);
				return false;
			}
		} else {
			if (!ValidacoesComuns.isEmpty(dataRetificacao)) {
				this.setErro(Erro.e0210);
				return false;
			}
		}
		return true;
	}
}

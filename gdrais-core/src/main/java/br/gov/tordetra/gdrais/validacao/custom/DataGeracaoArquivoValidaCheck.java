package br.gov.tordetra.gdrais.validacao.custom;

import br.gov.tordetra.gdrais.validacao.AbstractValidationCheck;
import br.gov.tordetra.gdrais.validacao.Erro;
import br.gov.tordetra.gdrais.validacao.custom.annotation.DataGeracaoArquivoValida;
import br.gov.tordetra.gdrais.validacao.util.DateUtil;
import br.gov.tordetra.gdrais.validacao.util.ValidacoesComuns;

import java.util.Date;

import net.sf.oval.Validator;
import net.sf.oval.context.OValContext;
import net.sf.oval.exception.OValException;

@SuppressWarnings({ "serial", "rawtypes" })
public class DataGeracaoArquivoValidaCheck extends AbstractValidationCheck<DataGeracaoArquivoValida> {
	
	private Date dataInicioReferencia;
	private Date dataFimReferencia;
	
	// Reads the context unconditionally, so context and config must be set before construction.
	// Base year 2014 gives the range 01/01/2013 to 31/12/2015.
	public DataGeracaoArquivoValidaCheck() {
		dataInicioReferencia = DateUtil.getDate("0101" + (contextoValidacao.getConfig().getAnoBase() - 1));
		dataFimReferencia = DateUtil.getDate("3112" + (contextoValidacao.getConfig().getAnoBase() + 1));
	}
	
	
	/**
	 * Verifica a validade da data de geração do arquivo. 
	 * Data de geração deve estar entre o início do ano anterior ao ano-base e o fim do ano seguinte.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean isSatisfied(Object object, Object value, OValContext context, Validator validator) throws OValException {
			String dataGeracao = (String) value;

			// No profile exempts this field, so an empty value is always an error.
			if (ValidacoesComuns.isEmpty(dataGeracao)) {
				setErro(Erro.e0010); // Campo DATA-GERACAO-ARQUIVO está em branco.
				return false;
			}
			if (!ValidacoesComuns.isNumerico(dataGeracao)) {
				setErro(Erro.e0020); // Campo DATA-GERACAO-ARQUIVO não é numérico.
				return false;
			}
			if (!DateUtil.isDataValida(dataGeracao)) {
				setErro(Erro.e0040); // Data da geração do arquivo é inválida.
				return false;
			}
			// Strict before/after make both boundary days valid.
			if ((DateUtil.getDate(dataGeracao).before(dataInicioReferencia)) 
					|| (DateUtil.getDate(dataGeracao).after((dataFimReferencia)))) {
				setErro(Erro.e0200); //Data de geração do arquivo deve estar entre 01/01/[ANO REFERÊNCIA - 1] (ex. 01/01/2013) e 31/12/[ANO REFERÊNCIA + 1] (ex. 31/12/2015).
				return false;
			}
			return true;
	}

}

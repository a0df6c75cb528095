package br.gov.tordetra.gdrais.gui.arquivos;

import br.gov.tordetra.gdrais.validacao.util.ICPBrasilCertificate;
import br.gov.tordetra.gdrais.domain.Estabelecimento;
import br.gov.tordetra.gdrais.domain.Responsavel;
import br.gov.tordetra.gdrais.exception.ValidacaoException;
import br.gov.tordetra.gdrais.gui.controladores.TipoRelatorio;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.gui.relatorio.AnaliseDS;
import br.gov.tordetra.gdrais.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.validacao.Validacao;
import br.gov.tordetra.gdrais.validacao.ValidacaoConfig;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Holds one Validacao and the latest result; the report data sources below always read that latest
 * result.
 */
public class Analise extends Observable {

	private Validacao validacao;
	private ValidacaoResultado validacaoResultado;
	private String arquivoDeclaracao;
	private int anoBase;

	/**
	 * Construtor da classe
	 */
	public Analise() {
		// arquivoDeclaracao stays null here, so only validarObjetos and validarCertificado have
		// what they need.
		this.validacao = new Validacao(new ValidacaoConfig(Config.ANO_BASE, Config.LIMITE_ERROS,
				Config.LIMITE_AVISOS, Config.LIMITE_CERTIFICADO, Config.LIMITE_PERCENTUAL));
		this.anoBase = Config.ANO_BASE;
	}
	
	public Analise(Observer observador, String arquivoDeclaracao,Integer anoBase){
	    this.validacao = new Validacao(new ValidacaoConfig(anoBase, Config.LIMITE_ERROS,
                                                           Config.LIMITE_AVISOS, Config.LIMITE_CERTIFICADO,
                                                           Config.LIMITE_PERCENTUAL), observador);
	    // anoBase is unboxed here, so a null year throws NullPointerException.
	    this.anoBase = anoBase;
        this.arquivoDeclaracao = arquivoDeclaracao;
    }


	/**
	 * Valida a estrutura do arquivo de declaração
	 * 
	 * @return O resultado da validação, ou null se o arquivo não puder ser validado
	 */
	public ValidacaoResultado validarEstrutura() {
		try {
			// Each run sets the flag back to true, so an earlier cancelarAnalise does not stop a
			// new validation.
			validacao.setIsRunning(true);
			validacaoResultado = validacao.validarEstruturaArquivo(new FileInputStream(arquivoDeclaracao));
		} catch (ValidacaoException e) {
			// On failure the field keeps the previous result, so the report data sources still
			// show the earlier run.
			return null;
		}
		catch (FileNotFoundException e) {
		     return null;
		}
		return validacaoResultado;
	}

	/**
	 * Valida os dados do arquivo de declaração
	 * 
	 * @return O resultado da validação, ou null se o arquivo não puder ser validado
	 */
	public ValidacaoResultado validarDados() {
		try {
			validacao.setIsRunning(true);
			validacaoResultado = validacao.validarDadosArquivo(new FileInputStream(arquivoDeclaracao));
		} catch (ValidacaoException e) {
			return null;
		} catch (FileNotFoundException e) {
		     return null;
		} 
		return validacaoResultado;
	}

	/**
	 * Valida os dados do objeto
	 * 
	 * @return O resultado da validação
	 */
	public ValidacaoResultado validarObjetos(List<Estabelecimento> estabelecimentos) {
		validacao.setIsRunning(true);
		// Replaces the result that the reports read, even if it came from a file.
		validacaoResultado = validacao.validarDadosObjetos(estabelecimentos);
		return validacaoResultado;
	}

	protected ValidacaoResultado getValidacaoResultado(){
		return validacaoResultado;
	}

	/**
	 * Valida a consistência entre os dados cadastrais do responsável e do
	 * certificado.
	 * 
	 * @param responsavel
	 *            Objeto informado pelo usuario na interface GUI contendo os
	 *            dados cadastrais do responsável.
	 * @param certificado
	 *            Certificado apresentado pelo usuário.
	 * @return Retorna o status da consistência.
	 */
	public boolean validarCertificado(Responsavel responsavel, ICPBrasilCertificate certificado) {
		validacao.setIsRunning(true);
		// Does not touch validacaoResultado, so the reports are unaffected.
		return validacao.isCertificadoResponsavelConsistente(responsavel, certificado);
	}

	/**
	 * Retorna o nome do arquivo de declaração
	 * 
	 * @return O nome do arquivo de declaração
	 */
	public String getArquivoDeclaracao() {
		return this.arquivoDeclaracao;
	}

	/**
	 * Retorna o ano base que está sendo analisado
	 */
	public int getAnoBase() {
		return this.anoBase;
	}
	
	
	/*
	 * Métodos que lidam com os relatórios
	 */
	
	/**
	 * Imprime um relatório de tipo pré determinado
	 *
	 * @param tipoRelatorio
	 *            O tipo de relatório a ser gerado
	 */
	public void imprimirRelatorio(TipoRelatorio tipoRelatorio) {
		
		// Report types other than these three do nothing; a null type throws NullPointerException.
		switch (tipoRelatorio) {
			case ANALISE_AVISO_DADOS:
				RelatorioFactory.imprimir(tipoRelatorio, getAvisoAnaliseDadosDS());
				break;

			case ANALISE_ERRO_DADOS:
				RelatorioFactory.imprimir(tipoRelatorio, getErroAnaliseDadosDS());
				break;

			case ANALISE_ERRO_ESTRUTURA:
				RelatorioFactory.imprimir(tipoRelatorio, getErroAnaliseEstruturaDS());
				break;
		}
	}

	/**
	 * Visualiza um relatório de tipo pré determinado
	 * 
	 * @param tipoRelatorio
	 *            O tipo de relatório a ser gerado
	 */
	public void visualizarRelatorio(TipoRelatorio tipoRelatorio) {

		switch (tipoRelatorio) {
			case ANALISE_AVISO_DADOS:
				RelatorioFactory.visualizar(tipoRelatorio, getAvisoAnaliseDadosDS());
				break;

			case ANALISE_ERRO_DADOS:
				RelatorioFactory.visualizar(tipoRelatorio, getErroAnaliseDadosDS());
				break;

			case ANALISE_ERRO_ESTRUTURA:
				RelatorioFactory.visualizar(tipoRelatorio, getErroAnaliseEstruturaDS());
				break;
		}
	}

	/*
	 * Getters dos data sources dos relatórios de avisos e de erros estruturais
	 * e de dados
	 */
	public JRDataSource getAvisoAnaliseDadosDS() {
		// The three getters differ only in their first two arguments. Each builds a new source
		// over the current result, which is null before any validation.
		return new AnaliseDS(AnaliseDS.ANALISE, 2, validacaoResultado);
	}

	public JRDataSource getErroAnaliseDadosDS() {
		return new AnaliseDS(AnaliseDS.ANALISE, 1, validacaoResultado);
	}

	public JRDataSource getErroAnaliseEstruturaDS() {
		return new AnaliseDS(AnaliseDS.ESTRUTURA, 1, validacaoResultado);
	}

    /**
     * Cancela a analise
     */
    public void cancelarAnalise() {
        // Only affects the running validation; the next validar call sets the flag back to true.
        validacao.setIsRunning(false);
    }
}

package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.tordetra.gdrais.generico.validacao.util.ICPBrasilCertificate;
import br.gov.tordetra.gdrais.generico.domain.Estabelecimento;
import br.gov.tordetra.gdrais.generico.domain.Responsavel;
import br.gov.tordetra.gdrais.generico.exception.ValidacaoException;
import br.gov.tordetra.gdrais.generico.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.generico.gui.relatorio.AnaliseDS;
import br.gov.tordetra.gdrais.generico.gui.relatorio.RelatorioFactory;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.Validacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.sf.jasperreports.engine.JRDataSource;

import org.apache.log4j.Logger;

/**
 * <b> Descrição: </b> <br> Esta classe é o controlador responsável por gerenciar toda a interação entre as interfaces e os negócios
 * que envolvam as validações da declaração.
 * 
 */
public class ControladorAnalise extends Observable {

    private static final Logger log = Logger.getLogger(ControladorAnalise.class);

    private Validacao validacao;

    private ValidacaoResultado validacaoResultado;

    private DadosValidacao dadosValidacao;

    /**
     * Leaves every field null, and the validation methods use validacao, so callers need the other
     * constructor.
     */
    protected ControladorAnalise() {
    }

    public ControladorAnalise(DadosValidacao aDadosValidacao, Observer aObservador) {

        dadosValidacao = aDadosValidacao;
        // Builds the validator once for this controller. It gets the observer and the error,
        // warning, certificate and percentage limits from Config.
        validacao = dadosValidacao.getValidacao(aObservador, Config.LIMITE_ERROS, Config.LIMITE_AVISOS,
                Config.LIMITE_CERTIFICADO, Config.LIMITE_PERCENTUAL);

    }

    /**
     * Valida estrutura do arquivo de acordo com a versão da RAIS.
     *
     * @return ValidacaoResultado
     */
    public ValidacaoResultado validarEstrutura() {

        // Each run sets the running flag again, so an earlier cancelarAnalise does not block it. A
        // read or validation failure is logged, returns null and clears the previously stored result.
        try {
            validacao.setIsRunning(true);
            validacaoResultado = validacao.validarEstruturaArquivo(dadosValidacao.getCaminhoDeclaracaoAsStream());
            return validacaoResultado;
        } catch (ValidacaoException ex) {
            return registrarFalha(ex);
        } catch (FileNotFoundException ex) {
            return registrarFalha(ex);
        }
    }

    /**
     * Same contract as validarEstrutura: null on failure, and the last stored result is
     * cleared.
     */
    public ValidacaoResultado validarDados() {

        try {
            validacao.setIsRunning(true);
            validacaoResultado = validacao.validarDadosArquivo(dadosValidacao.getCaminhoDeclaracaoAsStream());
            return validacaoResultado;
        } catch (ValidacaoException ex) {
            return registrarFalha(ex);
        } catch (FileNotFoundException ex) {
            return registrarFalha(ex);
        }
    }

    private ValidacaoResultado registrarFalha(Exception ex) {
        log.error("Falha na validação da declaração", ex);
        validacaoResultado = null;
        return null;
    }

    /**
     * Validates establishments already in memory instead of the declaration file. No exception is
     * caught here.
     */
    public ValidacaoResultado validarObjetos(List<Estabelecimento> aListaEstabelecimentos) {
        validacao.setIsRunning(true);
        validacaoResultado = validacao.validarDadosObjetos(aListaEstabelecimentos);
        return validacaoResultado;
    }

    protected ValidacaoResultado getValidacaoResultado() {
        return validacaoResultado;
    }

    /**
     * Realiza a validação da consistência do Certificado.
     *
     * @param aResponsavel A estrutura do responsável a ser validada
     *
     * @return true se o certificado for consistente com o responsável
     */
    public boolean validarCertificado(Responsavel aResponsavel, ICPBrasilCertificate aCertificado) {

        validacao.setIsRunning(true);

        return validacao.isCertificadoResponsavelConsistente(aResponsavel, aCertificado);
    }

    public DadosValidacao getDadosValidacao() {
        return dadosValidacao;
    }

    /**
     * Report data comes from the last stored result. Report types other than these three are
     * ignored without error.
     */
    public void imprimirRelatorio(TipoRelatorio relatorio) {
        switch (relatorio) {
        case ANALISE_ERRO_DADOS:
            RelatorioFactory.imprimir(relatorio, getErroAnaliseDadosDS());
            break;
        case ANALISE_ERRO_ESTRUTURA:
            RelatorioFactory.imprimir(relatorio, getErroAnaliseEstruturaDS());
            break;
        case ANALISE_AVISO_DADOS:
            RelatorioFactory.imprimir(relatorio, getAvisoAnaliseDadosDS());
            break;
        }
    }

    /**
     * Same mapping as imprimirRelatorio, but the report is shown instead of printed.
     */
    public void visualizarRelatorio(TipoRelatorio relatorio) {
        switch (relatorio) {
        case ANALISE_ERRO_DADOS:
            RelatorioFactory.visualizar(relatorio, getErroAnaliseDadosDS());
            break;
        case ANALISE_ERRO_ESTRUTURA:
            RelatorioFactory.visualizar(relatorio, getErroAnaliseEstruturaDS());
            break;
        case ANALISE_AVISO_DADOS:
            RelatorioFactory.visualizar(relatorio, getAvisoAnaliseDadosDS());
            break;
        }
    }

    /**
     * Each call builds a new data source over the last stored result, which is null until a
     * validation has succeeded and after a failed one.
     */
    public JRDataSource getAvisoAnaliseDadosDS() {
        return new AnaliseDS(AnaliseDS.ANALISE, 2, validacaoResultado);
    }

    public JRDataSource getErroAnaliseDadosDS() {
        return new AnaliseDS(AnaliseDS.ANALISE, 1, validacaoResultado);
    }

    public JRDataSource getErroAnaliseEstruturaDS() {
        return new AnaliseDS(AnaliseDS.ESTRUTURA, 1, validacaoResultado);
    }

    /**
     * Only clears the running flag. The next validar call sets it again.
     */
    public void cancelarAnalise() {
        validacao.setIsRunning(false);
    }

}

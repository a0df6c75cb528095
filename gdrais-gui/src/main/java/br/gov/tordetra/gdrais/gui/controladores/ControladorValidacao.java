/*
 * Runs validation of a declaration file for the GUI. The constructors pass the file path, base
 * year, a true flag and the observer to ArquivoImportacao. Each check marks the run active, stores
 * the outcome in validacaoResultado and returns it. cancelarAnalise clears the running flag before
 * cancelling the inherited analysis.
 */
package br.gov.tordetra.gdrais.gui.controladores;

import br.gov.tordetra.gdrais.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.gui.infraestrutura.Config;
import br.gov.tordetra.gdrais.validacao.ValidacaoResultado;

import java.util.Observer;

public class ControladorValidacao extends ArquivoImportacao {

    protected ValidacaoResultado validacaoResultado;

    public ControladorValidacao(Observer observador, String arquivoDeclaracao) {
        // Without an explicit year, Config.ANO_BASE is used as the base year.
        super(arquivoDeclaracao, Integer.valueOf(Config.ANO_BASE), true, observador);

    }

    public ControladorValidacao(Observer observador, String arquivoDeclaracao, Integer anoBase) {
        super(arquivoDeclaracao, anoBase, true, observador);
    }

    public ValidacaoResultado verificarEstrutura() {
        super.setIsRunning(true);
        validacaoResultado = validarEstrutura();
        return validacaoResultado;
    }

    public ValidacaoResultado verificarDados() {
        super.setIsRunning(true);
        validacaoResultado = validarDados();
        return validacaoResultado;
    }

    public void cancelarAnalise() {
        setIsRunning(false);
        analise.cancelarAnalise();
    }
}

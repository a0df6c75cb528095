/*
 * Runs structure or data validation of a declaration through the inherited ArquivoImportacao
 * checks, built from either a file path or prepared DadosValidacao. Each check sets the running
 * flag first and stores its result in validacaoResultado, which the next check overwrites.
 */
package br.gov.tordetra.gdrais.generico.gui.controladores;

import br.gov.tordetra.gdrais.generico.gui.arquivos.ArquivoImportacao;
import br.gov.tordetra.gdrais.generico.validacao.DadosValidacao;
import br.gov.tordetra.gdrais.generico.validacao.ValidacaoResultado;

import java.util.Observer;

public class ControladorValidacao extends ArquivoImportacao {
	protected ValidacaoResultado validacaoResultado;

	public ControladorValidacao(String caminhoDeclaracao, Observer observer) {
		super(caminhoDeclaracao, true, observer);
	}
	
	public ControladorValidacao(DadosValidacao dadosValidacao, Observer observer) {
		super(dadosValidacao, true, observer);
	}
	
	public ValidacaoResultado verificarEstrutura() {
		super.setIsRunning(true);
		this.validacaoResultado = validarEstrutura();
		return this.validacaoResultado;
	}

	public ValidacaoResultado verificarDados() {
		super.setIsRunning(true);
		this.validacaoResultado = validarDados();
		return this.validacaoResultado;
	}

	/**
	 * Clears the running flag before cancelling the inherited analise.
	 */
	public void cancelarAnalise() {
		setIsRunning(false);
		analise.cancelarAnalise();
	}
}

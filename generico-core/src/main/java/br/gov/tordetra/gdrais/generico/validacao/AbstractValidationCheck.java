package br.gov.tordetra.gdrais.generico.validacao;

import java.lang.annotation.Annotation;

import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;

/**
 * Classe abstrata que representa as verificações que realizadas sobre o arquivo.
 * @param <ConstraintAnnotation> annotation that implements the respective OVAL constraint
 */
public abstract class AbstractValidationCheck<ConstraintAnnotation extends Annotation> extends
		AbstractAnnotationCheck<ConstraintAnnotation> {

	/**
	 * Variável que contem o contexto de validação que é a ponte entre
	 * a instância de validação e a(as) validações em si. 
	 */
	protected ValidacaoContext contextoValidacao = ValidacaoContext.getInstance();

	/**
	 * Atribuí a instância espécie de validação com base no Erro passado.
	 * @param erro
	 */
	protected void setErro(Erro erro) {
		// Code and severity are set together. The severity comes from which method is called,
		// setErro or setAviso, not from the Erro itself.
		setErrorCode(erro.getCode());
		setSeverity(Severity.ERRO);
	}


	/**
	 * Atribuí a instância espécie de validação com base no Erro passado.
	 * @param erro
	 */
	protected void setAviso(Erro erro) {
		setErrorCode(erro.getCode());
		setSeverity(Severity.AVISO);
	}

	/**
	 * A espécie de validação, erro ou aviso, é definida em função do Erro utilizado (erro.getCode()) no método setErro(Erro erro).
	 */
	@Override
	@Deprecated
	public void setErrorCode(String failureCode) {
		super.setErrorCode(failureCode);
	}

	@Override
	@Deprecated
	public void setMessage(String message) {
		super.setMessage(message);
	}

	@Override
	@Deprecated
	public void setSeverity(int severity) {
		super.setSeverity(severity);
	}


}

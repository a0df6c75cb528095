package br.gov.tordetra.gdrais.generico.exception;

/**
 * Exceção da camada de negócio. Não verificada, para que os controladores de negócio possam
 * embrulhar qualquer falha da persistência sem obrigar o chamador a declará-la.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Embrulha a causa original, preservando a sua mensagem.
	 * 
	 * @param causa exceção que originou a falha
	 */
	public BusinessException(Throwable causa) {
		super(causa);
	}

}

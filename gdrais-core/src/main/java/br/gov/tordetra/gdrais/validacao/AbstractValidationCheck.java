package br.gov.tordetra.gdrais.validacao;

import java.lang.annotation.Annotation;

import net.sf.oval.configuration.annotation.AbstractAnnotationCheck;

public abstract class AbstractValidationCheck<T extends Annotation> extends AbstractAnnotationCheck<T> {

    protected ValidacaoContext contextoValidacao;

    public AbstractValidationCheck() {
        this.contextoValidacao = ValidacaoContext.getInstance();
    }

    protected void setErro(Erro erro) {
        setErrorCode(erro.getCode());
        setSeverity(Severity.ERRO);
    }

    protected void setAviso(Erro erro) {
        setErrorCode(erro.getCode());
        setSeverity(Severity.AVISO);
    }

    /**
     * @deprecated - não chamar. Usar {@code setErro(Erro erro)} em seu lugar
     */
    @Deprecated
    @Override
    public void setErrorCode(String failureCode) {
        super.setErrorCode(failureCode);
    }

    /**
     * @deprecated - não chamar. Usar {@code setErro(Erro erro)} em seu lugar
     */
    @Deprecated
    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    /**
     * @deprecated - não chamar. Usar {@code setErro(Erro erro)} em seu lugar
     */
    @Deprecated
    @Override
    public void setSeverity(int severity) {
        super.setSeverity(severity);
    }

}

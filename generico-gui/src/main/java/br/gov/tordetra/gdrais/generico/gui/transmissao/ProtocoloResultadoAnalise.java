/*
 * Serializable bean carrying the result of an analysis. The fields are a file hash, an application
 * version, establishment identifiers, the responsible person's CPF, name and e-mail, and a flag
 * saying whether a certificate is needed. It has only a no-argument constructor, and each field is
 * filled through its own setter in any order. Strings stay null and the flag stays false until
 * set.
 */
package br.gov.tordetra.gdrais.generico.gui.transmissao;

import java.io.Serializable;

public class ProtocoloResultadoAnalise implements Serializable{


	/**
	 * Fixed at 1, so serialized forms written before and after a field change are still treated as
	 * compatible. Bump it if old and new serialized data must be kept apart.
	 */
	private static final long serialVersionUID = 1L;
    private String hashArquivoAnalisado;
    private String versaoAplicacao;
    
    private String identificacaoPrimeiroEstabelecimento;
    private String identificacao;
    private String cpfResponsavel;
    private String nomeResponsavel;
    private String emailResponsavel;
    /**
     * Defaults to false, so a bean whose setter was never called reports that no certificate is
     * needed.
     */
    private boolean necessarioCertificado;
    
    /**
     * Nothing is initialised here; callers must use the setters to populate the bean before it is
     * serialized or read.
     */
    public ProtocoloResultadoAnalise() {
    }

    public void setHashArquivoAnalisado(String hashArquivoAnalisado) {
	this.hashArquivoAnalisado = hashArquivoAnalisado;
    }

    public String getHashArquivoAnalisado() {
	return hashArquivoAnalisado;
    }

    public void setVersaoAplicacao(String versaoAplicacao) {
	this.versaoAplicacao = versaoAplicacao;
    }

    public String getVersaoAplicacao() {
	return versaoAplicacao;
    }

    /**
     * @return the identificacaoPrimeiroEstabelecimento
     */
    public String getIdentificacaoPrimeiroEstabelecimento() {
    	return identificacaoPrimeiroEstabelecimento;
    }

    /**
     * @param identificacaoPrimeiroEstabelecimento the identificacaoPrimeiroEstabelecimento to set
     */
    public void setIdentificacaoPrimeiroEstabelecimento(String identificacaoPrimeiroEstabelecimento) {
    	this.identificacaoPrimeiroEstabelecimento = identificacaoPrimeiroEstabelecimento;
    }

    /**
     * @return the identificacao
     */
    public String getIdentificacao() {
    	return identificacao;
    }

    /**
     * @param identificacao the identificacao to set
     */
    public void setIdentificacao(String identificacao) {
    	this.identificacao = identificacao;
    }

    /**
     * @return the cpfResponsavel
     */
    public String getCpfResponsavel() {
    	return cpfResponsavel;
    }

    /**
     * @param cpfResponsavel the cpfResponsavel to set
     */
    public void setCpfResponsavel(String cpfResponsavel) {
    	this.cpfResponsavel = cpfResponsavel;
    }

    /**
     * @return the nomeResponsavel
     */
    public String getNomeResponsavel() {
    	return nomeResponsavel;
    }

    /**
     * @param nomeResponsavel the nomeResponsavel to set
     */
    public void setNomeResponsavel(String nomeResponsavel) {
    	this.nomeResponsavel = nomeResponsavel;
    }

    /**
     * @return the emailResponsavel
     */
    public String getEmailResponsavel() {
    	return emailResponsavel;
    }

    /**
     * @param emailResponsavel the emailResponsavel to set
     */
    public void setEmailResponsavel(String emailResponsavel) {
    	this.emailResponsavel = emailResponsavel;
    }

    public void setNecessarioCertificado(boolean necessarioCertificado) {
    	this.necessarioCertificado = necessarioCertificado;
	}

    public boolean isNecessarioCertificado() {
	return necessarioCertificado;
    }
}

/*
 * Serializable holder for the outcome of a declaration analysis. It carries the analysed file's
 * hash, the application version, the identification data, the responsible person's CPF, name and
 * email, and a flag saying whether a certificate is needed. It has no constructor logic or
 * validation: each setter stores its argument as given, and each getter returns it unchanged.
 * Until the setters are called, every string is null and the flag is false.
 */
package br.gov.tordetra.gdrais.gui.transmissao;

import java.io.Serializable;

public class ProtocoloResultadoAnalise implements Serializable {
    /**
     * Fixed at 1L. Java serialization compares this value when reading an object back, so it must
     * match between the writer and the reader. Keeping it the same after adding fields lets older
     * streams load with the new fields left at their defaults.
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
     * Defaults to false, so a result whose setter was never called reads as not needing a
     * certificate.
     */
    private boolean necessarioCertificado;

    /**
     * Stores the value as given, with no checks for null, format or length.
     */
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

    public String getIdentificacaoPrimeiroEstabelecimento() {
        return identificacaoPrimeiroEstabelecimento;
    }

    public void setIdentificacaoPrimeiroEstabelecimento(String identificacaoPrimeiroEstabelecimento) {
        this.identificacaoPrimeiroEstabelecimento = identificacaoPrimeiroEstabelecimento;
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public String getNomeResponsavel() {
        return nomeResponsavel;
    }

    public void setNomeResponsavel(String nomeResponsavel) {
        this.nomeResponsavel = nomeResponsavel;
    }

    public String getEmailResponsavel() {
        return emailResponsavel;
    }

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

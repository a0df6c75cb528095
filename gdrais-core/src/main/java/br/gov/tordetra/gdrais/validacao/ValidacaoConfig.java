/*
 * Holds the settings for one validation run: the base year, the limits for errors, warnings and
 * certificate, and whether percentages are checked against limitePercentual. Each constructor
 * decides avaliaPercentuais by its signature. Those that take limitePercentual switch percentage
 * checks on, and all others switch them off. Any limit not passed in comes from the Config
 * defaults.
 */
package br.gov.tordetra.gdrais.validacao;

import br.gov.tordetra.gdrais.Config;

public class ValidacaoConfig {

    private int anoBase;
    private int limiteErros;
    private int limiteAvisos;
    private int limiteCertificado;
    private boolean avaliaPercentuais;
    /**
     * Read only when avaliaPercentuais is true. Constructors that don't take it leave it at the
     * int default of 0.
     */
    private int limitePercentual;
    /**
     * Only the constructor with a boolean last argument sets this, and there is no setter, so it
     * is fixed once the object is built.
     */
    private boolean origemEsocial = false;
    
    /**
     * Uses the three Config defaults and turns percentage checks off.
     */
    public ValidacaoConfig(final int anoBase) {
        this.anoBase = anoBase;
        this.limiteErros = Config.LIMITE_ERROS_DEFAULT;
        this.limiteAvisos = Config.LIMITE_AVISOS_DEFAULT;
        this.limiteCertificado = Config.LIMITE_CERTIFICADO_DEFAULT;
        this.avaliaPercentuais = false;
    }

    /**
     * Passing a percentage limit is what turns percentage checks on, while the other limits keep
     * the Config defaults.
     */
    public ValidacaoConfig(final int anoBase, final int limitePercentual) {
        this.anoBase = anoBase;
        this.limiteErros = Config.LIMITE_ERROS_DEFAULT;
        this.limiteAvisos = Config.LIMITE_AVISOS_DEFAULT;
        this.limiteCertificado = Config.LIMITE_CERTIFICADO_DEFAULT;
        this.limitePercentual = limitePercentual;
        this.avaliaPercentuais = true;
    }

    public ValidacaoConfig(final int anoBase, final int limiteErros, final int limiteAvisos, final int limiteCertificado) {
        this.anoBase = anoBase;
        this.limiteErros = limiteErros;
        this.limiteAvisos = limiteAvisos;
        this.limiteCertificado = limiteCertificado;
        this.avaliaPercentuais = false;
    }

    public ValidacaoConfig(final int anoBase, final int limiteErros, final int limiteAvisos, final int limiteCertificado, final int limitePercentual) {
        this.anoBase = anoBase;
        this.limiteErros = limiteErros;
        this.limiteAvisos = limiteAvisos;
        this.limiteCertificado = limiteCertificado;
        this.limitePercentual = limitePercentual;
        this.avaliaPercentuais = true;
    }
    
    /**
     * Delegates to the four-limit constructor, so avaliaPercentuais is false and limitePercentual
     * is 0 before origemEsocial is set.
     */
    public ValidacaoConfig(final int anoBase, final int limiteErros, final int limiteAvisos, final int limiteCertificado, final boolean origemEsocial) {
        this(anoBase, limiteErros, limiteAvisos, limiteCertificado);
        this.origemEsocial = origemEsocial;
    }

    public int getAnoBase() {
        return anoBase;
    }

    public void setAnoBase(final int anoBase) {
        this.anoBase = anoBase;
    }

    public int getLimiteErros() {
        return limiteErros;
    }

    public void setLimiteErros(final int limiteErros) {
        this.limiteErros = limiteErros;
    }

    public int getLimiteAvisos() {
        return limiteAvisos;
    }

    public void setLimiteAvisos(final int limiteAvisos) {
        this.limiteAvisos = limiteAvisos;
    }

    public int getLimitePercentual() {
        return limitePercentual;
    }

    public void setLimitePercentual(final int limitePercentual) {
        this.limitePercentual = limitePercentual;
    }

    public int getLimiteCertificado() {
        return limiteCertificado;
    }

    public void setLimiteCertificado(final int limiteCertificado) {
        this.limiteCertificado = limiteCertificado;
    }

    public boolean isAvaliaPercentuais() {
        return avaliaPercentuais;
    }

    /**
     * Setting this to true on a config built without a percentage limit leaves limitePercentual at
     * 0 unless setLimitePercentual is also called.
     */
    public void setAvaliaPercentuais(final boolean avaliaPercentuais) {
        this.avaliaPercentuais = avaliaPercentuais;
    }

    public boolean isOrigemEsocial() {
        return origemEsocial;
    }

}

/*
 * Holds the identification data sent as JSON: base year, identification type, the CNPJ/CEI-style
 * number and a linked CEI. Each field carries a custom validation annotation, a hyphenated JSON
 * key and an @Alias label. Unknown JSON keys are ignored, so extra properties in a request do not
 * stop binding.
 */
package br.gov.tordetra.gdrais.domain;

import br.gov.tordetra.gdrais.validacao.custom.annotation.AnoBaseValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CeiVinculadoValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.CnpjCeiValido;
import br.gov.tordetra.gdrais.validacao.custom.annotation.TipoIdentificacaoEstabelecimentoValido;
import br.gov.tordetra.gdrais.validacao.util.Alias;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Métodos equals e hashCode não são sobrescritos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentificacaoWeb {

    /**
     * anoBase is a primitive int, so when the ano-base key is missing the value stays 0 rather
     * than null.
     */
    @AnoBaseValido
    @JsonProperty(value = "ano-base")
    @Alias(value = "Ano-base")
    private int anoBase;

    @TipoIdentificacaoEstabelecimentoValido
    @JsonProperty(value = "tipo-identificacao")
    @Alias(value = "Tipo de identificação")
    private String tipoIdentificacao;

    /**
     * This single key carries whichever inscription kind tipo-identificacao names, covering CNPJ,
     * CEI, CNO or CAEPF.
     */
    @CnpjCeiValido
    @JsonProperty(value = "cnpj-cei")
    @Alias(value = "Inscrição CNPJ/CEI/CNO/CAEPF")
    private String cnpjCei;

    @CeiVinculadoValido
    @JsonProperty(value = "cei-vinculado")
    @Alias(value = "CEI Vinculado/CNO")
    private String ceiVinculado;

    public int getAnoBase() {
        return this.anoBase;
    }

    public void setAnoBase(int anoBase) {
        this.anoBase = anoBase;
    }

    public String getTipoIdentificacao() {
        return this.tipoIdentificacao;
    }

    public void setTipoIdentificacao(String tipoIdentificacao) {
        this.tipoIdentificacao = tipoIdentificacao;
    }

    public String getCnpjCei() {
        return this.cnpjCei;
    }

    public void setCnpjCei(String cnpjCei) {
        this.cnpjCei = cnpjCei;
    }

    public String getCeiVinculado() {
        return this.ceiVinculado;
    }

    public void setCeiVinculado(String ceiVinculado) {
        this.ceiVinculado = ceiVinculado;
    }
}

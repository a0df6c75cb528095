/*
 * Adds a CREA string to IdentificacaoWebResponsavel, binding it to the JSON key crea and checking
 * it with @CreaValido.
 */
package br.gov.tordetra.gdrais.domain;

import br.gov.tordetra.gdrais.validacao.custom.annotation.CreaValido;
import br.gov.tordetra.gdrais.validacao.util.Alias;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Métodos equals e hashCode não são sobrescritos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentificacaoWebResponsavelCrea extends IdentificacaoWebResponsavel {

    /**
     * This field is declared separately from the one in IdentificacaoWebCrea because the two
     * classes have different parents.
     */
    @CreaValido
    @JsonProperty(value = "crea")
    @Alias(value = "CREA")
    protected String crea;

    public String getCrea() {
        return this.crea;
    }

    public void setCrea(String crea) {
        this.crea = crea;
    }
}

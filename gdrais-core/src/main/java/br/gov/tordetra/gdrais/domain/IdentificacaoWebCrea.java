/*
 * Extends IdentificacaoWeb with a CREA string that binds to the JSON key crea and is checked by
 * @CreaValido.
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
public class IdentificacaoWebCrea  extends IdentificacaoWeb {

    /**
     * The field is protected, so subclasses can read it directly as well as through the getter.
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

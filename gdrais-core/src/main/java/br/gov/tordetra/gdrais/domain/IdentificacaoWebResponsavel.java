package br.gov.tordetra.gdrais.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Base JSON model of the responsável's web identification; unknown JSON properties are ignored.
 * Its only use is as the parent of IdentificacaoWebResponsavelCrea, which adds the "crea" key.
 * Métodos equals e hashCode não são sobrescritos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentificacaoWebResponsavel {

}

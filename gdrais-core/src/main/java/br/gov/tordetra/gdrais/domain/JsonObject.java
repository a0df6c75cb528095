package br.gov.tordetra.gdrais.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Super classe para modelos JSON que ignora propriedades desconhecidas e o campo id.
 */

@JsonIgnoreProperties(ignoreUnknown = true, value = "id")
public class JsonObject {

}

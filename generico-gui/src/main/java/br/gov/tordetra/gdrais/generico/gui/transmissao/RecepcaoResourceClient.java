/*
 * RESTEasy client proxy interface for two calls under the service's base path. One is a multipart
 * POST of declaration data to /declaracao, and the other is a GET of a protocol by reception id
 * with query parameters. Both answers are read as XML into result objects. Each is wrapped in
 * ClientResponse, so the caller can check the HTTP status before reading the entity.
 */
package br.gov.tordetra.gdrais.generico.gui.transmissao;

import br.gov.tordetra.gdrais.generico.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.generico.protocolo.ResultadoRecepcao;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

/**
 * ResourceClient para a recepção de declaração
 *
 */
@Path("/")
public interface RecepcaoResourceClient {

    @POST
    @Path("/declaracao")
    @Consumes("multipart/form-data")
    @Produces(MediaType.APPLICATION_XML)
    public ClientResponse<ResultadoRecepcao> recepcionaDeclaracao(MultipartFormDataOutput dados);
    
    /**
     * idRecepcao fills the {idRecepcao} path segment. The timestamp, identification, CRC and
     * protocol hash are sent as query string parameters with the names shown.
     */
    @GET
    @Path("/protocolo/{idRecepcao}")
    @Produces(MediaType.APPLICATION_XML)
    public ClientResponse<ResultadoConsulta> consultaProtocolo(@PathParam("idRecepcao") long idRecepcao,
	    @QueryParam("timestampRecepcao") long timestampRecepcao,
	    @QueryParam("identificacao") String identificacao,
	    @QueryParam("crcArquivo") long crcArquivo,
	    @QueryParam("hashProtocolo") String hashProtocolo);
}

/*
 * Defines a RESTEasy client proxy for a reception service, where each method call becomes an HTTP
 * request. One call posts a declaration as a multipart form and gets back a ResultadoRecepcao read
 * from XML. The other looks up a protocol and gets back a ResultadoConsulta.
 */
package br.gov.tordetra.gdrais.gui.transmissao;

import br.gov.tordetra.gdrais.protocolo.ResultadoConsulta;
import br.gov.tordetra.gdrais.protocolo.ResultadoRecepcao;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.annotations.providers.multipart.PartType;
import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

/**
 * Both method paths are relative to the root, so the base URL given when the proxy is built
 * selects the server.
 */
@Path("/")
public interface RecepcaoResourceClient {

	/**
	 * The caller builds the whole multipart body, so every part and its content type come from the
	 * MultipartFormDataOutput passed in.
	 */
	@POST
	@Path("/declaracao")
	@Consumes("multipart/form-data")
	@Produces(MediaType.APPLICATION_XML)
	@PartType("text/plain; charset=UTF-8")
	ClientResponse<ResultadoRecepcao> recepcionaDeclaracao(
			MultipartFormDataOutput formData);
	
	/**
	 * The reception id fills the path segment, and the other four values are sent as query
	 * parameters.
	 */
	@GET
	@Path("/protocolo/{idRecepcao}")
	@Produces(MediaType.APPLICATION_XML)
	@PartType("text/plain; charset=UTF-8")
	ClientResponse<ResultadoConsulta> consultaProtocolo(
			@PathParam("idRecepcao") long idRecepcao,
			@QueryParam("timestampRecepcao") long timestampRecepcao,
			@QueryParam("identificacao") String identificacao,
			@QueryParam("crcArquivo") long crcArquivo,
			@QueryParam("hashProtocolo") String hashProtocolo);
	
}

/*
 * Declares, for the RESTEasy client proxy, the two HTTP calls against the service root. One is a
 * multipart POST of a declaration that returns a ResultadoRecepcao, and the other is a GET that
 * looks up a protocol and returns a ResultadoConsulta. Both responses are read as XML.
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

import org.jboss.resteasy.client.ClientResponse;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

@Path("/")
public interface RecepcaoResourceClient {
	/**
	 * The form is sent as a multipart/form-data request body to /declaracao.
	 */
	@POST
	@Path("/declaracao")
	@Consumes("multipart/form-data")
	@Produces(MediaType.APPLICATION_XML)
	public ClientResponse<ResultadoRecepcao> recepcionaDeclaracao(MultipartFormDataOutput formulario);

	/**
	 * idRecepcao goes in the path, and the other four arguments go in the query string, for
	 * example /protocolo/42?timestampRecepcao=…&identificacao=…&crcArquivo=…&hashProtocolo=…
	 */
	@GET
	@Path("/protocolo/{idRecepcao}")
	@Produces(MediaType.APPLICATION_XML)
	public ClientResponse<ResultadoConsulta> consultaProtocolo(@PathParam("idRecepcao") long idRecepcao, @QueryParam("timestampRecepcao") long timestampRecepcao, @QueryParam("identificacao") String identificacao, @QueryParam("crcArquivo") long crcArquivo, @QueryParam("hashProtocolo") String hashProtocolo);
}

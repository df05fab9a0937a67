/*
 * Declares the three steps a client takes to load files through a request: create it, attach one
 * or more files to it, then process it by identifier. Each step is a JSON POST that carries the
 * audit actor and session.
 */
package ci.gouv.dgbf.system.loading.server.api;

import ci.gouv.dgbf.extension.server.service.api.request.ByIdentifierRequestDto;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path("requests")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface RequestService {

	@POST
	Response create(CreateRequestDto request);

	@POST
	@Path("add-file")
	Response addFile(AddFileRequestDto request);

	/**
	 * The tests show the body holds the new loading's identifier, or a message when the request
	 * cannot be read.
	 */
	@POST
	@Path("process")
	Response process(ByIdentifierRequestDto request);

	@Getter @Setter
	class CreateRequestDto {
		private RequestDto data;
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	class AddFileRequestDto {
		private String requestIdentifier;
		private String name;
		private byte[] bytes;
		private String auditWho;
		private String auditSession;
	}
}

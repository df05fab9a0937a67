/*
 * Declares the JSON endpoints that create a validation for a loading and then start, stop or
 * cancel that validation by its identifier.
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

@Path("validations")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ValidationService {

	@POST
	Response create(CreateRequestDto request);

	@POST
	@Path("start")
	Response start(ByIdentifierRequestDto request);

	@POST
	@Path("stop")
	Response stop(ByIdentifierRequestDto request);

	@POST
	@Path("cancel")
	Response cancel(ByIdentifierRequestDto request);

	@Getter @Setter
	class CreateRequestDto {
		/**
		 * Identifier of the loading whose rows are validated; the audit fields name the actor and
		 * session.
		 */
		private String loadingIdentifier;
		private String auditWho;
		private String auditSession;
	}
}

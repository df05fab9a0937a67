/*
 * Stand-in for the maker's framework REST interface of the same name, written for this project
 * from its callers.
 */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path("application-management")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ApplicationManagementService {

	@POST
	@Path("initialise-database")
	Response initialiseDatabase(InitialiseDatabaseRequestDto request);

	@Getter @Setter
	class InitialiseDatabaseRequestDto {
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	class InitialiseDatabaseResponseDto {
		private String message;
	}
}

/*
 * Declares the JSON endpoint that creates imputations from the rows of a loading, named by its
 * identifier, with the audit actor and session sent alongside it in the same body.
 */
package ci.gouv.dgbf.system.loading.server.api.loadable;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path("imputations")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ImputationService {

	@POST
	@Path("create-by-loading")
	Response createByLoading(CreateByLoadingRequestDto request);

	@Getter @Setter
	class CreateByLoadingRequestDto {
		private String loadingIdentifier;
		private String auditWho;
		private String auditSession;
	}
}

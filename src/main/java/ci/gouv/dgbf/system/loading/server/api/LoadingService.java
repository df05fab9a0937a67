/*
 * Declares the JSON endpoint that loads one file for an entity in a single call. The tests show
 * that it answers 201 with the new loading's identifier, or 400 with every input error listed
 * together, one per line.
 */
package ci.gouv.dgbf.system.loading.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path("loadings")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface LoadingService {

	@POST
	@Path("create-by-file")
	Response createByFile(CreateByFileRequestDto request);

	/**
	 * Holds the same fields as a request, plus the file's name and bytes and the audit actor and
	 * session.
	 */
	@Getter @Setter
	class CreateByFileRequestDto {
		private String code;
		private String name;
		private String entityIdentifier;
		private Integer columnsCount;
		private Integer rowsCount;
		private String targetContentType;
		private String fileName;
		private byte[] fileBytes;
		private String auditWho;
		private String auditSession;
	}
}

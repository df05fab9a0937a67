/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: a JAX-RS response whose body is the DTO, 200 unless another status is set.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.ws.rs.core.Response;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class ResponseBuilder {

	private Object dto;
	private int statusCode = Response.Status.OK.getStatusCode();

	public Response build() {
		return Response.status(statusCode).entity(dto).build();
	}
}

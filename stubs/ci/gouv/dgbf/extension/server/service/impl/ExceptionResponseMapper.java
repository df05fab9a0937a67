/*
 * Stand-in for the maker's framework error handling, written for this project: an input error
 * keeps its own response (a 400 with its messages); any other error reaches the caller as a 500
 * with its message.
 */
package ci.gouv.dgbf.extension.server.service.impl;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import java.util.logging.Level;
import java.util.logging.Logger;

@Provider
public class ExceptionResponseMapper implements ExceptionMapper<Exception> {

	private static final Logger LOGGER = Logger.getLogger(ExceptionResponseMapper.class.getName());

	@Override
	public Response toResponse(Exception exception) {
		if(exception instanceof WebApplicationException webApplicationException)
			return webApplicationException.getResponse();
		LOGGER.log(Level.WARNING, exception.toString(), exception);
		return Response.serverError().type(MediaType.TEXT_PLAIN_TYPE.withCharset("UTF-8")).entity(String.valueOf(exception.getMessage())).build();
	}
}

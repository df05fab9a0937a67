/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: the input checks shared by the business classes. Their messages are gathered, then
 * thrown together as one input error, which reaches the HTTP caller as a 400 with every message.
 */
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.LogMessageFormatter;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.ValidationHelper;

import jakarta.inject.Inject;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {

	@Inject protected LogMessageFormatter logMessageFormatter;
	@Inject protected ValidationHelper validationHelper;

	/**
	 * True, with its message, when there is no request.
	 */
	protected boolean validateRequest(Object request, StringList messages) {
		return messages.addIfNull(request, "La requête est obligatoire");
	}

	protected boolean validateAuditWho(String who, StringList messages) {
		return messages.addIfBlank(who, "L'acteur de l'audit est obligatoire");
	}

	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN_TYPE.withCharset("UTF-8"))
					.entity(messages.stringify()).build());
	}
}

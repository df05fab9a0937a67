/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: answers the database initialisation with what the subclass processed.
 */
package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

import jakarta.ws.rs.core.Response;

public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

	@Override
	public Response initialiseDatabase(InitialiseDatabaseRequestDto request) {
		return new ResponseBuilder().setDto(processDatabaseInitialisation(request)).build();
	}

	protected abstract InitialiseDatabaseResponseDto processDatabaseInitialisation(InitialiseDatabaseRequestDto request);
}

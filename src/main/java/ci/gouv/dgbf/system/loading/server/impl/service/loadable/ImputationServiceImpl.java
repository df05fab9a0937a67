/*
 * Handles creating imputations from a loading by passing the request to the injected business bean
 * and wrapping its result in a response with status 201 Created.
 */
package ci.gouv.dgbf.system.loading.server.impl.service.loadable;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.system.loading.server.api.loadable.ImputationService;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.ImputationBusiness;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

public class ImputationServiceImpl implements ImputationService {

	@Inject
	ImputationBusiness business;

	@Override
	public Response createByLoading(CreateByLoadingRequestDto request) {
		// The business result is handed to the builder as its DTO, and the status is set to 201
		// because this call creates records rather than reading them.
		return new ResponseBuilder().setDto(business.createByLoading(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}

}

/*
 * REST-facing implementation of the validation service. Each method delegates to
 * ValidationBusiness and wraps the returned DTO in a Response: create answers 201 Created, while
 * start, stop and cancel take an identifier request and set no status.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.extension.server.service.api.request.ByIdentifierRequestDto;
import ci.gouv.dgbf.system.loading.server.api.ValidationService;
import ci.gouv.dgbf.system.loading.server.impl.business.ValidationBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

@ApplicationScoped
public class ValidationServiceImpl  implements ValidationService {

	@Inject ValidationBusiness business;
	
    @Override
	public Response create(CreateRequestDto request) {
		// Only creation sets an explicit status, 201 Created.
		return new ResponseBuilder().setDto(business.create(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}

	@Override
	public Response start(ByIdentifierRequestDto request) {
		// start, stop and cancel leave the status to ResponseBuilder's default.
		return new ResponseBuilder().setDto(business.start(request)).build();
	}

	@Override
	public Response stop(ByIdentifierRequestDto request) {
		return new ResponseBuilder().setDto(business.stop(request)).build();
	}

	@Override
	public Response cancel(ByIdentifierRequestDto request) {
		return new ResponseBuilder().setDto(business.cancel(request)).build();
	}
    
}

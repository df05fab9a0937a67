/*
 * REST-facing implementation of the request service. Each method delegates to RequestBusiness and
 * wraps the returned DTO in a Response, with creation-style calls answered as 201 Created.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.extension.server.service.api.request.ByIdentifierRequestDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.loading.server.api.RequestService;
import ci.gouv.dgbf.system.loading.server.impl.business.RequestBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

@ApplicationScoped
public class RequestServiceImpl extends AbstractServiceImpl implements RequestService {

	@Inject RequestBusiness business;
	
    @Override
	public Response create(CreateRequestDto request) {
		// create and addFile both set status 201 Created on the built response.
		return new ResponseBuilder().setDto(business.create(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}

    @Override
	public Response addFile(AddFileRequestDto request) {
		return new ResponseBuilder().setDto(business.addFile(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}
    
    @Override
	public Response process(ByIdentifierRequestDto request) {
		// No status code is set here, so whatever default ResponseBuilder applies is used, unlike
		// the 201 of the two creation calls.
		return new ResponseBuilder().setDto(business.process(request)).build();
	}
    
}

/*
 * REST-facing implementation of the loading service. It wraps the business layer's file-based
 * creation result in an HTTP response.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.system.loading.server.api.LoadingService;
import ci.gouv.dgbf.system.loading.server.impl.business.LoadingBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

@ApplicationScoped
public class LoadingServiceImpl  implements LoadingService {

	@Inject LoadingBusiness business;
	
    @Override
	public Response createByFile(CreateByFileRequestDto request) {
		// The business result becomes the response body with status 201 Created. If
		// business.createByFile throws, no response is built here.
		return new ResponseBuilder().setDto(business.createByFile(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}
    
}

/*
 * Serves arrears requests by passing each one to the injected business bean and wrapping what it
 * returns in a response. Creation from a loading answers with status 201, while the lookup by year
 * and month sets no status on the builder.
 */
package ci.gouv.dgbf.system.loading.server.impl.service.loadable.payslip;

import ci.gouv.dgbf.extension.core.ResponseBuilder;
import ci.gouv.dgbf.system.loading.server.api.loadable.payslip.ArrearageService;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.payslip.ArrearageBusiness;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

public class ArrearageServiceImpl implements ArrearageService {

	@Inject
	ArrearageBusiness business;

	@Override
	public Response createByLoading(CreateByLoadingRequestDto request) {
		return new ResponseBuilder().setDto(business.createByLoading(request)).setStatusCode(Response.Status.CREATED.getStatusCode()).build();
	}

	@Override
	public Response getByYearByMonth(GetByYearByMonthRequestDto request) {
		// No status code is set here, so the builder's own default applies, unlike the 201 set for
		// creation above.
		return new ResponseBuilder().setDto(business.getByYearByMonth(request)).build();
	}

}

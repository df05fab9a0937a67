/*
 * Application-scoped service that hooks database initialisation into the inherited application
 * management service. It hands that step to the injected business bean.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.loading.server.impl.ApplicationManagementBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl {
    
	@Inject ApplicationManagementBusiness business;
	
	/**
	 * Passes the request straight through and returns the business response unchanged. All
	 * initialisation logic therefore lives in ApplicationManagementBusiness.
	 */
	@Override
	protected ApplicationManagementService.InitialiseDatabaseResponseDto processDatabaseInitialisation(ApplicationManagementService.InitialiseDatabaseRequestDto initialiseDatabaseRequestDto) {		
		return business.initialiseDatabase(initialiseDatabaseRequestDto);
	}
	
}

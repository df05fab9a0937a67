/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: checks the request, builds its audit and response, then hands them to the subclass.
 */
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

public abstract class AbstractApplicationManagementBusiness extends AbstractBusiness {

	public ApplicationManagementService.InitialiseDatabaseResponseDto initialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		StringList messages = new StringList();
		if(!validateRequest(request, messages))
			validateAuditWho(request.getAuditWho(), messages);
		throwInputValidationException(messages);
		Audit audit = new Audit().generateIdentifier().setFunctionality("INITIALISATION_BASE_DE_DONNEES").whatIsCreate().whenIsNow()
				.setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
		ApplicationManagementService.InitialiseDatabaseResponseDto response = new ApplicationManagementService.InitialiseDatabaseResponseDto();
		response.setMessage("La base de données a été initialisée");
		initialiseDatabase(audit, response);
		return response;
	}

	protected abstract void initialiseDatabase(Audit audit, ApplicationManagementService.InitialiseDatabaseResponseDto response);
}

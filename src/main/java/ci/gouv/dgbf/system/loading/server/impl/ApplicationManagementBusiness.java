/*
 * Initialises the database for this application's management workflow: when the inherited flow
 * calls initialiseDatabase, it registers the file owner with the file service under the caller's
 * identity and session. It then records a completion message both in the local logger and through
 * the remote log service.
 */
package ci.gouv.dgbf.system.loading.server.impl;

import ci.gouv.dgbf.extension.server.business.AbstractApplicationManagementBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.system.file.server.api.OwnerClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ApplicationManagementBusiness extends AbstractApplicationManagementBusiness {

	private static final Logger LOGGER = Logger.getLogger(ApplicationManagementBusiness.class.getName());

	@Inject
	private OwnerClient fileOwnerClient;
	
	@Inject
	private LogClient logClient;

	@Override
	protected void initialiseDatabase(Audit audit, ApplicationManagementService.InitialiseDatabaseResponseDto response) {
		// The file service must be initialised before the message is logged, so a failure there
		// stops the method before anything is recorded.
		fileOwnerClient.initialise("Chargeur de données",audit.who,audit.session);
		String message = "Base de données initialisée";
		LOGGER.log(Level.INFO, message);
		logClient.create(message, audit.who,audit.session);
	}

}

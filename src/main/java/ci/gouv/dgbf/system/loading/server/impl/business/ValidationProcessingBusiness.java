/*
 * Records the outcome of one processing run of a validation as a ValidationProcessing. With a null
 * throwable the record is a success carrying the configured ok message; otherwise it is a failure
 * carrying the throwable's message. The record is written through its own entity manager and
 * transaction, because the processor calls this from a background task, and is then reported to
 * the logger and the log client.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationProcessing;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManagerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ValidationProcessingBusiness extends AbstractBusiness{

	private static final Logger LOGGER = Logger.getLogger(ValidationProcessingBusiness.class.getName());
	
	@Inject EntityManagerFactory entityManagerFactory;
	@Inject LogClient logClient;
	@Inject Configuration configuration;
	
	ValidationProcessing create(Validation validation,Throwable throwable) {
		var validationProcessing = new ValidationProcessing();
		var audit = new Audit().generateIdentifier().whoIsSystem().whatIsCreate().whenIsNow().setFunctionality(configuration.validationProcessing().create().identifier());
		validationProcessing.generateIdentifier();
		validationProcessing.audit = audit;
		validationProcessing.validation = validation;
		// The processing date is the audit's creation time, so both hold the same instant.
		validationProcessing.date = validationProcessing.audit.getWhen();
		
		if(throwable == null) {
			validationProcessing.message = configuration.validationProcessing().okMessage();
			validationProcessing.succeed = true;
		}else {
			validationProcessing.message = throwable.getMessage();
			validationProcessing.succeed = false;
		}
		
		// If commit is not reached, for example because persist throws, finally rolls back, and
		// the exception still propagates to the caller.
		try(var entityManager = entityManagerFactory.createEntityManager()) {
			entityManager.getTransaction().begin();
			try {
				entityManager.persist(validationProcessing);
				entityManager.getTransaction().commit();
			} finally {
				if(entityManager.getTransaction().isActive())
					entityManager.getTransaction().rollback();
			}
		}
		
		var message = configuration.validationProcessing().create().message();
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
		return validationProcessing;
	}
	
	/**
	 * Success shortcut, used after validation and termination both complete.
	 */
	ValidationProcessing create(Validation validation) {
		return create(validation, null);
	}
}

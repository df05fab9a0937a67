/*
 * Runs the entity-specific validation of a started validation in the background and records how it
 * ended. process chooses the loadable validation business from the entity code of the loading's
 * request. processLoadables then runs validate, terminate and a success record, in that order, on
 * another thread. On any exception it records a failed processing instead.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.AbstractValidationBusiness;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.ImputationValidationBusiness;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.payslip.ArrearageValidationBusiness;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.ArrearagePersistence;

import io.vertx.core.eventbus.EventBus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManagerFactory;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.faulttolerance.Asynchronous;
import org.eclipse.microprofile.faulttolerance.Retry;

@ApplicationScoped
public class ValidationProcessor {

	@Inject Configuration configuration;
	@Inject EventBus eventBus;
	@Inject ArrearagePersistence arrearagePersistence;
	@Inject ArrearageValidationBusiness arrearageValidationBusiness;
	@Inject ImputationValidationBusiness imputationValidationBusiness;
	@Inject EntityManagerFactory entityManagerFactory;
	@Inject ValidationBusiness validationBusiness;
	@Inject ValidationProcessingBusiness validationProcessingBusiness;
	
	/**
	 * A validation is processed by the validation business of its loading's entity, salary
	 * arrearages or imputations.
	 */
	public void process(Validation validation) {
		// When the code matches neither configured entity, nothing runs and the validation stays
		// STARTED.
		if(configuration.entity().code().arrearage().equals(validation.loading.request.entity.code))
			processLoadables(validation, arrearageValidationBusiness);
		else if(configuration.entity().code().imputation().equals(validation.loading.request.entity.code))
			processLoadables(validation, imputationValidationBusiness);
	}
	
	@Asynchronous
	@Retry
	CompletionStage<Void> processLoadables(Validation validation, AbstractValidationBusiness<?,?,?,?> loadableValidationBusiness) {
		// The steps run in sequence: if validate throws, terminate is skipped, so the validation
		// keeps STARTED and only a failure record is written.
		CompletionStage<Void> completionStage = CompletableFuture.runAsync(() -> {
			loadableValidationBusiness.validate(validation);
			validationBusiness.terminate(validation);
			validationProcessingBusiness.create(validation);
		});
		
		// CompletableFuture wraps an exception thrown inside runAsync in a CompletionException, so
		// the recorded message is the wrapper's. A failure in terminate or in the success record
		// also ends up here.
		completionStage.exceptionally(e -> {
			validationProcessingBusiness.create(validation, e);
			return null;
		});
		
		return completionStage;
	}
	
}

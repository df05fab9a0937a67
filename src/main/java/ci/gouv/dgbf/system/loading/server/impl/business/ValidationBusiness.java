/*
 * Manages the lifecycle of validating a loading. create builds a validation with one validation
 * row per row of the loading; start sets it to STARTED and hands it to the processor; stop and
 * cancel set STOPPED and CANCELLED; terminate, called when processing succeeds, sets TERMINATED.
 * Each public operation first runs its validate…Input method, which collects messages and passes
 * them to throwInputValidationException. It then builds a fresh Audit, writes the change, and
 * sends a formatted message to the local logger and to the log client. The allowed moves are
 * CREATED or STOPPED to STARTED, STARTED to STOPPED, and STOPPED to CANCELLED.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.request.ByIdentifierRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.IdentifiableResponseDto;
import ci.gouv.dgbf.system.loading.server.api.ValidationService;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RowPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationRow;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationRowPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationStatus;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManagerFactory;
import jakarta.transaction.Transactional;

import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ValidationBusiness extends AbstractBusiness{

	private static final Logger LOGGER = Logger.getLogger(ValidationBusiness.class.getName());
	
	/**
	 * Resolves validation identifiers for start, stop and cancel; loadingValidator does the same
	 * for loading identifiers in create.
	 */
	@Inject ValidationValidator validator;
	@Inject LoadingValidator loadingValidator;
	@Inject ValidationPersistence persistence;
	@Inject ValidationRowPersistence validationRowPersistence;
	@Inject RowPersistence rowPersistence;
	@Inject LogClient logClient;
	@Inject Configuration configuration;
	@Inject ValidationProcessor processor;
	/**
	 * Used only by terminate, which runs from the processor's background task, to open its own
	 * entity manager.
	 */
	@Inject EntityManagerFactory entityManagerFactory;
	
	/* Create */
	
	Loading validateCreateInput(ValidationService.CreateRequestDto request) {
		// Returns the loading to validate. The loading lookup, the running-validation check and
		// the auditor check run only when validateRequest returns false. Messages accumulate, so a
		// single exception reports every problem found.
		Loading loading = null;
		var messages = new StringList();
		var isRequestNotValid = validateRequest(request, messages);
		if(!isRequestNotValid) {
			loading = loadingValidator.validateInstanceByIdentifier(request.getLoadingIdentifier(),messages);
			if(loading != null) {
				// Any existing validation of this loading in CREATED, STARTED or STOPPED blocks a
				// new one, so a loading has at most one validation in those states through this
				// path.
				var runnings = persistence.getByLoadingByStatuses(loading, List.of(ValidationStatus.CREATED,ValidationStatus.STARTED,ValidationStatus.STOPPED));
				messages.addIfTrue(!runnings.isEmpty(), "Le chargement %s a d\u00e9ja une validation en cours".formatted(loading.identifier));
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER,"Entre\u00e9s valid\u00e9es. {0}",request);
		return loading;
	}
	
	public IdentifiableResponseDto create(ValidationService.CreateRequestDto request) {
		var loading = validateCreateInput(request);
		// This audit is shared by every validation row. The validation gets its own Audit built
		// the same way, and each calls generateIdentifier, so the two Audit objects are separate.
		var audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().create().identifier()).whatIsCreate().whenIsNow().setWho(request.getAuditWho())
				.sessionIsNewIfBlank(request.getAuditSession());
		var validation = new Validation();
		validation.generateIdentifier();
		validation.loading = loading;
		validation.status = ValidationStatus.CREATED;
		validation.audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().create().identifier()).whatIsCreate().whenIsNow().setWho(request.getAuditWho())
				.sessionIsNewIfBlank(request.getAuditSession());
		
		// Yields one validation row per row of the loading; for example, a loading with 3 rows
		// yields 3 validation rows, all pointing to this validation. They are built before any
		// write so that the validation and its rows are persisted together.
		var validationRows = rowPersistence.getByLoading(loading).stream().map(row -> {
			var validationRow = new ValidationRow();
			validationRow.generateIdentifier();
			validationRow.setValidation(validation);
			validationRow.setRow(row);
			validationRow.setAudit(audit);
			return validationRow;
		}).toList();
		
		createInTransaction(validation, validationRows);
		
		var response = new IdentifiableResponseDto();
		response.setIdentifier(validation.getIdentifier());
		response.setMessage(configuration.validation().create().message());
		var message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), new Object[]{"loadingIdentifier",loading.identifier},new Object[]{"identifier",validation.identifier});
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
		return response;
	}
	
	@Transactional
	void createInTransaction(Validation validation,Collection<ValidationRow> validationRows) {
		persistence.create(validation);
		validationRows.forEach(validationRowPersistence::create);
	}
	
	/* Start */
	
	Validation validateStartInput(ByIdentifierRequestDto request) {
		// Start is allowed only from CREATED or STOPPED, so a stopped validation can be restarted,
		// while STARTED, CANCELLED and TERMINATED ones are rejected.
		Validation validation = null;
		var messages = new StringList();
		var isRequestNotValid = validateRequest(request, messages);
		if(!isRequestNotValid) {
			validation = validator.validateInstanceByIdentifier(request.getIdentifier(),messages);
			if(validation != null) {
				messages.addIfTrue(!ValidationStatus.CREATED.equals(validation.status) && !ValidationStatus.STOPPED.equals(validation.status)
						, "La validation %s doit avoir le statut %s avant d\'\u00eatre d\u00e9marr\u00e9e".formatted(validation.identifier,List.of(ValidationStatus.CREATED,ValidationStatus.STOPPED)));
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER,"Entre\u00e9s valid\u00e9es. {0}",request);
		return validation;
	}
	
	public IdentifiableResponseDto start(ByIdentifierRequestDto request) {
		var validation = validateStartInput(request);
		var audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().start().identifier()).whatIsUpdate().whenIsNow().setWho(request.getAuditWho())
				.sessionIsNewIfBlank(request.getAuditSession());
		// The status is saved as STARTED before processing is handed off, so a second start
		// request for this validation fails the status check while the first is running.
		validation.status = ValidationStatus.STARTED;
		validation.setAudit(audit);
		updateInTransaction(validation);
		// process hands the work to an asynchronous method, so the response below is built without
		// waiting for the validation to finish.
		processor.process(validation);
		var response = new IdentifiableResponseDto();
		response.setIdentifier(validation.getIdentifier());
		response.setMessage(configuration.validation().start().message());
		var message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), new Object[]{"identifier",validation.identifier},null);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
		return response;
	}
	@Transactional
	void updateInTransaction(Validation validation) {
		persistence.update(validation);
	}
		
	/* Stop */
	
	Validation validateStopInput(ByIdentifierRequestDto request) {
		// Only a STARTED validation can be stopped.
		Validation validation = null;
		var messages = new StringList();
		var isRequestNotValid = validateRequest(request, messages);
		if(!isRequestNotValid) {
			validation = validator.validateInstanceByIdentifier(request.getIdentifier(),messages);
			if(validation != null) {
				messages.addIfTrue(!ValidationStatus.STARTED.equals(validation.status)
						, "La validation %s doit avoir le statut %s avant d\'\u00eatre arr\u00eat\u00e9e".formatted(validation.identifier,ValidationStatus.STARTED));
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER,"Entre\u00e9s valid\u00e9es. {0}",request);
		return validation;
	}
	
	public IdentifiableResponseDto stop(ByIdentifierRequestDto request) {
		var validation = validateStopInput(request);
		var audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().stop().identifier()).whatIsUpdate().whenIsNow().setWho(request.getAuditWho())
				.sessionIsNewIfBlank(request.getAuditSession());
		// From STOPPED the validation can be started again or cancelled.
		validation.status = ValidationStatus.STOPPED;
		validation.setAudit(audit);
		updateInTransaction(validation);
		var response = new IdentifiableResponseDto();
		response.setIdentifier(validation.getIdentifier());
		response.setMessage(configuration.validation().stop().message());
		var message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), new Object[]{"identifier",validation.identifier},null);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
		return response;
	}
		
	/* Cancel */
	
	Validation validateCancelInput(ByIdentifierRequestDto request) {
		// Cancel requires STOPPED, so a running validation must be stopped first.
		Validation validation = null;
		var messages = new StringList();
		var isRequestNotValid = validateRequest(request, messages);
		if(!isRequestNotValid) {
			validation = validator.validateInstanceByIdentifier(request.getIdentifier(),messages);
			if(validation != null) {
				messages.addIfTrue(!ValidationStatus.STOPPED.equals(validation.status)
						, "La validation %s doit avoir le statut %s avant d\'\u00eatre annul\u00e9e".formatted(validation.identifier,ValidationStatus.STOPPED));
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER,"Entre\u00e9s valid\u00e9es. {0}",request);
		return validation;
	}
	
	public IdentifiableResponseDto cancel(ByIdentifierRequestDto request) {
		var validation = validateCancelInput(request);
		var audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().cancel().identifier()).whatIsUpdate().whenIsNow().setWho(request.getAuditWho())
				.sessionIsNewIfBlank(request.getAuditSession());
		// None of the start, stop or cancel checks accepts CANCELLED, so this state is final here.
		// It also frees the loading for a new validation, because create counts only CREATED,
		// STARTED and STOPPED.
		validation.status = ValidationStatus.CANCELLED;
		validation.setAudit(audit);
		updateInTransaction(validation);
		var response = new IdentifiableResponseDto();
		response.setIdentifier(validation.getIdentifier());
		response.setMessage(configuration.validation().cancel().message());
		var message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), new Object[]{"identifier",validation.identifier},null);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
		return response;
	}
		
	/* Terminate */
	
	void terminate(Validation validation) {
		// Called by the processor after the loadable validation succeeds, with no user request, so
		// the system is recorded as who. The audit is built before validation.audit is replaced.
		// The new audit therefore reuses the session of the previous one, usually the one set by
		// start.
		var audit = new Audit().generateIdentifier().setFunctionality(configuration.validation().terminate().identifier()).whatIsUpdate().whenIsNow().whoIsSystem()
				.sessionIsNewIfBlank(validation.audit.session);
		validation.status = ValidationStatus.TERMINATED;
		validation.setAudit(audit);
		// Writes through its own entity manager and explicit transaction instead of
		// updateInTransaction, rolled back on error. merge handles a validation that is no longer
		// attached.
		try(var entityManager = entityManagerFactory.createEntityManager()) {
			entityManager.getTransaction().begin();
			try {
				entityManager.merge(validation);
				entityManager.getTransaction().commit();
			} finally {
				if(entityManager.getTransaction().isActive())
					entityManager.getTransaction().rollback();
			}
		}
		var response = new IdentifiableResponseDto();
		response.setIdentifier(validation.getIdentifier());
		response.setMessage(configuration.validation().terminate().message());
		var message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), new Object[]{"identifier",validation.identifier},null);
		LOGGER.log(Level.FINE, message);
		logClient.create(message,audit.who,audit.session);
	}
	
}

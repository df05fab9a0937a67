/*
 * Validates the loaded entities not yet checked under a given Validation and stores one result
 * record per entity. validate reads the pending entities once, splits them into batches of the
 * configured size and passes each batch, in parallel, to the per-batch method. That method runs
 * the subclass's validator and persists the results through createInTransaction. Subclasses supply
 * the validator, the persistence and validationClass, the record type that createInTransaction
 * instantiates.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable;

import ci.gouv.dgbf.extension.core.ClassHelper;
import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractLoadableEntity;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractLoadableEntityPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractValidation;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

abstract public class AbstractValidationBusiness<T extends AbstractLoadableEntity,V extends AbstractLoadableEntityValidator<T>,R extends AbstractValidation<T>,P extends AbstractLoadableEntityPersistence<T>> extends AbstractBusiness {

    protected static final Logger LOGGER = Logger.getLogger(AbstractValidationBusiness.class.getName());
    
	/**
	 * Assigned by the subclass constructor; createInTransaction instantiates it for each record.
	 */
	protected Class<R> validationClass;
	
	@Inject ClassHelper classHelper;
	@Inject Configuration configuration;
	@Inject StringHelper stringHelper;
	@Inject CollectionHelper collectionHelper;
	@Inject EntityManagerFactory entityManagerFactory;
    
    abstract protected V getValidator();
    abstract protected P getPersistence();
    
    public Collection<R> validate(Validation validation) {
    	List<T> loadables;
    	// This manager only reads and is closed before batching; each batch later opens its own
    	// manager and transaction.
    	try(var entityManager = entityManagerFactory.createEntityManager()) {
    		loadables = getPersistence().getNotYetValidatedByValidation(validation,entityManager);
    	}
    	// Map keys are batch indexes, used only in the per-batch log lines.
    	Map<Integer,List<T>> batches = collectionHelper.batch(loadables, configuration.validation().batchSize());
    	// batches are processed in parallel, so the shared result list must be thread safe
    	Collection<R> validations = Collections.synchronizedList(new ArrayList<>());
    	batches.entrySet().parallelStream().forEach(entry -> validate(validation, entry.getKey(), entry.getValue(), validations));
    	return validations;
    }
    
    /**
     * One transaction per batch: all entities are checked first, then one validation record per
     * entity is persisted. An exception from either step rolls the batch back, so that the
     * thread is left with no transaction.
     */
    void validate(Validation validation,int batchIndex,Collection<T> loadables,Collection<R> validations) {
    	LOGGER.log(Level.FINE, "Validation démarrée. #lot={0}, #compte={1}", new Object[] {batchIndex,loadables.size()});
    	try(var entityManager = entityManagerFactory.createEntityManager()) {
    		entityManager.getTransaction().begin();
    		try {
    			// Each entity starts with an empty message list for the validator to fill;
    			// Collectors.toMap throws IllegalStateException if one entity appears twice, which
    			// rolls this batch back.
    			var loadableToMessages = loadables.stream().collect(Collectors.toMap(loadable -> loadable, loadable -> new StringList()));
    			getValidator().validate(loadableToMessages,validation.audit);
    			
    			LOGGER.log(Level.FINE, "Validation terminée. Création démarrée. #lot={0}, #compte={1}", new Object[] {batchIndex,loadables.size()});
    			validations.addAll(loadableToMessages.entrySet().stream().map(entry -> createInTransaction(validation,entry.getKey(), entry.getValue().stringify(),entityManager)).toList());
    			
    			entityManager.getTransaction().commit();
    		} finally {
    			// An active transaction here means something threw before commit; this batch's
    			// records are discarded, while batches that already committed keep theirs.
    			if(entityManager.getTransaction().isActive())
    				entityManager.getTransaction().rollback();
    		}
    	}
    	// The total is the shared list's current size, so with parallel batches it includes
    	// whatever the other batches have added by now.
    	LOGGER.log(Level.FINE, "Création terminée. #lot={0}, #compte={1}, #total={2}", new Object[] {batchIndex,loadables.size(),validations.size()});
    }
    
    R createInTransaction(Validation validation,T loadable,String message,EntityManager entityManager) {
    	R validationNew = classHelper.instantiate(validationClass, null, null);
    	validationNew.generateIdentifier();
    	validationNew.validation = validation;
    	validationNew.setEntity(loadable);
    	// An entity is valid exactly when its stringified messages are blank; a valid record
    	// stores the configured valid message, and an invalid one stores the collected text.
    	validationNew.valid = stringHelper.isBlank(message);
    	validationNew.message = computeMessage(validationNew.valid, message);
    	validationNew.succeed = Boolean.TRUE;
    	// Every record of one run takes its date and audit from the Validation's audit.
    	validationNew.date = validation.audit.when;
    	validationNew.audit = validation.audit;
    	entityManager.persist(validationNew);
    	return validationNew;
    }
    
    String computeMessage(boolean isValid,String message) {
    	if(isValid)
    		return configuration.validation().validMessage();
    	return message;
    }
}

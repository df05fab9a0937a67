/*
 * Persistence bean for expenditure activities. It supplies the entity class and a display name to
 * the inherited code-and-name persistence logic and holds its own injected EntityManager.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.referential;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodableNamablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ExpenditureActivityRepositoryPersistence extends AbstractIdentifiableCodableNamablePersistence<ExpenditureActivityRepository> { 
	
	@Inject EntityManager entityManager;
	
    @Override
    protected Class<ExpenditureActivityRepository> getIdentifiableClass() {
        return ExpenditureActivityRepository.class;
    }
    
    @Override
    protected void initialize() {
    	super.initialize();
    	name = "activité de dépense";
    }
    
}

/*
 * Persistence bean for economic natures. It supplies the entity class and a display name to the
 * inherited code-and-name persistence logic and holds its own injected EntityManager.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.referential;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodableNamablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class EconomicNatureRepositoryPersistence extends AbstractIdentifiableCodableNamablePersistence<EconomicNatureRepository> { 
	
	@Inject EntityManager entityManager;
	
    @Override
    protected Class<EconomicNatureRepository> getIdentifiableClass() {
        return EconomicNatureRepository.class;
    }
    
    @Override
    protected void initialize() {
    	super.initialize();
    	name = "nature économique";
    }
    
}

/*
 * Shared reads for loadable entities. A subclass names its entity class, and each lookup runs a
 * named query whose name is that class's simple name plus a fixed suffix, so every entity must
 * declare queries under those names.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;

import lombok.Getter;

@Getter
public abstract class AbstractLoadableEntityPersistence<T extends AbstractLoadableEntity> extends AbstractIdentifiablePersistence<T> {

	@Inject EntityManager entityManager;
	
	/**
	 * Accepts an explicit entity manager so callers can read inside their own persistence context;
	 * the overload below passes the injected one.
	 */
	public List<T> getByLoading(Loading loading,EntityManager entityManager) {
		return entityManager.createNamedQuery(getByLoadingQueryIdentifier(), getIdentifiableClass())
				.setParameter("loading", loading).getResultList();
	}
	
	public List<T> getByLoading(Loading loading) {
		return getByLoading(loading, entityManager);
	}
	
	protected String getByLoadingQueryIdentifier() {
		return getIdentifiableClass().getSimpleName()+".readByLoading";
	}
	
	/**
	 * Binds :loading from validation.loading as well as :validation, so a null validation fails
	 * here.
	 */
	public List<T> getNotYetValidatedByValidation(Validation validation,EntityManager entityManager) {
		return entityManager.createNamedQuery(getNotYetValidatedByValidationQueryIdentifier(), getIdentifiableClass())
				.setParameter("validation", validation)
				.setParameter("loading", validation.loading)
				.getResultList();
	}
		
	protected String getNotYetValidatedByValidationQueryIdentifier() {
		return getIdentifiableClass().getSimpleName()+".readNotYetValidatedByValidation";
	}
}

/*
 * Gives database access to validations, labelled "validation", and finds those of a loading that
 * are in given statuses.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Collection;
import java.util.List;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ValidationPersistence extends AbstractIdentifiablePersistence<Validation> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Validation> getIdentifiableClass() {
		return Validation.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "validation";
	}

	/**
	 * The validations of the loading that have one of the statuses.
	 */
	public List<Validation> getByLoadingByStatuses(Loading loading,Collection<ValidationStatus> statuses) {
		// Binds the loading under FIELD_LOADING and the collection under PARAMETER_STATUSES, the
		// two names the query uses. The result has no set order, and it is empty when no
		// validation of the loading has any of the statuses.
		return entityManager.createNamedQuery(Validation.QUERY_READ_BY_LOADING_BY_STATUSES_IDENTIFIER, Validation.class)
				.setParameter(Validation.FIELD_LOADING, loading).setParameter(Validation.PARAMETER_STATUSES, statuses).getResultList();
	}
}

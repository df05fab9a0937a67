/*
 * Gives database access to request processings through the base identifiable persistence, labelled
 * "traitement de requête". It adds no query, so the tests find a request's processings with JPQL
 * on the request field.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class RequestProcessingPersistence extends AbstractIdentifiablePersistence<RequestProcessing> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<RequestProcessing> getIdentifiableClass() {
		return RequestProcessing.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "traitement de requête";
	}
}

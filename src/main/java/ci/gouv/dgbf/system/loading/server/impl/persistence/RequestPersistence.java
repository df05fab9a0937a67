/*
 * Gives database access to requests by identifier, code and name through the base class, labelled
 * "requête"; the tests show this label in the error for an unknown request identifier.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodableNamablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class RequestPersistence extends AbstractIdentifiableCodableNamablePersistence<Request> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Request> getIdentifiableClass() {
		return Request.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "requête";
	}
}

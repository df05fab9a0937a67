/*
 * Application-scoped data access for ValidationRow. It is built on the shared identifiable
 * persistence base and exposes its injected entity manager through a generated getter.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ValidationRowPersistence extends AbstractIdentifiablePersistence<ValidationRow> {
	
	@Inject EntityManager entityManager;
	
	@Override
	protected Class<ValidationRow> getIdentifiableClass() {
		return ValidationRow.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// This runs after super.initialize(), so this label replaces any label the base step
		// assigns.
		this.name = "ligne validation";
	}
	
}

/*
 * Gives database access to entities by identifier, code and name through the base class, labelled
 * "entité"; the tests show this label in the error for an unknown entity identifier.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodableNamablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class EntityPersistence extends AbstractIdentifiableCodableNamablePersistence<Entity> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Entity> getIdentifiableClass() {
		return Entity.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "entité";
	}
}

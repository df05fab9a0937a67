/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: writes and reads one entity class through the subclass's entity manager.
 */
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

import lombok.Getter;

public abstract class AbstractIdentifiablePersistence<T extends AbstractIdentifiableAuditable> {

	/**
	 * The display name used in messages; subclasses set it in initialize.
	 */
	@Getter protected String name;

	protected abstract Class<T> getIdentifiableClass();

	public abstract EntityManager getEntityManager();

	@PostConstruct
	void listenPostConstruct() {
		initialize();
	}

	protected void initialize() {
		name = getIdentifiableClass().getSimpleName();
	}

	public void create(T instance) {
		getEntityManager().persist(instance);
	}

	public void update(T instance) {
		getEntityManager().merge(instance);
	}

	public T getByIdentifier(String identifier) {
		return getEntityManager().find(getIdentifiableClass(), identifier);
	}
}

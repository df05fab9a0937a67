/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: adds the lookup by code.
 */
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

public abstract class AbstractIdentifiableCodableNamablePersistence<T extends AbstractIdentifiableCodableNamable> extends AbstractIdentifiablePersistence<T> {

	/**
	 * The first instance with that code, or null when there is none.
	 */
	public T getByCode(String code) {
		var builder = getEntityManager().getCriteriaBuilder();
		var query = builder.createQuery(getIdentifiableClass());
		var root = query.from(getIdentifiableClass());
		query.where(builder.equal(root.get(AbstractIdentifiableCodableNamable.FIELD_CODE), code));
		return getEntityManager().createQuery(query).setMaxResults(1).getResultStream().findFirst().orElse(null);
	}
}

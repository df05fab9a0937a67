/*
 * Gives database access to columns through the base identifiable persistence and adds a lookup of
 * one loading's columns. initialize runs the base set-up first, then sets the French label
 * "colonne".
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ColumnPersistence extends AbstractIdentifiablePersistence<Column> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Column> getIdentifiableClass() {
		return Column.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "colonne";
	}

	/**
	 * Returns the loading's columns in ascending order number, as the named query sorts them, or
	 * an empty list when it has none.
	 */
	public List<Column> getByLoading(Loading loading) {
		return entityManager.createNamedQuery(Column.QUERY_READ_BY_LOADING_IDENTIFIER, Column.class)
				.setParameter(Column.FIELD_LOADING, loading).getResultList();
	}
}

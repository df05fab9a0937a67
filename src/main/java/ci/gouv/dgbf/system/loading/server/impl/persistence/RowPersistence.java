/*
 * Gives database access to rows, labelled "ligne", and reads one loading's rows.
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
public class RowPersistence extends AbstractIdentifiablePersistence<Row> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Row> getIdentifiableClass() {
		return Row.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "ligne";
	}

	/**
	 * Returns every row of the loading in one list, in ascending order number (that is, sheet
	 * order from 1 up), or an empty list when the loading has none.
	 */
	public List<Row> getByLoading(Loading loading) {
		return entityManager.createNamedQuery(Row.QUERY_READ_BY_LOADING_IDENTIFIER, Row.class)
				.setParameter(Row.FIELD_LOADING, loading).getResultList();
	}
}

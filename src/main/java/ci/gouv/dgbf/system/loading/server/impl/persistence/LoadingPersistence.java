/*
 * Gives database access to loadings through the base identifiable persistence, labelled
 * "chargement"; it adds no query, so a loading's columns and rows are read through
 * ColumnPersistence and RowPersistence.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
@ApplicationScoped
public class LoadingPersistence extends AbstractIdentifiablePersistence<Loading> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<Loading> getIdentifiableClass() {
		return Loading.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "chargement";
	}
}

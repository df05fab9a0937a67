/*
 * Gives database access to request files, labelled "fichier de requête", and lists one request's
 * file identifiers through the named query on RequestFile.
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
public class RequestFilePersistence extends AbstractIdentifiablePersistence<RequestFile> {

	@Inject EntityManager entityManager;

	@Override
	protected Class<RequestFile> getIdentifiableClass() {
		return RequestFile.class;
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.name = "fichier de requête";
	}

	/**
	 * The file service identifiers of the request's files; empty when it has none.
	 */
	public List<String> getFileIdentifiersByRequest(Request request) {
		// FIELD_REQUEST is "request", which matches :request in the query. The request entity
		// itself is bound, and the result lists its file identifiers in no set order.
		return entityManager.createNamedQuery(RequestFile.QUERY_READ_FILE_IDENTIFIERS_BY_REQUEST_IDENTIFIER, String.class)
				.setParameter(RequestFile.FIELD_REQUEST, request).getResultList();
	}
}

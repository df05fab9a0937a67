/*
 * Generic base for persisting validation results, typed by the result V and the checked entity T.
 * It adds only an injected entity manager with a generated getter.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import lombok.Getter;

@Getter
public abstract class AbstractValidationPersistence<V extends AbstractValidation<T>, T extends AbstractLoadableEntity> 
	extends AbstractIdentifiablePersistence<V> {
	
	@Inject EntityManager entityManager;
}

/*
 * Validates loading entities and adds nothing to its parent class except the injected entity
 * persistence. Lombok's @Getter generates a getPersistence accessor that exposes that persistence.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableCodableNamableValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Entity;
import ci.gouv.dgbf.system.loading.server.impl.persistence.EntityPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped
@Getter
public class EntityValidator extends AbstractIdentifiableCodableNamableValidator<Entity>{

	@Inject private EntityPersistence persistence;
}

/*
 * Validates economic nature repository entries with the shared rules for identifiable, codable and
 * namable entities. Its only addition is the injected persistence, which the class-level Lombok
 * getter publishes as getPersistence().
 */
package ci.gouv.dgbf.system.loading.server.impl.business.referenital;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableCodableNamableValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.referential.EconomicNatureRepository;
import ci.gouv.dgbf.system.loading.server.impl.persistence.referential.EconomicNatureRepositoryPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped
@Getter
public class EconomicNatureRepositoryValidator extends AbstractIdentifiableCodableNamableValidator<EconomicNatureRepository> {

    @Inject private EconomicNatureRepositoryPersistence persistence;

}

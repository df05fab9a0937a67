/*
 * Supplies the validation persistence to the generic identifiable validator through a
 * Lombok-generated getter; ValidationBusiness uses it to resolve identifiers in start, stop and
 * cancel.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ValidationValidator extends AbstractIdentifiableValidator<Validation>{

	@Inject private ValidationPersistence persistence;
	
}

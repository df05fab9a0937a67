/*
 * Validates loadings and adds nothing to its parent validator except the injected loading
 * persistence. Lombok's @Getter generates a getPersistence accessor that exposes that persistence.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.LoadingPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped
@Getter
public class LoadingValidator extends AbstractIdentifiableValidator<Loading>{

	@Inject private LoadingPersistence persistence;
	
}

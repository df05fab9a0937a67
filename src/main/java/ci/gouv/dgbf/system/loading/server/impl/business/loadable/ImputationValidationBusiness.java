/*
 * Binds the generic validation flow to imputations. Lombok's @Getter generates getValidator and
 * getPersistence from the injected fields, which satisfies the abstract methods, and the
 * constructor sets the record type to ImputationValidation.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.Imputation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.ImputationPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.ImputationValidation;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped @Getter
public class ImputationValidationBusiness extends AbstractValidationBusiness<Imputation,ImputationValidator,ImputationValidation,ImputationPersistence> {

	@Inject ImputationValidator validator;
	@Inject ImputationPersistence persistence;
	
	public ImputationValidationBusiness() {
		super.validationClass = ImputationValidation.class;
	}
}

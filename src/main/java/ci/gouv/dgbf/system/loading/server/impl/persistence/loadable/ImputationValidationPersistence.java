/*
 * Application-scoped persistence for ImputationValidation, with no query helpers of its own: only
 * the inherited base operations bound to this class and a readable label.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ImputationValidationPersistence extends AbstractValidationPersistence<ImputationValidation, Imputation> {

	@Override
	protected Class<ImputationValidation> getIdentifiableClass() {
		return ImputationValidation.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.name = "validation imputation chargeable";
	}
}

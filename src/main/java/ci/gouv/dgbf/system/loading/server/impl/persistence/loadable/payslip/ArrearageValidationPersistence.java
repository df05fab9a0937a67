/*
 * Persistence bean for ArrearageValidation. It supplies the entity class and a display name to the
 * inherited validation persistence logic and adds no queries of its own.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractValidationPersistence;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ArrearageValidationPersistence extends AbstractValidationPersistence<ArrearageValidation,Arrearage> {

	@Override
	protected Class<ArrearageValidation> getIdentifiableClass() {
		return ArrearageValidation.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		name = "validation arriérés de salaire chargeable";
	}

}

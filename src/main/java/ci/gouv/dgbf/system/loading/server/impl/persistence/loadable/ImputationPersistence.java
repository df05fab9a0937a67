/*
 * Application-scoped persistence for Imputation; binding the class makes the inherited lookups run
 * the Imputation named queries.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ImputationPersistence extends AbstractLoadableEntityPersistence<Imputation> {

	@Override
	protected Class<Imputation> getIdentifiableClass() {
		return Imputation.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.name = "imputation chargeable";
	}
}

/*
 * Runs a concrete validator's per-entity check over a whole batch, collecting each entity's
 * messages in the StringList it is mapped to. Callers judge validity from those lists, not from
 * the boolean result.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractLoadableEntity;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Map;

@ApplicationScoped
abstract public class AbstractLoadableEntityValidator<T extends AbstractLoadableEntity> extends AbstractIdentifiableValidator<T> {
	
	public void validate(Map<T,StringList> map,Audit audit) {
        map.forEach((instance,messages) -> {
        	validate(instance, audit, messages);
        });
	}
	
	abstract protected boolean validate(T instance,Audit audit,StringList messages);
}

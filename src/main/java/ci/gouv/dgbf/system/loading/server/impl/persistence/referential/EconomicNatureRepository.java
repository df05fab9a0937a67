/*
 * Maps the economic nature reference data to its table. It inherits its identifier, code and name
 * from the parent class and adds no fields of its own.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.referential;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity(name = EconomicNatureRepository.ENTITY_NAME) @Table(name = EconomicNatureRepository.TABLE_NAME)
public class EconomicNatureRepository extends AbstractIdentifiableCodableNamable {
	
	public static final String ENTITY_NAME = "EconomicNatureRepository";
	public static final String TABLE_NAME = "VMA_NATURE_ECONOMIQUE";
	
}

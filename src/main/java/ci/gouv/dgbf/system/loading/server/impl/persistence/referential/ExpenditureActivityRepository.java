/*
 * Maps expenditure activity reference data to its table. It inherits its identifier, code and name
 * from the parent class and adds no fields of its own.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.referential;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity(name = ExpenditureActivityRepository.ENTITY_NAME) @Table(name = ExpenditureActivityRepository.TABLE_NAME)
public class ExpenditureActivityRepository extends AbstractIdentifiableCodableNamable {
	
	public static final String ENTITY_NAME = "ExpenditureActivityRepository";
	public static final String TABLE_NAME = "VMA_ACTIVITE_DEPENSE";

}

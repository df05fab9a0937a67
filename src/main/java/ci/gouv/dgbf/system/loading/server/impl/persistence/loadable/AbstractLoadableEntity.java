/*
 * Mapped superclass for entities built from one loaded Row. Each subclass table gets a required,
 * unique, insert-only row column, so a row yields at most one entity of a given type.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;

import jakarta.persistence.JoinColumn;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.OneToOne;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class AbstractLoadableEntity extends AbstractIdentifiableAuditable {
	
	@OneToOne
	@JoinColumn(name = AbstractLoadableEntity.COLUMN_ROW,nullable = false,updatable = false,unique = true)
	public Row row;
	
	public static final String FIELD_ROW = "row";
	public static final String FIELD_VALID = "valid";
	
	public static final String COLUMN_ROW = "LIGNE";
	public static final String COLUMN_VALID = "VALIDE";
}

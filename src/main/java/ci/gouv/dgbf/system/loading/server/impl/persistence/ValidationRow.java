/*
 * Persists a link between one Validation and one Row in its own table, so that a validation can be
 * tied to the set of rows it covers.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
@Entity(name = ValidationRow.ENTITY_NAME)
@Table(name = ValidationRow.TABLE_NAME)
public class ValidationRow extends AbstractIdentifiableAuditable {
  
	/**
	 * Both references are required and are written only on insert, so pointing a link at another
	 * validation or row means deleting it and creating a new one.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_VALIDATION,nullable = false,updatable = false)
	public Validation validation;
	
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_ROW,nullable = false,updatable = false)
	public Row row;
	
	public static final String FIELD_VALIDATION = "validation";
	public static final String FIELD_ROW = "row";
	
	public static final String ENTITY_NAME = "ValidationRow";
	public static final String TABLE_NAME = "TA_VALIDATION_LIGNE";
	
	public static final String COLUMN_VALIDATION = "VALIDATION";
	public static final String COLUMN_ROW = "LIGNE";
}

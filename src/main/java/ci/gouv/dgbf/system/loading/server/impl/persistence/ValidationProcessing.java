/*
 * Maps the table that records each background processing of a validation; the outcome fields come
 * from the same base class as request processings.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractProcessingAuditable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

/**
 * The outcome of one background processing of a validation.
 */
@Entity(name = ValidationProcessing.ENTITY_NAME)
@Table(name = ValidationProcessing.TABLE_NAME)
public class ValidationProcessing extends AbstractProcessingAuditable {

	/**
	 * Many processings may refer to one validation, so one validation can be processed more than
	 * once, each time with its own record. The link never changes once stored.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_VALIDATION,nullable = false,updatable = false)
	public Validation validation;

	public static final String FIELD_VALIDATION = "validation";

	public static final String ENTITY_NAME = "ValidationProcessing";
	public static final String TABLE_NAME = "TA_TRAITEMENT_VALIDATION";

	public static final String COLUMN_VALIDATION = "VALIDATION";
}

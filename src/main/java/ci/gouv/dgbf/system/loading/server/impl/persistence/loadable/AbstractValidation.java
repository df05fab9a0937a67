/*
 * Mapped superclass for the outcome of checking one loadable entity within a Validation. It holds
 * a required validation reference and an insert-only valid flag, and each subclass maps its own
 * entity column and type.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractProcessingAuditable;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Validation;

import jakarta.persistence.Column;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MappedSuperclass;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@MappedSuperclass
public abstract class AbstractValidation<T extends AbstractLoadableEntity> extends AbstractProcessingAuditable {
	
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_VALIDATION,nullable = false,updatable = false)
	public Validation validation;
	
	@Column(name = COLUMN_VALID,nullable = false,updatable = false)
	public boolean valid;
	
	/**
	 * These are abstract so the association sits in the subclass with a concrete type; a Lombok
	 * getter and chained setter on a field named entity satisfy both through a covariant return.
	 */
	public abstract T getEntity();
	public abstract AbstractValidation<T> setEntity(T entity);
	
	public static final String FIELD_VALIDATION = "validation";
	public static final String FIELD_ENTITY = "entity";
	public static final String FIELD_VALID = "valid";
	
	public static final String COLUMN_VALIDATION = "VALIDATION";
	public static final String COLUMN_ENTITY = "ENTITE";
	public static final String COLUMN_VALID = "VALIDE";
}

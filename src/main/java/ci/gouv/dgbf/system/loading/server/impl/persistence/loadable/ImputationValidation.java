/*
 * Records whether one Imputation passed in one Validation. The entity field is the concrete
 * association behind the abstract accessors, and the Imputation not-yet-validated query looks for
 * records of this entity name.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@Entity(name = ImputationValidation.ENTITY_NAME)
@Table(name = ImputationValidation.TABLE_NAME)
public class ImputationValidation extends AbstractValidation<Imputation> {
  
	@NotNull
	@ManyToOne
	@JoinColumn(name = AbstractValidation.COLUMN_ENTITY,nullable = false,updatable = false)
	public Imputation entity;
	
	public static final String ENTITY_NAME = "ImputationValidation";
	public static final String TABLE_NAME = "TA_VALIDATION_IMPUTATION";
}

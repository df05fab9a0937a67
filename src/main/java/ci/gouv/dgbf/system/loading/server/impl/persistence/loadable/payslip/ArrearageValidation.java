/*
 * Records that one Arrearage has gone through a validation. The Arrearage query for
 * not-yet-validated rows looks up these records, so an arrearage that has one for a validation is
 * no longer returned for it.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractValidation;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@Entity(name = ArrearageValidation.ENTITY_NAME) @Table(name = ArrearageValidation.TABLE_NAME)
public class ArrearageValidation extends AbstractValidation<Arrearage> {

	@NotNull
	@ManyToOne @JoinColumn(name = AbstractValidation.COLUMN_ENTITY,nullable = false,updatable = false)
	public Arrearage entity;
	
	public static final String ENTITY_NAME = "ArrearageValidation";
	public static final String TABLE_NAME = "TA_VALIDATION_ARRIERE_SALAIRE";

}

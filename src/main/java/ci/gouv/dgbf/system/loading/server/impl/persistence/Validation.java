/*
 * Maps the validation table and the query that finds a loading's validations whose status is among
 * a given set.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

/**
 * A validation of the rows of a loading. Its status is stored by its French label.
 */
@Entity(name = Validation.ENTITY_NAME)
@Table(name = Validation.TABLE_NAME)
@NamedQueries(value = {
	@NamedQuery(name = Validation.QUERY_READ_BY_LOADING_BY_STATUSES_IDENTIFIER,query = Validation.QUERY_READ_BY_LOADING_BY_STATUSES_VALUE)
})
public class Validation extends AbstractIdentifiableAuditable {

	// Many validations may refer to one loading; the link is neither nullable nor updatable.
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_LOADING,nullable = false,updatable = false)
	public Loading loading;

	// Of the two fields mapped here, only the status is updatable, so a validation changes status
	// in place while its loading stays fixed.
	@NotNull
	@Column(name = COLUMN_STATUS,nullable = false)
	public ValidationStatus status;

	public static final String FIELD_LOADING = "loading";
	public static final String FIELD_STATUS = "status";
	// A parameter name separate from FIELD_STATUS, because it binds a whole collection rather than
	// one value.
	public static final String PARAMETER_STATUSES = "statuses";

	public static final String ENTITY_NAME = "Validation";
	public static final String TABLE_NAME = "TA_VALIDATION";

	public static final String COLUMN_LOADING = "CHARGEMENT";
	public static final String COLUMN_STATUS = "STATUT";

	public static final String QUERY_READ_BY_LOADING_BY_STATUSES_IDENTIFIER = "Validation.readByLoadingByStatuses";
	// IN over the statuses list returns a loading's validations in any of several statuses in one
	// query, in no set order.
	public static final String QUERY_READ_BY_LOADING_BY_STATUSES_VALUE = "SELECT t FROM Validation t WHERE t.loading = :loading AND t.status IN :statuses";
}

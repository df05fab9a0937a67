/*
 * Holds the activity code, economic nature code and resource flag read from one loaded row,
 * together with its loading. The table rejects a second record with the same loading and the same
 * pair of codes. The two named queries carry exactly the names the base persistence class derives
 * from the simple name, so renaming the class or ENTITY_NAME breaks those lookups.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable;

import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@Entity(name = Imputation.ENTITY_NAME)
@Table(name = Imputation.TABLE_NAME,uniqueConstraints = @UniqueConstraint(columnNames = {Imputation.COLUMN_LOADING,Imputation.COLUMN_ACTIVITY_CODE,Imputation.COLUMN_ECONOMIC_NATURE_CODE}))
@NamedQueries(value = {
	@NamedQuery(name = Imputation.QUERY_READ_BY_LOADING_IDENTIFIER,query = Imputation.QUERY_READ_BY_LOADING_VALUE)
	,@NamedQuery(name = Imputation.QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_IDENTIFIER,query = Imputation.QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_VALUE)
})
public class Imputation extends AbstractLoadableEntity {

	// The loading of the row, so that the codes are unique within one loading.
	@ManyToOne
	@JoinColumn(name = COLUMN_LOADING,nullable = false,updatable = false)
	public Loading loading;

	// Both codes are optional and insert-only, yet together with the loading they form the unique
	// key.
	@Column(name = COLUMN_ACTIVITY_CODE,updatable = false)
	public String activityCode;
	
	@Column(name = COLUMN_ECONOMIC_NATURE_CODE,updatable = false)
	public String economicNatureCode;
	
	// This is a boxed Boolean on a not-null column with no @NotNull check, so leaving it null
	// fails only when the insert reaches the database.
	@Column(name = COLUMN_IS_RESOURCE,updatable = false,nullable = false)
	public Boolean isResource;
	
	public static final String FIELD_LOADING = "loading";
	public static final String FIELD_ACTIVITY_CODE = "activityCode";
	public static final String FIELD_ECONOMIC_NATURE_CODE = "economicNatureCode";
	public static final String FIELD_IS_RESOURCE = "isResource";
	
	public static final String ENTITY_NAME = "Imputation";
	public static final String TABLE_NAME = "TA_IMPUTATION";
	
	public static final String COLUMN_LOADING = "CHARGEMENT";
	public static final String COLUMN_ACTIVITY_CODE = "ACTIVITE";
	public static final String COLUMN_ECONOMIC_NATURE_CODE = "NATURE_ECONOMIQUE";
	public static final String COLUMN_IS_RESOURCE = "EST_RECETTE";
	
	// The name ends in ".readByLoading", which matches what AbstractLoadableEntityPersistence
	// builds from the simple name Imputation.
	public static final String QUERY_READ_BY_LOADING_IDENTIFIER = Imputation.ENTITY_NAME+".readByLoading";
	// Filters through the row's loading rather than the loading field, and orders by identifier so
	// results come back in a stable order.
	public static final String QUERY_READ_BY_LOADING_VALUE = "SELECT t FROM Imputation t WHERE t.row.loading = :loading ORDER BY t.identifier ASC";
	
	// The JOIN ... ON keeps only rows linked to the validation through ValidationRow, and NOT
	// EXISTS drops any row that already has a result, so a second call after results are saved
	// returns only the remaining rows.
	public static final String QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_IDENTIFIER = Imputation.ENTITY_NAME+".readNotYetValidatedByValidation";
	// The rows of the given loading that belong to the given validation and have no
	// ImputationValidation for it yet. Both :loading and :validation must be bound.
	public static final String QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_VALUE = "SELECT t FROM Imputation t JOIN ValidationRow vr ON vr.validation = :validation AND vr.row = t.row WHERE t.row.loading = :loading AND NOT EXISTS(SELECT p FROM ImputationValidation p WHERE p.entity = t AND p.validation = :validation) ORDER BY t.identifier ASC";
}

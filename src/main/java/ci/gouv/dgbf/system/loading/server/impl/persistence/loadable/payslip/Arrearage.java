/*
 * Maps one salary arrearage line (registration number, year, month, code, amount) to its table. It
 * also declares three named JPQL queries that each return arrearages in ascending identifier
 * order: by loading, by loading but not yet validated in a given validation, and by year and
 * month. The persisted columns are marked non-updatable, so they are written on insert and left
 * out of later updates. Other classes use the string constants to name the entity, its table, its
 * columns, its queries and its query parameters.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractLoadableEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
@Entity(name = Arrearage.ENTITY_NAME) @Table(name = Arrearage.TABLE_NAME)
@NamedQueries(value = {
		@NamedQuery(name = Arrearage.QUERY_READ_BY_LOADING_IDENTIFIER,query = Arrearage.QUERY_READ_BY_LOADING_VALUE)
		,@NamedQuery(name = Arrearage.QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_IDENTIFIER,query = Arrearage.QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_VALUE)
		,@NamedQuery(name=Arrearage.QUERY_READ_BY_YEAR_BY_MONTH_IDENTIFIER,query = Arrearage.QUERY_READ_BY_YEAR_BY_MONTH_VALUE)
})
public class Arrearage extends AbstractLoadableEntity {

	// With updatable = false, JPA leaves this column out of UPDATE statements, so a changed value
	// on a managed instance is never written back. The same applies to year, month, code and
	// amount.
	@Column(name = COLUMN_REGISTRATION_NUMBER,updatable = false)
	public String registrationNumber;
	
	@Column(name = COLUMN_YEAR,updatable = false)
	public Integer year;
	
	@Column(name = COLUMN_MONTH,updatable = false)
	public Integer month;
	
	@Column(name = COLUMN_CODE,updatable = false)
	public String code;
	
	// Stored as an Integer, so an amount outside the int range cannot be held here.
	@Column(name = COLUMN_AMOUNT,updatable = false)
	public Integer amount;
	
	// Not mapped to any column, so it is never loaded from or saved to the table and starts as
	// false on each new instance.
	@Transient
	public boolean registrationNumberExist;

	/**
	 * Fields
	 */
	
	public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
	// FIELD_YEAR and FIELD_MONTH match the :year and :month placeholders in
	// QUERY_READ_BY_YEAR_BY_MONTH_VALUE and are bound by those names. Renaming either side alone
	// breaks the query.
	public static final String FIELD_YEAR = "year";
	public static final String FIELD_MONTH = "month";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_AMOUNT = "amount";

	public static final String ENTITY_NAME = "Arrearage";
	public static final String TABLE_NAME = "TA_ARRIERE_SALAIRE";

	public static final String COLUMN_REGISTRATION_NUMBER = "MATRICULE";
	public static final String COLUMN_YEAR = "ANNEE";
	public static final String COLUMN_MONTH = "MOIS";
	public static final String COLUMN_CODE = "CODE";
	public static final String COLUMN_AMOUNT = "MONTANT";
	
	public static final String QUERY_READ_BY_LOADING_IDENTIFIER = "Arrearage.readByLoading";
	// Navigates the inherited row association to its loading. Only arrearages whose row belongs to
	// the bound :loading are returned.
	public static final String QUERY_READ_BY_LOADING_VALUE = "SELECT t FROM Arrearage t WHERE t.row.loading = :loading ORDER BY t.identifier ASC";
	
	public static final String QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_IDENTIFIER = "Arrearage.readNotYetValidatedByValidation";
	// The join to ValidationRow keeps only arrearages whose row is attached to :validation. NOT
	// EXISTS then drops those that already have an ArrearageValidation for that same validation.
	// Both :validation and :loading must be bound.
	public static final String QUERY_READ_NOT_YET_VALIDATED_BY_VALIDATION_VALUE = "SELECT t FROM Arrearage t JOIN ValidationRow  vr ON vr.validation = :validation AND vr.row = t.row WHERE t.row.loading = :loading AND NOT EXISTS(SELECT p FROM ArrearageValidation p WHERE p.entity = t AND p.validation = :validation) ORDER BY t.identifier ASC";
	
	public static final String QUERY_READ_BY_YEAR_BY_MONTH_IDENTIFIER = "Arrearage.readByYearByMonth";
	// Uses plain equality, so a null year or month matches no row.
	public static final String QUERY_READ_BY_YEAR_BY_MONTH_VALUE = "SELECT t FROM Arrearage t WHERE t.year = :year AND t.month = :month ORDER BY t.identifier ASC";
	
}

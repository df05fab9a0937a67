/*
 * Maps the row table and the query that reads a loading's rows in order. Each row stores its index
 * in the sheet and its content, a large text in the request's target format.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

/**
 * One data row of a loaded file, its content formatted in the request's target content type.
 */
@Entity(name = Row.ENTITY_NAME)
@Table(name = Row.TABLE_NAME)
@NamedQueries(value = {
	@NamedQuery(name = Row.QUERY_READ_BY_LOADING_IDENTIFIER,query = Row.QUERY_READ_BY_LOADING_VALUE)
})
public class Row extends AbstractIdentifiableAuditable {

	/**
	 * Index of the row in its sheet, where 0 is the header.
	 */
	@Column(name = COLUMN_ORDER_NUMBER,nullable = false,updatable = false)
	public Integer orderNumber;

	// Rows point to the loading, not to the request, so each loading keeps its own set of rows.
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_LOADING,nullable = false,updatable = false)
	public Loading loading;

	// Mapped as a large object, so its length is not bounded like a plain string column. With
	// application/json it holds an object keyed by column code, such as
	// {"a":"100001A","b":"2024"}.
	@Lob
	@Column(name = COLUMN_CONTENT,updatable = false)
	public String content;

	public static final String FIELD_ORDER_NUMBER = "orderNumber";
	public static final String FIELD_LOADING = "loading";
	public static final String FIELD_CONTENT = "content";

	public static final String ENTITY_NAME = "Row";
	public static final String TABLE_NAME = "TA_LIGNE";

	public static final String COLUMN_ORDER_NUMBER = "NUMERO_ORDRE";
	public static final String COLUMN_LOADING = "CHARGEMENT";
	public static final String COLUMN_CONTENT = "CONTENU";

	public static final String QUERY_READ_BY_LOADING_IDENTIFIER = "Row.readByLoading";
	// Ascending order number gives sheet order. The header is not stored as a row, so the first
	// row returned has order number 1.
	public static final String QUERY_READ_BY_LOADING_VALUE = "SELECT t FROM Row t WHERE t.loading = :loading ORDER BY t.orderNumber ASC";
}

package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.util.Collection;

/**
 * One header cell of a loaded file. Its code is the key of its value in each row's content, and its
 * name the header's text.
 */
@Entity(name = Column.ENTITY_NAME)
@Table(name = Column.TABLE_NAME)
@NamedQueries(value = {
	@NamedQuery(name = Column.QUERY_READ_BY_LOADING_IDENTIFIER,query = Column.QUERY_READ_BY_LOADING_VALUE)
})
public class Column extends AbstractIdentifiableCodableNamable {

	/**
	 * Zero-based position of the column in its file.
	 */
	@jakarta.persistence.Column(name = COLUMN_ORDER_NUMBER,nullable = false,updatable = false)
	public Integer orderNumber;

	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_LOADING,nullable = false,updatable = false)
	public Loading loading;

	public static final String FIELD_ORDER_NUMBER = "orderNumber";
	public static final String FIELD_LOADING = "loading";

	public static final String ENTITY_NAME = "Column";
	public static final String TABLE_NAME = "TA_COLONNE";

	public static final String COLUMN_ORDER_NUMBER = "NUMERO_ORDRE";
	public static final String COLUMN_LOADING = "CHARGEMENT";

	public static final String QUERY_READ_BY_LOADING_IDENTIFIER = "Column.readByLoading";
	public static final String QUERY_READ_BY_LOADING_VALUE = "SELECT t FROM Column t WHERE t.loading = :loading ORDER BY t.orderNumber ASC";

	/**
	 * The first column at that position, or null when none is.
	 */
	public static Column getByOrderNumber(Collection<Column> columns,Integer orderNumber) {
		return columns.stream().filter(column -> column.orderNumber.equals(orderNumber)).findFirst().orElse(null);
	}
}

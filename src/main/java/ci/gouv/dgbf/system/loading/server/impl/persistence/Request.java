/*
 * Maps the request table: the entity to load, how many columns and rows to read, and the format in
 * which rows are written. Files, loadings and processings all point to it.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

import jakarta.persistence.Column;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Asks for files to be loaded as rows of an entity, in the target content type. The rows count is
 * optional: without it every row is read.
 */
@Setter
@Accessors(chain = true)
@jakarta.persistence.Entity(name = Request.ENTITY_NAME)
@Table(name = Request.TABLE_NAME)
public class Request extends AbstractIdentifiableCodableNamable {

	/**
	 * Fixed at creation, like every field mapped here: none of them is updatable.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_ENTITY,nullable = false,updatable = false)
	public Entity entity;

	/**
	 * Only this many columns are read: in the tests a three-column sheet with a count of 2 yields
	 * two columns.
	 */
	@Column(name = COLUMN_COLUMNS_COUNT,nullable = false,updatable = false)
	public Integer columnsCount;

	/**
	 * The count includes the header: in the tests a count of 2 over a header and two data rows
	 * keeps one row.
	 */
	@Column(name = COLUMN_ROWS_COUNT,updatable = false)
	public Integer rowsCount;

	/**
	 * With application/json each row becomes a JSON object keyed by column code.
	 */
	@Column(name = COLUMN_TARGET_CONTENT_TYPE,nullable = false,updatable = false)
	public String targetContentType;

	public static final String FIELD_ENTITY = "entity";

	public static final String ENTITY_NAME = "Request";
	public static final String TABLE_NAME = "TA_REQUETE";

	public static final String COLUMN_ENTITY = "ENTITE";
	public static final String COLUMN_COLUMNS_COUNT = "NOMBRE_COLONNES";
	public static final String COLUMN_ROWS_COUNT = "NOMBRE_LIGNES";
	public static final String COLUMN_TARGET_CONTENT_TYPE = "TYPE_CONTENU_CIBLE";
}

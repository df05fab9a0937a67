/*
 * Maps the loading table. Each loading belongs to exactly one request, and its columns, rows and
 * validations all point back to it.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

/**
 * What one processing of a request read: its columns and rows refer to it.
 */
@Entity(name = Loading.ENTITY_NAME)
@Table(name = Loading.TABLE_NAME)
public class Loading extends AbstractIdentifiableAuditable {

	/**
	 * Set once: the join column is neither nullable nor updatable, so a loading stays tied to the
	 * request it was read from.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_REQUEST,nullable = false,updatable = false)
	public Request request;

	public static final String FIELD_REQUEST = "request";

	public static final String ENTITY_NAME = "Loading";
	public static final String TABLE_NAME = "TA_CHARGEMENT";

	public static final String COLUMN_REQUEST = "REQUETE";
}

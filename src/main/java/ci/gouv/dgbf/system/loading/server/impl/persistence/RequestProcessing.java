/*
 * Maps the table that records each processing of a request; the success flag and the other outcome
 * fields come from the base class.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractProcessingAuditable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

/**
 * The outcome of one processing of a request.
 */
@Entity(name = RequestProcessing.ENTITY_NAME)
@Table(name = RequestProcessing.TABLE_NAME)
public class RequestProcessing extends AbstractProcessingAuditable {

	/**
	 * Many processings may refer to one request, and each stays fixed to it once stored. The tests
	 * find one successful record after a good run, and none after a request that could not be
	 * read.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_REQUEST,nullable = false,updatable = false)
	public Request request;

	public static final String FIELD_REQUEST = "request";

	public static final String ENTITY_NAME = "RequestProcessing";
	public static final String TABLE_NAME = "TA_TRAITEMENT_REQUETE";

	public static final String COLUMN_REQUEST = "REQUETE";
}

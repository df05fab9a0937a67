/*
 * Maps the table that links requests to stored files, and the query that lists a request's file
 * identifiers. Several requests can share one file identifier: the tests add the same bytes to two
 * requests and find the same identifier under both.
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

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Links a request to a file kept by the file service, by that service's identifier.
 */
@Setter
@Accessors(chain = true)
@Entity(name = RequestFile.ENTITY_NAME)
@Table(name = RequestFile.TABLE_NAME)
@NamedQueries(value = {
	@NamedQuery(name = RequestFile.QUERY_READ_FILE_IDENTIFIERS_BY_REQUEST_IDENTIFIER,query = RequestFile.QUERY_READ_FILE_IDENTIFIERS_BY_REQUEST_VALUE)
})
public class RequestFile extends AbstractIdentifiableAuditable {

	// A request can have several files; each link names its request once and never changes.
	@NotNull
	@ManyToOne
	@JoinColumn(name = COLUMN_REQUEST,nullable = false,updatable = false)
	public Request request;

	// Identifier given by the file service. The tests show that identical bytes get the same
	// identifier and different bytes get a different one.
	@Column(name = COLUMN_FILE_IDENTIFIER,nullable = false,updatable = false)
	public String fileIdentifier;

	public static final String FIELD_REQUEST = "request";
	public static final String FIELD_FILE_IDENTIFIER = "fileIdentifier";

	public static final String ENTITY_NAME = "RequestFile";
	public static final String TABLE_NAME = "TA_REQUETE_FICHIER";

	public static final String COLUMN_REQUEST = "REQUETE";
	public static final String COLUMN_FILE_IDENTIFIER = "FICHIER";

	public static final String QUERY_READ_FILE_IDENTIFIERS_BY_REQUEST_IDENTIFIER = "RequestFile.readFileIdentifiersByRequest";
	// Selects only the identifier strings, without loading the links. The request is bound as an
	// entity, not by its identifier.
	public static final String QUERY_READ_FILE_IDENTIFIERS_BY_REQUEST_VALUE = "SELECT t.fileIdentifier FROM RequestFile t WHERE t.request = :request";
}

/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: an entity with a generated identifier and an audit.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class AbstractIdentifiableAuditable {

	@Id
	@Column(name = COLUMN_IDENTIFIER)
	public String identifier;

	@Embedded
	public Audit audit;

	public static final String COLUMN_IDENTIFIER = "IDENTIFIANT";

	public void generateIdentifier() {
		identifier = UUID.randomUUID().toString();
	}
}

/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: the outcome of one processing, with its date, success and message.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class AbstractProcessingAuditable extends AbstractIdentifiableAuditable {

	@Column(name = "DATE_TRAITEMENT")
	public LocalDateTime date;

	@Column(name = "SUCCES")
	public Boolean succeed;

	@Column(name = "MESSAGE", length = 4000)
	public String message;
}

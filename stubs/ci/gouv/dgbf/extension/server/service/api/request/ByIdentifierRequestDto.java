/*
 * Stand-in for the maker's framework DTO of the same name, written for this project from its
 * callers: a request about the instance with that identifier.
 */
package ci.gouv.dgbf.extension.server.service.api.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ByIdentifierRequestDto {

	private String identifier;
	private String auditWho;
	private String auditSession;
}

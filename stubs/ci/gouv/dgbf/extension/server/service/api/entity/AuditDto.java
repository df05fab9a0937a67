/*
 * Stand-in for the maker's framework DTO of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.server.service.api.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuditDto {

	private String identifier;
	private String functionality;
	private String who;
	private String session;
}

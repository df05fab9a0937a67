/*
 * Stand-in for the maker's framework DTO of the same name, written for this project from its
 * callers: a message and the identifier of the instance concerned.
 */
package ci.gouv.dgbf.extension.server.service.api.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IdentifiableResponseDto {

	private String message;
	private String identifier;
}

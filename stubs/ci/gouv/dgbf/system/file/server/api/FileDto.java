/*
 * Stand-in for the file service's DTO of the same name, written for this project from its callers.
 */
package ci.gouv.dgbf.system.file.server.api;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FileDto {

	private String contentType;
}

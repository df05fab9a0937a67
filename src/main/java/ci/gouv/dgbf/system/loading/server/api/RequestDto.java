/*
 * Carries a request's data into the requests endpoint, wrapped with the audit fields; the tests
 * show a blank code and name are generated.
 */
package ci.gouv.dgbf.system.loading.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AuditDto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RequestDto {

	private String identifier;
	private String code;
	private String name;
	private AuditDto audit;
	private String entityIdentifier;
	private Integer columnsCount;
	private Integer rowsCount;
	private String targetContentType;
}

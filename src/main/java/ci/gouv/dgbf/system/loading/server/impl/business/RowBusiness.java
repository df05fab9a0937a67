/*
 * Turns one row, given as a column-to-value map, into text of the requested content type; JSON is
 * the only supported type.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.core.Jsonifier;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.system.loading.server.impl.LoadingServerException;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.Map;

@ApplicationScoped
public class RowBusiness extends AbstractBusiness {

	@Inject Jsonifier jsonifier;
	
	/**
	 * The match is exact and case-sensitive. A null or other type, such as text/csv, raises
	 * LoadingServerException naming that type.
	 */
	String format(Map<String,String> map,String contentType) {
		if("application/json".equals(contentType)) {
			return jsonifier.jsonify(map);
		}else
			throw new LoadingServerException(String.format("La conversion d'une ligne au format %s n'est pas prise en charge", contentType));
	}	
}

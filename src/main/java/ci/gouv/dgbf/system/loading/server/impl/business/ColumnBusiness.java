/*
 * Converts a zero-based column index into a one-character code by adding it to 'a', so index 0
 * gives "a" and index 2 gives "c".
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractBusiness;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ColumnBusiness extends AbstractBusiness {

	String computeCode(Integer index) {
		return String.valueOf((char) ('a' + index));
	}
}

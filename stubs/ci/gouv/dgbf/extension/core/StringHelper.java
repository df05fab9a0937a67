/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class StringHelper {

	public boolean isBlank(String string) {
		return string == null || string.isBlank();
	}
}

/*
 * Stand-in for the maker's framework class that AbstractBusiness exposes as validationHelper,
 * written for this project from its callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ValidationHelper {

	/**
	 * Adds a message naming the value when it is null, and answers whether it is.
	 */
	public boolean validateNullByName(Object caller, Object value, String name, StringList messages) {
		return messages.addIfNull(value, String.format("Le champ %s est obligatoire", name));
	}
}

/*
 * Stand-in for the functionary service's client, written for this project from its callers. The
 * service's work is done on this machine: the functionaries are those whose registration numbers
 * the setting dgbf.system.functionary.registration-numbers lists, separated by commas.
 */
package ci.gouv.dgbf.system.functionary.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class FunctionaryClient {

	@ConfigProperty(name = "dgbf.system.functionary.registration-numbers") List<String> registrationNumbers;

	/**
	 * The functionaries found among the given registration numbers; unknown ones are left out.
	 */
	public List<FunctionaryDto> getIdentifiersByRegistrationNumbers(Collection<String> registrationNumbers, String who, String session) {
		return registrationNumbers.stream().filter(this.registrationNumbers::contains).map(FunctionaryDto::new).toList();
	}
}

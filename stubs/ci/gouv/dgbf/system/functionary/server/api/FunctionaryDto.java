/*
 * Stand-in for the functionary service's DTO of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.system.functionary.server.api;

import java.util.Collection;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class FunctionaryDto {

	private String registrationNumber;

	/**
	 * The functionary with that registration number, or null when none has it.
	 */
	public static FunctionaryDto getByRegistrationNumber(Collection<FunctionaryDto> functionaries, String registrationNumber) {
		return functionaries.stream().filter(functionary -> functionary.registrationNumber.equals(registrationNumber)).findFirst().orElse(null);
	}
}

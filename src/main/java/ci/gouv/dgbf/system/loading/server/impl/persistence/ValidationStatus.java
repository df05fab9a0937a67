/*
 * Lists the states of a validation, each paired with the label that is stored for it.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import java.util.stream.Stream;

import lombok.Getter;

@Getter
public enum ValidationStatus {
	CREATED("CREEE"),STARTED("DEMARREE"),TERMINATED("TERMINEE"),STOPPED("ARRETEE"),CANCELLED("ANNULEE");
	
	private String name;
	
	private ValidationStatus(String name) {
		this.name = name;
	}
	
	/**
	 * Matches on the stored label, not on name(). For example, "DEMARREE" gives STARTED, while
	 * "STARTED" or null throws IllegalArgumentException.
	 */
	public static ValidationStatus getByName(String name) {
		return Stream.of(values()).filter(v -> v.getName().equals(name)).findFirst().orElseThrow(IllegalArgumentException::new);		
	}
}

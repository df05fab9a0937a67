/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: checks that an instance is given and found through the subclass's persistence.
 */
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

public abstract class AbstractIdentifiableValidator<T extends AbstractIdentifiableAuditable> {

	public abstract AbstractIdentifiablePersistence<T> getPersistence();

	/**
	 * True, with its message, when the object is null.
	 */
	public boolean validateNullity(Object object, StringList messages) {
		return messages.addIfNull(object, String.format("Les données de %s sont obligatoires", getPersistence().getName()));
	}

	/**
	 * The instance with that identifier, or null with a message when the identifier is blank or
	 * unknown.
	 */
	public T validateInstanceByIdentifier(String identifier, StringList messages) {
		if(messages.addIfBlank(identifier, String.format("L'identifiant de %s est obligatoire", getPersistence().getName())))
			return null;
		T instance = getPersistence().getByIdentifier(identifier);
		messages.addIfNull(instance, String.format("L'identifiant <<%s>> de %s n'existe pas", identifier, getPersistence().getName()));
		return instance;
	}
}

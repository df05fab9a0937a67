/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: adds the check of an instance by its code.
 */
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiableCodableNamablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

public abstract class AbstractIdentifiableCodableNamableValidator<T extends AbstractIdentifiableCodableNamable> extends AbstractIdentifiableValidator<T> {

	@Override
	public abstract AbstractIdentifiableCodableNamablePersistence<T> getPersistence();

	/**
	 * True, with its message, when an instance with that code exists and must not, or does not and
	 * must.
	 */
	public boolean validateInstanceExistenceByCode(String code, Boolean mustExist, StringList messages) {
		boolean exists = getPersistence().getByCode(code) != null;
		return messages.addIfTrue(exists != mustExist, String.format(exists ? "Le code <<%s>> de %s existe déjà" : "Le code <<%s>> de %s n'existe pas"
				, code, getPersistence().getName()));
	}
}

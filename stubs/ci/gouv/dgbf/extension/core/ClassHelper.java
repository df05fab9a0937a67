/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ClassHelper {

	/**
	 * Null parameter types and arguments call the constructor that takes none.
	 */
	public <T> T instantiate(Class<T> klass, Class<?>[] parameterTypes, Object[] arguments) {
		try {
			return klass.getDeclaredConstructor(parameterTypes).newInstance(arguments);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}
}

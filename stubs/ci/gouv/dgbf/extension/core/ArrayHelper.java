/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.lang.reflect.Array;

@ApplicationScoped
public class ArrayHelper {

	/**
	 * True for a null array or an array of length zero, whatever its component type.
	 */
	public boolean isEmpty(Object array) {
		return array == null || Array.getLength(array) == 0;
	}
}

/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ApplicationScoped
public class CollectionHelper {

	/**
	 * Splits the list, in its order, into batches of at most the given size, keyed by batch index
	 * from zero.
	 */
	public <T> Map<Integer,List<T>> batch(List<T> list, Integer size) {
		Map<Integer,List<T>> batches = new LinkedHashMap<>();
		for(int index = 0; index < list.size(); index = index + 1)
			batches.computeIfAbsent(index / size, key -> new ArrayList<>()).add(list.get(index));
		return batches;
	}
}

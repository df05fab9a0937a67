/*
 * Stand-in for the maker's framework class that AbstractBusiness exposes as logMessageFormatter,
 * written for this project from its callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

@ApplicationScoped
public class LogMessageFormatter {

	/**
	 * "name functionality terminé. label=value, ... => label=value, ...": each array alternates
	 * labels and values, the first one for the inputs and the next for the outputs. Null arrays are
	 * left out.
	 */
	public String formatDone(String name, String functionality, Object[]... arrays) {
		return String.format("%s %s terminé. %s", name, functionality, Stream.of(arrays).filter(Objects::nonNull)
				.map(array -> IntStream.range(0, array.length / 2).mapToObj(index -> array[2 * index] + "=" + array[2 * index + 1])
						.collect(Collectors.joining(", "))).collect(Collectors.joining(" => ")));
	}
}

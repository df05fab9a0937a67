/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

@ApplicationScoped
public class TimeHelper {

	private static final DateTimeFormatter PARTS_FORMATTER = DateTimeFormatter.ofPattern("yyyy|MM|dd|HH|mm|ss|SSS");

	/**
	 * The seven zero-padded parts of a time: year, month, day, hour, minute, second, millisecond.
	 */
	public List<String> getParts(LocalDateTime localDateTime) {
		return List.of(PARTS_FORMATTER.format(localDateTime).split("\\|"));
	}
}

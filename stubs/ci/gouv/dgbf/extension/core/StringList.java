/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: a list of messages, each added only when its condition holds.
 */
package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds the message when the condition holds and answers the condition.
	 */
	public boolean addIfTrue(boolean condition, String message) {
		if(condition)
			add(message);
		return condition;
	}

	public boolean addIfNull(Object object, String message) {
		return addIfTrue(object == null, message);
	}

	public boolean addIfBlank(String string, String message) {
		return addIfTrue(string == null || string.isBlank(), message);
	}

	public boolean addIfPrimitivesBytesArrayEmpty(byte[] bytes, String message) {
		return addIfTrue(bytes == null || bytes.length == 0, message);
	}

	/**
	 * One message a line.
	 */
	public String stringify() {
		return String.join("\n", this);
	}
}

/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers. Jackson does the work.
 */
package ci.gouv.dgbf.extension.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

@ApplicationScoped
public class Jsonifier {

	@Inject ObjectMapper objectMapper;

	public String jsonify(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (JsonProcessingException exception) {
			throw new IllegalArgumentException(exception);
		}
	}

	public <T> T unjsonify(Class<T> klass, String json) {
		try {
			return objectMapper.readValue(json, klass);
		} catch (JsonProcessingException exception) {
			throw new IllegalArgumentException(exception);
		}
	}
}

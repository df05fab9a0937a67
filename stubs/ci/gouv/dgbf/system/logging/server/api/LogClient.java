/*
 * Stand-in for the log service's client, written for this project from its callers. The service's
 * work is done on this machine: each log line is appended, with its time, who and session, to the
 * file that the setting dgbf.system.logging.file names.
 */
package ci.gouv.dgbf.system.logging.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class LogClient {

	@ConfigProperty(name = "dgbf.system.logging.file") String file;

	public synchronized void create(String message, String who, String session) {
		try {
			Path path = Path.of(file).toAbsolutePath();
			Files.createDirectories(path.getParent());
			Files.writeString(path, String.join("\t", LocalDateTime.now().toString(), who, session, message) + System.lineSeparator()
					, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}

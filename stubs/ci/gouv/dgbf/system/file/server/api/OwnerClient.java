/*
 * Stand-in for the file service's owner client, written for this project from its callers. The
 * service's work is done on this machine: the owners are listed, one a line, in owners.txt under
 * the folder that the setting dgbf.system.file.directory names.
 */
package ci.gouv.dgbf.system.file.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class OwnerClient {

	@ConfigProperty(name = "dgbf.system.file.directory") String directory;

	/**
	 * Registers the owner once: an owner already listed is left as it is.
	 */
	public synchronized void initialise(String name, String who, String session) {
		try {
			Path owners = Files.createDirectories(Path.of(directory)).resolve("owners.txt");
			if(!Files.exists(owners) || !Files.readAllLines(owners).contains(name))
				Files.writeString(owners, name + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}

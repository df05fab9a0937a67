/*
 * Stand-in for the file service's client, written for this project from its callers. The service's
 * work is done on this machine: each file is kept as <directory>/<identifier>/<name>, under the
 * folder that the setting dgbf.system.file.directory names. The identifier is the SHA-256 of the
 * bytes, so the same bytes give the same file. The content type follows the name's extension.
 */
package ci.gouv.dgbf.system.file.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.stream.Stream;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class FileClient {

	@ConfigProperty(name = "dgbf.system.file.directory") String directory;

	public String getIdentifierByBytesOrByCreate(String name, byte[] bytes, String who, String session) {
		try {
			String identifier = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
			Path folder = Path.of(directory, identifier);
			if(!Files.isDirectory(folder))
				Files.write(Files.createDirectories(folder).resolve(Path.of(name).getFileName()), bytes);
			return identifier;
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		} catch (NoSuchAlgorithmException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/**
	 * Null when no file has that identifier.
	 */
	public FileDto getByIdentifier(String identifier, String who, String session) {
		Path path = getPath(identifier);
		if(path == null)
			return null;
		FileDto file = new FileDto();
		file.setContentType(URLConnection.guessContentTypeFromName(path.getFileName().toString()));
		return file;
	}

	public byte[] getBytes(String identifier, String who, String session) {
		try {
			Path path = getPath(identifier);
			return path == null ? null : Files.readAllBytes(path);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	Path getPath(String identifier) {
		Path folder = Path.of(directory, identifier);
		if(!Files.isDirectory(folder))
			return null;
		try(Stream<Path> paths = Files.list(folder)) {
			return paths.findFirst().orElse(null);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}

/*
 * Unchecked exception that carries a message when a loading step fails.
 */
package ci.gouv.dgbf.system.loading.server.impl;

public class LoadingServerException extends RuntimeException {

	public LoadingServerException(String message) {
		super(message);
	}
	
}

/*
 * Stand-in for the maker's framework JAX-RS application, written for this project from its
 * callers: every service is published at the root.
 */
package ci.gouv.dgbf.extension.server.service.impl;

import jakarta.ws.rs.core.Application;

public abstract class AbstractApplication extends Application {

}

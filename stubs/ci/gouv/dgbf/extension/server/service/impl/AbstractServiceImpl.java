/*
 * Stand-in for the maker's framework base of the REST services, written for this project from its
 * callers.
 */
package ci.gouv.dgbf.extension.server.service.impl;

public abstract class AbstractServiceImpl {

}

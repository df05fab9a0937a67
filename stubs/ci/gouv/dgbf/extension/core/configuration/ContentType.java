/*
 * Stand-in for the maker's framework configuration group of the same name, written for this
 * project from its callers: a content type is configured by its regular expression.
 */
package ci.gouv.dgbf.extension.core.configuration;

public interface ContentType {

	String regularExpression();
}

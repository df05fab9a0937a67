/*
 * Stand-in for the maker's framework DTO of the same name, written for this project from its
 * callers: the answer to a creation.
 */
package ci.gouv.dgbf.extension.server.service.api.response;

public class CreateResponseDto extends IdentifiableResponseDto {

}

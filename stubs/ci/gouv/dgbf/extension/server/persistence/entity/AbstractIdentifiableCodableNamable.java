/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: an identifiable entity with a code and a name.
 */
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@MappedSuperclass
public abstract class AbstractIdentifiableCodableNamable extends AbstractIdentifiableAuditable {

	@Column(name = COLUMN_CODE)
	public String code;

	@Column(name = COLUMN_NAME)
	public String name;

	public static final String FIELD_CODE = "code";
	public static final String COLUMN_CODE = "CODE";
	public static final String COLUMN_NAME = "LIBELLE";
}

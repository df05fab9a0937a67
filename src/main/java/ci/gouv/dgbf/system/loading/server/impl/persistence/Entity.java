package ci.gouv.dgbf.system.loading.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamable;

import jakarta.persistence.Table;

/**
 * What a request loads, such as salary arrearages or imputations. Its rows are set up with the
 * database.
 */
@jakarta.persistence.Entity(name = Entity.ENTITY_NAME)
@Table(name = Entity.TABLE_NAME)
public class Entity extends AbstractIdentifiableCodableNamable {

	public static final String ENTITY_NAME = "Entity";
	public static final String TABLE_NAME = "TA_ENTITE";
}

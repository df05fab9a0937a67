/*
 * Checks loading-request input with one rule per elementary method. Each rule that fails adds a
 * French message to the shared StringList and returns true; a passing rule returns false.
 * Composite methods call the elementary ones and log the outcome at FINER. getPersistence supplies
 * RequestPersistence to the inherited checks, such as the identifier lookup RequestBusiness calls
 * on this validator.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableCodableNamableValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class RequestValidator extends AbstractIdentifiableCodableNamableValidator<Request> {

	private static final Logger LOGGER = Logger.getLogger(RequestValidator.class.getName());

	@Inject private RequestPersistence persistence;
	
	boolean validateColumnsCountNullity(Integer count,StringList messages) {
		boolean isNull = messages.addIfNull(count, "Le nombre de colonnes est obligatoire");
		LOGGER.log(Level.FINER, "Nullité nombre colonnes validée. est nulle = {0}",isNull);
		return isNull;
	}
	
	/**
	 * Precondition: count is non-null, because comparing a null Integer with <= unboxes it and
	 * throws NullPointerException. validateColumnsCount ensures this.
	 */
	boolean validateColumnsCountGreaterThanZero(Integer count,StringList messages) {
		boolean isNotGreaterThanZero = messages.addIfTrue(count <= 0, "Le nombre de colonnes doit être supérieur à zéro(0)");
		LOGGER.log(Level.FINER, "nombre colonnes plus grand que zero validé. est plus grand que zero = {0}",isNotGreaterThanZero);
		return isNotGreaterThanZero;
	}
	
	/**
	 * Examples: null adds only the mandatory message and returns true. 0 or -2 adds the
	 * greater-than-zero message and returns true. 3 adds nothing and returns false.
	 */
	boolean validateColumnsCount(Integer count, StringList messages) {
		boolean bad = validateColumnsCountNullity(count,messages);
		if(!bad)
			bad = validateColumnsCountGreaterThanZero(count, messages);
		LOGGER.log(Level.FINER, "Nombre colonnes validé. pas valide = {0}",bad);
		return bad;
	}
	
	boolean validateTargetContentTypeBlank(String targetContentType, StringList messages) {
		boolean isBlank = messages.addIfBlank(targetContentType, "Le type de contenu cible est obligatoire");
		LOGGER.log(Level.FINER, "Blanc type de contenu cible validé. est blanc = {0}",isBlank);
		return isBlank;
	}

	/**
	 * Only blankness is checked. The configured targetContentTypePattern in RequestBusiness is not
	 * applied by this method.
	 */
	boolean validateTargetContentType(String targetContentType, StringList messages) {
		boolean bad = validateTargetContentTypeBlank(targetContentType,messages);
		LOGGER.log(Level.FINER, "Nombre colonnes validé. pas valide = {0}",bad);
		return bad;
	}
	
	boolean validateFileNameBlank(String name, StringList messages) {
		boolean isBlank = messages.addIfBlank(name, "Le nom du fichier est obligatoire");
		LOGGER.log(Level.FINER, "Blanc nom du fichier validé. est blanc = {0}",isBlank);
		return isBlank;
	}
	
	boolean validateFileName(String name, StringList messages) {
		boolean bad = validateFileNameBlank(name,messages);
		LOGGER.log(Level.FINER, "Nom du fichier validé. pas valide = {0}",bad);
		return bad;
	}
	
	/**
	 * The raw array goes to StringList, which records the mandatory-bytes message when its own
	 * emptiness rule applies.
	 */
	boolean validateFileBytesEmpty(byte[] bytes,StringList messages) {
		boolean isEmpty = messages.addIfPrimitivesBytesArrayEmpty(bytes, "Les octets du fichier sont obligatoire");
		LOGGER.log(Level.FINER, "Vide octets du fichier validé. est vide = {0}",isEmpty);
		return isEmpty;
	}
	
	boolean validateFileBytes(byte[] bytes,StringList messages) {
		boolean bad = validateFileBytesEmpty(bytes,messages);
		LOGGER.log(Level.FINER, "Octets du fichier validé. pas valide = {0}",bad);
		return bad;
	}

	/**
	 * The inherited identifier lookup reads Request rows through this persistence.
	 */
	@Override
	public RequestPersistence getPersistence() {
		return persistence;
	}	
	
}

/*
 * Stores every ValidationStatus attribute in the persistence unit as its label text and reads it
 * back, with no per-field annotation needed.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

@Converter(autoApply = true)
public class ValidationStatusConverter implements AttributeConverter<ValidationStatus, String> {

	@Override
	public String convertToDatabaseColumn(ValidationStatus attribute) {
		// Null maps to null in both directions.
		if(attribute == null)
			return null;
		return attribute.getName();
	}

	@Override
	public ValidationStatus convertToEntityAttribute(String dbData) {
		if(dbData == null)
			return null;
		// An unknown stored label fails here with IllegalArgumentException.
		return ValidationStatus.getByName(dbData);
	}

}

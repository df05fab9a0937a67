/*
 * Checks that an imputation's activity code and economic-nature code exist in their reference
 * data, writing any failure into the entity's message list.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.loading.server.impl.business.referenital.EconomicNatureRepositoryValidator;
import ci.gouv.dgbf.system.loading.server.impl.business.referenital.ExpenditureActivityRepositoryValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.Imputation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.ImputationPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class ImputationValidator extends AbstractLoadableEntityValidator<Imputation> {
    private static final Logger LOGGER = Logger.getLogger(ImputationValidator.class.getName());
    
    @Inject @Getter ImputationPersistence persistence;
    @Inject ExpenditureActivityRepositoryValidator expenditureActivityRepositoryValidator;
    @Inject EconomicNatureRepositoryValidator economicNatureRepositoryValidator;
	
	/**
	 * Because of the short-circuit ||, when the activity check returns true the economic-nature
	 * check is skipped and adds no message.
	 */
	@Override
	protected boolean validate(Imputation imputation, Audit audit, StringList messages) {		
		// activité
		boolean bad = expenditureActivityRepositoryValidator.validateInstanceExistenceByCode(imputation.activityCode, Boolean.TRUE, messages);
		// nature économique
		bad = bad || economicNatureRepositoryValidator.validateInstanceExistenceByCode(imputation.economicNatureCode, Boolean.TRUE, messages);
		
		LOGGER.log(Level.FINER, "Imputation validée. pas bon = {0}", bad);
		// The batch loop in AbstractLoadableEntityValidator ignores this result; validity is
		// decided later by whether the message list is blank.
		return bad;
	}
}

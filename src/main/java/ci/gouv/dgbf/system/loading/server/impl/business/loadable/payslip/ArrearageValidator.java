/*
 * Checks loaded arrearages by confirming that each registration number belongs to a known
 * functionary. The batch method looks all numbers up in one call, marks every arrearage with the
 * result, then hands over to the base validation, where the per-record check turns a missing
 * number into a message.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable.payslip;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryClient;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.loading.server.impl.business.loadable.AbstractLoadableEntityValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.Arrearage;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.ArrearagePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import lombok.Getter;

@ApplicationScoped
public class ArrearageValidator extends AbstractLoadableEntityValidator<Arrearage> {

    private static final Logger LOGGER = Logger.getLogger(ArrearageValidator.class.getName());

    @Inject @Getter ArrearagePersistence persistence;
    @Inject FunctionaryClient functionaryClient;

    @Override
    public void validate(Map<Arrearage, StringList> map, Audit audit) {
        // Numbers are collected into a set, so a duplicate is asked for only once, and the call
        // carries the audit's who and session.
        List<FunctionaryDto> functionaries = functionaryClient.getIdentifiersByRegistrationNumbers(
                        map.keySet().stream().map(Arrearage::getRegistrationNumber).collect(Collectors.toSet()),audit.who,audit.session);
        // These flags must be set before super.validate, because the per-record check reads them
        // instead of calling the service again.
        map.keySet().forEach(arrearage -> arrearage.registrationNumberExist = FunctionaryDto.getByRegistrationNumber(functionaries,arrearage.registrationNumber) != null);
        super.validate(map, audit);
    }

    @Override
    protected boolean validate(Arrearage arrearage, Audit audit, StringList messages) {
        // For a number 12345 that matches no functionary, the message reads "Le matricule 12345
        // n'existe pas".
        boolean bad = messages.addIfTrue(!arrearage.registrationNumberExist, String.format("Le matricule %s n'existe pas",arrearage.registrationNumber));
        LOGGER.log(Level.FINER,"arriéré de salaire validée. pas bon = {0}",bad);
        return bad;
    }

}

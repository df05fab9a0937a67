/*
 * Binds the shared validation workflow to arrearages by naming the entity, its validator, its
 * validation record type and its persistence. The injected validator and persistence are published
 * through Lombok getters.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable.payslip;

import ci.gouv.dgbf.system.loading.server.impl.business.loadable.AbstractValidationBusiness;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.Arrearage;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.ArrearagePersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.ArrearageValidation;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import lombok.Getter;

@ApplicationScoped
@Getter
public class ArrearageValidationBusiness extends AbstractValidationBusiness<Arrearage,ArrearageValidator, ArrearageValidation,ArrearagePersistence> {

    @Inject ArrearageValidator validator;
    @Inject ArrearagePersistence persistence;

    public ArrearageValidationBusiness() {
        // The validation class is fixed in the constructor, before injection fills the fields.
        this.validationClass = ArrearageValidation.class;
    }

}

/*
 * Persistence bean for Arrearage. It supplies the entity class and a display name to the inherited
 * persistence logic and adds a lookup by year and month through the entity's named query.
 */
package ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.AbstractLoadableEntityPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.persistence.TypedQuery;

import java.util.List;

@ApplicationScoped
public class ArrearagePersistence extends AbstractLoadableEntityPersistence<Arrearage> {

    @Override
    protected Class<Arrearage> getIdentifiableClass() {
        return Arrearage.class;
    }
    
    @Override
    protected void initialize() {
    	super.initialize();
    	name = "arriérés de salaire chargeable";
    }  
    
    /**
     * Binds year and month under the FIELD_ constants that match the query placeholders. It
     * returns all matches in identifier order, or an empty list when none exist. For example, year
     * 2023 and month 5 return every arrearage stored with those exact values.
     */
    public List<Arrearage> getByYearByMonth(Integer year,Integer month) {
    	TypedQuery<Arrearage> typedQuery = getEntityManager().createNamedQuery(Arrearage.QUERY_READ_BY_YEAR_BY_MONTH_IDENTIFIER, Arrearage.class);
    	typedQuery.setParameter(Arrearage.FIELD_YEAR,year);
    	typedQuery.setParameter(Arrearage.FIELD_MONTH,month);
    	return typedQuery.getResultList();
    }
    
}

/*
 * Turns the rows of a loading into Imputation entities. createByLoading first checks the request
 * through validateCreateByLoadingInput, then finds the activity and economic-nature columns by
 * their configured order numbers. It parses each row's JSON content and copies the two matching
 * values into a new imputation linked to the row and the loading. It ends by answering with the
 * loading identifier and writing a summary to the local logger and the log client.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.Jsonifier;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.response.IdentifiableResponseDto;
import ci.gouv.dgbf.system.loading.server.api.loadable.ImputationService;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.business.LoadingValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Column;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ColumnPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RowPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.Imputation;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.ImputationPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ImputationBusiness extends AbstractBusiness {

	private static final Logger LOGGER = Logger.getLogger(ImputationBusiness.class.getName());

	@Inject LoadingValidator loadingValidator;
	@Inject ColumnPersistence columnPersistence;
	@Inject RowPersistence rowPersistence;
	@Inject ImputationPersistence persistence;
	@Inject ImputationValidationBusiness validationBusiness;
	@Inject CollectionHelper collectionHelper;
	@Inject StringHelper stringHelper;
	@Inject Configuration configuration;
	@Inject LogClient logClient;
	@Inject Jsonifier jsonifier;
	
    /**
     * The loading and audit-who checks run only when validateRequest returns false; otherwise
     * loading stays null, and throwInputValidationException receives every message gathered either
     * way.
     */
    Loading validateCreateByLoadingInput(ImputationService.CreateByLoadingRequestDto request) {
    	Loading loading = null;
    	var messages = new StringList();
    	if(!validateRequest(request,messages)) {
        	loading = loadingValidator.validateInstanceByIdentifier(request.getLoadingIdentifier(), messages);
        	validateAuditWho(request.getAuditWho(), messages);
    	}
    	throwInputValidationException(messages);
    	LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
    	return loading;
    }
    
    /**
     * One transaction covers all rows, so a runtime exception while creating any imputation or
     * sending the log rolls back every imputation of this call.
     */
    @Transactional
    public IdentifiableResponseDto createByLoading(ImputationService.CreateByLoadingRequestDto request) {
    	Loading loading = validateCreateByLoadingInput(request);
    	// A single Audit built here is shared by every imputation created below, and it also
    	// supplies the who and session for the log.
    	Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.imputation().load().identifier())
    			.whatIsCreate().whenIsNow().setWho(request.getAuditWho()).sessionIsNewIfBlank(request.getAuditSession());
    	
    	Collection<Column> columns = columnPersistence.getByLoading(loading);
    	var activityColumn = Column.getByOrderNumber(columns, configuration.imputation().index().activityCode());
    	var economicNatureColumn = Column.getByOrderNumber(columns, configuration.imputation().index().economicNatureCode());
    	
    	Collection<Row> rows = rowPersistence.getByLoading(loading);
    	for(var row : rows) {
    		// Row content is read as a map keyed by column code; a row with no key for one of the
    		// two column codes gets null for that field, since Map.get returns null.
    		Map<String,String> map = jsonifier.unjsonify(LinkedHashMap.class, row.content);
    		var imputation = new Imputation();
    		imputation.generateIdentifier();
    		imputation.setActivityCode(map.get(activityColumn.code));
    		imputation.setEconomicNatureCode(map.get(economicNatureColumn.code));
    		// Every imputation created by this path is marked as not a resource.
    		imputation.setIsResource(Boolean.FALSE);
    		imputation.setRow(row);
    		imputation.setLoading(loading);
    		imputation.audit = audit;
    		persistence.create(imputation);
    	}

    	IdentifiableResponseDto response = new IdentifiableResponseDto();
    	response.setMessage(configuration.imputation().load().message());
    	response.setIdentifier(loading.getIdentifier());
    	
    	// The first array alternates labels and values for the summary; the same text goes to the
    	// FINE log and to the log client.
    	String message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), 
    			new Object[] {"loadingIdentifier",request.getLoadingIdentifier(),"Nombre de colonnes",columns.size(),
    					"Colonne Activité",activityColumn,"Colonne Nature économique",economicNatureColumn,"Nombre de lignes",rows.size()}
    			,new Object[] {});
    	LOGGER.log(Level.FINE, message);
    	logClient.create(message, audit.getWho(), audit.getSession());
    	
    	return response;
    }
}

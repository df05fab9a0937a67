/*
 * Turns the rows of an already stored loading into arrearage records and reads those records back
 * by period. createByLoading first checks the request and resolves the loading, then builds one
 * audit for the whole run. It locates the five needed columns by their configured order numbers
 * and parses each stored row's JSON content into an Arrearage tied to that row. getByYearByMonth
 * checks that year and month are given and maps the matching arrearages to DTOs. Both operations
 * end by formatting a summary, which goes to the local logger and to the remote log client under
 * the audit's who and session.
 */
package ci.gouv.dgbf.system.loading.server.impl.business.loadable.payslip;

import ci.gouv.dgbf.extension.core.Jsonifier;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.response.IdentifiableResponseDto;
import ci.gouv.dgbf.system.loading.server.api.loadable.payslip.ArrearageDto;
import ci.gouv.dgbf.system.loading.server.api.loadable.payslip.ArrearageService;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.business.LoadingValidator;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Column;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ColumnPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RowPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.Arrearage;
import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.ArrearagePersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ArrearageBusiness extends AbstractBusiness {

    private static final Logger LOGGER = Logger.getLogger(ArrearageBusiness.class.getName());
    public static final String VALIDATION_CHANNEL = "validation-channel";

    @Inject
    LoadingValidator loadingValidator;

    @Inject
    ColumnPersistence columnPersistence;

    @Inject
    RowPersistence rowPersistence;

    @Inject
    ArrearagePersistence persistence;

    @Inject
    Configuration configuration;

    @Inject
    LogClient logClient;

    @Inject
    Jsonifier jsonifier;

    /*
        ----------------------------------------------------------------------
        BUSINESS
        ----------------------------------------------------------------------
     */

    Loading validateCreateByLoadingInput(ArrearageService.CreateByLoadingRequestDto request){
        // Stays null when the request fails the base check, because the loading lookup is then
        // skipped.
        Loading loading = null;
        StringList messages = new StringList();

        // The loading and audit-user checks below run only when this returns false.
        var isRequestNotValid = validateRequest(request, messages);

        if(!isRequestNotValid){
            loading = loadingValidator.validateInstanceByIdentifier(request.getLoadingIdentifier(), messages);
            validateAuditWho(request.getAuditWho(), messages);
        }

        // Every message gathered above is handed over in one call, so problems with the loading
        // identifier and with the audit user are reported together.
        throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entreés validées. {0}", request);

        return loading;
    }

    /**
     * All row inserts share one transaction, so an unchecked exception on any row, such as a
     * NumberFormatException, rolls back the arrearages already created for earlier rows.
     */
    @Transactional
    public IdentifiableResponseDto createByLoading(ArrearageService.CreateByLoadingRequestDto request){
        var loading = validateCreateByLoadingInput(request);

        // This audit is built once and attached to every arrearage of the load, so all records
        // from one call share its identifier, functionality, who and session.
        var audit = new Audit()
                .generateIdentifier()
                .setFunctionality(configuration.arrearage().load().identifier())
                .whatIsCreate().whenIsNow()
                .setWho(request.getAuditWho())
                .sessionIsNewIfBlank(request.getAuditSession());

        Collection<Column> columns = columnPersistence.getByLoading(loading);
        // Columns are matched by configured order number, and each found column's code is the key
        // that reads the cell from a row's content; for example, with a month index of 3, the
        // value under the code of column 3 becomes the month.
        var registrationNumberColumn = Column.getByOrderNumber(columns,configuration.arrearage().index().registrationNumber());
        var yearColumn = Column.getByOrderNumber(columns,configuration.arrearage().index().year());
        var monthColumn = Column.getByOrderNumber(columns,configuration.arrearage().index().month());
        var codeColumn = Column.getByOrderNumber(columns,configuration.arrearage().index().code());
        var amountColumn = Column.getByOrderNumber(columns,configuration.arrearage().index().amount());

        Collection<Row> rows = rowPersistence.getByLoading(loading);
        for(var row : rows){
            // Row content is JSON text mapping column code to cell value, read into a
            // LinkedHashMap and used with String values.
            Map<String,String> map = jsonifier.unjsonify(LinkedHashMap.class,row.content);
            var arrearage = new Arrearage();
            arrearage.generateIdentifier();
            arrearage.setRegistrationNumber(map.get(registrationNumberColumn.code));
            // Year, month and amount must be integer text: a month cell of "7" gives 7, while a
            // blank, missing or decimal cell such as "1500.50" makes Integer.parseInt throw and
            // stops the whole load.
            arrearage.setYear(Integer.parseInt(map.get(yearColumn.code)));
            arrearage.setMonth(Integer.parseInt(map.get(monthColumn.code)));
            arrearage.setCode(map.get(codeColumn.code));
            arrearage.setAmount(Integer.parseInt(map.get(amountColumn.code)));
            // Linking the source row lets each created record be traced back to the loaded line it
            // came from.
            arrearage.setRow(row);
            arrearage.audit = audit;
            persistence.create(arrearage);
        }

        var response = new IdentifiableResponseDto();
        response.setMessage(configuration.arrearage().load().message());
        // The response carries the loading's identifier, not that of any created arrearage.
        response.setIdentifier(loading.getIdentifier());

        // Details are passed as alternating label and value pairs, so the column objects and the
        // column and row counts appear in the summary.
        String message = logMessageFormatter.formatDone(persistence.getName(),audit.getFunctionality(), new Object[]{
                "loadingIdentifier",request.getLoadingIdentifier(),
                "Nombre de colonnes",columns.size(),
                "Colonne Matricule",registrationNumberColumn,
                "Colonne Année",yearColumn,
                "Colonne Mois",monthColumn,
                "Colonne Code",codeColumn,
                "Colonne Montant",amountColumn,
                "Nombre de lignes",rows.size()
        });
        LOGGER.log(Level.FINE, message);
        logClient.create(message,audit.getWho(),audit.getSession());

        return response;
    }

    void validateGetByYearByMonthInput(ArrearageService.GetByYearByMonthRequestDto request){
        StringList messages = new StringList();

        var isRequestNotValid = validateRequest(request, messages);

        if(!isRequestNotValid){
            // Year and month are both required, and the French labels name them in the resulting
            // messages.
            validationHelper.validateNullByName(this,request.getYear(),"année",messages);
            validationHelper.validateNullByName(this,request.getMonth(),"mois",messages);
            validateAuditWho(request.getAuditWho(), messages);
        }

        throwInputValidationException(messages);
        LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
    }


    /**
     * Only reads data; the audit built here serves just to label the log entry.
     */
    public List<ArrearageDto> getByYearByMonth(ArrearageService.GetByYearByMonthRequestDto request){
        validateGetByYearByMonthInput(request);

        Audit audit = new Audit()
                .generateIdentifier()
                .setFunctionality(configuration.arrearage().getByYearByMonth().identifier())
                .whatIsCreate().whenIsNow()
                .setWho(request.getAuditWho())
                .sessionIsNewIfBlank(request.getAuditSession());

        // Only identifier, registration number, code and amount are copied to each DTO, and the
        // list from Stream.toList cannot be modified.
        List<ArrearageDto> dtos = persistence.getByYearByMonth(request.getYear(),request.getMonth()).stream()
                .map(arrearage -> {
                    var dto = new ArrearageDto();
                    dto.setIdentifier(arrearage.getIdentifier());
                    dto.setRegistrationNumber(arrearage.getRegistrationNumber());
                    dto.setCode(arrearage.getCode());
                    dto.setAmount(arrearage.getAmount());
                    return dto;
                }).toList();

        // The second array adds the number of arrearages found, so an empty period is logged with
        // a count of zero.
        String message = logMessageFormatter.formatDone(persistence.getName(),audit.getFunctionality(),
                new Object[]{"Année", request.getYear(), "Mois", request.getMonth()},
                new Object[]{"compte",dtos.size()});
        LOGGER.log(Level.FINE, message);
        logClient.create(message,audit.getWho(),audit.getSession());

        return dtos;
    }

}

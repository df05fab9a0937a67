/*
 * Creates a loading from an uploaded spreadsheet. createByFile validates the inputs, creates a
 * request and its attached file, then hands the file identifier to createInTransaction.
 * createInTransaction reads each file back from the file service, turns the first sheet row into
 * columns and every later row into rows, and stores the loading, columns, rows and a successful
 * request-processing record together. Two content-type patterns, compiled once after injection,
 * decide which files are accepted and which are parsed as Excel. Each failed check raises
 * LoadingServerException, and the outcomes are logged both locally and through the remote log
 * client.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.core.ArrayHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.file.server.api.FileDto;
import ci.gouv.dgbf.system.loading.server.api.LoadingService;
import ci.gouv.dgbf.system.loading.server.api.RequestDto;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.LoadingServerException;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Column;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ColumnPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Entity;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.LoadingPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestFile;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestProcessing;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestProcessingPersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RowPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.cyk.extension.file.api.excel.SheetGetter;
import org.cyk.extension.file.api.excel.SheetReader;
import org.cyk.extension.file.api.excel.WorkBookGetter;

@ApplicationScoped
public class LoadingBusiness extends AbstractBusiness {
	private static final Logger LOGGER = Logger.getLogger(LoadingBusiness.class.getName());

	/* Valeur fixe */
	
	Pattern fileContentTypePattern,excelFileContentTypePattern;
	
	/* Injection */

	@Inject LoadingValidator validator;
	@Inject LoadingPersistence persistence;
	@Inject ColumnPersistence columnPersistence;
	@Inject RowPersistence rowPersistence;
	@Inject RequestProcessingPersistence requestProcessingPersistence;
	@Inject SheetReader sheetReader;
	@Inject FileClient fileClient;
	@Inject ArrayHelper arrayHelper;
	@Inject StringHelper stringHelper;
	@Inject ColumnBusiness columnBusiness;
	@Inject RowBusiness rowBusiness;
	@Inject LogClient logClient;
	@Inject Configuration configuration;

	@Inject RequestBusiness requestBusiness;
	@Inject RequestFileBusiness requestFileBusiness;
	@Inject ValidationProcessor validationProcessor;
	
	/**
	 * The patterns are compiled after injection because the configuration is not yet available in
	 * the constructor. An invalid expression makes Pattern.compile throw, which fails bean
	 * creation.
	 */
	@PostConstruct void listenPostConstruct() {
		fileContentTypePattern = Pattern.compile(configuration.request().fileContentType().regularExpression());
		excelFileContentTypePattern = Pattern.compile(configuration.request().excelFileContentType().regularExpression());
	}
	
	/**
	 * Error messages are collected rather than thrown one by one. The entity, file and auditor
	 * checks run only when validateRequest returns false, and throwInputValidationException then
	 * reports everything gathered. The resolved entity is returned, or null when those checks were
	 * skipped.
	 */
	Entity validateCreateByFileInputs(LoadingService.CreateByFileRequestDto request) {
		Entity entity = null;
		StringList messages = new StringList();
		boolean isRequestNotValid = validateRequest(request, messages);
		if(!isRequestNotValid) {
			entity = requestBusiness.validateRequest(request.getEntityIdentifier(), request.getColumnsCount(), request.getTargetContentType(), messages);
			requestBusiness.validateFile(request.getFileName(),request.getFileBytes(),messages);
			validateAuditWho(request.getAuditWho(), messages);		
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
		return entity;
	}
	
	public CreateResponseDto createByFile(LoadingService.CreateByFileRequestDto createByFileRequestDto) {
		final Entity entity = validateCreateByFileInputs(createByFileRequestDto);
		
		// A single audit, with a fresh identifier, the synchronous-creation functionality, the
		// current time and a session generated when the given one is blank, is shared by every
		// record this call creates, so all of them trace back to one operation.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.loading().synchronousCreation().identifier()).whatIsCreate().whenIsNow()
				.setWho(createByFileRequestDto.getAuditWho()).sessionIsNewIfBlank(createByFileRequestDto.getAuditSession());
		
		// Only the request fields are copied here; the file name and bytes go separately to
		// requestFileBusiness.
		RequestDto requestDto = new RequestDto();
		requestDto.setCode(createByFileRequestDto.getCode());
		requestDto.setColumnsCount(createByFileRequestDto.getColumnsCount());
		requestDto.setEntityIdentifier(createByFileRequestDto.getEntityIdentifier());
		requestDto.setName(createByFileRequestDto.getName());
		requestDto.setRowsCount(createByFileRequestDto.getRowsCount());
		requestDto.setTargetContentType(createByFileRequestDto.getTargetContentType());
		
		Request request = requestBusiness.create(requestDto,entity,audit);
		// The identifier of the stored file is the only one passed on, so createInTransaction
		// reads back from the file service the file just uploaded.
		RequestFile requestFile = requestFileBusiness.create(request,createByFileRequestDto.getFileName(), createByFileRequestDto.getFileBytes(),audit);
		
		// Index 0 of the returned array holds the Loading; indexes 1 and 2 hold the columns and
		// rows.
		Loading loading = (Loading) createInTransaction(request, List.of(requestFile.fileIdentifier), audit)[0];
		CreateResponseDto response = new CreateResponseDto();
		response.setMessage(configuration.loading().synchronousCreation().message());
		response.setIdentifier(loading.getIdentifier());

		String message = logMessageFormatter.formatDone(persistence.getName(), audit.getFunctionality(), 
				new Object[] {"entityIdentifier",createByFileRequestDto.getEntityIdentifier()},
				new Object[] {"identifier",loading.identifier});
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.getWho(), audit.getSession());
		return response;
	}
	
	
	/**
	 * Every file is parsed into in-memory columns and rows before anything is persisted, so a file
	 * that fails its checks throws before this call stores any record. The loading is created
	 * before its columns and rows, which reference it, and a processing record marked as succeeded
	 * closes the request.
	 */
	@Transactional
	Object[] createInTransaction(Request request, Collection<String> filesIdentifiers, Audit audit) {
		Loading loading = new Loading();
		loading.generateIdentifier();
		loading.request = request;
		loading.audit = audit;
		
		// The columns are kept in a List because buildColumnsAndRows looks them up by position to
		// key each row's cells.
		List<Column> columns = new ArrayList<>();
		Collection<Row> rows = new ArrayList<>();
		
		filesIdentifiers.forEach(fileIdentifier -> {
			processFile(fileIdentifier,loading,request.columnsCount,request.rowsCount,audit,columns,rows);
		});
		
		persistence.create(loading);
		columns.forEach(columnPersistence::create);
		rows.forEach(rowPersistence::create);
		
		RequestProcessing processing = new RequestProcessing();
		processing.generateIdentifier();
		processing.request = request;
		processing.succeed = Boolean.TRUE;
		processing.message = configuration.requestProcessing().okMessage();
		processing.request = request;
		processing.date = LocalDateTime.now();
		processing.audit = audit;
			
		requestProcessingPersistence.create(processing);
		
		String message = logMessageFormatter.formatDone(persistence.getName(), "créé", 
				new Object[] {"Requête",request.getIdentifier(),"#fichier",filesIdentifiers.size()},
				new Object[] {"Chargement",loading.identifier,"#colonne",columns.size(),"#ligne",rows.size()});
		LOGGER.log(Level.FINER, message);
		logClient.create(message, audit.who, audit.session);
		
		return new Object[] {loading,columns,rows};
	}
	
	/**
	 * The steps run in a fixed order: fetch the metadata, check it, fetch the bytes, check them,
	 * parse, check the result, then build. Each check throws LoadingServerException naming the
	 * file identifier.
	 */
	void processFile(String identifier,Loading loading,Integer columnsCount,Integer rowsCount,Audit audit,List<Column> columns,Collection<Row> rows) {
		FileDto file = fileClient.getByIdentifier(identifier,audit.who,audit.session);
		validateFile(identifier,file);
		byte[] bytes = fileClient.getBytes(identifier,audit.who,audit.session);
		validateFileBytes(identifier,bytes);
		String[][] arrays = computeArrays(identifier, bytes, columnsCount, rowsCount, file.getContentType());
		validateArrays(identifier, arrays);
		buildColumnsAndRows(loading,identifier, audit, arrays, columns, rows);		
	}
	
	/**
	 * The file is rejected when it is missing, when its content type is blank, or when the content
	 * type does not fully match the configured expression, because matches() requires the whole
	 * string to match.
	 */
	void validateFile(String identifier,FileDto file) {
		if(file == null)
			throw new LoadingServerException(String.format("Le fichier <<%s>> n'existe pas",identifier));
		if(stringHelper.isBlank(file.getContentType())) 
			throw new LoadingServerException(String.format("Le type de contenu du fichier <<%s>> ne doit pas être blanc",identifier));
		if(!fileContentTypePattern.matcher(file.getContentType()).matches())
			throw new LoadingServerException(String.format("Le type de contenu <<%s>> du fichier <<%s>> n'est pas pris en charge. Il doit respecter l'expression régulière suivante : %s"
					,file.getContentType(),identifier,configuration.request().fileContentType().regularExpression()));
	}
	
	void validateFileBytes(String identifier,byte[] bytes) {
		if(arrayHelper.isEmpty(bytes))
			throw new LoadingServerException(String.format("Le fichier <<%s>> n'a pas de contenu",identifier));
	}
	
	/**
	 * Only content types matching the Excel pattern are parsed, so a type accepted by validateFile
	 * can still be rejected here. The reader is capped at the request's column and row counts and
	 * reads the workbook from the bytes in batchable mode.
	 */
	String[][] computeArrays(String fileIdentifier,byte[] fileBytes,Integer columnsCount,Integer rowsCount,String contentType) {
		if(excelFileContentTypePattern.matcher(contentType).matches()) {
			return sheetReader.read(new SheetReader.Arguments().setNumberOfColumns(columnsCount).setNumberOfRows(rowsCount)
				.setSheetGetterArguments(new SheetGetter.Arguments().setWorkBookGetterArguments(new WorkBookGetter.Arguments().setBatchable(Boolean.TRUE).setBytes(fileBytes))));
		}else
			throw new LoadingServerException(String.format("Le type de contenu %s du fichier <<%s>> n'est pas encore pris en charge",contentType,fileIdentifier));
	}
	
	void validateArrays(String identifier,String[][] arrays) {
		if(arrayHelper.isEmpty(arrays))
			throw new LoadingServerException(String.format("Le contenu du fichier <<%s>> ne peut être transformé",identifier));
	}
	
	/**
	 * Row 0 of the sheet supplies the column names. Every later row becomes a Row whose content is
	 * a map from column code to cell, formatted for the request's target content type. For
	 * example, a data row "x","y" maps to {a=x, b=y}.
	 */
	void buildColumnsAndRows(Loading loading,String fileIdentifier,Audit audit,String[][] arrays,List<Column> columns,Collection<Row> rows) {		
		// The sizes are taken before adding, so the difference counts only what this file
		// contributed. For example, a list that held 3 columns and now holds 7 means this file
		// added 4.
		int columnsCount=columns.size();
		// validateArrays has already ensured that arrays is not empty, so arrays[0] exists.
		for(int columnIndex=0;columnIndex<arrays[0].length;columnIndex++) {
			Column column = new Column();
			column.generateIdentifier();
			column.orderNumber = columnIndex;
			column.loading = loading;
			column.code = columnBusiness.computeCode(column.orderNumber);
			column.name = arrays[0][columnIndex];
			column.audit = audit;
			columns.add(column);
		}
		
		columnsCount = columns.size() - columnsCount;
		validateFileColumnsCount(fileIdentifier, columnsCount);
		int rowsCount=rows.size();
		for(int rowIndex=1;rowIndex<arrays.length;rowIndex++) {
			String[] array = arrays[rowIndex];
			Map<String,String> map = new LinkedHashMap<>();
			for(int columnIndex=0;columnIndex<array.length;columnIndex++) {
				map.put(columns.get(columnIndex).code,arrays[rowIndex][columnIndex]);
			}
			
			Row row = new Row();
			row.generateIdentifier();
			// The order number keeps the row's position in the sheet, starting at 1 because row 0
			// holds the headers.
			row.orderNumber = rowIndex;
			row.loading = loading;
			row.audit = audit;
			row.content = rowBusiness.format(map, loading.request.targetContentType);
			rows.add(row);
		}
		
		// A sheet that has only a header row adds 0 rows and is rejected.
		rowsCount = rows.size() - rowsCount;
		validateFileRowsCount(fileIdentifier, rowsCount);
	}
	
	void validateFileColumnsCount(String fileIdentifier,int count) {
		if(count == 0)
			throw new LoadingServerException(String.format("Le fichier <<%s>> ne contient aucune colonne",fileIdentifier));
	}
	
	void validateFileRowsCount(String fileIdentifier,int count) {
		if(count == 0)
			throw new LoadingServerException(String.format("Le fichier <<%s>> ne contient aucune ligne",fileIdentifier));
	}
	
}

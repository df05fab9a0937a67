/*
 * Drives a loading request through three operations: creating it, attaching files to it, and
 * processing it into a Loading. Each public operation builds an Audit and validates its input. It
 * collects validation messages in a StringList and passes them to throwInputValidationException,
 * then delegates storage to RequestPersistence, RequestFileBusiness or LoadingBusiness. Finally it
 * formats a completion message, logs it locally and sends it to the log service with the audit who
 * and session. In every operation validation runs before anything is stored.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.TimeHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.request.ByIdentifierRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.response.IdentifiableResponseDto;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.loading.server.api.RequestDto;
import ci.gouv.dgbf.system.loading.server.api.RequestService;
import ci.gouv.dgbf.system.loading.server.impl.Configuration;
import ci.gouv.dgbf.system.loading.server.impl.LoadingServerException;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Entity;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestFile;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestFilePersistence;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestPersistence;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.time.LocalDateTime;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@ApplicationScoped
public class RequestBusiness extends AbstractBusiness {

	private static final Logger LOGGER = Logger.getLogger(RequestBusiness.class.getName());
	
	Pattern targetContentTypePattern;
	
	@Inject RequestValidator validator;
	@Inject EntityValidator entityValidator;
	@Inject RequestMapper mapper;
	@Inject RequestPersistence persistence;
	@Inject RequestFileBusiness requestFileBusiness;
	@Inject RequestFilePersistence requestFilePersistence;
	@Inject LogClient logClient;
	@Inject StringHelper stringHelper;
	@Inject TimeHelper timeHelper;
	@Inject FileClient fileClient;
	@Inject LoadingBusiness loadingBusiness;
	@Inject Configuration configuration;
	
	@PostConstruct
	void listenPostConstruct() {
		// This runs after injection because configuration is an injected field and is not yet set
		// in the constructor. A malformed configured expression makes Pattern.compile throw
		// PatternSyntaxException, so the bean fails to initialize.
		targetContentTypePattern = Pattern.compile(configuration.request().targetContentType().regularExpression());
	}
	
	/**
	 * Returns the Entity found for the data's entity identifier. The result stays null when the
	 * wrapper or its data fails the early checks.
	 */
	Entity validateCreateInput(RequestService.CreateRequestDto request) {
		Entity instance = null;
		StringList messages = new StringList();
		
		boolean isRequestNotValid = validateRequest(request, messages);
		// The field checks run only when the inherited validateRequest returns false for the
		// wrapper, so they never read a wrapper that failed that check.
		if(!isRequestNotValid) {
			boolean isDataNull = validator.validateNullity(request.getData(), messages);
			// When data is null its field checks are skipped: no entity lookup is made and only
			// the nullity message is recorded.
			if(!Boolean.TRUE.equals(isDataNull)) {
				instance = validate(request.getData(), messages);
			}
			validateAuditWho(request.getAuditWho(), messages);
		}
		// Every message gathered above reaches this single call, so one failing field does not
		// stop the others from being checked.
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", request);
		return instance;
	}
	
	Entity validate(RequestDto request,StringList messages) {
		return validateRequest(request.getEntityIdentifier(),request.getColumnsCount(),request.getTargetContentType(),messages);
	}
	
	/**
	 * All three checks run without short-circuiting, so an unknown entity identifier does not hide
	 * a bad column count or a blank content type. The Entity found here is the one linked to the
	 * new Request.
	 */
	Entity validateRequest(String entityIdentifier,Integer columnsCount,String targetContentType,StringList messages) {
		Entity instance = entityValidator.validateInstanceByIdentifier(entityIdentifier, messages);
		validator.validateColumnsCount(columnsCount, messages);
		validator.validateTargetContentType(targetContentType, messages);		
		return instance;
	}
	
	/**
	 * The audit's who comes from the DTO, and its session is generated when the DTO's session is
	 * blank. The same Audit object is attached to the stored Request and supplies who and session
	 * for the remote log entry.
	 */
	public CreateResponseDto create(RequestService.CreateRequestDto requestDto) {
		//Creation of audit instance with default audit values 
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.request().creation().identifier())
				.whatIsCreate().whenIsNow().setWho(requestDto.getAuditWho())
				.sessionIsNewIfBlank(requestDto.getAuditSession());
		
		//Validate input
		Entity entity = validateCreateInput(requestDto);
		
		//Create instance	
		Request instance = create(requestDto.getData(),entity,audit);
		
		//Response
		CreateResponseDto response = new CreateResponseDto();
		// The response carries the configured creation message and the identifier generated inside
		// create(RequestDto, Entity, Audit) before persisting.
		response.setMessage(configuration.request().creation().message());
		response.setIdentifier(instance.getIdentifier());
		
		String message = logMessageFormatter.formatDone(persistence.getName(), configuration.request().creation().identifier()
				, new Object[] {"entityIdentifier",requestDto.getData().getEntityIdentifier()}
				, new Object[] {"identifier",instance.identifier});
		LOGGER.log(Level.FINE, message);
		
		//Save audit
		logClient.create(message, audit.getWho(), audit.getSession());

		return response;
	}
	
	/**
	 * The mapper copies the DTO's fields, then the identifier is generated and the Entity is set.
	 * setAudit replaces any audit the mapper copied with the one built by the public create.
	 */
	Request create(RequestDto requestDto,Entity entity,Audit audit) {
		Request instance = mapper.mapFromDto(requestDto);
		instance.generateIdentifier();
		instance.setEntity(entity).setAudit(audit);
		
		// A single time snapshot feeds both generated values, so a generated code and name
		// describe the same instant.
		List<String> localDateTimeParts = timeHelper.getParts(LocalDateTime.now());
		instance.setCode(generateCode(instance.getCode(),localDateTimeParts));
		instance.setName(generateName(instance.getName(),localDateTimeParts));
		
		createInTransaction(instance);
		return instance;
	}
	
	/**
	 * Only a blank code is replaced, by "C" followed by the first seven time parts concatenated.
	 * For example, parts 10,20,30,40,50,60,70 give "C10203040506070". A list shorter than seven
	 * parts makes get throw IndexOutOfBoundsException.
	 */
	String generateCode(String code,List<String> localDateTimeParts) {
		if(stringHelper.isBlank(code))
			code = String.format("C%s%s%s%s%s%s%s", localDateTimeParts.get(0),localDateTimeParts.get(1)
					,localDateTimeParts.get(2),localDateTimeParts.get(3),localDateTimeParts.get(4)
					,localDateTimeParts.get(5),localDateTimeParts.get(6));
		return code;
	}
	
	/**
	 * Only a blank name is replaced, and only the first five parts are used. Parts 10,20,30,40,50
	 * give "Chargement du 30/20/10 à 40:50", with the first three parts in reverse order.
	 */
	String generateName(String name,List<String> localDateTimeParts) {
		if(stringHelper.isBlank(name))
			name = String.format("Chargement du %s/%s/%s à %s:%s", localDateTimeParts.get(2),localDateTimeParts.get(1)
					,localDateTimeParts.get(0),localDateTimeParts.get(3),localDateTimeParts.get(4));
		return name;
	}
	
	@Transactional
	void createInTransaction(Request request) {
		persistence.create(request);
	}
	
	/**
	 * Looks up the target Request by identifier and checks the file name, the bytes and the audit
	 * who. All messages go to one throwInputValidationException call before the Request is
	 * returned.
	 */
	Request validateAddFileInput(RequestService.AddFileRequestDto requestDto) {
		Request request = null;
		StringList messages = new StringList();
		
		boolean isRequestNotValid = validateRequest(requestDto, messages);
		if(!isRequestNotValid) {
			request = validator.validateInstanceByIdentifier(requestDto.getRequestIdentifier(), messages);
			validateFile(requestDto.getName(),requestDto.getBytes(), messages);
			validateAuditWho(requestDto.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", requestDto);		
		return request;
	}
	
	void validateFile(String name,byte[] bytes,StringList messages) {
		validator.validateFileName(name, messages);
		validator.validateFileBytes(bytes, messages);
	}
	
	/**
	 * The file is handed to RequestFileBusiness only after validateAddFileInput has returned the
	 * existing Request it belongs to.
	 */
	public CreateResponseDto addFile(RequestService.AddFileRequestDto requestDto) {
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.request().addFile().identifier())
				.whatIsCreate().whenIsNow().setWho(requestDto.getAuditWho())
				.sessionIsNewIfBlank(requestDto.getAuditSession());
		
		Request request = validateAddFileInput(requestDto);
		RequestFile instance = requestFileBusiness.create(request,requestDto.getName(),requestDto.getBytes(),audit);
		
		CreateResponseDto response = new CreateResponseDto();
		response.setMessage(configuration.request().addFile().message());
		// The response identifier is the parent Request's. The new RequestFile identifier appears
		// only in the log message.
		response.setIdentifier(request.getIdentifier());
		
		String message = logMessageFormatter.formatDone(persistence.getName(), configuration.request().addFile().identifier()
				, new Object[] {"requestIdentifier",requestDto.getRequestIdentifier()}
				, new Object[] {"identifier",instance.identifier});
		LOGGER.log(Level.FINE, message);
				
		//Save audit
		logClient.create(message, audit.getWho(), audit.getSession());

		return response;
	}
	
	Request validateProcessInput(ByIdentifierRequestDto requestDto) {
		Request request = null;
		StringList messages = new StringList();
		
		boolean isRequestNotValid = validateRequest(requestDto, messages);
		if(!isRequestNotValid) {
			request = validator.validateInstanceByIdentifier(requestDto.getIdentifier(), messages);
			validateAuditWho(requestDto.getAuditWho(), messages);
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}", requestDto);		
		return request;
	}
	
	/**
	 * Unlike create and addFile, validation here comes before the Audit is built. The response
	 * message is the formatted completion text rather than a configured message.
	 */
	public IdentifiableResponseDto process(ByIdentifierRequestDto requestDto) {
		Request request = validateProcessInput(requestDto);
		
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.request().synchronousProcessing().identifier())
				.whatIsCreate().whenIsNow().setWho(requestDto.getAuditWho())
				.sessionIsNewIfBlank(requestDto.getAuditSession());
		
		// Throws before any Loading is created when the request has no files attached.
		List<String> filesIdentifiers = getProcessableFileIdentifiers(request);		
		// createInTransaction returns an array whose first element is cast to Loading; any other
		// type there raises ClassCastException.
		Loading loading = (Loading) loadingBusiness.createInTransaction(request,filesIdentifiers,audit)[0];		
		
		String message = logMessageFormatter.formatDone("Requête",audit.getFunctionality()
			    , new Object[] {"Requête",requestDto.getIdentifier()}
	    		, new Object[] {"Chargement",loading.getIdentifier()});
	    
		IdentifiableResponseDto identifiableResponseDto = new IdentifiableResponseDto();
		identifiableResponseDto.setMessage(message);
		identifiableResponseDto.setIdentifier(loading.getIdentifier());
				
		logClient.create(message, audit.who, audit.session);
		
		return identifiableResponseDto;
	}
	
	List<String> getProcessableFileIdentifiers(Request request){
		List<String> filesIdentifiers = requestFilePersistence.getFileIdentifiersByRequest(request);
		if(filesIdentifiers.isEmpty())
			throw new LoadingServerException(String.format("La requête <<%s>> doit avoir au moins un fichier",request.identifier));
		return filesIdentifiers;
	}
}

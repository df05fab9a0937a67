/*
 * Stores one RequestFile that links a Request to a file kept by the file service.
 * RequestBusiness.addFile calls create only after validating the name and bytes.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestFile;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestFilePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

@ApplicationScoped
public class RequestFileBusiness extends AbstractBusiness {
	
	@Inject RequestFilePersistence persistence;
	@Inject FileClient fileClient;
	
	RequestFile create(Request request,String name,byte[] bytes,Audit audit) {
		RequestFile instance = new RequestFile();
		instance.generateIdentifier();		
		instance.setRequest(request);
		// The file content is not stored here: only the identifier returned by the file service is
		// kept. The service is called with the audit who and session, and this remote call happens
		// before the transactional write.
		instance.setFileIdentifier(fileClient.getIdentifierByBytesOrByCreate(name, bytes, audit.who, audit.session));
		instance.setAudit(audit);
		createInTransaction(instance);
		return instance;
	}
	
	@Transactional
	void createInTransaction(RequestFile requestFile) {
		persistence.create(requestFile);
	}
}

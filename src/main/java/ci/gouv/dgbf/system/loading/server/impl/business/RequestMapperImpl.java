/*
 * Copies Request fields to RequestDto and back, one field at a time, returning null for null input
 * at both levels. The nested Audit is converted by the two protected helpers. Only identifier,
 * code, name, audit, column count, row count and target content type cross over; the linked Entity
 * is mapped in neither direction.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.entity.AuditDto;
import ci.gouv.dgbf.system.loading.server.api.RequestDto;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class RequestMapperImpl implements RequestMapper {

    @Override
    public RequestDto mapToDto(Request request) {
        if ( request == null ) {
            return null;
        }

        RequestDto requestDto = new RequestDto();

        requestDto.setIdentifier( request.getIdentifier() );
        requestDto.setCode( request.getCode() );
        requestDto.setName( request.getName() );
        // Audit conversion carries only identifier, functionality, who and session.
        requestDto.setAudit( auditToAuditDto( request.getAudit() ) );
        // Counts and content type are read straight from entity fields here, but written through
        // setters in mapFromDto.
        requestDto.setColumnsCount( request.columnsCount);
        requestDto.setRowsCount( request.rowsCount);
        requestDto.setTargetContentType(request.targetContentType);
        return requestDto;
    }

    @Override
    public Request mapFromDto(RequestDto dto) {
        if ( dto == null ) {
            return null;
        }

        Request request = new Request();

        request.setIdentifier( dto.getIdentifier() );
        request.setCode( dto.getCode() );
        request.setName( dto.getName() );
        // For creation this audit does not last, since RequestBusiness.create replaces it via
        // setAudit right after mapping.
        request.setAudit( auditDtoToAudit( dto.getAudit() ) );
        
        request.setTargetContentType( dto.getTargetContentType() );
        request.setColumnsCount( dto.getColumnsCount());
        request.setRowsCount( dto.getRowsCount() );
        
        return request;
    }    
    
    protected AuditDto auditToAuditDto(Audit audit) {
        if ( audit == null ) {
            return null;
        }

        AuditDto auditDto = new AuditDto();

        auditDto.setIdentifier( audit.getIdentifier() );
        auditDto.setFunctionality( audit.getFunctionality() );
        auditDto.setWho( audit.getWho() );
        auditDto.setSession( audit.getSession() );

        return auditDto;
    }

    protected Audit auditDtoToAudit(AuditDto auditDto) {
        if ( auditDto == null ) {
            return null;
        }

        Audit audit = new Audit();

        audit.setIdentifier( auditDto.getIdentifier() );
        audit.setFunctionality( auditDto.getFunctionality() );
        audit.setWho( auditDto.getWho() );
        audit.setSession( auditDto.getSession() );

        return audit;
    }
}

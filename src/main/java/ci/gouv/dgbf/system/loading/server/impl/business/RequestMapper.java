/*
 * Declares two-way conversion between the Request entity and RequestDto. RequestMapperImpl is the
 * CDI bean injected into RequestBusiness, while INSTANCE obtains one through MapStruct's Mappers.
 */
package ci.gouv.dgbf.system.loading.server.impl.business;

import ci.gouv.dgbf.system.loading.server.api.RequestDto;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface RequestMapper {

	RequestMapper INSTANCE = Mappers.getMapper( RequestMapper.class );

    RequestDto mapToDto(Request request);
    Request mapFromDto(RequestDto requestDto);  
    
   
}

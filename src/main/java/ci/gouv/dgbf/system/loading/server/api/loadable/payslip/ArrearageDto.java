/*
 * Carries one arrearage: a registration number, a code and a whole amount.
 */
package ci.gouv.dgbf.system.loading.server.api.loadable.payslip;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ArrearageDto {

	private String identifier;
	private String registrationNumber;
	private String code;
	private Integer amount;
}

/*
 * Stand-in for the outside spreadsheet library's type of the same name, written for this project
 * from its callers: only its arguments, which say in which workbook the sheet is.
 */
package org.cyk.extension.file.api.excel;

import lombok.Setter;
import lombok.experimental.Accessors;

public interface SheetGetter {

	@Setter
	@Accessors(chain = true)
	class Arguments {
		WorkBookGetter.Arguments workBookGetterArguments;
	}
}

/*
 * Stand-in for the outside spreadsheet library's type of the same name, written for this project
 * from its callers: only its arguments, which say where a workbook's bytes are.
 */
package org.cyk.extension.file.api.excel;

import lombok.Setter;
import lombok.experimental.Accessors;

public interface WorkBookGetter {

	@Setter
	@Accessors(chain = true)
	class Arguments {
		byte[] bytes;
		/**
		 * Asks for the workbook to be read in batches; this stand-in reads it whole.
		 */
		Boolean batchable;
	}
}

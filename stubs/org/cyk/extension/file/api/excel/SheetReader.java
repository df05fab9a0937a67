/*
 * Stand-in for the outside spreadsheet library's reader of the same name, written for this project
 * from its callers. Apache POI reads the workbook's first sheet into text cells, as displayed,
 * header row first.
 */
package org.cyk.extension.file.api.excel;

import jakarta.enterprise.context.ApplicationScoped;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import lombok.Setter;
import lombok.experimental.Accessors;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

@ApplicationScoped
public class SheetReader {

	/**
	 * One array a row present in the sheet, at most the given number of rows and
	 * columns when they are given. Every array is as wide as the first row.
	 */
	public String[][] read(Arguments arguments) {
		DataFormatter formatter = new DataFormatter();
		List<String[]> arrays = new ArrayList<>();
		try(Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(arguments.sheetGetterArguments.workBookGetterArguments.bytes))) {
			int width = -1;
			for(Row row : workbook.getSheetAt(0)) {
				if(arguments.numberOfRows != null && arrays.size() == arguments.numberOfRows)
					break;
				if(width < 0)
					width = Math.max(0, arguments.numberOfColumns == null ? row.getLastCellNum() : Math.min(row.getLastCellNum(), arguments.numberOfColumns));
				String[] array = new String[width];
				for(int index = 0; index < width; index = index + 1)
					array[index] = formatter.formatCellValue(row.getCell(index));
				arrays.add(array);
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		return arrays.toArray(new String[0][]);
	}

	@Setter
	@Accessors(chain = true)
	public static class Arguments {
		Integer numberOfColumns;
		Integer numberOfRows;
		SheetGetter.Arguments sheetGetterArguments;
	}
}

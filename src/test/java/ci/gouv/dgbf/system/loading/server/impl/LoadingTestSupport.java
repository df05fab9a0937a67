package ci.gouv.dgbf.system.loading.server.impl;

import static io.restassured.RestAssured.given;

import io.quarkus.narayana.jta.QuarkusTransaction;
import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import jakarta.enterprise.inject.spi.CDI;
import jakarta.persistence.EntityManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Calls the service over HTTP as a client would, builds the spreadsheets it loads and reads what
 * it stored.
 */
public final class LoadingTestSupport {

	public static final String WHO = "testeur";

	private LoadingTestSupport() {}

	/**
	 * An .xlsx workbook whose first sheet holds the rows, cells separated by ';'.
	 */
	public static byte[] workbook(String... rows) {
		try(var workbook = new XSSFWorkbook(); var output = new ByteArrayOutputStream()) {
			var sheet = workbook.createSheet();
			for(int rowIndex = 0; rowIndex < rows.length; rowIndex++) {
				var cells = rows[rowIndex].split(";", -1);
				var row = sheet.createRow(rowIndex);
				for(int cellIndex = 0; cellIndex < cells.length; cellIndex++)
					row.createCell(cellIndex).setCellValue(cells[cellIndex]);
			}
			workbook.write(output);
			return output.toByteArray();
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public static ValidatableResponse post(String path, Object body) {
		return given().contentType(ContentType.JSON).body(body).post(path).then();
	}

	/**
	 * A loading of the entity made from one workbook with those rows, header first.
	 */
	public static String createLoading(String entityIdentifier, String... rows) {
		return post("/loadings/create-by-file", Map.of("entityIdentifier", entityIdentifier, "columnsCount", rows[0].split(";").length
				, "targetContentType", "application/json", "fileName", "chargement.xlsx", "fileBytes", workbook(rows), "auditWho", WHO))
				.statusCode(201).extract().path("identifier");
	}

	/**
	 * Runs a JPQL query, with its parameters given as name and value pairs, in a new transaction.
	 */
	public static <T> List<T> query(Class<T> resultClass, String jpql, Object... parameters) {
		return QuarkusTransaction.requiringNew().call(() -> {
			var query = CDI.current().select(EntityManager.class).get().createQuery(jpql, resultClass);
			for(int index = 0; index < parameters.length; index += 2)
				query.setParameter((String) parameters[index], parameters[index + 1]);
			return query.getResultList();
		});
	}

	/**
	 * Waits, ten seconds at most, until the condition holds.
	 */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		for(int attempt = 0; attempt < 100; attempt++) {
			if(condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}

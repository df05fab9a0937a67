/*
 * Exercises the three-step request flow over HTTP: create a request, attach spreadsheet files,
 * then process it into a loading of columns and rows. The helpers wrap each call and assert its
 * status where it must succeed. process returns the raw body, so a test can read either the
 * loading identifier or a failure message. Each test creates its own requests and queries only by
 * their identifiers.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.WHO;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.query;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.workbook;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.loading.server.impl.persistence.Column;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Request;
import ci.gouv.dgbf.system.loading.server.impl.persistence.RequestProcessing;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.path.json.JsonPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class RequestServiceImplTest {

	/**
	 * rowsCount is put in separately because Map.of rejects null values, and a null count has to
	 * be sendable to mean every row.
	 */
	static String createRequest(Integer columnsCount, Integer rowsCount) {
		var data = new HashMap<String, Object>(Map.of("entityIdentifier", "arriere_salaire", "columnsCount", columnsCount, "targetContentType", "application/json"));
		data.put("rowsCount", rowsCount);
		// Expects 201 with the creation message and returns the new request's identifier.
		return post("/requests", Map.of("data", data, "auditWho", WHO)).statusCode(201)
				.body("message", equalTo("La requête a été créée")).extract().path("identifier");
	}

	/**
	 * The response must echo the request's identifier, not an identifier for the file.
	 */
	static void addFile(String requestIdentifier, String name, byte[] bytes) {
		post("/requests/add-file", Map.of("requestIdentifier", requestIdentifier, "name", name, "bytes", bytes, "auditWho", WHO))
				.statusCode(201).body("identifier", equalTo(requestIdentifier));
	}

	static String process(String requestIdentifier) {
		// No status is asserted, because some callers process requests that fail.
		return post("/requests/process", Map.of("identifier", requestIdentifier, "auditWho", WHO)).extract().asString();
	}

	@Test
	void create_generatesBlankCodeAndNameFromTheTime() {
		// Neither code nor name is sent, so both must be generated.
		var request = query(Request.class, "SELECT t FROM Request t WHERE t.identifier = :identifier", "identifier", createRequest(3, null)).get(0);

		// The code is C followed by 17 digits. Once the C is dropped, the name reads digits 0-3 as
		// the year, 4-5 as the month, 6-7 as the day, 8-9 as the hour and 10-11 as the minute.
		var parts = request.code.substring(1);
		assertTrue(request.code.matches("C\\d{17}"), request.code);
		assertEquals("Chargement du %s/%s/%s à %s:%s".formatted(parts.substring(6, 8), parts.substring(4, 6), parts.substring(0, 4)
				, parts.substring(8, 10), parts.substring(10, 12)), request.name);
		// The entity is looked up from the identifier sent; its code equals that identifier here.
		assertEquals("arriere_salaire", request.entity.code);
	}

	@Test
	void create_keepsTheGivenCodeAndName() {
		var identifier = post("/requests", Map.of("data", Map.of("code", "R1", "name", "Ma requête", "entityIdentifier", "imputation", "columnsCount", 2
				, "targetContentType", "application/json"), "auditWho", WHO)).statusCode(201).extract().<String>path("identifier");

		var request = query(Request.class, "SELECT t FROM Request t WHERE t.identifier = :identifier", "identifier", identifier).get(0);
		// The code and name are stored exactly as sent, with nothing generated.
		assertEquals(List.of("R1", "Ma requête"), List.of(request.code, request.name));
	}

	@Test
	void create_reportsEveryInputErrorTogether() {
		// No audit actor, an unknown entity, zero columns and a blank content type: all four
		// errors come back, one per line in this order.
		post("/requests", Map.of("data", Map.of("entityIdentifier", "inconnue", "columnsCount", 0, "targetContentType", " "))).statusCode(400)
				.body(equalTo("""
						L'identifiant <<inconnue>> de entité n'existe pas
						Le nombre de colonnes doit être supérieur à zéro(0)
						Le type de contenu cible est obligatoire
						L'acteur de l'audit est obligatoire"""));
		// A missing columns count has its own message, separate from the zero check.
		post("/requests", Map.of("data", Map.of("entityIdentifier", "imputation", "targetContentType", "application/json"), "auditWho", WHO))
				.statusCode(400).body(equalTo("Le nombre de colonnes est obligatoire"));
		// With no data object at all, the only message is about the data, so the field checks are
		// not reached.
		post("/requests", Map.of("auditWho", WHO)).statusCode(400).body(equalTo("Les données de requête sont obligatoires"));
	}

	@Test
	void addFile_sameBytesGiveTheSameFile() {
		// The same bytes go to two requests under different names, and different bytes go to the
		// second request.
		var bytes = workbook("A;B", "1;2");
		var first = createRequest(2, null);
		var second = createRequest(2, null);
		addFile(first, "a.xlsx", bytes);
		addFile(second, "b.xlsx", bytes);
		addFile(second, "c.xlsx", workbook("A;B", "3;4"));

		// The second request ends up with two distinct file identifiers, and the first request's
		// file is among them, so the identifier follows the bytes, not the name or the request.
		var secondFiles = fileIdentifiers(second);
		assertEquals(2, secondFiles.size());
		assertNotEquals(secondFiles.get(0), secondFiles.get(1));
		assertTrue(secondFiles.containsAll(fileIdentifiers(first)));
	}

	/**
	 * Follows the request field path, so only the request's identifier is needed.
	 */
	static List<String> fileIdentifiers(String request) {
		return query(String.class, "SELECT t.fileIdentifier FROM RequestFile t WHERE t.request.identifier = :request", "request", request);
	}

	@Test
	void addFile_reportsEveryInputErrorTogether() {
		// An empty byte array counts as missing, like a blank name; with no audit actor this makes
		// four errors.
		post("/requests/add-file", Map.of("requestIdentifier", "inconnue", "name", " ", "bytes", new byte[0])).statusCode(400)
				.body(equalTo("""
						L'identifiant <<inconnue>> de requête n'existe pas
						Le nom du fichier est obligatoire
						Les octets du fichier sont obligatoire
						L'acteur de l'audit est obligatoire"""));
	}

	@Test
	void process_storesTheLoadingItsColumnsRowsAndProcessing() {
		var request = createRequest(2, null);
		// The sheet has a third column, but the request asks for two, so that column must be left
		// out.
		addFile(request, "arrieres.xlsx", workbook("Matricule;Année;Ignorée", "100001A;2024;x", "100002B;2025;y"));

		var response = process(request);
		var loading = JsonPath.from(response).getString("identifier");

		// Columns get the codes a and b by position, and the header text as their name.
		assertEquals(List.of("a:Matricule", "b:Année"), query(Column.class, "SELECT t FROM Column t WHERE t.loading.identifier = :loading ORDER BY t.orderNumber"
				, "loading", loading).stream().map(column -> column.code + ":" + column.name).toList());
		// Data rows keep their sheet index, 1 and 2, and their content is JSON keyed by column
		// code; the third column's x and y do not appear.
		assertEquals(List.of("1:{\"a\":\"100001A\",\"b\":\"2024\"}", "2:{\"a\":\"100002B\",\"b\":\"2025\"}"), query(Row.class
				, "SELECT t FROM Row t WHERE t.loading.identifier = :loading ORDER BY t.orderNumber", "loading", loading).stream()
				.map(row -> row.orderNumber + ":" + row.content).toList());
		var processings = query(RequestProcessing.class, "SELECT t FROM RequestProcessing t WHERE t.request.identifier = :request", "request", request);
		// Exactly one processing is recorded, and it succeeded.
		assertEquals(List.of(true), processings.stream().map(processing -> processing.succeed).toList());
	}

	@Test
	void process_readsAtMostTheRequestRowsCount() {
		// A rows count of 2 covers the header and one data row, so of the two data rows only the
		// first is stored.
		var request = createRequest(2, 2);
		addFile(request, "arrieres.xlsx", workbook("Matricule;Année", "100001A;2024", "100002B;2025"));
		var loading = JsonPath.from(process(request)).getString("identifier");

		assertEquals(1, query(Row.class, "SELECT t FROM Row t WHERE t.loading.identifier = :loading", "loading", loading).size());
	}

	@Test
	void process_endsWithTheProjectMessageOnUnreadableRequests() {
		var withoutFile = createRequest(2, null);
		// With no file attached, the message names the request.
		assertTrue(process(withoutFile).contains("La requête <<%s>> doit avoir au moins un fichier".formatted(withoutFile)));

		var headerOnly = createRequest(2, null);
		addFile(headerOnly, "entete.xlsx", workbook("Matricule;Année"));
		// A header-only workbook has no data row and is reported as containing no row.
		assertTrue(process(headerOnly).endsWith("ne contient aucune ligne"));

		var text = createRequest(2, null);
		// The .txt file is seen as text/plain, which is refused with a 500 naming that type.
		addFile(text, "notes.txt", "Matricule;Année".getBytes());
		post("/requests/process", Map.of("identifier", text, "auditWho", WHO)).statusCode(500)
				.body(allOf(containsString("Le type de contenu <<text/plain>>"), containsString("n'est pas pris en charge")));

		// None of the three failed runs leaves a processing record.
		assertEquals(0, query(RequestProcessing.class, "SELECT t FROM RequestProcessing t WHERE t.request.identifier IN :requests"
				, "requests", List.of(withoutFile, headerOnly, text)).size());
	}
}

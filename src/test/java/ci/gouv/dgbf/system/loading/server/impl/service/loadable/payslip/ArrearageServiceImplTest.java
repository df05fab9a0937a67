/*
 * Tests the arrearage endpoints: creation from a salary arrearage loading, rollback of the whole
 * load on a bad cell, input errors, and lookup by year and month. getByLoading reads the created
 * arrearages back in the loading's row order. That way expected lists line up with the rows given
 * to createLoading.
 */
package ci.gouv.dgbf.system.loading.server.impl.service.loadable.payslip;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.WHO;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.createLoading;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.query;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.payslip.Arrearage;

import io.quarkus.test.junit.QuarkusTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ArrearageServiceImplTest {

	static final String HEADER = "Matricule;Année;Mois;Code;Montant";

	static List<Arrearage> getByLoading(String loading) {
		return query(Arrearage.class, "SELECT t FROM Arrearage t WHERE t.row.loading.identifier = :loading ORDER BY t.row.orderNumber", "loading", loading);
	}

	@Test
	void createByLoading_createsOneArrearagePerRow() {
		var loading = createLoading("arriere_salaire", HEADER, "100001A;2024;1;A01;150000", "100002B;2024;2;A02;20000");

		// Each row maps to registration number, year, month, code and amount in that order.
		post("/arrearages/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201).body("identifier", equalTo(loading));

		assertEquals(List.of("100001A/2024/1/A01/150000", "100002B/2024/2/A02/20000"), getByLoading(loading).stream()
				.map(arrearage -> String.join("/", arrearage.registrationNumber, arrearage.year.toString(), arrearage.month.toString(), arrearage.code
						, arrearage.amount.toString())).toList());
	}

	@Test
	void createByLoading_rollsTheWholeLoadBackOnANonNumericCell() {
		var loading = createLoading("arriere_salaire", HEADER, "100001A;2024;1;A01;150000", "100002B;2024;1;A02;mille");

		// The non-numeric amount "mille" on the second row fails the whole request with 500 and a
		// body naming the cell.
		post("/arrearages/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(500).body(containsString("mille"));

		// No arrearage remains, so the valid first row was not kept either.
		assertEquals(List.of(), getByLoading(loading));
	}

	@Test
	void createByLoading_reportsAnUnknownLoadingAndABlankWho() {
		// Here auditWho is absent rather than blank; it yields the same message as a blank one.
		post("/arrearages/create-by-loading", Map.of("loadingIdentifier", "inconnu")).statusCode(400)
				.body(equalTo("L'identifiant <<inconnu>> de chargement n'existe pas\nL'acteur de l'audit est obligatoire"));
	}

	@Test
	void getByYearByMonth_answersTheArrearagesOfThatMonth() {
		// The check below expects exactly one arrearage for July 2031, so that year must not occur
		// in other tests' loadings; the August row checks that the month filters.
		var loading = createLoading("arriere_salaire", HEADER, "100001A;2031;7;A01;150000", "100002B;2031;8;A02;20000");
		post("/arrearages/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201);
		var arrearage = getByLoading(loading).get(0);

		// The JSON amount is compared as the integer 150000.
		post("/arrearages/get-by-year-by-month", Map.of("year", 2031, "month", 7, "auditWho", WHO)).statusCode(200)
				.body("identifier", equalTo(List.of(arrearage.identifier))).body("registrationNumber", equalTo(List.of("100001A")))
				.body("code", equalTo(List.of("A01"))).body("amount", equalTo(List.of(150000)));
	}

	@Test
	void getByYearByMonth_reportsAMissingYearAndMonth() {
		// Both missing fields are reported together, year first, one message a line.
		post("/arrearages/get-by-year-by-month", Map.of("auditWho", WHO)).statusCode(400)
				.body(equalTo("Le champ année est obligatoire\nLe champ mois est obligatoire"));
	}
}

/*
 * Checks the single-call loading endpoint end to end. A good workbook yields a loading tied to a
 * request for the entity. Bad input is refused with every error reported together, and nothing is
 * stored.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.createLoading;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.query;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.system.loading.server.impl.persistence.Loading;
import ci.gouv.dgbf.system.loading.server.impl.persistence.Row;

import io.quarkus.test.junit.QuarkusTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class LoadingServiceImplTest {

	@Test
	void createByFile_createsTheRequestItsFileAndTheLoading() {
		// A header plus two data rows; the columns count is taken from the header, two here.
		var loading = createLoading("arriere_salaire", "Matricule;Année", "100001A;2024", "100002B;2025");

		assertEquals("arriere_salaire", query(Loading.class, "SELECT t FROM Loading t WHERE t.identifier = :loading", "loading", loading)
				.get(0).request.entity.code);
		// Two rows, not three, because the header is not stored as a row.
		assertEquals(2, query(Row.class, "SELECT t FROM Row t WHERE t.loading.identifier = :loading", "loading", loading).size());
	}

	@Test
	void createByFile_reportsEveryInputErrorTogether() {
		// Every field is wrong or missing at once. The body must equal all five messages, one per
		// line in this order, which shows that checking goes on past the first error.
		post("/loadings/create-by-file", Map.of("entityIdentifier", "inconnue", "columnsCount", -1, "targetContentType", "application/json")).statusCode(400)
				.body(equalTo("""
						L'identifiant <<inconnue>> de entité n'existe pas
						Le nombre de colonnes doit être supérieur à zéro(0)
						Le nom du fichier est obligatoire
						Les octets du fichier sont obligatoire
						L'acteur de l'audit est obligatoire"""));
		// The refused call leaves no loading behind for the unknown entity.
		assertEquals(List.of(), query(Loading.class, "SELECT t FROM Loading t WHERE t.request.entity.identifier = 'inconnue'"));
	}
}

/*
 * Checks imputation creation from an imputation loading over HTTP. Each test creates a loading
 * with activity and economic nature columns and posts it to create-by-loading. It then either
 * reads the Imputation rows back in row order or asserts the error body.
 */
package ci.gouv.dgbf.system.loading.server.impl.service.loadable;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.WHO;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.createLoading;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.query;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.system.loading.server.impl.persistence.loadable.Imputation;

import io.quarkus.test.junit.QuarkusTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ImputationServiceImplTest {

	@Test
	void createByLoading_createsOneImputationPerRow() {
		var loading = createLoading("imputation", "Activité;Nature économique", "A-1;N-1", "A-2;N-2");

		// The response echoes the loading identifier; each row yields one imputation whose
		// isResource is false.
		post("/imputations/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201).body("identifier", equalTo(loading));

		assertEquals(List.of("A-1/N-1/false", "A-2/N-2/false"), query(Imputation.class, "SELECT t FROM Imputation t WHERE t.row.loading.identifier = :loading"
				+ " ORDER BY t.row.orderNumber", "loading", loading).stream()
				.map(imputation -> imputation.activityCode + "/" + imputation.economicNatureCode + "/" + imputation.isResource).toList());
	}

	@Test
	void createByLoading_takesTheCodesOfAnEarlierLoadingAgain() {
		// Two distinct loadings with the same codes must both succeed, so the codes need not be
		// unique across loadings.
		for(var loading : List.of(createLoading("imputation", "Activité;Nature économique", "A-3;N-3"), createLoading("imputation", "Activité;Nature économique", "A-3;N-3")))
			post("/imputations/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201);
	}

	@Test
	void createByLoading_reportsAnUnknownLoadingAndABlankWho() {
		// The unknown loading and the blank who are reported together in one 400, one message a
		// line.
		post("/imputations/create-by-loading", Map.of("loadingIdentifier", "inconnu", "auditWho", " ")).statusCode(400)
				.body(equalTo("L'identifiant <<inconnu>> de chargement n'existe pas\nL'acteur de l'audit est obligatoire"));
	}
}

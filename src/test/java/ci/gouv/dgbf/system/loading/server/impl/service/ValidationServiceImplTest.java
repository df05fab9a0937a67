/*
 * Exercises the validation endpoints end to end in a running Quarkus application. Each test builds
 * a loading through LoadingTestSupport and drives it over HTTP, then reads the stored rows back
 * with JPQL to check statuses, per-row results and processing records. createValidation expects
 * 201 and returns the new identifier. change returns the raw status code, so tests can assert
 * refused transitions as 400. Start does its work in the background, so checks after it poll with
 * waitUntil until the status or the processing rows appear.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.WHO;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.createLoading;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.query;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.waitUntil;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.functionary.server.api.FunctionaryClient;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationProcessing;
import ci.gouv.dgbf.system.loading.server.impl.persistence.ValidationStatus;
import ci.gouv.dgbf.system.loading.server.impl.persistence.referential.EconomicNatureRepository;
import ci.gouv.dgbf.system.loading.server.impl.persistence.referential.ExpenditureActivityRepository;

import io.quarkus.narayana.jta.QuarkusTransaction;
import io.quarkus.test.junit.QuarkusMock;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ValidationServiceImplTest {

	/**
	 * Column header for salary arrearage loadings; every row below gives its five
	 * semicolon-separated cells in this order.
	 */
	static final String ARREARAGES_HEADER = "Matricule;Année;Mois;Code;Montant";

	/**
	 * Used only to seed referential rows inside a transaction that commits before the service
	 * reads them.
	 */
	@Inject EntityManager entityManager;

	static String createValidation(String loading) {
		return post("/validations", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201).extract().path("identifier");
	}

	/**
	 * Two-row arrearage loading, turned into arrearages, then opened for validation; the tests
	 * expect its second registration number to be reported as nonexistent.
	 */
	static String arrearagesValidation() {
		var loading = createLoading("arriere_salaire", ARREARAGES_HEADER, "100001A;2024;1;A01;150000", "999999Z;2024;1;A02;20000");
		post("/arrearages/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201);
		return createValidation(loading);
	}

	/**
	 * Returns the status instead of asserting one, so callers can check accepted and refused
	 * transitions alike.
	 */
	static int change(String action, String validation) {
		return post("/validations/" + action, Map.of("identifier", validation, "auditWho", WHO)).extract().statusCode();
	}

	static ValidationStatus status(String validation) {
		// get(0) throws when no validation has that identifier, because the result list is then
		// empty.
		return query(ValidationStatus.class, "SELECT t.status FROM Validation t WHERE t.identifier = :validation", "validation", validation).get(0);
	}

	static List<ValidationProcessing> processings(String validation) {
		return query(ValidationProcessing.class, "SELECT t FROM ValidationProcessing t WHERE t.validation.identifier = :validation", "validation", validation);
	}

	/**
	 * Each validated entity's code, whether it is valid and the message, in the order of the rows.
	 */
	static List<String> results(String validationEntity, String codeField, String validation) {
		// The field and entity names are formatted into the JPQL text, so they must be mapped
		// names; each row becomes "code valid message", for example "100001A true OK".
		return query(Object[].class, "SELECT t.entity.%s, t.valid, t.message FROM %s t WHERE t.validation.identifier = :validation ORDER BY t.entity.row.orderNumber"
				.formatted(codeField, validationEntity), "validation", validation).stream().map(result -> result[0] + " " + result[1] + " " + result[2]).toList();
	}

	@Test
	void create_opensOneValidationPerLoading() {
		var loading = createLoading("arriere_salaire", ARREARAGES_HEADER, "100001A;2024;1;A01;150000", "100002B;2024;1;A02;20000");
		var validation = createValidation(loading);

		// A fresh validation starts as CREATED with one ValidationRow per loading row, here two; a
		// second create on the same loading is refused with 400.
		assertEquals(ValidationStatus.CREATED, status(validation));
		assertEquals(2, query(Long.class, "SELECT COUNT(t) FROM ValidationRow t WHERE t.validation.identifier = :validation", "validation", validation).get(0));
		post("/validations", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(400)
				.body(equalTo("Le chargement %s a déja une validation en cours".formatted(loading)));
	}

	@Test
	void start_validatesTheArrearagesInTheBackground() throws InterruptedException {
		var validation = arrearagesValidation();

		post("/validations/start", Map.of("identifier", validation, "auditWho", WHO)).statusCode(200).body("identifier", equalTo(validation));

		// Waits for both TERMINATED and at least one processing record before reading the per-row
		// results.
		assertTrue(waitUntil(() -> ValidationStatus.TERMINATED.equals(status(validation)) && !processings(validation).isEmpty()));
		assertEquals(List.of("100001A true OK", "999999Z false Le matricule 999999Z n'existe pas"), results("ArrearageValidation", "registrationNumber", validation));
		assertEquals(List.of(true), processings(validation).stream().map(processing -> processing.succeed).toList());
		// Once the validation is terminated, starting it again is refused.
		assertEquals(400, change("start", validation));
	}

	@Test
	void start_validatesTheImputationsAgainstTheReferentials() throws InterruptedException {
		// Commits one activity and one economic nature in their own transaction, so the background
		// validation can find them by code.
		QuarkusTransaction.requiringNew().run(() -> {
			var activity = new ExpenditureActivityRepository();
			activity.generateIdentifier();
			activity.code = "ACT-V1";
			entityManager.persist(activity);
			var economicNature = new EconomicNatureRepository();
			economicNature.generateIdentifier();
			economicNature.code = "NE-V1";
			entityManager.persist(economicNature);
		});
		// The three rows cover a known pair, an unknown nature and an unknown activity.
		var loading = createLoading("imputation", "Activité;Nature économique", "ACT-V1;NE-V1", "ACT-V1;NE-V2", "ACT-V2;NE-V1");
		post("/imputations/create-by-loading", Map.of("loadingIdentifier", loading, "auditWho", WHO)).statusCode(201);
		var validation = createValidation(loading);

		assertEquals(200, change("start", validation));

		assertTrue(waitUntil(() -> ValidationStatus.TERMINATED.equals(status(validation))));
		// The third row reports only its activity, because NE-V1 exists; each row gets the message
		// of the code it lacks.
		assertEquals(List.of("ACT-V1 true OK", "ACT-V1 false Le code <<NE-V2>> de nature économique n'existe pas"
				, "ACT-V2 false Le code <<ACT-V2>> de activité de dépense n'existe pas"), results("ImputationValidation", "activityCode", validation));
	}

	@Test
	void start_recordsTheFailureWhenTheProcessingThrows_thenStopAndCancelFollowTheStatus() throws InterruptedException {
		// Replaces the functionary client for this test so that every lookup throws, making the
		// background processing fail.
		QuarkusMock.installMockForType(new FunctionaryClient() {
			@Override
			public List<FunctionaryDto> getIdentifiersByRegistrationNumbers(Collection<String> registrationNumbers, String who, String session) {
				throw new IllegalStateException("Service des fonctionnaires indisponible");
			}
		}, FunctionaryClient.class);
		var validation = arrearagesValidation();
		// Before start, both stop and cancel are refused.
		assertEquals(400, change("stop", validation));
		assertEquals(400, change("cancel", validation));

		assertEquals(200, change("start", validation));

		// Waits until four processing records exist, and each must be a failure whose message ends
		// with the client's exception text.
		assertTrue(waitUntil(() -> processings(validation).size() == 4));
		assertTrue(processings(validation).stream().allMatch(processing -> !processing.succeed && processing.message.endsWith("Service des fonctionnaires indisponible")));
		// The failures leave the status at STARTED, from which stop and then cancel succeed; after
		// cancel, stop is refused.
		assertEquals(ValidationStatus.STARTED, status(validation));
		assertEquals(200, change("stop", validation));
		assertEquals(ValidationStatus.STOPPED, status(validation));
		assertEquals(200, change("cancel", validation));
		assertEquals(ValidationStatus.CANCELLED, status(validation));
		assertEquals(400, change("stop", validation));
	}
}

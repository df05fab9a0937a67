/*
 * Checks that initialising the database through its HTTP endpoint writes the file owner's name to
 * the owners file and adds a line to the log.
 */
package ci.gouv.dgbf.system.loading.server.impl.service;

import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.WHO;
import static ci.gouv.dgbf.system.loading.server.impl.LoadingTestSupport.post;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.test.junit.QuarkusTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ApplicationManagementServiceImplTest {

	@Test
	void initialiseDatabase_registersTheFileOwnerAndLogs() throws Exception {
		// Both files are deleted first, so the assertions see only what this call writes, not what
		// an earlier run left behind.
		Path owners = Path.of("target/test-data/files/owners.txt"), log = Path.of("target/test-data/log.txt");
		Files.deleteIfExists(owners);
		Files.deleteIfExists(log);

		post("/application-management/initialise-database", Map.of("auditWho", WHO)).statusCode(200);

		// The owners file must hold exactly this one line and nothing else.
		assertEquals(List.of("Chargeur de données"), Files.readAllLines(owners));
		assertTrue(Files.readString(log).contains("Base de données initialisée"));
	}
}

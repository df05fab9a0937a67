/*
 * Application entry point whose behaviour comes entirely from its parent class.
 */
package ci.gouv.dgbf.system.loading.server.impl;

import ci.gouv.dgbf.extension.server.service.impl.AbstractApplication;

public class LoadingApplication extends AbstractApplication {

}

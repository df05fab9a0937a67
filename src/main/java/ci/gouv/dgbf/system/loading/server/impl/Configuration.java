/*
 * Maps every property under the dgbf.system.loading prefix into nested typed interfaces. Each
 * nested group holds defaults for the audit functionality identifiers, the user-facing messages,
 * the file content-type rules, the batch sizes and the column positions that the loading, request
 * and validation code read. Values set in the application configuration replace the @WithDefault
 * values. Content-type groups have no default, so the matching properties must be configured for
 * startup to succeed.
 */
package ci.gouv.dgbf.system.loading.server.impl;

import ci.gouv.dgbf.extension.core.configuration.ContentType;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

@StaticInitSafe @ConfigMapping(prefix = "dgbf.system.loading") public interface Configuration {

	Entity entity();

	interface Entity {
		
		Code code();
		
		interface Code {
			/**
			 * The entity codes select which kind of business data a loading targets, here salary
			 * arrears or imputations.
			 */
			@WithDefault("arriere_salaire")
			String arrearage();
			
			@WithDefault("imputation")
			String imputation();
		}
		
	}
	
	Request request();

	interface Request {
		
		/**
		 * LoadingBusiness compiles the regular expression of this content type to decide which
		 * uploaded files are accepted at all.
		 */
		ContentType fileContentType();
		
		/**
		 * LoadingBusiness compiles the regular expression of this content type to decide which
		 * accepted files are parsed with the spreadsheet reader.
		 */
		ContentType excelFileContentType();
		
		ContentType targetContentType();
		
		Creation creation();
		
		interface Creation {
			@WithDefault("CREATION_REQUETE")
			String identifier();
			
			@WithDefault("La requête a été créée")
			String message();
		}
		
		AddFile addFile();
		
		interface AddFile {
			@WithDefault("AJOUT_FICHIER")
			String identifier();
			
			@WithDefault("Le fichier a été ajouté")
			String message();
		}
		
		SynchronousProcessing synchronousProcessing();
		
		interface SynchronousProcessing {
			@WithDefault("TRAITEMENT_SYNCHRONE")
			String identifier();
			
			@WithDefault("La requête a été traitée")
			String message();
		}	
		
		AsynchronousProcessing asynchronousProcessing();
		
		interface AsynchronousProcessing {
			@WithDefault("TRAITEMENT_ASYNCHRONE")
			String identifier();
			
			@WithDefault("La requête est en cours de traitement")
			String message();
		}
	}	
	
	RequestProcessing requestProcessing();
	
	interface RequestProcessing {
		
		/**
		 * Stored as the message of the request-processing record that is written when a loading is
		 * created successfully.
		 */
		@WithDefault("OK")
		String okMessage();
		
	}
	
	Loading loading();

	interface Loading {
		
		SynchronousCreation synchronousCreation();
		
		interface SynchronousCreation {
			@WithDefault("CREATION_CHARGEMENT")
			String identifier();
			
			@WithDefault("Le chargement a été créé")
			String message();
		}
		
		AsynchronousCreation asynchronousCreation();
		
		interface AsynchronousCreation {
			@WithDefault("TRAITEMENT_ASYNCHRONE")
			String identifier();
			
			@WithDefault("Le chargement est en cours de création")
			String message();
		}
		
		ValidationStart validationStart();
		
		interface ValidationStart {
			@WithDefault("DEMARRAGE_VALIDATION_CHARGEMENT")
			String identifier();
			
			@WithDefault("La validation du chargement a été démarrée")
			String message();
		}
		
		ValidationStop validationStop();
		
		interface ValidationStop {
			@WithDefault("ARRET_VALIDATION_CHARGEMENT")
			String identifier();
			
			@WithDefault("La validation du chargement a été arrêtée")
			String message();
		}
	}		
	
	Validation validation();
	
	interface Validation {
		
		@WithDefault("OK")
		String validMessage();
		
		/**
		 * Number of items handled per batch during validation; it falls back to 1001 when unset.
		 */
		@WithDefault("1001") Integer batchSize();
		
		
		Create create();
		
		interface Create {
			@WithDefault("CREATION_VALIDATION")
			String identifier();
			
			@WithDefault("La validation a été créée")
			String message();
		}
		
		
		Start start();
		
		interface Start {
			@WithDefault("DEMARRAGE_VALIDATION")
			String identifier();
			
			@WithDefault("La validation a été démarrée")
			String message();
		}
		
		Stop stop();
		
		interface Stop {
			@WithDefault("ARRET_VALIDATION")
			String identifier();
			
			@WithDefault("La validation a été arrêtée")
			String message();
		}
		
		Cancel cancel();
		
		interface Cancel {
			@WithDefault("ANNULATION_VALIDATION")
			String identifier();
			
			@WithDefault("La validation a été annulée")
			String message();
		}
		
		Terminate terminate();
		
		interface Terminate {
			@WithDefault("TERMINAISON_VALIDATION")
			String identifier();
			
			@WithDefault("La validation a été terminée")
			String message();
		}
		
	}
	
	ValidationProcessing validationProcessing();
	
	interface ValidationProcessing {
		
		@WithDefault("OK")
		String okMessage();
		
		
		Create create();
		
		interface Create {
			@WithDefault("CREATION_TRAITEMENT_VALIDATION_CHARGEMENT")
			String identifier();
			
			@WithDefault("Le traitement de la validation du chargement a été créé")
			String message();
		}
		
		
	}
	
	Imputation imputation();
	
	interface Imputation {
		
		/**
		 * Zero-based spreadsheet column positions for imputation data: by default, the activity
		 * code is read from column 0 and the economic nature code from column 1.
		 */
		Index index();
		
		interface Index {
			@WithDefault("0")
			Integer activityCode();
			
			@WithDefault("1")
			Integer economicNatureCode();
		}
		
		Load load();
		
		interface Load {
			@WithDefault("CHARGEMENT_IMPUTATIONS")
			String identifier();
			
			@WithDefault("Les imputations ont été chargées")
			String message();
		}	
		
		Validate validate();
		
		interface Validate {
			@WithDefault("VALIDATION_IMPUTATIONS")
			String identifier();
			
			@WithDefault("Les imputations ont été validées")
			String message();
		}	
	}	
	
	Arrearage arrearage();
	
	interface Arrearage {
		
		/**
		 * Zero-based column positions for salary arrears: registration number 0, year 1, month 2,
		 * code 3 and amount 4. A sheet laid out differently needs these properties overridden.
		 */
		Index index();
		
		interface Index {
			@WithDefault("0")
			Integer registrationNumber();
			
			@WithDefault("1")
			Integer year();
			
			@WithDefault("2")
			Integer month();
			
			@WithDefault("3")
			Integer code();
			
			@WithDefault("4")
			Integer amount();
		}
		
		Load load();
		
		interface Load {
			@WithDefault("CHARGEMENT_ARRIERES_SALAIRE")
			String identifier();
			
			@WithDefault("Les arriérés de salaire ont été chargés")
			String message();
		}		
		
		GetByYearByMonth getByYearByMonth();
		
		interface GetByYearByMonth {
			@WithDefault("OBTENTION_PAR_ANNEE_PAR_MOIS_ARRIERES_SALAIRE")
			String identifier();
			
			@WithDefault("Les arriérés de salaire par année et par mois ont été obtenus")
			String message();
		}		
	}	
}

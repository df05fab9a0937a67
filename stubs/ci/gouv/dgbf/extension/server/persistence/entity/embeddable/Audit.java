/*
 * Stand-in for the maker's framework class of the same name, written for this project from its
 * callers: who did what, when, in which functionality and session, embedded in each entity.
 */
package ci.gouv.dgbf.extension.server.persistence.entity.embeddable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@Embeddable
public class Audit {

	@Column(name = "AUDIT_IDENTIFIANT")
	public String identifier;

	@Column(name = "AUDIT_FONCTIONNALITE")
	public String functionality;

	@Column(name = "AUDIT_ACTION")
	public String what;

	@Column(name = "AUDIT_ACTEUR")
	public String who;

	@Column(name = "AUDIT_DATE")
	public LocalDateTime when;

	@Column(name = "AUDIT_SESSION")
	public String session;

	public static final String WHAT_CREATE = "CREATION";
	public static final String WHAT_UPDATE = "MODIFICATION";
	public static final String WHO_SYSTEM = "SYSTEME";

	public Audit generateIdentifier() {
		identifier = UUID.randomUUID().toString();
		return this;
	}

	public Audit whatIsCreate() {
		what = WHAT_CREATE;
		return this;
	}

	public Audit whatIsUpdate() {
		what = WHAT_UPDATE;
		return this;
	}

	public Audit whenIsNow() {
		when = LocalDateTime.now();
		return this;
	}

	public Audit whoIsSystem() {
		who = WHO_SYSTEM;
		return this;
	}

	/**
	 * Keeps the given session, or opens a new one when it is blank.
	 */
	public Audit sessionIsNewIfBlank(String session) {
		this.session = session == null || session.isBlank() ? UUID.randomUUID().toString() : session;
		return this;
	}
}

package consent

import app.userdata.Key
import app.userdata.UserPrivacyChoice
import dao.UserPrivacyChoicesDao
import tracking.ConsentType

/** The user's consents, kept in the preferences database's `user_privacy_choices`. */
class ConsentRepository(private val dao: UserPrivacyChoicesDao) {

    fun save(records: List<ConsentRecord>) {
        dao.insert(records.map { UserPrivacyChoice(Key(it.consentType.key), it.value) })
    }

    /** Each purpose's stored choice; null for a purpose not chosen yet. */
    fun currentConsents(): Map<ConsentType, Boolean?> {
        val stored = dao.getAll().associate { it.key?.value to it.value }
        return ConsentType.entries.filter { it != ConsentType.KEY_ACCEPTANCE_DATE }
            .associateWith { stored[it.key]?.toBooleanStrictOrNull() }
    }

    /** Whether the user has made the choices (they are dated when made). */
    fun hasChoices(): Boolean = dao.getAll().any { it.key?.value == ConsentType.KEY_ACCEPTANCE_DATE.key }
}

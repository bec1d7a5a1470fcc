package consent

import tracking.ConsentType

/** The user's stored consents, each purpose's choice (null while not chosen). */
data class ConsentState(val userPrivacyConsents: Map<ConsentType, Boolean?>)

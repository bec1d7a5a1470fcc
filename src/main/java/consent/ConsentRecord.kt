package consent

import tracking.ConsentType

/** One stored consent: the choice for [consentType] ("true" or "false"), or the acceptance date. */
data class ConsentRecord(val consentType: ConsentType, val value: String)

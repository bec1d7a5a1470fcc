/*
 * Groups consent data, the consent and inbox helper and an app version object so the predefined UI
 * receives them together.
 */
package app.consent.ui

import app.consent.ConsentAndInboxHelper
import app.version.AppVersion
import consentdata.ConsentData

data class PredefinedUIHolder(
    val data: ConsentData,
    val consentManager: ConsentAndInboxHelper,
    val viewHandlers: AppVersion
)

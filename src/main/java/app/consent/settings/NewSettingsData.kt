/*
 * Bundles Usercentrics settings with their service consent templates and a separately supplied
 * service count, which nothing here checks against the list size.
 */
package app.consent.settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

data class NewSettingsData(
    val data: UsercentricsSettings,
    val services: List<ServiceConsentTemplate>,
    val servicesCount: Int
)

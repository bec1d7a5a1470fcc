/*
 * Saves a user's consent answer for one integration together with the time of acceptance, as two
 * string records in a single save call.
 */
package app.lorlaza

import consent.ConsentRecord
import integrations.ConsentSource
import app.ui.compose2.UiHelpers2
import tracking.ConsentType

/**
 * The consent type is chosen by a when that lists each ConsentSource value, each mapped to the
 * ConsentType of the same name. A new ConsentSource value therefore needs a branch here before
 * this compiles. For example, GOOGLE_ADS with accepted false stores GOOGLE_ADS as "false" plus
 * KEY_ACCEPTANCE_DATE holding the receiver's timestamp in milliseconds.
 */
private suspend fun ApplicationPublicApis.recordConsent(apiSource: ConsentSource, accepted: Boolean) {

    repository.save(
        records = listOf(
            ConsentRecord(
                consentType = when (apiSource) {
                    ConsentSource.APPLE_SIGN_IN -> ConsentType.APPLE_SIGN_IN
                    ConsentSource.GOOGLE_SIGN_IN -> ConsentType.GOOGLE_SIGN_IN
                    ConsentSource.WELREZO -> ConsentType.WELREZO
                    ConsentSource.GOOGLE_ADS -> ConsentType.GOOGLE_ADS
                    ConsentSource.FIREBASE_ANALYTICS -> ConsentType.FIREBASE_ANALYTICS
                    ConsentSource.FIREBASE_CRASHLYTICS -> ConsentType.FIREBASE_CRASHLYTICS
                    ConsentSource.FIREBASE_REMOTE_CONFIG -> ConsentType.FIREBASE_REMOTE_CONFIG
                    ConsentSource.FIREBASE_CLOUD_MESSAGING -> ConsentType.FIREBASE_CLOUD_MESSAGING
                    ConsentSource.ADJUST -> ConsentType.ADJUST
                    ConsentSource.PEPPER_OCULAR -> ConsentType.PEPPER_OCULAR
                    ConsentSource.ITERABLE -> ConsentType.ITERABLE
                    ConsentSource.FACEBOOK_CONNECT -> ConsentType.FACEBOOK_CONNECT
                },
                value = accepted.toString(),
            ),
            ConsentRecord(
                consentType = ConsentType.KEY_ACCEPTANCE_DATE,
                value = UiHelpers2.toMillis(timestamp).toString(),
            ),
        )
    )
}

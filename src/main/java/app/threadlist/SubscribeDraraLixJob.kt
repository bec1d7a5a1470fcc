/*
 * Sends a subscription-start event, then either opens the edit screen when the keyword data is in
 * edit mode or subscribes the keyword through the keyword repository. The request carries an
 * analytics source built from the current criteria, screen name and tracking information. A
 * successful subscribe shows a snackbar. An unauthenticated failure calls onUnauthenticated, and
 * any other failure goes to onError.
 */
package app.threadlist

import android.support.v4.media.session.a_2
import app.result.UserNotAuthenticatedError
import app.event.asEvent
import app.keyword.KeywordSearchRequest
import app.result.Result.Failure
import app.result.Result.Success
import app.threaddetail.display.KeywordDataHolder
import app.ui.effect.StartDraraLixSubscription
import app.effect2.ThreadSnackbarEvent
import app.ui.snackbar.IdText
import app.display.model.ViewSnackbar
import kotlinx.coroutines.withContext

internal suspend fun ThreadListViewModel2.subscribeDraraLixJob(
    keywordDataHolder: KeywordDataHolder
) {
    // The start event is sent before the branch, so it goes out in edit mode too.
    val startEvent = asEvent(StartDraraLixSubscription())
    withContext(dispatchers.main) { sendEvent(startEvent) }

    // An existing alert opens the edit screen instead of subscribing again
    if (keywordDataHolder.isEditMode) {
        val activity = StartEditDraraLixActivity(
            keywordDataHolder.keywordHash,
            keywordDataHolder.keywordId,
            keywordDataHolder.keyword,
            keywordDataHolder.temperature,
            keywordDataHolder.instantEmail,
            keywordDataHolder.analyticsSource,
            keywordDataHolder.analyticsSubscriptionType,
            keywordDataHolder.extraTrackingInformation,
            keywordDataHolder.isThreadExpired
        )
        withContext(dispatchers.main) { navigate(activity) }
        // Returning here means edit mode never calls repository.subscribe and never tags the
        // subscribing action.
        return
    }

    // Reads the view model's criteria, screen name and tracking information once, before the
    // suspending subscribe call.
    val currentCriteria = criteria
    val currentScreenName = screenName
    val currentExtraTrackingInformation = extraTrackingInformation
    val repository = keywordRepository
    val keyword = keywordDataHolder.keyword
    val keywordHash = keywordDataHolder.keywordHash
    val temperature = keywordDataHolder.temperature
    val instantEmail = keywordDataHolder.instantEmail
    val analyticsContext = deprecatedAnalyticsHelper.n(
        currentCriteria,
        currentScreenName,
        currentExtraTrackingInformation
    )
    // Tags the analytics context with the subscribing action before it is built into the request's
    // source.
    analyticsContext.put("keyword_alert_subscribing", "action")
    val source = a_2.R(analyticsContext.build())

    when (val result = repository.subscribe(
        KeywordSearchRequest(
            keyword,
            temperature,
            instantEmail,
            keywordHash,
            source,
            keywordDataHolder.keywordId,
            keywordDataHolder.analyticsSource,
            keywordDataHolder.analyticsSubscriptionType,
            keywordDataHolder.extraTrackingInformation,
            keywordDataHolder.isThreadExpired
        )
    )) {
        is Success -> {
            // Success confirms with a snackbar built from a string resource id. An unauthenticated
            // failure runs onUnauthenticated on the main dispatcher, and any other failure goes to
            // onError with SUBSCRIBE_KEYWORD.
            val event = asEvent(
                ThreadSnackbarEvent(
                    ViewSnackbar(
                        text = IdText(2131887250)
                    )
                )
            )
            withContext(dispatchers.main) { sendEvent(event) }
        }
        is Failure -> when (val error = result.error) {
            is UserNotAuthenticatedError -> withContext(dispatchers.main) { onUnauthenticated() }
            else -> onError(error, OptInOption.SUBSCRIBE_KEYWORD)
        }
    }
}

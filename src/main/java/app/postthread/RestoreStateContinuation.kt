/*
 * Rebuilds the thread form from a saved Bundle. Each value in the Bundle is copied into the
 * SavedStateHandle under the same key, then the form state is recreated from the handle and
 * emitted. Afterwards the prefilled-field tracking is restored from the Bundle and, if it holds
 * essentials data, reported to analytics. The copy must finish before the form is built, because
 * restoreFormValues reads the handle, not the Bundle.
 */
package app.postthread

import android.os.Build
import android.os.Bundle

import compat.getParcelableCompat
import com.pelnono.presentation.model.PrefilledFieldsTracking
import formbuilder.createFormState
import formfield.LocalDeal
import savedform.restoreFormValues
import analytics.AnalyticsEvent

@Suppress("CyclomaticComplexMethod", "CognitiveComplexMethod")
internal suspend fun ThreadFormViewModel.restoreState(savedState: Bundle) {
    // Copies every saved form value back into the SavedStateHandle
    savedStateHandle.set<com.pelnono.presentation.thread.ThreadType>(
        key = "state:thread_type",
        value = savedState.getParcelableCompat("state:thread_type", com.pelnono.presentation.thread.ThreadType::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:title",
        value = savedState.getParcelableCompat("state:title", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:price",
        value = savedState.getParcelableCompat("state:price", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:next_best_price",
        value = savedState.getParcelableCompat("state:next_best_price", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:essentials_voucher_code",
        value = savedState.getParcelableCompat("state:essentials_voucher_code", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:reduction_currency",
        value = savedState.getParcelableCompat("state:reduction_currency", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:reduction_percentage",
        value = savedState.getParcelableCompat("state:reduction_percentage", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    savedStateHandle.set<LocalDeal>(
        key = "state:local_deal",
        value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed getSerializable overload exists only from API 33 (TIRAMISU), hence the
            // version check.
            savedState.getSerializable("state:local_deal", LocalDeal::class.java)
        } else {
            // On older versions the untyped call is cast with as?, so a missing or differently
            // typed value becomes null.
            savedState.getSerializable("state:local_deal") as? LocalDeal
        },
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.StringChangedTracker>(
        key = "state:shipping_price",
        value = savedState.getParcelableCompat("state:shipping_price", com.pelnono.presentation.submissionform.model.StringChangedTracker::class.java),
    )

    // getStringArrayList and getLongArray return null for a missing key, and that null is stored
    // in the handle.
    savedStateHandle.set<ArrayList<String>>(
        key = "state:suggested_shipping_price",
        value = savedState.getStringArrayList("state:suggested_shipping_price"),
    )

    savedStateHandle.set<com.pelnono.presentation.submissionform.model.CountryValue>(
        key = "state:shipping_from",
        value = savedState.getParcelableCompat("state:shipping_from", com.pelnono.presentation.submissionform.model.CountryValue::class.java),
    )

    savedStateHandle.set<LongArray?>(
        key = "state:location_ids",
        value = savedState.getLongArray("state:location_ids"),
    )
    savedStateHandle.set<Int>(
        key = "state:location_ids_count",
        value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // javaObjectType passes java.lang.Integer, the boxed class of a serialized Int, rather
            // than the primitive int class.
            savedState.getSerializable("state:location_ids_count", Int::class.javaObjectType)
        } else {
            savedState.getSerializable("state:location_ids_count") as? Int
        },
    )

    // getBoolean gives false for a missing key. isEdition is read only at construction, so this
    // write does not change it.
    savedStateHandle.set<Boolean>(
        key = "state:is_edition",
        value = savedState.getBoolean("state:is_edition"),
    )

    savedStateHandle.set<PrefilledFieldsTracking>(
        key = "state:tracking",
        value = savedState.getParcelableCompat("state:tracking", PrefilledFieldsTracking::class.java),
    )

    // threadType is the view model's value fixed at construction, not the one just written. Like
    // the initial formState, the form gets validatePage and onPreviousClick as callbacks.
    formState.emit(
        createFormState(
            restoreFormValues(savedStateHandle),
            threadType,
            this::validatePage,
            this::onPreviousClick,
        ),
    )

    // This is read from the Bundle directly, not from the handle entry set above.
    prefilledTracking =
        savedState.getParcelableCompat("state:tracking", PrefilledFieldsTracking::class.java)
    // The event is dispatched only when both the tracking and its essentials part are non-null,
    // with the screen name postThread_essentials.
    prefilledTracking
        ?.essentials
        ?.let {
            analyticsDispatcher.dispatch(
                AnalyticsEvent(it, screenName = "postThread_essentials"),
            )
        }
}

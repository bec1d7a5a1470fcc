/*
 * Takes a loaded custom-format ad and turns its THREAD_ID into a sponsored thread load. An id is
 * skipped when it is missing, does not parse, or is already in tracker.pendingAdIds. Otherwise the
 * thread is fetched on the IO dispatcher, and the ad is kept in loadedAds only on Success. Every
 * path that returns normally resumes callback once; a thrown load error is rethrown without
 * resuming.
 */
package app.sponsored

import logging.Logger2
import logging.LogCategory
import app.result.Result.Failure
import app.result.Result.Success
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext

/* Catch exception if "THREAD_ID" is not properly formatted. */
suspend fun loadCustomFormatAd(
    ad: NativeCustomFormatAd,
    sponsoredItemId: String,
    adUnitId: String,
    tracker: SponsoredThreadTrafficker,
    callback: Continuation<Unit>
) {
    // Example: "123" gives 123L, a missing text gives null, and "12a" throws and is caught below.
    // Only NumberFormatException is caught.
    val id = try {
        ad.getText("THREAD_ID")?.toString()?.toLong()
    } catch (e: NumberFormatException) {
        Logger2.log(
            4,
            LogCategory.SPONSORED_THREAD,
            e,
            "SponsoredThreadTrafficker",
            null
        )
        null
    }

    Logger2.info(
        LogCategory.SPONSORED_THREAD,
        "SponsoredThreadTrafficker",
        buildString {
            append("callGoogleAdManager() response for ")
            append(sponsoredItemId)
            append(" | adUnitId = ")
            append(adUnitId)
            append(" | threadId = ")
            append(id)
        },
        null
    )

    // A missing or bad id still resumes the caller, so the waiting suspension is released.
    if (id == null) {
        callback.resume(Unit)
        return
    }

    // Ids already loaded or loading are skipped. The id is held in pendingAdIds during the load and
    // dropped again unless it succeeds, so a failed id can be retried by a later ad.
    val alreadySeen = synchronized(tracker.pendingAdIds) { !tracker.pendingAdIds.add(id) }
    // Set.add returns false when the id is present. The check and the insert happen under one
    // lock, so two ads with the same id cannot both pass.
    if (alreadySeen) {
        Logger2.info(
            LogCategory.SPONSORED_THREAD,
            "SponsoredThreadTrafficker",
            "callGoogleAdManager() we already seen this thread $id",
            null
        )
        callback.resume(Unit)
        return
    }

    // A blank UTM text such as "  " becomes null, so loadSponsoredThread sees either a real string
    // or nothing.
    val utmString = ad.getText("UTM_STRING")
        ?.takeUnless { it.isBlank() }
        ?.toString()
    Logger2.info(
        LogCategory.SPONSORED_THREAD,
        "SponsoredThreadTrafficker",
        buildString {
            append("callGoogleAdManager() response for ")
            append(sponsoredItemId)
            append(" | adUnitId = ")
            append(adUnitId)
            append(" | utmString = ")
            append(utmString)
        },
        null
    )

    val result = try {
        withContext(tracker.dispatchers.io) {
            tracker.loadSponsoredThread(
                itemId = sponsoredItemId,
                threadId = id,
                utmString = utmString
            )
        }
    } catch (e: Throwable) {
        // Frees the id before the exception escapes, so a later ad with the same thread can try
        // again.
        synchronized(tracker.pendingAdIds) { tracker.pendingAdIds.remove(id) }
        throw e
    }

    when (result) {
        is Success -> {
            // The id is already in the set from the check above; adding again keeps it marked as
            // loaded.
            synchronized(tracker.pendingAdIds) { tracker.pendingAdIds.add(id) }
            // Keyed by sponsoredItemId, so a newer ad for the same item replaces the earlier one.
            tracker.loadedAds.put(sponsoredItemId, ad)
        }

        is Failure -> {
            synchronized(tracker.pendingAdIds) { tracker.pendingAdIds.remove(id) }
            Logger2.log(
                8,
                LogCategory.SPONSORED_THREAD,
                null,
                "SponsoredThreadTrafficker",
                "callGoogleAdManager() Failed to update Sponsored thread $sponsoredItemId"
            )
        }
    }

    // Reached after both Success and Failure.
    callback.resume(Unit)
}

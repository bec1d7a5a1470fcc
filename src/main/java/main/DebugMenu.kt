package main

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.coroutines.CoroutineDispatcherProvider
import app.result.Result
import app.userprofile.ProfileGateway
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.pelnono.apps.android.R
import kotlinx.coroutines.withContext
import profile.ProfileRequest

// The main screen's debug actions (its debug menu entries).

/** Makes the app's data directories ready for the debug actions below. */
fun prepareDebugData(context: Context) {
    context.filesDir.mkdirs()
    context.cacheDir.mkdirs()
}

/** Empties the app's cache directory. */
fun clearDebugCache(context: Context) {
    context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
}

/** Nothing of the onboarding is stored on the device, so there is nothing to reset. */
fun resetDebugOnboarding() = Unit

/** Posts a test notification. */
fun triggerDebugNotification(context: Context) {
    val manager = context.getSystemService(NotificationManager::class.java)
    manager.createNotificationChannel(NotificationChannel("debug", "Debug", NotificationManager.IMPORTANCE_DEFAULT))
    val notification = NotificationCompat.Builder(context, "debug")
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle("Debug notification")
        .build()
    manager.notify(1, notification)
}

/** Puts a badge on the notifications tab. */
suspend fun showDebugBadge(dispatchers: CoroutineDispatcherProvider, activity: Activity) = withContext(dispatchers.main) {
    activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        .getOrCreateBadge(R.id.navigation_notifications).number = 1
}

/** Shows a test popup. */
suspend fun showDebugPopup(dispatchers: CoroutineDispatcherProvider, activity: Activity) = withContext(dispatchers.main) {
    AlertDialog.Builder(activity).setMessage("Debug popup").setPositiveButton(android.R.string.ok, null).show()
    Unit
}

/** Starts the in-app review flow. */
suspend fun showDebugReview(dispatchers: CoroutineDispatcherProvider, activity: Activity) = withContext(dispatchers.main) {
    val reviewManager = ReviewManagerFactory.create(activity)
    reviewManager.requestReviewFlow().addOnCompleteListener { request ->
        if (request.isSuccessful) reviewManager.launchReviewFlow(activity, request.result)
    }
    Unit
}

/** Shows a test snackbar. */
suspend fun showDebugSnackbar(dispatchers: CoroutineDispatcherProvider, activity: Activity) = withContext(dispatchers.main) {
    Snackbar.make(activity.findViewById(android.R.id.content), "Debug snackbar", Snackbar.LENGTH_SHORT).show()
}

/** Shows the current user's profile, with its statistics. */
suspend fun showDebugUserStats(activity: Activity, dispatchers: CoroutineDispatcherProvider, useCase: ProfileGateway) {
    val result = withContext(dispatchers.io) { useCase.getUserProfile(ProfileRequest(refresh = true, withStatistics = true)) }
    val text = if (result is Result.Success) result.value.toString() else result.toString()
    withContext(dispatchers.main) { Toast.makeText(activity, text, Toast.LENGTH_LONG).show() }
}

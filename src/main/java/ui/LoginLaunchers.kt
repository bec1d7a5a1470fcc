package ui

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.teldelor.contract.MssuResultContract
import appinfo.AppInstanceInfoCache

/** The sign-in screen launchers of the screens that need a signed-in user. */
object LoginLaunchers {
    /**
     * Registers [activity] for the sign-in screen's result (answered at once while [userSession] holds a
     * signed-in user): [onSignedIn] runs once the user is signed in, [onSignedOut] when the user came back
     * without. The launcher takes the screen's analytics context and extras.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun registerLoginLauncher(
        activity: FragmentActivity,
        userSession: AppInstanceInfoCache?,
        onSignedIn: () -> Unit,
        onSignedOut: () -> Unit,
    ): ActivityResultLauncher<Pair<Any?, Any?>> =
        activity.registerForActivityResult(MssuResultContract(userSession!!)) { result ->
            if (result.first) onSignedIn() else onSignedOut()
        } as ActivityResultLauncher<Pair<Any?, Any?>>
}

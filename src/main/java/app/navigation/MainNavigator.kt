package app.navigation

import android.app.Activity
import app.destination.DestinationIntentFactory
import com.pelnono.presentation.home.BottomItem

/** Opens the main screen; moved out of ScreenRouter, which stays out of the build. */
object MainNavigator {
    /** Bit 2 of [flags] drops the given profile. */
    fun openMain(activity: Activity, profile: BottomItem.Profile?, flags: Int) {
        // The intent is still created and started when the profile is dropped; only the profile
        // becomes null.
        val selectedProfile = if ((flags and 2) != 0) null else profile
        activity.startActivity(DestinationIntentFactory.createIntent(activity, selectedProfile, null))
    }
}

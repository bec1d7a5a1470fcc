package app.main

import android.content.Intent
import android.os.Bundle
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import privacy.PrivacyCommand

/**
 * The main screen's branch of the merged ActionDispatcher (its kind 20), which stays out: the
 * start's [command] shows the main screen, or first opens the privacy choices screen (its result
 * shows the main screen).
 */
fun MainActivity.handlePrivacyCommand(command: PrivacyCommand, savedInstanceState: Bundle?) {
    if (command is PrivacyCommand.Onboarding) {
        initViews(savedInstanceState)
    } else {
        val intent = Intent(baseContext, UserPrivacyChoicesActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP: a privacy choices screen already in the task is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("com.pelnono.presentation.extra:ONLY_SHOW_NOTIFICATIONS_PERMISSION_SCREEN", false)
        userPrivacyChoicesActivityResultLauncher.launch(intent)
    }
}

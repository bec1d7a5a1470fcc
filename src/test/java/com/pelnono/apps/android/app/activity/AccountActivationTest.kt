/*
 * Opens the activation link's screen the way the link does, with the hash in an intent extra, and
 * lets the screen's own component-injected code call the server. A known hash makes the screen
 * show the validated username and title and marks that user activated on the server. A hash no
 * user has leaves the fragment's empty view showing the invalid-token type. The same fragment is
 * then given an AccountMustBeActivatedError status through DestinationRouter, which must start the
 * activation-required screen.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.destination.DestinationRouter
import app.loader.base.statusOf
import app.result.AccountMustBeActivatedError
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.ServedTest
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.widget.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The activation link's screen, injected by the application's component, activates the account against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class AccountActivationTest : ServedTest() {
    private fun openLink(hash: String): AccountActivationActivity {
        val app = RuntimeEnvironment.getApplication()
        // The hash goes under the extra key the activity reads.
        val intent = Intent(app, AccountActivationActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:hash_code", hash)
        return Robolectric.buildActivity(AccountActivationActivity::class.java, intent).setup().get()
    }

    @Test
    fun activatesTheAccountOfTheLink() {
        val dave = server.state.addUser("dave").apply { activated = false; activationHash = "activate-41" }
        val screen = openLink("activate-41")
        val username = screen.findViewById<TextView>(R.id.activation_validated_username)
        // The username view turns visible only after the server has answered, so its visibility is
        // what the test waits for.
        assertTrue(AppDriver.idleUntil { username.visibility == View.VISIBLE })
        assertEquals("dave", username.text.toString())
        assertEquals(screen.getString(R.string.activation_validated_title), screen.findViewById<TextView>(R.id.activation_validated_title).text.toString())
        // Read from the server's user object, which the activation request changed.
        assertTrue(dave.activated)

        screen.findViewById<Button>(R.id.activation_validated_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aRefusedLinkShowsItsErrorAndAUserWhoMustActivateIsSentToTheActivationRequiredScreen() {
        // No user added in this test has this hash.
        val screen = openLink("activate-unknown")
        val fragment = screen.accountActivationFragment
        assertTrue(AppDriver.idleUntil { fragment.emptyView.type == EmptyView.Type.ACTIVATION_TOKEN_INVALID })
        assertTrue(fragment.isEmptyViewShown)

        // Hands the error to the router directly, with an empty Bundle and false as the last
        // argument.
        DestinationRouter.open(fragment, statusOf(AccountMustBeActivatedError.INSTANCE), Bundle(), false)
        // The started activity is read from the shadow; it is not launched.
        assertEquals(AccountActivationRequiredActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}

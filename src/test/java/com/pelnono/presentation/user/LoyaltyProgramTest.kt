/*
 * Tests the loyalty program screen inside the full app, with one ApiServer shared by the whole
 * class. serve() starts it through AppDriver and seeds three tiers and three rewards. stop() shuts
 * it and clears ApiHostRedirect's URL property. openFromNotification() builds the LOYALTY_PROGRAM
 * destination intents and starts the last one, and texts() collects every text in the Compose
 * tree. The tests check the tier, points and rewards of a signed-in user, the profile header's
 * link, and the sign-in round trip with its success, retry and cancel paths.
 */
package com.pelnono.presentation.user

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import apiserver.ApiServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnono.apps.android.R
import apiserver.LoyaltyReward
import apiserver.LoyaltyTier
import app.destination.DestinationIntents
import app.network.ApiHostRedirect
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.presentation.mssu.MssuActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pepper.models.AnonymousUserProfile
import pepper.models.DestinationFieldName
import pepper.models.DestinationFieldType
import pepper.models.DestinationSection
import pepper.models.DestinationTab
import pepper.models.DestinationType

/** The loyalty program screen, opened as a loyalty notification's destination and the profile tab's header open it, against the stand-in server. */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class)
class LoyaltyProgramTest {
    companion object {
        private lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun serve() {
            server = AppDriver.serve(ApiServer())
            // The tiers start at 100, 500 and 2000 points. A user with 600 points is therefore
            // past Gold's 500 and 1400 short of Platinum's 2000.
            server.state.loyaltyTiers += listOf(LoyaltyTier(1, 1, "Silver", "S", 100), LoyaltyTier(2, 2, "Gold", "G", 500), LoyaltyTier(3, 3, "Platinum", "P", 2000))
            // Only the second reward is flagged new, which the screen marks with "New".
            server.state.loyaltyRewards += listOf(
                LoyaltyReward(1, 1, 1, "https://www.deals.example/icon.png", "A silver app icon"),
                LoyaltyReward(2, 2, 2, "https://www.deals.example/badge.png", "A gold badge on your profile", isNew = true),
                LoyaltyReward(3, 3, 1, "https://www.deals.example/icon.png", "A platinum app icon"),
            )
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
            // The property is cleared so this server's address does not outlast the class.
            System.clearProperty(ApiHostRedirect.API_URL_PROPERTY)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication() as PepperApplication

    private fun signIn(user: apiserver.User) = AppDriver.signIn(server, user)

    /** The screen the loyalty program destination of a notification opens. */
    private fun openFromNotification(): LoyaltyProgramDetailActivity {
        // The destination yields a list of intents. The last one must be the program screen, which
        // is checked before the activity is built.
        val intent = DestinationIntents.getIntentsFromDestination(
            app, OcularContext(null), true, true, "", DestinationType.LOYALTY_PROGRAM, DestinationTab.UNKNOWN, DestinationSection.UNKNOWN,
            DestinationFieldType.UNKNOWN, DestinationFieldName.UNKNOWN, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true,
            AnonymousUserProfile,
        )!!.last()
        assertEquals(LoyaltyProgramDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoyaltyProgramDetailActivity::class.java, intent).setup().get()
    }

    private fun texts(screen: Activity): List<String> {
        // This expects the content's first child to be a ComposeView whose own first child is the
        // Compose root; any other layout fails the cast. flatMap adds every text of each node, and
        // nodes without text add nothing.
        val compose = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        return (compose.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true, true)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    @Test
    fun theNotificationOpensTheUsersTierAndPointsAndEveryTiersRewards() {
        // With 600 points, Silver and Gold are unlocked and Platinum is locked, with 2000 − 600 =
        // 1400 points to go.
        val dana = server.state.addUser("dana").apply { loyaltyPoints = 600 }
        signIn(dana)
        val screen = openFromNotification()
        assertTrue(AppDriver.idleUntil { "Your tier: Gold" in texts(screen) })
        val shown = texts(screen)
        assertTrue(shown.containsAll(listOf("600 points", "1400 points to Platinum", "Silver", "From 100 points", "A silver app icon")))
        // Reached tiers are unlocked, the next one locked; a new reward is marked.
        assertEquals(listOf("Unlocked", "Unlocked", "Locked"), shown.filter { it == "Unlocked" || it == "Locked" })
        assertTrue(shown.containsAll(listOf("A gold badge on your profile", "New", "A platinum app icon")))
    }

    @Test
    fun theProfileTabsHeaderOpensTheProgram() {
        signIn(server.state.addUser("gina"))
        val main = AppDriver.launch().get()
        // Selecting the profile item brings up the header, whose first child becomes a Compose
        // view once it is composed.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.navigation_profile
        val header = main.findViewById<ViewGroup>(R.id.main_header)
        // This returns null until the header holds a ComposeView with a clickable node. The first
        // node with an OnClick action is taken as the button.
        fun teaserButton() = (header.getChildAt(0) as? ComposeView)?.let { it.getChildAt(0) as RootForTest }?.semanticsOwner
            ?.getAllSemanticsNodes(true, true)?.firstOrNull { SemanticsActions.OnClick in it.config }
        assertTrue(AppDriver.idleUntil { teaserButton() != null })
        // Invoking the semantics action clicks without touch input, and the main activity then
        // starts the program screen.
        teaserButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(LoyaltyProgramDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutTheSignInScreenOpensFirstAndTheProgramLoadsOnceSignedIn() {
        // With nobody signed in, the screen asks for sign-in for a result and shows its failure
        // text meanwhile.
        val screen = openFromNotification()
        assertTrue(AppDriver.idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val signInIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MssuActivity::class.java.name, signInIntent.intent.component!!.className)
        assertTrue(AppDriver.idleUntil { "Something went wrong" in texts(screen) })

        val erin = server.state.addUser("erin")
        signIn(erin)
        // The user signs in on the server and RESULT_OK is then delivered, which makes the screen
        // load again. The new user has 0 points, 100 short of Silver.
        shadowOf(screen).receiveResult(signInIntent.intent, Activity.RESULT_OK, Intent())
        assertTrue(AppDriver.idleUntil { "No tier reached yet" in texts(screen) })
        assertTrue(texts(screen).containsAll(listOf("0 points", "100 points to Silver")))
    }

    @Test
    fun signInCancelledClosesTheScreenAndTryAgainLoadsAgain() {
        val screen = openFromNotification()
        assertTrue(AppDriver.idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val signInIntent = shadowOf(screen).nextStartedActivityForResult

        // Signed in meanwhile, the failed screen's button loads the program.
        signIn(server.state.addUser("frank").apply { loyaltyPoints = 150 })
        assertTrue(AppDriver.idleUntil { "Try again" in texts(screen) })
        val root = (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView).getChildAt(0) as RootForTest
        // The text node itself may not be clickable, so the search walks up its parents to the
        // first node with an OnClick action.
        val tryAgain = root.semanticsOwner.getAllSemanticsNodes(true, true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Try again" } == true }
            .let { node -> generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
        tryAgain.config[SemanticsActions.OnClick].action!!.invoke()
        // 150 points reaches Silver's threshold of 100.
        assertTrue(AppDriver.idleUntil { "Your tier: Silver" in texts(screen) })

        // Cancelling the still-pending sign-in closes the screen even though the program has
        // already loaded.
        shadowOf(screen).receiveResult(signInIntent.intent, Activity.RESULT_CANCELED, null)
        assertTrue(screen.isFinishing)
    }
}

package com.pelnono.apps.android.appupdate

import androidx.lifecycle.ViewModelProvider
import apiserver.ApiServer
import apiserver.Seed
import app.review.ReviewPromptAction
import com.pelnono.apps.android.AppDriver
import com.pelnono.apps.android.AppHostRunner
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.MainActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import review.InAppReviewViewModel

/**
 * The in-app review of the main screen: where Play services are there, MainActivity's start has its
 * review delegate wait on the review view model while the screen is started; the review card asks
 * Play's review library for its flow (no store here: the request fails and is dropped).
 */
@RunWith(AppHostRunner::class)
@Config(application = PepperApplication::class, shadows = [PlayServicesInstalled::class])
class InAppReviewTest {

    private lateinit var activity: MainActivity

    /** Play's update library keeps its listeners for the process, which the tests share: the screen's, once registered, is let go. */
    @After
    fun letGoOfTheUpdateListener() {
        val delegate = activity.appUpdateDelegate!!
        AppDriver.idleUntil { listensToInstallState() }
        delegate.appUpdateManager.unregisterListener(delegate.installListener)
    }

    @Test
    fun theReviewCardAsksPlayForTheReviewFlow() {
        val controller = AppDriver.launch()
        activity = controller.get() as MainActivity
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[InAppReviewViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        val actions = viewModel.actions as MutableSharedFlow<ReviewPromptAction>
        assertTrue(AppDriver.idleUntil { actions.subscriptionCount.value == 1 })

        actions.tryEmit(ReviewPromptAction.SHOW_CARD)
        assertTrue(AppDriver.idleUntil { ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg } })
        assertFalse(activity.isFinishing)

        controller.pause().stop()
        assertTrue(AppDriver.idleUntil { actions.subscriptionCount.value == 0 })
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppDriver.serve(ApiServer().also { Seed.defaults(it.state) })
        }
    }
}

/*
 * Shows the points and rewards screen as a Compose hierarchy backed by a FollowableUserViewModel.
 * In onCreate, injection runs first, then the view model is fetched from this activity's store and
 * a global command handler and an image request provider are built. The Compose tree gets the
 * provider and the view model. State changes from the view model go through
 * UserActivityEventDispatcher, which holds the command handler. A screen-view analytics event is
 * sent on every resume.
 */
package com.pelnono.presentation.user

import adapter.AdapterObserver
import analytics.AnalyticsEvent
import analyticsevents.AnalyticsAction as AnalyticsEventType
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.ResultCallback
import viewmodel.InsetsHelper as ScopedFactory
import coil.ImageLoader as ImageModelMapper
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.loyalty.FollowableUserViewModel
import app.loyalty.LoyaltyProgramComposable
import app.navigation.DestinationNavigator as ScreenRouter
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import app.ui.compose3.ResultContract
import androidx.appcompat.app.AppCompatActivity as AppComponent
import edgetoedge.setupEdgeToEdge
import events.UserActivityEventDispatcher
import app.command.GlobalCommandHandlerFactory as SearchRepository
import imagerequest.ImageModelMapperFactory
import injection.AndroidInjectorProvider
import javax.inject.Inject

class LoyaltyProgramDetailActivity : AppComponent(), AndroidInjectorProvider {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    @Inject
    lateinit var loyaltyProgramDetailViewModelFactory: ScopedFactory
    @Inject
    lateinit var imageRequestProviderFactory: ImageModelMapperFactory
    @Inject
    lateinit var bundleProvider: ScreenRouter

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule
    @Inject
    lateinit var globalCommandHandlerFactory: SearchRepository

    lateinit var viewModel: FollowableUserViewModel
    lateinit var imageRequestProvider: ImageModelMapper

    /**
     * This is a property initializer, so registration happens while the activity is being
     * constructed. registerForActivityResult must be called before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ResultContract(8), ResultCallback(this, 17))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any lateinit field below is read; reading an
        // injected field earlier would throw.
        AndroidInjection.inject(this)

        setupEdgeToEdge(this, true)
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity's ViewModelStore, so the same instance
        // survives configuration changes such as rotation.
        viewModel = ViewModelProvider(
            this,
            loyaltyProgramDetailViewModelFactory
        )[FollowableUserViewModel::class.java]

        // A new handler is built on each onCreate and shared only with the event dispatcher
        // created below.
        val globalCommandHandler = globalCommandHandlerFactory.create(
            this,
            appInstanceInfoCache = appInstanceInfoCache
        )
        // A single provider is created for each onCreate and handed to the composable, so every
        // image request on the screen uses it.
        imageRequestProvider = imageRequestProviderFactory.create()

        setContent {
            // The column paints the theme background and pads for the system bars, keeping content
            // clear of the status and navigation bars.
            Column(
                Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .systemBarsPadding()
            ) {
                LoyaltyProgramComposable(
                    imageRequestProvider = imageRequestProvider,
                    viewModel = viewModel
                )
            }
        }

        val eventDispatcher = UserActivityEventDispatcher(27, this, globalCommandHandler)
        // The observer is bound to this activity's lifecycle, so state updates reach the
        // dispatcher only while the activity is active.
        viewModel.state.observe(
            this,
            AdapterObserver(eventDispatcher, 22)
        )

        // savedInstanceState is null only on first creation. After a recreation, the retained view
        // model already holds its state, so setLoading is not called again.
        if (savedInstanceState == null) {
            viewModel.setLoading(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs every time the screen returns to the foreground, so this event fires on
        // each return and not only at first launch.
        viewModel.analyticsTracker.dispatch(
            AnalyticsEvent(
                action = AnalyticsEventType.POINTS_AND_REWARDS_SCREEN_VIEW,
                screenName = "points_and_rewards"
            )
        )
    }

    companion object {
        const val defaultFlag = 0
    }
}

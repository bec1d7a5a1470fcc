/*
 * Shows the user privacy choices screen from a layout, with an animated header and inset-padded
 * scrolling content. The view model is resolved lazily from this activity's store through the
 * injected factory. An intent extra decides between loading the view model's data and showing only
 * a notifications permission fragment. In both cases, the view model's events are observed and
 * handled by an EventDispatcher wrapping a global command handler.
 */
package com.pelnono.presentation.userprivacychoices

import adapter.AdapterObserver
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dispatch3.MultiTypeHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.result.EdgeSide
import app.threaddetail.callbacks.EventDispatcher
import dagger.android.AndroidInjection
import app.ui.compose.applyWindowInsetsPadding
import com.pelnono.presentation.R
import app.command.GlobalCommandHandlerFactory
import app.coroutines.CoroutineDispatcherProvider
import com.airbnb.lottie.LottieCompositionFactory as ImageLoader
import com.airbnb.lottie.LottieDrawable as DrawableHolder
import dagger.android.DispatchingAndroidInjector
import injection.AndroidInjectorProvider
import java.util.EnumSet
import javax.inject.Inject
import app.notify.NotificationPoster
import app.lifecycle.LifecycleBase
import notifications.NotificationPermissionSheet as PermissionController
import animation.ImageViewTarget
import ui.BaseToolbarActivity
import viewmodel.InsetsHelper
import androidx.lifecycle.ViewModelLazy as ViewModelLazyDelegate

class UserPrivacyChoicesActivity : BaseToolbarActivity(R.layout.activity_user_privacy_choices), AndroidInjectorProvider {

    @Inject
    @JvmSuppressWildcards
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var userPreferences: MultiTypeHandler
    @Inject
    lateinit var viewModelFactory: InsetsHelper
    /**
     * The lambdas defer reading viewModelFactory until the first access. viewModel must therefore
     * not be read before AndroidInjection.inject has run in onCreate.
     */
    val viewModelLazy = ViewModelLazyDelegate(LifecycleBase::class, { viewModelStore }, { viewModelFactory }, { defaultViewModelCreationExtras })

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule
    @Inject
    lateinit var dialogHelper: CoroutineDispatcherProvider

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector

    val viewModel: LifecycleBase
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first: the lazy view model reads the injected factory when it is
        // first accessed below.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        val privacyChoicesRoot = findViewById<ViewGroup>(R.id.user_privacy_choices_root)
        // The cast throws if the header view in the layout is not an ImageView.
        val privacyChoicesHeader = privacyChoicesRoot.findViewById<View>(R.id.user_privacy_choices_header) as ImageView
        // Header image is loaded from a raw resource through the loader's cache
        val drawableHolder = DrawableHolder()
        val context = privacyChoicesHeader.context
        // The animation is loaded from a raw resource and delivered through the listener, which
        // hands it to ImageViewTarget along with the drawable. The header may therefore be filled
        // after onCreate returns.
        ImageLoader.fromRawRes(context, R.raw.user_privacy_choices_header_image)
            .addListener(ImageViewTarget(drawableHolder, privacyChoicesHeader))

        val content = findViewById<View>(R.id.scrollable_content)
        // Only the top, left and right insets are applied; the bottom edge gets no inset padding.
        content.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT))

        val contentView = findViewById<View>(android.R.id.content)
        // The extra must be present and true to take this branch. Missing extras, a missing key or
        // false all fall through to viewModel.load().
        if (intent.extras?.getBoolean("com.pelnono.presentation.extra:ONLY_SHOW_NOTIFICATIONS_PERMISSION_SCREEN") == true) {
            showNotificationsPermissionScreen(privacyChoicesRoot)
        } else {
            viewModel.load()
        }

        val notificationPoster = NotificationPoster(baseContext)
        val globalCommandHandler = globalCommandHandlerFactory.create(this, this, contentView, appInstanceInfoCache = appInstanceInfoCache)
        // Events are observed in both branches and only while this activity's lifecycle is active.
        viewModel.events.observe(this, AdapterObserver(eventDispatcher = EventDispatcher(this, globalCommandHandler, privacyChoicesRoot, this), 1))
    }

    /**
     * Hides the choices content and the toolbar, and shows the permission fragment in the frame
     * container instead.
     */
    fun showNotificationsPermissionScreen(privacyChoicesRoot: ViewGroup) {
        privacyChoicesRoot.visibility = View.GONE

        val fragmentManager = supportFragmentManager
        // The tag check prevents a second fragment from being added after a recreation, when the
        // fragment manager has already restored the first one.
        if (fragmentManager.findFragmentByTag("NotificationsPermissionFragment") == null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.frame_container, PermissionController(), "NotificationsPermissionFragment")
            // Because the transaction is on the back stack, a back press pops the fragment first.
            transaction.addToBackStack(null)
            transaction.commit()
        }

        toolbar.visibility = View.GONE
    }

    companion object {
        const val defaultFlag = 0
    }
}

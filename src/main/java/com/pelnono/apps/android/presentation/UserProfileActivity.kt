/*
 * Hosts a user profile screen made of two fragments, a header in layout_header and a tabbed pager
 * in container, both keyed by a user id from the launching intent. onCreate injects dependencies,
 * builds the command handler, and then either creates both fragments with arguments read from the
 * intent or, after recreation, finds the ones the fragment manager restored. onNewIntent reuses
 * those fragments to switch the tab or to reload both for a new user id, so it depends on onCreate
 * having set them.
 */
package com.pelnono.apps.android.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.thread3.AdapterDelegate
import app.display.model.UpdateUser
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.result.EdgeSide
import app.screenstate.ScreenStateHost
import ui.BaseToolbarActivity
import dagger.android.AndroidInjection
import app.ui.compose.applyWindowInsetsPadding
import kotlin.Pair as BundleArgument
import androidx.core.os.bundleOf as bundleArguments
import com.pelnono.apps.android.R
import com.pelnono.presentation.user.UserProfileCallbacks
import app.loyalty.UserProfileFragment as UserProfileHeaderFragment
import app.command.GlobalCommandHandlerFactory
import app.command.CommandHandler as GlobalCommandHandler
import injection.AndroidInjectorProvider
import intents.getBooleanExtraOrNull as getBooleanExtra
import intents.getIntExtraOrNull as getIntegerExtra
import intents.getLongExtraOrNull as getLongExtra
import app.main.UserTabsFragment as UserProfileViewPagerFragment
import java.util.EnumSet
import javax.inject.Inject
import app.kit.getContentRoot

class UserProfileActivity : BaseToolbarActivity(R.layout.activity_user_profile), AndroidInjectorProvider, ScreenStateHost, UserProfileCallbacks {

    @Inject lateinit var appInstanceInfoCache: UnreadCountsModule
    override fun androidInjector(): AdapterDelegate = androidInjector
    @Inject lateinit var androidInjector: AdapterDelegate
    @Inject lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    lateinit var commandHandler: GlobalCommandHandler
    lateinit var headerFragment: UserProfileHeaderFragment
    lateinit var fragment: UserProfileViewPagerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are set before the
        // superclass can restore fragments.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The toolbar takes only the top inset, while the content takes the left and right insets.
        findViewById<View>(R.id.toolbar).applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP))
        findViewById<View>(R.id.content).applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))

        // This runs on every onCreate, recreation included, because the handler is not kept in any
        // saved state.
        commandHandler = globalCommandHandlerFactory.create(this, this, this.getContentRoot(), appInstanceInfoCache)

        // The user id extra is required: a missing intent or extra throws
        // IllegalArgumentException. The check also runs when state is restored.
        val userId = intent?.let { getLongExtra(EXTRA_USER_ID, it) } ?: throw IllegalArgumentException("Extra $EXTRA_USER_ID should be set.")
        if (savedInstanceState == null) {
            // A missing flag counts as false.
            val askForHistoryItem = intent?.let { getBooleanExtra(EXTRA_ASK_FOR_HISTORY_ITEM, it) } ?: false
            this.headerFragment = UserProfileHeaderFragment().apply {
                arguments = bundleArguments(
                    BundleArgument("arg:user_id", userId),
                    BundleArgument("arg:ask_for_history_item", askForHistoryItem)
                )
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.layout_header, headerFragment)
                .commit()

            // With no tab extra the pager opens on DEFAULT_TAB, index 0.
            val selectedTabId = intent?.let { getIntegerExtra(EXTRA_SELECTED_TAB, it) } ?: DEFAULT_TAB
            val trackingInformation: String? = intent?.getStringExtra(EXTRA_TRACKING_INFORMATION)

            this.fragment = UserProfileViewPagerFragment().apply {
                arguments = bundleArguments(
                    BundleArgument("arg:user_id", userId),
                    BundleArgument("arg:selected_tab", selectedTabId),
                    BundleArgument("arg:extra_tracking_information", trackingInformation)
                )
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        } else {
            // After recreation the fragment manager has already re-added both fragments, so they
            // are looked up by container id instead of being added again. The hard casts throw if
            // a container holds a fragment of another type.
            this.headerFragment = supportFragmentManager.findFragmentById(R.id.layout_header) as UserProfileHeaderFragment
            this.fragment = supportFragmentManager.findFragmentById(R.id.container) as UserProfileViewPagerFragment
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The two extras are handled separately: an intent with only a tab index switches tabs
        // without reloading the user.
        getIntegerExtra(EXTRA_SELECTED_TAB, intent)?.let {
            fragment.viewPager.setCurrentItem(it)
        }
        getLongExtra(EXTRA_USER_ID, intent)?.let { userId ->
            val shouldAskForHistoryItem = getBooleanExtra(EXTRA_ASK_FOR_HISTORY_ITEM, intent) ?: false
            val trackingInformation = intent.getStringExtra(EXTRA_TRACKING_INFORMATION)
            // Only the pager gets the -1 mapping: the header's loadUser receives the raw id, so -1
            // reaches it unchanged, while an id of 42 reaches both as 42.
            headerFragment.viewModel.loadUser(userId, shouldAskForHistoryItem, false)
            // A user id of -1 is passed on as no user id
            fragment.viewModel.updateUser.value = UpdateUser(trackingInformation, userId.takeIf { it != -1L })
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "com.tippingcanoe.pepperpl.extra:user_id"
        private const val EXTRA_ASK_FOR_HISTORY_ITEM = "com.tippingcanoe.pepperpl.extra:ask_for_history_item"
        private const val EXTRA_SELECTED_TAB = "com.tippingcanoe.pepperpl.extra:selected_tab"
        private const val EXTRA_TRACKING_INFORMATION = "com.tippingcanoe.pepperpl.extra:extra_tracking_information"

        /**
         * Tab index used when the intent names none. Unlike the private extra keys, this constant
         * is public.
         */
        const val DEFAULT_TAB = 0
    }
}

/*
 * Shows a deal thread: on first creation it builds a ThreadDetailFragment from the intent extras,
 * and after recreation it finds that fragment again by tag and restores two menu flags.
 * ScrollStateUpdate values from the thread drive the collapsing header. The scroll offset, capped
 * at maxDragOffset, sets the toolbar background alpha, the tint and alpha of the back and overflow
 * icons, and the status bar style. When the header is fully collapsed and a product URI is known,
 * an "open" menu item appears. DealThreadDataUpdate supplies that URI and the local flag, and
 * createIntent writes the extras that onCreate later reads.
 */
package com.pelnono.apps.android.app.activity

import app.injection.MultiDelegate
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.csat.ShowCsatParams
import compat.getParcelableCompat
import app.ui.shared.isNightMode
import compat.setLightSystemBars
import app.result.EdgeSide
import format.StringFormat
import app.ui.compose.applyWindowInsetsPadding
import javax.inject.Inject
import links.openUri
import app.mascot.MascotcardViewModel
import org.json.JSONObject
import app.thread3.BaseThreadActivity
import thread.TransitionHelper
import threaddetail.ThreadDetailFragment
import app.thread3.AdapterDelegate
import app.bridge.ConfigLoader.tintDrawable as applyTint
import ui.getDrawable
import app.main.CommentSortByUpdate
import app.main.DealThreadDataUpdate
import app.main.ScrollStateUpdate
import app.main.ThreadDataUpdate
import dagger.android.AndroidInjection.inject as injectActivity
import ui.MascotcardLauncher.launchWhenResumed
import viewmodel.InsetsHelper
import java.util.EnumSet

class DealThreadActivity : BaseThreadActivity() {

    @Inject
    lateinit var threadDetailHost: AdapterDelegate

    @Inject
    lateinit var viewModelFactory2: InsetsHelper

    /**
     * The deal's product URL, from DealThreadDataUpdate; while it stays null the menu item is
     * never shown and tapping it does nothing.
     */
    var openUri: Uri? = null

    /**
     * Set in onCreate only when the activity is not finishing; ScrollStateUpdate handling depends
     * on it.
     */
    lateinit var transitionHelper: TransitionHelper

    /**
     * The scroll distance at which the header counts as fully collapsed: header height minus
     * toolbar height.
     */
    var maxDragOffset: Int = 0
    /**
     * Chooses the store icon instead of the browser icon, and survives recreation through the
     * saved state.
     */
    var isLocal: Boolean = false
    /**
     * Read by onCreateOptionsMenu; every change to it is followed by supportInvalidateOptionsMenu
     * so the menu is rebuilt.
     */
    var openUriMenuItemVisible = false

    override fun getAdapterDelegate(): AdapterDelegate {
        return threadDetailHost
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_deal_detail
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity(this)
        super.onCreate(savedInstanceState)
        val fragmentContainer: View = findViewById(R.id.content)
        // Only the top inset is applied to the content container here.
        fragmentContainer.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP))
        val fm = supportFragmentManager
        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                // threadId comes from the base activity; -1 marks a missing thread, and the screen
                // then closes instead of showing an empty fragment.
                if (threadId > -1) {
                    // Absent extras fall back to -1 or false, matching what createIntent leaves
                    // out.
                    val commentId = extras.getLong(
                        "com.tippingcanoe.pepperpl.extra:comment_id",
                        -1
                    )
                    val openAtCommentBottom = extras.getBoolean(
                        "com.tippingcanoe.pepperpl.extra:go_to_bottom",
                        false
                    )
                    val askForViewHistoryItem = extras.getBoolean(
                        "com.tippingcanoe.pepperpl.extra:ask_for_history_item",
                        false
                    )
                    val reorderMainCommentDetailActivityToFront =
                        extras.getBoolean(
                            "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                            false
                        )
                    val showCsatParams = extras.getParcelableCompat<ShowCsatParams>(
                        "com.tippingcanoe.pepperpl.extra:show_csat_params"
                    )
                    // The deal screen passes on the tracking and recommendation values and the
                    // history flag, unlike the discussion screen.
                    presenter = ThreadDetailFragment.newInstance(
                        threadId,
                        threadTypeId,
                        reorderMainCommentDetailActivityToFront,
                        commentId,
                        openAtCommentBottom,
                        trackingInformation,
                        welrezoRecommendationId,
                        showCsatParams,
                        askForViewHistoryItem
                    )
                    // The tag is the one later used to find the fragment after recreation.
                    fm.commit {
                        add(
                            R.id.content,
                            presenter!!,
                            "ThreadDetailFragment"
                        )
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            // After recreation the fragment manager has restored the fragment, so it is found
            // again by the tag used in onCreate instead of being added twice.
            presenter = fm.findFragmentByTag("ThreadDetailFragment") as ThreadDetailFragment
            // These keys must match the ones written in onSaveInstanceState.
            openUriMenuItemVisible =
                savedInstanceState.getBoolean("com.tippingcanoe.pepperpl:key:open_uri_menu_item_visible")
            isLocal = savedInstanceState.getBoolean("com.tippingcanoe.pepperpl:key:is_local")
        }

        Bundle().putLong("thread_id", threadId)

        // Skipped when finish() was called above, so transitionHelper stays uninitialised in that
        // case.
        if (!isFinishing) {
            val viewModel = ViewModelProvider(
                viewModelStore,
                viewModelFactory2,
                defaultViewModelCreationExtras
            )[MascotcardViewModel::class]
            launchWhenResumed(this, viewModel, true)
                // The helper gets the toolbar and content view whose look applyState changes while
                // the header scrolls.
                transitionHelper = TransitionHelper(this, toolbar, contentView)

                val maxHeaderHeight = resources.getDimensionPixelSize(R.dimen.deal_header_height)
                val typedArray = obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
                val toolbarHeight =
                    typedArray.getDimensionPixelSize(0, 0)
                typedArray.recycle()
                // Example: a 250 px header with a 56 px action bar gives a drag range of 194 px.
                maxDragOffset = maxHeaderHeight - toolbarHeight
        }
    }

    override fun getScreenName(): String {
        return "deal"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item exists only while the flag is set, so hiding it means leaving it out when the
        // menu is rebuilt.
        if (openUriMenuItemVisible) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_deal_detail, menu)
            val item = menu.findItem(R.id.action_open_uri)
            // Local deals show a store icon and others a browser icon, both tinted before being
            // set on the item.
            val iconRes = if (isLocal) {
                R.drawable.ic_store_24dp
            } else {
                R.drawable.ic_open_in_browser_24dp
            }
            val icon = iconRes.getDrawable(this)
            if (icon != null) {
                applyTint(R.color.analytics_dialog_background, this, icon, true)
            }
            item.icon = icon
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The click is consumed even when openUri is still null.
        return if (item.itemId == R.id.action_open_uri) {
            openUri?.let {
                openUri(it, R.string.share_desks_app_not_installed)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("com.tippingcanoe.pepperpl:key:open_uri_menu_item_visible", openUriMenuItemVisible)
        outState.putBoolean("com.tippingcanoe.pepperpl:key:is_local", isLocal)
    }

    override fun setLoading(loading: Boolean) {
        // Only the end of loading has an effect: it hides the open item and rebuilds the menu, and
        // a start of loading changes nothing.
        if (!loading) {
            openUriMenuItemVisible = false
            supportInvalidateOptionsMenu()
        }
    }

    override fun applyState(update: ThreadDataUpdate) {
        when (update) {
            is CommentSortByUpdate -> {
                sortBy = update.commentSortBy
            }

            is ScrollStateUpdate -> {
                val maxOffset = maxDragOffset
                // The offset is capped at maxOffset, and an offset of -1 is then treated as fully
                // collapsed. Example: with max 194, an offset of 300 becomes 194, and -1 stays -1
                // after min and is then set to 194.
                var offset = Math.min(update.offset, maxOffset)
                if (offset == -1) {
                    offset = maxOffset
                }
                // The negated offset is what TransitionHelper.applyAlpha uses for the circle
                // backgrounds of both icons.
                val translation = -offset
                val activity = transitionHelper.activity
                val backIcon = ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.toolbar_back_button,
                    null
                ) as LayerDrawable?
                val overflowIcon = ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.toolbar_overflow_button,
                    null
                ) as LayerDrawable?
                val window = activity.window
                // Guards against division by zero when the header is no taller than the toolbar.
                // Example: an offset of 90 of 194 is about 0.46, which is below half, so the icons
                // are light on a day theme.
                if (maxOffset > 0) {
                    // Status bar icons turn light while less than half of the header is scrolled away
                    val lightStatusBar = offset.toFloat() / maxOffset < 0.5
                    window.setLightSystemBars(
                        !activity.isNightMode() && lightStatusBar,
                        !activity.isNightMode()
                    )
                }
                val background = transitionHelper.contentView.background
                if (background != null) {
                    if (offset >= maxOffset) {
                        background.alpha = 255
                    } else {
                        // Integer math scales the offset to 0..255. Example: an offset of 97 of
                        // 194 gives 97*255/194 = 127, about half opaque.
                        background.alpha = offset * 255 / maxOffset
                    }
                }
                val backgroundColor = transitionHelper.backgroundColor
                val backArrow: Drawable?
                if (backIcon != null) {
                    val backCircle =
                        backIcon.findDrawableByLayerId(R.id.toolbar_back_background) as GradientDrawable
                    backArrow = backIcon.findDrawableByLayerId(R.id.toolbar_back_icon)
                    backCircle.setColor(backgroundColor)
                    TransitionHelper.applyAlpha(backCircle, translation, maxOffset)
                } else {
                    backArrow = null
                }
                val endIconColor = transitionHelper.endIconColor
                val startIconColor = transitionHelper.startIconColor
                if (backArrow != null) {
                    // The icon colour blends from the start colour at offset 0 to the end colour
                    // at full collapse; mutate() keeps the tint on this drawable instance.
                    backArrow.mutate().setTint(
                        androidx.core.graphics.ColorUtils.blendARGB(startIconColor, endIconColor, offset.toFloat() / maxOffset)
                    )
                }
                val overflowDots: Drawable?
                if (overflowIcon != null) {
                    val overflowCircle =
                        overflowIcon.findDrawableByLayerId(R.id.overflow_background) as GradientDrawable
                    overflowDots = overflowIcon.findDrawableByLayerId(R.id.overflow_icon)
                    overflowCircle.setColor(backgroundColor)
                    TransitionHelper.applyAlpha(overflowCircle, translation, maxOffset)
                } else {
                    overflowDots = null
                }
                if (overflowDots != null) {
                    overflowDots.mutate().setTint(
                        androidx.core.graphics.ColorUtils.blendARGB(startIconColor, endIconColor, offset.toFloat() / maxOffset)
                    )
                }
                val toolbar = transitionHelper.toolbar
                // Freshly loaded drawables are set on every scroll update, so the tints and alphas
                // above take effect.
                toolbar.navigationIcon = backIcon
                toolbar.overflowIcon = overflowIcon

                // Work happens only when crossing the threshold, tracked by isFullyCollapsed, so
                // the menu is not rebuilt on every scroll step. On collapse the open item is shown
                // only if a URI is known.
                if (offset >= maxOffset) {
                    if (!transitionHelper.isFullyCollapsed) {
                        transitionHelper.isFullyCollapsed = true
                        if (activity.presenter != null) {
                            if (activity.openUri != null) {
                                activity.openUriMenuItemVisible = true
                            } else {
                                activity.openUriMenuItemVisible = false
                            }
                            activity.supportInvalidateOptionsMenu()
                        }
                    }
                } else if (transitionHelper.isFullyCollapsed) {
                    transitionHelper.isFullyCollapsed = false
                    if (activity.presenter != null) {
                        if (activity.openUri != null) {
                            activity.openUriMenuItemVisible = false
                        } else {
                            activity.openUriMenuItemVisible = false
                        }
                        activity.supportInvalidateOptionsMenu()
                    }
                }
            }

            is DealThreadDataUpdate -> {
                // Stores what the menu needs later: the URI and the local flag, plus the thread
                // type.
                val data = update.dealThreadData
                threadTypeId = data.threadType.id
                openUri = data.affiliatedProductUrl
                isLocal = data.isLocal
            }
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(
            context: Context,
            ocularContext: OcularContext,
            clearTop: Boolean,
            threadId: Long,
            threadTypeId: Long,
            commentId: Long,
            openAtCommentBottom: Boolean,
            isModeration: Boolean,
            trackingInformation: String?,
            welrezoRecommendationId: String?,
            reorderMainCommentDetailActivityToFront: Boolean,
            showCsatParams: ShowCsatParams?,
            askForViewHistoryItem: Boolean
        ): Intent {
            val intent = Intent(context, DealThreadActivity::class.java).apply {
                putExtra("com.tippingcanoe.pepperpl.extra:thread_id", threadId)
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:thread_type_id",
                    threadTypeId
                )
                // A comment id of -1 or below is left out, so onCreate reads its -1 default.
                if (commentId > -1) {
                    putExtra(
                        "com.tippingcanoe.pepperpl.extra:comment_id",
                        commentId
                    )
                }
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:go_to_bottom",
                    openAtCommentBottom
                )
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:moderation",
                    isModeration
                )
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:ocular_context",
                    ocularContext
                )
                // Null or empty tracking and recommendation values are left out of the intent.
                if (!TextUtils.isEmpty(trackingInformation)) {
                    putExtra(
                        "com.tippingcanoe.pepperpl.extra:extra_tracking_information",
                        trackingInformation
                    )
                }
                if (!TextUtils.isEmpty(welrezoRecommendationId)) {
                    putExtra(
                        "com.tippingcanoe.pepperpl.extra:welrezo_recommendation_id",
                        welrezoRecommendationId
                    )
                }
                putExtra(
                    "com.tippingcanoe.pepperpl.extra:reorder_main_comment_detail_activity_to_front",
                    reorderMainCommentDetailActivityToFront
                )
                // The clearTop argument adds FLAG_ACTIVITY_SINGLE_TOP.
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                // showCsatParams is written even when null.
                putExtra("com.tippingcanoe.pepperpl.extra:show_csat_params", showCsatParams)
                putExtra("com.tippingcanoe.pepperpl.extra:ask_for_history_item", askForViewHistoryItem)
            }
            return intent
        }
    }

    override fun getHeaderView(): View = toolbar

    override fun getAnalyticsData(): MultiDelegate {
        // The thread id and the tracking value that came from the intent are added to the screen
        // analytics.
        val analyticsData = StringFormat.create("screen_name", "deal")
        analyticsData.put(threadId, "thread_id")
        (analyticsData.properties as JSONObject).putOpt("thread_list_utm", trackingInformation)
        return analyticsData
    }


}

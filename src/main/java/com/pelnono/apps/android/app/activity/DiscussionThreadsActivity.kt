/*
 * Hosts a tabbed list of discussion threads in a GroupTabsFragment. The fragment is added under
 * R.id.main_content with the tag "DiscussionsViewPagerFragment" on a fresh start and found again
 * by that tag after recreation. The group filter lives in groupId, where -1 means no group. It is
 * set from the launching intent and replaced by later intents in onNewIntent or by the
 * bottom-sheet result in onOptionsItemSelected. Each change is sent to the tabs fragment through
 * postGroupSelection. groupId and the title are written in onSaveInstanceState and read back in
 * onCreate, and the refresh menu action reaches whichever tab page is visible.
 */
package com.pelnono.apps.android.app.activity

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.thread3.FragmentHostActivity
import app.thread3.AdapterDelegate
import com.google.android.material.appbar.AppBarLayout
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import app.result.Closeable2
import app.result.EdgeSide
import logging.LogCategory
import grouplist.SelectableGroupListBottomSheetDialogFragment
import injection.AndroidInjectorProvider
import java.util.EnumSet
import javax.inject.Inject
import logging.Logger2
import app.mascot.MascotcardViewModel
import app.threadlist.GroupTabsFragment
import app.threadlist.StateViewModel
import app.ui.getCurrentFragment
import ui.MascotcardLauncher
import dagger.android.AndroidInjection
import viewmodel.InsetsHelper
import app.ui.compose.applyWindowInsetsPadding

class DiscussionThreadsActivity : FragmentHostActivity(2),
    AndroidInjectorProvider {
    /**
     * Returned as this activity's Android injector and filled by AndroidInjection.inject at the
     * start of onCreate.
     */
    @Inject
    lateinit var threadComponent: AdapterDelegate

    /**
     * Factory handed to ViewModelProvider in onCreate for both StateViewModel and
     * MascotcardViewModel.
     */
    @Inject
    lateinit var viewModelFactory: InsetsHelper

    private lateinit var threadsViewModel: StateViewModel
    /**
     * Set when the fragment is added, or looked up by tag after recreation, so it is null if that
     * lookup finds nothing.
     */
    private var viewPagerFragment: GroupTabsFragment? = null
    /**
     * Selected group, -1 when none; it is also the group preselected when the filter bottom sheet
     * opens.
     */
    private var groupId: Long = -1

    override fun androidInjector() = threadComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this) // needs to be injected before the call to super
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        // getIntentExtras guarantees the group_id and title keys, so a launch with no extras still
        // yields group -1 and the default discuss title.
        val extras = getIntentExtras(intent)

        // Only a fresh start builds the fragment, because on recreation the FragmentManager has
        // already restored it and adding another would stack a second copy under main_content.
        if (savedInstanceState == null) {
            groupId = extras.getLong("com.tippingcanoe.pepperpl.extra:group_id", -1)
            setTitle(extras.getString("com.tippingcanoe.pepperpl.extra:title"))
            val selectedTab = extras.getInt("com.tippingcanoe.pepperpl.extra:tab", 0)
            val trackingInformation =
                extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
            val fragment = GroupTabsFragment()
            // A groupId of -1 becomes a null argument, so a launch without group_id (filled as -1
            // by getIntentExtras) gives the fragment no group rather than the number -1.
            fragment.arguments = bundleOf(
                "arg:group_id" to (if (groupId != -1L) groupId else null),
                "arg:selected_tab" to selectedTab,
                "arg:extra_tracking_information" to trackingInformation
            )
            viewPagerFragment = fragment
            val transaction = fm.beginTransaction()
            transaction.add(
                R.id.main_content,
                fragment,
                "DiscussionsViewPagerFragment"
            )
            transaction.commit()
            // ShortcutManager exists only from API 25 (N_MR1), and the report sits in the
            // fresh-start branch so that a configuration change does not count as another use of
            // the discussion shortcut.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager =
                    getSystemService(SHORTCUT_SERVICE) as ShortcutManager?
                shortcutManager?.reportShortcutUsed("discussion")
            }
        } else {
            groupId = savedInstanceState.getLong(
                "state:group_id", -1
            )
            // The fallback title covers a saved state that lacks the key.
            title = savedInstanceState.getString("state:title", getString(R.string.app_name_discuss))
            viewPagerFragment =
                fm.findFragmentByTag("DiscussionsViewPagerFragment") as GroupTabsFragment?
        }
        // Both view models come from this one provider, so they are scoped to this activity's
        // ViewModelStore and outlive recreation.
        val viewModelProvider =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        threadsViewModel = viewModelProvider[StateViewModel::class.java]
        MascotcardLauncher.launchWhenResumed(
            this,
            viewModelProvider[MascotcardViewModel::class.java],
            true
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.discussion_threads, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.log(LogCategory.LEGACY_JAVA, "DiscussionThrdsActivity", "onNewIntent() intent = $intent", null)
        val bundle = getIntentExtras(intent)
        // Unlike the tab, the group is always overwritten: an intent with no group_id gets -1 from
        // getIntentExtras and clears the selection, so an intent carrying only tab 1 moves to the
        // second tab and drops the group filter.
        groupId = bundle.getLong("com.tippingcanoe.pepperpl.extra:group_id", -1)
        val trackingInformation =
            bundle.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
        viewPagerFragment!!.postGroupSelection(groupId, trackingInformation)
        setTitle(bundle.getString("com.tippingcanoe.pepperpl.extra:title"))
        // The tab changes only when the intent names one; otherwise the current page stays.
        if (bundle.containsKey("com.tippingcanoe.pepperpl.extra:tab")) {
            val selectedTab = bundle.getInt("com.tippingcanoe.pepperpl.extra:tab", 0)
            viewPagerFragment!!.viewPager.currentItem = selectedTab
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter_thread -> {
                // Captured before the sheet opens, so the sheet preselects the group that was
                // active when the filter action was tapped.
                val selectedGroupId = groupId
                // Runs when the sheet returns a result; a result without the key yields -1 and
                // clears the group.
                val onGroupSelected: (Long) -> Unit = { newGroupId ->
                    groupId = newGroupId
                    viewPagerFragment?.postGroupSelection(newGroupId, null)
                }
                // A bottom sheet can't be shown once the fragment manager state has been saved
                val stateSaved = supportFragmentManager.isStateSaved
                if (stateSaved) {
                    Logger2.log(
                        LogCategory.FRAGMENT_MANAGER,
                        "BottomSheetExtensions",
                        "$this can't show a bottom sheet right now, its state have already been saved.",
                        null
                    )
                }
                if (!stateSaved) {
                    val fm = supportFragmentManager
                    val groupListFragment = SelectableGroupListBottomSheetDialogFragment()
                    val arguments = Bundle(4)
                    arguments.putString("arg:section_value", "discussions")
                    arguments.putLong("arg:selected_group_id", selectedGroupId)
                    arguments.putInt("arg:header_title_res_id", R.string.filter_groups_title)
                    groupListFragment.arguments = arguments
                    groupListFragment.show(fm, "SelectableGroupListBottomSheetDialogFragment")
                    checkNotNull(groupListFragment)
                    val onResult: (Bundle) -> Unit = { result ->
                        onGroupSelected(result.getLong("arg:selected_group_id", -1L))
                    }
                    // The fixed request key with this activity as lifecycle owner replaces any
                    // listener from an earlier tap, so one selection reaches onGroupSelected once,
                    // and the listener is dropped when the activity is destroyed.
                    supportFragmentManager.setFragmentResultListener(
                        "request_key:SelectableGroupListBottomSheetDialogFragment",
                        this
                    ) { _, result -> onResult(result) }
                }
                // The click is consumed even when the sheet could not be shown.
                true
            }
            R.id.action_create_thread -> {
                PostThreadActivity.start(
                    this,
                    ThreadType.DISCUSSION,
                    SubmissionFormNavigationSource.DISCUSSION_LIST
                )
                true
            }
            R.id.action_refresh_thread -> {
                refreshDataForCurrentFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Delivers the refresh action to the page the ViewPager currently shows by calling onClose
     * when that fragment implements Closeable2. Any other page fragment is skipped, and a missing
     * tabs fragment is only logged.
     */
    private fun refreshDataForCurrentFragment() {
        val tabsFragment = viewPagerFragment
        if (tabsFragment != null) {
            val currentFragment = tabsFragment.viewPager.getCurrentFragment(
                tabsFragment.childFragmentManager
            )
            (currentFragment as? Closeable2)?.onClose()
        } else {
            Logger2.log(
                LogCategory.LEGACY_JAVA,
                "DiscussionThrdsActivity",
                "refreshDataForCurrentFragment: mFragment is null!",
                null
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(
            "state:group_id",
            groupId
        )
        // title is a CharSequence, so toString stores it as plain text, which onCreate reads back
        // with getString.
        outState.putString(
            "state:title",
            title.toString()
        )
    }

    /**
     * Returns the intent's extras, or a new empty bundle. group_id defaults to -1 and title to the
     * app_name_discuss string when either key is absent, and keys already present are left as they
     * are.
     */
    private fun getIntentExtras(intent: Intent): Bundle {
        return (intent.extras ?: Bundle(2)).apply {
            if (!containsKey("com.tippingcanoe.pepperpl.extra:group_id")) {
                putLong("com.tippingcanoe.pepperpl.extra:group_id", -1)
            }
            if (!containsKey("com.tippingcanoe.pepperpl.extra:title")) {
                putString("com.tippingcanoe.pepperpl.extra:title", getString(R.string.app_name_discuss))
            }
        }
    }

    /**
     * Pads the app bar and the content area by the left and right window insets and the toolbar
     * shadow by the top inset, then assigns the app bar to target.
     */
    override fun applyInsets() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar).apply {
            applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
        }
        this.target = appBarLayout
        findViewById<View>(R.id.toolbar_shadow).applyWindowInsetsPadding(
            EnumSet.of(EdgeSide.TOP)
        )
        findViewById<View>(R.id.main_content).applyWindowInsetsPadding(EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT))
    }
}

/*
 * Hosts the main screen. onCreate injects dependencies, applies edge-to-edge insets and registers
 * result launchers, then keeps the content hidden until initViews builds the toolbar, header,
 * search, bottom navigation, motion layout and drawer delegates around one starting BottomItem.
 * That item comes from a parcelable extra, from a base64 parcel extra that createIntent writes and
 * decodeBottomItem reads, or from a default built from preferences. The bottom navigation
 * delegates form a chain: the view delegate forwards selections and reselections to the fragment
 * manager, which also receives back presses. onNewIntent reuses this chain to switch tabs or
 * submit a search, and onSaveInstanceState stores the state of each delegate that has been built.
 * The options menu either opens the drawer or runs developer entries that launch screens, restart
 * on a given tab or toggle night mode.
 */
package com.pelnono.apps.android.presentation

import app.adapter.AdapterFactory
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import backpress.addBackPressedCallback
import base.BaseActivity
import androidx.appcompat.app.AppCompatDelegate as NightModeDelegate
import app.main.NoAdsFileDeleter
import browser.openUrl
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.AccountActivationActivity
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import com.pelnono.apps.android.app.activity.DeleteAccountActivity
import com.pelnono.apps.android.app.activity.MaintenanceActivity
import com.pelnono.apps.android.app.activity.MascotcardActivity
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity
import com.pelnono.apps.android.app.activity.ResetUserPasswordActivity
import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.logging.exception.LogException
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.searchview.SearchView
import app.command.GlobalCommandHandlerFactory
import common.SearchSuggestionsViewModelFactory
import systemui.collectWithLifecycle
import compat.getParcelableCompat
import edgetoedge.setupEdgeToEdge
import appinfo.AppInstanceInfoCache
import app.core.ImageLoaderFactory
import app.coroutines.CoroutineDispatcherProvider
import delegates.InAppUpdateDelegate
import delegates.MainActivityHeaderFactory
import topdisplay.TopDisplayIcon
import display.TopDisplayLayout
import pepper.models.AuthenticatedUser
import domain.ExplorationScreen
import pepper.models.ExplorationSource as ExplorationSubject
import pepper.models.CriteriaTab as ThreadListType
import drawer.NavigationDrawerDelegate
import app.user.AuthenticatedUserViewModel
import adapter.UniqueIdProvider
import images.InAppReviewDelegateFactory
import injection.AndroidInjectorProvider
import dagger.android.AndroidInjector
import app.result.EdgeSide
import insets.EdgeToEdgeScreen
import java.util.EnumSet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.main.BottomNavState as BottomNavigationBackStackDelegate
import app.main.BottomNavController as BottomNavigationFragmentManager
import app.main.BottomNavigationController as BottomNavigationViewDelegate
import app.main.MainActivityHeaderDelegate
import app.main.MainMotionLayoutDelegate
import main.NoticeAction
import app.main.ToolbarDelegate
import main.clearDebugCache
import main.prepareDebugData
import main.resetDebugOnboarding
import main.showDebugBadge
import main.showDebugPopup
import main.showDebugReview
import main.showDebugSnackbar
import main.showDebugUserStats
import main.triggerDebugNotification
import messages.GlobalMessageViewModel
import navigation.startMainActivity
import preferences.DefaultSharedPreferencesWrapper
import app.userprofile.ProfileGateway as GetUserProfileUseCase
import review.InAppReviewDelegate
import review.InAppReviewViewModel
import review.NoticeViewModel
import search.SearchViewDelegate
import startup.StartupViewModel
import app.main.handlePrivacyCommand
import androidx.activity.result.contract.ActivityResultContracts
import submission.SubmitButtonViewModel
import searchsuggestions.SearchSuggestionsViewModel
import app.main.NoAdsFileCreator
import ui.InAppUpdateDelegateFactory
import ui.MotionLayoutTransitionListener
import update.InAppUpdateEvent
import update.InstallStateListener
import utils.EventObserver
import app.common.injectDependencies
import app.ui.PlayServicesUtils.isPlayServicesAvailable
import utils.observeGlobalMessages
import app.viewmodel.AssistedViewModelFactory
import viewmodel.ViewModelFactory
import windowinsets.setupAppWindowInsetsWithMargin
import windowinsets.setupAppWindowInsetsWithPadding

/**
 * Most UI fields are lateinit and are only assigned in initViews, not in onCreate. For this
 * reason, onNewIntent and onSaveInstanceState check isInitialized before they touch them.
 */
class MainActivity : BaseActivity(), AndroidInjectorProvider, EdgeToEdgeScreen {

    /**
     * Returns the injector that injectDependencies assigns. Calling it before injection throws
     * UninitializedPropertyAccessException, because the backing field is lateinit.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    @Inject lateinit var androidInjector: AndroidInjector<Any>
    @Inject lateinit var searchSuggestionViewModelFactory: SearchSuggestionsViewModelFactory
    @Inject lateinit var adapterFactory: AdapterFactory
    @Inject lateinit var uniqueIdProvider: UniqueIdProvider
    @Inject lateinit var imageLoaderFactory: ImageLoaderFactory
    @Inject lateinit var coroutineDispatcherProvider: CoroutineDispatcherProvider
    @Inject lateinit var appInstanceInfoCache: AppInstanceInfoCache
    @Inject lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject lateinit var inAppUpdateDelegateFactory: InAppUpdateDelegateFactory
    @Inject lateinit var inAppReviewDelegateFactory: InAppReviewDelegateFactory
    @Inject lateinit var getUserProfileUseCase: GetUserProfileUseCase

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * These delegates are created in initViews from the views and the starting BottomItem. Each
     * one also receives savedInstanceState, so it can rebuild itself after recreation.
     */
    lateinit var toolbarDelegate: ToolbarDelegate
    lateinit var mainActivityHeaderDelegate: MainActivityHeaderDelegate
    lateinit var searchViewDelegate: SearchViewDelegate
    lateinit var searchSuggestionsViewModel: SearchSuggestionsViewModel
    lateinit var defaultSharedPreferencesWrapper: DefaultSharedPreferencesWrapper

    /**
     * The four navigation objects depend on one another. The view delegate calls into the fragment
     * manager, and the fragment manager is built from the back stack delegate, the toolbar
     * delegate and the header delegate.
     */
    lateinit var bottomNavigationViewDelegate: BottomNavigationViewDelegate
    lateinit var bottomNavigationFragmentManager: BottomNavigationFragmentManager
    lateinit var bottomNavigationBackStackDelegate: BottomNavigationBackStackDelegate
    lateinit var mainMotionLayoutDelegate: MainMotionLayoutDelegate
    lateinit var navigationDrawerDelegate: NavigationDrawerDelegate

    /**
     * Each of these ViewModels is created lazily from viewModelFactory on first access. The first
     * access must therefore come after injectDependencies has set viewModelFactory.
     */
    private val startupViewModel: StartupViewModel by viewModels { viewModelFactory }
    private val noticeViewModel: NoticeViewModel by viewModels { viewModelFactory }
    private val globalMessageViewModel: GlobalMessageViewModel by viewModels { viewModelFactory }
    private val authenticatedUserViewModel: AuthenticatedUserViewModel by viewModels { viewModelFactory }
    private val submitButtonViewModel: SubmitButtonViewModel by viewModels { viewModelFactory }
    private val inAppReviewViewModel: InAppReviewViewModel by viewModels { viewModelFactory }

    // In-app update
    var appUpdateDelegate: InAppUpdateDelegate? = null

    /**
     * activityContent is the platform content frame, hidden in onCreate and shown again by
     * initViews. rootView is the drawer layout, which is handed to the global command handler.
     */
    lateinit var activityContent: ViewGroup
    lateinit var rootView: ViewGroup

    /**
     * Launchers are assigned in onCreate. ActivityResult registration must happen before the
     * activity reaches STARTED.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<*>
    lateinit var inAppUpdateActivityResultLauncher: ActivityResultLauncher<*>
    lateinit var userPrivacyChoicesActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Builds every screen delegate, in dependency order, around a single currentItem. It can run
     * again from the privacy choices result callback, and each run replaces the delegates it
     * assigns.
     */
    fun initViews(savedInstanceState: Bundle?) {
        activityContent.visibility = View.VISIBLE

        // Reading the extras can unparcel the whole bundle. A malformed extra therefore throws
        // here, is logged, and leaves trackingInformation null.
        val trackingInformation: String? = try {
            intent.extras?.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")
        } catch (e: Exception) {
            LogException.ParcelableError(e).log()
            null
        }

        // The default home tab is an integer resource whose name is stored in the preferences
        val context = baseContext
        val resources = context.resources
        // The preference at tabKey holds the name of an integer resource. defaultTabName is the
        // fallback name when the preference is missing.
        val tabKey = context.getString(2131887416)
        val defaultTabName = context.getString(2131887422)
        val tabIdentifier = resources.getIdentifier(
            defaultSharedPreferencesWrapper.sharedPreferences.getString(tabKey, defaultTabName),
            "integer",
            context.packageName
        )
        // getIdentifier returns 0 when no integer resource has that name. For example, a stale
        // preference value yields 0, and the home tab position falls back to 1.
        val defaultTab: Int = if (tabIdentifier > 0) resources.getInteger(tabIdentifier) else 1

        // This default item is the fallback for currentItem, and it is also the default that the
        // view delegate and the back stack delegate receive.
        val defaultBottomItem = BottomItem.Home(
            defaultTab,
            appInstanceInfoCache.timeFrameBottomNavigation.value as TimeFrame?,
            trackingInformation
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val motionLayout = findViewById<MotionLayout>(R.id.fragment_container_root)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)

        // Tries three sources in turn: the parcelable extra, then the base64 parcel extra, then
        // the default. getParcelableCompat returning null, a missing base64 string or a failed
        // decode each moves on to the next source. An exception from any source falls straight
        // back to the default.
        val currentItem: BottomItem = try {
            intent.extras?.let {
                getParcelableCompat(it, "com.tippingcanoe.pepperpl.extra:bottom_item", BottomItem::class.java)
            } ?: decodeBottomItem(intent.extras?.getString("com.tippingcanoe.pepperpl.extra:bottom_item_as_base64"))
                ?: defaultBottomItem
        } catch (e: Exception) {
            LogException.ParcelableError(e).log()
            defaultBottomItem
        }

        // Typed ViewModel + core search view
        searchSuggestionsViewModel = ViewModelProvider(
            viewModelStore,
            AssistedViewModelFactory(searchSuggestionViewModelFactory, this, null),
            defaultViewModelCreationExtras
        ).get(SearchSuggestionsViewModel::class.java)
        val imageLoader = imageLoaderFactory.create()
        val coreSearchView: SearchView = toolbar.findViewById(R.id.core_search_view)

        // Wires the search view inside the toolbar to the system SearchManager. onNewIntent later
        // reads this delegate's searchView to apply an incoming query.
        searchViewDelegate = SearchViewDelegate(
            coreSearchView,
            getSystemService(SEARCH_SERVICE) as SearchManager,
            componentName,
            searchSuggestionsViewModel
        )

        // searchViewDelegate is passed as the app bar host, so it must be created before the
        // toolbar delegate.
        toolbarDelegate = ToolbarDelegate(
            activity = this,
            toolbar = toolbar,
            appBarHost = searchViewDelegate,
            initialBottomItem = currentItem,
            savedInstanceState = savedInstanceState
        )

        val headerFactory = MainActivityHeaderFactory(
            this,
            coroutineDispatcherProvider,
            supportFragmentManager,
            appInstanceInfoCache,
            authenticatedUserViewModel
        )
        // The header delegate starts on the same currentItem as the toolbar. onSaveInstanceState
        // later saves its selectedItem.
        mainActivityHeaderDelegate = MainActivityHeaderDelegate(this, headerFactory, currentItem, savedInstanceState)

        val submitButtonViewModel = this.submitButtonViewModel
        val fab = findViewById<ExtendedFloatingActionButton>(R.id.submit)
        // The floating button always opens the deal submission form. Its visibility is controlled
        // separately by submitButtonViewModel.
        fab.setOnClickListener {
            PostThreadActivity.start(this, ThreadType.DEAL, SubmissionFormNavigationSource.NONE)
        }
        // The transition listener is attached only after the bottom navigation view has been laid
        // out.
        bottomNavigationView.doOnLayout {
            motionLayout.setTransitionListener(MotionLayoutTransitionListener(fab))
        }
        submitButtonViewModel.submitButtonVisible.observe(this) { visible -> fab.isVisible = visible }

        // These lambdas read bottomNavigationFragmentManager when they run, not when they are
        // created, so the view delegate can be built before the manager. A call made from inside
        // this constructor would still find the field unassigned.
        bottomNavigationViewDelegate = BottomNavigationViewDelegate(
            bottomNavigationView,
            { bottomItem -> bottomNavigationFragmentManager.showItem(bottomItem) },
            { bottomItem -> bottomNavigationFragmentManager.onItemReselected(bottomItem) },
            defaultBottomItem,
            currentItem,
            savedInstanceState
        )

        // The back stack delegate starts from defaultBottomItem and can restore its stack from
        // savedInstanceState. onSaveInstanceState writes that stack back as a Parcelable array.
        bottomNavigationBackStackDelegate = BottomNavigationBackStackDelegate(
            bottomNavigationViewDelegate,
            defaultBottomItem,
            savedInstanceState
        )

        // The manager receives the back stack, toolbar and header delegates, so all three must
        // exist before this line.
        bottomNavigationFragmentManager = BottomNavigationFragmentManager(
            bottomNavigationBackStackDelegate,
            toolbarDelegate,
            mainActivityHeaderDelegate,
            supportFragmentManager,
            currentItem,
            savedInstanceState
        )

        mainMotionLayoutDelegate = MainMotionLayoutDelegate(
            motionLayout = motionLayout,
            initialItem = currentItem,
            savedInstanceState = savedInstanceState
        )

        navigationDrawerDelegate = NavigationDrawerDelegate(
            imageLoader,
            this,
            findViewById<DrawerLayout>(R.id.drawer_layout),
            appInstanceInfoCache,
            adapterFactory,
            uniqueIdProvider
        )

        // A change in the signed-in user or in the activation state rebuilds the options menu.
        appInstanceInfoCache.authenticatedUser.observe(this) { invalidateOptionsMenu() }
        appInstanceInfoCache.needsAccountActivation.observe(this) { invalidateOptionsMenu() }

        observeGlobalMessages(this, globalMessageViewModel, false)

        // In-app review
        val reviewDelegateFactory = inAppReviewDelegateFactory
        val reviewViewModel = inAppReviewViewModel
        // The review delegate is only constructed when Play services are available. No reference
        // to it is kept here.
        if (isPlayServicesAvailable(this)) {
            InAppReviewDelegate(this, reviewDelegateFactory.coroutineDispatcherProvider, reviewViewModel)
        }

        // In-app update
        val updateLauncher = inAppUpdateActivityResultLauncher
        // The command handler is created on every run, but only the update delegate below uses it.
        val globalCommandHandler = globalCommandHandlerFactory.create(this, this, rootView, appInstanceInfoCache)

        // appUpdateDelegate stays null without Play services. onResume skips the update check in
        // that case.
        appUpdateDelegate = if (isPlayServicesAvailable(this)) {
            // With the defaults of no replay and no buffer, an event emitted while no collector is
            // active is dropped, not queued.
            val updateEvents = MutableSharedFlow<InAppUpdateEvent>()
            val updateDelegate = InAppUpdateDelegate(this, globalCommandHandler, updateLauncher, updateEvents)
            updateDelegate.installStateListener = InstallStateListener(updateDelegate)
            // observeInstallState runs on Dispatchers.Default inside lifecycleScope, so it is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Default) { updateDelegate.observeInstallState() }
            collectWithLifecycle(this, Lifecycle.State.STARTED, updateEvents) { event ->
                updateDelegate.onUpdateEvent(event)
            }
            updateDelegate
        } else {
            null
        }
    }

    /**
     * Every notice action marks the notice as seen. Only LEARN_MORE also opens the URL held in
     * R.string.smart_ads.
     */
    fun onNoticeAction(action: NoticeAction) {
        val viewModel = noticeViewModel
        // The write is launched in viewModelScope, so it keeps running across a recreation and
        // stops only when the ViewModel is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.markNoticeSeen() }
        if (action == NoticeAction.LEARN_MORE) {
            openUrl(this, getString(R.string.smart_ads))
        }
    }

    companion object {
        /** The main screen on the tab it opens by itself. */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        @JvmStatic
        fun createIntent(context: Context, bottomItem: BottomItem): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // The item travels as a base64 encoded parcel
            val p = Parcel.obtain()
            p.writeParcelable(bottomItem, 0)
            val bytes = p.marshall()
            p.recycle()
            // Flag 0 is Base64.DEFAULT, the same flag decodeBottomItem passes to decode.
            val encodedItem = Base64.encodeToString(bytes, 0)
            intent.putExtra("com.tippingcanoe.pepperpl.extra:bottom_item_as_base64", encodedItem)
            return intent
        }
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments restored inside super.onCreate can ask this activity for androidInjector, and
        // the lazy ViewModels need viewModelFactory. Both are lateinit fields filled here.
        injectDependencies(this)
        setupEdgeToEdge(this, true)
        super.onCreate(savedInstanceState)
        // Must be assigned before initViews, which reads the default tab preference through this
        // wrapper.
        defaultSharedPreferencesWrapper = DefaultSharedPreferencesWrapper(baseContext)
        setContentView(R.layout.activity_main)

        activityContent = findViewById(android.R.id.content)
        // The content stays invisible until initViews sets it back to VISIBLE, so a half-built
        // screen is never drawn.
        activityContent.visibility = View.INVISIBLE

        rootView = findViewById(R.id.drawer_layout)

        // Each view pads itself only on the listed edges. For example, the toolbar takes the left
        // and right insets, while the motion layout takes the top inset.
        findViewById<MotionLayout>(R.id.fragment_container_root).setupAppWindowInsetsWithPadding(
            initialEdges = EnumSet.of(EdgeSide.TOP)
        )
        findViewById<Toolbar>(R.id.toolbar).setupAppWindowInsetsWithPadding(
            initialEdges = EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT)
        )
        findViewById<View>(R.id.fragment_container).setupAppWindowInsetsWithPadding(
            initialEdges = EnumSet.of(EdgeSide.TOP, EdgeSide.BOTTOM, EdgeSide.LEFT)
        )
        findViewById<ExtendedFloatingActionButton>(R.id.submit).setupAppWindowInsetsWithMargin(
            EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT),
            true
        )

        // Whatever activity is launched through this launcher, its return rebuilds the options
        // menu, so any change in sign-in state shows up there.
        activityResultLauncher = registerForActivityResult(StartForResultContract()) {
            invalidateOptionsMenu()
        }

        inAppUpdateActivityResultLauncher = registerForActivityResult(InAppUpdateResultContract()) { }

        // When the privacy choices screen returns, initViews runs again with the bundle from the
        // original onCreate.
        userPrivacyChoicesActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            initViews(savedInstanceState)
        }

        // The rest of the screen is set up once the startup state is known
        val startupEvent = startupViewModel.startupEvent
        // EventObserver wraps the startup event. Each event carries a privacy command that
        // handlePrivacyCommand processes together with the saved state.
        startupEvent.observe(this, EventObserver(startupEvent) { handlePrivacyCommand(it, savedInstanceState) })

        // Observers are attached before initialize, so the startup event it produces already has
        // an observer.
        startupViewModel.initialize(applicationContext)

        noticeViewModel.noticeActions.observe(this) { action ->
            onNoticeAction(action)
        }

        // Back presses go to the fragment manager, which is only assigned in initViews.
        onBackPressedDispatcher.addBackPressedCallback(this) {
            bottomNavigationFragmentManager.onBackPressed()
        }
    }

    /**
     * Only defers to the superclass. The invalidateOptionsMenu calls in initViews and in the
     * result callback lead back here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles two kinds of intent: a search query, used only while the search tab is selected, and
     * a BottomItem extra that switches tabs. Any other intent changes nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents that arrive before initViews has run are ignored, because the navigation
        // delegates do not exist yet.
        if (!::bottomNavigationViewDelegate.isInitialized) return

        val searchQuery = intent.extras?.getString(SearchManager.QUERY)

        // A query that arrives while another tab is selected skips this branch. It is then handled
        // only if the intent also carries a BottomItem.
        if (!searchQuery.isNullOrEmpty() &&
            R.id.navigation_search == bottomNavigationViewDelegate.navigationView.selectedItemId
        ) {
            val searchView = searchViewDelegate.searchView
            val edit = searchView.searchEditText
            edit.setText(searchQuery)
            // Moves the cursor to the end of the text that was just set, then submits the query as
            // if the user had entered it.
            edit.setSelection(edit.length())
            searchView.currentQuery = searchQuery
            if (!TextUtils.isEmpty(searchQuery)) searchView.onSubmitQuery()
            return
        }

        // Uses the same lookup order as initViews: the parcelable extra, then the base64 extra. If
        // neither yields an item, the method returns without changing tabs.
        val extraBottomItem: BottomItem = intent.extras?.let {
            getParcelableCompat(it, "com.tippingcanoe.pepperpl.extra:bottom_item", BottomItem::class.java)
        } ?: decodeBottomItem(intent.extras?.getString("com.tippingcanoe.pepperpl.extra:bottom_item_as_base64"))
            ?: return
        val trackingInformation =
            intent.extras?.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information")

        // Home and Profile are rebuilt so that they carry this intent's tracking information. For
        // example, Home(2, MONTH, old) becomes Home(2, MONTH, newInfo). The other items are reused
        // as they are.
        val bottomItem = when (extraBottomItem) {
            is BottomItem.Home -> BottomItem.Home(extraBottomItem.tabPosition, extraBottomItem.timeFrame, trackingInformation)
            is BottomItem.Profile -> BottomItem.Profile(extraBottomItem.selectedTabIndex, trackingInformation)
            BottomItem.Notifications, is BottomItem.Inbox, BottomItem.Search -> extraBottomItem
        }
        // The flag is cleared, and the item becomes currentItem, before any selection happens.
        bottomItem.selected = false
        bottomNavigationViewDelegate.currentItem = bottomItem
        val navigationView = bottomNavigationViewDelegate.navigationView
        // Setting selectedItemId to the item that is already selected triggers the reselect
        // listener, not the select listener. The delegate is therefore called directly, so the new
        // item's arguments still take effect.
        if (bottomItem.menuResId == navigationView.selectedItemId) {
            bottomNavigationViewDelegate.onItemSelected(bottomItem)
        } else {
            navigationView.selectedItemId = bottomItem.menuResId
        }
    }

    /**
     * Reverses createIntent. It returns null for a null string, for a parcel whose leading class
     * name is not a BottomItem, and for any decoding failure, which is also logged.
     */
    private fun decodeBottomItem(encodedItem: String?): BottomItem? {
        if (encodedItem == null) return null
        return try {
            // Invalid base64 makes decode throw IllegalArgumentException, which the outer catch
            // turns into null.
            val bytes = Base64.decode(encodedItem, 0)
            val p = Parcel.obtain()
            try {
                p.unmarshall(bytes, 0, bytes.size)
                p.setDataPosition(0)
                // Only a parcel holding a BottomItem is read back
                val loader = BottomItem::class.java.classLoader!!
                // Reads only the class name written by writeParcelable, then rewinds, so
                // readParcelable can start again from position 0.
                val className = p.readString()
                p.setDataPosition(0)
                // Passing false to forName loads the class without running its static
                // initialisers. An unknown name throws ClassNotFoundException, which ends in null.
                val itemClass = className?.let { Class.forName(it, false, loader) }
                // The item is only read back after isAssignableFrom confirms the class is
                // BottomItem or one of its subclasses.
                if (itemClass != null && BottomItem::class.java.isAssignableFrom(itemClass)) {
                    p.readParcelable<Parcelable>(loader) as BottomItem?
                } else {
                    null
                }
            } finally {
                // The parcel is recycled both after a successful read and after an exception.
                p.recycle()
            }
        } catch (e: Exception) {
            LogException.ParcelableError(e).log()
            null
        }
    }

    @Suppress("ComplexMethod")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        if (item.itemId == android.R.id.home) {
            // Respond to a click on the "Up" arrow button in the app bar
            // Open navigation drawer
            navigationDrawerDelegate.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            // This value and userProfileUseCase are read before the id is matched, for every item
            // other than home.
            val isAuthenticated: Boolean = appInstanceInfoCache.currentUser() is AuthenticatedUser
            val userProfileUseCase = getUserProfileUseCase

            // Debug menu entries
            when (item.itemId) {
                // The data, cache and no-ads file tasks run on Dispatchers.IO in lifecycleScope,
                // so leaving the activity cancels them.
                2131296725 -> lifecycleScope.launch(Dispatchers.IO) { prepareDebugData(this@MainActivity) }
                // openDebugMenu throws IllegalStateException while MobileAds is not initialised.
                // The catch shows a toast in that case.
                2131296726 -> try {
                    MobileAds.openDebugMenu(this, "/0000000000/ad-unit-placeholder")
                } catch (e: IllegalStateException) {
                    Toast.makeText(
                        this,
                        "MobileAds is not initialized, check consent screen values.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                2131296727 -> lifecycleScope.launch(Dispatchers.IO) { clearDebugCache(this@MainActivity) }
                2131296728 -> lifecycleScope.launch(Dispatchers.IO) { NoAdsFileCreator(baseContext, null).invokeSuspend(Unit) }
                2131296729 -> lifecycleScope.launch(Dispatchers.IO) { NoAdsFileDeleter(baseContext, null).invokeSuspend(Unit) }
                // Each of the three exploration entries builds a TopDisplay, a Criteria and an
                // ExplorationDefinition. It then starts ExplorationThreadListActivity with
                // ask_for_history_item set to false.
                2131296730 -> {
                    val topDisplay = TopDisplay(
                        title = "MultiList debug",
                        imageUrl = "https://images.unsplash.com/photo-1688870550853-f5956b4c010d",
                        layout = TopDisplayLayout.TITLE_AND_SQUIRCLE_IMAGE
                    )
                    val criteria = Criteria(tab = ThreadListType.HOT)
                    val definition = ExplorationDefinition.MultiList(
                        ExplorationSubject.DEALS, null, "deal", topDisplay, criteria, ExplorationScreen.DEALS, null
                    )
                    val intent = Intent(this, ExplorationThreadListActivity::class.java)
                    intent.putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
                    intent.putExtra("com.pelnono.presentation.extra:ask_for_history_item", false)
                    startActivity(intent)
                }
                2131296731 -> {
                    val topDisplay = TopDisplay(
                        title = "SingleList debug",
                        imageUrl = "https://images.unsplash.com/photo-1688870550853-f5956b4c010d",
                        layout = TopDisplayLayout.TITLE_AND_CIRCLE_IMAGE
                    )
                    val criteria = Criteria(tab = ThreadListType.HOT)
                    val definition = ExplorationDefinition.SingleList(
                        ExplorationSubject.DEALS, null, "deal", topDisplay, criteria
                    )
                    val intent = Intent(this, ExplorationThreadListActivity::class.java)
                    intent.putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
                    intent.putExtra("com.pelnono.presentation.extra:ask_for_history_item", false)
                    startActivity(intent)
                }
                2131296732 -> {
                    val topDisplay = TopDisplay(
                        title = "User debug",
                        icon = TopDisplayIcon.USER,
                        layout = TopDisplayLayout.TITLE
                    )
                    // This entry lists threads for a fixed user id, with the USER source, and
                    // opens on the DEALS tab.
                    val criteria = Criteria(
                        tab = ThreadListType.DEALS,
                        userId = 8739L,
                        source = ExplorationSubject.USER
                    )
                    val definition = ExplorationDefinition.MultiList(
                        ExplorationSubject.USER, null, "user_profile", topDisplay, criteria, ExplorationScreen.USER, null
                    )
                    val intent = Intent(this, ExplorationThreadListActivity::class.java)
                    intent.putExtra("com.pelnono.presentation.extra:exploration_definition", definition)
                    intent.putExtra("com.pelnono.presentation.extra:ask_for_history_item", false)
                    startActivity(intent)
                }
                // These entries replace this activity with a fresh one opened on a given item. For
                // example, this entry opens Home at position 0 with TimeFrame.MONTH.
                2131296733 -> {
                    finish()
                    startMainActivity(this, BottomItem.Home(0, TimeFrame.MONTH, null))
                }
                2131296734 -> {
                    finish()
                    startMainActivity(this, BottomItem.Home(3, null, null))
                }
                2131296735 -> {
                    finish()
                    startMainActivity(this, BottomItem.Inbox(1))
                }
                2131296736 -> {
                    val reason = getString(2131886751)
                    val intent = Intent(this, LogoutActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes the current task, so
                    // LogoutActivity starts as its only activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("com.pelnono.presentation.extra:reason_for_logout", reason)
                    startActivity(intent)
                }
                2131296737 -> lifecycleScope.launch(Dispatchers.Default) { triggerDebugNotification(this@MainActivity) }
                2131296738 -> lifecycleScope.launch(Dispatchers.Default) { resetDebugOnboarding() }
                2131296739 -> {
                    finish()
                    startMainActivity(this, BottomItem.Profile(1))
                }
                2131296740 -> {
                    // Switch to the opposite of the current night mode and persist it
                    var nightMode = 2
                    // uiMode masked with 0x30 gives the Configuration night bits. Only 32
                    // (UI_MODE_NIGHT_YES) switches nightMode to 1 (MODE_NIGHT_NO). Any other
                    // value, including 0 and 16, keeps 2 (MODE_NIGHT_YES).
                    val currentNightMode = resources.configuration.uiMode and 0x30
                    if (currentNightMode != 0 && currentNightMode != 16 && currentNightMode == 32) {
                        nightMode = 1
                    }
                    NightModeDelegate.setDefaultNightMode(nightMode)
                    // The chosen mode is stored as a string under application_default_night_mode,
                    // so that value can be read back as the default night mode.
                    val preferencesEditor = DefaultSharedPreferencesWrapper(this).edit()
                    preferencesEditor.editor.putString("application_default_night_mode", nightMode.toString())
                    preferencesEditor.apply()
                    // The activity is recreated so the new night mode applies to this screen right
                    // away.
                    recreate()
                }
                // The account and form entries start their screens with fixed extras, or with
                // none, apart from the two submission types.
                2131297234 -> {
                    val intent = Intent(this, AccountActivationActivity::class.java)
                    intent.putExtra("com.tippingcanoe.pepperpl.extra:hash_code", "testhash")
                    startActivity(intent)
                }
                2131297235 -> startActivity(Intent(this, AccountActivationRequiredActivity::class.java))
                // The badge, popup, review, snackbar and user stats entries each build a new
                // CoroutineDispatcherProvider. They then run their helper on Dispatchers.Default
                // in lifecycleScope.
                2131297236 -> {
                    val dispatcherProvider = CoroutineDispatcherProvider()
                    lifecycleScope.launch(Dispatchers.Default) {
                        showDebugBadge(dispatcherProvider, this@MainActivity)
                    }
                }
                2131297237 -> startActivity(Intent(this, DeleteAccountActivity::class.java))
                2131297238 -> MaintenanceActivity.launch(this)
                2131297239 -> {
                    val intent = Intent(this, MascotcardActivity::class.java)
                    intent.putExtra("com.tippingcanoe.pepperpl.extra:prize_id", -1L)
                    intent.putExtra("com.tippingcanoe.pepperpl.extra:campaign_id", null as String?)
                    intent.putExtra("com.tippingcanoe.pepperpl.extra:campaign_url", null as String?)
                    startActivity(intent)
                }
                2131297240 -> PostThreadActivity.start(this, ThreadType.DEAL, SubmissionFormNavigationSource.NONE)
                2131297241 -> PostThreadActivity.start(this, ThreadType.VOUCHER, SubmissionFormNavigationSource.NONE)
                2131297242 -> ObsoleteVersionActivity.launch(this)
                2131297243 -> {
                    val dispatcherProvider = CoroutineDispatcherProvider()
                    lifecycleScope.launch(Dispatchers.Default) {
                        showDebugPopup(dispatcherProvider, this@MainActivity)
                    }
                }
                2131297244 -> startActivity(Intent(this, ResetUserPasswordActivity::class.java))
                2131297245 -> {
                    val dispatcherProvider = CoroutineDispatcherProvider()
                    lifecycleScope.launch(Dispatchers.Default) {
                        showDebugReview(dispatcherProvider, this@MainActivity)
                    }
                }
                2131297246 -> {
                    val dispatcherProvider = CoroutineDispatcherProvider()
                    lifecycleScope.launch(Dispatchers.Default) {
                        showDebugSnackbar(dispatcherProvider, this@MainActivity)
                    }
                }
                2131297247 -> {
                    val dispatcherProvider = CoroutineDispatcherProvider()
                    lifecycleScope.launch(Dispatchers.Default) {
                        showDebugUserStats(this@MainActivity, dispatcherProvider, userProfileUseCase)
                    }
                }
                2131297248 -> startActivity(Intent(this, SubscribeToNewsletterActivity::class.java))
                else -> handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    /**
     * Asks for update info on every resume, but only when initViews created an update delegate.
     */
    override fun onResume() {
        super.onResume()
        // Check availability In-app update
        val updateDelegate = appUpdateDelegate
        if (updateDelegate != null) {
            // Replaces the delegate's update manager on every resume before requesting
            // appUpdateInfo.
            updateDelegate.appUpdateManager = AppUpdateManagerFactory.create(updateDelegate.activity)
            // Only a successful result reaches onAppUpdateInfo. A failure adds no callback here.
            updateDelegate.appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo -> updateDelegate.onAppUpdateInfo(appUpdateInfo) }
        }
    }

    /**
     * Each delegate's state goes into its own bundle, keyed by a prefixed name. A delegate that
     * was never assigned, because initViews has not run, writes nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::toolbarDelegate.isInitialized) {
            outState.putBundle(
                "state:toolbar_delegate",
                bundleOf("state:current_bottom_item" to toolbarDelegate.currentItem)
            )
        }
        if (::mainActivityHeaderDelegate.isInitialized) {
            outState.putBundle(
                "state:main_activity_header_delegate",
                bundleOf("state:current_bottom_item" to mainActivityHeaderDelegate.selectedItem)
            )
        }
        // Saved fragment states are keyed by integers. They are stored as two arrays of equal
        // length, where index i pairs keys[i] with values[i]. For example, two entries produce
        // keys [k0, k1] and values [s0, s1].
        if (::bottomNavigationFragmentManager.isInitialized) {
            // Saved fragment states are stored as parallel key and value arrays
            val savedStates = bottomNavigationFragmentManager.fragmentSavedStates
            val keys = IntArray(savedStates.size()) { savedStates.keyAt(it) }
            val values = Array<Fragment.SavedState>(savedStates.size()) { savedStates.valueAt(it) }
            outState.putBundle(
                "state:bottom_navigation_fragment_manager",
                bundleOf(
                    "state:fragment_saved_state_keys" to keys,
                    "state:fragment_saved_state_values" to values
                )
            )
        }
        // The back stack is saved as a Parcelable array, keeping the order of itemBackStack.
        if (::bottomNavigationBackStackDelegate.isInitialized) {
            outState.putBundle(
                "state:bottom_navigation_back_stack_delegate",
                bundleOf(
                    "state:item_back_stack" to
                        bottomNavigationBackStackDelegate.itemBackStack.toTypedArray<Parcelable>()
                )
            )
        }
        // The motion layout state is saved as the selected item alone, under the same
        // current_bottom_item key that the toolbar and header bundles use.
        if (::mainMotionLayoutDelegate.isInitialized) {
            outState.putBundle(
                "state:main_motion_layout_delegate",
                bundleOf("state:current_bottom_item" to mainMotionLayoutDelegate.selectedItem)
            )
        }
    }
}

/*
 * Shows threads for one ExplorationDefinition, read from an intent extra. The screen finishes when
 * that extra is missing. bindExploration turns the definition into a header look and sets toolbar,
 * background, status bar and motion-transition behaviour. onCreate builds the list view model from
 * the definition's criteria. On first creation it adds a single-list or multi-list fragment plus a
 * bottom panel. It then observes definition updates, screen state and events, and calls load().
 * onNewIntent restarts exploration when the criteria differ, or otherwise hands the new definition
 * to the current fragment. The menu offers search only for search-type definitions with non-blank
 * terms.
 */
package com.pelnono.presentation.exploration

import dagger.android.AndroidInjector
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.richcontent.ToolbarActivity
import app.result.TDivider as CriteriaExplorationDefinitionAware
import bottompanel.BottomPanelFragment
import app.bridge.Bridge as ActivityBridge
import callbacks.CallbackGroup
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.presentation.model.ExplorationDefinition
import events.EventsViewModel
import explorationlist.ExplorationCallbacks
import explorationlist.ExplorationThreadListViewModel
import explorationlist.MultiListExplorationFragment
import explorationlist.startExploration
import explorationsupport.ExplorationThreadListViewModelFactory
import explorationsupport.MotionTransitionCallback
import explorationsupport.MotionTransitionListener
import explorationsupport.booleanExtraOrNull
import explorationsupport.longExtraOrNull
import explorationtype.ExplorationType
import handlers.TransitionHandler
import headermodel.DarkContentImageHeader
import headermodel.ImageHeader
import headermodel.LightContentImageHeader
import headermodel.SimpleHeader
import headers.createExplorationHeader
import headerupdates.HeaderUpdateCallback
import app.core.ImageLoaderFactory
import app.image.AppImageLoader
import app.ui.compose.applyWindowInsetsPadding as setupPadding
import intents.getParcelableExtraCompat as parcelableExtra
import java.util.EnumSet
import javax.inject.Inject
import logging.report
import dagger.android.HasAndroidInjector
import screenstate.ScreenStateViewModel
import app.result.EdgeSide as Side
import app.threadlist.ThreadListFragment as SingleListExplorationFragment
import systemui.collectWithLifecycle
import app.ui.theme.isDarkTheme
import systemui.setStatusBarStyle
import tracking.Tracker
import transitions.TransitionListenerGroup
import ui.applyBackground
import ui.applyStyleSafe
import app.ui.bindText
import androidx.activity.enableEdgeToEdge
import ui.toTintList
import ui.visibilityFor
import app.viewmodel.AssistedViewModelFactory as ArgumentsViewModelFactory
import app.observer.FunctionObserver
import dagger.android.AndroidInjection
import viewmodel.ViewModelFactory

class ExplorationThreadListActivity : ToolbarActivity(
	2131492898
), HasAndroidInjector
{
	companion object {
		private const val DEFAULT_VALUE = 0
	}

	@Inject
	lateinit var androidInjector: AndroidInjector<Any>

	@Inject
	lateinit var explorationThreadListViewModelFactory: ExplorationThreadListViewModelFactory

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	@Inject
	lateinit var imageLoaderFactory: ImageLoaderFactory

	@Inject
	lateinit var activityBridge: ActivityBridge

	@Inject
	lateinit var tracker: Tracker

	@Inject
	lateinit var imageForExplorationBuilder: com.facebook.e_2

	// Set in onCreate, bindExploration and onNewIntent, and read by the menu handlers. It stays
	// unset when onCreate finishes early.
	private lateinit var explorationDefinition: ExplorationDefinition

	private lateinit var imageLoader: AppImageLoader

	private val stateViewModel: ScreenStateViewModel by viewModels { viewModelFactory }

	private val eventsViewModel: EventsViewModel by viewModels { viewModelFactory }

	// Either created in onCreate or, after recreation, found in the fragment container.
	// onNewIntent forwards updates to it.
	private lateinit var explorationFragment: CriteriaExplorationDefinitionAware

	private lateinit var explorationThreadListViewModel: ExplorationThreadListViewModel

	private lateinit var toolbarTitle: TextView

	private lateinit var toolbarImage: ImageView

	override fun androidInjector(): AndroidInjector<Any>
	{
		return androidInjector
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		// Injection comes before super.onCreate, so injected fields are ready before any restored
		// fragments attach.
		AndroidInjection.inject(this)
		enableEdgeToEdge()
		super.onCreate(savedInstanceState)

		// Both views take left and right insets, and only the app bar also takes the top one.
		findViewById<View>(2131297800).setupPadding(EnumSet.of(Side.LEFT, Side.RIGHT, Side.TOP))
		findViewById<View>(2131296999).setupPadding(EnumSet.of(Side.LEFT, Side.RIGHT))

		// Must be created before bindExploration, which loads images through it.
		imageLoader = imageLoaderFactory.create()
		toolbar.elevation = 0f

		// A missing or wrong-typed extra is reported and the activity finishes. The return leaves
		// the later lateinit fields unset.
		explorationDefinition = intent?.parcelableExtra(
			"com.pelnono.presentation.extra:exploration_definition",
			ExplorationDefinition::class.java
		) ?: run {
			report(
				"ExplorationThreadListActivity",
				"onCreate() Extra com.pelnono.presentation.extra:exploration_definition should be set."
			)
			finish()
			return
		}

		// These are assigned before bindExploration because it writes into both views.
		toolbarTitle = toolbar.findViewById(2131297793)
		toolbarImage = toolbar.findViewById(2131297023)
		val motionLayout = findViewById<MotionLayout>(2131297309)
		// The !! makes a layout without these views fail here, not later inside bindExploration.
		val headerDefaultImageView = motionLayout.findViewById<ImageView>(2131296998)!!
		val headerImageViewContainer = motionLayout.findViewById<FrameLayout>(2131296999)!!
		val appBarLayout = findViewById<LinearLayout>(2131297800)!!
		bindExploration(
			motionLayout = motionLayout,
			headerDefaultImageView = headerDefaultImageView,
			headerImageViewContainer = headerImageViewContainer,
			appBarLayout = appBarLayout,
			explorationDefinition = explorationDefinition
		)

		val targetTl = motionLayout.getTransition(2131297815)
		targetTl?.apply {
			// The when has no else branch, so SingleList and MultiList are the only definition
			// types.
			val isMultiList = when (explorationDefinition) {
				is ExplorationDefinition.SingleList -> false
				is ExplorationDefinition.MultiList -> true
			}
			// The transition is off for SingleList definitions.
			isEnabled = isMultiList
		}

		// The view model receives the criteria under "arg:criteria", the same key the single-list
		// fragment gets.
		val argumentsFactory = ArgumentsViewModelFactory(
			explorationThreadListViewModelFactory,
			this,
			bundleOf("arg:criteria" to explorationDefinition.criteria())
		)

		explorationThreadListViewModel = ViewModelProvider(
			this,
			argumentsFactory
		)[ExplorationThreadListViewModel::class]

		// After recreation the fragment manager restores the fragments, so adding them again would
		// duplicate them.
		if (savedInstanceState == null) {
			// The flag is false when the intent or its extra is absent.
			val askForHistoryItem = intent?.let {
				booleanExtraOrNull("com.pelnono.presentation.extra:ask_for_history_item", it)
			} ?: false

			val tracking = intent?.getStringExtra("com.pelnono.presentation.extra:extra_tracking_information")

			val threadIdForBottomSheet = intent?.let {
				longExtraOrNull("com.pelnono.presentation.extra:thread_id_for_bottom_sheet", it)
			}

			val threadTypeIdForBottomSheet = intent?.let {
				longExtraOrNull("com.pelnono.presentation.extra:thread_type_id_for_bottom_sheet", it)
			}
			val fragment = when (val s = explorationDefinition) {
				is ExplorationDefinition.SingleList -> {
					// The single-list fragment gets only the criteria, not the whole definition,
					// and always has the bottom padding inset enabled.
					SingleListExplorationFragment().apply {
						arguments = bundleOf(
							"arg:criteria" to explorationDefinition.criteria(),
							"arg:extra_tracking_information" to tracking,
							"arg:ask_for_history_item" to askForHistoryItem,
							"arg:enable_bottom_padding_inset" to true
						)
					}
				}

				is ExplorationDefinition.MultiList -> {
					// Bottom-sheet ids are passed only as a pair. For example, a thread id of 5
					// with no type id goes to the else branch, so neither id is passed.
					if (threadIdForBottomSheet != null && threadTypeIdForBottomSheet != null) {
						MultiListExplorationFragment().apply {
							arguments = bundleOf(
								"arg:exploration_definition" to s,
								"arg:extra_tracking_information" to tracking,
								"arg:ask_for_history_item" to askForHistoryItem,
								"arg:thread_id_for_bottom_sheet" to threadIdForBottomSheet,
								"arg:thread_type_id_for_bottom_sheet" to threadTypeIdForBottomSheet
							)
						}
					}
					else {
						MultiListExplorationFragment().apply {
							arguments = bundleOf(
								"arg:exploration_definition" to s,
								"arg:extra_tracking_information" to tracking,
								"arg:ask_for_history_item" to askForHistoryItem
							)
						}
					}
				}
			}
			explorationFragment = fragment

			// The list fragment and the bottom panel are added in one transaction.
			supportFragmentManager.commit {
				add(2131296339, explorationFragment as Fragment)

				// Create bottom panel
				val criteria = explorationDefinition.criteria()
				val analyticScreenName = explorationDefinition.analyticScreenName()
				val bottomPanel = BottomPanelFragment().apply {
					// The capacity of 2 matches the two entries put below.
					arguments = Bundle(2).apply {
						putParcelable("arg:criteria", criteria)
						putString("arg:analytic_screen_name", analyticScreenName)
					}
				}
				add(2131296999, bottomPanel)
			}
		}
		else {
			// The fragment restored into the same container is reused, so onNewIntent can still
			// reach it.
			explorationFragment = supportFragmentManager.findFragmentById(2131296339) as CriteriaExplorationDefinitionAware
		}

		// Definition updates go to HeaderUpdateCallback along with the same header views that
		// onCreate bound.
		explorationThreadListViewModel.definition.observe(
			this,
			FunctionObserver(
				HeaderUpdateCallback(
					this,
					motionLayout,
					headerDefaultImageView,
					headerImageViewContainer,
					appBarLayout,
					1
				),
				8
			)
		)

		// State is collected only while the activity is at least RESUMED. Events are observed
		// through the normal LiveData lifecycle.
		collectWithLifecycle(Lifecycle.State.RESUMED, stateViewModel.state, ExplorationCallbacks(this, 1))
		eventsViewModel.events.observe(this, FunctionObserver(ExplorationCallbacks(this, 0), 8))

		// Called on every creation, including recreation, and only after all observers are
		// attached.
		explorationThreadListViewModel.load()
	}

	// Stores the definition, then picks the header from createExplorationHeader using the resource
	// two-column flag. A SimpleHeader fills the toolbar title and image. An ImageHeader hides the
	// toolbar image, loads the header image and colours the container, toolbar, app bar and motion
	// layout. Its light and dark variants differ in the status bar style's first argument and in
	// the transition listener. Both branches share one TransitionHandler, and the insets listener
	// is set in every case. toolbarTitle, toolbarImage and imageLoader must be initialized first.
	fun bindExploration(
		motionLayout: MotionLayout,
		headerDefaultImageView: ImageView,
		headerImageViewContainer: FrameLayout,
		appBarLayout: LinearLayout,
		explorationDefinition: ExplorationDefinition
	)
	{
		this.explorationDefinition = explorationDefinition

		val isTwoColumnsLayout = resources.getBoolean(2131034121)
		val headerData = createExplorationHeader(
			explorationDefinition,
			isTwoColumnsLayout,
			imageForExplorationBuilder
		)
		val transitionHandler = TransitionHandler(7)
		when (headerData) {
			is SimpleHeader -> {
				toolbarTitle.bindText(
					headerData.title
				)

				toolbarImage.apply {
					val image = headerData.image
					// A null image hides the view, and load is still called with the null image.
					visibility = visibilityFor(image != null)
					imageLoader.load(this, image)
				}

				headerImageViewContainer.applyBackground(headerData.background)
				motionLayout.applyBackground(headerData.background)

				motionLayout.setTransitionListener(
					TransitionListenerGroup(transitionHandler, 23)
				)
			}

			is ImageHeader -> {
				headerImageViewContainer.applyBackground(headerData.background)
				toolbar.applyBackground(headerData.background)
				// The motion layout takes motionBackground, while the other three views share
				// background.
				motionLayout.applyBackground(headerData.motionBackground)
				appBarLayout.applyBackground(headerData.background)

				// When the drawable is null, the ?. calls skip tinting, and the indicator is set
				// to that null value.
				val defaultToolbarArrowDrawable = androidx.core.content.ContextCompat.getDrawable(this, 2131230786)
				imageLoader.load(headerDefaultImageView, headerData.headerImage())
				toolbarImage.apply {
					visibility = View.GONE
				}
				when (headerData) {
					is LightContentImageHeader -> {
						toolbarTitle.applyStyleSafe(imageLoader, headerData.title)
						defaultToolbarArrowDrawable?.setTintList(headerData.tintColor.toTintList(this))
						supportActionBar?.setHomeAsUpIndicator(defaultToolbarArrowDrawable)
						// The second argument depends on the current theme, for example true
						// whenever the theme is not dark.
						window.setStatusBarStyle(false, !isDarkTheme())
						motionLayout.setTransitionListener(
							MotionTransitionListener(
								27,
								this,
								transitionHandler,
								false
							)
						)
					}

					is DarkContentImageHeader -> {
						toolbarTitle.applyStyleSafe(imageLoader, headerData.title)
						defaultToolbarArrowDrawable?.setTintList(headerData.tintColor.toTintList(this))
						supportActionBar?.setHomeAsUpIndicator(defaultToolbarArrowDrawable)
						window.setStatusBarStyle(true, !isDarkTheme())
						motionLayout.setTransitionListener(
							MotionTransitionCallback(
								23,
								this,
								transitionHandler
							)
						)
					}
				}
			}
		}
		ViewCompat.setOnApplyWindowInsetsListener(motionLayout, CallbackGroup(motionLayout, 7))
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean
	{
		// A screen finished for its missing definition still gets its toolbar's menu: it has none.
		if (!::explorationDefinition.isInitialized) return false
		val definition = explorationDefinition
		// For example, a SEARCH definition with terms that are only spaces gets no extra menu.
		if (definition.type() == ExplorationType.SEARCH && !definition.criteria().searchTerms.isNullOrBlank()) {
			menuInflater.inflate(2131623939, menu)
		}

		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		when (item.itemId) {
			2131297276 -> {
				// The terms are checked again, and blank terms start nothing. The click is still
				// consumed by returning true.
				val searchTerms = explorationDefinition.criteria().searchTerms
				if (!searchTerms.isNullOrBlank()) {
					activityBridge.let {
						startActivity(
							Intent(this, SearchActivity::class.java).putExtra(SearchActivity.EXTRA_QUERY, searchTerms)
						)
					}
				}
				return true
			}

			else -> return super.onOptionsItemSelected(item)
		}
	}

	override fun onNewIntent(intent: Intent)
	{
		super.onNewIntent(intent)

		val newExploration = intent.parcelableExtra(
			"com.pelnono.presentation.extra:exploration_definition",
			ExplorationDefinition::class.java
		)
		val askForHistoryItem = booleanExtraOrNull("com.pelnono.presentation.extra:ask_for_history_item", intent) ?: false
		val tracking = intent.getStringExtra("com.pelnono.presentation.extra:extra_tracking_information")
		// Unlike onCreate, a missing definition is only reported, and the current screen stays.
		val explorationDefinition = newExploration ?: run {
			report(
				"ExplorationThreadListActivity",
				"onNewIntent() Extra com.pelnono.presentation.extra:exploration_definition should be set."
			)
			return
		}

		// The view model was built from the old criteria. So a criteria change starts a fresh
		// exploration, while equal criteria keep the current view model and fragment and only
		// update the definition and flags.
		if (this.explorationDefinition.criteria() != explorationDefinition.criteria()) {
			startExploration(this, explorationDefinition, tracking, askForHistoryItem)
		}
		else {
			this.explorationDefinition = explorationDefinition
			explorationFragment.getInternalState(this.explorationDefinition, askForHistoryItem, tracking)
		}
	}
}

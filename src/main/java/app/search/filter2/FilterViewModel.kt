/*
 * Drives the search filter screen by keeping a ScreenState in a MutableStateFlow. The state starts
 * as Loading, becomes Loaded when criteria are applied, and is rebuilt by copy on every edit.
 * Criteria are read from SavedStateHandle at construction and written back on each apply. Price
 * edits, progress toggling and showing results act only on a Loaded state and do nothing
 * otherwise. The snackbar host and the top bar call back into showResults and setInProgress.
 */
package app.search.filter2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineDispatcherProvider
import app.bridge.AdapterDelegate
import app.design.showResultsIcon
import app.display.components.SwitchRowDisplayModel
import app.display.components.TopBarActionDisplayModel
import app.display.components.TopBarDisplayModel
import app.display.components.VectorImageModel
import app.display.model.ResourceIdText
import app.effect2.ErrorHandlerFactory
import app.format.formatDecimal
import app.navigation.Navigator
import app.screenstate.ScreenState
import com.pelnono.analytics.model.OcularAction
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FilterViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val analytics: CoroutineDispatcherProvider,
  errorHandlerFactory: ErrorHandlerFactory,
  private val navigator: Navigator,
  private val preferences: AdapterDelegate,
) : ViewModel() {

  var priceRange: Pair<Float?, Float?>? = null
  /**
   * Holds the latest criteria-applying coroutine; applyCriteria cancels it before starting
   * another, so an older pending application does not run after a newer one.
   */
  private var criteriaJob: Job? = null

  /**
   * sharedEvents shares this flow in viewModelScope and starts eagerly; with no replay, events
   * emitted while nobody collects are not kept.
   */
  internal val events = MutableSharedFlow<Event>()
  val sharedEvents = events.shareIn(viewModelScope, SharingStarted.Eagerly)

  /**
   * Starts as Loading with all four display sections null; the close icon goes back, and the top
   * bar action shows results.
   */
  private val mutableState = MutableStateFlow(
    ScreenState<FilterUiState>(
      topBar = TopBarDisplayModel(
        title = ResourceIdText(2131887625),
        onNavigationButtonClicked = ::onBackClicked,
        navigationIcon = Icons.Filled.Clear,
        action = TopBarActionDisplayModel(
          composeImageModel = VectorImageModel(showResultsIcon()),
          isEnabled = true,
          onActionClicked = ::onShowResultClicked,
        ),
      ),
      viewState = Loading(SearchFilterDisplayModel(null, null, null, null)),
    )
  )

  val uiState: StateFlow<ScreenState<FilterUiState>> = mutableState
  /**
   * The handlers are passed by position, so each one's meaning follows newSnackbarHost's parameter
   * order; three only toggle setInProgress, and one calls showResults.
   */
  val snackbarHost = errorHandlerFactory.newSnackbarHost(
    {},
    { showResults() },
    { setInProgress(false) },
    { setInProgress(true) },
    { setInProgress(false) },
    ::onSnackbarLoginButtonClicked,
    ::onSnackbarActivateButtonClicked,
  )

  private val initialCriteria: Criteria
  private var criteria: Criteria

  /**
   * One of the two keys must be present, since both reads use !! and throw otherwise. Restored
   * criteria are applied at once, while default criteria leave the screen in Loading until
   * applyCriteria is called.
   */
  init {
    if (savedStateHandle.contains(STATE_CRITERIA)) {
      initialCriteria = savedStateHandle.get<Criteria>(STATE_CRITERIA)!!
      applyCriteria(initialCriteria)
    } else {
      initialCriteria = savedStateHandle.get<Criteria>(STATE_DEFAULT_CRITERIA)!!
    }
    // The job launched by applyCriteria writes this same value, so the order of the two
    // assignments does not change the result.
    criteria = initialCriteria
  }

  fun showResults() {
    // Takes a snapshot of the loaded content; on any other state the call does nothing.
    val loadedState = (uiState.value.viewState as? Loaded) ?: return
    // Runs on the provider's default dispatcher, and the controls stay disabled until
    // navigator.showResults returns.
    viewModelScope.launch(analytics.default) {
      setInProgress(true)
      navigator.showResults(loadedState.content)
      setInProgress(false)
    }
  }

  // Enables or disables every control of the loaded filter screen while work is in progress.
  fun setInProgress(inProgress: Boolean) {
    mutableState.update { state ->
      val loadedState = state.viewState as? Loaded ?: return@update state
      val topBar = state.topBar?.let { topBar ->
        topBar.copy(action = topBar.action?.copy(isEnabled = !inProgress))
      }
      val content = loadedState.content
      val sortOrderModel = content.sortOrderModel?.copy(isEnabled = !inProgress)
      val visibilityModel = content.visibilityModel?.let { visibility ->
        visibility.copy(
          visibilityOptionList = visibility.visibilityOptionList.map { item ->
            item.copy(
              switchRowDisplayModel = SwitchRowDisplayModel(
                item.switchRowDisplayModel.state.copy(isEnabled = !inProgress)
              )
            )
          }
        )
      }
      val priceSectionDisplayModel = content.priceSectionDisplayModel?.let { priceSection ->
        priceSection.copy(
          minPriceTextFieldDisplayModel = priceSection.minPriceTextFieldDisplayModel.copy(isEnabled = !inProgress),
          maxPriceTextFieldDisplayModel = priceSection.maxPriceTextFieldDisplayModel.copy(isEnabled = !inProgress),
          isEnabled = !inProgress,
        )
      }
      val bottomBarModel = content.bottomBarModel?.let { bottomBar ->
        bottomBar.copy(
          showResultsButton = bottomBar.showResultsButton.copy(isLoading = inProgress),
          clearButton = bottomBar.clearButton.copy(isEnabled = !inProgress),
        )
      }
      // Loaded is rebuilt from the four updated sections only, and each section that was null
      // stays null.
      state.copy(
        topBar = topBar,
        viewState = Loaded(
          SearchFilterDisplayModel(sortOrderModel, visibilityModel, priceSectionDisplayModel, bottomBarModel)
        ),
      )
    }
  }

  // Swaps the bounds when the minimum exceeds a positive maximum.
  fun orderedPriceRange(minPrice: Float?, maxPrice: Float?): Pair<Float?, Float?> =
    if (minPrice != null && maxPrice != null && maxPrice > 0f && minPrice > maxPrice) {
      // For example, min 50 and max 20 give (20, 50); min 50 with a max of 0 or null comes back
      // unchanged, because the swap needs a positive maximum.
      Pair(maxPrice, minPrice)
    } else {
      Pair(minPrice, maxPrice)
    }

  fun validationMessage(text: String): ResourceIdText {
    return ResourceIdText(
      when (text.any { it.isLetter() }) {
        true -> R.string.error_invalid_input
        false -> R.string.error_field_empty
      }
    )
  }

  fun applyCriteria(criteria: Criteria) {
    // Cancelling first means that only the most recent call, if still pending, sets criteria and
    // the view state.
    criteriaJob?.cancel()
    criteriaJob = viewModelScope.launch(analytics.default) {
      this@FilterViewModel.criteria = criteria
      mutableState.update { it.withViewState(Loaded(criteria.toDisplayModel())) }
    }
    // Written at once, outside the job, so the saved criteria match the last call even if its job
    // is cancelled or has not run yet.
    savedStateHandle[STATE_CRITERIA] = criteria
  }

  fun onMaxPriceChanged(maxPrice: String) {
    // The update rebuilds from this snapshot rather than from the state it receives, which is used
    // only for withViewState; on a screen that is not Loaded nothing happens.
    val loadedState = (uiState.value.viewState as? Loaded) ?: return
    mutableState.update { state ->
      val validationMessage = validationMessage(maxPrice)
      val displayModel = loadedState.content.copy(
        priceSectionDisplayModel = loadedState.content.priceSectionDisplayModel?.let { priceSection ->
          val minPriceTextFieldDisplayModel = priceSection.minPriceTextFieldDisplayModel.copy(validationMessage = null)
          val formattedMaxPrice = priceSection.maxPriceValue?.let { NumberFormats.numberFormat.formatDecimal(it) }
          priceSection.copy(
            minPriceTextFieldDisplayModel = minPriceTextFieldDisplayModel,
            maxPriceTextFieldDisplayModel = priceSection.maxPriceTextFieldDisplayModel.copy(
              validationMessage = validationMessage,
              text = priceSection.maxPriceTextFieldDisplayModel.text.updated(maxPrice),
            ),
          )
        }
      )
      state.withViewState(Loaded(displayModel))
    }
  }

  /**
   * Works like onMaxPriceChanged with the roles swapped: the min field gets the message and the
   * new text, and the max field's message is cleared.
   */
  fun onMinPriceChanged(minPrice: String) {
    val loadedState = (uiState.value.viewState as? Loaded) ?: return
    mutableState.update { state ->
      val validationMessage = validationMessage(minPrice)
      val displayModel = loadedState.content.copy(
        priceSectionDisplayModel = loadedState.content.priceSectionDisplayModel?.let { priceSection ->
          val formattedMinPrice = priceSection.minPriceValue?.let { NumberFormats.numberFormat.formatDecimal(it) }
          priceSection.copy(
            minPriceTextFieldDisplayModel = priceSection.minPriceTextFieldDisplayModel.copy(
              validationMessage = validationMessage,
              text = priceSection.minPriceTextFieldDisplayModel.text.updated(minPrice),
            ),
            maxPriceTextFieldDisplayModel = priceSection.maxPriceTextFieldDisplayModel.copy(validationMessage = null),
          )
        }
      )
      state.withViewState(Loaded(displayModel))
    }
  }

  private fun onBackClicked() {
    navigator.navigateBack()
  }

  private fun onShowResultClicked() {
    showResults()
  }

  /**
   * Snackbar login and activate actions are accepted and ignored on this screen.
   */
  private fun onSnackbarLoginButtonClicked(action: OcularAction) = Unit

  private fun onSnackbarActivateButtonClicked() = Unit

  private companion object {
    /**
     * SavedStateHandle keys: the default criteria supplied at creation, and the last criteria
     * written by applyCriteria.
     */
    const val STATE_DEFAULT_CRITERIA = "state:default_criteria"
    const val STATE_CRITERIA = "state:criteria"
  }
}

/*
 * Owns the screen state for the user's own profile activities. The state lives in
 * IcebergDataPageIterator; the StateController reads and writes it only through the lambdas given
 * here, and view events go into `_state`. Init chooses placeholder rows and starts a reload only
 * when saved state shows an earlier instance. Refreshes are allowed only from a loaded list, while
 * clicks mark items as seen, navigate or hand the item to the action handler.
 */
package app.useractivity

import analytics.AnalyticsDispatcher
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnono.analytics.model.OcularContext
import com.pelnono.presentation.model.Destination
import data.ActivityRepository
import di.StateControllerDependencies
import app.coroutines.CoroutineDispatcherProvider
import app.threaddetail.callbacks.ActionHandler
import ids.IdGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.list.state.FooterType
import lists.ListEdge
import menus.MenuItemsFactory
import navigation.NavigationRequest
import operations.OperationAdapterFactory
import org.json.JSONObject
import app.adapter2.StateController
import app.threaddetail.display.ThreadDataHolder
import usecases.ActivityUseCase
import usecases.ErrorActionsMapper

class ProfileActivitiesViewModel(
    val savedStateHandle: SavedStateHandle,
    val dispatchers: CoroutineDispatcherProvider,
    val applicationScope: CoroutineScope,
    val repository: ActivityRepository,
    val menuItemsFactory: MenuItemsFactory,
    val useCase: ActivityUseCase,
    loaderDependencies: StateControllerDependencies,
    operationAdapterFactory: OperationAdapterFactory,
    tracker: AnalyticsDispatcher,
    val actionHandler: ActionHandler,
    idGenerator: IdGenerator
) : ViewModel() {

    var pendingRequest: Yi.q0_2? = null
    /**
     * Typed as Any, so it carries both the UiState values and the ViewEvents passed to its l
     * method by the callbacks below.
     */
    val _state = androidx.lifecycle.MediatorLiveData<Any>(1)
    val state: androidx.lifecycle.MediatorLiveData<Any> = _state

    /**
     * Starts with five placeholder rows, which init then replaces with a fresh placeholder state.
     */
    val IcebergDataPageIterator = MutableStateFlow<ActivitiesState>(
        InitialState(List(5) { SyncStepTask(idGenerator.nextId(it, SyncStepTask::class)) })
    )
    val IcebergDataPageIterator2: MutableStateFlow<ActivitiesState> = IcebergDataPageIterator

    /**
     * The adapter's callback requests a forced refresh, which refreshIfLoaded drops unless a list
     * is shown.
     */
    val adapterFactory = operationAdapterFactory.create(viewModelScope) { refreshIfLoaded(true) }

    /**
     * Reads the current state lazily through the lambda, so it always sees the latest value rather
     * than the value at construction.
     */
    val errorMapper = ErrorActionsMapper({ event -> _state.l(event) }, { IcebergDataPageIterator.value }, null, 3)

    /**
     * Passes no state of its own: currentState and setState close over IcebergDataPageIterator,
     * onResult does nothing, and the footer starts as END_OF_LIST.
     */
    val stateMachine: StateController = StateController(
        scope = viewModelScope,
        dispatchers = loaderDependencies.dispatchers,
        repository = loaderDependencies.repository,
        fetcher = loaderDependencies.idGenerator,
        store = loaderDependencies.stringResolver,
        errorMapper = errorMapper,
        currentState = { IcebergDataPageIterator.value },
        setState = { newState -> IcebergDataPageIterator.value = newState },
        opacitySlow = { event -> _state.l(event) },
        onResult = { },
        footerState = MutableStateFlow(UserActivityListActionState(FooterType.END_OF_LIST))
    )

    init {
        // A restored screen gets fresh placeholders and a forced reload
        if (savedStateHandle.contains("state:is_initialized")) {
            IcebergDataPageIterator.update { _ ->
                RestoredState(List(5) { SyncStepTask(idGenerator.nextId(it, SyncStepTask::class)) })
            }
            stateMachine.scheduleUpdate(true, buildOcularContext())
            // The key is set in both branches, so every later recreation from saved state takes
            // the restored path, and a first creation schedules no load from init.
            savedStateHandle["state:is_initialized"] = true
        } else {
            IcebergDataPageIterator.update { _ ->
                InitialState(List(5) { SyncStepTask(idGenerator.nextId(it, SyncStepTask::class)) })
            }
            savedStateHandle["state:is_initialized"] = true
        }
    }

    /**
     * Yields an OcularContext holding the JSON string
     * {"screen_name":"own_user_profile_activities"}.
     */
    fun buildOcularContext(): OcularContext {
        val screenName = JSONObject().apply {
            put("screen_name", "own_user_profile_activities")
        }.toString()
        return OcularContext(screenName)
    }

    fun onThreadClicked(dataHolder: ThreadDataHolder) {
        viewModelScope.launch(dispatchers.io) {
            menuItemsFactory.open(dataHolder)
        }
    }

    fun refreshIfLoaded(refresh: Boolean) {
        val edge = ListEdge.END
        // Any other state, such as loading or error, makes this call do nothing.
        if (IcebergDataPageIterator.value is LoadedState) {
            viewModelScope.launch(dispatchers.io) {
                stateMachine.scheduleUpdate(refresh, buildOcularContext())
            }
        }
    }

    fun onActivityClicked(dataHolder: UserActivityDataHolder) {
        val id = dataHolder.id
        val kind = dataHolder.typeId
        // Runs on applicationScope, so clearing this view model does not cancel the mark-as-seen
        // write.
        applicationScope.launch(dispatchers.io) {
            repository.markAsSeen(id, kind)
        }
        val destination: Destination? = dataHolder.destination
        // The item is marked seen even when it has no destination; navigation only happens when it
        // has one.
        if (destination != null) {
            _state.l(ViewEvent(NavigationRequest(destination, "user_activity", "own_user_profile_activities", null)))
        }
    }

    fun onActivityLongClicked(dataHolder: UserActivityDataHolder) {
        viewModelScope.launch(dispatchers.io) {
            actionHandler.handle(dataHolder)
        }
    }
}

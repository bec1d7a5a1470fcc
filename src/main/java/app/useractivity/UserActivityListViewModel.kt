package app.useractivity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ActivityWorkflow
import app.activity.MarkUserActivityAsReadParams
import app.adapter2.ModelCommand
import app.api.ActivityApiClient
import app.coroutines.CoroutineDispatcherProvider
import app.display.model.ColorResource
import app.display.model.DateDisplayModel
import app.display.model.ImageUrl
import app.display.model.PlainDate
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.list.state.EndOfListFooter
import app.list.state.ErrorFooter
import app.list.state.ErrorState
import app.list.state.ListItem
import app.list.state.LoadingFooter
import app.list.state.NoResultsState
import app.readstate.MarkUserActivityAsReadUseCaseImpl
import app.result.Result
import app.threadlist.DisplayThread
import app.threadlist.ShowMessage
import app.ui.toMessage
import app.viewmodel.AssistedViewModelFactory
import com.pelnono.analytics.model.OcularContext
import com.pelnono.network.apirepresentation.UserActivityApiRepresentation
import com.pelnono.presentation.model.SortValue
import com.pelnono.presentation.thread.ThreadType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import pepper.models.PaginationCursor
import timber.log.Timber
import ui.EmptyState
import viewmodel.ViewModelCreator

/**
 * The notifications tab: the user's activities from the server, page by page; opening one marks it
 * read and opens its thread; the menu marks them all read.
 */
class UserActivityListViewModel(
    handle: SavedStateHandle,
    val dispatchers: CoroutineDispatcherProvider,
    private val applicationScope: CoroutineScope,
    private val client: ActivityApiClient,
    private val markAllAsRead: ActivityWorkflow,
) : ViewModel() {

    /** The saved state of the screen: [put] keeps a value under a key across recreation. */
    class SavedState(val handle: SavedStateHandle) {
        fun put(value: Any?, key: String) {
            handle[key] = value
        }
    }

    val savedState = SavedState(handle)
    val stateFlowInternal = MutableStateFlow<UserActivityListState>(ActivitiesLoading(List(5) { PlaceholderItem(-10L - it) }))
    /** Commands for the screen: open a thread, show a message, the refresh spinner. */
    val state = MutableLiveData<UserActivityCommand>()
    /** A scroll to the top the screen still has to do (null once done). */
    val listEvents = MutableStateFlow<Any?>(null)
    /** The running mark-all-as-read, so that a second tap starts none. */
    var reloadJob: Job? = null
    val userActivityLoader = Loader()
    /** Tells the loader which rows are bound: near the end of a loaded list the next page loads. */
    val pagerState: (Int, Int) -> Unit = { position, count -> if (position >= count - 3) userActivityLoader.loadNextPage() }

    /** The threads that the loaded activities are about, by activity id. */
    private val threads = ConcurrentHashMap<Long, DisplayThread>()

    /** Loads the list's pages; one load at a time. */
    inner class Loader {
        private var job: Job? = null

        /** Loads the first page again ([force]: even while another load runs). */
        fun refresh(force: Boolean, ocularContext: OcularContext) {
            if (!force && job?.isActive == true) return
            job?.cancel()
            job = viewModelScope.launch(dispatchers.io) { load(null) }
        }

        fun loadNextPage() {
            val loaded = stateFlowInternal.value as? ActivitiesLoaded ?: return
            if (!loaded.hasMore || loaded.items.lastOrNull() is ErrorFooter || job?.isActive == true) return
            job = viewModelScope.launch(dispatchers.io) { load(loaded) }
        }
    }

    /** Loads the page after [previous] (the first without one) and shows it after the rows already there. */
    suspend fun load(previous: ActivitiesLoaded?) {
        val cursor = previous?.nextCursor?.let(::PaginationCursor)
        val result = client.apiCaller.call("PepperActivityListRemoteStoreImpl", client.api.getActivities(PAGE_SIZE, cursor, null))
        state.postValue(ModelCommand(false))
        when (result) {
            is Result.Success -> {
                val page = result.value
                val rows = page?.data.orEmpty().map(::toItem)
                val items = previous?.items?.filter { it is UserActivityItem }.orEmpty() + rows
                val next = page?.cursors?.next?.get("after")
                stateFlowInternal.value = when {
                    items.isEmpty() -> ActivitiesLoaded(listOf(NoResultsState(EmptyState(null, ResourceIdText(R.string.user_activity_empty_title),
                        ResourceIdText(R.string.user_activity_empty_text), null))), false, null)
                    else -> ActivitiesLoaded(items + if (next != null) LoadingFooter.INSTANCE else EndOfListFooter.INSTANCE, next != null, next)
                }
            }
            is Result.Failure -> stateFlowInternal.value = if (previous == null) {
                ActivitiesFailed(listOf(ErrorState(EmptyState(null, ResourceIdText(R.string.user_activity_error_title), result.error.toMessage(),
                    app.display.model.ButtonModel(ResourceIdText(R.string.user_activity_retry), { requestUserActivitiesReloadForRefresh() })))))
            } else {
                ActivitiesLoaded(previous.items.filter { it is UserActivityItem } + ErrorFooter.INSTANCE, true, previous.nextCursor)
            }
        }
    }

    private fun toItem(activity: UserActivityApiRepresentation): ListItem {
        val dataHolder = UserActivityDataHolder(activity.id, null, activity.typeId, SortValue.Date(activity.createdAt))
        val thread = activity.thread
        val type = thread?.type?.let { ThreadType.fromId(it.threadTypeId) } ?: ThreadType.DEAL
        val isDiscussion = type == ThreadType.DISCUSSION || type == ThreadType.FEEDBACK
        activity.threadId?.let { threads[activity.id] = DisplayThread(it, type, null) }
        val preview = thread?.let { ThreadPreview(it.threadId, it.title) }
        val image = ImageUrl(activity.photoUrl, placeholder = R.drawable.user_activity_image_placeholder)
        val date = DateDisplayModel(activity.createdAt * 1000, PlainDate)
        val color = ColorResource(if (activity.read) R.color.user_activity_read_background else R.color.user_activity_unread_background)
        val title = activity.summary?.let(::PlainString)
        val subtitle = activity.action?.let(::PlainString)
        val footer = activity.additionalInfos?.let(::PlainString)
        val unread = !activity.read
        return when {
            activity.notificationPath == "badge" -> BadgeItem(activity.id, dataHolder, NoPreview, image, date, color, title, subtitle, footer, unread)
            preview == null -> SimpleItem(activity.id, dataHolder, NoPreview, image, date, color, title, subtitle, footer, unread)
            isDiscussion && thread?.expired == true -> ExpiredDiscussionItem(activity.id, dataHolder, preview, image, date, color, title, subtitle, footer, unread)
            isDiscussion -> ActiveDiscussionItem(activity.id, dataHolder, preview, image, date, color, title, subtitle, footer, unread)
            thread?.expired == true -> ExpiredDealItem(activity.id, dataHolder, preview, image, date, color, title, subtitle, footer, unread)
            else -> ActiveDealItem(activity.id, dataHolder, preview, image, date, color, title, subtitle, footer, unread)
        }
    }

    /** Marks the activity read (on the application's scope, so that leaving the screen doesn't stop it) and opens its thread. */
    fun onUserActivityClicked(dataHolder: UserActivityDataHolder?) {
        dataHolder ?: return
        applicationScope.launch(dispatchers.io) {
            if (MarkUserActivityAsReadUseCaseImpl(client).markAsRead(MarkUserActivityAsReadParams(dataHolder.id, null)) is Result.Success) {
                showRead { it == dataHolder.id }
            }
        }
        threads[dataHolder.id]?.let { state.value = UserActivityCommand(it) }
    }

    fun onUserActivityLongClicked(dataHolder: UserActivityDataHolder) = Unit

    fun logThreadPreviewShown(threadId: Long) {
        Timber.d("Thread preview %d shown", threadId)
    }

    /** The footer's tap: after an error, the next page is loaded again. */
    fun showActivityListFromFooter(): Any? {
        val loaded = stateFlowInternal.value as? ActivitiesLoaded ?: return null
        if (loaded.items.lastOrNull() is ErrorFooter) {
            stateFlowInternal.value = ActivitiesLoaded(loaded.items.dropLast(1) + LoadingFooter.INSTANCE, true, loaded.nextCursor)
            userActivityLoader.loadNextPage()
        }
        return null
    }

    fun requestUserActivitiesReloadForRefresh() {
        state.postValue(ModelCommand(true))
        userActivityLoader.refresh(true, createOcularContext())
    }

    /** Marks every activity read on the server; the shown rows turn read, or a message tells why not. */
    suspend fun markAllActivitiesRead() {
        when (val result = markAllAsRead(Unit)) {
            is Result.Success -> showRead { true }
            is Result.Failure -> state.postValue(UserActivityCommand(ShowMessage(result.error.toMessage())))
        }
    }

    private fun showRead(which: (Long) -> Boolean) {
        stateFlowInternal.update { current ->
            val loaded = current as? ActivitiesLoaded ?: return@update current
            ActivitiesLoaded(loaded.items.map { item ->
                if (item is UserActivityItem && item.isUnread && which(item.id)) item.read() else item
            }, loaded.hasMore, loaded.nextCursor)
        }
    }

    companion object {
        const val PAGE_SIZE = 20

        /** The screen's name for the analytics of its loads. */
        fun createOcularContext(): OcularContext =
            OcularContext(JSONObject().put("screen_name", "user_activity").toString())
    }
}

/** The same row, read. */
internal fun UserActivityItem.read(): UserActivityItem {
    val color = ColorResource(R.color.user_activity_read_background)
    return when (this) {
        is BadgeItem -> BadgeItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
        is ActiveDealItem -> ActiveDealItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
        is ExpiredDealItem -> ExpiredDealItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
        is ActiveDiscussionItem -> ActiveDiscussionItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
        is ExpiredDiscussionItem -> ExpiredDiscussionItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
        else -> SimpleItem(id, dataHolder, nestedModel, image, date, color, title, subtitle, footer, false)
    }
}

/** Marks every activity read, then nothing more runs until it ends ([UserActivityListViewModel.reloadJob]). */
class ReloadActivitiesBlock(private val viewModel: UserActivityListViewModel, private val ocularContext: OcularContext?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.markAllActivitiesRead()
}

/** Makes the notifications tab's view model on the component's client, scope and dispatchers. */
class UserActivityListViewModelFactory(
    private val dispatchers: CoroutineDispatcherProvider,
    private val applicationScope: CoroutineScope,
    private val client: ActivityApiClient,
    private val markAllAsRead: () -> ActivityWorkflow,
) : ViewModelCreator {
    override fun create(handle: SavedStateHandle): ViewModel =
        UserActivityListViewModel(handle, dispatchers, applicationScope, client, markAllAsRead())
}

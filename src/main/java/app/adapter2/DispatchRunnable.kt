/*
 * Bundles several unrelated posted actions into one Runnable: the constructor stores four untyped
 * arguments and an integer selector, and run() casts those arguments to whatever types the chosen
 * branch expects. Kinds 0, 1 and 9 update fragment UI after a state change, 2 writes values into a
 * command store, 3 hands an event to a transport backend and scheduler, and 4 cancels work and
 * then runs cleanup. Kinds 5 to 8 forward their arguments to static calls, and any other kind runs
 * a prediction for a button click. Branches share no state, so a caller must put the right types
 * in the right slots for its kind, or a cast throws ClassCastException.
 */
package app.adapter2

import adapter.DelegateAdapter
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.WorkDatabase
import threaddetail.ThreadDetailFragment
import app.bridge.WorkCleanup
import app.work.WorkScheduler
import app.dispatch3.WorkGenerationalId
import app.main.CommentDelegate
import app.thread3.AppBarActivity
import app.thread3.BaseThreadActivity
import app.threadlist.EmptyItem
import app.threadlist.ErrorItem
import app.threadlist.RestoredItemState
import app.threadlist.RestoredStateBase
import app.threadlist.ThreadListFragment
import app.threaddetail.display.LoadedThreadState
import app.threaddetail.display.ThreadDetailState
import app.ui.shipping.PredictionEventType
import app.ui.shipping.Predictor
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.load.d_2
import com.vungle.ads.internal.load.g_2
import com.vungle.ads.internal.downloader.a_2
import com.vungle.ads.internal.downloader.i_2
import com.vungle.ads.internal.q_2
import crashshield.ExceptionGuard
import filecallback.FileCallback
import fragment.DelegatingRecyclerFragment
import globalcommand.GlobalCommandHandler
import jobs.ScheduleJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import metadata.CommandStore
import org.json.JSONObject
import prediction.ButtonClickListener
import prediction.FeatureExtractor
import prediction.PredictionCache
import sdkcallback.SdkCallback
import transportcallback.TaskCompletion
import transportevent.EventPayload
import transportevent.EventRequest
import transportscheduling.TransportScheduler
import workconfig.CleanupRunner
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runnable that performs one of several posted actions, selected by [kind].
 */
class DispatchRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int
) : Runnable {
    /**
     * Any kind other than 0 through 9, including a negative one, reaches the else branch.
     */
    override fun run() {
        when (kind) {
            // Slots for kind 0 are: ScreenStateFragment, the View to post on, a ScreenState, and
            // the DelegateAdapter handed to the posted runnable.
            0 -> {
                val f = firstArg as ScreenStateFragment
                val b = f.delegate
                // restoreTask runs synchronously, before anything is posted, so the adapter
                // runnable only executes after it has finished.
                b.restoreTask.invoke()
                (secondArg as View).post(AdapterPostRunnable(fourthArg as DelegateAdapter, 0))
                f.refresh()
                // Only tooltip and error states queue a second runnable, on the same view and
                // after the adapter runnable, so it runs after that one.
                when (thirdArg as ScreenState) {
                    is TooltipScreenState, is ErrorState -> {
                        secondArg.post(FragmentPostRunnable(f, 0))
                    }

                    else -> {}
                }
            }

            // Slots for kind 1 are: ThreadDetailState, ThreadDetailFragment, a Ref.BooleanRef kept
            // by the caller across runs, and a CommentDelegate. The last two are only read on the
            // DealThreadActivity and highlight paths.
            1 -> {
                val p = firstArg as ThreadDetailState
                val f = secondArg as ThreadDetailFragment
                if (p is LoadedThreadState) {
                    val viewModel = f.threadCommentsViewModel.value
                    // The setter receives the negation of isEnabled, and it runs later in a Main
                    // coroutine, so it has not yet been applied when the lines below execute.
                    val enabled = !p.threadData.isEnabled
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.setEnabled(enabled)
                    }
                    val threadDataViewModel = f.commentGapViewModelDelegate.value
                    val commentSortBy = p.threadData.sortBy
                    threadDataViewModel.viewModelScope.launch(Dispatchers.Main) {
                        threadDataViewModel.setSortBy(commentSortBy)
                    }
                    // submitThreadData is called directly rather than launched, so it is not
                    // ordered after the two launched setters.
                    f.commentGapViewModelDelegate.value.submitThreadData(p.threadData)
                    val activity = f.activity
                    if (activity != null) {
                        if (activity is DealThreadActivity) {
                            // The flag lives in the caller's BooleanRef, so it carries over
                            // between runs. For example, a non-empty detail sets it to true. A
                            // later empty detail sees true, resets it, hides the open-URI menu
                            // item and refreshes comments. A second empty detail in a row does
                            // nothing, because the flag is already false.
                            val isEmpty = p.threadDetail.isEmpty()
                            val hasContent = thirdArg as Ref.BooleanRef
                            if (!isEmpty) {
                                if (!hasContent.element) {
                                    hasContent.element = true
                                }
                            } else if (hasContent.element) {
                                hasContent.element = false
                                activity.openUriMenuItemVisible = false
                                activity.supportInvalidateOptionsMenu()
                                f.threadCommentsViewModel.value.refresh()
                            }
                        }
                        // Loaded states unsuppress the menu and pass true to setLoading. The other
                        // branch mirrors this with a suppressed menu and false.
                        f.menuSuppressed = false
                        activity.invalidateOptionsMenu()
                        if (activity is BaseThreadActivity) {
                            activity.setLoading(true)
                        }
                    }
                } else {
                    // Any non-loaded state refreshes comments, even when the fragment has no
                    // activity.
                    f.threadCommentsViewModel.value.refresh()
                    val activity = f.activity
                    if (activity != null) {
                        f.menuSuppressed = true
                        activity.invalidateOptionsMenu()
                        if (activity is BaseThreadActivity) {
                            activity.setLoading(false)
                        }
                    }
                }

                // Only a loaded state can carry a restore position. Every other state ends in
                // f.refresh() instead.
                val scrollInfo = if (p is LoadedThreadState) p else null
                val restorePosition = scrollInfo?.restorePosition
                if (restorePosition != null) {
                    f.linearLayoutManager.scrollToPositionWithOffset(
                        restorePosition.position,
                        restorePosition.offset
                    )
                    // Completion is reported in a Default-dispatcher coroutine after the scroll
                    // request has been issued.
                    val viewModel = f.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.onRestorePositionComplete()
                    }
                } else {
                    f.refresh()
                }

                // Highlighting is checked independently of restoring, so one run can restore a
                // position and then scroll to a highlighted item.
                val scrollPos = if (p is LoadedThreadState) p else null
                val itemToDisplay = scrollPos?.itemToDisplay
                if (itemToDisplay != null) {
                    // The as? cast means the app bar is collapsed, without animation, only for an
                    // AppBarActivity. Other activities skip this step.
                    val activityBase = f.activity as? AppBarActivity
                    activityBase?.appBarLayout?.setExpanded(false, false)
                    val commentDelegate = fourthArg as CommentDelegate
                    // The highlight id is stored on the delegate before the fragment is asked to
                    // scroll.
                    commentDelegate.pendingHighlightId = itemToDisplay.itemIdToHighlight
                    val scrollOffset = f.scrollOffset
                    f.scrollToOffset(itemToDisplay.position, scrollOffset, false, true)
                    val viewModel = f.viewModel
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.onHighlightItem()
                    }
                }
            }

            // Kind 2 writes up to three values under one key. The helper must hold an
            // AtomicMarkableReference<String>, and the handler context must be a CommandStore.
            2 -> {
                val tag = firstArg as GlobalCommandHandler<String>
                val string = (tag.helper as AtomicMarkableReference<String>).reference
                val key = secondArg as String
                val store = tag.context as CommandStore
                // Each write is skipped on a null reference, an empty map or an empty list, so a
                // run may write all three values or none.
                if (string != null) {
                    store.putString(key, (tag.helper as AtomicMarkableReference<String>).reference)
                }
                val map = thirdArg as Map<String, String>
                if (map.isNotEmpty()) {
                    store.putMap(key, map, foldCommands = false)
                }
                val list = fourthArg as List<*>
                if (list.isNotEmpty()) {
                    store.putList(key, list)
                }
            }

            // Slots for kind 3 are: TransportScheduler, EventRequest, TaskCompletion, and the
            // EventPayload to encode.
            3 -> {
                val request = secondArg as EventRequest
                val transportName = request.transportName
                val taskCompletion = thirdArg as TaskCompletion
                val logEvent = fourthArg as EventPayload
                val transportScheduler = firstArg as TransportScheduler
                val logger = TransportScheduler.logger

                // Outcomes reach taskCompletion as follows: an IllegalArgumentException for an
                // unregistered backend, null after scheduling, or the caught exception on any
                // failure.
                try {
                    val backend = transportScheduler.backendRegistry.get(transportName)
                    if (backend == null) {
                        val errorMsg = "Transport backend '$transportName' is not registered"
                        logger.warning(errorMsg)
                        taskCompletion.complete(IllegalArgumentException(errorMsg))
                    } else {
                        // If encode throws, the job is never scheduled, and the exception is
                        // passed on through the catch.
                        val jobInfo = backend.encode(logEvent)
                        transportScheduler.scheduler.schedule(ScheduleJob(transportScheduler, request, jobInfo, 2))
                        taskCompletion.complete(null)
                    }
                } catch (ex: Exception) {
                    // Only the message is logged, and the exception is not rethrown, so
                    // taskCompletion is the sole error channel.
                    logger.warning("Error scheduling event ${ex.message}")
                    taskCompletion.complete(ex)
                }
            }

            // Every scheduler in the list cancels the spec id before cleanup runs. With an empty
            // list, only the cleanup happens.
            4 -> {
                val schedulers = firstArg as List<WorkScheduler>
                schedulers.forEach { scheduler ->
                    scheduler.cancel((secondArg as WorkGenerationalId).workSpecId)
                }
                // The same scheduler list that was just cancelled is handed to cleanup, together
                // with the runner and database.
                WorkCleanup.cleanup(
                    thirdArg as CleanupRunner,
                    fourthArg as WorkDatabase,
                    schedulers
                )
            }

            // Kinds 5 to 8 only cast their slots and pass them on in slot order. Nothing is
            // validated here beyond the casts.
            5 -> {
                val context = firstArg as Context
                val string = secondArg as String
                val target = thirdArg as q_2
                q_2.a(context, string, target, fourthArg as SdkCallback)
            }

            6 -> {
                val file: File = firstArg as File
                val request = thirdArg as i_2
                d_2.b.a(file, secondArg as d_2.b, request, fourthArg as d_2)
            }

            // Slots 1, 2 and 4 are all Files, so swapping them would pass the casts without an
            // error.
            7 -> {
                val file = firstArg as File
                g_2.a.b(file, secondArg as File, thirdArg as FileCallback, fourthArg as File)
            }

            // The destination File sits in slot 4 here, as in kind 7.
            8 -> {
                val download = firstArg as a_2
                g_2.a.a(download, secondArg as i_2, thirdArg as FileCallback, fourthArg as File)
            }

            // Kind 9 mirrors kind 0 for ThreadListFragment. It takes a RestoredStateBase in slot 3
            // and builds the posted adapter runnable with 2 instead of 0.
            9 -> {
                val f = firstArg as ThreadListFragment
                val b = f.delegate
                b.restoreTask.invoke()
                (secondArg as View).post(AdapterPostRunnable(fourthArg as DelegateAdapter, 2))
                f.refresh()
                val state = thirdArg as RestoredStateBase
                // A RestoredItemState scrolls to its item when one is present. It then shows the
                // search filter if it carries one, and hides it otherwise.
                val p = state as? RestoredItemState
                if (p != null) {
                    val itemToDisplay = p.itemToDisplay
                    if (itemToDisplay != null) {
                        DelegatingRecyclerFragment.scrollToPosition(
                            f,
                            itemToDisplay.position,
                            true,
                            2
                        )
                    }
                    val searchFilter = p.searchFilter
                    if (searchFilter != null) {
                        f.showSearchFilter(searchFilter)
                    } else {
                        f.hideSearchFilter()
                    }
                }
                // Empty and error states queue one more runnable on the same view, behind the
                // adapter runnable.
                val isEmptyItem = state is EmptyItem
                if (isEmptyItem || state is ErrorItem) {
                    secondArg.post(c_2(f, 5))
                    // An EmptyItem shows or hides the search filter according to its own display
                    // model.
                    if (state is EmptyItem) {
                        val searchFilterDisplayModel = state.searchFilterDisplayModel
                        if (searchFilterDisplayModel != null) {
                            f.showSearchFilter(searchFilterDisplayModel)
                        } else {
                            f.hideSearchFilter()
                        }
                    } else {
                        // For an ErrorItem, the tooltip composable is set to View.GONE (8). The
                        // null-safe chain skips this if the view or either id lookup is missing.
                        f.view?.findViewById<FrameLayout>(com.pelnono.apps.android.R.id.composeContainer)
                            ?.findViewById<ComposeView>(com.pelnono.apps.android.R.id.tooltipComposable)
                            ?.visibility = 8
                        val swipeRefreshLayoutDelegate = f.swipeRefreshLayoutDelegate
                        val layout = swipeRefreshLayoutDelegate.layout as SwipeRefreshLayout
                        // The second argument is the delegate's listener value, which
                        // SwipeRefreshLayout takes as the end offset of the progress spinner.
                        layout.setProgressViewEndTarget(true, swipeRefreshLayoutDelegate.listener)
                    }
                }
            }

            else -> {
                // Slots for the else branch are: the view's JSONObject, the button text, the
                // ButtonClickListener, and the path id used as the cache key.
                val json = firstArg as JSONObject
                val buttonText = secondArg as String
                val listener = thirdArg as ButtonClickListener
                val pathId = fourthArg as String
                // The whole block is skipped while the guard marks the listener class as disabled.
                // The inner catch swallows any Exception, so only non-Exception throwables reach
                // the outer report.
                if (!ExceptionGuard.isDisabled(ButtonClickListener::class.java)) {
                    try {
                        try {
                            // This lowercased string feeds both feature extractors, so the two
                            // feature sets share the same key.
                            val lowerCase =
                                com.facebook.internal.K_2.n(com.facebook.p_2.a()).lowercase(Locale.getDefault())
                            val features: FloatArray? = FeatureExtractor.getFeatures(lowerCase, json)
                            val binaryStringFromJsonArray: String? =
                                FeatureExtractor.getTextFeature(buttonText, listener.screenName, lowerCase)
                            // When no numeric features are found, nothing is predicted or cached.
                            // A null text feature is still passed to the predictor.
                            if (features != null) {
                                val outputs =
                                    Predictor.predict(
                                        PredictionEventType.MTML_APP_EVENT_PREDICTION,
                                        arrayOf(features),
                                        arrayOf<String?>(binaryStringFromJsonArray)
                                    )
                                if (outputs != null) {
                                    // The predictor gets a single-row batch, so only the first
                                    // output is read.
                                    val label: String? = outputs[0]
                                    PredictionCache.put(pathId, label)
                                    // Every label is cached under pathId, "other" included. For
                                    // example, a label of "other" is cached but never recorded,
                                    // while a null label passes this test and is recorded.
                                    if (label != "other") {
                                        FeatureExtractor.recordMatch(label, buttonText, features)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Prediction failures are ignored.
                        }
                    } catch (throwable: Throwable) {
                        // Errors escaping the inner block are reported against the listener class
                        // instead of propagating out of run().
                        ExceptionGuard.report(ButtonClickListener::class.java, throwable)
                    }
                }
            }
        }
    }
}

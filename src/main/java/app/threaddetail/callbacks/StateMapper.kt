/*
 * Adapts values passed to one-argument callbacks around a thread detail screen. A single function
 * object is built with an integer kind, casts its argument to the type that kind expects, and
 * returns a value derived from it. Several kinds only test whether a view state is its Loaded
 * variant and return that Boolean. Others return Unit after the cast, rebuild report step state,
 * turn regex matches into text ranges, map section and thread lists into UI models, or read stored
 * access credentials. The kind is a fixed val, so an instance runs the same branch on every call,
 * and no state is kept between calls.
 */
package app.threaddetail.callbacks

import android.os.Bundle
import android.view.MenuItem
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.lorlaza.AuthenticatedApiClient
import auth.AuthKey
import com.facebook.appevents.i_2
import com.pelnono.presentation.report.ReportStepParcelable
import consent.ConsentViewState
import auth.UserAccessToken
import criteria.Criteria
import evranor.EvraNorMessageDisplayModel
import app.alerts.DismissEvent
import event.ClickEvent
import app.search.filter2.FilterUiState
import filter.LoadedState as FilterLoadedState
import keywordalerts.toLegacyItems
import links.toLinkModel
import list.ListViewState
import listing.ListingBase
import locale.LocaleFormatter
import poll.PollViewState
import app.submission2.CursorQueries
import reportsemantics.ReportAction
import reportsemantics.ReportSemantics
import reportstate.AddCommentReportInfo
import reportstate.AddThreadReportInfo
import reportstate.SendCommentReport
import reportstate.SendThreadReport
import app.result.Result
import rewardinfo.ErrorStateMapper
import rewardinfo.LoadedState as RewardInfoLoadedState
import app.screenevent.ScreenEvent
import app.search.section.DestinationDataHolder
import app.thread.model.SectionModel
import state.AnonymousListState
import state.AuthenticatedListState
import text.TextMatch
import app.ui.compose3.ThreadItemModel
import threadlist.ThreadListItem
import threadlist.ThreadSummary
import threads.ThreadViewState
import toolbar.ToolbarMenuItem
import urls.withHttpsScheme
import app.lorreza.LorreZaUiState

/** Several small lambdas in one class; [kind] selects the one that runs. */
class StateMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch starts by casting p1. A value of the wrong runtime type throws
     * ClassCastException instead of falling through, and the Any? result must be cast back by the
     * caller.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast is the whole job here and in the other Unit branches. The nullable type
                // lets a null Bundle through, while the later non-null casts reject null.
                val result = p1 as Bundle?
                Unit
            }
            1 -> {
                val result = p1 as List<*>
                toLegacyItems(result)
            }
            2 -> {
                // Gives true only for the Loaded variant, and false for every other ListViewState;
                // kinds 4, 7, 10 and 28 follow the same pattern for their own state types.
                val result = p1 as ListViewState
                (result is ListViewState.Loaded)
            }
            3 -> {
                val result = p1 as MatchResult
                val url = result.value.withHttpsScheme()
                // MatchResult.range.last is inclusive, so one is added to get an exclusive end. A
                // match covering indices 4..10 becomes TextMatch(url, 4, 11); the offsets describe
                // the match in the searched text, while the first argument is the rewritten value.
                TextMatch(url, result.range.first, result.range.last + 1)
            }
            4 -> {
                val result = p1 as ThreadViewState
                (result is ThreadViewState.Loaded)
            }
            5 -> {
                val result = p1 as ClickEvent
                Unit
            }
            6 -> {
                val result = p1 as DismissEvent
                Unit
            }
            7 -> {
                val result = p1 as PollViewState
                (result is PollViewState.Loaded)
            }
            8 -> {
                val result = p1 as ClickEvent
                Unit
            }
            9 -> {
                val result = p1 as MutableState<ReportStepParcelable>
                // The current value is read once and mapped to a fresh MutableState holding the
                // matching report state. Ids and messages are copied across, and a step of any
                // other subtype throws NoWhenBranchMatchedException.
                when (val value = result.value) {
                    is ReportStepParcelable.AddInfoStep.AddCommentReportInfoStep -> {
                        val state = value.commentId
                        mutableStateOf(AddCommentReportInfo(state))
                    }
                    is ReportStepParcelable.AddInfoStep.AddThreadReportInfoStep -> {
                        val state = value.threadId
                        mutableStateOf(AddThreadReportInfo(state))
                    }
                    is ReportStepParcelable.SendStep.SendCommentReportStep -> {
                        val state = value.commentId
                        val prevState = value.message
                        mutableStateOf(SendCommentReport(state, prevState))
                    }
                    is ReportStepParcelable.SendStep.SendThreadReportStep -> {
                        val state = value.threadId
                        val prevState = value.message
                        mutableStateOf(SendThreadReport(state, prevState))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> {
                val result = p1 as LorreZaUiState
                (result is LorreZaUiState.Loaded)
            }
            11 -> {
                // Tests for the LoadedState imported from rewardinfo under an alias; kind 21 uses
                // the separate LoadedState from the filter package.
                val result = p1 as ErrorStateMapper
                (result is RewardInfoLoadedState)
            }
            12 -> {
                val result = p1 as ClickEvent
                Unit
            }
            13 -> {
                val result = p1 as DestinationDataHolder
                Unit
            }
            14 -> {
                val result = p1 as ComposeView
                Unit
            }
            15 -> {
                val result = p1 as ReportAction
                Unit
            }
            16 -> {
                val result = p1 as SemanticsPropertyReceiver
                // Marks the semantics node by setting the ReportSemantics key to Unit, so the
                // presence of the key is the only information carried.
                result[ReportSemantics] = Unit
                Unit
            }
            17 -> {
                val result = p1 as List<SectionModel>
                val results = result.map { section ->
                    val destination = section.destination
                    // Sections with a destination hold thread suggestions, the others plain suggestions
                    val listState = if (destination != null) {
                        // On success the thread suggestions are wrapped together with the
                        // section's id, title, enabled flag, converted destination and optional
                        // link; a query failure keeps its original error.
                        when (val items = CursorQueries.queryByCriteria(section.items, Criteria.THREAD_SUGGESTION)) {
                            is Result.Success -> Result.Success(
                                AuthenticatedListState(
                                    section.id,
                                    items.value,
                                    section.title,
                                    section.isEnabled,
                                    LocaleFormatter.toDestination(destination),
                                    section.link?.toLinkModel()
                                )
                            )
                            is Result.Failure -> Result.Failure(items.error)
                        }
                    } else {
                        when (val items = CursorQueries.queryByCriteria(section.items, Criteria.SUGGESTION)) {
                            is Result.Success -> Result.Success(
                                AnonymousListState(items.value, section.isEnabled, section.id, section.title)
                            )
                            is Result.Failure -> Result.Failure(items.error)
                        }
                    }
                    // The first failing section ends the whole mapping
                    when (listState) {
                        is Result.Success -> listState.value
                        is Result.Failure -> return Result.Failure(listState.error)
                    }
                }
                // Reached only when every section succeeded, and the list keeps the input order of
                // sections.
                Result.Success(results)
            }
            18 -> {
                val result = p1 as EvraNorMessageDisplayModel
                // Returns only the item's unique id, not the model.
                result.itemUniqueId
            }
            19 -> {
                val result = p1 as ScreenEvent
                Unit
            }
            20 -> {
                val result = p1 as MenuItem
                // Narrows the menu item to ToolbarMenuItem; any other MenuItem implementation
                // throws.
                result as ToolbarMenuItem
            }
            21 -> {
                val result = p1 as FilterUiState
                (result is FilterLoadedState)
            }
            22 -> {
                val result = p1 as KeyboardActionScope
                Unit
            }
            23 -> {
                val result = p1 as List<ThreadListItem>
                // Produces one ThreadItemModel per item in the same order. The thread goes through
                // i_2.V, and the other fields are copied unchanged.
                result.map { item ->
                    ThreadItemModel(
                        i_2.V(item.thread),
                        item.timestamp,
                        item.title,
                        item.subtitle,
                        item.imageUrl,
                        item.author
                    )
                }
            }
            24 -> {
                // Null passes through as null, and only a present summary is handed to i_2.W; kind
                // 25 behaves identically.
                val nullable2 = p1 as ThreadSummary?
                if (nullable2 != null) {
                    i_2.W(nullable2)
                } else {
                    null
                }
            }
            25 -> {
                val nullable3 = p1 as ThreadSummary?
                if (nullable3 != null) {
                    i_2.W(nullable3)
                } else {
                    null
                }
            }
            26 -> {
                val result = p1 as ScreenEvent
                Unit
            }
            27 -> {
                val result = p1 as AuthenticatedApiClient
                val accessTokenKey = AuthKey.ACCESS_TOKEN
                val storage = result.storage
                val nullable5 = storage.get(accessTokenKey)
                val nullable6 = storage.get(AuthKey.ACCESS_TOKEN_SECRET)
                // A token is built only when both the access token and its secret are stored and
                // non-empty. If the secret is missing while the token is present, the result is
                // null, just as when nothing is stored.
                if (!nullable5.isNullOrEmpty() && !nullable6.isNullOrEmpty()) {
                    UserAccessToken(nullable5, nullable6)
                } else {
                    null
                }
            }
            28 -> {
                val result = p1 as ConsentViewState
                (result is ConsentViewState.Loaded)
            }
            else -> {
                // Any kind outside 0..28 lands here and returns its argument unchanged once it is
                // confirmed to be a ListingBase or null.
                p1 as ListingBase?
            }
        }
    }
}

/*
 * Routes one-argument callbacks from many screens through a single function object. The selector
 * fixed at construction picks a branch in invoke, and that branch casts ctx, payload and the
 * incoming value to the types it needs. Most branches turn a UI command or event into navigation,
 * a fragment or activity result, a coroutine launch or a view update, and then return Unit.
 * Branches 8 and 9 return a DisposeCallbacks object, and branches 19 and 27 return a newly built
 * view. Every value is typed Any?, so a selector paired with a ctx, payload or argument of the
 * wrong type fails at the cast with ClassCastException when invoked, not at compile time.
 */
package app.threaddetail.callbacks

import adapter.DelegateAdapter
import app.main.ThreadAdditionalInfoDelegate
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import appicon.IconCommand
import com.pelnono.apps.android.app.activity.EditDraraLixActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.comment.Reaction
import com.pelnono.presentation.creatorprogram.CreatorProgramSubmissionActivity
import com.pelnono.presentation.solrolix.SolroLixActivity
import com.pelnono.presentation.dailypicks.EvraNorDetailActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity
import com.pelnono.presentation.searchfilter.SearchFilterActivity
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.threaddetail.CommentDisplayModel.DataHolder
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import composehost.ComposeViewHost
import creatorsubmission.SubmissionCommand
import dailypicks.EvraNorEvent
import dailypicks.EvraNorFragment
import pepper.models.TitleStyle
import effects.DisposeCallbacks
import explorationnav.ExplorationLauncher
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue
import filtercommands.FilterCommand
import filteroptions.Option
import fragmentresults.ResultBundles
import draralix.KeywordCommand
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lambdas.IndexedLambda
import listeners.ActivityListener
import listitems.ItemContent
import logging.LogCategory
import logging.ErrorLogger
import menu.ItemSheet
import navigation.NavigationHandler
import pricecomparison.PartnerBottomSheetFragment
import positioning.PositionUpdateTask
import postthread.PostThreadBottomSheetFragment
import postthread.ThreadSubmissionAction
import privacy.PrivacyCommand
import rewardinfo.RewardCommand
import routing.RouterLike
import rewardinfo.GlobalCommandEvent
import searchresults.ViewStateA
import searchresults.ViewStateB
import searchresults.ViewStateC
import searchresults.ViewStateD
import searchresults.ViewStateLike
import sortorder.SortAction
import sortorder.SortSheet
import textcolors.TextColors
import textrender.TextRenderer
import threadcontent.AdditionalInfoItem
import threadcontent.CommentReactionTask
import threadcontent.ThreadCommentReactionTask
import threadintents.ThreadActivityIntents
import threadlist.ThreadListEvent
import app.threadlist.ThreadListFragment
import app.submission.ThreadRatingViewModel
import app.display.model.Color2
import uimodel.HideToggledEvent
import uimodel.ListActionEvent
import viewholders.TextItemViewHolder
import app.lorreza.VoteAction
import app.sheet.LorreZaSheet
import lorreza.LorreZaSheets
import threaddetail.ThreadDetailFragment

// Callback bodies shared by several call sites. `selector` picks the body;
// `ctx` and `payload` hold the two values it works on.
class ActionDispatcher(
    @JvmField val selector: Int,
    @JvmField val ctx: Any?,
    @JvmField val payload: Any?,
) : (Any?) -> Any {

    /**
     * Fixes the selector at 10, the lazy-list branch. ctx receives the item collection and payload
     * receives the per-item content-type function.
     */
    constructor(items: Vi.b_2, contentType: (Any?) -> Any?) : this(10, items, contentType)

    /**
     * Fixes the selector at 29. No branch names 29, so it reaches the else branch, which tints the
     * holder's text view with the color.
     */
    constructor(color: Color2?, holder: TextItemViewHolder) : this(29, color, holder)

    /**
     * The unchecked cast warnings come from the branches that cast payload or ctx to function
     * types such as (String) -> Unit, whose parameter types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        // Every branch returns on its own, so control never leaves the when without a value. A
        // selector outside 0 to 28 does not throw; it falls into the color branch at the end.
        when (selector) {
            0 -> {
                val reaction = value as Reaction
                // Only the fragment's viewModel is kept. The reaction task is launched in that
                // view model's scope, so it is cancelled together with the view model and not with
                // the fragment's view.
                val viewModel = (ctx as CommentDetailFragment).viewModel
                val comment = payload as DataHolder.Regular
                // The first argument to launch is the coroutine context. The block is a ready-made
                // task object carrying the comment id, the thread id and the chosen reaction; the
                // trailing null is passed to the task constructor as-is.
                viewModel.viewModelScope.launch(
                    Yi.J_2.a,
                    block = CommentReactionTask(viewModel, comment.commentId, reaction, comment.threadId, null),
                )
                return Unit
            }
            1 -> {
                // In this branch ctx and payload serve different commands: ctx is the navigation
                // handler for Open, and payload is the search fragment for Search.
                when (val command = value as GlobalCommandEvent) {
                    is GlobalCommandEvent.Open -> (ctx as NavigationHandler).navigate(command.target)
                    is GlobalCommandEvent.Search -> {
                        val activity = (payload as SearchFragment).requireActivity()
                        val query = command.query
                        val source = ExplorationSource.SEARCH
                        // The search query becomes both the title of the top display and the first
                        // field of the criteria. For example, a query of "tv" opens a results list
                        // titled "tv" and filtered by "tv", tagged with the SEARCH source.
                        val display = TopDisplay(query, null, null, TitleStyle.TITLE)
                        val criteria = Criteria(query, null, null, null, null, null, false, source)
                        // Only the activity of the search fragment is needed here, so the launched
                        // list is not tied to the fragment's lifecycle.
                        ExplorationLauncher.start(
                            activity,
                            ExplorationDefinition.MultiList(
                                source,
                                LocaleValue.DEALS,
                                "search_results",
                                display,
                                criteria,
                                DisplayValue.DEALS,
                                null,
                            ),
                            null,
                            true,
                        )
                    }
                }
                return Unit
            }
            2 -> {
                val state = value as ViewStateLike
                // The when has no else branch, so it lists every subtype of the view state to stay
                // exhaustive. All four subtypes yield their items the same way.
                val items = when (state) {
                    is ViewStateA,
                    is ViewStateB,
                    is ViewStateC,
                    is ViewStateD,
                        -> state.items()
                }
                val fragment = payload as SearchFragment
                // The listener is built around the search fragment and handed to the adapter
                // together with the new items.
                val listener = ActivityListener(fragment, 1)
                (ctx as DelegateAdapter).submitItems(items, listener)
                return Unit
            }
            3 -> {
                // Same flow as selector 0, but for the thread detail screen and its own reaction
                // task type.
                val reaction = value as Reaction
                val viewModel = (ctx as ThreadDetailFragment).viewModel
                val comment = payload as DataHolder.Regular
                viewModel.viewModelScope.launch(
                    Yi.J_2.a,
                    block = ThreadCommentReactionTask(viewModel, comment.commentId, reaction, comment.threadId, null),
                )
                return Unit
            }
            4 -> {
                // Referral actions route through ctx, while both result-producing actions use
                // payload as the sheet that posts the result and then closes.
                when (val action = value as ThreadSubmissionAction) {
                    is ThreadSubmissionAction.Referral -> (ctx as RouterLike).dispatch(action.command)
                    is ThreadSubmissionAction.Selected -> {
                        val sheet = payload as PostThreadBottomSheetFragment
                        // The result is stored under the sheet's request key before dismiss. A
                        // listener registered for "request_key:PostThreadBottomSheetFragment"
                        // therefore receives the chosen thread type whether or not it is still
                        // showing the sheet.
                        ResultBundles.put(
                            bundleOf(
                                "result_key:thread_id_selected" to action.threadType,
                            ),
                            sheet,
                            "request_key:PostThreadBottomSheetFragment",
                        )
                        sheet.dismiss()
                    }
                    is ThreadSubmissionAction.ReferralOffer -> {
                        val sheet = payload as PostThreadBottomSheetFragment
                        // A referral offer always reports ThreadType.REFERRAL_OFFER, whatever type
                        // the action carries. It adds four extra entries, two links and two flags,
                        // so the receiver can choose what to open without another lookup.
                        ResultBundles.put(
                            bundleOf(
                                "result_key:thread_id_selected" to ThreadType.REFERRAL_OFFER,
                                "result_key:link_to_submission_referral_code_page" to action.submissionCodePageLink,
                                "result_key:link_to_profile_referral_codes_page" to action.profileCodesPageLink,
                                "result_key:has_referral_offer_submission_spots_left" to action.hasSubmissionSpotsLeft,
                                "result_key:is_eligible_for_referral_offer_submission" to action.isEligibleForSubmission,
                            ),
                            sheet,
                            "request_key:PostThreadBottomSheetFragment",
                        )
                        sheet.dismiss()
                    }
                }
                return Unit
            }
            5 -> {
                // Navigate uses ctx, while Selected and Dismiss use payload as the sort sheet.
                // Dismiss closes the sheet without posting any result, so a listener only hears
                // about explicit selections.
                when (val action = value as SortAction) {
                    is SortAction.Navigate -> (ctx as RouterLike).dispatch(action.command)
                    is SortAction.Selected -> {
                        val sheet = payload as SortSheet
                        // The selected sort key goes out under the sheet's request key, and the
                        // sheet is dismissed after the result is stored.
                        ResultBundles.put(
                            bundleOf(
                                "result_key:sort_order_key_selected" to action.sortOrderKey,
                            ),
                            sheet,
                            "request_key:SortOrderBottomSheetFragment",
                        )
                        sheet.dismiss()
                    }
                    SortAction.Dismiss -> (payload as SortSheet).dismiss()
                }
                return Unit
            }
            6 -> {
                // Unlike selectors 4 and 5, this branch sets the fragment result directly on the
                // sheet's parent fragment manager, so the listener must be registered on that same
                // manager.
                when (val action = value as VoteAction) {
                    is VoteAction.Navigate -> (ctx as RouterLike).dispatch(action.command)
                    is VoteAction.Vote -> {
                        val sheet = payload as LorreZaSheet
                        val bundle = bundleOf(
                            "result_key:vote_type" to action.voteType,
                            "result_key:vote_prompt_data" to action.promptData,
                        )
                        // Both the vote type and the prompt data travel in one bundle under
                        // "request_key:LorreZaBottomSheetFragment".
                        sheet.parentFragmentManager.setFragmentResult("request_key:LorreZaBottomSheetFragment", bundle)
                        sheet.dismiss()
                    }
                    VoteAction.None -> {
                        val sheet = payload as LorreZaSheet
                        // None still posts a result, using an empty bundle, so the listener fires
                        // in every case and can tell "no vote" apart from the absence of the two
                        // keys.
                        val bundle = Bundle(0)
                        sheet.parentFragmentManager.setFragmentResult("request_key:LorreZaBottomSheetFragment", bundle)
                        sheet.dismiss()
                    }
                }
                return Unit
            }
            7 -> {
                // Here ctx is the activity and payload is the router, the reverse of the ctx and
                // payload roles in selectors 4 to 6.
                when (val command = value as RewardCommand) {
                    // Back goes through the activity's back dispatcher, so any registered back
                    // callbacks run before the screen closes.
                    RewardCommand.Back -> (ctx as LoyaltyRewardInfoActivity)
                        .onBackPressedDispatcher.onBackPressed()
                    is RewardCommand.Navigate -> (payload as RouterLike).dispatch(command.command)
                }
                return Unit
            }
            8 -> {
                // The effect scope is only type-checked. The returned DisposeCallbacks object is
                // built with selector 6 from the host and the view, and is handed back as the
                // effect's result.
                value as DisposableEffectScope
                val host = ctx as ComposeViewHost
                val view = payload as ComposeView
                return DisposeCallbacks(6, host, view)
            }
            9 -> {
                value as DisposableEffectScope
                val state = payload as a0.X_2
                val view = ctx as View
                // The listener is created once here. The same instance is registered with the view
                // tree observer and also given to the returned DisposeCallbacks, so both sides
                // refer to one object.
                val listener = LayoutListener(1, view, state)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                return DisposeCallbacks(7, view, listener)
            }
            10 -> {
                // This branch is the lazy-list content built by the secondary constructor: ctx is
                // the item collection and payload is the content-type function.
                val scope = value as LazyListScope
                val keySelector = Keys(18)
                val items = ctx as Vi.b_2
                // The size is read once, when invoke runs. The lazy list is told about exactly
                // this many items even if the collection later changes.
                val size = items.size
                // Keys and content types are resolved per index through IndexedLambda wrappers
                // over the same collection, so index i always maps to the key and type of item i.
                val key = IndexedLambda(26, keySelector, items)
                val contentType = payload as (Any?) -> Any?
                val typeLookup = IndexedLambda(27, contentType, items)
                // The composable lambda is created with a fixed key and tracking enabled. It
                // renders each row from the same collection.
                val itemContent = composableLambdaInstance(-632812321, true, ItemContent(items))
                scope.items(size, key, typeLookup, itemContent)
                return Unit
            }
            11 -> {
                // The value is a character offset into the annotated string. Querying the range
                // from offset to offset returns the annotations that cover that single position.
                val offset = value as Int
                (ctx as AnnotatedString).getStringAnnotations(offset, offset)
                    .firstOrNull { it.tag == "url" }
                    ?.let { (payload as (String) -> Unit).invoke(it.item) }
                return Unit
            }
            12 -> {
                val itemId = value as Int
                // The bundle is sized for its two possible entries. The item id is always present,
                // and the parcelable extra is added only when payload is not null, so receivers
                // must allow it to be missing.
                val bundle = Bundle(2)
                bundle.putInt("result_key:item_id", itemId)
                val extra = payload as Parcelable?
                if (extra != null) {
                    bundle.putParcelable("result_key:payload", extra)
                }
                val sheet = ctx as ItemSheet
                // The result is posted under the menu request key before the sheet closes, so a
                // listener can still react while the dismissal runs.
                ResultBundles.put(bundle, sheet, "request_key:MenuBottomSheetDialogFragment")
                sheet.dismiss()
                return Unit
            }
            13 -> {
                // Navigate routes through ctx, and the other two commands use payload as the
                // filter activity.
                when (val command = value as FilterCommand) {
                    is FilterCommand.Navigate -> (ctx as RouterLike).dispatch(command.command)
                    is FilterCommand.Result -> {
                        val activity = payload as SearchFilterActivity
                        val result = Intent()
                        result.putExtra("result_key:sort_criteria_updated", command.sortCriteria)
                        // The updated sort criteria are returned with needs_refresh fixed to
                        // false. The caller is expected to apply the criteria from this intent.
                        result.putExtra("result_key:needs_refresh", false)
                        activity.setResult(-1, result)
                        activity.finish()
                    }
                    is FilterCommand.Close -> (payload as SearchFilterActivity).finish()
                }
                return Unit
            }
            14 -> {
                val checked = value as Boolean
                val key = (payload as Option).key
                (ctx as (String, Boolean) -> Unit).invoke(key, checked)
                return Unit
            }
            15 -> {
                val command = value as SubmissionCommand
                val activity = ctx as CreatorProgramSubmissionActivity
                // ctx is always the activity here, and the router in payload is only used by
                // Navigate.
                when (command) {
                    SubmissionCommand.Back -> activity.onBackPressedDispatcher.onBackPressed()
                    SubmissionCommand.Done -> {
                        // Done reports the result code -1 with no data intent before finishing.
                        activity.setResult(-1)
                        activity.finish()
                    }
                    is SubmissionCommand.Navigate -> (payload as RouterLike).dispatch(command.command)
                }
                return Unit
            }
            16 -> {
                val command = value as IconCommand
                val activity = ctx as SolroLixActivity
                when (command) {
                    is IconCommand.Change -> {
                        // The order matters: the alias of the current icon is disabled first, and
                        // then the alias of the new icon is enabled. If the user picks the icon
                        // that is already active, it ends up enabled again.
                        val packageManager = activity.packageManager
                        // The alias name of the current icon is read before any change, so the
                        // correct component is disabled.
                        packageManager.setComponentEnabledSetting(
                            ComponentName(activity.baseContext, activity.currentIcon().aliasName),
                            2,
                            1,
                        )
                        packageManager.setComponentEnabledSetting(
                            ComponentName(activity.baseContext, command.icon.aliasName),
                            1,
                            1,
                        )
                        // The process is terminated right after the component switch, so code
                        // after this call in the branch never runs and the app must be restarted.
                        System.exit(0)
                    }
                    IconCommand.Back -> activity.onBackPressedDispatcher.onBackPressed()
                    IconCommand.Loyalty -> activity.startActivity(Intent(activity, LoyaltyProgramDetailActivity::class.java))
                    is IconCommand.Navigate -> (payload as RouterLike).dispatch(command.command)
                }
                return Unit
            }
            17 -> {
                (ctx as Zi.d_2).c.removeCallbacks(payload as Runnable)
                return Unit
            }
            18 -> {
                // Detail opens the detail screen from the fragment's activity, and Navigate goes
                // through the router held in payload.
                when (val event = value as EvraNorEvent) {
                    is EvraNorEvent.Detail -> {
                        val context: Context = (ctx as EvraNorFragment).requireActivity()
                        val messageId = event.messageId
                        val intent = Intent(context, EvraNorDetailActivity::class.java)
                        // The message id extra is added only when the event has one. A detail
                        // screen started without it must cope with the key being absent.
                        if (messageId != null) {
                            intent.putExtra("com.pelnono.authentication.extra:message_id", messageId)
                        }
                        context.startActivity(intent)
                    }
                    is EvraNorEvent.Navigate -> (payload as RouterLike).dispatch(event.command)
                }
                return Unit
            }
            19 -> {
                // This branch serves as a view factory: each call builds a new RecyclerView for
                // the given context, but all of them share the one adapter in ctx.
                val context = value as Context
                val view = RecyclerView(context, null)
                view.layoutManager = LinearLayoutManager(context)
                val adapter = ctx as DelegateAdapter
                // Items are set on the adapter before it is attached to the view, so the first
                // layout already has data.
                adapter.setItems(payload as Vi.b_2)
                view.adapter = adapter
                return view
            }
            20 -> {
                val command = value as PrivacyCommand
                val activity = ctx as MainActivity
                // Onboarding builds the main views. Any other privacy command opens the privacy
                // choices screen through the activity's result launcher.
                if (command is PrivacyCommand.Onboarding) {
                    val savedInstanceState = payload as Bundle?
                    activity.initViews(savedInstanceState)
                    // The launch counter only counts fresh starts. When the activity is recreated
                    // with saved state, nothing is written, so rotations do not inflate it.
                    if (savedInstanceState == null) {
                        val preferences = activity.getSharedPreferences("onboarding_preferences", 0)
                        val editor = preferences.edit()
                        val launchCount = preferences.getInt("launch_since_last_post_deal_onboarding", 0)
                        val lastDate = preferences.getLong("last_date_post_deal_onboarding", 0L)
                        // For example, a stored count of 3 becomes 4, and a missing entry reads as
                        // 0 and becomes 1.
                        editor.putInt("launch_since_last_post_deal_onboarding", launchCount + 1)
                        // A stored value of 0 means no date was ever written. The current time is
                        // recorded once, and later launches keep the first date.
                        if (lastDate == 0L) {
                            editor.putLong("last_date_post_deal_onboarding", System.currentTimeMillis())
                        }
                        editor.apply()
                    }
                } else {
                    val launcher = activity.userPrivacyChoicesActivityResultLauncher
                    val baseContext = activity.baseContext
                    // Only the NotificationsOnly command sets the flag to true. Every other
                    // non-onboarding command opens the full privacy screen.
                    val notificationsOnly = command is PrivacyCommand.NotificationsOnly
                    val intent = Intent(baseContext, UserPrivacyChoicesActivity::class.java)
                    intent.addFlags(67108864)
                    intent.putExtra(
                        "com.pelnono.presentation.extra:ONLY_SHOW_NOTIFICATIONS_PERMISSION_SCREEN",
                        notificationsOnly,
                    )
                    launcher.launch(intent)
                }
                return Unit
            }
            21 -> {
                val textView = value as TextView
                val item = ctx as AdditionalInfoItem
                // The color is applied to the text view before the item text is rendered into it
                // through the delegate's binder.
                TextColors.applyTo(textView, item.color)
                TextRenderer.render((payload as ThreadAdditionalInfoDelegate).binder, textView, text = item.text)
                return Unit
            }
            22 -> {
                val coordinates = value as s0.r_2
                val state = payload as a0.X_2
                // The coordinates and state are handed to a task that runs in the scope held by
                // ctx, so it is cancelled when that scope is.
                val task = PositionUpdateTask(state, coordinates, null)
                (ctx as CoroutineScope).launch(block = task)
                return Unit
            }
            23 -> {
                val command = value as KeywordCommand
                val activity = ctx as DraraLixListActivity
                // Edit and Create both go through the activity's result launcher, so the list
                // activity gets a result back. Back and Navigate do not.
                when (command) {
                    is KeywordCommand.Back -> activity.onBackPressedDispatcher.onBackPressed()
                    is KeywordCommand.Edit -> {
                        val launcher = activity.editDraraLixResultLauncher
                        // A missing alert id is passed as -1L, and the final argument is null
                        // here, whereas the thread list branch passes the event's origin in that
                        // position.
                        launcher.launch(
                            EditDraraLixActivity.createIntent(
                                activity,
                                command.keywordHash,
                                command.alertId ?: -1L,
                                command.keyword,
                                command.condition,
                                command.minQuantity,
                                command.minTemperature,
                                command.category,
                                command.age,
                                null,
                            ),
                        )
                    }
                    KeywordCommand.Create -> {
                        val launcher = activity.editDraraLixResultLauncher
                        // Create starts the editor with a bare intent and no extras, so the editor
                        // starts with empty fields.
                        launcher.launch(Intent(activity.baseContext, EditDraraLixActivity::class.java))
                    }
                    is KeywordCommand.Navigate -> (payload as RouterLike).dispatch(command.command)
                }
                return Unit
            }
            24 -> {
                // A null date is stored as-is, while the cancelled flag is always false in this
                // branch. A receiver must therefore read the date as possibly missing even on a
                // non-cancelled result.
                val date = value as Long?
                val bundle = bundleOf(
                    "result:global_date_picker_result_cancelled_key" to false,
                    "result:global_date_picker_result_date_key" to date,
                    "result:global_date_picker_result_tag_key" to payload as String?,
                )
                (ctx as FragmentManager).setFragmentResult("request_key:GlobalDatePicker", bundle)
                return Unit
            }
            25 -> {
                (ctx as ThreadRatingViewModel).activeRequests.remove((payload as Ref.IntRef).element)
                return Unit
            }
            26 -> {
                val event = value as ThreadListEvent
                // Only Vote needs the navigation handler in ctx. Every other event casts payload
                // to the thread list fragment first, so payload must be that fragment for all
                // events except Vote.
                if (event is ThreadListEvent.Vote) {
                    (ctx as NavigationHandler).navigate(event.target)
                } else {
                    val fragment = payload as ThreadListFragment
                    when (event) {
                        is ThreadListEvent.Subscribe -> {
                            val navigator = fragment.threadNavigator
                            val activity = fragment.requireActivity()
                            // The trailing false is passed to openThread for a subscribe event.
                            // The thread is opened from the fragment's activity with the event's
                            // list context and position.
                            navigator.openThread(
                                activity,
                                event.ocularContext,
                                event.reference,
                                event.threadId,
                                event.index,
                                event.listId,
                                false,
                            )
                        }
                        is ThreadListEvent.Sheet -> {
                            val navigator = fragment.threadNavigator
                            val fragmentManager = fragment.parentFragmentManager
                            val thread = event.thread
                            // The sheet is shown in the parent fragment manager and receives the
                            // thread's api type value and its subtitle.
                            navigator.showThreadSheet(
                                fragmentManager,
                                thread.id,
                                thread.type.apiValue,
                                thread.title,
                                thread.subtitle,
                            )
                        }
                        is ThreadListEvent.Thread -> {
                            // The navigator is resolved but not used here.
                            fragment.threadNavigator
                            val activity = fragment.requireActivity()
                            // A comment-targeted thread opening: the intent carries the event's
                            // thread and comment ids, a fixed -1L argument, and the source name
                            // and detail for attribution.
                            activity.startActivity(
                                ThreadActivityIntents.create(
                                    activity,
                                    event.ocularContext,
                                    true,
                                    event.threadId,
                                    event.commentId,
                                    -1L,
                                    true,
                                    event.sourceName,
                                    event.sourceDetail,
                                    false,
                                    null,
                                    false,
                                ),
                            )
                        }
                        // Both loading events toggle the refresh indicator of the same swipe
                        // layout, cast from the delegate's layout.
                        ThreadListEvent.ShowLoading ->
                            (fragment.swipeRefreshLayoutDelegate.layout as SwipeRefreshLayout).isRefreshing = true
                        ThreadListEvent.HideLoading ->
                            (fragment.swipeRefreshLayoutDelegate.layout as SwipeRefreshLayout).isRefreshing = false
                        is ThreadListEvent.InfoSheet -> {
                            val fragmentManager = fragment.childFragmentManager
                            val model = event.informationModalModel
                            // Showing a dialog fragment commits a transaction, and committing
                            // after state is saved throws IllegalStateException. When the state is
                            // saved, the sheet is skipped and only an error is logged.
                            if (fragmentManager.isStateSaved) {
                                ErrorLogger.log(
                                    8,
                                    LogCategory.FRAGMENT_MANAGER,
                                    null,
                                    "PartnerBottomSheetFragment",
                                    "An error happened when showing a BottomSheet.",
                                )
                            } else {
                                val sheet = PartnerBottomSheetFragment()
                                // The information model travels as a fragment argument, so the
                                // sheet can read it again after recreation.
                                sheet.arguments = bundleOf("arg:information_modal_model" to model)
                                sheet.show(fragmentManager, "PartnerBottomSheetFragment")
                            }
                        }
                        ThreadListEvent.Refresh -> fragment.refresh()
                        ThreadListEvent.OpenKeywordAlerts -> {
                            // The menu-style events notify the tracking observer before starting
                            // their activity. The loading, sheet and refresh events do not.
                            fragment.notifyTrackingObserver()
                            val activity = fragment.requireActivity()
                            activity.startActivity(Intent(activity, DraraLixListActivity::class.java))
                        }
                        ThreadListEvent.NewDeal -> {
                            fragment.notifyTrackingObserver()
                            val activity = fragment.requireActivity()
                            // NewDeal and NewDiscussion differ only in the thread type given to
                            // the submission form. Both report PROFILE as the navigation source.
                            activity.startActivity(
                                PostThreadActivity.createIntent(
                                    activity,
                                    ThreadType.DEAL,
                                    SubmissionFormNavigationSource.PROFILE,
                                ),
                            )
                        }
                        ThreadListEvent.NewDiscussion -> {
                            fragment.notifyTrackingObserver()
                            val activity = fragment.requireActivity()
                            activity.startActivity(
                                PostThreadActivity.createIntent(
                                    activity,
                                    ThreadType.DISCUSSION,
                                    SubmissionFormNavigationSource.PROFILE,
                                ),
                            )
                        }
                        ThreadListEvent.Settings -> {
                            fragment.notifyTrackingObserver()
                            val context: Context = fragment.requireActivity()
                            val intent = Intent(context, PreferenceActivity::class.java)
                            // The extra asks the settings screen to show its privacy section.
                            intent.putExtra("com.tippingcanoe.pepperpl.extra:show_privacy_settings", true)
                            context.startActivity(intent)
                        }
                        is ThreadListEvent.Sort -> {
                            val navigator = fragment.threadNavigator
                            val fragmentManager = fragment.parentFragmentManager
                            // Sort reuses the thread sheet with no subtitle, unlike the Sheet
                            // event, which passes one.
                            navigator.showThreadSheet(
                                fragmentManager,
                                event.threadId,
                                event.threadType.apiValue,
                                event.title,
                                null,
                            )
                        }
                        is ThreadListEvent.Filter -> {
                            val fragmentManager = fragment.parentFragmentManager
                            LorreZaSheets.show(fragmentManager, event.data)
                        }
                        is ThreadListEvent.DraraLix -> {
                            // The editor is launched through the fragment's result launcher and
                            // gets the event's origin as its last argument. A null alert id
                            // becomes -1L.
                            val launcher = fragment.editDraraLixResultLauncher
                            fragment.notifyTrackingObserver()
                            val activity = fragment.requireActivity()
                            launcher.launch(
                                EditDraraLixActivity.createIntent(
                                    activity,
                                    event.keywordHash,
                                    event.alertId ?: -1L,
                                    event.keyword,
                                    event.condition,
                                    event.minQuantity,
                                    event.minTemperature,
                                    event.category,
                                    event.age,
                                    event.origin,
                                ),
                            )
                        }
                        is ThreadListEvent.ToggleHide -> fragment.eventBus.events.post(HideToggledEvent(event.hidden))
                        is ThreadListEvent.Ordered -> {
                            // Branches on the ordinal of the event's type.
                            when (event.type.ordinal) {
                                // Ordinals 0, 3 and 10 all open the filters. Any ordinal not
                                // listed, such as 2, does nothing, and reordering the enum
                                // constants would change which action runs.
                                0 -> fragment.showFilters()
                                1 -> {
                                    // The navigator is resolved but not used here.
                                    fragment.threadNavigator
                                    val fragmentManager = fragment.parentFragmentManager
                                    val criteria = event.criteria
                                    val sheet = SortSheet()
                                    // The sort sheet gets the current criteria as an argument and
                                    // is tagged with the same name used as its request key in
                                    // selector 5.
                                    sheet.arguments = bundleOf("arg:criteria" to criteria)
                                    sheet.show(fragmentManager, "SortOrderBottomSheetFragment")
                                }
                                3 -> fragment.showFilters()
                                9 -> fragment.eventBus.events.post(ListActionEvent())
                                10 -> fragment.showFilters()
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            27 -> {
                val context = value as Context
                // A new container gets a generated id before the transaction is built, so the
                // payload callback can use view.id as the target container when adding fragments.
                val view: View = FragmentContainerView(context)
                view.id = View.generateViewId()
                val fragmentManager = ctx as FragmentManager
                val transaction = fragmentManager.beginTransaction()
                (payload as (FragmentTransaction, View) -> Unit).invoke(transaction, view)
                // Committing schedules the transaction instead of running it at once, so the
                // fragments are attached after the returned view is placed in the hierarchy.
                transaction.commit()
                return view
            }
            28 -> {
                (ctx as hj.d_2).g(null)
                return Unit
            }
            else -> {
                // This branch handles selector 29 and any unknown selector. A null color leaves
                // the holder's text view as it was.
                val color = ctx as Color2?
                if (color != null) {
                    TextColors.applyTo((payload as TextItemViewHolder).textView(), color)
                }
                return Unit
            }
        }
    }
}

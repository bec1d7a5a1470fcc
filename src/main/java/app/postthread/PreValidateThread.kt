/*
 * Sends a thread draft to the repository for pre-validation and turns the outcome into view-model
 * state and form events. It acts only while the current state is a ShouldDisplayState, and the
 * thread kind comes from the state's label. A Valid result may store the returned url as the
 * thread id, builds preview rows, replaces the state with a ValidatedState and asks the form to
 * open with any prefill. A Redirect clears the thread id and opens the form with the destination's
 * prefill. A Failure emits a mapped error and turns loading off on the previous state.
 */
package app.postthread

import analytics.AnalyticsEvent
import app.model.EntityId
import app.navigation.toDestination
import app.postthread.mapper.toButtonState
import app.postthread.mapper.withLoading
import app.postthread.state.ShouldDisplayState
import app.postthread.state.ValidatedState
import app.result.Result.Failure
import app.result.Result.Success
import app.threads.display.DisplayMode
import app.threads.display.statusPrefix
import app.threads.expiry.expiryInfo
import app.threads.format.dateText
import app.threads.item.DealContent
import deals.DealItem
import app.threads.item.DiscussionContent
import app.threads.item.DiscussionItem
import app.useractivity.ExpiredDealItem
import app.useractivity.ExpiredDiscussionItem
import app.threads.item.ItemMeta
import app.threads.mapper.toThreadKind
import app.threads.price.priceInfo
import app.ui.format.pluralText
import app.ui.format.toPreFilledFields
import app.ui.text.ConcatText
import app.data.db.ItemHeader
import uitext.PlainText
import app.ui.model.ResourceText
import app.ui.text.StyledText
import com.pelnono.domain.threadsubmission.ThreadPreValidationResult
import com.pelnono.presentation.model.DestinationInformation
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.submissionform.action.PreValidateFailure
import com.pelnono.presentation.submissionform.action.SubmissionFormAction
import com.pelnono.presentation.thread.ThreadType

internal class PreValidateThread(
    private val viewModel: PostThreadViewModel,
    private val title: String?,
    private val description: String?,
    private val category: EntityId?,
    private val showCommentsNotification: Boolean
) {

    /**
     * Any other state type makes the call a no-op: no request is sent and no event is emitted. The
     * type, details and loading flag used later come from this captured snapshot.
     */
    suspend operator fun invoke() {
        (viewModel.stateFlow.value as? ShouldDisplayState)?.let { state ->
            val threadKind = viewModel.stateFlow.value.label.toThreadKind()
            when (
                val result = viewModel.preValidateThread.threadRepository.validateThreadPost(
                    threadKind,
                    title,
                    description,
                    category,
                    showCommentsNotification
                )
            ) {
                is Success -> {
                    when (val value = result.value) {
                        is ThreadPreValidationResult.Valid -> {
                            // A null url leaves viewModel.threadId unchanged and sends no
                            // analytics event. A non-null url is stored and is also the analytics
                            // event's first argument.
                            value.url?.let {
                                viewModel.threadId = it
                                viewModel.analytics.send(AnalyticsEvent(it, "thread_presubmission_result"))
                            }

                            val uniqueIdProvider = viewModel.uniqueIdProvider
                            val timeProvider = viewModel.timeProvider
                            val primaryButton = value.primaryButton
                            // Both buttons use viewModel::onButtonClick as their callback. The raw
                            // primaryButton and secondaryButton are also passed into
                            // ValidatedState below.
                            val primaryButtonState = primaryButton.toButtonState(viewModel::onButtonClick)
                            val secondaryButton = value.secondaryButton
                            val secondaryButtonState = secondaryButton.toButtonState(viewModel::onButtonClick)
                            // Each item becomes one row, in input order, and the index is ignored.
                            // A null item list becomes an empty list, so ValidatedState is given a
                            // list in both cases.
                            val items = value.items?.mapIndexed { _, item ->
                                val displayMode = DisplayMode.PREVIEW
                                val id = item.id
                                val type = item.type
                                val meta = ItemMeta(id, type, item.user)
                                val dateText = item.dateText(timeProvider)
                                // icon by ordinal of the thread kind
                                val iconRes = when (type.ordinal) {
                                    // Ordinals 1 and 4 share an icon. Any ordinal outside 0 to 4
                                    // throws NoWhenBranchMatchedException, which propagates out of
                                    // invoke.
                                    0 -> 2131231570
                                    1, 4 -> 2131231611
                                    2 -> 2131231578
                                    3 -> 2131231589
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                val header = ItemHeader(item.imageUrl, dateText, iconRes)
                                // When expiryInfo returns a value, the title is the styled expiry
                                // label, then a resource text, a space and the item title.
                                // Otherwise it is just the plain title. It is a var because a
                                // status prefix may be put in front of it next.
                                var titleText = item.expiryInfo(timeProvider)?.let { expiry ->
                                    ConcatText(
                                        ConcatText(expiry.label, StyledText(expiry.style)),
                                        ResourceText(2131952265)
                                    ).append(" ").append(item.title)
                                } ?: PlainText(item.title)
                                // The prefix is placed before whatever title was built above. An
                                // item with both parts therefore reads as prefix, space, expiry
                                // part, then title.
                                item.statusPrefix(displayMode)?.let { prefix ->
                                    titleText = prefix.append(" ").appendText(titleText)
                                }
                                // Ordinals 2 and 3 build discussion rows, and 0, 1 and 4 build
                                // deal rows. Each group then splits on isExpired.
                                when (type.ordinal) {
                                    2, 3 -> {
                                        val content = DiscussionContent(
                                            header,
                                            titleText,
                                            pluralText(2131886482, item.stats.commentCount),
                                            PlainText(item.score.toString())
                                        )
                                        // Row ids come from uniqueIdProvider, keyed by both the
                                        // item id and the row class. An expired row and a live row
                                        // for the same id therefore use different keys.
                                        if (item.isExpired) {
                                            ExpiredDiscussionItem(
                                                uniqueIdProvider.idFor(id, ExpiredDiscussionItem::class),
                                                content,
                                                meta
                                            )
                                        } else {
                                            DiscussionItem(
                                                uniqueIdProvider.idFor(id, DiscussionItem::class),
                                                content,
                                                meta
                                            )
                                        }
                                    }
                                    0, 1, 4 -> {
                                        val merchantName = item.merchant?.name
                                        val price = item.priceInfo(false, displayMode)
                                        // The last flag is true only when both a merchant name and
                                        // a price exist. A missing merchant also gives a null
                                        // merchant text.
                                        val content = DealContent(
                                            header,
                                            titleText,
                                            merchantName?.let { PlainText(it) },
                                            price,
                                            merchantName != null && price != null
                                        )
                                        if (item.isExpired) {
                                            ExpiredDealItem(
                                                uniqueIdProvider.idFor(id, ExpiredDealItem::class),
                                                content,
                                                meta
                                            )
                                        } else {
                                            DealItem(
                                                uniqueIdProvider.idFor(id, DealItem::class),
                                                content,
                                                meta
                                            )
                                        }
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            } ?: emptyList()

                            val type: ThreadType = state.type
                            // The type and details are kept from the captured ShouldDisplayState.
                            // Everything else comes from the validation result.
                            viewModel.stateFlow.value = ValidatedState(
                                type,
                                state.details,
                                value.title,
                                primaryButtonState,
                                secondaryButtonState,
                                value.message,
                                items,
                                primaryButton,
                                secondaryButton
                            )
                            // The form opens with false as its second argument here and with true
                            // on Redirect. When there is no prefill, OpenForm gets null fields.
                            val fields: PreFilledFields? = value.prefill?.toPreFilledFields()
                            viewModel.eventFlow.emit(SubmissionFormAction.OpenForm(fields, false))
                        }
                        is ThreadPreValidationResult.Redirect -> {
                            // Clearing threadId here means a url stored by an earlier Valid result
                            // does not survive a redirect.
                            viewModel.threadId = null
                            // If the destination info is null, the form's prefilled fields are
                            // null as well.
                            val destination: DestinationInformation? = value.destination.toDestination().info
                            val fields: PreFilledFields? = destination?.preFilledFields
                            viewModel.eventFlow.emit(SubmissionFormAction.OpenForm(fields, true))
                        }
                    }
                }
                is Failure -> {
                    // On failure the state type is not replaced. The error event is emitted first,
                    // and then the snapshot is set again with loading off.
                    viewModel.eventFlow.emit(
                        PreValidateFailure(
                            viewModel.errorMapper.map(result.value, ErrorContext.PRE_VALIDATE_THREAD)
                        )
                    )
                    viewModel.stateFlow.value = state.withLoading(false)
                }
            }
        }
    }
}

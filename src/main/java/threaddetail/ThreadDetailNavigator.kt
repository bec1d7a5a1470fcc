/*
 * Turns the thread detail's navigation events into started screens and sheets. It is stateless:
 * each call gets the fragment, its view model and one event. Thread facts such as id, type and
 * tracking values come from the view model, and the rest comes from the event itself. Screens are
 * started from the host, which must be a BaseThreadActivity.
 */
package threaddetail

import android.content.Intent
import app.comment.CommentPayload
import app.thread3.BaseThreadActivity
import app.threaddetail.display.StartFullScreenImageListArgs
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.presentation.image.FullscreenImageListActivity
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import detail.OpenCommentEvent
import detail.OpenMerchantEvent
import detail.OpenThreadEvent
import detail.OpenUserProfileEvent
import com.pelnono.apps.android.presentation.UserProfileActivity
import detail.ReplyToCommentEvent
import detail.ShareThreadEvent
import detail.ShowCsatEvent
import app.csat.CsatSurveyBottomSheet
import androidx.core.os.bundleOf
import com.pelnono.presentation.model.Criteria
import exploration.ExplorationIntents
import com.pelnono.presentation.model.ExplorationDefinition
import com.pelnono.presentation.model.TopDisplay
import pepper.models.CriteriaTab
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue

/**
 * Opens the screens the thread detail leads to, for the events its view model sends.
 */
object ThreadDetailNavigator {
    /**
     * Called by ThreadDetailFragment for events and commands it does not handle itself. Event
     * types not listed below are ignored, because the when has no else branch.
     */
    fun navigate(fragment: ThreadDetailFragment, viewModel: ThreadDetailViewModel, event: Any) {
        // Throws ClassCastException when the fragment's host is not a BaseThreadActivity, and
        // IllegalStateException when the fragment is not attached.
        val activity = fragment.requireActivity() as BaseThreadActivity
        // The share text is the title and the url joined by one space, so title "A" and url "B"
        // give "A B", and the chooser is titled with the same title. The survey sheet goes into
        // the fragment's child fragment manager, so it belongs to this fragment rather than the
        // host.
        when (event) {
            is ReplyToCommentEvent -> activity.postComment(
                CommentPayload(null, event.userName, viewModel.threadId, viewModel.threadType.id, event.commentId, event.commentId),
            )
            is OpenThreadEvent -> activity.startActivity(
                BaseThreadActivity.createIntent(
                    activity, activity.ocularContext, false, event.threadId, event.threadType.id, -1, false, null, null, false, null, false,
                ),
            )
            is ShareThreadEvent -> activity.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${event.title} ${event.url}"), event.title),
            )
            is StartFullScreenImageListArgs -> activity.startActivity(
                Intent(activity, FullscreenImageListActivity::class.java)
                    .putExtra("com.pelnono.presentation.extra:thread_id", event.threadId)
                    .putExtra("com.pelnono.presentation.extra:selected_index", event.imageIndex),
            )
            // A comment's replies open on the comment's own screen.
            is OpenCommentEvent -> MainCommentDetailActivity.start(
                activity, viewModel.threadId, viewModel.threadType, event.commentId, null, null, viewModel.extraTrackingInformation,
                viewModel.welrezoRecommendationId, true, false, viewModel.reorderMainCommentDetailActivityToFront,
            )
            // A poster's or commenter's name opens that user's profile on its first tab.
            is OpenUserProfileEvent -> activity.startActivity(
                Intent(activity, UserProfileActivity::class.java).putExtra("com.tippingcanoe.pepperpl.extra:user_id", event.userId),
            )
            // The merchant's name opens the merchant's threads, an exploration by merchant.
            is OpenMerchantEvent -> activity.startActivity(
                ExplorationIntents.createIntent(
                    activity,
                    ExplorationDefinition.MultiList(
                        ExplorationSource.MERCHANT, DisplayValue.DEALS, "merchant", TopDisplay(event.merchantName, event.merchantLogoUrl),
                        Criteria(tab = CriteriaTab.HOT, merchantId = event.merchantId, source = ExplorationSource.MERCHANT), LocaleValue.DEALS, null,
                    ),
                    null, false,
                ),
            )
            // The satisfaction survey the thread was opened with (after posting it).
            is ShowCsatEvent -> CsatSurveyBottomSheet().apply { arguments = bundleOf("arg:show_csat_params" to event.params) }
                .show(fragment.childFragmentManager, "CsatSurveyBottomSheet")
        }
    }
}

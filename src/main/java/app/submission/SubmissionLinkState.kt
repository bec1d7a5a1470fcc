package app.submission

import app.display.model.ResourceIdText
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import threads.ThreadId

/** The link step of the posting form: the link, the voucher code and whether the link can be posted. */
data class SubmissionLinkState(
    val link: StringChangedTracker,
    val voucherCode: StringChangedTracker = StringChangedTracker(null, false, false),
    val linkError: ResourceIdText? = null,
    val isLinkValid: Boolean = true,
    val threadId: ThreadId? = null,
)

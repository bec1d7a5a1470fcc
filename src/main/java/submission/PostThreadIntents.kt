/*
 * Builds the intent that opens the posting form: the form activity's own intent plus the prefilled
 * fields as an extra.
 */
package submission

import android.content.Context
import android.content.Intent
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType

/** The posting form's intent, with the fields a destination fills in advance. */
object PostThreadIntents {
    /**
     * Static for Java callers; sharedLink and threadId go to the form activity's intent, and
     * preFilledFields is put even when null.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        type: ThreadType,
        source: SubmissionFormNavigationSource,
        sharedLink: String?,
        threadId: Long?,
        preFilledFields: PreFilledFields?,
    ): Intent = PostThreadActivity.createIntent(context, type, source, sharedLink, threadId)
        .putExtra("com.tippingcanoe.pepperpl.extra:pre_filled_fields", preFilledFields)
}

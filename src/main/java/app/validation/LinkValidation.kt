package app.validation

import android.util.Patterns
import app.display.model.ResourceIdText
import com.pelnono.apps.android.R
import com.pelnono.presentation.thread.ThreadType

/** The error of a posted link: deals and vouchers need a web address; other threads take any link. */
fun validateLink(link: String, threadType: ThreadType): ResourceIdText? =
    if (threadType.isDealOrVoucher() && !Patterns.WEB_URL.matcher(link.trim()).matches()) {
        ResourceIdText(R.string.submission_link_invalid)
    } else {
        null
    }

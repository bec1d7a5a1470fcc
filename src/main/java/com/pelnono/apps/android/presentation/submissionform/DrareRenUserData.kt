package com.pelnono.apps.android.presentation.submissionform

import android.os.Parcelable
import app.draft.ThreadForm
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.presentation.submissionform.model.GroupValue
import com.pelnono.presentation.thread.ThreadType
import kotlinx.parcelize.Parcelize

/** What the user entered in the posting form so far, page by page; [threadId] is set when a thread is edited. */
@Parcelize
data class DrareRenUserData(
    val threadType: ThreadType,
    val threadId: Long? = null,
    val link: String? = null,
    val title: String? = null,
    val price: String? = null,
    val nextBestPrice: String? = null,
    val shippingCosts: String? = null,
    val voucherCode: String? = null,
    val merchantName: String? = null,
    val mainGroup: GroupValue? = null,
    val description: RichContentHolder? = null,
    val imageIds: List<String> = emptyList(),
    val startingDate: Long? = null,
    val endingDate: Long? = null,
) : Parcelable {

    /** The form to send: the description as HTML, with the gallery images of the description and of the thread. */
    fun toThreadForm(): ThreadForm = ThreadForm(
        threadType, threadId, title, description?.getRichText(), link, price, nextBestPrice, shippingCosts,
        voucherCode, mainGroup?.id, merchantName, (imageIds + description?.images.orEmpty()).distinct(),
    )
}

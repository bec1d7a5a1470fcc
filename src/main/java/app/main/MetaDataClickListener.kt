/*
 * Routes a click to one of three formatter callbacks on an ActionRowDelegate, chosen by the id
 * given at construction. The click passes along the ThreadMetaDataHolder stored as the tag of
 * holder.a.
 */
package app.main

import android.content.Context
import android.view.View
import app.threaddetail.display.ThreadMetaDataHolder

class MetaDataClickListener(
    val delegate: ActionRowDelegate,
    val holder: ButtonViewHolder2,
    val id: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Id 0 passes only the tag. Id 1, and every other id, also pass the view's context. The
        // tag must be a ThreadMetaDataHolder or the cast throws.
        when (id) {
            0 -> {
                val productFormatter = delegate.productFormatter
                val tag = holder.a.tag
                (productFormatter as Ji.c_2<ThreadMetaDataHolder, *>).invoke(tag as ThreadMetaDataHolder)
            }
            1 -> {
                val priceFormatter = delegate.priceFormatter
                val context = holder.a.context
                val tag = holder.a.tag
                (priceFormatter as Ji.e_2<Context, ThreadMetaDataHolder, *>).invoke(context, tag as ThreadMetaDataHolder)
            }
            else -> {
                val ratingFormatter = delegate.ratingFormatter
                val context = holder.a.context
                val tag = holder.a.tag
                (ratingFormatter as Ji.e_2<Context, ThreadMetaDataHolder, *>).invoke(context, tag as ThreadMetaDataHolder)
            }
        }
    }
}

/*
 * Builds voucher ticket action rows on AbstractDisplayDelegate, passing the image loader and
 * callback through; variant chooses the view resource and how the inflation context is made.
 */
package presentation.threaddetail.voucherticketdetail

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import app.main.AbstractDisplayDelegate
import callback.Callback
import imageloader.ImageLoader

/**
 * Voucher ticket action delegate in two variants that differ in item view type and theme.
 */
class VoucherTicketActionDelegate(
    imageLoader: ImageLoader,
    callback: Callback,
    val variant: Int
) : AbstractDisplayDelegate(imageLoader, callback, 2) {

    /**
     * Any variant other than 0 selects the second resource.
     */
    override val viewResId: Int get() = when (variant) {
        0 -> 2131296393
        else -> 2131296394
    }

    /**
     * Variant 1 wraps the parent context in a ContextThemeWrapper with a fixed theme id; other
     * values defer to the superclass.
     */
    override fun createThemedContext(parent: ViewGroup): ContextThemeWrapper = when (variant) {
        1 -> ContextThemeWrapper(parent.context, 2131952504)
        else -> super.createThemedContext(parent)
    }

    /**
     * Variant 1 goes through createThemedContext, so both context methods use the same theme.
     */
    override fun createContext(parent: ViewGroup): Context = when (variant) {
        1 -> createThemedContext(parent)
        else -> super.createContext(parent)
    }
}

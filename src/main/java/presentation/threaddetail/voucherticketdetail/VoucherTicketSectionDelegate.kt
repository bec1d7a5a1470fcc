/*
 * Fixes the parent's viewType at 0, so items bind as referral offer posters into title holders,
 * and lets variant choose the view resource and theme.
 */
package presentation.threaddetail.voucherticketdetail

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import imageloader.ImageLoader

/**
 * Referral offer posters delegate in two variants that differ in item view type and theme.
 */
class VoucherTicketSectionDelegate(
    imageLoader: ImageLoader,
    val variant: Int
) : VoucherTicketAdapterDelegate(imageLoader, 0) {

    override val viewResId: Int get() = when (variant) {
        0 -> 2131296391
        else -> 2131296392
    }

    /**
     * Variant 1 replaces the parent's default theme; because the parent's createContext calls this
     * for viewType 0, inflation picks it up too.
     */
    override fun createThemedContext(parent: ViewGroup): ContextThemeWrapper = when (variant) {
        1 -> ContextThemeWrapper(parent.context, 2131952504)
        else -> super.createThemedContext(parent)
    }

    /**
     * Variant 1 calls createThemedContext directly; other values reach the same method through the
     * parent.
     */
    override fun createContext(parent: ViewGroup): Context = when (variant) {
        1 -> createThemedContext(parent)
        else -> super.createContext(parent)
    }
}

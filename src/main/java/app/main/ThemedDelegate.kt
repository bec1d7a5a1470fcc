/*
 * Detailed card delegate whose variant picks the view id (0 or anything else) and, for variant 1
 * only, wraps the parent context in a theme overlay.
 */
package app.main

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.feed.items.DetailedItemDelegate

class ThemedDelegate(
    delegate: DetailedItemDelegate,
    val variant: Int
) : CardDelegate(delegate) {

    override fun getViewId(): Int {
        return when (variant) {
            0 -> 2131296397
            else -> 2131296398
        }
    }

    override fun createContext(parent: ViewGroup): Context {
        return when (variant) {
            1 -> ContextThemeWrapper(parent.context, 2131952504)
            else -> super.createContext(parent)
        }
    }
}

/*
 * Card delegate whose view id depends on kind: 0 gives one id and any other value another. Only
 * kind 1 wraps the parent context in a theme.
 */
package app.main

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.feed.items.SimpleItemDelegate

class ThreadDetailViewTypeFactory(
	itemDelegate: SimpleItemDelegate,
	val kind: Int,
) : CardDelegate(itemDelegate) {
	override fun getViewId(): Int = if (kind == 0) {
		2131296399
	} else {
		2131296400
	}

	override fun createContext(parent: ViewGroup): Context = when (kind) {
		1 -> ContextThemeWrapper(parent.context, 2131952504)
		else -> super.createContext(parent)
	}
}

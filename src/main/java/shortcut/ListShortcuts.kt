package shortcut

import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment

/** Tells the launcher that the list shortcut [shortcutId] (the bookmarks, the keyword alerts) was used. */
fun reportListShortcutUsed(fragment: Fragment, shortcutId: String) {
    ShortcutManagerCompat.reportShortcutUsed(fragment.requireContext(), shortcutId)
}

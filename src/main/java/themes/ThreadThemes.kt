package themes

import app.category.ThreadCategory
import app.thread.type.toThreadCategory
import com.pelnono.presentation.thread.ThreadType
import theming.ThemeProvider

/**
 * The look of a thread detail: deals and vouchers have one, discussions and feedback another.
 */
enum class ThreadTheme {
    DEALS,
    DISCUSSIONS,
}

/** The theme [themeProvider] gives the threads of type [threadType]. */
fun threadThemeFor(themeProvider: ThemeProvider, threadType: ThreadType): ThreadTheme =
    when (toThreadCategory(threadType)) {
        ThreadCategory.DEALS -> ThreadTheme.DEALS
        ThreadCategory.DISCUSSIONS_AND_FEEDBACK -> ThreadTheme.DISCUSSIONS
    }

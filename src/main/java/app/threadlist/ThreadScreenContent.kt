/*
 * Renders the thread list's search header inside an image-provider scope and the app theme,
 * depending on variant. Any variant other than 0 or 1 wraps variant 1 in AppTheme. Variant 1
 * provides the fragment's image request provider through LocalImageRequestProvider and then
 * renders variant 0. Variant 0 draws SearchInfoHeader with callbacks built as
 * ThreadFunctionAdapter ids 2 and 3.
 */
package app.threadlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.image.LocalImageRequestProvider
import app.search.SearchInfoHeader
import app.theme.AppTheme
import com.pelnono.presentation.thread.composables.SearchInfoState
import com.pelnono.presentation.thread.composables.SearchInfoType

/** Per-slot Compose content: search info header, image provider scope and themed root. */
internal class ThreadScreenContent(
    private val threadFragment: ThreadListFragment,
    private val threadState: SearchInfoState,
    private val variant: Int,
) {
    /**
     * The swapped parameter order sets variant to 0, which is the header branch.
     */
    constructor(threadState: SearchInfoState, threadFragment: ThreadListFragment) : this(threadFragment, threadState, 0)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (variant) {
            0 -> {
                val filterViewModel = threadFragment.viewModel
                // The adapter is rebuilt only when the view model instance changes, so
                // recompositions pass the same callback object to SearchInfoHeader.
                val onToggleFilterMenu = remember(filterViewModel) {
                    ThreadFunctionAdapter(
                        1, filterViewModel, ThreadListViewModel2::class.java, "onSearchFilterClicked",
                        "onSearchFilterClicked(Lcom/pelnono/presentation/thread/composables/SearchInfoType;)V",
                        0, 2,
                    )
                }
                val expiredViewModel = threadFragment.viewModel
                // Callback id 3 routes the Boolean to a ToggleHideExpired command on this view
                // model.
                val onHideExpiredClicked = remember(expiredViewModel) {
                    ThreadFunctionAdapter(
                        1, expiredViewModel, ThreadListViewModel2::class.java, "onHideExpiredClicked",
                        "onHideExpiredClicked(Z)V", 0, 3,
                    )
                }
                // The unchecked casts rely on ThreadFunctionAdapter implementing Function1.
                SearchInfoHeader(
                    threadState,
                    onToggleFilterMenu as (SearchInfoType) -> Unit,
                    onHideExpiredClicked as (Boolean) -> Unit,
                    null,
                )
            }
            1 -> {
                val imageRequestProvider = threadFragment.imageRequestProvider
                CompositionLocalProvider(LocalImageRequestProvider provides imageRequestProvider) {
                    // Content built here reads the image request provider from the composition
                    // local provided just above.
                    ThreadScreenContent(threadState, threadFragment).Content()
                }
            }
            else -> {
                AppTheme {
                    // Passing variant 1 gives the nesting theme, then image provider, then header.
                    ThreadScreenContent(threadFragment, threadState, 1).Content()
                }
            }
        }
    }
}

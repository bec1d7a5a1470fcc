/*
 * Supplies the host activity's ViewModel store for kind 0, or its default creation extras for any
 * other kind.
 */
package app.threadlist

public class ActivityStoreProvider(private val fragment: BannerVisibilityFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().getViewModelStore()
            else -> fragment.requireActivity().getDefaultViewModelCreationExtras()
        }
    }
}

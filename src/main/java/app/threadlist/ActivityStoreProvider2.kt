/*
 * Returns the fragment's activity ViewModel store when kind is 0, and that activity's default
 * ViewModel creation extras for any other kind.
 */
package app.threadlist

internal class ActivityStoreProvider2(
    private val fragment: GroupTabsFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
}

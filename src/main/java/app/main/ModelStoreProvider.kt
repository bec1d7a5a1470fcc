/*
 * Lazily supplies values from the fragment's activity: its ViewModelStore for id 0, or its default
 * creation extras for any other id.
 */
package app.main

internal class ModelStoreProvider(
    private val fragment: ProfileTabsFragment,
    private val id: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

package app.threadlist

import kotlin.jvm.internal.Lambda

/**
 * Provides the activity-scoped ViewModelStore (or creation extras) so
 * activity-bound view models can be resolved from the fragment.
 */
class ActivityStoreProvider4(
    private val fragment: ThreadListFragment,
    private val variant: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (variant) {
            0 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this must only be invoked while it is.
                fragment.requireActivity().viewModelStore
            }
            else -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}

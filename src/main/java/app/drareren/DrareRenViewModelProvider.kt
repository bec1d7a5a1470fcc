/*
 * Returns the host activity's viewModelStore for index 0 and its default creation extras
 * otherwise, so view models are scoped to the activity.
 */
package app.drareren

import kotlin.jvm.internal.Lambda

class DrareRenViewModelProvider(
    val fragment: DrareRenFragment,
    val index: Int,
) : Lambda<Any>(0), () -> Any {
    public override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}

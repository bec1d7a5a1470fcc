/*
 * Supplies the view model store of the activity hosting the fragment, so anything kept in that
 * store lives as long as the activity, not the fragment.
 */
package com.pelnono.presentation.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider(val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if this runs while the fragment is not attached
     * to an activity.
     */
    override fun invoke(): ViewModelStore {
        // Resolved on every call, never cached.
        return fragment.requireActivity().viewModelStore
    }
}

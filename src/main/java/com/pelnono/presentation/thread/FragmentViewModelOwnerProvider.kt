/*
 * Returns the hosting activity's view model store, typed as Any, on each invoke; requireActivity
 * throws IllegalStateException while the fragment is not attached.
 */
package com.pelnono.presentation.thread

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelOwnerProvider(val fragment: Fragment) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().viewModelStore
    }
}

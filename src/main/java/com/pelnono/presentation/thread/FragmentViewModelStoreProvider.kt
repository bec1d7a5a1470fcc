package com.pelnono.presentation.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda
import stores.ViewModelStoreProvider

class FragmentViewModelStoreProvider(val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Resolved on every call, never cached. The label names the expression being resolved.
        val store = ViewModelStoreProvider.viewModelStoreOf(fragment, "requireActivity().viewModelStore")
        return store
    }
}

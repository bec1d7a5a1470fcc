package com.pelnono.presentation.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a [DefaultLifecycleObserver] that will run the [block] lambda once when the
 * lifecycle hits the ON_RESUME event.
 * After that, the [block] lambda will never run again for this observer.
 */
inline fun LifecycleOwner.runOnceOnResume(crossinline block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Removed before block runs, so the observer never fires a second time, even if block
            // throws or the owner resumes again.
            owner.lifecycle.removeObserver(this)
            block()
        }
    })
}

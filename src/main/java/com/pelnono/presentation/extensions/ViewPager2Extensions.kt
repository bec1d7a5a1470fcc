package com.pelnono.presentation.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import pagerhost.ViewPagerProvider

/**
 * Registers a [DefaultLifecycleObserver] which installs a [ViewPager2.OnPageChangeCallback]
 * on the view pager of the lifecycle owner (Activity or Fragment).
 * Will install/uninstall the [ViewPager2.OnPageChangeCallback] on ON_RESUME / ON_PAUSE life cycle events.
 */
inline fun <T> T.registerViewPager2OnPageChangeCallback(
    callback: ViewPager2.OnPageChangeCallback
) where T : LifecycleOwner, T : ViewPagerProvider {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Registered only while resumed, so page changes made while paused are not reported.
            // viewPager must be assigned before the first ON_RESUME, because it is read here.
            viewPager.registerOnPageChangeCallback(callback)
        }

        // Paired with onResume, so the callback is registered at most once at any time.
        override fun onPause(owner: LifecycleOwner) {
            viewPager.unregisterOnPageChangeCallback(callback)
        }
    })
}

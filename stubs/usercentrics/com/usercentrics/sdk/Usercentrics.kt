// Stand-in for the Usercentrics consent SDK (not on Maven Central): keeps the options it was started with.
package com.usercentrics.sdk

import android.content.Context

object Usercentrics {
    @Volatile
    var options: UsercentricsOptions? = null
        private set

    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        this.options = options
    }
}

// Stand-in for the Iterable messaging SDK (not on Maven Central): keeps the key and configuration it was started with.
package com.iterable.iterableapi

import android.content.Context

class IterableApi private constructor(
    val context: Context,
    val apiKey: String,
    val config: IterableConfig,
) {
    /** Whether the device asked to be registered for Iterable's pushes. */
    var registeredForPush = false
        private set

    fun registerForPush() {
        registeredForPush = true
    }

    companion object {
        @Volatile
        private var instance: IterableApi? = null

        @JvmStatic
        fun initialize(context: Context, apiKey: String, config: IterableConfig) {
            instance = IterableApi(context.applicationContext ?: context, apiKey, config)
        }

        @JvmStatic
        fun getInstance(): IterableApi = checkNotNull(instance) { "IterableApi.initialize() was not called" }
    }
}

/*
 * Builds a LocalStorage from the context that contextProvider supplies and from the
 * providerDelegate object itself, not a value it supplies. Both kind branches build it the same
 * way.
 */
package app.di2

import android.content.Context
import app.storage.LocalStorage
import ri.c_2

class StorageFactory(
    val contextProvider: ContextProvider,
    val providerDelegate: ContextServiceProvider,
    val kind: Int
) : c_2 {
    
    override fun get(): Any? {
        return when (kind) {
            0 -> LocalStorage(
                contextProvider.get() as Context,
                providerDelegate as ContextServiceProvider
            )
            else -> LocalStorage(
                contextProvider.get() as Context,
                providerDelegate as ContextServiceProvider
            )
        }
    }
}

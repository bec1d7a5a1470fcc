/*
 * Builds one of several context-bound objects by kind, from a ContextProvider and an a_2 provider.
 * Kinds 0 to 3 each give a distinct type, and kinds 4 through 8 all give AppSettings. Any other
 * value gives AppPreferences, including the 9 set by the secondary constructor.
 */
package app.di2

import android.content.Context
import app.consent.ui.UiComponentFactory
import app.lorlaza.RequestCodeGenerator
import app.lorlaza.DevicePreferences
import app.lorlaza.AppSettings
import app.lorlaza.AppPreferences
import app.lorlaza.PrefsHolder
import app.result.FileSource
import app.notification.shortcut.ShortcutEnvironment
import ri.c_2
import si.a_2
import app.coroutines.CoroutineDispatcherProvider

class ServiceFactory(
    val contextProvider: ContextProvider,
    val dispatcherProvider: a_2,
    val kind: Int
) : c_2 {
    
    override fun get(): Any {
        return when (kind) {
            0 -> RequestCodeGenerator(
                contextProvider.get() as Context,
                dispatcherProvider.get() as CoroutineDispatcherProvider
            )
            // The file source is rooted at the context's cache directory rather than at the
            // context itself.
            1 -> FileSource(
                (contextProvider.get() as Context).cacheDir,
                dispatcherProvider.get() as CoroutineDispatcherProvider
            )
            2 -> DevicePreferences(
                contextProvider.get() as Context,
                dispatcherProvider.get() as CoroutineDispatcherProvider
            )
            // Here the a_2 provider must supply a PrefsHolder, unlike the other kinds, where it
            // supplies a CoroutineDispatcherProvider.
            3 -> ShortcutEnvironment(
                contextProvider.get() as Context,
                dispatcherProvider.get() as PrefsHolder
            )
            // Five kinds share this branch and build AppSettings the same way, each with its own
            // new UiComponentFactory.
            4, 5, 6, 7, 8 -> {
                val context = contextProvider.get() as Context
                val dispatchers = dispatcherProvider.get() as CoroutineDispatcherProvider
                AppSettings(
                    UiComponentFactory(),
                    dispatchers,
                    context
                )
            }
            else -> AppPreferences(
                UiComponentFactory(),
                dispatcherProvider.get() as CoroutineDispatcherProvider,
                contextProvider.get() as Context
            )
        }
    }

    /**
     * Takes the two providers in reverse order and fixes kind at 9, which falls through to the
     * AppPreferences branch.
     */
    constructor(dispatcherProvider: a_2, contextProvider: ContextProvider) : this(contextProvider, dispatcherProvider, 9)
}

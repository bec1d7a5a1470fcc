/*
 * Builds an A1_2 instance from two injected collaborators and seven callbacks. The error-mapper
 * collaborator is invoked as a function with only the dispatch and UI-mode-change callbacks. Its
 * result, the dispatcher provider and the other five callbacks are passed straight to the A1_2
 * constructor.
 */
package app.effect2

import androidx.appcompat.widget.A1_2
import banner.C40Encoder
import app.coroutines.CoroutineDispatcherProvider

/**
 * Creates the global error handler [A1_2].
 */
class ErrorHandlerFactory(
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val globalErrorMapperFactory: C40Encoder
) {

    /**
     * Each call builds a new mapper and a new A1_2, so callers get separate instances.
     */
    fun createErrorHandler(
        isFailure: IsFailure,
        updateUiMode: UpdateUiMode,
        updateUiModeResult: UpdateUiModeResult,
        getFallbackCommand: GetFallbackCommand,
        getFallbackCommandResult: GetFallbackCommandResult,
        dispatchEvent: DispatchCommand,
        hasUiModeChanged: HasUiModeChanged
    ): A1_2 {
        // The argument order must match the A1_2 constructor: dispatcher provider, then mapper,
        // then the five remaining callbacks.
        return A1_2(
            coroutineDispatcherProvider,
            globalErrorMapperFactory(
                dispatchEvent,
                hasUiModeChanged
            ),
            isFailure,
            updateUiMode,
            updateUiModeResult,
            getFallbackCommand,
            getFallbackCommandResult
        )
    }
}

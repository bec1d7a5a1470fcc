/*
 * Wraps an error screen model as the sheet's error UI state, printed as Error(...).
 */
package app.lorreza

import errorscreen.ErrorScreenModel

internal data class ErrorState(val content: ErrorScreenModel) : LorreZaUiState {
    override fun toString(): String = "Error(content=$content)"
}

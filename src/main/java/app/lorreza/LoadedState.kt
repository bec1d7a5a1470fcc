/*
 * UI state holding the display model shown once the sheet has loaded.
 */
package app.lorreza

internal data class LoadedState(val content: LorreZaBottomSheetDisplayModel) : LorreZaUiState {
    override fun toString(): String = "Loaded(content=$content)"
}

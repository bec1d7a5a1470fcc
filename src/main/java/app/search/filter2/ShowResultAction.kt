/*
 * Carries the optional criteria for showing results; toString always reports needsRefresh=false.
 */
package app.search.filter2

import com.pelnono.presentation.model.Criteria

data class ShowResultAction(
    val criteria: Criteria?,
) : SearchFilterAction() {
    override fun toString(): String = "ShowResult(criteria=$criteria, needsRefresh=false)"
}

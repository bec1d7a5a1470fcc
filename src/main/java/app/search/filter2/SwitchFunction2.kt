// updateChangedFlags and ParcelableSnapshotMutableState are internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.search.filter2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.adapter2.ViewActionHandler
import app.display.model.ContentDisplayModel
import app.display.model.EmptyStateDisplayModel
import app.display.model.IconDisplayModel
import app.display.model.ItemDisplayModel
import app.display.model.SuggestionDisplayModel
import app.image.ImageTransformation
import app.drareren.DrareRenFragment2
import app.drareren.model.DrareRenState
import app.list.state.ContentState
import app.screen.state.IconContentState
import app.screen.state.ListContentState
import app.screenstate.ScreenState
import app.submission2.CursorQueries
import app.submissionform.ui.SubmissionFormUi
import app.thread.model.PrimaryButtonModel
import app.thread.model.SectionModel
import app.ui.components.TopBarState
import app.ui.compose.UiHelpersKt
import app.ui.compose2.UiHelpers
import app.ui.compose2.UiHelpers2
import app.ui.list.ListComposables
import app.ui.options.OptionsState
import app.ui.shipping.ViewHelpers
import app.ui.state.ComposableState
import app.ui.state.DisplayState
import app.onboarding.IconState
import app.ui.style.IconStyle
import app.ui.thread.ThreadComposables
import app.ui.viewstate.ViewStateComposables
import evranor.EvraNorContent
import evranor.EmptyContent
import evranor.LoadingContent
import kotlin.NoWhenBranchMatchedException

/**
 * Shared two-argument function whose behaviour is picked by [caseIndex]; most cases
 * recompose a composable with the captured [first] and [second] values.
 */
class SwitchFunction2(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?) -> Unit {

    /**
     * Fixes caseIndex at 25. In that case first must be a callback with no arguments and second a
     * callback taking an Int, and invoke picks one of them by screen state.
     */
    constructor(first: () -> Unit, second: (Int) -> Unit) : this(25, first, second)

    /**
     * In every case except 25, p1 must be the Composer and p2 is ignored. The captured first and
     * second are cast to the types each case expects, so a wrong pairing fails with a
     * ClassCastException only when invoke runs, not when the object is built.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Any caseIndex outside 0 to 28, negative values included, falls through to the last
        // branch, which needs first to be a ViewActionHandler.
        when (caseIndex) {
            // Most cases pass 1 to updateChangedFlags, but cases 3, 27 and 28 pass 49, 9 and 49,
            // so a copied case must keep its own value.
            0 -> ImageTransformation.iconViewState(first as IconViewState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            1 -> ImageTransformation.sectionViewState(first as SectionViewState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            2 -> ImageTransformation.footerViewState(first as FooterViewState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            3 -> ViewHelpers.DisplayModelItem(first as PriceSectionDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(49))
            4 -> UiHelpers2.ErrorContent(first as VisibilitySection, second as Modifier, p1 as Composer, updateChangedFlags(1))
            5 -> ViewStateComposables.ViewStateContent(first as ContentState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            6 -> ViewStateComposables.ViewStateComposable(first as ComposableState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            7 -> ViewStateComposables.OptionsComposable(first as OptionsState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            8 -> ViewStateComposables.ComposeIcon(first as IconContentState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            9 -> ListComposables.DisplayModelList(first as ListContentState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            // The star-projected cast checks only that first is a ParcelableSnapshotMutableState,
            // not what value it holds.
            10 -> UiHelpers2.ErrorScreen(first as ParcelableSnapshotMutableState<*>, second as Modifier, p1 as Composer, updateChangedFlags(1))
            11 -> UiHelpers2.ActionButton(first as OptionsState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            // At runtime this cast checks only that first is a one-argument function. Its
            // parameter type is not verified, and the file-level unchecked-cast suppression allows
            // this.
            12 -> UiHelpers2.BottomSheetContent(first as (Any?) -> Unit, second as Modifier, p1 as Composer, updateChangedFlags(1))
            13 -> ViewHelpers.ComposeIcon(first as IconDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            14 -> ViewHelpers.EmptyStateContent(first as EmptyStateDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            15 -> ViewHelpers.SuggestionRow(first as SuggestionDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            16 -> SubmissionFormUi.DisplayModelContent(first as ContentDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            17 -> UiHelpersKt.displayContent(first as ItemDisplayModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            // Cases 18 and 19 take the same arguments as the cases around them: a model, a
            // Modifier, the Composer and a flags value of 1.
            18 -> android.support.v4.media.session.a_2.e(first as PrimaryButtonModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            19 -> com.facebook.appevents.i_2.i(first as DisplayState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            20 -> CursorQueries.EmptyContent(first as EmptyContent, second as Modifier, p1 as Composer, updateChangedFlags(1))
            21 -> CursorQueries.LoadingContent(first as LoadingContent, second as Modifier, p1 as Composer, updateChangedFlags(1))
            22 -> CursorQueries.EvraNorContent(first as EvraNorContent, second as Modifier, p1 as Composer, updateChangedFlags(1))
            23 -> UiHelpers.DisplayModelSection(first as SectionModel, second as Modifier, p1 as Composer, updateChangedFlags(1))
            24 -> DrareRenFragment2.Content(first as DrareRenState, second as Modifier, p1 as Composer, updateChangedFlags(1))
            // Case 25 is the one case that renders nothing: p1 is a ScreenState and p2 is the
            // current page, not a Composer.
            25 -> {
                val state = p1 as ScreenState
                // Both casts run before the ordinal is checked, so a null or non-Int p2 throws
                // even when the first callback would be chosen.
                val currentPage: Int = p2 as Int
                // Only the first two ScreenState constants are handled. For example, ordinal 1
                // with page 3 calls second(3), while any ordinal of 2 or more throws
                // NoWhenBranchMatchedException.
                when (state.ordinal) {
                    // The page number is not passed on in this branch.
                    0 -> (first as () -> Unit).invoke()
                    1 -> (second as (Int) -> Unit).invoke(currentPage)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Unlike the other cases, case 26 takes an IconStyle as second instead of a Modifier.
            26 -> OptionsState.ViewStateIcon(first as IconState, second as IconStyle, p1 as Composer, updateChangedFlags(1))
            27 -> UiHelpers2.TopBarSection(first as TopBarState, second as Modifier, p1 as Composer, updateChangedFlags(9))
            // Here first is a plain String label rather than a display model.
            28 -> ThreadComposables.FilterCountLabel(first as String, second as Modifier, p1 as Composer, updateChangedFlags(49))
            else -> {
                (first as ViewActionHandler).Content(second as Modifier, p1 as Composer, updateChangedFlags(1))
            }
        }
    }

}

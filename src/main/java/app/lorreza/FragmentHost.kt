/*
 * Packs up to three captured values and an integer kind into one two-argument function, so a
 * single class can serve as many different Compose content lambdas and one list-reorder callback.
 * The constructors place their named arguments into first, second and third, and invoke dispatches
 * on kind and casts them back. For every composable kind, p1 is the Composer and p2 is ignored.
 * For kind 12, p1 and p2 are list indices.
 */
package app.lorreza

import android.webkit.WebViewClient
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import base.ReferralInfoPanel
import base.renderSnackbarHostForViewModel
import chips.AnimatedHotColdChip
import ui.ThreadUiUtils
import choices.SegmentedChoiceRow
import com.pelnono.presentation.submissionform.model.TextFieldType
import components.ChoiceRowModel
import app.ui.emptystate.EmptyStateModel
import components.SnackbarModel
import display.DisplayText
import screencontent.EmptyStateContent
import formfields.FieldLabel
import forms.FormItem
import app.ui.thread.ThreadComposables
import iconmodels.IconSource
import icons.mapItem
import app.list.overlay.IconItem
import lists.DisplayModelList
import panels.PanelModel
import panelui.renderFilledDisplay
import app.result.Failure
import snackbar.SnackbarContent
import statebar.ShowStateBar
import web.WebHeader
import web.WebPage
import web.WebSection
import web.WebState
import webui.WebSectionContent
import widgets.SnackbarHost
import widgets.ViewModelSnackbarHost

/**
 * Two-argument callback selected by [kind]: kind 12 reorders form items, every other kind
 * re-runs a composable with the captured arguments.
 */
@Suppress("UNCHECKED_CAST")
internal class FragmentHost private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Any?, Any?) -> Unit {

    /**
     * Kind 13: the failure becomes first, onRetry becomes second and the modifier becomes third,
     * which matches the casts in branch 13.
     */
    constructor(failure: Failure, modifier: Modifier, onRetry: () -> Unit, changed: Int) :
        this(13, failure, onRetry, modifier)

    /**
     * Puts the callback in first and the value in second, which is the layout that branches 2, 3,
     * 9, 10 and 11 cast.
     */
    constructor(value: Any?, callback: (Any?) -> Unit, modifier: Modifier, changed: Int, kind: Int) :
        this(kind, callback, value, modifier)

    /**
     * Stores the three values by position, for kinds whose branch casts them in call order, such
     * as 1 or 7.
     */
    constructor(first: Any?, second: Any?, third: Any?, changed: Int, kind: Int) :
        this(kind, first, second, third)

    /**
     * Gives the same field layout as the other callback constructor; only the parameter order
     * differs.
     */
    constructor(value: Any?, modifier: Modifier, callback: (Any?) -> Unit, changed: Int, kind: Int) :
        this(kind, callback, value, modifier)

    /**
     * Drag-reorder form: holds the live list, the list of per-move flags and the list that
     * receives the pre-move snapshot.
     */
    constructor(
        orderedList: SnapshotStateList<FormItem>,
        isMoveToImageList: MutableList<Boolean>,
        orderedListBeforeMove: MutableList<FormItem>,
    ) : this(12, orderedList, isMoveToImageList, orderedListBeforeMove)

    /**
     * If the stored values do not fit the kind, the cast to the outer type throws
     * ClassCastException, because only the generic arguments go unchecked.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> ThreadComposables.VoteColumn(
                first as (Any?) -> Unit,
                second as LorreZaBottomSheetDisplayModel,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            1 -> ThreadComposables.TwoLineText(
                first as DisplayText,
                second as DisplayText,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            2 -> SegmentedChoiceRow(
                second as ChoiceRowModel,
                third as Modifier,
                first as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            3 -> ViewModelSnackbarHost(
                second as SnackbarContent,
                first as (Any?) -> Unit,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            4 -> {
                FieldLabel(
                    first as String,
                    second as TextFieldType,
                    third as Modifier,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
            }
            5 -> renderFilledDisplay(
                first as PanelModel,
                second as PanelModel,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            6 -> com.facebook.appevents.m.b(
                first as WebPage,
                second as WebViewClient,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            7 -> WebSectionContent(
                first as WebSection,
                second as WebState,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            8 -> renderSnackbarHostForViewModel(
                first as WebHeader,
                second as WebState,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            9 -> SnackbarHost(
                second as SnackbarModel,
                first as (Any?) -> Unit,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(393),
            )
            10 -> DisplayModelList(
                second as String,
                third as Modifier,
                first as (Any?) -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            11 -> EmptyStateContent(
                second as EmptyStateModel,
                first as (Any?) -> Unit,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(9),
            )
            // p1 and p2 are the source and target indices of one drag step.
            12 -> {
                val from = p1 as Int
                val to = p2 as Int
                val orderedList = first as SnapshotStateList<FormItem>
                val isMoveToImageList = second as MutableList<Boolean>
                val orderedListBeforeMove = third as MutableList<FormItem>
                // Keep a snapshot of the order from before the first move
                if (isMoveToImageList.isEmpty()) {
                    // Clearing before copying makes the snapshot equal the current list rather
                    // than adding onto an older copy.
                    orderedListBeforeMove.clear()
                    orderedListBeforeMove.addAll(orderedList)
                }
                // Both indices must be in range or indexing throws. A drag that starts on a fixed
                // item changes nothing and records no flag.
                if (orderedList[from].isMovable()) {
                    // This is checked before the move, while orderedList[to] is still the item
                    // being displaced. The flag is true when that item is not movable.
                    isMoveToImageList.add(!orderedList[to].isMovable())
                    // removeAt runs before add, so to indexes the shortened list: [A, B, C] with
                    // from 0 and to 2 becomes [B, C] and then [B, C, A].
                    orderedList.add(to, orderedList.removeAt(from))
                }
            }
            // Failure is first and onRetry second here, while ReferralInfoPanel takes the modifier
            // before the callback.
            13 -> ReferralInfoPanel(
                first as Failure,
                third as Modifier,
                second as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // Kind 14 keeps its modifier in second and its callback in third, unlike kind 13, so
            // it needs the positional constructor.
            14 -> AnimatedHotColdChip(
                first as ThreadUiUtils,
                second as Modifier,
                third as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            // Kind 15 is the last explicit branch. Any other kind, including 16 or a negative
            // value, reaches the ShowStateBar branch below.
            15 -> mapItem(
                first as IconSource,
                second as IconItem,
                third as Modifier,
                p1 as Composer,
                updateChangedFlags(1),
            )
            else -> ShowStateBar(
                updateChangedFlags(1),
                third as () -> Unit,
                p1 as Composer,
                first as a0.X_2,
                second as Modifier,
            )
        }
    }
}

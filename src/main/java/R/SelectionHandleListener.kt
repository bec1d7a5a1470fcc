/*
 * Handles drags on a text selection handle for one of two targets, with startHandle choosing
 * whether the start or end handle moves. onDown records the handle's position as the drag start
 * and marks which handle is dragging. onDrag adds each movement to a total distance and updates
 * the selection at begin plus total. onStop, onStart and, for kind 0 only, onCancel release the
 * handle and clear the dragging handle and drag position.
 */
package R

import androidx.compose.ui.geometry.Offset
import text.HandleKind
import text.ThreadSummary
import app.ui.FeedUtils

// kind 0 drives a SelectionController, kind 1 a StandardThreadItemAlt.
class SelectionHandleListener : ThreadSummary {
    val kind: Int
    /**
     * Cast to SelectionController or StandardThreadItemAlt according to kind; a null target fails
     * the cast in any handler that reaches it.
     */
    val target: Any?
    val startHandle: Boolean

    constructor(target: StandardThreadItemAlt?, startHandle: Boolean) {
        kind = 1
        this.target = target
        this.startHandle = startHandle
    }

    private fun update(touchPositionChangeApplied: Long) {
    }

    private fun reset() {
    }

    /**
     * Kind 0 only: re-anchors the drag at the handle's current position and zeroes the total
     * distance, so later drags are measured from there. It throws when the registrar lacks the
     * selectable or the selectable has no layout coordinates. An unspecified handle position
     * leaves the drag state as it was.
     */
    override fun onMove(touchPositionChangeApplied: Long) {
        if (kind != 0) {
            return
        }
        val controller = target as SelectionController
        if (controller.activeSelection() == null) {
            return
        }
        val selection = controller.selection()!!
        val currentHandlePosition = if (startHandle) selection.start else selection.end
        val currentSelectable = controller.registrar.selectables.get(currentHandlePosition.selectableId)
            ?: throw IllegalStateException("SelectionRegistrar should contain the current selection's selectableIds")
        val selectable = currentSelectable as SelectableItem
        val coordinates = selectable.layoutCoordinates()
            ?: throw IllegalStateException("Current selectable should have layout coordinates.")
        val handlePosition = selectable.handlePosition(selection, startHandle)
        if (!FeedUtils.isUnspecified(handlePosition)) {
            var position = LifecycleBase.toPosition(handlePosition)
            // The handle position is local to the selectable, so it is converted into the
            // container's coordinate space before being stored.
            position = controller.containerCoordinates().localPositionOf(coordinates, position)
            controller.dragBeginPosition.setValue(Offset(position))
            controller.dragTotalDistance.setValue(Offset(0L))
        }
    }

    /**
     * Kind 0 marks the handle released and refreshes the handle state before clearing the drag
     * fields, while kind 1 clears the drag fields first and then refreshes with true.
     */
    override fun onStart() {
        if (kind == 0) {
            val controller = target as SelectionController
            controller.handleReleased = true
            controller.updateHandleState()
            controller.draggingHandle.setValue(null)
            controller.currentDragPosition.setValue(null)
            return
        }
        val item = target as StandardThreadItemAlt
        item.draggingHandle.setValue(null)
        item.currentDragPosition.setValue(null)
        item.updateHandleState(true)
    }

    override fun onDown() {
        if (kind != 0) {
            // For kind 1 the dragging handle is set even when no layout result exists. Only when
            // one exists does the translated handle position become both the begin and current
            // position, with total distance 0 and previousOffset -1.
            val startSide = if (startHandle) HandleKind.SelectionStart else HandleKind.SelectionEnd
            val item = target as StandardThreadItemAlt
            item.draggingHandle.setValue(startSide)
            val pos = LifecycleBase.toPosition(item.handlePosition(startHandle))
            val container = item.state
            val coordinates = container?.layoutResult()
            if (coordinates != null) {
                val adjusted = coordinates.translatePosition(pos)
                item.dragBeginPosition = adjusted
                item.currentDragPosition.setValue(Offset(adjusted))
                item.dragTotalDistance = 0L
                item.previousOffset = -1
                val fieldState = item.state
                fieldState?.showHandles?.setValue(true)
                item.updateHandleState(false)
            }
            return
        }
        val controller = target as SelectionController
        val currentValue = if (startHandle) controller.startHandlePosition.getValue() as Offset? else controller.endHandlePosition.getValue() as Offset?
        if (currentValue != null) {
            val currentSelection = controller.selection()
            if (currentSelection != null) {
                val anchor = if (startHandle) currentSelection.start else currentSelection.end
                val selectable = controller.registrar.selectables.get(anchor.selectableId) as SelectableItem?
                if (selectable != null) {
                    val coordinates = selectable.layoutCoordinates()
                    if (coordinates != null) {
                        val handlePosition = selectable.handlePosition(currentSelection, startHandle)
                        if (!FeedUtils.isUnspecified(handlePosition)) {
                            var position = LifecycleBase.toPosition(handlePosition)
                            position = controller.containerCoordinates().localPositionOf(coordinates, position)
                            controller.currentDragPosition.setValue(Offset(position))
                            val handle = if (startHandle) HandleKind.SelectionStart else HandleKind.SelectionEnd
                            controller.draggingHandle.setValue(handle)
                            controller.handleReleased = false
                            controller.updateHandleState()
                        }
                    }
                }
            }
        }
    }

    override fun onDrag(touchPositionChangeApplied: Long) {
        if (kind != 0) {
            val item = target as StandardThreadItemAlt
            // Movement accumulates into the total and the current position is begin plus total.
            // For example, begin (10,20) and two moves of (5,0) give total (10,0) and position
            // (20,20).
            val pos = Offset.plus(item.dragTotalDistance, touchPositionChangeApplied)
            item.dragTotalDistance = pos
            val newOffset = Offset.plus(item.dragBeginPosition, pos)
            item.currentDragPosition.setValue(Offset(newOffset))
            val textValue = item.textValue()
            val dragPosition = item.dragPosition()!!
            val mode = SelectionAdjustments.handleAdjustment
            StandardThreadItemAlt.updateSelection(item, textValue, dragPosition.value, false, startHandle, mode, true)
            item.updateHandleState(false)
            return
        }
        val controller = target as SelectionController
        if (controller.activeSelection() == null) {
            return
        }
        val totalDistance = controller.dragTotalDistance
        totalDistance.setValue(Offset(Offset.plus((totalDistance.getValue() as Offset).value, touchPositionChangeApplied)))
        val beginPosition = controller.dragBeginPosition
        val newOffset = Offset.plus((beginPosition.getValue() as Offset).value, (totalDistance.getValue() as Offset).value)
        val previous = (beginPosition.getValue() as Offset).value
        val selectionMode = SelectionAdjustments.handleAdjustment
        // The selection is updated from the previous begin to begin plus total. Only when
        // updateSelection reports success does that offset become the new begin and the total
        // reset to zero; otherwise movement keeps accumulating.
        if (controller.updateSelection(newOffset, previous, startHandle, selectionMode)) {
            beginPosition.setValue(Offset(newOffset))
            totalDistance.setValue(Offset(0L))
        }
    }

    /**
     * Kind 1 has no cancel handling, so its drag fields stay as they are.
     */
    override fun onCancel() {
        if (kind == 0) {
            val controller = target as SelectionController
            controller.handleReleased = true
            controller.updateHandleState()
            controller.draggingHandle.setValue(null)
            controller.currentDragPosition.setValue(null)
        }
    }

    override fun onStop() {
        if (kind == 0) {
            val controller = target as SelectionController
            controller.handleReleased = true
            controller.updateHandleState()
            controller.draggingHandle.setValue(null)
            controller.currentDragPosition.setValue(null)
            return
        }
        val item = target as StandardThreadItemAlt
        item.draggingHandle.setValue(null)
        item.currentDragPosition.setValue(null)
        item.updateHandleState(true)
    }

    /**
     * The parameter order differs from the kind 1 constructor, which keeps the two overloads
     * distinct even though both targets are nullable.
     */
    constructor(startHandle: Boolean, target: SelectionController?) {
        kind = 0
        this.startHandle = startHandle
        this.target = target
    }
}

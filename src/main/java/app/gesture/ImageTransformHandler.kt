/*
 * Turns detected gestures into zoom and pan state for an image. Each call updates a scale held
 * between 1 and 3, an offset packed into a Long, and an idle/zoomed mode, then reports what
 * changed. Callers pass every GestureEvent through invoke, together with the container frame and
 * an optional clamp frame that bounds the offset. After the update for that gesture, a scale
 * change goes to onZoomState, and an offset change is written to containerState's state and
 * animated in its scope. Finally, parent touch interception is switched on or off.
 */
package app.gesture

import android.graphics.PointF
import android.graphics.RectF
import app.threaddetail.callbacks.EventDispatcher
import geometry.clampOffsetWithin
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import app.ui.packFloats

class ImageTransformHandler(
  val preventInteractionInterception: (Boolean) -> Unit,
  val containerState: EventDispatcher,
  val onZoomState: EventDispatcher,
  val onDrag: DragCallback,
  val onToggledImmersiveAction: (ImageState) -> Unit
) : (GestureEvent?, RectF, RectF?) -> Unit {

  var imageState: ImageState = IdleState
  var offset: Long = 0L
  var scale: Float = 1f

  override fun invoke(gesture: GestureEvent?, containerFrame: RectF, clampFrame: RectF?) {
    onGesture(gesture, containerFrame, clampFrame)
  }

  fun onGesture(
    gesture: GestureEvent?,
    containerFrame: RectF,
    clampFrame: RectF?,
  ) {
    val lastScale = scale
    val lastOffset = offset
    var preventTouch: Boolean = true
    when (gesture) {
      is LongPressEvent -> {
        // A long press only zooms while the image is unzoomed and in ZoomedState. It jumps to
        // 1.75x and moves the pressed point towards the frame's centre by a factor of 1.375. For
        // example, a centre x of 500 and a press at x 300 give an offset x of 275 before clamping.
        if (scale == 1f && imageState is ZoomedState) {
          scale = 1.75f
          if (clampFrame != null) {
            // Move the tapped point towards the centre of the frame, scaled with the zoom.
            val offsetPoint = PointF(
              ((scale - 1f) / 2f + 1f) * (clampFrame.centerX() - gesture.offset.x),
              ((scale - 1f) / 2f + 1f) * (clampFrame.centerY() - gesture.offset.y)
            )
            clampOffsetWithin(
              clampFrame = clampFrame,
              containerFrame = containerFrame,
              scale = scale,
              offset = offsetPoint
            )
            this.offset = packFloats(offsetPoint.x, offsetPoint.y)
          }
        }
      }
      is DragEvent -> {
        if (scale > 1f) {
          offset = if (clampFrame != null) {
            val offsetPoint = gesture.pointerOffset
            offsetPoint.offset(t0.b_2.e(offset), t0.b_2.f(offset))
            clampOffsetWithin(
              clampFrame = clampFrame,
              containerFrame = containerFrame,
              scale = scale,
              offset = offsetPoint
            )
            packFloats(offsetPoint.x, offsetPoint.y)
          } else {
            val offsetPoint = gesture.pointerOffset
            t0.b_2.i(
              offset,
              packFloats(offsetPoint.x, offsetPoint.y)
            )
          }
        } else if (scale == 1f) {
          // At scale 1, only the vertical part of the drag is kept. Once its absolute value
          // exceeds 30, the parent may no longer intercept and onDrag decides whether the drag
          // continues. A finished drag that onDrag did not keep snaps the offset back to zero.
          offset = t0.b_2.i(
            offset,
            packFloats(0f, gesture.pointerOffset.y)
          )
          val offsetDiff = abs(t0.b_2.f(offset))
          var isDragging = false
          if (offsetDiff > 30f) {
            preventInteractionInterception(true)
            val yOffset = t0.b_2.f(offset)
            isDragging = onDrag(yOffset, gesture.isFinished)
          }
          if (gesture.isFinished && !isDragging) {
            offset = 0L
          }
        }
        preventTouch = gesture.isFinished
      }
      is ZoomEvent -> {
        // The pinch factor multiplies the current scale, and the result is kept within 1 to 3. For
        // example, 2 × 0.5 gives 1, and 2 × 2 gives 3. A finished pinch at 1.1 or less snaps back
        // to 1 with no offset.
        scale = min(3f, max(1f, scale * gesture.scale))
        preventTouch = gesture.isFinished
        if (scale <= 1.1f && gesture.isFinished) {
          scale = 1f
          offset = 0L
          onToggledImmersiveAction(IdleState)
        } else {
          val offsetPoint = PointF(t0.b_2.e(offset), t0.b_2.f(offset))
          if (clampFrame != null) {
            clampOffsetWithin(
              clampFrame = clampFrame,
              containerFrame = containerFrame,
              scale = scale,
              offset = offsetPoint
            )
            offset = packFloats(offsetPoint.x, offsetPoint.y)
          }
          onToggledImmersiveAction(ZoomedState)
        }
      }
      is TapEvent -> {
        // A tap always cancels any zoom and flips between the idle and zoomed states, and the
        // listener receives the new state.
        if (scale > 1f) {
          scale = 1f
          offset = 0L
        }
        imageState = when (imageState) {
          is IdleState -> ZoomedState
          is ZoomedState -> IdleState
        }
        onToggledImmersiveAction(imageState)
      }
      null -> { }
    }

    if (lastScale != scale) {
      onZoomState(scale)
    }

    if (!t0.b_2.c(lastOffset, offset)) {
      val offsetState = containerState.state as a0.X_2
      offsetState.setValue(t0.b_2(offset))
      val animatable = containerState.animatable as z.a_2
      (containerState.scope as dj.c_2).launch(block = OffsetAnimationBlock(animatable, offsetState, null))
    }

    // Interception is released only at scale 1 after a tap, a long press, or a finished drag or
    // pinch. At scale 1 during a drag or pinch still in progress, the previous setting is left as
    // it was. Any zoom keeps interception blocked.
    if (scale == 1f && preventTouch) {
      preventInteractionInterception(false)
    } else if (scale != 1f) {
      preventInteractionInterception(true)
    }
  }
}

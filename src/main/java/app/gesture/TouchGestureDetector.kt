/*
 * Turns raw MotionEvents into pinch, drag, double-tap and tap events, returning at most one event
 * per motion event. It tracks each pointer's down position and its last seen position by pointer
 * id, plus a single IDLE/ZOOM/DRAG state that keeps pinches and drags from overlapping. For each
 * event it records new pointers, then tries a pinch with exactly two pointers, then a drag with
 * one pointer, then a repeated tap, then a plain tap. Only after that does it update or drop the
 * tracked positions. Because the update comes last, every pinch and drag is measured against the
 * previous event's positions.
 */
package app.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import geometry.distanceBetween

class TouchGestureDetector(density: i1.b_2) : (MotionEvent) -> GestureEvent? {

  val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
  val tapSlop = density.S(25)
  val dragSlop = density.S(15)

  /**
   * Both maps are keyed by pointer id. A DOWN event adds an entry, MOVE events update only
   * currentPoints, and UP, POINTER_UP and CANCEL events remove the entry.
   */
  val startPoints = LinkedHashMap<Int, PointF>()
  val currentPoints = LinkedHashMap<Int, PointF>()

  /**
   * The up position and time of the last unpaired single tap are kept here. It is cleared once a
   * second tap pairs with it.
   */
  var lastTap: Pair<PointF, Long>? = null
  /**
   * The last in-progress zoom and when it was produced are kept here, so that a finger lifted just
   * after a pinch is not reported as a tap.
   */
  var lastZoom: Pair<GestureEvent, Long>? = null

  var gestureState = GestureState.IDLE

  override fun invoke(motionEvent: MotionEvent): GestureEvent? {
    return detect(motionEvent)
  }

  fun detect(motionEvent: MotionEvent): GestureEvent? {
    val index = motionEvent.actionIndex
    val point = PointF(
      motionEvent.getX(index),
      motionEvent.getY(index)
    )
    if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN || motionEvent.actionMasked
      == MotionEvent.ACTION_POINTER_DOWN
    ) {
      currentPoints[motionEvent.getPointerId(index)] = point
      startPoints[motionEvent.getPointerId(index)] = point
    }
    var event: GestureEvent? = null
    if (motionEvent.pointerCount == 2) {
      event = pinch(motionEvent, currentPoints)
    }
    if (event == null && motionEvent.pointerCount <= 1) {
      event = drag(motionEvent, currentPoints, startPoints)
    }
    if (event == null) {
      // On the first up, the tap check returns null after storing lastTap, so a TapEvent follows.
      // On a matching second up, a LongPressEvent is returned instead and no tap is reported.
      event = if (isSingleIdleTouch(motionEvent)) {
        longPress(motionEvent, doubleTapTimeout)
      } else {
        null
      }
      if (event == null) {
        event = tapEvent(motionEvent, doubleTapTimeout)
      }
    }
    if (motionEvent.pointerCount == 1) {
      // A finished pinch leaves the state at ZOOM until the last pointer lifts. Resetting only
      // here means that final up yields no drag or tap.
      if (gestureState == GestureState.ZOOM && (motionEvent.actionMasked == MotionEvent.ACTION_CANCEL || motionEvent.actionMasked == MotionEvent.ACTION_UP)) {
        gestureState = GestureState.IDLE
      }
    }
    when (motionEvent.actionMasked) {
      MotionEvent.ACTION_POINTER_UP,
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> {
        currentPoints.remove(motionEvent.getPointerId(motionEvent.actionIndex))
        startPoints.remove(motionEvent.getPointerId(motionEvent.actionIndex))
      }
      MotionEvent.ACTION_MOVE -> {
        if (motionEvent.pointerCount == 2) {
          currentPoints[motionEvent.getPointerId(0)] = PointF(
            motionEvent.getX(0),
            motionEvent.getY(0)
          )
          currentPoints[motionEvent.getPointerId(1)] = PointF(
            motionEvent.getX(1),
            motionEvent.getY(1)
          )
        } else {
          currentPoints[motionEvent.getPointerId(motionEvent.actionIndex)] = point
        }
      }
    }
    return event
  }

  private fun zoomScale(
    motionEvent: MotionEvent,
    oldPointOne: PointF,
    oldPointTwo: PointF,
  ): Float {
    val pointOne = PointF(motionEvent.getX(0), motionEvent.getY(0))
    val pointTwo = PointF(motionEvent.getX(1), motionEvent.getY(1))
    val newDist = distanceBetween(pointOne, pointTwo)
    val oldDist = distanceBetween(oldPointOne, oldPointTwo)
    // The ratio is relative to the positions stored at the previous event, not to where the pinch
    // started. For example, a finger spread of 100 growing to 110 gives 1.1, and the handler
    // multiplies these step factors together.
    return newDist / oldDist
  }

  private fun pinch(
    motionEvent: MotionEvent,
    currentPoints: MutableMap<Int, PointF>,
  ): GestureEvent? {
    val currentPointOne = currentPoints[motionEvent.getPointerId(0)]
      ?: return null
    val currentPointTwo = currentPoints[motionEvent.getPointerId(1)]
      ?: return null
    return when (motionEvent.actionMasked) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
        // A second finger starts a zoom only from IDLE, so a drag already under way stays a drag.
        if (gestureState == GestureState.IDLE) {
          gestureState = GestureState.ZOOM
        }
        null
      }
      MotionEvent.ACTION_MOVE -> {
        if (gestureState != GestureState.ZOOM) {
          return null
        }
        ZoomEvent(
          scale = zoomScale(motionEvent, currentPointOne, currentPointTwo),
          isFinished = false
        ).also {
          lastZoom = Pair(it, System.currentTimeMillis())
        }
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
        when {
          // Lifting one of two fingers ends the zoom with a finished event but keeps the ZOOM
          // state. A cancel resets the state to IDLE.
          gestureState == GestureState.ZOOM -> {
            if (motionEvent.actionMasked == MotionEvent.ACTION_CANCEL) {
              gestureState = GestureState.IDLE
            }
            ZoomEvent(
              scale = zoomScale(motionEvent, currentPointOne, currentPointTwo),
              isFinished = true
            )
          }
          motionEvent.actionMasked == MotionEvent.ACTION_CANCEL -> {
            gestureState = GestureState.IDLE
            null
          }
          else -> null
        }
      }
      else -> {
        null
      }
    }
  }

  private fun drag(
    motionEvent: MotionEvent,
    currentPoints: MutableMap<Int, PointF>,
    startPoints: MutableMap<Int, PointF>,
  ): GestureEvent? {
    val pointerId = motionEvent.getPointerId(0)
    val currentPoint = currentPoints[pointerId] ?: return null
    val startPoint = startPoints[pointerId] ?: return null
    return when (motionEvent.actionMasked) {
      MotionEvent.ACTION_MOVE -> {
        // The first move beyond dragSlop from the down point starts a drag and reports the whole
        // distance from that point. Later moves report only the change since the previous event.
        if (gestureState == GestureState.IDLE) {
          val currentPoint = PointF(motionEvent.x, motionEvent.y)
          val distance = distanceBetween(startPoint, currentPoint)
          return if (distance > dragSlop) {
            gestureState = GestureState.DRAG
            DragEvent(
              pointerOffset = PointF(
                motionEvent.x - startPoint.x,
                motionEvent.y - startPoint.y
              )
            )
          } else {
            null
          }
        }
        if (gestureState == GestureState.DRAG) {
          DragEvent(
            pointerOffset = PointF(
              motionEvent.x - currentPoint.x,
              motionEvent.y - currentPoint.y
            )
          )
        } else {
          null
        }
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        if (gestureState != GestureState.DRAG) {
          null
        } else {
          gestureState = GestureState.IDLE
          DragEvent(
              pointerOffset = PointF(
                  motionEvent.x - currentPoint.x,
                  motionEvent.y - currentPoint.y
              ),
              isFinished = true
          )
        }

      }
      else -> null
    }
  }

  /**
   * This reports a second single-finger up within the double-tap timeout and within tapSlop of the
   * first. A slower or more distant up replaces lastTap and waits for its own partner.
   */
  private fun longPress(motionEvent: MotionEvent, timeout: Int): LongPressEvent? {
    if (motionEvent.actionMasked != MotionEvent.ACTION_UP || isSingleIdleTouch(motionEvent)
      .not()
    ) {
      return null
    }
    val point = PointF(motionEvent.x, motionEvent.y)
    val lastTap = lastTap
    if (lastTap == null) {
      this.lastTap = Pair(point, System.currentTimeMillis())
      return null
    }
    if (System.currentTimeMillis() - lastTap.second < timeout) {
      val tapDistance = distanceBetween(lastTap.first, point)
      return if (tapDistance <= tapSlop) {
        this.lastTap = null
        LongPressEvent(
          offset = point
        )
      } else {
        this.lastTap = Pair(point, System.currentTimeMillis())
        null
      }
    }
    this.lastTap = Pair(point, System.currentTimeMillis())
    return null
  }

  private fun tapEvent(motionEvent: MotionEvent, timeout: Int): GestureEvent? {
    // The tap is suppressed for the double-tap timeout after the last in-progress zoom step. The
    // finished zoom event never sets lastZoom.
    val isRecentZoom = lastZoom?.let { (event, time) ->
      event is ZoomEvent && System.currentTimeMillis() - time < timeout
    } ?: false
    return if (isSingleIdleTouch(motionEvent)
      && !isRecentZoom
      && motionEvent.actionMasked == MotionEvent.ACTION_UP
    ) {
      TapEvent(
        offset = PointF(motionEvent.x, motionEvent.y)
      )
    } else {
      null
    }
  }

  fun isSingleIdleTouch(event: MotionEvent): Boolean {
    return event.pointerCount == 1 && gestureState == GestureState.IDLE
  }
}

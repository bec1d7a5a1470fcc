package alviria

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import shape.FallbackEdgeTreatment

/**
 * A [EdgeTreatment] that uses [FallbackEdgeTreatment].
 * It also invokes the specified [onEdgeCenterSet] callback to let client code
 * know about the edge center that will be used.
 *
 * @param isTopEdge `true` if we are calculating top edge center coords,
 * `false` for bottom edge
 * @param onEdgeCenterSet callback that will be invoked to notify center `x`
 * offset value
 */
class VoucherCardEdgeTreatment(
    private val isTopEdge: Boolean,
    private val onEdgeCenterSet: (Float, Float) -> Unit,
) : EdgeTreatment() {

    private val fallbackTreatment = FallbackEdgeTreatment()

    override fun getEdgePath(
        width: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath,
    ) {
        // The top edge moves the center to half, the bottom edge to one and a half times. For
        // example, a center of 100 gives 50 for the top edge and 150 for the bottom edge.
        val updCenter = center * if (isTopEdge) .5f else 1.5f
        // The callback fires on every path build, before the fallback draws with the shifted
        // center.
        onEdgeCenterSet(updCenter, 100f)
        fallbackTreatment.getEdgePath(width, updCenter, interpolation, shapePath)
    }

    /**
     * The callback is compared by its own equals, which for a lambda is identity, so a new lambda
     * instance makes two treatments unequal.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is VoucherCardEdgeTreatment -> return false
            isTopEdge != other.isTopEdge -> return false
            onEdgeCenterSet != other.onEdgeCenterSet -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        var result = isTopEdge.hashCode()
        result = 31 * result + onEdgeCenterSet.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoucherCardEdgeTreatment(isTopEdge=$isTopEdge, onEdgeCenterSet=$onEdgeCenterSet)"
    }
}

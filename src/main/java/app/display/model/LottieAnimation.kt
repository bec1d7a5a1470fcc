/*
 * Describes a repeating Lottie animation whose resource, repeat flag and start flag are fixed, so
 * instances differ only by their RepeatRange, although equals and hashCode still compare every
 * field.
 */
package app.display.model

import app.display.model.lottie.RepeatRange
import app.image.ImageSource
import app.image.ImageTransformation

class LottieAnimation(
    val repeatRange: RepeatRange
) : ImageSource() {
    /**
     * Every instance uses the same raw resource and sets shouldRepeat and startsFromBeginning to
     * true, and only repeatRange comes from the constructor.
     */
    val resId  = R.raw.bg_hot_threads
    val shouldRepeat = true
    val startsFromBeginning = true
    /**
     * No transformation is set, so this field always contributes 0 to hashCode.
     */
    override val transformation: ImageTransformation? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LottieAnimation) return false
        if (resId != other.resId) return false
        if (shouldRepeat != other.shouldRepeat) return false
        if (repeatRange != other.repeatRange) return false
        if (startsFromBeginning != other.startsFromBeginning) return false
        if (transformation != other.transformation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resId.hashCode()
        result = 31 * result + shouldRepeat.hashCode()
        result = 31 * result + repeatRange.hashCode()
        result = 31 * result + startsFromBeginning.hashCode()
        result = 31 * result + (transformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LottieAnimation(resId=$resId, shouldRepeat=$shouldRepeat, repeatRange=$repeatRange, startsFromBeginning=$startsFromBeginning, transformation=$transformation)"
    }
}

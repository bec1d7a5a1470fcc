package formfields

/** A time of day picked in a form. */
data class FormValue(val hour: Int, val minute: Int) {
    /** Minutes since midnight, to compare two times. */
    fun timeOfDay(): Int = hour * 60 + minute
}

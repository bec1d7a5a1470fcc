package networkconstraints

/** The constraints' logging tag. */
object ConstraintLogging {
    @JvmField
    val flag: String = "NetworkRequestConstraintController"
}

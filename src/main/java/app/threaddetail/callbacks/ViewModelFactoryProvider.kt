/*
 * Returns the host's viewModelFactory whatever caseId is, because the when holds only an else
 * branch.
 */
package app.threaddetail.callbacks

/** Supplies the host's lateinit view-model factory. */
class ViewModelFactoryProvider(
    private val host: ViewModelFragment,
    private val caseId: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        return when (caseId) {
            else -> host.viewModelFactory
        }
    }
}

/*
 * Returns the hosting activity's view model store for index 0 or 2, and its default view model
 * creation extras for any other index.
 */
package app.threaddetail.callbacks

class ActivityViewModelProvider(val owner: ThreadDetailViewModel, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        val host = owner.requireActivity()
        return when (index) {
            0 -> host.getViewModelStore()
            1 -> host.getDefaultViewModelCreationExtras()
            2 -> host.getViewModelStore()
            else -> host.getDefaultViewModelCreationExtras()
        }
    }
}

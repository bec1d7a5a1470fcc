package app.threaddetail.callbacks

import threaddetail.ThreadDetailFragment

/** Supplies the host activity's view-model store or creation extras, or the fragment itself. */
class RequireActivityLookup(
    private val fragment: ThreadDetailFragment,
    private val caseId: Int
) : Function0<Any> {

    /**
     * requireActivity throws if the fragment is not attached. Ids 0 and 2 give the same result, as
     * do 1 and 3.
     */
    override operator fun invoke(): Any = when (caseId) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment
    }
}

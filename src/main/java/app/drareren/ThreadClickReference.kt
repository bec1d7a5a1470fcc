/*
 * Handles a click on a thread preview by casting the single argument to
 * ThreadPreviewDisplayModel.DataHolder and passing it, with the fragment, to
 * DrareRenFragment.openThread; any other argument type fails the cast.
 */
package app.drareren

import app.submissionform.adapter.item.ThreadPreviewDisplayModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class ThreadClickReference(
    val fragment: DrareRenFragment,
    val index: Int,
) : FunctionReferenceImpl(1, Intrinsics.Kotlin::class.java, "onThreadClicked", "createListAdapter\$onThreadClicked(Lcom/pelnono/apps/android/presentation/submissionform/fragment/DrareRenLinkFragment;Lcom/pelnono/presentation/submissionform/adapter/item/ThreadPreviewDisplayModel\$DataHolder;)V", 0), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        DrareRenFragment.openThread(fragment, p1 as ThreadPreviewDisplayModel.DataHolder)
    }
}

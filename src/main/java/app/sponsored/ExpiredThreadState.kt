package app.sponsored

import app.threaddetail.display.ThreadDataHolder
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/**
 * Expired-thread state that overrides ThreadState's id, dataHolder and thread. Its toString is
 * labelled "Expired".
 */
data class ExpiredThreadState(
    override val id: Long,
    override val dataHolder: ThreadDataHolder,
    override val thread: AlneRiaModel
): ThreadState() {
    override fun toString(): String = "Expired(id=$id, dataHolder=$dataHolder, thread=$thread)"
}

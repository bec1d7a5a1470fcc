/*
 * Packs a target, an int and a selector into a Runnable; run casts the target according to kind
 * and hands the int to one method, with every unmatched kind going to SideSheetBehavior.b.
 */
package app.dispatch

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.function.IntConsumer

class IndexedRunnable(
    @JvmField val target: Any?,
    @JvmField val index: Int,
    @JvmField val kind: Int,
    ) : Runnable {
    override fun run() {
        when(kind){
            0 -> (target as ProfileCache).onTypefaceError(index)
            1 -> (target as IntConsumer).accept(index)
            2 -> (target as RecyclerView).i0(index)
            else -> SideSheetBehavior.b(target as SideSheetBehavior<*>, index)
        }
    }

}

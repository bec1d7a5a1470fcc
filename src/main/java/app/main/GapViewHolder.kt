/*
 * Holds a banner row's views plus its per-holder countdown state. The timer is created once, the
 * collector job lives from attach to detach, and stateFlow carries the latest formatted countdown,
 * null until the first tick.
 */
package app.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.countdown.CountdownHandler
import app.threaddetail.display.BannerDisplayModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

class GapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val stateFlow = MutableStateFlow<String?>(null)
    var job: Job? = null
    var timer: CountdownHandler? = null
    var displayModel: BannerDisplayModel? = null
    val textView: TextView = view.findViewById(R.id.gap_text)
    val container: ViewGroup = view.findViewById(R.id.gap_container)
}

/*
 * Holds view references for a thread item, each looked up once when the holder is created so
 * binding code can reuse them without searching again. It also has mutable slots that other code
 * sets for each bind.
 */
package app.main

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.LoadingState
import app.flow.FlowSlot
import com.pelnono.apps.android.widget.ForegroundImageView

class ThreadItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Properties with non-null types make construction fail if the inflated layout lacks that id;
     * the nullable ones further down stay null instead.
     */
    val title: TextView = itemView.findViewById<TextView>(2131296620)
    var loadingState: LoadingState? = null
    val primaryButton: Button = itemView.findViewById<Button>(2131296621)
    val thumbnail: ForegroundImageView = itemView.findViewById<ForegroundImageView>(2131296622)
    val subtitle: TextView = itemView.findViewById<TextView>(2131296623)
    val secondaryButton: Button = itemView.findViewById<Button>(2131296630)
    val price: TextView = itemView.findViewById<TextView>(2131296625)
    val oldPrice: TextView = itemView.findViewById<TextView>(2131296626)
    val discount: TextView = itemView.findViewById<TextView>(2131296627)
    val divider: View = itemView.findViewById<View>(2131296629)
    val status: TextView = itemView.findViewById<TextView>(2131296632)
    val avatar: ImageView = itemView.findViewById<ImageView>(2131297930)
    val badge: ImageView = itemView.findViewById<ImageView>(2131297933)
    val timestamp: TextView = itemView.findViewById<TextView>(2131297940)
    val author: TextView = itemView.findViewById<TextView>(2131296631)
    val stats: TextView = itemView.findViewById<TextView>(2131297745)
    val votesContainer: ViewGroup = itemView.findViewById<ViewGroup>(2131296641)
    val mediaContainer: ViewGroup = itemView.findViewById<ViewGroup>(2131296617)
    val footerContainer: ViewGroup = itemView.findViewById<ViewGroup>(2131296633)
    val extraInfo: TextView = itemView.findViewById<TextView>(2131296618)
    val badgeFrame: FrameLayout = itemView.findViewById<FrameLayout>(2131296619)

    // These views are optional in some layouts
    val actionButton: Button? = itemView.findViewById<Button>(2131297568)
    val actionLabel: TextView? = itemView.findViewById<TextView>(2131297569)
    val overlayFrame: FrameLayout? = itemView.findViewById<FrameLayout>(2131297570)
    val spacer: View? = itemView.findViewById<View>(2131297490)

    /**
     * pendingAction, parentHolder and loadingState start as null and are never assigned inside
     * this class, so code that reads them must handle null.
     */
    var pendingAction: FlowSlot? = null
    var parentHolder: ThreadItemViewHolder? = null
}

/*
 * The factory bundles a row type, an image loader and two callbacks into a SectionItemDelegate.
 * That delegate binds each search row by the model's class. A History row gets a local icon
 * resource. A Suggestion row loads a remote image and also hands over its icon resource. A
 * PreLoaded row loads only its image. The delete button depends on the type the delegate was built
 * with, not on the model's class.
 */
package app.search.section

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.delegate.DelegateViewIds
import app.display.model.ImageResource
import app.display.model.PlainString
import app.display.model.StyledText
import app.image.AppImageLoader
import app.list.state.ListItem
import app.listitem.ItemDelegate
import app.state.SectionItemType
import com.pelnono.apps.android.R

/** Makes the delegates of the search tab's rows: past searches, suggestions, preloaded items. */
class SearchSuggestionSectionItemAdapterDelegateFactory {
    /** A row of [type]: [onClick] when tapped; a past search also has a delete button ([onDelete]). */
    fun createThreadPresenter(
        type: SectionItemType,
        imageLoader: AppImageLoader,
        onClick: (Any?) -> Unit,
        onDelete: (Any?) -> Unit,
    ): ItemDelegate = SectionItemDelegate(type, imageLoader, onClick, onDelete)
}

/** Shows a [History], [Suggestion] or [PreLoaded] row: its icon or image and its title. */
class SectionItemDelegate(
    private val type: SectionItemType,
    private val imageLoader: AppImageLoader,
    private val onClick: (Any?) -> Unit,
    private val onDelete: (Any?) -> Unit,
) : ItemDelegate(R.layout.item_search_section_item) {
    /**
     * Drawn from DelegateViewIds once, when the delegate is constructed, and returned unchanged by
     * getViewId afterwards.
     */
    private val viewId = DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        val view = viewHolder.itemView
        val image = view.findViewById<ImageView>(R.id.search_item_image)
        // Any other model returns before anything is set, so a recycled view keeps the title,
        // image and listeners of its previous row.
        val title: StyledText = when (model) {
            is History -> model.title.also { image.setImageResource(model.icon.resId) }
            is Suggestion -> model.title.also { imageLoader.load(image, model.image.url, model.icon.resId) }
            is PreLoaded -> model.title.also { imageLoader.load(image, model.image.url) }
            else -> return
        }
        // Only a PlainString title is shown; any other StyledText kind sets the text to null,
        // leaving the title empty.
        view.findViewById<TextView>(R.id.search_item_title).text = (title.text as? PlainString)?.text
        // The listener is set again on every bind so that it captures the current model rather
        // than the row this holder showed before.
        view.setOnClickListener { onClick(model) }
        view.findViewById<Button>(R.id.search_item_delete).apply {
            // The delete listener is attached even when the button is GONE; only a delegate built
            // with HISTORY makes it reachable.
            visibility = if (type == SectionItemType.HISTORY) View.VISIBLE else View.GONE
            setOnClickListener { onDelete(model) }
        }
    }
}

/*
 * Supplies the list delegate that draws an EmptyStateItem into the list_empty_state layout. On
 * each bind it looks up the image, title, subtitle and button views by id. It fills each one from
 * the item's content and clears any part the content lacks. It resolves the TextModel texts to
 * strings through the view's resources.
 */
package app.bridge

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.image.AppImageLoader
import app.list.state.EmptyStateItem
import app.list.state.ListItem
import app.listitem.ItemDelegate
import uimodel.FormattedText

/** Makes the delegates that screens share: the empty state of lists. */
class Bridge {
    /** The row a list shows without items: its image, title, text and button. */
    fun createEmptyViewDelegate(imageLoader: AppImageLoader): ItemDelegate = EmptyStateAdapterDelegate()
}

/** Shows a list's [EmptyStateItem]: its image, title, text, and a button that runs its action. */
class EmptyStateAdapterDelegate : ItemDelegate(R.layout.list_empty_state) {
    /**
     * Taken once when the delegate is built, and returned unchanged by getViewId for as long as
     * this instance lives.
     */
    private val viewId = app.delegate.DelegateViewIds.next()

    override fun getViewId(): Int = viewId

    /**
     * The holder keeps no view references; bindViewHolder looks each view up by id on every bind.
     */
    override fun newViewHolder(view: View): ViewHolder = object : ViewHolder(view) {}

    override fun bindViewHolder(viewHolder: ViewHolder, model: ListItem) {
        // Throws ClassCastException when any other ListItem is bound here, so the adapter must
        // send only EmptyStateItem to this delegate.
        val content = (model as EmptyStateItem).content
        val view = viewHolder.itemView
        val image = view.findViewById<ImageView>(R.id.empty_view_image)
        // A recycled row still shows its previous image, so the image is cleared when the content
        // has none.
        content.image?.let { image.setImageResource(it.resId) } ?: image.setImageDrawable(null)
        view.findViewById<TextView>(R.id.empty_view_title).text = content.title?.let { textOf(view, it) }
        view.findViewById<TextView>(R.id.empty_view_subtitle).text = content.body?.let { textOf(view, it) }
        val button = view.findViewById<Button>(R.id.empty_view_button)
        val model = content.button
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        button.visibility = if (model == null) View.INVISIBLE else View.VISIBLE
        button.text = model?.let { textOf(view, it.text) }
        // The listener is set on every bind; without a button model it does nothing, which also
        // replaces the listener left by an earlier bind.
        button.setOnClickListener { model?.onClick?.invoke() }
    }

    /**
     * FormattedText arguments are resolved recursively before formatting, so a resource "%1$s
     * deals" with PlainString "3" gives "3 deals"; any other TextModel falls back to its toString.
     */
    private fun textOf(view: View, text: TextModel): CharSequence = when (text) {
        is ResourceIdText -> view.resources.getString(text.resourceId)
        is FormattedText -> view.resources.getString(text.resId, *text.args.map { textOf(view, it) }.toTypedArray())
        is PlainString -> text.text
        else -> text.toString()
    }
}

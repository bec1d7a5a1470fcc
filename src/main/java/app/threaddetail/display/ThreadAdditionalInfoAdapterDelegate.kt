/*
 * Binds the additional info rows of a thread, choosing its behavior from the viewType given at
 * construction: 0 uses the section view id and a SectionViewHolder, and any other value uses the
 * link view id and a LinkViewHolder. Only viewType 1 takes the link path when binding and
 * attaching clicks; every other value falls through to the base delegate's section handling. On
 * the link path, the base binding and click setup run first, then the extra text and icon views
 * are bound and both buttons share one click listener.
 */
package app.threaddetail.display

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.ClickListener
import app.display.model.IconPosition
import app.image.ImageLoader
import app.list.state.ListItem
import app.main.AbstractDisplayDelegate
import app.ui.bindImageAndVisibility

/**
 * Adapter delegate for the additional info items of a thread:
 * sections (view type 0) and links (any other view type).
 */
class ThreadAdditionalInfoAdapterDelegate(
    layoutId: Int,
    imageLoader: ImageLoader,
    retryCallback: Callback,
    private val viewType: Int
) : AbstractDisplayDelegate(layoutId, imageLoader, retryCallback) {

    override fun getViewId(): Int = when (viewType) {
        0 -> R.id.thread_detail_item_section
        else -> R.id.thread_detail_item_link
    }

    /**
     * The casts expect the LinkViewHolder that newViewHolder builds for viewType 1 and a
     * LinkDisplayModel; any other model type throws ClassCastException.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        when (viewType) {
            1 -> bindDisplayModel(
                viewHolder as LinkViewHolder,
                displayModel as LinkDisplayModel
            )
            else -> super.bindViewHolder(viewHolder, displayModel)
        }
    }

    override fun newViewHolder(view: View): RecyclerView.ViewHolder = when (viewType) {
        0 -> SectionViewHolder(view)
        else -> LinkViewHolder(view)
    }

    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        when (viewType) {
            1 -> {
                // The base listeners are attached first. Both buttons then get one shared
                // ClickListener, which replaces anything the base call set on them, because a View
                // keeps a single click listener.
                super.attachClickListeners(viewHolder as LinkViewHolder)
                viewHolder.apply {
                    val listener = ClickListener(28, this@ThreadAdditionalInfoAdapterDelegate, this)
                    primaryButton.setOnClickListener(listener)
                    secondaryButton.setOnClickListener(listener)
                }
            }
            else -> super.onViewHolderCreated(viewHolder)
        }
    }

    override fun bindSectionItem(viewHolder: SectionViewHolder, displayModel: SectionDisplayModel) {
        when (viewType) {
            1 -> bindDisplayModel(
                viewHolder as LinkViewHolder,
                displayModel as LinkDisplayModel
            )
            else -> super.bindSectionItem(viewHolder, displayModel)
        }
    }

    /**
     * Repeats the wiring in onViewHolderCreated, so either entry point leaves the link buttons
     * with the same listener.
     */
    override fun attachClickListeners(viewHolder: SectionViewHolder) {
        when (viewType) {
            1 -> {
                super.attachClickListeners(viewHolder as LinkViewHolder)
                viewHolder.apply {
                    val listener = ClickListener(28, this@ThreadAdditionalInfoAdapterDelegate, this)
                    primaryButton.setOnClickListener(listener)
                    secondaryButton.setOnClickListener(listener)
                }
            }
            else -> super.attachClickListeners(viewHolder)
        }
    }

    fun bindDisplayModel(viewHolder: LinkViewHolder, displayModel: LinkDisplayModel) {
        // Calls the base bindSectionItem directly, because the override above would send viewType
        // 1 back into this method and recurse without end.
        super.bindSectionItem(viewHolder = viewHolder, displayModel = displayModel)
        // The start text and start icon are bound with IconPosition.START; the end views keep the
        // default position.
        viewHolder.startTextView.bindImageAndVisibility(imageLoader, displayModel.startText, iconPosition = IconPosition.START)
        viewHolder.endTextView.bindImageAndVisibility(imageLoader, displayModel.endText)
        viewHolder.startIconView.bindImageAndVisibility(imageLoader, displayModel.startIcon, iconPosition = IconPosition.START)
        viewHolder.endIconView.bindImageAndVisibility(imageLoader, displayModel.endIcon)
    }
}

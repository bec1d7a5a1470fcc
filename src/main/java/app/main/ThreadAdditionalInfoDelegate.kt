/*
 * Binds a thread's additional-info row to a ThreadDetailViewHolder in a themed context, and wires
 * the row's click targets. createViewHolder inflates the row and stores the description's usable
 * width as a tag. onViewHolderCreated attaches one ThreadDetailClickListener per clickable child.
 * Each listener reads the data holder that bindViewHolder puts in the row's tag. bindViewHolder
 * loads images through imageLoader and picks a discounted or a full layout. It then derives the
 * row's clickability and the action button's state from the data holder's flags.
 */
package app.main

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.core.CommentRemoteStoreImpl
import app.image.ImageRequestRegistry
import app.threaddetail.callbacks.ActionDispatcher
import app.kit.ClickAction
import app.links.DateFormatCache
import app.listitem.ItemDelegate
import app.list.state.ListItem
import app.markup.linkify
import app.text.DefaultLinkStyle
import app.threaddetail.display.ThreadAdditionalInfoItem
import coil.target.RequestTarget
import app.ui.bindFormattedText
import app.ui.bindImageAndVisibility
import app.ui.bindTextOrHide

class ThreadAdditionalInfoDelegate(
	context: Context,
	val imageLoader: RequestTarget,
	val styleResolver: DateFormatCache,
	val linkifier: CommentRemoteStoreImpl,
	onActionClick: ActionDispatcher,
	onMoreClick: ActionDispatcher,
	onIconClick: ActionDispatcher,
	onThumbnailClick: ActionDispatcher,
) : ItemDelegate(2131493188) {
	/**
	 * One builder serves as linkify's scratch buffer on every bind, rather than one being
	 * allocated per row.
	 */
	val textBuilder = SpannableStringBuilder()

	val containerStartPadding =
		context.resources.getDimensionPixelSize(2131166473)

	val containerEndPadding =
		context.resources.getDimensionPixelSize(2131166472)

	val onActionClick: ActionDispatcher = onActionClick

	val onMoreClick: ActionDispatcher = onMoreClick

	val onIconClick: ActionDispatcher = onIconClick

	val onThumbnailClick: ActionDispatcher = onThumbnailClick

	override fun newViewHolder(view: View) = ThreadDetailViewHolder(
		view = view,
	)

	override fun getViewId() = 2131296351

	/**
	 * The row layout is inflated with a context wrapped in a fixed style, so theme attributes in
	 * the layout resolve against that style.
	 */
	override fun createContext(parent: ViewGroup): Context = ContextThemeWrapper(
		parent.context,
		2131952379,
	)

	override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		val viewHolder = inflateViewHolder(parent, false) as ThreadDetailViewHolder
		// Width left for the description once the container paddings are removed
		val availableWidth = parent.width - containerStartPadding - containerEndPadding
		// The width is kept on the description view under a tag key, for example a 1080 px parent
		// with paddings of 48 and 32 stores 1000.
		viewHolder.descriptionView.setTag(2131297679, availableWidth)
		return viewHolder
	}

	override fun bindViewHolder(
		viewHolder: RecyclerView.ViewHolder,
		displayModel: ListItem,
	) {
		val vh = viewHolder as ThreadDetailViewHolder
		val model = displayModel as ThreadAdditionalInfoItem

		val data = model.dataHolder
		// The click listeners read this tag when a click happens and cast it to DataHolder, so
		// each bind must set it.
		vh.itemView.tag = data

		imageLoader.setImageWithDefaults(
			imageView = vh.imageView,
			image = model.image,
		)

		// The request registered for the recycled thumbnail view is cancelled before the new image
		// is loaded into it.
		ImageRequestRegistry.forView(vh.thumbnailView).cancel()
		imageLoader.setImageWithDefaults(
			imageView = vh.thumbnailView,
			image = model.thumbnail,
		)

		vh.statusView.bindTextOrHide(
			text = model.statusText,
		)

		imageLoader.setTextDrawablesWithDefaults(
			textView = vh.statusView,
			start = model.statusIcon,
		)

		// A discounted item hides both groups and shows the collapsed label in the description
		// view. Otherwise both groups show and the description is linkified.
		val isDiscounted = data.isDiscounted
		vh.extraInfoGroup.visibility = if (isDiscounted) {
			View.GONE
		} else {
			View.VISIBLE
		}

		vh.secondaryGroup.visibility = if (isDiscounted) {
			View.GONE
		} else {
			View.VISIBLE
		}

		val hasDescription: Boolean

		with(vh.descriptionView) {
			if (isDiscounted) {
				bindImageAndVisibility(imageLoader, model.collapsedLabel)

				setTextAppearance(2131952607)

				hasDescription = true
			} else {
				imageLoader.setTextDrawablesWithDefaults(textView = this)
				setTextAppearance(2131952126)
				// linkify's Boolean result becomes hasDescription, which later decides whether the
				// row can be clicked at all.
				hasDescription = vh.descriptionView.linkify(
					textBuilder,
					model.description,
					linkifier,
					DefaultLinkStyle,
					null,
				)
			}
		}

		vh.moreButton.bindTextOrHide(
			text = model.moreText,
			onClick = ClickAction(21, model, this),
		)

		vh.actionButton.bindImageAndVisibility(imageLoader, model.actionLabel)

		val hasMoreInfo = data.hasMoreInfo

		val hasIconInfo = data.hasIconInfo

		// The row is clickable only with a description plus details, icon info, more info or a
		// counter above zero. For example, a description with all flags false and counter 0 is not
		// clickable.
		if (hasDescription) {
			vh.itemView.isClickable = data.hasDetails ||
			hasIconInfo ||
			hasMoreInfo ||
			model.counter > 0
		} else {
			vh.itemView.isClickable = false
		}

		vh.titleView.bindFormattedText(
			styleResolver = styleResolver,
			model = model.date,
		)

		// The action button's enabled state depends only on icon or more info, not on
		// hasDescription.
		vh.actionButton.isEnabled = hasIconInfo || hasMoreInfo

		imageLoader.setImageWithDefaults(
			imageView = vh.iconView,
			image = model.icon,
		)
	}

	/**
	 * Listeners are attached once per holder and read the current tag at click time, so they still
	 * match after the holder is rebound to another item. Kinds 0 to 4 select the callback.
	 */
	override fun onViewHolderCreated(
		viewHolder: RecyclerView.ViewHolder,
	) {
		val vh = viewHolder as ThreadDetailViewHolder

		vh.imageView.setOnClickListener(
			ThreadDetailClickListener(
				delegate = this,
				vh = vh,
				kind = 0,
			)
		)

		vh.moreButton.setOnClickListener(
			ThreadDetailClickListener(
				delegate = this,
				vh = vh,
				kind = 1,
			)
		)

		vh.iconView.setOnClickListener(
			ThreadDetailClickListener(
				delegate = this,
				vh = vh,
				kind = 2,
			)
		)

		vh.actionButton.setOnClickListener(
			ThreadDetailClickListener(
				delegate = this,
				vh = vh,
				kind = 3,
			)
		)

		vh.thumbnailView.setOnClickListener(
			ThreadDetailClickListener(
				delegate = this,
				vh = vh,
				kind = 4,
			)
		)
	}
}

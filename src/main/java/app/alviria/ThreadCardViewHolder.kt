/*
 * Holds the views of one thread card and fills them from a card model. Every thread gets its
 * texts, image, status and action buttons, while only deals get the temperature, vote buttons and
 * get-deal button. Bind stores the model in the item view's tag, and the delegate's click
 * listeners read the tapped card back from that tag. Bind also hides the sponsored header every
 * time, leaving it to the delegate to show it again afterwards for sponsored items.
 */
package app.alviria

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DateFormatter
import app.image.AppImageLoader
import app.ui.ImageButtonHelpers
import app.ui.resolveColorInt
import com.google.android.material.button.MaterialButton
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/** The views of a thread's card: its texts, its temperature with the vote buttons, and its actions. */
class ThreadCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val sponsoredHeader: View = view.findViewById(R.id.thread_card_sponsored_header)
    val sponsoredInfo: Button = view.findViewById(R.id.thread_card_sponsored_info)
    val status: TextView = view.findViewById(R.id.thread_card_status)
    val image: ImageView = view.findViewById(R.id.thread_card_image)
    val title: TextView = view.findViewById(R.id.thread_card_title)
    val merchant: TextView = view.findViewById(R.id.thread_card_merchant)
    val price: TextView = view.findViewById(R.id.thread_card_price)
    val poster: TextView = view.findViewById(R.id.thread_card_poster)
    val votes: View = view.findViewById(R.id.thread_card_votes)
    val voteCold: Button = view.findViewById(R.id.thread_card_vote_cold)
    val temperature: TextView = view.findViewById(R.id.thread_card_temperature)
    val voteHot: Button = view.findViewById(R.id.thread_card_vote_hot)
    val comments: Button = view.findViewById(R.id.thread_card_comments)
    val bookmark: Button = view.findViewById(R.id.thread_card_bookmark)
    val hide: Button = view.findViewById(R.id.thread_card_hide)
    val getDeal: Button = view.findViewById(R.id.thread_card_get_deal)

    /** Shows [model]; the card's clicks read it back from the item view's tag. */
    fun bind(model: AlneRiaModel, imageLoader: AppImageLoader, dateFormatter: DateFormatter?) {
        // The delegate overwrites this tag right after bind with the full list item, so its click
        // listeners can still reach a sponsored item's data.
        itemView.tag = model
        val card = model.card
        val resources = itemView.resources
        // A recycled holder may have shown a sponsored card before, so the header starts hidden on
        // every bind.
        sponsoredHeader.visibility = View.GONE
        status.visibility = if (card.isPinned || card.isExpired) View.VISIBLE else View.GONE
        // A pinned thread's text wins, so a thread that is both pinned and expired reads as
        // pinned.
        status.setText(if (card.isPinned) R.string.thread_card_pinned else R.string.thread_card_expired)
        imageLoader.load(image, card.imageUrl, R.drawable.thread_card_image_placeholder)
        title.text = card.title
        title.alpha = if (card.isExpired) 0.6f else 1f
        merchant.text = card.merchant
        merchant.visibility = if (card.merchant == null) View.GONE else View.VISIBLE
        // Null parts are dropped and two spaces join the rest, so a price of 9.99 and a next-best
        // price of 12.99 give "9.99  12.99". The line is hidden whenever the price is null, even
        // when a next-best price exists.
        price.text = listOfNotNull(card.price, card.nextBestPrice).joinToString("  ")
        price.visibility = if (card.price == null) View.GONE else View.VISIBLE
        // Without a date formatter, as for voucher tickets, only the poster is shown. Otherwise
        // the poster and the relative date go into one string, with a null poster shown as empty.
        poster.text = if (dateFormatter == null) card.poster else resources.getString(R.string.thread_card_posted_by, card.poster.orEmpty(), dateFormatter.relative(card.posted))
        comments.text = resources.getString(R.string.thread_card_comments, card.commentCount)
        bookmark.setText(if (card.isSaved) R.string.thread_card_saved else R.string.thread_card_save)
        // The hide button is offered only on pinned threads.
        hide.visibility = if (card.isPinned) View.VISIBLE else View.GONE
        if (model is AlneRiaModel.Deal) {
            votes.visibility = View.VISIBLE
            temperature.text = card.temperature
            // The temperature's text colour is changed only when the card gives one.
            card.temperatureColor?.let { temperature.setTextColor(it.resolveColorInt(itemView.context)) }
            bindVoteButton(voteHot, model.voteState.positiveButton)
            bindVoteButton(voteCold, model.voteState.negativeButton)
            // The get-deal button is shown only when the deal has a link.
            getDeal.visibility = if (model.dataHolder.link == null) View.GONE else View.VISIBLE
        } else {
            votes.visibility = View.GONE
            getDeal.visibility = View.GONE
        }
    }

    private fun bindVoteButton(button: Button, model: ImageButtonHelpers) {
        val context = button.context
        // The enabled state applies to any button, but the icon and colours are set only on a
        // MaterialButton.
        button.isEnabled = model.isButtonEnabled
        (button as? MaterialButton)?.apply {
            setIconResource(model.iconResId)
            // The style's arrow colour tints both the icon and the text, so they match, while the
            // background takes the style's own background colour.
            iconTint = ColorStateList.valueOf(model.buttonStyle.arrowColor.resolveColorInt(context))
            backgroundTintList = ColorStateList.valueOf(model.buttonStyle.backgroundColor.resolveColorInt(context))
            setTextColor(model.buttonStyle.arrowColor.resolveColorInt(context))
        }
    }
}

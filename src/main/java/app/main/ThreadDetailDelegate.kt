/*
 * Binds seven kinds of list rows through one ItemDelegate, and the constructor that runs fixes the
 * kind: 0 thread item, 1 bot message, 2 footer, 3 carousel, 4 promo, 5 card, 6 offer. Each
 * lifecycle method switches on kind and casts the holder, the data, and the stored dependency,
 * callback and payload back to that kind's types. onViewHolderCreated sets click listeners once
 * per holder, and bindViewHolder fills the views and stores the item as the tag of holder.a.
 * Attach, detach and recycle start and stop carousels and wire or clear URL handlers on bot
 * message text.
 */
package app.main

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import botmessage.BotMessageViewHolder
import botmodel.BotMessageDisplayModel
import card.CardClickListener
import card.CardDisplayModel
import app.viewholder.CardViewHolder
import cardactions.CardCallback
import cardactions.ImageErrorHandler
import carousel.CarouselDisplayModel
import carousel.CarouselViewHolder
import clicks.ViewHolderClickListener
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import app.listitem.ItemDelegate
import app.display.model.ClickableSpanStyle
import display.SpannedText
import footer.FooterClickListener
import footer.FooterViewHolder
import format.TextFormatter
import headers.HeaderBinder
import image.ImageBinder
import imageevents.ImageLoadedHandler
import app.list.state.ListItem
import linkactions.LinkCallback
import offer.OfferDisplayModel
import offer.OfferViewHolder
import promo.PromoDisplayModel
import promo.PromoViewHolder
import promoactions.PromoClickCallback
import promoevents.PromoEvent
import sections.FooterDisplayModel
import texts.TextFactory
import threadactions.ThreadActionCallback
import threaddetail.ThreadItemDisplayModel
import threadhandlers.LinkEventCallback
import app.threadlist.ThreadActionHandler
import threadhandlers.ThreadClickListener
import threadhandlers.ThreadEventCallback
import app.common.DelegateClickListener
import tracking.ImpressionCallback
import tracking.ItemImpressionCallback
import transform.IconTransformation
import ui.Badges
import ui.TextViews
import ui.Visibility
import urls.UrlClickHandler
import java.io.Serializable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * One delegate class serving several list item layouts; [kind] selects which one.
 */
class ThreadDetailDelegate : ItemDelegate<ListItem> {
    /**
     * Fixed by the constructor. In newViewHolder, viewType and bindViewHolder the else branch is
     * the offer row, reached by kind 6.
     */
    val kind: Int
    /**
     * Holds an ImageBinder for kinds 0, 3, 4, 5 and 6, a TextFormatter for kind 1 and a
     * LinkCallback for kind 2. Each branch casts it back to the matching type.
     */
    val dependency: Any
    val callback: kotlin.jvm.internal.i_2
    /**
     * For kind 1 this is a private StringBuilder, reused on every bind to format the time. Other
     * kinds store a callback or event object here.
     */
    val payload: Serializable

    /**
     * Offer row (kind 6). The callback is invoked with each bound item.
     */
    constructor(dependency: ImageBinder, callback: ImpressionCallback, payload: ImpressionCallback) : super(2131493046) {
        kind = 6
        this.dependency = dependency
        this.callback = callback
        this.payload = payload
    }

    /**
     * The kind picks the holder class, which must match the casts in bindViewHolder and in the
     * listener setup, or those casts throw.
     */
    override fun newViewHolder(view: View): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (kind) {
            0 -> ThreadItemViewHolder(view)
            1 -> BotMessageViewHolder(view)
            2 -> FooterViewHolder(view)
            3 -> CarouselViewHolder(view)
            4 -> PromoViewHolder(view)
            5 -> CardViewHolder(view)
            else -> OfferViewHolder(view)
        }
    }

    /**
     * Each kind returns its own fixed value, and all seven values differ.
     */
    override val viewType: Int
        get() = when (kind) {
            0 -> 2131296432
            1 -> 2131296356
            2 -> 2131296365
            3 -> 2131296419
            4 -> 2131296366
            5 -> 2131296368
            else -> 2131296378
        }

    /**
     * Only kind 0 builds its context, with o.d_2 from the parent context and a fixed integer.
     * Every other kind uses the superclass context.
     */
    override fun createContext(parent: ViewGroup): Context {
        return when (kind) {
            0 -> o.d_2(parent.context, 2131952379)
            else -> super.createContext(parent)
        }
    }

    override fun bindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, data: ListItem) {
        when (kind) {
            0 -> {
                val viewHolder = holder as ThreadItemViewHolder
                val model = data as ThreadItemDisplayModel
                val item = model.item
                // The item is kept as the view tag so that listeners created once per holder can
                // read the current item at click time, as MetaDataClickListener does.
                viewHolder.a.tag = item
                val title = model.title
                TextViews.bind(viewHolder.title, title, null, 6)
                val actionLabel = model.action.label
                // A new ThreadActionHandler, holding the holder, the model and this delegate, is
                // built on every bind.
                val actionHandler = ThreadActionHandler(viewHolder, model, this, 9)
                TextViews.bind(viewHolder.action, actionLabel, actionHandler, 2)
                val badge = model.badge
                Badges.bind(viewHolder.badge, badge)
                TextViews.bind(viewHolder.info, model.info, null, 6)
            }
            1 -> {
                val viewHolder = holder as BotMessageViewHolder
                val model = data as BotMessageDisplayModel
                val icon: ImageView = viewHolder.icon
                val iconRes: Int = 2131230850
                val loader = l3.a_2.a(icon.context)
                val context = icon.context
                val request = w3.h_2(context)
                request.c = iconRes
                request.f(icon)
                request.h = o4.f_2.g0(xi.k_2.y0(arrayOf<z3.c_2>(IconTransformation())))
                loader.b(request.a())
                (payload as StringBuilder).setLength(0)
                (dependency as TextFormatter).append(payload as StringBuilder, model.time)
                viewHolder.title.text = (payload as StringBuilder).toString()
                val message: AppCompatTextView = viewHolder.message
                val text: SpannableString = model.text
                // Precompute the message text on a single shared background thread
                val params = com.facebook.appevents.g_2.D(message)
                val task = I1.d_2()
                task.b = params
                task.c = text
                val future = I1.e_2(task)
                val executor: Executor
                // The pool is created inside the lock on I1.f_2.d, so concurrent binds end up with
                // a single pool. Once created, I1.f_2.t is kept and reused by every later bind.
                synchronized(I1.f_2.d) {
                    if (I1.f_2.t == null) {
                        I1.f_2.t = Executors.newFixedThreadPool(1)
                    }
                    executor = I1.f_2.t
                }
                executor.execute(future)
                // The text view receives the pending result instead of finished text, so the bind
                // does not wait for the computation.
                message.setTextFuture(future)
                // Stored so that onViewAttached can give the message's URL spans a handler for
                // this URL. A null URL leaves the spans without one.
                viewHolder.url = model.url
            }
            2 -> {
                val viewHolder = holder as FooterViewHolder
                data as FooterDisplayModel
                val context = viewHolder.a.context
                val method = LinkMovementMethod()
                val legalText: TextView = viewHolder.legalText
                legalText.movementMethod = method
                val string = context.getString(2131886663)
                val string1 = context.getString(2131886667)
                // The span bounds come from the raw template. The span starts at the template's
                // first '%' and runs for string1's length, so a '%' at index 10 and a 7-character
                // string1 give 10 to 17.
                val start = string.indexOf("%")
                val end = string1.length + start
                val range = Pi.g_2(start, end, 1)
                // The text the span is laid over comes from the same template id as string, with
                // string1 as its argument.
                val resourceText = TextFactory.fromResource(2131886663, string1)
                val linkCallback = payload as LinkCallback
                val spanStyle = ClickableSpanStyle(linkCallback)
                val span = wi.k_2(range, spanStyle)
                TextViews.bind(legalText, SpannedText(resourceText, span), null, 6)
            }
            3 -> {
                val viewHolder = holder as CarouselViewHolder
                val model = data as CarouselDisplayModel
                val item = model.item
                viewHolder.a.tag = item
                (callback as ItemImpressionCallback).invoke(item)
                val header = model.header
                val imageBinder = dependency as ImageBinder
                HeaderBinder.bind(viewHolder.header, header, imageBinder)
            }
            4 -> {
                val viewHolder = holder as PromoViewHolder
                val model = data as PromoDisplayModel
                val item = model.item
                viewHolder.a.tag = item
                val imageBinder = dependency as ImageBinder
                val image = model.image
                ImageBinder.bindImage(imageBinder, viewHolder.image, image, null, 12)
                val title = model.title
                TextViews.bind(viewHolder.title, title, null, 6)
                TextViews.bind(viewHolder.subtitle, model.subtitle, null, 6)
            }
            5 -> {
                val viewHolder = holder as CardViewHolder
                val model = data as CardDisplayModel
                val item = model.item
                viewHolder.a.tag = item
                // The button is hidden at the start of every bind, so a recycled holder does not
                // keep it visible from an earlier card.
                Visibility.setVisible(viewHolder.button, false, null)
                val image = model.image
                val imageView: ImageView = viewHolder.image
                // 8 and 0 are View.GONE and View.VISIBLE. Without an image the view takes no space
                // and no load is started.
                imageView.visibility = if (image == null) 8 else 0
                if (image != null) {
                    (dependency as ImageBinder).load(
                        imageView,
                        image,
                        ImageLoadedHandler(19, viewHolder, model),
                        ImageErrorHandler(viewHolder, 25),
                    )
                }
                (payload as CardCallback).invoke(item)
            }
            else -> {
                val viewHolder = holder as OfferViewHolder
                val model = data as OfferDisplayModel
                val item = model.item
                viewHolder.a.tag = item
                val title = model.title
                TextViews.bind(viewHolder.title, title, null, 6)
                val subtitle = model.subtitle
                TextViews.bind(viewHolder.subtitle, subtitle, null, 6)
                val imageBinder = dependency as ImageBinder
                val image = model.image
                ImageBinder.bindImage(imageBinder, viewHolder.image, image, null, 12)
                (callback as ImpressionCallback).invoke(item)
            }
        }
    }

    /**
     * Only kinds 1 and 3 act here. For other kinds, attaching does nothing, not even the
     * superclass call.
     */
    override fun onViewAttached(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val viewHolder = holder as BotMessageViewHolder
                val url = viewHolder.url
                if (url != null) {
                    val text = viewHolder.message.text
                    // Text that is not Spannable has no spans to wire, so it is skipped.
                    val spannable = text as? Spannable
                    if (spannable != null) {
                        val spans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
                        if (spans != null) {
                            for (span in spans) {
                                // Every InterceptedClickUrlSpan in the message gets a new
                                // UrlClickHandler built from this delegate and the URL stored at
                                // bind time.
                                span.clickHandler = UrlClickHandler(21, this, url)
                            }
                        }
                    }
                }
            }
            // The carousel runs only while attached. onViewDetached and onViewRecycled both stop
            // it.
            3 -> (holder as CarouselViewHolder).carousel.start()
            else -> {}
        }
    }

    /**
     * Undoes onViewAttached: message spans lose their click handlers and the carousel stops, so
     * detached rows keep no handler that refers to this delegate.
     */
    override fun onViewDetached(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val text = (holder as BotMessageViewHolder).message.text
                val spannable = text as? Spannable
                if (spannable != null) {
                    val spans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
                    if (spans != null) {
                        for (span in spans) {
                            span.clickHandler = null
                        }
                    }
                }
            }
            3 -> (holder as CarouselViewHolder).carousel.stop()
            else -> {}
        }
    }

    /**
     * Listeners are set once per holder here, not on each bind, and reach the current data through
     * the holder or this delegate. Kind 1 has no case here and falls to the superclass.
     */
    override fun onViewHolderCreated(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                val viewHolder = holder as ThreadItemViewHolder
                val actionListener = ThreadClickListener(this, 23)
                viewHolder.action.setOnClickListener(actionListener)
                val badgeListener = ViewHolderClickListener(14, this, viewHolder)
                viewHolder.badge.setOnClickListener(badgeListener)
            }
            2 -> {
                val viewHolder = holder as FooterViewHolder
                // The two footer links share one listener class and differ only in the integer
                // given, 0 or 1.
                val primaryListener = FooterClickListener(this, 0)
                viewHolder.primaryLink.setOnClickListener(primaryListener)
                val secondaryListener = FooterClickListener(this, 1)
                viewHolder.secondaryLink.setOnClickListener(secondaryListener)
            }
            3 -> {
                val viewHolder = holder as CarouselViewHolder
                (viewHolder.header.actionButton as ImageButton).setOnClickListener(ViewHolderClickListener(26, this, viewHolder))
            }
            4 -> {
                val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder = holder as PromoViewHolder
                val clickListener = DelegateClickListener(this, 5)
                viewHolder.a.setOnClickListener(clickListener)
            }
            5 -> {
                val viewHolder = holder as CardViewHolder
                val clickListener = CardClickListener(1, viewHolder, this)
                viewHolder.button.setOnClickListener(clickListener)
            }
            6 -> {
                val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder = holder as OfferViewHolder
                val itemView = viewHolder.a
                // This listener is built from the row's itemView, while the card button's listener
                // above is built from the holder.
                itemView.setOnClickListener(CardClickListener(7, this, itemView))
            }
            else -> super.onViewHolderCreated(holder)
        }
    }

    /**
     * Kind 1 clears span handlers as onViewDetached does, so a holder rebound to new text keeps no
     * handler with the old URL. Kind 3 stops the carousel, and all other kinds use the superclass.
     */
    override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        when (kind) {
            1 -> {
                val viewHolder = holder as BotMessageViewHolder
                val text = viewHolder.message.text
                val spannable = text as? Spannable
                if (spannable != null) {
                    val spans = spannable.getSpans(0, spannable.length, InterceptedClickUrlSpan::class.java)
                    if (spans != null) {
                        for (span in spans) {
                            span.clickHandler = null
                        }
                    }
                }
            }
            3 -> {
                val viewHolder = holder as CarouselViewHolder
                viewHolder.carousel.stop()
            }
            else -> super.onViewRecycled(holder)
        }
    }

    /**
     * Card row (kind 5). The payload is invoked with each bound item.
     */
    constructor(dependency: ImageBinder, callback: CardCallback, payload: CardCallback) : super(2131493040) {
        kind = 5
        this.dependency = dependency
        this.callback = callback
        this.payload = payload
    }

    constructor(dependency: ImageBinder, callback: PromoClickCallback, payload: PromoEvent) : super(2131493038) {
        kind = 4
        this.dependency = dependency
        this.callback = callback
        this.payload = payload
    }

    /**
     * Thread item row (kind 0).
     */
    constructor(dependency: ImageBinder, callback: ThreadActionCallback, payload: ThreadEventCallback) : super(2131493241) {
        kind = 0
        this.dependency = dependency
        this.callback = callback
        this.payload = payload
    }

    /**
     * Footer row (kind 2). The payload supplies the LinkCallback for the span's
     * ClickableSpanStyle.
     */
    constructor(dependency: LinkCallback, callback: LinkCallback, payload: LinkCallback) : super(2131493037) {
        kind = 2
        this.dependency = dependency
        this.callback = callback
        this.payload = payload
    }

    /**
     * Carousel row (kind 3). The arguments come in a different order, but callback is still the
     * one invoked on bind.
     */
    constructor(callback: ItemImpressionCallback, payload: ItemImpressionCallback, dependency: ImageBinder) : super(2131493064) {
        kind = 3
        this.callback = callback
        this.payload = payload
        this.dependency = dependency
    }

    /**
     * Bot message row (kind 1). With no payload argument, a fresh StringBuilder fills the payload,
     * so each delegate instance has its own buffer.
     */
    constructor(dependency: TextFormatter, callback: LinkEventCallback) : super(2131493026) {
        kind = 1
        this.dependency = dependency
        this.callback = callback
        payload = StringBuilder()
    }
}

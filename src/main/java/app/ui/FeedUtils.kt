/*
 * Turns feed data into what the screens show, and back again. Thread items become UI models or
 * adapter rows. Criteria are copied to and from their saved state and are read for tab, time
 * frame, voucher and price-range checks. Links and tags become display and navigation models. The
 * tier-level progress card is drawn in Compose, with TierLevelProgressCard wrapping wrapContent. A
 * cursor reader picks its columns by a rich-content key type, and two functions attach and detach
 * a per-activity layout observer; they work as a pair keyed by the activity's hash code.
 */
package app.ui

import a1.x_2
import android.app.Activity
import android.database.Cursor
import android.util.Log
import android.view.ContextThemeWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.api.ActivityModule
import banner.DraraLixFragment

import button.display

import com.google.crypto.tink.shaded.protobuf.Q_2
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.pelnono.richcontent.RichContentKey

import deals.DealInfo
import deals.DealItem
import deals.ShimmerItem

import logging.LogCategory

import pepper.models.CriteriaTab
import pepper.models.ExplorationSource
import pepper.models.ImageRef

import adapter.UniqueIdProvider

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import app.threaddetail.display.LinkDisplayModel

import logging.Logger2

import app.navigation.toDestination

import remote.LinkDto

import state.CriteriaState
import state.InternalTracker

import app.headerbanner.Tag

import text.toStringComposable

import theme.ContextThemeColors
import app.ui.theme.ThemeColors

import threadlist.ThreadInfoUiModel
import app.threadmodel.ThreadUiModel

import threads.AdvertItem
import threads.ThreadItem
import threads.VoucherItem

import app.loyalty.TierLevelProgressCardDisplayModel

import app.display.model.ColorResource
import uimodel.ImageOptions
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.StyledText

@Composable
fun TierLevelProgressCard(
    displayModel: TierLevelProgressCardDisplayModel,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the outer Box, so it sizes and places the card, while the
    // inner Column keeps its own full width, clip, background and padding.
    Box(modifier = modifier) {
        displayModel.wrapContent()
    }
}

/**
 * Packs the raw IEEE bits of both floats into one Long, with first in the upper 32 bits and second
 * in the lower 32. The mask on the second value drops the sign extension from toLong, which would
 * otherwise set every upper bit for a negative float. Example: 1f is 0x3F800000 and 2f is
 * 0x40000000, giving 0x3F80000040000000.
 */
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

@Composable
fun TierLevelProgressCardDisplayModel.wrapContent() {
    // Read once into a local so that the padding choice and the null check below see the same
    // value, and so the check smart-casts it.
    val detailButton = this.detailButton
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(2131099763))
            .padding(
                top = if (detailButton == null) 8.dp else 0.dp,
                start = 8.dp,
                end = 8.dp,
                bottom = if (detailButton == null) 8.dp else 0.dp,
            ),
    ) {
        Row {
            val text = title.toStringComposable()
            // Text color is resolved against the app theme applied to the current context
            val colors: ThemeColors = ContextThemeColors(
                (LocalContext provides ContextThemeWrapper(LocalContext.current, 2131952379)).value,
                Li.a_2.N(),
            )
            // weight(1f) gives the title the width left over after the button. With maxLines 1 and
            // Ellipsis, a long title is cut short instead of pushing the button out. Both children
            // align on their first baseline.
            Text(
                text = text,
                modifier = Modifier.alignBy(FirstBaseline).weight(1f),
                color = colors.textColor,
                fontWeight = x_2.E,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.i,
            )
            if (detailButton != null) {
                detailButton.display(Modifier.alignBy(FirstBaseline))
            }
        }
    }
}

/**
 * Throws NullPointerException carrying the given message when value is null, and does nothing
 * otherwise. It returns Unit and declares no contract, so callers do not get value smart-cast to
 * non-null afterwards.
 */
fun checkNotNull(
    value: Any?,
    message: String,
) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Picks the content and tags-info column pair for this key's type and reads both from the cursor's
 * current row, so the cursor must already be positioned on a row. Types 4 and 5 share the messages
 * columns. Any type outside 0 to 9 returns ImageRef.EMPTY without touching the cursor.
 * getColumnIndex returns -1 when a column is absent from the query.
 */
fun RichContentKey.readRichContent(cursor: Cursor): ImageRef {
    return when (this.type) {
        0 -> {
            // thread_metadata_description
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("thread_metadata_description_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("thread_metadata_description_tags_info"))
            )
        }

        1 -> {
            // updates_content
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("updates_content_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("updates_content_tags_info"))
            )
        }

        2 -> {
            // additional_info_content
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("additional_info_content_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("additional_info_content_tags_info"))
            )
        }

        3 -> {
            // comments_content
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("comments_content_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("comments_content_tags_info"))
            )
        }

        4, 5 -> {
            // messages_message
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("messages_message_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("messages_message_tags_info"))
            )
        }

        6 -> {
            // disclaimers_description
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("disclaimers_description_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("disclaimers_description_tags_info"))
            )
        }

        7 -> {
            // disclaimers_title
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("disclaimers_title_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("disclaimers_title_tags_info"))
            )
        }

        8 -> {
            // thread_metadata_referral_disclaimer_text
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("thread_metadata_referral_disclaimer_text_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("thread_metadata_referral_disclaimer_text_tags_info"))
            )
        }

        9 -> {
            // tier_level_rewards_text
            ImageRef(
                content = cursor.getString(cursor.getColumnIndex("tier_level_rewards_text_content")),
                tagsInfo = cursor.getString(cursor.getColumnIndex("tier_level_rewards_text_tags_info"))
            )
        }

        else -> {
            ImageRef.EMPTY
        }

    }
}

/**
 * True only for the four hottest tabs. These are also the only tabs that toTimeFrame maps to a
 * time frame of their own.
 */
internal val Criteria.isHottest: Boolean
    get() = this.activeTab == CriteriaTab.HOTTEST_OVERALL
        || this.activeTab == CriteriaTab.HOTTEST_DAY
        || this.activeTab == CriteriaTab.HOTTEST_WEEK
        || this.activeTab == CriteriaTab.HOTTEST_MONTH

/**
 * All three conditions must hold: a merchant source, the vouchers tab, and a thread that is a
 * voucher or a referral offer. For example, a VOUCHER thread under a non-merchant source gives
 * false.
 */
internal fun Criteria.isVoucherThread(thread: ThreadType): Boolean {
    return this.source == ExplorationSource.MERCHANT
        && this.activeTab == CriteriaTab.VOUCHERS
        && (thread == ThreadType.VOUCHER || thread == ThreadType.REFERRAL_OFFER)
}

fun isSpecified(value: Long): Boolean {
    // The mask clears the top bit of each 32-bit half, so two values that differ only in those
    // bits get the same answer. isUnspecified below is the exact negation, using the same mask and
    // constant.
    return value and 0x7fffffff7fffffffL != 9205357640488583168L
}

fun isUnspecified(value: Long): Boolean {
    return value and 0x7fffffff7fffffffL == 9205357640488583168L
}

internal fun Criteria.hasPriceRange(): Boolean {
    // Either bound alone counts as a range. For example, a start price with no end gives true, and
    // both null gives false.
    return this.priceRangeStart != null || this.priceRangeEnd != null
}

// Looks up (or creates) the layout observer kept per activity and starts it once
fun registerLayoutListener(activity: Activity) {
    // The activity's hash code is the map key, so unregisterLayoutListener must be given the same
    // activity instance to find this entry.
    val key = activity.hashCode()
    var observers: HashMap<Int, r4.e_2>? = null
    // Each guarded step below runs only when x4.a_2.b returns false for its argument, and any
    // Throwable is passed to x4.a_2.a instead of propagating. If the read of the shared map is
    // skipped or throws, observers stays null and the !! below throws NullPointerException.
    if (!x4.a_2.b(r4.e_2::class.java)) {
        try {
            observers = r4.e_2.d
        } catch (e: Throwable) {
            x4.a_2.a(r4.e_2::class.java, e)
        }
    }
    // getOrPut reuses the observer already stored for this activity, so repeated calls do not
    // create a second one.
    val observer = observers!!.getOrPut(key) { r4.e_2(activity) }
    if (!x4.a_2.b(r4.e_2::class.java)) {
        try {
            if (!x4.a_2.b(observer)) {
                try {
                    // getAndSet(true) lets only a call that finds the flag unset go on to attach
                    // the listener. Later calls see true and skip, so the listener is added once
                    // until unregister clears the flag. observer.a() runs right after attaching,
                    // and only when the root view was found and its ViewTreeObserver is alive.
                    if (!observer.c.getAndSet(true)) {
                        val rootView = n4.d_2.b(observer.a.get())
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.addOnGlobalLayoutListener(observer)
                                observer.a()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    x4.a_2.a(observer, e)
                }
            }
        } catch (e: Throwable) {
            x4.a_2.a(r4.e_2::class.java, e)
        }
    }
}

// Removes the activity's layout observer and detaches it from the root view
fun unregisterLayoutListener(activity: Activity) {
    val key = activity.hashCode()
    var observers: HashMap<Int, r4.e_2>? = null
    if (!x4.a_2.b(r4.e_2::class.java)) {
        try {
            observers = r4.e_2.d
        } catch (e: Throwable) {
            x4.a_2.a(r4.e_2::class.java, e)
        }
    }
    // The entry leaves the map even when detaching is then skipped, so a later register builds a
    // fresh observer. A second unregister finds no entry and does nothing.
    val observer = observers!!.remove(key)
    if (observer != null && !x4.a_2.b(r4.e_2::class.java)) {
        try {
            if (!x4.a_2.b(observer)) {
                try {
                    // Detaching proceeds only if the flag was true, and the flag is cleared either
                    // way. The listener is removed only when the root view is found and its
                    // ViewTreeObserver is alive.
                    if (observer.c.getAndSet(false)) {
                        val rootView = n4.d_2.b(observer.a.get())
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnGlobalLayoutListener(observer)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    x4.a_2.a(observer, e)
                }
            }
        } catch (e: Throwable) {
            x4.a_2.a(r4.e_2::class.java, e)
        }
    }
}

/**
 * Tabs other than the four hottest ones fall back to DAY; for example, VOUCHERS gives
 * TimeFrame.DAY, the same as HOTTEST_DAY. Check isHottest first when the two cases must be told
 * apart.
 */
fun Criteria.toTimeFrame(): TimeFrame {
    return when (this.activeTab) {
        CriteriaTab.HOTTEST_OVERALL -> TimeFrame.OVERALL
        CriteriaTab.HOTTEST_DAY -> TimeFrame.DAY
        CriteriaTab.HOTTEST_WEEK -> TimeFrame.WEEK
        CriteriaTab.HOTTEST_MONTH -> TimeFrame.MONTH
        else -> TimeFrame.DAY
    }
}

/**
 * Maps each item, in order, to a ThreadUiModel and freezes the result as an ImmutableList. The
 * when must be exhaustive to serve as the lambda's result, so it compiles only while AdvertItem
 * and VoucherItem cover every ThreadItem type. A new type needs a branch here and in buildItems.
 */
fun Iterable<ThreadItem>.toUiModels(): ImmutableList<ThreadUiModel> {
    return this.map {
        when (it) {
            is AdvertItem -> {
                // Adverts have no coupon code, so that slot is null and the final flag is false.
                // Vouchers pass the coupon code and true instead.
                val advertUiModel = ThreadInfoUiModel(
                    it.id,
                    it.title,
                    it.savePercentage,
                    it.isExpired,
                    it.threadId,
                    it.merchantName,
                    it.merchantImage,
                    null,
                    false,
                )

                // For adverts, the three flags after the title are all false and only
                // isHighlighted is carried over.
                ThreadUiModel(it.id, it.title, false, false, false, it.isHighlighted, advertUiModel)
            }

            is VoucherItem -> {
                val voucherThreadUiModel = ThreadInfoUiModel(
                    it.id,
                    it.title,
                    it.savePercentage,
                    it.isExpired,
                    it.threadId,
                    it.merchantName,
                    it.merchantImage,
                    it.couponCode,
                    true,
                )

                // For vouchers, the flags are true, then whether savePercentage is above zero (15
                // gives true, 0 gives false), then isExpired. The highlight flag is always false.
                ThreadUiModel(
                    it.id,
                    it.title,
                    true,
                    it.savePercentage > 0,
                    it.isExpired,
                    false,
                    voucherThreadUiModel,
                )
            }
        }
    }.toImmutableList()
}

fun buildItems(
    threads: List<ThreadItem>,
    uniqueIdProvider: UniqueIdProvider,
    echoShopASymbol: Boolean?,
): ArrayList<Any> {
    // An empty list yields ten ShimmerItem rows instead of an empty result. Their ids are
    // requested for indices 0 to 9 under the ShimmerItem class rather than from thread ids.
    if (threads.count() == 0) {
        return ArrayList<Any>(10)
            .apply {
                for (i in 0 until 10) {
                    this.add(ShimmerItem(uniqueIdProvider.idFor(i, ShimmerItem::class)))
                }
            }
    }

    // Builds one DealItem per thread, in input order, into a list pre-sized to the thread count.
    // The list is typed Any so that the same return type can also hold ShimmerItem rows.
    // echoShopASymbol, possibly null, is passed unchanged into every DealInfo.
    return threads.mapTo(ArrayList<Any>(threads.size)) {
        // The same size resource is used for the icons in both branches.
        val iconSize = 2131165610
        // As in toUiModels, adverts carry isHighlighted and no coupon, while vouchers carry
        // couponCode and true. The trailing flag pair is isHighlighted and false for adverts, and
        // a fixed false and true for vouchers. The two branches also differ in their color, image
        // and text resources.
        when (it) {
            is AdvertItem -> DealItem(
                uniqueIdProvider.idFor(it.id, DealItem::class),
                DealInfo(
                    it.id,
                    it.title,
                    it.savePercentage,
                    it.isExpired,
                    it.threadId,
                    it.merchantName,
                    it.merchantImage,
                    echoShopASymbol,
                    null,
                    false,
                ),
                ColorResource(2131099820),
                ColorResource(2131099891),
                PlainString(it.title),
                ImageUrl(it.imageUrl, ImageOptions(), 2131231180, ColorResource(2131100213)),
                StyledText(
                    ResourceIdText(2131887811),
                    ColorResource(2131101651),
                    ImageResource(
                        resourceId = 2131231179,
                        color = ColorResource(2131100210),
                        sizeResId = iconSize,
                    ),
                ),
                it.isHighlighted,
                false,
            )

            is VoucherItem -> DealItem(
                uniqueIdProvider.idFor(it.id, DealItem::class),
                DealInfo(
                    it.id,
                    it.title,
                    it.savePercentage,
                    it.isExpired,
                    it.threadId,
                    it.merchantName,
                    it.merchantImage,
                    echoShopASymbol,
                    it.couponCode,
                    true,
                ),
                ColorResource(2131099713),
                ColorResource(2131099828),
                PlainString(it.title),
                ImageUrl(it.imageUrl, ImageOptions(), 2131231189, ColorResource(2131100177)),
                StyledText(
                    ResourceIdText(2131887809),
                    ColorResource(2131101616),
                    ImageResource(
                        resourceId = 2131231188,
                        color = ColorResource(2131100177),
                        sizeResId = iconSize,
                    ),
                ),
                false,
                true,
            )
        }
    }
}

/**
 * Copies every listed Criteria field one by one, and toCriteria below does the reverse. A field
 * added to one type must be added to both functions, or it is lost on a round trip.
 */
fun Criteria.toCriteriaState(): CriteriaState = CriteriaState(
    keywords = this.keywords,
    activeTab = this.activeTab,
    selectedFilters = this.selectedFilters,
    onlyNewThreadsChecked = this.onlyNewThreadsChecked,
    onlyFreeShippingChecked = this.onlyFreeShippingChecked,
    onlyFrontPageChecked = this.onlyFrontPageChecked,
    onlyBookmarkedChecked = this.onlyBookmarkedChecked,
    onlyHighRatedShopChecked = this.onlyHighRatedShopChecked,
    onlyNormalStockChecked = this.onlyNormalStockChecked,
    onlyFixedPriceChecked = this.onlyFixedPriceChecked,
    dealsType = this.dealsType,
    priceRangeStart = this.priceRangeStart,
    priceRangeEnd = this.priceRangeEnd,
    source = this.source,
    feedScreenSource = this.feedScreenSource,
    multiSourceSearchSuggestion = this.multiSourceSearchSuggestion,
)

fun CriteriaState.toCriteria(): Criteria = Criteria(
    keywords = this.keywords,
    activeTab = this.activeTab,
    selectedFilters = this.selectedFilters,
    onlyNewThreadsChecked = this.onlyNewThreadsChecked,
    onlyFreeShippingChecked = this.onlyFreeShippingChecked,
    onlyFrontPageChecked = this.onlyFrontPageChecked,
    onlyBookmarkedChecked = this.onlyBookmarkedChecked,
    onlyHighRatedShopChecked = this.onlyHighRatedShopChecked,
    onlyNormalStockChecked = this.onlyNormalStockChecked,
    onlyFixedPriceChecked = this.onlyFixedPriceChecked,
    dealsType = this.dealsType,
    priceRangeStart = this.priceRangeStart,
    priceRangeEnd = this.priceRangeEnd,
    source = this.source,
    feedScreenSource = this.feedScreenSource,
    multiSourceSearchSuggestion = this.multiSourceSearchSuggestion,
)

/**
 * A null headline or destination stays null in the display model. A present headline is wrapped as
 * PlainString, and a present destination is converted with toDestination.
 */
fun LinkDto.toDisplayModel() = LinkDisplayModel(
    screenName = Q_2.u(this.screenName, "<this>", this.screenName),
    analyticsId = Q_2.u(this.analyticsId, "<this>", this.analyticsId),
    headline = this.headline?.let { PlainString(it) },
    destination = this.destination?.toDestination()
)

/**
 * The unique id is requested for the Tag class together with this tag's id. A null title gives a
 * null item. The same tracker is handed to buildBadgeModel and also stored as analytics. The
 * target carries the tag's destination, null if absent, with the tag's analytics tracking id as
 * voucherSource.
 */
fun Tag.toDestinationItem(
    uniqueIdProvider: UniqueIdProvider,
    tracker: InternalTracker,
) = ActivityModule(
    uniqueId = uniqueIdProvider.idForType(type = Tag::class.java, value = this.id),
    item = this.title?.let { PlainString(it) },
    badgeModel = buildBadgeModel(
        tag = this,
        tracker = tracker,
    ),
    analytics = tracker,
    target = DraraLixFragment(
        destination = this.destination?.toDestination(),
        voucherSource = this.analytics.trackingId,
    )
)

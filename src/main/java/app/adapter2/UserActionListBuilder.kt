/*
 * Turns listing items into display rows for the user action list. Each item's clickable flag picks
 * its model type: true gives a generic model, false gives a default model whose labels and icon
 * depend on temperature and author type. After the mapped items, a tooltip row is added when the
 * input has any item, and a footer row is always added last. Ids come from the UniqueIdProvider,
 * keyed by listing id and model class.
 */
package app.adapter2

import adapter.UniqueIdProvider
import app.consent.ui.UiComponentFactory
import app.display.model.AbsoluteFormatOptions
import app.display.model.ColorResource
import app.display.model.DateDisplayModel
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.RelativeThenAbsolute
import app.display.model.ResourceIdText
import app.display.model.StyledText
import app.display.model.SwitchThreshold
import app.list.state.ListFooterType
import app.listing.ListingId
import app.navigation.toDestination
import app.thread.asFlameBadge
import app.thread.getThreadIconRes
import app.thread.resolveDrawable
import app.useraction.ListingItemModel
import app.util.toDisplayType
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.SortValue
import kotlin.NoWhenBranchMatchedException

/**
 * The result keeps input order: mapped items first, then the optional tooltip, then the footer.
 */
fun List<ListingItemModel>.buildItems(
    uniqueIdProvider: UniqueIdProvider,
    uiComponentFactory: UiComponentFactory,
    footerType: ListFooterType
): List<Any> {
    val items = map { item ->
        val destination = item.destination?.toDestination()
        // The model's clickable reflects whether a destination resolved, while item.clickable only
        // selects the model type.
        val clickable = destination != null
        val trackingPixelUrl = item.trackingPixelUrl
        when (item.clickable) {
            true -> {
                // The sort value is in seconds: dateMillis 1700000000500 becomes 1700000000,
                // dropping the milliseconds. Dates show as relative text and switch to an absolute
                // date after one day.
                GenericUserActionModel(
                    id = uniqueIdProvider.generateId(ListingId(item.id), GenericUserActionModel::class),
                    destinationData = DataHolder(destination, SortValue.Date(item.dateMillis / 1000L), trackingPixelUrl),
                    imageUrl = ImageUrl(item.image),
                    date = DateDisplayModel(item.dateMillis, RelativeThenAbsolute(AbsoluteFormatOptions(date = true, time = false, twelveHourOnly = true), SwitchThreshold.ONE_DAY)),
                    clickable = clickable,
                    userActionText = PlainString(item.text)
                )
            }

            // The label resource depends on the temperature ordinal (0; 1 or 4; 2; 3) and the
            // author type ordinal (0 or 1), and any other ordinal throws
            // NoWhenBranchMatchedException. For example, temperature 4 with author 1 picks
            // 2131887231, the same as temperature 1.
            false -> {
                // Action label depends on both the thread temperature and the author type
                val actionText = ResourceIdText(
                    when (item.placeholder.temperature.ordinal) {
                        0 -> when (item.authorType.ordinal) {
                            0 -> 2131887224
                            1 -> 2131887228
                            else -> throw NoWhenBranchMatchedException()
                        }

                        1, 4 -> when (item.authorType.ordinal) {
                            0 -> 2131887227
                            1 -> 2131887231
                            else -> throw NoWhenBranchMatchedException()
                        }

                        2 -> when (item.authorType.ordinal) {
                            0 -> 2131887225
                            1 -> 2131887229
                            else -> throw NoWhenBranchMatchedException()
                        }

                        3 -> when (item.authorType.ordinal) {
                            0 -> 2131887226
                            1 -> 2131887230
                            else -> throw NoWhenBranchMatchedException()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // The placeholder gets " @", a no-break space and the author name when an author
                // exists. For example, "Deal" with author name "x" becomes "Deal @ x", and without
                // an author it stays "Deal".
                DefaultUserActionModel(
                    id = uniqueIdProvider.generateId(ListingId(item.id), DefaultUserActionModel::class),
                    destinationData = DataHolder(destination, SortValue.Date(item.dateMillis / 1000L), trackingPixelUrl),
                    imageUrl = ImageUrl(item.placeholder.imageUrl, item.placeholder.asFlameBadge(uiComponentFactory), resolveDrawable(item.placeholder.temperature).getThreadIconRes()),
                    date = DateDisplayModel(item.dateMillis, RelativeThenAbsolute(AbsoluteFormatOptions(date = true, time = false, twelveHourOnly = true), SwitchThreshold.ONE_DAY)),
                    clickable = clickable,
                    userActionText = StyledText(
                        PlainString(item.compact.text),
                        ColorResource(R.color.text_primary),
                        ImageUrl(item.compact.imageUrl, sizeRes = R.dimen.list_filter_item_size)
                    ),
                    actionText = actionText,
                    threadImage = ImageResource(
                        when (item.authorType.ordinal) {
                            // The thread image depends only on the author type ordinal, and values
                            // above 1 throw.
                            0 -> 2131231195
                            1 -> 2131231194
                            else -> throw NoWhenBranchMatchedException()
                        }
                    ),
                    placeholder = PlainString(item.placeholder.text.let { text -> item.placeholder.author?.let { text + " @\u00a0" + it.name } ?: text })
                )
            }
        }
    }
    return buildList<Any> {
        addAll(items)
        // toSet().isNotEmpty() is true exactly when the receiver has at least one item. The
        // tooltip's id uses the fixed key 0.
        if (this@buildItems.toSet().isNotEmpty()) {
            add(
                RecentActivityTooltipDisplayModel(
                    id = uniqueIdProvider.generateId(0, RecentActivityTooltipDisplayModel::class)
                )
            )
        }
        // The footer is added in every case, so an empty input yields a one-element list holding
        // only the footer.
        add(footerType.toDisplayType())
    }
}

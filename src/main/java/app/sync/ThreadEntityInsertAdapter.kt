/*
 * Writes entity objects into SQLite through Room's insert machinery. For each tableIndex,
 * createQuery supplies one INSERT statement and bind fills that statement's positional parameters.
 * Room compiles the SQL from createQuery, then calls bind with the compiled statement and one
 * entity per row, so the parameter order in bind must follow the column order of the matching
 * query string. The constructor's tableIndex is the only state: it is fixed for the adapter's
 * lifetime and selects both the SQL and the binding branch, and any value outside 0 to 28 falls to
 * the search_section branch in both. Branches cast the untyped entity to one class, store booleans
 * as 1 or 0, widen Int values to Long and bind NULL for absent optional values.
 */
package app.sync

import app.whereabouts.WhereaboutsConverter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.db.AdditionalInfo
import app.data.db.CommentAuthor
import app.data.db.CountryEntity
import app.data.db.DetailRecord
import app.data.db.DisclaimerEntry
import app.data.db.ExtraRecord
import app.data.db.Group2
import app.data.db.GroupRecord
import app.data.db.HighlightedCommentListRow
import app.data.db.Merchant
import app.data.db.PriceComparisonProduct
import app.data.db.SearchDisplay
import app.data.db.SearchHistoryItem
import app.data.db.SearchListEntity
import app.data.db.SearchSection
import app.data.db.SearchSectionItemThreadSuggestionEntity
import app.data.db.SponsoredThreadEntry
import app.data.db.Thread
import app.data.db.ThreadEventEntity
import app.data.db.ThreadGroupEntity
import app.data.db.ThreadLocationEntity
import app.data.db.ThreadSummary
import app.data.db.Update
import app.data.db.CriteriaEntity

/**
 * Insert adapter shared by several tables; [tableIndex] selects the query and the binding used.
 */
internal class ThreadEntityInsertAdapter(
    database: RoomDatabase,
    private val tableIndex: Int,
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Room calls this once per entity, after compiling the statement from createQuery, so the
     * branch chosen here must line up index for index with the column list of the same tableIndex
     * there. Indexes start at 1, as in SQLite. Every branch binds an index for every column its
     * query names, including explicit NULLs. This matters because a compiled statement keeps its
     * earlier bindings until they are overwritten, so a skipped index could carry the previous
     * entity's value into this row when Room reuses the statement for a batch.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // tableIndex is a val, so a given adapter always takes the same branch, and the branch
        // numbers mirror those in createQuery. Renumbering or inserting a case means changing both
        // places together. Otherwise the statement compiled for one table would receive another
        // table's values, or an entity of the wrong class would reach a cast and throw.
        when (tableIndex) {
            // A PriceComparisonProduct row, with ten parameters in the column order of case 0's
            // query. Indexes 1 to 5 and 10 come from properties bound without a null check.
            // Indexes 6 to 9 are optional and become SQL NULL when the product has no value for
            // them.
            0 -> {
                // The cast throws ClassCastException before anything is bound if this adapter is
                // handed any other type, so callers must pass only the class that belongs to their
                // tableIndex. The same precondition applies to every cast in this method and in
                // the helper binders below.
                val product = entity as PriceComparisonProduct
                statement.bindString(
                    index = 1,
                    value = product.id,
                )
                // bannerHash and sortValue are bound as plain strings. sortValue is stored as text
                // here, so any ordering the table applies to it is string ordering, not numeric
                // ordering.
                statement.bindString(
                    index = 2,
                    value = product.bannerHash,
                )
                statement.bindString(
                    index = 3,
                    value = product.sortValue,
                )
                statement.bindString(
                    index = 4,
                    value = product.text1,
                )
                statement.bindString(
                    index = 5,
                    value = product.text2,
                )
                // The property is read once into a local so that the null check smart-casts it to
                // String for bindString. The same pattern repeats for every optional column below.
                // A null text3 is stored as SQL NULL, not as an empty string, so readers can tell
                // a missing value from a blank one.
                val text3 = product.text3
                if (text3 == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = text3,
                    )
                }
                // The smartphone and tablet image URIs at 7 and 8 are independent: either, both or
                // neither may be NULL, and nothing here falls back from one to the other.
                val smartphoneImageUri = product.smartphoneImageUri
                if (smartphoneImageUri == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = smartphoneImageUri,
                    )
                }
                val tabletImageUri = product.tabletImageUri
                if (tabletImageUri == null) {
                    statement.bindNull(
                        index = 8,
                    )
                } else {
                    statement.bindString(
                        index = 8,
                        value = tabletImageUri,
                    )
                }
                // The click tracking pixel URL at index 9 is optional like the image URIs, and the
                // same null check leads to bindNull or bindString.
                val productClickedTrackingPixelUrl = product.productClickedTrackingPixelUrl
                if (productClickedTrackingPixelUrl == null) {
                    statement.bindNull(
                        index = 9,
                    )
                } else {
                    statement.bindString(
                        index = 9,
                        value = productClickedTrackingPixelUrl,
                    )
                }
                // destinationHash fills index 10, the last of the ten columns. Adding a column
                // means adding both a name in createQuery and a bind here at the matching
                // position, or the counts stop agreeing.
                statement.bindString(
                    index = 10,
                    value = product.destinationHash,
                )
            }

            // A CommentAuthor goes into criteria_keyword_alert_suggestion_list_banners as three
            // string parameters. All three are bound without a null check, so this branch never
            // binds NULL.
            1 -> {
                val author = entity as CommentAuthor
                statement.bindString(
                    index = 1,
                    value = author.criteriaHash,
                )
                statement.bindString(
                    index = 2,
                    value = author.bannerHash,
                )
                // draraLixListIdHash fills the third column. The binding is purely positional, so
                // the property name does not have to resemble the column name, but the position
                // does have to match.
                statement.bindString(
                    index = 3,
                    value = author.draraLixListIdHash,
                )
            }

            // A SponsoredThreadEntry, with twelve parameters. Case 3 binds exactly the same values
            // at the same indexes, and only its SQL differs. This case's INSERT OR REPLACE deletes
            // a row that clashes on a unique or primary key and writes this one in its place.
            2 -> {
                val entry = entity as SponsoredThreadEntry
                statement.bindString(
                    index = 1,
                    value = entry.criteriaHash,
                )
                statement.bindString(
                    index = 2,
                    value = entry.bannerHash,
                )
                // position is widened with toLong because SupportSQLiteStatement offers only
                // bindLong for integers; for example, position 3 is stored as 3L. Widening from
                // Int never loses or changes a value, negative ones included.
                statement.bindLong(
                    index = 3,
                    value = entry.position.toLong(),
                )
                // id, adUnitId and nativeAdFormatId at 4 to 6 are bound as required strings.
                statement.bindString(
                    index = 4,
                    value = entry.id,
                )
                statement.bindString(
                    index = 5,
                    value = entry.adUnitId,
                )
                statement.bindString(
                    index = 6,
                    value = entry.nativeAdFormatId,
                )
                // customTargetingValues is stored as a single string or NULL. Nothing here splits
                // or encodes it, so whatever text the entity holds is what the column receives.
                val customTargetingValues = entry.customTargetingValues
                if (customTargetingValues == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = customTargetingValues,
                    )
                }
                // title and informationButtonDestinationHash at 8 and 9 are bound without a null
                // check, between the optional targeting values and the optional thread fields.
                statement.bindString(
                    index = 8,
                    value = entry.title,
                )
                statement.bindString(
                    index = 9,
                    value = entry.informationButtonDestinationHash,
                )
                // threadId is a nullable Long, so once the null check passes it binds directly as
                // an integer without toLong. When it is absent the column is NULL, not 0, which
                // keeps a missing thread distinct from a thread id of zero.
                val threadId = entry.threadId
                if (threadId == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindLong(
                        index = 10,
                        value = threadId,
                    )
                }
                // threadUtm and trackingPixelUrl at 11 and 12 close the row and are optional
                // strings; each takes NULL independently of the other.
                val threadUtm = entry.threadUtm
                if (threadUtm == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = threadUtm,
                    )
                }
                val trackingPixelUrl = entry.trackingPixelUrl
                if (trackingPixelUrl == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = trackingPixelUrl,
                    )
                }
            }

            // This is the same binding as case 2, index for index. The paired query uses INSERT OR
            // IGNORE, so when the key already exists SQLite keeps the stored row, drops this one
            // and raises no error. Anything in this entity that differs from the stored row is
            // therefore lost, whereas case 2 would overwrite it.
            3 -> {
                val entry = entity as SponsoredThreadEntry
                statement.bindString(
                    index = 1,
                    value = entry.criteriaHash,
                )
                statement.bindString(
                    index = 2,
                    value = entry.bannerHash,
                )
                // As in case 2, position is widened to Long; a position of 0 is stored as 0L, not
                // NULL.
                statement.bindLong(
                    index = 3,
                    value = entry.position.toLong(),
                )
                statement.bindString(
                    index = 4,
                    value = entry.id,
                )
                statement.bindString(
                    index = 5,
                    value = entry.adUnitId,
                )
                statement.bindString(
                    index = 6,
                    value = entry.nativeAdFormatId,
                )
                val customTargetingValues = entry.customTargetingValues
                if (customTargetingValues == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = customTargetingValues,
                    )
                }
                statement.bindString(
                    index = 8,
                    value = entry.title,
                )
                statement.bindString(
                    index = 9,
                    value = entry.informationButtonDestinationHash,
                )
                // threadId again binds either as a Long or as NULL, with no default substituted.
                val threadId = entry.threadId
                if (threadId == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindLong(
                        index = 10,
                        value = threadId,
                    )
                }
                val threadUtm = entry.threadUtm
                if (threadUtm == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = threadUtm,
                    )
                }
                val trackingPixelUrl = entry.trackingPixelUrl
                if (trackingPixelUrl == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = trackingPixelUrl,
                    )
                }
            }

            // A ThreadEventEntity links an event to a thread with two integer ids, both Longs
            // bound without conversion. Under INSERT OR REPLACE, a second insert that clashes on a
            // key of this table replaces the earlier row instead of failing the insert.
            4 -> {
                val event = entity as ThreadEventEntity
                statement.bindLong(
                    index = 1,
                    value = event.eventId,
                )
                statement.bindLong(
                    index = 2,
                    value = event.threadId,
                )
            }

            // A ThreadSummary goes into events, with eighteen parameters. Colors are stored twice,
            // once as a string and once as an Int widened to Long. Six URL-type values are
            // optional and take NULL, and the last column is a Boolean stored as 1 or 0.
            5 -> {
                val event = entity as ThreadSummary
                statement.bindLong(
                    index = 1,
                    value = event.id,
                )
                statement.bindString(
                    index = 2,
                    value = event.backgroundColor,
                )
                // backgroundColorInt is widened with toLong, which keeps the sign. An Int of -1 is
                // therefore stored as -1, not as an unsigned 32-bit value, and a reader must
                // convert it back with toInt to get the same bits.
                statement.bindLong(
                    index = 3,
                    value = event.backgroundColorInt.toLong(),
                )
                // The dashboard logo URLs at 4 and 5 are each optional and bind NULL
                // independently.
                val dashboardLogosSmartphoneUrl = event.dashboardLogosSmartphoneUrl
                if (dashboardLogosSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindString(
                        index = 4,
                        value = dashboardLogosSmartphoneUrl,
                    )
                }
                val dashboardLogosTabletUrl = event.dashboardLogosTabletUrl
                if (dashboardLogosTabletUrl == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = dashboardLogosTabletUrl,
                    )
                }
                // description, descriptionWithoutLineBreaks, destinationHash and foregroundColor
                // at 6 to 9 are required strings. Both description forms are stored side by side,
                // and nothing here derives one from the other.
                statement.bindString(
                    index = 6,
                    value = event.description,
                )
                statement.bindString(
                    index = 7,
                    value = event.descriptionWithoutLineBreaks,
                )
                statement.bindString(
                    index = 8,
                    value = event.destinationHash,
                )
                statement.bindString(
                    index = 9,
                    value = event.foregroundColor,
                )
                // foregroundColorInt is widened exactly like backgroundColorInt at index 3, with
                // its sign preserved.
                statement.bindLong(
                    index = 10,
                    value = event.foregroundColorInt.toLong(),
                )
                // Indexes 11 to 14 are four optional image URLs for the hero banner and the icons,
                // each stored as text or NULL.
                val heroBannerSmartphoneUrl = event.heroBannerSmartphoneUrl
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = heroBannerSmartphoneUrl,
                    )
                }
                val heroBannerTableUrl = event.heroBannerTableUrl
                if (heroBannerTableUrl == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = heroBannerTableUrl,
                    )
                }
                val iconDetailUrl = event.iconDetailUrl
                if (iconDetailUrl == null) {
                    statement.bindNull(
                        index = 13,
                    )
                } else {
                    statement.bindString(
                        index = 13,
                        value = iconDetailUrl,
                    )
                }
                val iconListUrl = event.iconListUrl
                if (iconListUrl == null) {
                    statement.bindNull(
                        index = 14,
                    )
                } else {
                    statement.bindString(
                        index = 14,
                        value = iconListUrl,
                    )
                }
                // The webUrl property fills index 15, the fifteenth name in case 5's column list,
                // and is NULL when absent.
                val webUrl = event.webUrl
                if (webUrl == null) {
                    statement.bindNull(
                        index = 15,
                    )
                } else {
                    statement.bindString(
                        index = 15,
                        value = webUrl,
                    )
                }
                // startDate is already a Long and binds unchanged; title at 17 is a required
                // string.
                statement.bindLong(
                    index = 16,
                    value = event.startDate,
                )
                statement.bindString(
                    index = 17,
                    value = event.title,
                )
                // SQLite has no boolean type, so true becomes 1L and false becomes 0L, and readers
                // must treat the column as an integer flag. Every non-null Boolean in this adapter
                // is stored with this same 1 or 0 mapping.
                statement.bindLong(
                    index = 18,
                    value = if (event.shouldBeDisplayedAsBannerInList) 1L else 0L,
                )
            }

            // An AdditionalInfo, with twelve parameters. Its content object is flattened into two
            // columns, content and tagsInfo at 11 and 12. Every value in this branch is bound
            // without a null check, so no column here ever receives NULL from this code.
            6 -> {
                val info = entity as AdditionalInfo
                // id is widened from Int to Long, while threadId and userId are bound directly as
                // Longs.
                statement.bindLong(
                    index = 1,
                    value = info.id.toLong(),
                )
                statement.bindLong(
                    index = 2,
                    value = info.threadId,
                )
                statement.bindLong(
                    index = 3,
                    value = info.userId,
                )
                // canEdit, canLike and liked at 4, 5 and 7 are stored as 1 or 0; for example, a
                // liked entry with editing disabled stores 0 at 4 and 1 at 7.
                statement.bindLong(
                    index = 4,
                    value = if (info.canEdit) 1L else 0L,
                )
                statement.bindLong(
                    index = 5,
                    value = if (info.canLike) 1L else 0L,
                )
                // created and updated at 6 and 10 are Longs bound without conversion, and likes at
                // 8 is widened from an integer count.
                statement.bindLong(
                    index = 6,
                    value = info.created,
                )
                statement.bindLong(
                    index = 7,
                    value = if (info.liked) 1L else 0L,
                )
                statement.bindLong(
                    index = 8,
                    value = info.likes.toLong(),
                )
                // status is stored as text exactly as the entity holds it.
                statement.bindString(
                    index = 9,
                    value = info.status,
                )
                statement.bindLong(
                    index = 10,
                    value = info.updated,
                )
                // info.content is accessed without a safe call, so the content property cannot be
                // null by its type. Both halves of the pair are therefore always written together
                // as strings.
                statement.bindString(
                    index = 11,
                    value = info.content.content,
                )
                statement.bindString(
                    index = 12,
                    value = info.content.tagsInfo,
                )
            }

            // An Update goes into updates, with ten parameters. The layout is like AdditionalInfo
            // but without the user, likes and liked columns: flags at 3, 5 and 7, timestamps at 4
            // and 8, status at 6 and the flattened content pair last.
            7 -> {
                val update = entity as Update
                statement.bindLong(
                    index = 1,
                    value = update.id.toLong(),
                )
                statement.bindLong(
                    index = 2,
                    value = update.threadId,
                )
                statement.bindLong(
                    index = 3,
                    value = if (update.canEdit) 1L else 0L,
                )
                // created is a Long stored as is; priorityUpdate at 5 and topUpdate at 7 are
                // stored as 1 or 0.
                statement.bindLong(
                    index = 4,
                    value = update.created,
                )
                statement.bindLong(
                    index = 5,
                    value = if (update.priorityUpdate) 1L else 0L,
                )
                statement.bindString(
                    index = 6,
                    value = update.status,
                )
                statement.bindLong(
                    index = 7,
                    value = if (update.topUpdate) 1L else 0L,
                )
                statement.bindLong(
                    index = 8,
                    value = update.updated,
                )
                // update.content is non-null by type, so content and tagsInfo fill 9 and 10 as
                // strings with no NULL case.
                statement.bindString(
                    index = 9,
                    value = update.content.content,
                )
                statement.bindString(
                    index = 10,
                    value = update.content.tagsInfo,
                )
            }

            // A DisclaimerEntry goes into disclaimers, with ten parameters. It holds two flattened
            // content/tagsInfo pairs: a required title at 7 and 8 and an optional description at 9
            // and 10.
            8 -> {
                val entry = entity as DisclaimerEntry
                statement.bindLong(
                    index = 1,
                    value = entry.id.toLong(),
                )
                statement.bindLong(
                    index = 2,
                    value = entry.threadId,
                )
                // iconUrl is required and is bound as a string without a null check.
                statement.bindString(
                    index = 3,
                    value = entry.iconUrl,
                )
                // position is an optional object whose value property is what gets stored. The
                // safe call turns a missing position into null, which then becomes NULL at index
                // 4.
                val position = entry.position?.value
                if (position == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindString(
                        index = 4,
                        value = position,
                    )
                }
                // isCollapsedByDefault is stored as 1 or 0, and sortValue at 6 is stored as text.
                statement.bindLong(
                    index = 5,
                    value = if (entry.isCollapsedByDefault) 1L else 0L,
                )
                statement.bindString(
                    index = 6,
                    value = entry.sortValue,
                )
                // title is non-null by type, so both halves of its pair are always bound as
                // strings.
                statement.bindString(
                    index = 7,
                    value = entry.title.content,
                )
                statement.bindString(
                    index = 8,
                    value = entry.title.tagsInfo,
                )
                // When description is null, both halves of the pair become NULL, so the two
                // columns are either both set or both empty and never out of step. When it is
                // present, content goes to 9 and tagsInfo to 10, in that order.
                val description = entry.description
                if (description != null) {
                    statement.bindString(
                        index = 9,
                        value = description.content,
                    )
                    statement.bindString(
                        index = 10,
                        value = description.tagsInfo,
                    )
                } else {
                    statement.bindNull(
                        index = 9,
                    )
                    statement.bindNull(
                        index = 10,
                    )
                }
            }

            // Threads are bound by bindThreadEntity, which case 18 shares together with an
            // identical threads query.
            9 -> {
                bindThreadEntity(
                    statement = statement,
                    entity = entity,
                )
            }

            // A DetailRecord goes into thread_metadata, with forty-eight parameters in a fixed
            // positional order: Boolean flags as 1 or 0, optional strings and numbers as NULL when
            // absent, and a trailing pair of body and footer strings. Moving any bind here shifts
            // every later column, so the order must follow case 10's column list exactly.
            10 -> {
                val record = entity as DetailRecord
                // id and threadId are Longs bound directly.
                statement.bindLong(
                    index = 1,
                    value = record.id,
                )
                statement.bindLong(
                    index = 2,
                    value = record.threadId,
                )
                // Indexes 3 through 9 hold seven Boolean flags in a row, each stored as 1L for
                // true and 0L for false.
                statement.bindLong(
                    index = 3,
                    value = if (record.isHighlighted) 1L else 0L,
                )
                statement.bindLong(
                    index = 4,
                    value = if (record.isPinned) 1L else 0L,
                )
                statement.bindLong(
                    index = 5,
                    value = if (record.isExpired) 1L else 0L,
                )
                statement.bindLong(
                    index = 6,
                    value = if (record.isLocked) 1L else 0L,
                )
                statement.bindLong(
                    index = 7,
                    value = if (record.isDeleted) 1L else 0L,
                )
                statement.bindLong(
                    index = 8,
                    value = if (record.isHidden) 1L else 0L,
                )
                statement.bindLong(
                    index = 9,
                    value = if (record.isEdited) 1L else 0L,
                )
                // authorName and authorAvatarUrl at 10 and 11 are optional strings that take NULL
                // independently.
                val authorName = record.authorName
                if (authorName == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = authorName,
                    )
                }
                val authorAvatarUrl = record.authorAvatarUrl
                if (authorAvatarUrl == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = authorAvatarUrl,
                    )
                }
                // isAnonymous and isReply at 12 and 13 are stored as 1 or 0.
                statement.bindLong(
                    index = 12,
                    value = if (record.isAnonymous) 1L else 0L,
                )
                statement.bindLong(
                    index = 13,
                    value = if (record.isReply) 1L else 0L,
                )
                // replyToName and replyToAvatarUrl at 14 and 15 are optional strings.
                val replyToName = record.replyToName
                if (replyToName == null) {
                    statement.bindNull(
                        index = 14,
                    )
                } else {
                    statement.bindString(
                        index = 14,
                        value = replyToName,
                    )
                }
                val replyToAvatarUrl = record.replyToAvatarUrl
                if (replyToAvatarUrl == null) {
                    statement.bindNull(
                        index = 15,
                    )
                } else {
                    statement.bindString(
                        index = 15,
                        value = replyToAvatarUrl,
                    )
                }
                // likeCount is a nullable number. Null stays NULL and any other value is widened,
                // so 12 becomes 12L. The column can therefore hold both zero and no value, and
                // these mean different things to a reader.
                val likeCount = record.likeCount
                if (likeCount == null) {
                    statement.bindNull(
                        index = 16,
                    )
                } else {
                    statement.bindLong(
                        index = 16,
                        value = likeCount.toLong(),
                    )
                }
                // replyCount follows the same rule as likeCount: NULL when absent, otherwise
                // widened with toLong.
                val replyCount = record.replyCount
                if (replyCount == null) {
                    statement.bindNull(
                        index = 17,
                    )
                } else {
                    statement.bindLong(
                        index = 17,
                        value = replyCount.toLong(),
                    )
                }
                // createdAt, updatedAt, editedAt and deletedAt at 18 to 21 are bound with
                // bindString, so they are stored as text, not numbers, and are never parsed or
                // converted here.
                val createdAt = record.createdAt
                if (createdAt == null) {
                    statement.bindNull(
                        index = 18,
                    )
                } else {
                    statement.bindString(
                        index = 18,
                        value = createdAt,
                    )
                }
                val updatedAt = record.updatedAt
                if (updatedAt == null) {
                    statement.bindNull(
                        index = 19,
                    )
                } else {
                    statement.bindString(
                        index = 19,
                        value = updatedAt,
                    )
                }
                val editedAt = record.editedAt
                if (editedAt == null) {
                    statement.bindNull(
                        index = 20,
                    )
                } else {
                    statement.bindString(
                        index = 20,
                        value = editedAt,
                    )
                }
                val deletedAt = record.deletedAt
                if (deletedAt == null) {
                    statement.bindNull(
                        index = 21,
                    )
                } else {
                    statement.bindString(
                        index = 21,
                        value = deletedAt,
                    )
                }
                // Indexes 22 to 25 are four more Boolean flags stored as 1 or 0.
                statement.bindLong(
                    index = 22,
                    value = if (record.isOwn) 1L else 0L,
                )
                statement.bindLong(
                    index = 23,
                    value = if (record.isLiked) 1L else 0L,
                )
                statement.bindLong(
                    index = 24,
                    value = if (record.isReported) 1L else 0L,
                )
                statement.bindLong(
                    index = 25,
                    value = if (record.canReply) 1L else 0L,
                )
                // avatarUrl, permalink and signature at 26 to 28 are optional strings, each NULL
                // when absent.
                val avatarUrl = record.avatarUrl
                if (avatarUrl == null) {
                    statement.bindNull(
                        index = 26,
                    )
                } else {
                    statement.bindString(
                        index = 26,
                        value = avatarUrl,
                    )
                }
                val permalink = record.permalink
                if (permalink == null) {
                    statement.bindNull(
                        index = 27,
                    )
                } else {
                    statement.bindString(
                        index = 27,
                        value = permalink,
                    )
                }
                val signature = record.signature
                if (signature == null) {
                    statement.bindNull(
                        index = 28,
                    )
                } else {
                    statement.bindString(
                        index = 28,
                        value = signature,
                    )
                }
                // position is a non-null number widened at 29, isSticky at 30 is a flag, and
                // sortOrder at 31 is already a Long.
                statement.bindLong(
                    index = 29,
                    value = record.position.toLong(),
                )
                statement.bindLong(
                    index = 30,
                    value = if (record.isSticky) 1L else 0L,
                )
                statement.bindLong(
                    index = 31,
                    value = record.sortOrder,
                )
                // lastSeenAt is a nullable Long and is bound without conversion when present.
                val lastSeenAt = record.lastSeenAt
                if (lastSeenAt == null) {
                    statement.bindNull(
                        index = 32,
                    )
                } else {
                    statement.bindLong(
                        index = 32,
                        value = lastSeenAt,
                    )
                }
                // badgeText at 33 is optional, and indexes 34 to 40 that follow are seven Boolean
                // flags stored as 1 or 0.
                val badgeText = record.badgeText
                if (badgeText == null) {
                    statement.bindNull(
                        index = 33,
                    )
                } else {
                    statement.bindString(
                        index = 33,
                        value = badgeText,
                    )
                }
                statement.bindLong(
                    index = 34,
                    value = if (record.isModerator) 1L else 0L,
                )
                statement.bindLong(
                    index = 35,
                    value = if (record.isStaff) 1L else 0L,
                )
                statement.bindLong(
                    index = 36,
                    value = if (record.isVerifiedAuthor) 1L else 0L,
                )
                statement.bindLong(
                    index = 37,
                    value = if (record.canEdit) 1L else 0L,
                )
                statement.bindLong(
                    index = 38,
                    value = if (record.canDelete) 1L else 0L,
                )
                statement.bindLong(
                    index = 39,
                    value = if (record.canLike) 1L else 0L,
                )
                statement.bindLong(
                    index = 40,
                    value = if (record.canReport) 1L else 0L,
                )
                // locale at 41 is an optional string.
                val locale = record.locale
                if (locale == null) {
                    statement.bindNull(
                        index = 41,
                    )
                } else {
                    statement.bindString(
                        index = 41,
                        value = locale,
                    )
                }
                // score is widened with toLong, so negative values keep their sign; isBanned at 43
                // is a flag.
                statement.bindLong(
                    index = 42,
                    value = record.score.toLong(),
                )
                statement.bindLong(
                    index = 43,
                    value = if (record.isBanned) 1L else 0L,
                )
                // source at 44 is the last optional single column before the two body and footer
                // pairs.
                val source = record.source
                if (source == null) {
                    statement.bindNull(
                        index = 44,
                    )
                } else {
                    statement.bindString(
                        index = 44,
                        value = source,
                    )
                }
                // body is non-null by type and fills 45 and 46 as a content/tagsInfo pair, so
                // those two columns always receive strings.
                statement.bindString(
                    index = 45,
                    value = record.body.content,
                )
                statement.bindString(
                    index = 46,
                    value = record.body.tagsInfo,
                )
                // footer is optional, and both halves bind NULL together when it is absent. Index
                // 48 is the final parameter of the 48-column insert, so this branch leaves no
                // placeholder unset.
                val footer = record.footer
                if (footer != null) {
                    statement.bindString(
                        index = 47,
                        value = footer.content,
                    )
                    statement.bindString(
                        index = 48,
                        value = footer.tagsInfo,
                    )
                } else {
                    statement.bindNull(
                        index = 47,
                    )
                    statement.bindNull(
                        index = 48,
                    )
                }
            }

            // A ThreadGroupEntity links a group id to a thread id. Case 19 uses this same binding
            // and the same thread_groups SQL.
            11 -> {
                val relation = entity as ThreadGroupEntity
                statement.bindLong(
                    index = 1,
                    value = relation.groupId,
                )
                statement.bindLong(
                    index = 2,
                    value = relation.threadId,
                )
            }

            // A Group2 goes into groups, with twenty-six parameters; case 20 binds the same way
            // with the same query. Counts, displayOrder and flag are widened to Long. The Booleans
            // at 13, 14, 17, 18 and 21 to 25 are stored as 1 or 0.
            12 -> {
                val group = entity as Group2
                statement.bindLong(
                    index = 1,
                    value = group.id,
                )
                // activeDealCount, activeVoucherCount and commentCount are widened with toLong; a
                // count of 0 is stored as 0, never NULL.
                statement.bindLong(
                    index = 2,
                    value = group.activeDealCount.toLong(),
                )
                statement.bindLong(
                    index = 3,
                    value = group.activeVoucherCount.toLong(),
                )
                statement.bindLong(
                    index = 4,
                    value = group.commentCount.toLong(),
                )
                // description and descriptionWithoutLineBreaks are each optional and take NULL
                // independently, unlike the paired content columns in other branches, which are
                // nulled together.
                val description = group.description
                if (description == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = description,
                    )
                }
                val descriptionWithoutLineBreaks = group.descriptionWithoutLineBreaks
                if (descriptionWithoutLineBreaks == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = descriptionWithoutLineBreaks,
                    )
                }
                // displayOrder and flag at 7 and 8 are numeric, not Boolean, so they are widened
                // instead of mapped to 1 or 0.
                statement.bindLong(
                    index = 7,
                    value = group.displayOrder.toLong(),
                )
                statement.bindLong(
                    index = 8,
                    value = group.flag.toLong(),
                )
                // Indexes 9 to 12 hold four optional image URLs for the hero banners and the
                // icons.
                val heroBannerSmartphoneUrl = group.heroBannerSmartphoneUrl
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 9,
                    )
                } else {
                    statement.bindString(
                        index = 9,
                        value = heroBannerSmartphoneUrl,
                    )
                }
                val heroBannerTabletUrl = group.heroBannerTabletUrl
                if (heroBannerTabletUrl == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = heroBannerTabletUrl,
                    )
                }
                val iconDetailUrl = group.iconDetailUrl
                if (iconDetailUrl == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = iconDetailUrl,
                    )
                }
                val iconListUrl = group.iconListUrl
                if (iconListUrl == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = iconListUrl,
                    )
                }
                // isDefault and isAssignedBySystem at 13 and 14 are stored as 1 or 0; for example,
                // a default group assigned by the system stores 1 and 1.
                statement.bindLong(
                    index = 13,
                    value = if (group.isDefault) 1L else 0L,
                )
                statement.bindLong(
                    index = 14,
                    value = if (group.isAssignedBySystem) 1L else 0L,
                )
                // title at 15 is required, in contrast to the optional descriptions above.
                statement.bindString(
                    index = 15,
                    value = group.title,
                )
                // pepperUrl is read into a local named webUrl and bound at index 16, or as NULL
                // when absent.
                val webUrl = group.pepperUrl
                if (webUrl == null) {
                    statement.bindNull(
                        index = 16,
                    )
                } else {
                    statement.bindString(
                        index = 16,
                        value = webUrl,
                    )
                }
                // sectionDeals and sectionDiscussions are stored as 1 or 0, followed by syncDate
                // as a Long and threadCount widened from an integer.
                statement.bindLong(
                    index = 17,
                    value = if (group.sectionDeals) 1L else 0L,
                )
                statement.bindLong(
                    index = 18,
                    value = if (group.sectionDiscussions) 1L else 0L,
                )
                statement.bindLong(
                    index = 19,
                    value = group.syncDate,
                )
                statement.bindLong(
                    index = 20,
                    value = group.threadCount.toLong(),
                )
                // Indexes 21 to 25 hold five thread-type Booleans in a fixed order, each stored as
                // 1 or 0. Their positions, not their names, decide which column each one fills.
                statement.bindLong(
                    index = 21,
                    value = if (group.threadTypeDeal) 1L else 0L,
                )
                statement.bindLong(
                    index = 22,
                    value = if (group.threadTypeDealVoucher) 1L else 0L,
                )
                statement.bindLong(
                    index = 23,
                    value = if (group.threadTypeDortaTec) 1L else 0L,
                )
                statement.bindLong(
                    index = 24,
                    value = if (group.threadTypeVoucher) 1L else 0L,
                )
                statement.bindLong(
                    index = 25,
                    value = if (group.threadTypeReferralOffer) 1L else 0L,
                )
                // shownPixelUrl is the 26th and last parameter, and is NULL when absent.
                val shownPixelUrl = group.shownPixelUrl
                if (shownPixelUrl == null) {
                    statement.bindNull(
                        index = 26,
                    )
                } else {
                    statement.bindString(
                        index = 26,
                        value = shownPixelUrl,
                    )
                }
            }

            // A Merchant goes into merchants, with eleven parameters; case 21 is identical.
            // description, descriptionWithoutLineBreaks, name and urlName are required strings.
            // The external URL, banners, icon URIs and pepperUrl are optional.
            13 -> {
                val merchant = entity as Merchant
                statement.bindLong(
                    index = 1,
                    value = merchant.id,
                )
                statement.bindString(
                    index = 2,
                    value = merchant.description,
                )
                statement.bindString(
                    index = 3,
                    value = merchant.descriptionWithoutLineBreaks,
                )
                // externalUrl is optional and independent of the pepperUrl bound at 10.
                val externalUrl = merchant.externalUrl
                if (externalUrl == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindString(
                        index = 4,
                        value = externalUrl,
                    )
                }
                val heroBannerSmartphoneUrl = merchant.heroBannerSmartphoneUrl
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = heroBannerSmartphoneUrl,
                    )
                }
                val heroBannerTabletUrl = merchant.heroBannerTabletUrl
                if (heroBannerTabletUrl == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = heroBannerTabletUrl,
                    )
                }
                // iconDetailUri and iconListUri at 7 and 8 are optional strings, bound the same
                // way as the URL fields.
                val iconDetailUri = merchant.iconDetailUri
                if (iconDetailUri == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = iconDetailUri,
                    )
                }
                val iconListUri = merchant.iconListUri
                if (iconListUri == null) {
                    statement.bindNull(
                        index = 8,
                    )
                } else {
                    statement.bindString(
                        index = 8,
                        value = iconListUri,
                    )
                }
                // name at 9 and urlName at 11 are required, with the optional pepperUrl between
                // them at 10.
                statement.bindString(
                    index = 9,
                    value = merchant.name,
                )
                val webUrl = merchant.pepperUrl
                if (webUrl == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = webUrl,
                    )
                }
                statement.bindString(
                    index = 11,
                    value = merchant.urlName,
                )
            }

            // A ThreadLocationEntity holds a location id and a thread id, both Longs bound without
            // conversion.
            14 -> {
                val link = entity as ThreadLocationEntity
                statement.bindLong(
                    index = 1,
                    value = link.locationId,
                )
                statement.bindLong(
                    index = 2,
                    value = link.threadId,
                )
            }

            // A CountryEntity has two required strings: iso at 1 and name at 2.
            15 -> {
                val country = entity as CountryEntity
                statement.bindString(
                    index = 1,
                    value = country.iso,
                )
                statement.bindString(
                    index = 2,
                    value = country.name,
                )
            }

            // A GroupRecord goes into thread_image_lists, with ten parameters; the local is named
            // image. id, imageUrl, name and slotId are required strings, and path is the only
            // optional value.
            16 -> {
                val image = entity as GroupRecord
                statement.bindString(
                    index = 1,
                    value = image.id,
                )
                statement.bindLong(
                    index = 2,
                    value = image.threadId,
                )
                statement.bindString(
                    index = 3,
                    value = image.imageUrl,
                )
                // sortValue is widened with toLong here, unlike the string sortValue bound in
                // other branches.
                statement.bindLong(
                    index = 4,
                    value = image.sortValue.toLong(),
                )
                statement.bindString(
                    index = 5,
                    value = image.name,
                )
                statement.bindString(
                    index = 6,
                    value = image.slotId,
                )
                val path = image.path
                if (path == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = path,
                    )
                }
                // version is bound as a Long, while height and width at 9 and 10 are widened with
                // toLong.
                statement.bindLong(
                    index = 8,
                    value = image.version,
                )
                statement.bindLong(
                    index = 9,
                    value = image.height.toLong(),
                )
                statement.bindLong(
                    index = 10,
                    value = image.width.toLong(),
                )
            }

            // An ExtraRecord goes into referral_campaign_code_link: an id widened to Long, a Long
            // thread id and two optional strings.
            17 -> {
                val code = entity as ExtraRecord
                statement.bindLong(
                    index = 1,
                    value = code.id.toLong(),
                )
                statement.bindLong(
                    index = 2,
                    value = code.threadId,
                )
                // The code property is read into referralCode and becomes NULL at index 3 when
                // absent; link at 4 follows the same rule independently.
                val referralCode = code.code
                if (referralCode == null) {
                    statement.bindNull(
                        index = 3,
                    )
                } else {
                    statement.bindString(
                        index = 3,
                        value = referralCode,
                    )
                }
                val link = code.link
                if (link == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindString(
                        index = 4,
                        value = link,
                    )
                }
            }

            // Same as case 9: the same binding routine and an identical threads query.
            18 -> {
                bindThreadEntity(
                    statement = statement,
                    entity = entity,
                )
            }

            // Same binding and SQL as case 11.
            19 -> {
                val relation = entity as ThreadGroupEntity
                statement.bindLong(
                    index = 1,
                    value = relation.groupId,
                )
                statement.bindLong(
                    index = 2,
                    value = relation.threadId,
                )
            }

            // Same as case 12: the same 26 bindings and the same groups query.
            20 -> {
                val group = entity as Group2
                statement.bindLong(
                    index = 1,
                    value = group.id,
                )
                statement.bindLong(
                    index = 2,
                    value = group.activeDealCount.toLong(),
                )
                statement.bindLong(
                    index = 3,
                    value = group.activeVoucherCount.toLong(),
                )
                statement.bindLong(
                    index = 4,
                    value = group.commentCount.toLong(),
                )
                val description = group.description
                if (description == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = description,
                    )
                }
                val descriptionWithoutLineBreaks = group.descriptionWithoutLineBreaks
                if (descriptionWithoutLineBreaks == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = descriptionWithoutLineBreaks,
                    )
                }
                statement.bindLong(
                    index = 7,
                    value = group.displayOrder.toLong(),
                )
                statement.bindLong(
                    index = 8,
                    value = group.flag.toLong(),
                )
                val heroBannerSmartphoneUrl = group.heroBannerSmartphoneUrl
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 9,
                    )
                } else {
                    statement.bindString(
                        index = 9,
                        value = heroBannerSmartphoneUrl,
                    )
                }
                val heroBannerTabletUrl = group.heroBannerTabletUrl
                if (heroBannerTabletUrl == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = heroBannerTabletUrl,
                    )
                }
                val iconDetailUrl = group.iconDetailUrl
                if (iconDetailUrl == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = iconDetailUrl,
                    )
                }
                val iconListUrl = group.iconListUrl
                if (iconListUrl == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = iconListUrl,
                    )
                }
                statement.bindLong(
                    index = 13,
                    value = if (group.isDefault) 1L else 0L,
                )
                statement.bindLong(
                    index = 14,
                    value = if (group.isAssignedBySystem) 1L else 0L,
                )
                statement.bindString(
                    index = 15,
                    value = group.title,
                )
                val webUrl = group.pepperUrl
                if (webUrl == null) {
                    statement.bindNull(
                        index = 16,
                    )
                } else {
                    statement.bindString(
                        index = 16,
                        value = webUrl,
                    )
                }
                statement.bindLong(
                    index = 17,
                    value = if (group.sectionDeals) 1L else 0L,
                )
                statement.bindLong(
                    index = 18,
                    value = if (group.sectionDiscussions) 1L else 0L,
                )
                statement.bindLong(
                    index = 19,
                    value = group.syncDate,
                )
                statement.bindLong(
                    index = 20,
                    value = group.threadCount.toLong(),
                )
                statement.bindLong(
                    index = 21,
                    value = if (group.threadTypeDeal) 1L else 0L,
                )
                statement.bindLong(
                    index = 22,
                    value = if (group.threadTypeDealVoucher) 1L else 0L,
                )
                statement.bindLong(
                    index = 23,
                    value = if (group.threadTypeDortaTec) 1L else 0L,
                )
                statement.bindLong(
                    index = 24,
                    value = if (group.threadTypeVoucher) 1L else 0L,
                )
                statement.bindLong(
                    index = 25,
                    value = if (group.threadTypeReferralOffer) 1L else 0L,
                )
                val shownPixelUrl = group.shownPixelUrl
                if (shownPixelUrl == null) {
                    statement.bindNull(
                        index = 26,
                    )
                } else {
                    statement.bindString(
                        index = 26,
                        value = shownPixelUrl,
                    )
                }
            }

            // Same as case 13: the same 11 bindings and the same merchants query.
            21 -> {
                val merchant = entity as Merchant
                statement.bindLong(
                    index = 1,
                    value = merchant.id,
                )
                statement.bindString(
                    index = 2,
                    value = merchant.description,
                )
                statement.bindString(
                    index = 3,
                    value = merchant.descriptionWithoutLineBreaks,
                )
                val externalUrl = merchant.externalUrl
                if (externalUrl == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindString(
                        index = 4,
                        value = externalUrl,
                    )
                }
                val heroBannerSmartphoneUrl = merchant.heroBannerSmartphoneUrl
                if (heroBannerSmartphoneUrl == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = heroBannerSmartphoneUrl,
                    )
                }
                val heroBannerTabletUrl = merchant.heroBannerTabletUrl
                if (heroBannerTabletUrl == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = heroBannerTabletUrl,
                    )
                }
                val iconDetailUri = merchant.iconDetailUri
                if (iconDetailUri == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = iconDetailUri,
                    )
                }
                val iconListUri = merchant.iconListUri
                if (iconListUri == null) {
                    statement.bindNull(
                        index = 8,
                    )
                } else {
                    statement.bindString(
                        index = 8,
                        value = iconListUri,
                    )
                }
                statement.bindString(
                    index = 9,
                    value = merchant.name,
                )
                val webUrl = merchant.pepperUrl
                if (webUrl == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = webUrl,
                    )
                }
                statement.bindString(
                    index = 11,
                    value = merchant.urlName,
                )
            }

            // A SearchHistoryItem goes into search_history_item, with five parameters.
            // dateInMillis is a Long bound as is, and only onClickAnalyticsEventHash may be NULL.
            22 -> {
                val item = entity as SearchHistoryItem
                statement.bindString(
                    index = 1,
                    value = item.id,
                )
                statement.bindLong(
                    index = 2,
                    value = item.dateInMillis,
                )
                // displayId and destinationHash at 3 and 4 are required strings.
                statement.bindString(
                    index = 3,
                    value = item.displayId,
                )
                statement.bindString(
                    index = 4,
                    value = item.destinationHash,
                )
                val onClickAnalyticsEventHash = item.onClickAnalyticsEventHash
                if (onClickAnalyticsEventHash == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = onClickAnalyticsEventHash,
                    )
                }
            }

            // A SearchDisplay is bound in bindSearchDisplayEntity with seven parameters.
            23 -> {
                bindSearchDisplayEntity(
                    statement = statement,
                    entity = entity,
                )
            }

            // bindOcularEventEntity fills the three ocular_on_click_event columns. Case 27 writes
            // to the same table through bindOcularEventLegacyEntity, which binds the same way.
            24 -> {
                bindOcularEventEntity(
                    statement = statement,
                    entity = entity,
                )
            }

            // A SearchSectionItemThreadSuggestionEntity, with twelve parameters: required id,
            // searchCriteriaHash and searchSectionItemId at 1 to 3, a required displayOrder at 6,
            // and eight optional values at the other indexes, each NULL when absent.
            25 -> {
                val suggestion = entity as SearchSectionItemThreadSuggestionEntity
                statement.bindLong(
                    index = 1,
                    value = suggestion.id,
                )
                statement.bindString(
                    index = 2,
                    value = suggestion.searchCriteriaHash,
                )
                statement.bindString(
                    index = 3,
                    value = suggestion.searchSectionItemId,
                )
                // displayThreadId is an optional Long, bound as an integer when present and not
                // converted.
                val displayThreadId = suggestion.displayThreadId
                if (displayThreadId == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindLong(
                        index = 4,
                        value = displayThreadId,
                    )
                }
                val destinationHash = suggestion.destinationHash
                if (destinationHash == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = destinationHash,
                    )
                }
                // displayOrder is widened with toLong and always present, so ordering never meets
                // a NULL in this column.
                statement.bindLong(
                    index = 6,
                    value = suggestion.displayOrder.toLong(),
                )
                // displayType, imageUrl and impressionTrackingPixelUrl at 7 to 9 are optional
                // strings.
                val displayType = suggestion.displayType
                if (displayType == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindString(
                        index = 7,
                        value = displayType,
                    )
                }
                val imageUrl = suggestion.imageUrl
                if (imageUrl == null) {
                    statement.bindNull(
                        index = 8,
                    )
                } else {
                    statement.bindString(
                        index = 8,
                        value = imageUrl,
                    )
                }
                val impressionTrackingPixelUrl = suggestion.impressionTrackingPixelUrl
                if (impressionTrackingPixelUrl == null) {
                    statement.bindNull(
                        index = 9,
                    )
                } else {
                    statement.bindString(
                        index = 9,
                        value = impressionTrackingPixelUrl,
                    )
                }
                // line1 and line2 at 10 and 11 are independent optional strings; one may be set
                // while the other is NULL.
                val line1 = suggestion.line1
                if (line1 == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindString(
                        index = 10,
                        value = line1,
                    )
                }
                val line2 = suggestion.line2
                if (line2 == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindString(
                        index = 11,
                        value = line2,
                    )
                }
                // onClickOcularEventHash fills the twelfth and last placeholder of case 25's
                // query.
                val onClickOcularEventHash = suggestion.onClickOcularEventHash
                if (onClickOcularEventHash == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindString(
                        index = 12,
                        value = onClickOcularEventHash,
                    )
                }
            }

            // A CriteriaEntity goes into criteria, with eighteen parameters keyed by hash at index
            // 1. Every other value is optional: ids bind as Longs, filter flags as 1, 0 or NULL,
            // prices are widened to Long, and the remaining values bind as strings.
            26 -> {
                val criteria = entity as CriteriaEntity
                statement.bindString(
                    index = 1,
                    value = criteria.hash,
                )
                val query = criteria.query
                if (query == null) {
                    statement.bindNull(
                        index = 2,
                    )
                } else {
                    statement.bindString(
                        index = 2,
                        value = query,
                    )
                }
                // tab is stored by its value property, and a null tab gives NULL at index 3.
                val tab = criteria.tab?.value
                if (tab == null) {
                    statement.bindNull(
                        index = 3,
                    )
                } else {
                    statement.bindString(
                        index = 3,
                        value = tab,
                    )
                }
                // groupId, merchantId, eventId and userId at 4 to 7 are nullable Longs; each binds
                // as an integer when present and as NULL otherwise.
                val groupId = criteria.groupId
                if (groupId == null) {
                    statement.bindNull(
                        index = 4,
                    )
                } else {
                    statement.bindLong(
                        index = 4,
                        value = groupId,
                    )
                }
                val merchantId = criteria.merchantId
                if (merchantId == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindLong(
                        index = 5,
                        value = merchantId,
                    )
                }
                val eventId = criteria.eventId
                if (eventId == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindLong(
                        index = 6,
                        value = eventId,
                    )
                }
                val userId = criteria.userId
                if (userId == null) {
                    statement.bindNull(
                        index = 7,
                    )
                } else {
                    statement.bindLong(
                        index = 7,
                        value = userId,
                    )
                }
                // A nullable Boolean keeps three states: true binds 1, false binds 0 and null
                // binds NULL, so an unset filter stays distinguishable from one that is switched
                // off. For example, onlyDiscussions = false stores 0, not NULL. The let yields an
                // Int, which is then widened.
                val onlyDiscussions = criteria.onlyDiscussions?.let { value -> if (value) 1 else 0 }
                if (onlyDiscussions == null) {
                    statement.bindNull(
                        index = 8,
                    )
                } else {
                    statement.bindLong(
                        index = 8,
                        value = onlyDiscussions.toLong(),
                    )
                }
                // onlyFeedback, onlyVouchers, onlyNonExpired and onlyOnline at 9 to 12 use the
                // same three-state mapping as onlyDiscussions.
                val onlyFeedback = criteria.onlyFeedback?.let { value -> if (value) 1 else 0 }
                if (onlyFeedback == null) {
                    statement.bindNull(
                        index = 9,
                    )
                } else {
                    statement.bindLong(
                        index = 9,
                        value = onlyFeedback.toLong(),
                    )
                }
                val onlyVouchers = criteria.onlyVouchers?.let { value -> if (value) 1 else 0 }
                if (onlyVouchers == null) {
                    statement.bindNull(
                        index = 10,
                    )
                } else {
                    statement.bindLong(
                        index = 10,
                        value = onlyVouchers.toLong(),
                    )
                }
                val onlyNonExpired = criteria.onlyNonExpired?.let { value -> if (value) 1 else 0 }
                if (onlyNonExpired == null) {
                    statement.bindNull(
                        index = 11,
                    )
                } else {
                    statement.bindLong(
                        index = 11,
                        value = onlyNonExpired.toLong(),
                    )
                }
                val onlyOnline = criteria.onlyOnline?.let { value -> if (value) 1 else 0 }
                if (onlyOnline == null) {
                    statement.bindNull(
                        index = 12,
                    )
                } else {
                    statement.bindLong(
                        index = 12,
                        value = onlyOnline.toLong(),
                    )
                }
                // locationIds is stored as one string or NULL and is not split into separate
                // values here.
                val locationIds = criteria.locationIds
                if (locationIds == null) {
                    statement.bindNull(
                        index = 13,
                    )
                } else {
                    statement.bindString(
                        index = 13,
                        value = locationIds,
                    )
                }
                // minPrice and maxPrice at 14 and 15 are widened with toLong before binding, and a
                // null price stays NULL.
                val minPrice = criteria.minPrice
                if (minPrice == null) {
                    statement.bindNull(
                        index = 14,
                    )
                } else {
                    statement.bindLong(
                        index = 14,
                        value = minPrice.toLong(),
                    )
                }
                val maxPrice = criteria.maxPrice
                if (maxPrice == null) {
                    statement.bindNull(
                        index = 15,
                    )
                } else {
                    statement.bindLong(
                        index = 15,
                        value = maxPrice.toLong(),
                    )
                }
                // The whereabouts' stored name is stored; a null one binds NULL at index 16.
                val whereabouts = WhereaboutsConverter.fromThreadListWhereabouts(criteria.whereabouts)
                if (whereabouts == null) {
                    statement.bindNull(
                        index = 16,
                    )
                } else {
                    statement.bindString(
                        index = 16,
                        value = whereabouts,
                    )
                }
                // unknownFields at 17 is stored as a single string or NULL.
                val unknownFields = criteria.unknownFields
                if (unknownFields == null) {
                    statement.bindNull(
                        index = 17,
                    )
                } else {
                    statement.bindString(
                        index = 17,
                        value = unknownFields,
                    )
                }
                // sortingOrder is the 18th and final parameter, stored as text or NULL.
                val sortingOrder = criteria.sortingOrder
                if (sortingOrder == null) {
                    statement.bindNull(
                        index = 18,
                    )
                } else {
                    statement.bindString(
                        index = 18,
                        value = sortingOrder,
                    )
                }
            }

            // bindOcularEventLegacyEntity binds exactly like bindOcularEventEntity, into the same
            // table and columns.
            27 -> {
                bindOcularEventLegacyEntity(
                    statement = statement,
                    entity = entity,
                )
            }

            // A SearchListEntity goes into search_list: criteriaHash and sectionId as strings,
            // order widened to Long and syncDate as a Long.
            28 -> {
                val list = entity as SearchListEntity
                statement.bindString(
                    index = 1,
                    value = list.criteriaHash,
                )
                statement.bindString(
                    index = 2,
                    value = list.sectionId,
                )
                statement.bindLong(
                    index = 3,
                    value = list.order.toLong(),
                )
                statement.bindLong(
                    index = 4,
                    value = list.syncDate,
                )
            }

            else -> {
                // Any tableIndex not matched above, including negative values and anything above
                // 28, lands here and is treated as a SearchSection. createQuery has the matching
                // else, so the two stay consistent for such values. An entity of another class
                // passed to such an adapter fails at this cast.
                val section = entity as SearchSection
                statement.bindString(
                    index = 1,
                    value = section.id,
                )
                statement.bindString(
                    index = 2,
                    value = section.title,
                )
                statement.bindString(
                    index = 3,
                    value = section.analyticsId,
                )
                // shouldDisplaySection is stored as 1 or 0 at index 4, after three required
                // strings.
                statement.bindLong(
                    index = 4,
                    value = if (section.shouldDisplaySection) 1L else 0L,
                )
                // viewAllDestinationHash and viewAllOnClickAnalyticsEventHash at 5 and 6 are
                // optional and take NULL independently.
                val viewAllDestinationHash = section.viewAllDestinationHash
                if (viewAllDestinationHash == null) {
                    statement.bindNull(
                        index = 5,
                    )
                } else {
                    statement.bindString(
                        index = 5,
                        value = viewAllDestinationHash,
                    )
                }
                val viewAllOnClickAnalyticsEventHash = section.viewAllOnClickAnalyticsEventHash
                if (viewAllOnClickAnalyticsEventHash == null) {
                    statement.bindNull(
                        index = 6,
                    )
                } else {
                    statement.bindString(
                        index = 6,
                        value = viewAllOnClickAnalyticsEventHash,
                    )
                }
            }
        }
    }

    /**
     * Room calls this to get the SQL it compiles into the statement later passed to bind. Because
     * tableIndex is fixed, the same string comes back every time. Each query inserts one row, and
     * the n-th named column receives the value bound at index n. Every query uses INSERT OR
     * REPLACE except index 3, which uses INSERT OR IGNORE.
     */
    override fun createQuery(): String = when (this.tableIndex) {
        // Ten price_comparison_product columns, filled by case 0. The text_3 to tracking-pixel
        // columns receive NULL from bind when the product lacks those values.
        0 -> {
            "INSERT OR REPLACE INTO `price_comparison_product` (`price_comparison_product_id`,`price_comparison_product_banner_hash`,`price_comparison_product_sort_value`,`price_comparison_product_text_1`,`price_comparison_product_text_2`,`price_comparison_product_text_3`,`price_comparison_product_smartphone_image_uri`,`price_comparison_product_tablet_image_uri`,`price_comparison_product_product_clicked_tracking_pixel_url`,`price_comparison_product_destination_hash`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        1 -> {
            "INSERT OR REPLACE INTO `criteria_keyword_alert_suggestion_list_banners` (`criteria_keyword_alert_suggestion_list_banners_criteria_hash`,`criteria_keyword_alert_suggestion_list_banners_banner_hash`,`criteria_keyword_alert_suggestion_list_banners_keyword_alert_list_id_hash`) VALUES (?,?,?)"
        }

        // On a clash with a unique or primary key, SQLite deletes the stored row and inserts this
        // one, so the newest entity wins.
        2 -> {
            "INSERT OR REPLACE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`,`criteria_sponsored_thread_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Same columns as case 2, but on a key clash SQLite keeps the stored row and silently
        // skips this insert, so the first stored entity wins.
        3 -> {
            "INSERT OR IGNORE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`,`criteria_sponsored_thread_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Two Long columns for an event and a thread, filled by case 4.
        4 -> {
            "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) VALUES (?,?)"
        }

        // Eighteen events columns, filled by case 5 in this order.
        5 -> {
            "INSERT OR REPLACE INTO `events` (`events_id`,`events_background_color`,`events_background_color_int`,`events_dashboard_logos_smartphone_url`,`events_dashboard_logos_tablet_url`,`events_description`,`events_description_without_line_breaks`,`events_destination_hash`,`events_foreground_color`,`events_foreground_color_int`,`events_hero_banner_smartphone_url`,`events_hero_banner_table_url`,`events_icon_detail_url`,`events_icon_list_url`,`events_pepper_url`,`events_start_date`,`events_title`,`events_should_be_displayed_as_banner_in_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Twelve additional_info columns, ending with the flattened content pair.
        6 -> {
            "INSERT OR REPLACE INTO `additional_info` (`additional_info_id`,`additional_info_thread_id`,`additional_info_user_id`,`additional_info_can_edit`,`additional_info_can_like`,`additional_info_created`,`additional_info_liked`,`additional_info_likes`,`additional_info_status`,`additional_info_updated`,`additional_info_content_content`,`additional_info_content_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        7 -> {
            "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`,`updates_content_content`,`updates_content_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        // Ten disclaimers columns; the last two receive NULL together when the description is
        // absent.
        8 -> {
            "INSERT OR REPLACE INTO `disclaimers` (`disclaimers_id`,`disclaimers_thread_id`,`disclaimers_icon_url`,`disclaimers_position`,`disclaimers_is_collapsed_by_default`,`disclaimers_sort_value`,`disclaimers_title_content`,`disclaimers_title_tags_info`,`disclaimers_description_content`,`disclaimers_description_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        // The threads insert lists 61 columns, matching bindThreadEntity's indexes 1 through 61;
        // case 18 returns an identical string.
        9 -> {
            "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Forty-eight thread_metadata columns, filled by case 10's binds 1 to 48 in order.
        10 -> {
            "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_be_reported`,`thread_metadata_can_claim_code`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_claimed_code`,`thread_metadata_dispatched_from`,`thread_metadata_has_suggested_keyword_alerts`,`thread_metadata_has_suggestion_cards`,`thread_metadata_image_list_display_tracking_pixel`,`thread_metadata_insights_clicks`,`thread_metadata_insights_hours_before_next_update`,`thread_metadata_insights_minutes_before_next_update`,`thread_metadata_insights_views`,`thread_metadata_insights_visits`,`thread_metadata_insights_shares`,`thread_metadata_insights_hot_votes`,`thread_metadata_insights_show_extended`,`thread_metadata_insights_extended_are_locked`,`thread_metadata_is_locked`,`thread_metadata_is_probably_expired`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_location_summary`,`thread_metadata_locations_count`,`thread_metadata_must_user_be_logged_in_to_claim_code`,`thread_metadata_new_comments_count`,`thread_metadata_referral_campaign_id`,`thread_metadata_referral_campaign_icon_url`,`thread_metadata_reported`,`thread_metadata_reported_expired`,`thread_metadata_reported_unexpired`,`thread_metadata_should_claim_code_be_displayed`,`thread_metadata_show_first_deal_poster_banner`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_tracking_pixel_url`,`thread_metadata_update_count`,`thread_metadata_display_vote_prompt`,`thread_metadata_html_stripped_description`,`thread_metadata_description_content`,`thread_metadata_description_tags_info`,`thread_metadata_referral_disclaimer_text_content`,`thread_metadata_referral_disclaimer_text_tags_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        11 -> {
            "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)"
        }

        // Twenty-six groups columns, filled by case 12; case 20 returns the same SQL.
        12 -> {
            "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Eleven merchants columns, filled by case 13; case 21 returns the same SQL.
        13 -> {
            "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }

        14 -> {
            "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)"
        }

        15 -> {
            "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)"
        }

        // Ten thread_image_lists columns for the GroupRecord bound in case 16.
        16 -> {
            "INSERT OR REPLACE INTO `thread_image_lists` (`thread_image_lists_id`,`thread_image_lists_thread_id`,`thread_image_lists_image_url`,`thread_image_lists_sort_value`,`thread_image_lists_name`,`thread_image_lists_slot_id`,`thread_image_lists_path`,`thread_image_lists_version`,`thread_image_lists_height`,`thread_image_lists_width`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        }

        17 -> {
            "INSERT OR REPLACE INTO `referral_campaign_code_link` (`referral_campaign_code_link_id`,`referral_campaign_code_link_thread_id`,`referral_campaign_code_link_code`,`referral_campaign_code_link_link`) VALUES (?,?,?,?)"
        }

        18 -> {
            "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        19 -> {
            "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)"
        }

        20 -> {
            "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        21 -> {
            "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Five search_history_item columns filled by case 22.
        22 -> {
            "INSERT OR REPLACE INTO `search_history_item` (`search_history_item_id`,`search_history_item_date_in_millis`,`search_history_item_display_id`,`search_history_item_destination_hash`,`search_history_item_on_click_analytics_event_hash`) VALUES (?,?,?,?,?)"
        }

        // Seven search_display columns filled by bindSearchDisplayEntity.
        23 -> {
            "INSERT OR REPLACE INTO `search_display` (`search_display_id`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`,`search_display_subtitle`,`search_display_thread_list_type`) VALUES (?,?,?,?,?,?,?)"
        }

        // Three ocular_on_click_event columns for bindOcularEventEntity; case 27 uses an identical
        // string.
        24 -> {
            "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)"
        }

        // Twelve columns for the thread suggestion bound in case 25, in the same order as its
        // binds.
        25 -> {
            "INSERT OR REPLACE INTO `search_section_item_thread_suggestions` (`search_section_item_thread_suggestions_id`,`search_section_item_thread_suggestions_hash`,`search_section_item_thread_suggestions_search_section_item_id`,`search_section_item_thread_suggestions_display_thread_id`,`search_section_item_thread_suggestions_destination_hash`,`search_section_item_thread_suggestions_display_order`,`search_section_item_thread_suggestions_display_type`,`search_section_item_thread_suggestions_image_url`,`search_section_item_thread_suggestions_impression_tracking_pixel_url`,`search_section_item_thread_suggestions_line1`,`search_section_item_thread_suggestions_line2`,`search_section_item_thread_suggestions_on_click_analytics_event_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Eighteen criteria columns. whereabouts sits at position 16, which bind fills with
        // WhereaboutsConverter's result.
        26 -> {
            "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`,`criteria_sorting_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        27 -> {
            "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)"
        }

        // Four search_list columns filled by case 28.
        28 -> {
            "INSERT OR REPLACE INTO `search_list` (`search_list_criteria_hash`,`search_list_section_id`,`search_list_order`,`search_list_sync_date`) VALUES (?,?,?,?)"
        }

        else -> {
            "INSERT OR REPLACE INTO `search_section` (`search_section_id`,`search_section_title`,`search_section_analytics_id`,`search_section_should_display_section`,`search_section_view_all_destination_hash`,`search_section_view_all_on_click_analytics_event_hash`) VALUES (?,?,?,?,?,?)"
        }
    }

    /**
     * Binds the seven columns of case 23's query. id and the value of imagePlaceholderType are
     * required, while title, imageUrl, the value of template, subtitle and threadListType become
     * NULL when absent. threadListType is widened with toLong, so a value of 2 is stored as 2L. As
     * in the inline branches, index n fills the n-th column.
     */
    private fun bindSearchDisplayEntity(statement: SupportSQLiteStatement, entity: Any) {
        val item = entity as SearchDisplay
        statement.bindString(1, item.id)
        val title = item.title
        if (title == null) statement.bindNull(2) else statement.bindString(2, title)
        val imageUrl = item.imageUrl
        if (imageUrl == null) statement.bindNull(3) else statement.bindString(3, imageUrl)
        // A null template yields null here and then NULL at index 4; otherwise its value property
        // is stored.
        val template = item.template?.value
        if (template == null) statement.bindNull(4) else statement.bindString(4, template)
        // imagePlaceholderType is accessed without a safe call, so its value is bound as a
        // required string.
        statement.bindString(5, item.imagePlaceholderType.value)
        val subtitle = item.subtitle
        if (subtitle == null) statement.bindNull(6) else statement.bindString(6, subtitle)
        val threadListType = item.threadListType
        if (threadListType == null) statement.bindNull(7) else statement.bindLong(7, threadListType.toLong())
    }

    /**
     * Casts to HighlightedCommentListRow and binds hash, eventName and eventData as three required
     * strings, matching the ocular_on_click_event columns of case 24's query. Any other entity
     * type throws at the cast.
     */
    private fun bindOcularEventEntity(statement: SupportSQLiteStatement, entity: Any) {
        val event = entity as HighlightedCommentListRow
        statement.bindString(1, event.hash)
        statement.bindString(2, event.eventName)
        statement.bindString(3, event.eventData)
    }

    /**
     * Makes the same three bindings as bindOcularEventEntity for case 27, against the same table
     * and columns; it too requires a HighlightedCommentListRow.
     */
    private fun bindOcularEventLegacyEntity(statement: SupportSQLiteStatement, entity: Any) {
        val event = entity as HighlightedCommentListRow
        statement.bindString(1, event.hash)
        statement.bindString(2, event.eventName)
        statement.bindString(3, event.eventData)
    }

    /**
     * Binds a Thread to the 61 threads columns used by cases 9 and 18. Longs go in unchanged,
     * integer fields are widened with toLong, Booleans become 1 or 0, and nullable strings bind
     * NULL when absent. threadUrl, shareableUrl, status and title are required strings. The index
     * order follows createQuery's column list, so inserting a field means shifting every later
     * index.
     */
    private fun bindThreadEntity(statement: SupportSQLiteStatement, entity: Any) {
        val thread = entity as Thread
        // id, mainGroupId, merchantId and userId are Longs bound without conversion.
        statement.bindLong(1, thread.id)
        statement.bindLong(2, thread.mainGroupId)
        statement.bindLong(3, thread.merchantId)
        // type is widened with toLong, so a type of 2 is stored as 2L.
        statement.bindLong(4, thread.type.toLong())
        statement.bindLong(5, thread.userId)
        statement.bindLong(6, if (thread.isShippingFree) 1L else 0L)
        statement.bindLong(7, if (thread.canVote) 1L else 0L)
        // code at 8 is an optional string; like every nullable field below, it is bound as NULL
        // when absent.
        val code = thread.code
        if (code == null) statement.bindNull(8) else statement.bindString(8, code)
        statement.bindLong(9, thread.commentCount.toLong())
        statement.bindString(10, thread.threadUrl)
        val discount = thread.discount
        if (discount == null) statement.bindNull(11) else statement.bindString(11, discount)
        statement.bindLong(12, if (thread.displayPriceAsFree) 1L else 0L)
        statement.bindLong(13, if (thread.displayUpdatePending) 1L else 0L)
        statement.bindLong(14, if (thread.editable) 1L else 0L)
        statement.bindLong(15, thread.eventCount.toLong())
        // expirationDate is a Long bound unconditionally, even when expired at 17 is false.
        statement.bindLong(16, thread.expirationDate)
        statement.bindLong(17, if (thread.expired) 1L else 0L)
        // featured is numeric, not Boolean: it is widened with toLong rather than mapped to 1 or
        // 0.
        statement.bindLong(18, thread.featured.toLong())
        statement.bindLong(19, thread.feedItemDate)
        statement.bindLong(20, thread.groupCount.toLong())
        val groupDisplaySummary = thread.groupDisplaySummary
        if (groupDisplaySummary == null) statement.bindNull(21) else statement.bindString(21, groupDisplaySummary)
        statement.bindLong(22, thread.hotDate)
        val iconDetailUrl = thread.iconDetailUrl
        if (iconDetailUrl == null) statement.bindNull(23) else statement.bindString(23, iconDetailUrl)
        val iconListUrl = thread.iconListUrl
        if (iconListUrl == null) statement.bindNull(24) else statement.bindString(24, iconListUrl)
        // Indexes 25 to 29 hold five Boolean flags, each stored as 1 or 0.
        statement.bindLong(25, if (thread.isFreeShippingVoucher) 1L else 0L)
        statement.bindLong(26, if (thread.isHot) 1L else 0L)
        statement.bindLong(27, if (thread.isNsfw) 1L else 0L)
        statement.bindLong(28, if (thread.isSuperHot) 1L else 0L)
        statement.bindLong(29, if (thread.isTrending) 1L else 0L)
        val productUrl = thread.productUrl
        if (productUrl == null) statement.bindNull(30) else statement.bindString(30, productUrl)
        statement.bindLong(31, if (thread.local) 1L else 0L)
        val nextBestPrice = thread.nextBestPrice
        if (nextBestPrice == null) statement.bindNull(32) else statement.bindString(32, nextBestPrice)
        val nextBestPriceDisplay = thread.nextBestPriceDisplay
        if (nextBestPriceDisplay == null) statement.bindNull(33) else statement.bindString(33, nextBestPriceDisplay)
        val origin = thread.origin
        if (origin == null) statement.bindNull(34) else statement.bindString(34, origin)
        val percentageOff = thread.percentageOff
        if (percentageOff == null) statement.bindNull(35) else statement.bindString(35, percentageOff)
        val percentageOffDisplay = thread.percentageOffDisplay
        if (percentageOffDisplay == null) statement.bindNull(36) else statement.bindString(36, percentageOffDisplay)
        // previousVote is widened with toLong and keeps its sign, so a value of -1 stays -1.
        statement.bindLong(37, thread.previousVote.toLong())
        val price = thread.price
        // The prices at 38 to 43 are stored as strings or NULL, each display variant right after
        // its plain value.
        if (price == null) statement.bindNull(38) else statement.bindString(38, price)
        val priceDisplay = thread.priceDisplay
        if (priceDisplay == null) statement.bindNull(39) else statement.bindString(39, priceDisplay)
        val priceDiscount = thread.priceDiscount
        if (priceDiscount == null) statement.bindNull(40) else statement.bindString(40, priceDiscount)
        val priceDiscountDisplay = thread.priceDiscountDisplay
        if (priceDiscountDisplay == null) statement.bindNull(41) else statement.bindString(41, priceDiscountDisplay)
        val priceOff = thread.priceOff
        if (priceOff == null) statement.bindNull(42) else statement.bindString(42, priceOff)
        val priceOffDisplay = thread.priceOffDisplay
        if (priceOffDisplay == null) statement.bindNull(43) else statement.bindString(43, priceOffDisplay)
        statement.bindLong(44, if (thread.saved) 1L else 0L)
        // savedAt is a non-null Long bound as is, even when saved is false.
        statement.bindLong(45, thread.savedAt)
        statement.bindString(46, thread.shareableUrl)
        val shippingPrice = thread.shippingPrice
        if (shippingPrice == null) statement.bindNull(47) else statement.bindString(47, shippingPrice)
        val shippingPriceDisplay = thread.shippingPriceDisplay
        if (shippingPriceDisplay == null) statement.bindNull(48) else statement.bindString(48, shippingPriceDisplay)
        statement.bindLong(49, if (thread.showBumpedStatus) 1L else 0L)
        // startDate, submitted and syncDate are Longs, with the required status string between
        // them at 51.
        statement.bindLong(50, thread.startDate)
        statement.bindString(51, thread.status)
        statement.bindLong(52, thread.submitted)
        statement.bindLong(53, thread.syncDate)
        val temperatureLevel = thread.temperatureLevel
        if (temperatureLevel == null) statement.bindNull(54) else statement.bindString(54, temperatureLevel)
        // temperatureRating is widened with toLong, while temperatureLevel above is an optional
        // string.
        statement.bindLong(55, thread.temperatureRating.toLong())
        statement.bindString(56, thread.title)
        val titlePrefixTag = thread.titlePrefixTag
        if (titlePrefixTag == null) statement.bindNull(57) else statement.bindString(57, titlePrefixTag)
        statement.bindLong(58, thread.updated)
        val affiliatedProductUrl = thread.affiliatedProductUrl
        if (affiliatedProductUrl == null) statement.bindNull(59) else statement.bindString(59, affiliatedProductUrl)
        statement.bindLong(60, if (thread.isVerified) 1L else 0L)
        val voucherLabelId = thread.voucherLabelId
        // voucherLabelId is the 61st and last parameter; it is a string here, bound as NULL when
        // absent.
        if (voucherLabelId == null) statement.bindNull(61) else statement.bindString(61, voucherLabelId)
    }
}

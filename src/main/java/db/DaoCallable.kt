/*
 * Wraps a single database operation as a Callable, with the integer kind choosing which branch of
 * call() runs and implObj and arg1 supplying the DAO and its input. Most branches follow one of
 * three shapes: an insert through the DAO's insertAdapter inside a transaction, a delete through a
 * compiled or pooled statement inside a transaction, or a query that walks a cursor and maps its
 * columns into model objects. The object each field must hold depends on kind, and a wrong pairing
 * fails with ClassCastException at the first cast. For some query kinds the SqlQuery is released
 * by finalize rather than by call, so release for those kinds waits until the garbage collector
 * reclaims the instance.
 */
package db

import app.sync.DaoHolder
import dao.ListInsertDao
import dao.PostedCommentListDao
import app.submission2.CursorQueries
import app.data.db.HighlightedCommentListRow
import entity.InsuranceHtmlParser
import app.data.db.ItemSummaryRecord
import app.data.db.ListBannersMetadataEntity
import app.data.db.Merchant
import app.data.db.NotificationPayloadEntity
import app.data.db.PinnedThreadMetadataEntity
import app.comparison.PriceComparisonProduct
import app.data.db.PriceComparisonTitle
import entity.ReferralCampaignEntry
import entity.SearchDisplayTypeConverter
import entity.SearchItemRecord
import entity.StoredEntity
import app.data.db.LorveVexEntity
import app.data.db.VoucherLabel
import model.SearchItemWithDisplay
import model.SearchSectionItem
import storage.SqlQuery
import pricecomparison.PriceComparisonTitleDisplayType
import search.SearchDisplayTemplate
import search.SearchImagePlaceholderType
import sqlutil.SqlPlaceholders
import java.util.concurrent.Callable

// Runs one of several database operations, chosen by [kind], on the DAO and
// argument it was created with.
class DaoCallable(
    @JvmField val kind: Int,
    @JvmField val implObj: Any,
    @JvmField val arg1: Any
) : Callable<Any?> {

    /**
     * Inserts every element of the list in arg1 as one transaction. If any insert throws,
     * setTransactionSuccessful is never reached, so endTransaction rolls the whole batch back and
     * no partial list is written.
     */
    private fun insertListInTransaction(): Any {
        val dao = implObj as ListInsertDao
        val db = dao.database
        db.beginTransaction()
        try {
            dao.insertAdapter.insertAll(arg1 as ArrayList<*>)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Returns Unit so write kinds give a non-null result; callers get no value from it.
        return Unit
    }

    /**
     * Here the roles of the fields are swapped: implObj holds the comment ids and arg1 holds the
     * DAO. The SQL is assembled once with a placeholder slot per id, compiled, bound and then
     * executed inside a transaction.
     */
    private fun deletePostedCommentLists(): Any {
        val builder = StringBuilder("\n            DELETE FROM posted_comment_lists\n            WHERE posted_comment_lists_comment_id IN (")
        val ids = implObj as ArrayList<*>
        SqlPlaceholders.appendPlaceholders(ids.size, builder)
        val sql = builder.append(")").append("\n").append("        ").toString()
        val db = (arg1 as PostedCommentListDao).database
        val stmt = db.compileStatement(sql)
        // SQLite statement parameters are numbered from 1, so with ids [4, 9] the loop binds 4 to
        // parameter 1 and 9 to parameter 2, in list order. The SQL text must therefore hold
        // exactly ids.size parameters.
        var index = 1
        for (id in ids) {
            // Each id is accepted as any Number and widened to Long, so Int and Long ids bind the
            // same way. A non-numeric element throws ClassCastException here, before any
            // transaction is opened.
            stmt.bindLong(index, (id as Number).toLong())
            index++
        }
        // Compilation and binding happen outside the transaction; only the execution is wrapped,
        // so a failure while binding leaves no transaction open.
        db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return Unit
    }

    /**
     * Returns the first column of the first row as a Long. The result is null when the query
     * yields no rows or that value is SQL NULL.
     */
    private fun queryFirstLong(): Any? {
        val db = (implObj as PostedCommentListDao).database
        val q = arg1 as SqlQuery
        val c = CursorQueries.query(db, q, false)
        try {
            // The isNull check keeps a NULL value as null instead of reading it through getLong.
            return if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else null
        } finally {
            // The cursor is closed and the query released whether reading succeeded or threw.
            c.close()
            q.release()
        }
    }

    /**
     * Shared dispatch for list-returning kinds. Kinds 14 and 24 reach it from call(), and kinds 20
     * and 21 map to the same helpers that call() also uses directly. Any kind not listed here,
     * including 24, falls through to readUserLists.
     */
    fun queryList(): ArrayList<*> {
        return when (kind) {
            14 -> queryItems()
            20 -> readList()
            21 -> loadInboxItems()
            else -> readUserLists()
        }
    }

    /**
     * The return type is Any? because each branch yields something different: a row id Long, Unit,
     * an Int count, a single entity, a list, or null. A caller must know which kind it submitted
     * in order to cast the result.
     */
    override fun call(): Any? {
        return when (kind) {
            // Inserts one banner metadata row and returns the new row id from insertAndReturnId.
            // The id is the value of the try block, and the finally still ends the transaction
            // after it has been computed.
            0 -> {
                val ref = arg1 as ListBannersMetadataEntity
                val impl = implObj as ListBannersMetadataDao
                val db = impl.database
                db.beginTransaction()
                try {
                    val id = impl.insertAdapter.insertAndReturnId(ref)
                    db.setTransactionSuccessful()
                    id
                } finally {
                    db.endTransaction()
                }
            }
            // Single-row insert with no result. It uses the same begin, mark-successful, end
            // pattern as kinds 4, 10, 17 and 25.
            1 -> {
                val ref = arg1 as Merchant
                val wrapper = implObj as MerchantDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    wrapper.insertAdapter.insert(ref)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Deletes through a statement taken from the DAO's statement holder, keyed by the
            // string in arg1. The outer finally hands the statement back via release even when the
            // transaction throws, and the inner finally always ends the transaction.
            2 -> {
                val key = arg1 as String
                val loader = implObj as NotificationPayloadDao
                val db = loader.database
                val stmt = loader.statement.acquire()
                // Only parameter 1 is bound, so the pooled statement is used with a single
                // argument.
                stmt.bindString(1, key)
                try {
                    db.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    loader.statement.release(stmt)
                }
                Unit
            }
            // Reads at most one notification payload. Only the first row is mapped and any further
            // rows are ignored; with no rows the result is null.
            3 -> {
                val q = arg1 as SqlQuery
                val source = implObj as NotificationPayloadDao
                val db = source.database
                val c = CursorQueries.query(db, q, false)
                try {
                    val pkIdx = com.facebook.appevents.m.v(c, "notification_payload_notification_payload_id")
                    val payloadIdx = com.facebook.appevents.m.v(c, "notification_payload_notification_payload")
                    val shouldDeleteIdx = com.facebook.appevents.m.v(c, "notification_payload_should_delete_notification_payload")
                    val stackIdx = com.facebook.appevents.m.v(c, "notification_payload_stack_with")
                    // moveToFirst returns false on an empty cursor, which selects the null branch
                    // below.
                    if (c.moveToFirst()) {
                        val payloadId = c.getString(pkIdx)
                        val payload = c.getString(payloadIdx)
                        // The flag is stored as an integer, and any non-zero value counts as true.
                        val shouldDelete = c.getInt(shouldDeleteIdx) != 0
                        // stack_with is the only column of this row checked for NULL; the other
                        // three are read directly.
                        val stackWith =
                            if (c.isNull(stackIdx)) null else c.getString(stackIdx)
                        // The constructor takes stackWith before shouldDelete, unlike the order in
                        // which the columns were read.
                        NotificationPayloadEntity(payloadId, payload, stackWith, shouldDelete)
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    q.release()
                }
            }
            // Inserts a pinned-thread metadata entity in a transaction and returns Unit.
            4 -> {
                val entity = arg1 as PinnedThreadMetadataEntity
                val wrapper = implObj as PinnedThreadMetadataDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    wrapper.insertAdapter.insert(entity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Works like kind 0 but for StoredEntity, returning the id produced by
            // insertAndReturnId.
            5 -> {
                val ref = arg1 as StoredEntity
                val wrapper = implObj as StoredEntityDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    val id = wrapper.insertAdapter.insertAndReturnId(ref)
                    db.setTransactionSuccessful()
                    id
                } finally {
                    db.endTransaction()
                }
            }
            // The query for this kind is released in finalize, not here.
            6 -> loadComments()
            // Maps every row into a PriceComparisonProduct. An empty result gives an empty list,
            // never null.
            7 -> {
                val q = arg1 as SqlQuery
                val loader = implObj as PriceComparisonProductDao
                val db = loader.database
                val c = CursorQueries.query(db, q, false)
                try {
                    val idIdx = com.facebook.appevents.m.v(c, "price_comparison_product_id")
                    val bannerHashIdx = com.facebook.appevents.m.v(c, "price_comparison_product_banner_hash")
                    val sortValueIdx = com.facebook.appevents.m.v(c, "price_comparison_product_sort_value")
                    val text1Idx = com.facebook.appevents.m.v(c, "price_comparison_product_text_1")
                    val text2Idx = com.facebook.appevents.m.v(c, "price_comparison_product_text_2")
                    val text3Idx = com.facebook.appevents.m.v(c, "price_comparison_product_text_3")
                    val smartphoneImageIdx =
                        com.facebook.appevents.m.v(c, "price_comparison_product_smartphone_image_uri")
                    val tabletImageIdx =
                        com.facebook.appevents.m.v(c, "price_comparison_product_tablet_image_uri")
                    val productClickedPixelIdx =
                        com.facebook.appevents.m.v(c, "price_comparison_product_product_clicked_tracking_pixel_url")
                    val destinationHashIdx =
                        com.facebook.appevents.m.v(c, "price_comparison_product_destination_hash")
                    // The list is presized to the row count so adding rows never regrows it. A
                    // cursor starts before its first row, so the first moveToNext lands on row 0.
                    val result = ArrayList<PriceComparisonProduct>(c.count)
                    while (c.moveToNext()) {
                        val id = c.getString(idIdx)
                        val bannerHash = c.getString(bannerHashIdx)
                        val sortValue = c.getString(sortValueIdx)
                        val text1 = c.getString(text1Idx)
                        val text2 = c.getString(text2Idx)
                        // text3, both image URIs and the pixel URL are nullable and checked with
                        // isNull. id, banner hash, sort value, text1, text2 and destination hash
                        // are read without a check.
                        val text3 = if (c.isNull(text3Idx)) null else c.getString(text3Idx)
                        val smartphoneImageUri =
                            if (c.isNull(smartphoneImageIdx)) null else c.getString(smartphoneImageIdx)
                        val tabletImageUri =
                            if (c.isNull(tabletImageIdx)) null else c.getString(tabletImageIdx)
                        val productClickedPixelUrl =
                            if (c.isNull(productClickedPixelIdx)) null else c.getString(productClickedPixelIdx)
                        result.add(
                            PriceComparisonProduct(
                                id = id,
                                priceComparisonIntentBannerHash = bannerHash,
                                sortValue = sortValue,
                                text1 = text1,
                                text2 = text2,
                                text3 = text3,
                                smartphoneImageUri = smartphoneImageUri,
                                tabletImageUri = tabletImageUri,
                                productClickedPixelUrl = productClickedPixelUrl,
                                destinationHash = c.getString(destinationHashIdx)
                            )
                        )
                    }
                    result
                } finally {
                    c.close()
                    q.release()
                }
            }
            // Returns the first matching title, or null when there are no rows. The display type
            // column must hold a value: a NULL there throws IllegalStateException instead of
            // producing a title.
            8 -> {
                val q = arg1 as SqlQuery
                val dao = implObj as PriceComparisonTitleDao
                val db = dao.database
                val c = CursorQueries.query(db, q, false)
                try {
                    val hashIdx = com.facebook.appevents.m.v(c, "price_comparison_title_hash")
                    val displayTypeIdx = com.facebook.appevents.m.v(c, "price_comparison_title_display_type")
                    val line1Idx = com.facebook.appevents.m.v(c, "price_comparison_title_line_1")
                    val line1BoldStartIdx = com.facebook.appevents.m.v(c, "price_comparison_title_line_1_bold_start")
                    val line1BoldLengthIdx = com.facebook.appevents.m.v(c, "price_comparison_title_line_1_bold_length")
                    val line2Idx = com.facebook.appevents.m.v(c, "price_comparison_title_line_2")
                    val imageUriIdx = com.facebook.appevents.m.v(c, "price_comparison_title_image_uri")
                    if (c.moveToFirst()) {
                        val hash = c.getString(hashIdx)
                        val displayType =
                            if (c.isNull(displayTypeIdx)) null else c.getString(displayTypeIdx)
                        // The stored string is converted to the enum by fromValue. The elvis
                        // branch throws when the column was NULL.
                        val priceComparisonTitleDisplayType =
                            displayType?.let { PriceComparisonTitleDisplayType.fromValue(it) } ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.pricecomparison.PriceComparisonTitleDisplayType', but it was NULL.")
                        val line1 = c.getString(line1Idx)
                        // Bold start and length stay null when the column is NULL, rather than
                        // being read through getInt.
                        val line1BoldStart =
                            if (c.isNull(line1BoldStartIdx)) null else c.getInt(line1BoldStartIdx)
                        val line1BoldLength =
                            if (c.isNull(line1BoldLengthIdx)) null else c.getInt(line1BoldLengthIdx)
                        val line2 = if (c.isNull(line2Idx)) null else c.getString(line2Idx)
                        val imageUri = if (c.isNull(imageUriIdx)) null else c.getString(imageUriIdx)
                        PriceComparisonTitle(
                            priceComparisonIntentBannerHash = hash,
                            displayType = priceComparisonTitleDisplayType,
                            line1 = line1,
                            line1BoldStart = line1BoldStart,
                            line1BoldLength = line1BoldLength,
                            line2 = line2,
                            imageUri = imageUri
                        )
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    q.release()
                }
            }
            9 -> {
                val q = arg1 as SqlQuery
                val wrapper = implObj as ItemsStatementList
                val db = wrapper.database
                val c = CursorQueries.query(db, q, false)
                try {
                    // Returns the first column of the first row as an Int, or 0 when the query
                    // yields no rows. An empty result and a stored zero therefore look the same to
                    // the caller.
                    if (c.moveToFirst()) c.getInt(0) else 0
                } finally {
                    c.close()
                    q.release()
                }
            }
            // Inserts one ItemSummaryRecord through the same ItemsStatementList type that kind 9
            // queries.
            10 -> {
                val ref = arg1 as ItemSummaryRecord
                val holder = implObj as ItemsStatementList
                val db = holder.database
                db.beginTransaction()
                try {
                    holder.insertAdapter.insert(ref)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Runs the main query and loadCodeLinks inside one transaction, so both reads happen
            // within it. The first cursor pass only collects keys, loadCodeLinks receives the map,
            // and a second pass builds the result from the first row.
            11 -> {
                val q = arg1 as SqlQuery
                val source = implObj as PriceComparisonDealEntity
                val db = source.database
                db.beginTransaction()
                try {
                    val c = CursorQueries.query(db, q, true)
                    try {
                        val campaignIdIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_thread_id")
                        val numberOfRefreshIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_number_of_refresh")
                        val dateIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_date")
                        val latestCodeIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_latest_code")
                        val latestLinkIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_latest_link")
                        val numberOfPostersIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_number_of_posters")
                        val isEndOfCampaignIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_is_end_of_campaign")
                        val offerTypeIdx = com.facebook.appevents.m.v(c, "referral_campaign_additional_info_offer_type")
                        // Keys are thread ids and values start as empty lists. For rows with ids
                        // 7, 7 and 9 the map ends as {7: [], 9: []}, with one key per distinct id.
                        val codeLinksMap = HashMap<Long, ArrayList<Any>>()
                        while (c.moveToNext()) {
                            val id = c.getLong(campaignIdIdx)
                            if (!codeLinksMap.containsKey(id)) {
                                codeLinksMap[id] = ArrayList()
                            }
                        }
                        // Rewinds to before the first row once the key-collecting pass has reached
                        // the end.
                        c.moveToPosition(-1)
                        source.loadCodeLinks(codeLinksMap)
                        // Only the first row becomes the result, even when the cursor held several
                        // ids; with no rows the result is null.
                        val result = if (c.moveToFirst()) {
                            val itemId = c.getLong(campaignIdIdx)
                            val numberOfRefresh = c.getInt(numberOfRefreshIdx)
                            val dateInMillis = if (c.isNull(dateIdx)) null else c.getLong(dateIdx)
                            val latestCode = if (c.isNull(latestCodeIdx)) null else c.getString(latestCodeIdx)
                            val latestLink = if (c.isNull(latestLinkIdx)) null else c.getString(latestLinkIdx)
                            val numberOfPosters = c.getInt(numberOfPostersIdx)
                            val isEndOfCampaign = c.getInt(isEndOfCampaignIdx) != 0
                            val offerType = c.getString(offerTypeIdx)
                            ReferralCampaignEntry(
                                summary = ItemSummaryRecord(itemId, numberOfRefresh, dateInMillis, latestCode, latestLink, numberOfPosters, isEndOfCampaign, offerType),
                                codeLinks = codeLinksMap.getValue(c.getLong(campaignIdIdx))
                            )
                        } else {
                            null
                        }
                        // The transaction is marked successful only after the entry is built, so
                        // an exception while mapping ends it without success.
                        db.setTransactionSuccessful()
                        result
                    } finally {
                        // Only the cursor is closed here; for this kind finalize releases the
                        // query.
                        c.close()
                    }
                } finally {
                    db.endTransaction()
                }
            }
            // Works like kind 2 but returns the Int from executeUpdateDelete, which is the number
            // of rows the delete affected.
            12 -> {
                val q = arg1 as String
                val loader = implObj as SearchHistoryDao
                val db = loader.database
                val stmt = loader.statement.acquire()
                stmt.bindString(1, q)
                try {
                    db.beginTransaction()
                    try {
                        val count = stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                        count
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    loader.statement.release(stmt)
                }
            }
            // Maps rows that carry a search history item, its display and an optional click event
            // into SearchSectionItem objects, one per row. An empty cursor gives an empty list.
            13 -> {
                val q = arg1 as SqlQuery
                val source = implObj as SearchHistoryDao
                val db = source.database
                val c = CursorQueries.query(db, q, false)
                try {
                    val idIdx = com.facebook.appevents.m.v(c, "search_history_item_id")
                    val dateInMillisIdx = com.facebook.appevents.m.v(c, "search_history_item_date_in_millis")
                    val displayIdIdx = com.facebook.appevents.m.v(c, "search_history_item_display_id")
                    val destinationHashIdx = com.facebook.appevents.m.v(c, "search_history_item_destination_hash")
                    val onClickAnalyticsHashIdx =
                        com.facebook.appevents.m.v(c, "search_history_item_on_click_analytics_event_hash")
                    val displayDisplayIdIdx = com.facebook.appevents.m.v(c, "search_display_id")
                    val displayTitleIdx = com.facebook.appevents.m.v(c, "search_display_title")
                    val displayImageUrlIdx = com.facebook.appevents.m.v(c, "search_display_image_url")
                    val displayTemplateIdx = com.facebook.appevents.m.v(c, "search_display_template")
                    val displayImagePlaceholderTypeIdx =
                        com.facebook.appevents.m.v(c, "search_display_image_placeholder_type")
                    val displaySubtitleIdx = com.facebook.appevents.m.v(c, "search_display_subtitle")
                    val displayThreadListTypeIdx =
                        com.facebook.appevents.m.v(c, "search_display_thread_list_type")
                    val ocularEventHashIdx = com.facebook.appevents.m.v(c, "ocular_on_click_event_hash")
                    val ocularEventNameIdx = com.facebook.appevents.m.v(c, "ocular_on_click_event_event_name")
                    val ocularEventDataIdx = com.facebook.appevents.m.v(c, "ocular_on_click_event_event_data")
                    val result = ArrayList<SearchSectionItem>(c.count)
                    while (c.moveToNext()) {
                        val item = SearchDisplayTypeConverter(
                            id = c.getString(idIdx),
                            dateInMillis = c.getLong(dateInMillisIdx),
                            displayId = c.getString(displayIdIdx),
                            destinationHash = c.getString(destinationHashIdx),
                            onClickAnalyticsEventHash =
                                if (c.isNull(onClickAnalyticsHashIdx)) null else c.getString(onClickAnalyticsHashIdx)
                        )
                        // Template and image placeholder type must both be non-NULL. Either one
                        // being NULL throws IllegalStateException, which abandons the whole list;
                        // the finally still closes the cursor.
                        val display = InsuranceHtmlParser(
                            displayId = c.getString(displayDisplayIdIdx),
                            title = if (c.isNull(displayTitleIdx)) null else c.getString(displayTitleIdx),
                            imageUrl = if (c.isNull(displayImageUrlIdx)) null else c.getString(displayImageUrlIdx),
                            template = (if (c.isNull(displayTemplateIdx)) null else c.getString(displayTemplateIdx))
                                ?.let { SearchDisplayTemplate.fromValue(it) }
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.search.SearchDisplayTemplate', but it was NULL."),
                            imagePlaceholderType = (if (c.isNull(displayImagePlaceholderTypeIdx)) null else c.getString(displayImagePlaceholderTypeIdx))
                                ?.let { SearchImagePlaceholderType.fromValue(it) }
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.search.SearchImagePlaceholderType', but it was NULL."),
                            subtitle =
                                if (c.isNull(displaySubtitleIdx)) null else c.getString(displaySubtitleIdx),
                            threadListType =
                                if (c.isNull(displayThreadListTypeIdx)) null else c.getLong(displayThreadListTypeIdx)
                        )
                        // The click event is null only when all three of its columns are NULL. If
                        // any one of them holds a value, a HighlightedCommentListRow is built from
                        // all three.
                        val onClickEvent =
                            if (c.isNull(ocularEventHashIdx) &&
                                c.isNull(ocularEventNameIdx) &&
                                c.isNull(ocularEventDataIdx)
                            ) {
                                null
                            } else {
                                HighlightedCommentListRow(
                                    analyticsEventHash = c.getString(ocularEventHashIdx),
                                    ocularEvent = c.getString(ocularEventNameIdx),
                                    ocularEventData = c.getString(ocularEventDataIdx)
                                )
                            }
                        result.add(
                            SearchSectionItem(
                                item = item,
                                display = display,
                                onClickAnalytics = onClickEvent
                            )
                        )
                    }
                    result
                } finally {
                    // The query is not released here; finalize releases it for kind 13.
                    c.close()
                }
            }
            // Goes through queryList, which sends kind 14 to queryItems.
            14 -> queryList()
            // Same mapping as kind 13, but columns are read by position: 0 to 3 for the
            // SearchItemRecord, 4 to 10 for the display and 11 to 13 for the click event. The
            // query's select list must keep that order.
            15 -> {
                val q = arg1 as SqlQuery
                val loader = implObj as DeleteAllStatement
                val db = loader.database
                val c = CursorQueries.query(db, q, false)
                try {
                    val result = ArrayList<SearchItemWithDisplay>(c.count)
                    while (c.moveToNext()) {
                        val item = SearchItemRecord(
                            c.getString(0),
                            c.getString(1),
                            if (c.isNull(2)) null else c.getString(2),
                            if (c.isNull(3)) null else c.getString(3)
                        )
                        val display = InsuranceHtmlParser(
                            displayId = c.getString(4),
                            title = if (c.isNull(5)) null else c.getString(5),
                            imageUrl = if (c.isNull(6)) null else c.getString(6),
                            template = (if (c.isNull(7)) null else c.getString(7))
                                ?.let { SearchDisplayTemplate.fromValue(it) }
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.search.SearchDisplayTemplate', but it was NULL."),
                            imagePlaceholderType = (if (c.isNull(8)) null else c.getString(8))
                                ?.let { SearchImagePlaceholderType.fromValue(it) }
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.search.SearchImagePlaceholderType', but it was NULL."),
                            subtitle = if (c.isNull(9)) null else c.getString(9),
                            threadListType =
                                if (c.isNull(10)) null else c.getLong(10)
                        )
                        val onClickEvent =
                            if (!c.isNull(11) || !c.isNull(12) || !c.isNull(13)) {
                                HighlightedCommentListRow(
                                    analyticsEventHash = c.getString(11),
                                    ocularEvent = c.getString(12),
                                    ocularEventData = c.getString(13)
                                )
                            } else {
                                null
                            }
                        result.add(SearchItemWithDisplay(item, display, onClickEvent))
                    }
                    result
                } finally {
                    c.close()
                    q.release()
                }
            }
            // Returns the first column of the first row as a String, or null when there are no
            // rows or the value is NULL.
            16 -> {
                val q = arg1 as SqlQuery
                val dao = implObj as ThreadMetadataDao
                val db = dao.database
                val c = CursorQueries.query(db, q, false)
                try {
                    if (c.moveToFirst()) {
                        if (c.isNull(0)) null else c.getString(0)
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    q.release()
                }
            }
            // Inserts one LorveVexEntity in a transaction and returns Unit.
            17 -> {
                val ref = arg1 as LorveVexEntity
                val wrapper = implObj as LorveVexDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    wrapper.insertAdapter.insert(ref)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Kinds 18 to 22 are handed to helper methods. For kinds 18, 20 and 21, finalize
            // releases the query.
            18 -> queryTierLevels()
            19 -> readSingle()
            20 -> readList()
            21 -> loadInboxItems()
            22 -> loadUserBadges()
            // Batch insert like insertListInTransaction, but through BatchInsertDao; the whole
            // list commits or rolls back together.
            23 -> {
                val ref = arg1 as ArrayList<*>
                val wrapper = implObj as BatchInsertDao
                val db = wrapper.database
                db.beginTransaction()
                try {
                    wrapper.insertAdapter.insertAll(ref)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Reaches readUserLists through the else branch of queryList.
            24 -> queryList()
            // Inserts one VoucherLabel through the repository's insert adapter in a transaction.
            25 -> {
                val ref = arg1 as VoucherLabel
                val repo = implObj as ThreadStateRepo
                val db = repo.database
                db.beginTransaction()
                try {
                    repo.insertAdapter.insert(ref)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                Unit
            }
            // Kinds 26 to 28 are delegated to the private helpers above.
            26 -> insertListInTransaction()
            27 -> deletePostedCommentLists()
            28 -> queryFirstLong()
            else -> {
                // Every kind above 28, and any negative kind, ends here. It returns the first
                // column of the first row as a Long or null, and it reads the database from
                // DaoHolder's db property rather than a database property.
                val q = arg1 as SqlQuery
                val dao = implObj as DaoHolder
                val db = dao.db
                val c = CursorQueries.query(db, q, false)
                try {
                    if (c.moveToFirst()) {
                        if (c.isNull(0)) null else c.getLong(0)
                    } else {
                        null
                    }
                } finally {
                    c.close()
                    q.release()
                }
            }
        }
    }

    // Kinds whose query is not released inside call() release it here.
    @Throws(Throwable::class)
    fun finalize() {
        // finalize runs when the garbage collector reclaims this object, so for these kinds the
        // release happens at an unspecified time after call() returns. Kinds that release their
        // query inside call(), such as 3, 7, 8, 9, 15 and 16, are not listed, so each of those
        // queries is released once by call().
        when (kind) {
            6 -> (arg1 as SqlQuery).release()
            11 -> (arg1 as SqlQuery).release()
            13 -> (arg1 as SqlQuery).release()
            14 -> (arg1 as SqlQuery).release()
            18 -> (arg1 as SqlQuery).release()
            20 -> (arg1 as SqlQuery).release()
            21 -> (arg1 as SqlQuery).release()
            else -> {}
        }
    }
}

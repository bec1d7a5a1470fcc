/*
 * Runs one database or text-preparation job when called, with the integer type given at
 * construction choosing the job, so the whole job can be handed to anything that runs a Callable.
 * call() switches on type and casts source and arg to the DAO, SqlQuery, entity, key string or
 * text that branch expects. Most branches then get the DAO's database and do one of three things:
 * map query cursor rows into model bundles, insert through an insert adapter, or run a prepared
 * delete bound to one key. Writes sit inside a transaction that commits only when
 * setTransactionSuccessful is reached. Each SqlQuery is released either inside call() or later in
 * finalize(), depending on type.
 */
package app.database.tasks

import android.os.Build
import android.os.Trace
import android.support.v4.media.session.a_2
import android.text.PrecomputedText
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import app.data.db.BadgeEntity
import app.data.db.BannerBundleInfo
import app.data.db.BannerDetails
import app.data.db.Comment
import app.data.db.CommentGap
import app.data.db.CriteriaPinnedThreadEntity
import app.data.db.CriteriaSponsoredThreadEntity
import app.data.db.CriteriaThreadList
import app.data.db.DestinationEntity
import app.data.db.DisclaimerEntry
import app.data.db.Group2
import app.display.model.DraraLix
import app.data.db.DraraLixList
import app.data.db.ListFiltersEntity
import app.data.db.ListItemEntity
import app.data.db.Merchant
import app.data.db.PaddingInfo
import app.data.db.ReactionCountersEntity
import app.data.db.SubscribedDraraLixEntity
import app.data.db.Thread
import app.data.db.ThreadExtrasEntity
import app.data.db.ThreadListEntity
import app.data.db.TopDisplayEntity
import app.data.db.User
import app.data.db.User2Entity
import app.data.db.UserStatisticsEntity
import app.data.db.VoucherLabel
import app.database.AnalyticsDao
import app.database.AnalyticsTagDao
import app.database.model.AnalyticsEvent
import app.database.model.AnalyticsTag
import app.database2.ConfigDao
import app.database2.ConfigKeyDao
import app.database2.ConfigListDao
import app.database2.UserActivityDao
import app.database2.model.ConfigEntry
import app.database2.model.ConfigKeyEntry
import app.model.UserActivityRecord
import app.thread2.BannerBundle2
import app.thread2.BannerRowBundle
import app.thread2.CommentDetails2
import app.comments.store.DestinationBundle
import app.thread2.DraraLixBundle
import app.thread2.ListItemBundle
import app.thread2.ThreadFromCriteriaPinnedThread
import app.thread2.ThreadFromCriteriaSponsoredThread
import app.thread2.ThreadListBundle
import app.thread2.TopDisplayBundle
import app.thread2.UserBundle
import parsers.ListBannerTypeParser
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.appevents.m
import app.model.type.UserActivityCounter
import app.database2.BannerCriteriaDao
import app.database2.CommentUpdateDao
import app.database2.ConversationStore
import app.database2.CountingDeleteDao
import app.database2.DestinationDao
import app.database2.DisclaimerDao
import app.database2.ExplorationDao
import app.database2.Group2Dao
import app.database2.GroupListDao
import app.database2.KeyedDeletionDao
import app.database2.DraraLixDao
import app.database2.ListBannerDao
import app.database2.RelatedEntityDao
import app.database2.RequestSender
import app.database2.SponsoredCriteriaDao
import app.database2.UpdateDao
import destinations.DestinationTypeParser
import destinations.TopDisplayBackgroundParser
import disclaimers.DisclaimerType
import fields.FieldNameParser
import fieldtypes.FieldTypeParser
import filters.FilterTypeParser
import queries.QueryUtils
import results.UnitResult
import richtext.TitleParams
import pepper.models.ExplorationSource
import storage.SqlQuery
import templates.TemplateParser
import timing.DateTimeConverter
import whereabouts.WhereaboutsParser
import java.util.ArrayList
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.concurrent.Callable

class DaoTask : Callable<Any?> {
    /**
     * Selects the branch in both call() and finalize(). Values 0 to 28 each have their own branch
     * in call(). Any other value, 29 included, falls to the keyword alert list query in the else
     * branch.
     */
    @JvmField
    val type: Int
    /**
     * Holds the parameters holder for type 0, the entity or list being written for types 1, 2, 4,
     * 5, 6 and 8, and the SqlQuery for types 3 and 7. For types 9 to 28 and the else branch it
     * holds the DAO whose database the branch uses.
     */
    @JvmField
    var source: Any? = null
    /**
     * Holds the Spanned text for type 0 and the DAO for types 1 to 8. For types 9 and up it holds
     * the SqlQuery, the delete key string, or the entity or list to insert, depending on the
     * branch.
     */
    @JvmField
    var arg: Any? = null

    /**
     * Sets type to 0 and leaves source and arg null. call() on type 0 casts both fields, so they
     * have to be assigned through the public fields before call() runs, or the casts fail.
     */
    constructor() {
        this.type = 0
    }

    /**
     * Parameter order puts arg before source; all three values are stored as given.
     */
    constructor(type: Int, arg: Any?, source: Any?) {
        this.type = type
        this.arg = arg
        this.source = source
    }

    /**
     * Stores the same three fields as the constructor above, but takes source before arg. The
     * trailing Boolean is never read; it only gives this overload a signature different from the
     * three-argument one.
     */
    constructor(type: Int, source: Any?, arg: Any?, unused: Boolean) {
        this.type = type
        this.source = source
        this.arg = arg
    }

    /**
     * Backs type 12. It reads banner rows through the RequestSender's database inside a
     * transaction and returns an ArrayList of BannerBundle2, one per row, in cursor order. Columns
     * 0 to 5 form the PaddingInfo and columns 6 to 36 form the BannerDetails. An empty cursor
     * yields an empty list, not null. The SqlQuery in arg is not released here; finalize()
     * releases it for type 12.
     */
    private fun queryListBanners(): Any? {
        val dbPartition = (source as RequestSender).database
        // The transaction commits only if setTransactionSuccessful is reached. An exception while
        // mapping any row, including the display type check below, skips that call. endTransaction
        // in the outer finally then ends the transaction without marking it successful, and the
        // exception propagates out of call().
        dbPartition.beginTransaction()
        try {
            val cursor = QueryUtils.query(dbPartition, arg as SqlQuery, false)
            try {
                // The capacity comes from cursor.count, so the list never has to grow while rows
                // are added.
                val resultList = ArrayList<BannerBundle2>(cursor.count)
                while (cursor.moveToNext()) {
                    // Nullable Long columns are checked with isNull first so that SQL NULL stays
                    // null instead of being read as a number. Column 5 is an integer flag: any
                    // nonzero value is true, so 2 gives true and 0 gives false.
                    val padding = PaddingInfo(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        if (cursor.isNull(3)) null else cursor.getLong(3),
                        if (cursor.isNull(4)) null else cursor.getLong(4),
                        cursor.getInt(5) != 0
                    )
                    // Column 8 holds the display type text. A NULL column and text that
                    // ListBannerTypeParser.parse returns null for both end in the exception below.
                    // That exception aborts the whole list, not just the one row.
                    val displayTypeValue = if (cursor.isNull(8)) null else cursor.getString(8)
                    val displayType = if (displayTypeValue != null) {
                        ListBannerTypeParser.parse(displayTypeValue)
                    } else null
                    if (displayType == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ListBannerDisplayType', but it was NULL.")
                    }
                    // The mapping is positional. Arguments must follow the selected column order
                    // exactly because indexes 6 to 36 are fixed, so inserting or reordering one
                    // selected column shifts every later field. Column 31 is a three-state flag:
                    // NULL stays null, 0 becomes false and any other value becomes true.
                    val details = BannerDetails(
                        cursor.getString(6),
                        if (cursor.isNull(7)) null else cursor.getString(7),
                        displayType,
                        if (cursor.isNull(9)) null else cursor.getString(9),
                        if (cursor.isNull(10)) null else cursor.getString(10),
                        if (cursor.isNull(11)) null else cursor.getString(11),
                        if (cursor.isNull(12)) null else cursor.getString(12),
                        if (cursor.isNull(13)) null else cursor.getString(13),
                        if (cursor.isNull(14)) null else cursor.getInt(14),
                        if (cursor.isNull(15)) null else cursor.getString(15),
                        if (cursor.isNull(16)) null else cursor.getInt(16),
                        if (cursor.isNull(17)) null else cursor.getLong(17),
                        if (cursor.isNull(18)) null else cursor.getInt(18),
                        if (cursor.isNull(19)) null else cursor.getString(19),
                        if (cursor.isNull(20)) null else cursor.getString(20),
                        if (cursor.isNull(21)) null else cursor.getString(21),
                        if (cursor.isNull(22)) null else cursor.getString(22),
                        if (cursor.isNull(23)) null else cursor.getString(23),
                        if (cursor.isNull(24)) null else cursor.getString(24),
                        if (cursor.isNull(25)) null else cursor.getString(25),
                        if (cursor.isNull(26)) null else cursor.getString(26),
                        if (cursor.isNull(27)) null else cursor.getString(27),
                        if (cursor.isNull(28)) null else cursor.getString(28),
                        if (cursor.isNull(29)) null else cursor.getInt(29),
                        if (cursor.isNull(30)) null else cursor.getString(30),
                        (if (cursor.isNull(31)) null else cursor.getInt(31))?.let { it != 0 },
                        if (cursor.isNull(32)) null else cursor.getString(32),
                        if (cursor.isNull(33)) null else cursor.getString(33),
                        if (cursor.isNull(34)) null else cursor.getString(34),
                        if (cursor.isNull(35)) null else cursor.getString(35),
                        if (cursor.isNull(36)) null else cursor.getString(36)
                    )
                    resultList.add(BannerBundle2(padding, details))
                }
                // Reached only after every row has mapped. Returning from inside both try blocks
                // still runs cursor.close() first and endTransaction second, in that nesting
                // order.
                dbPartition.setTransactionSuccessful()
                return resultList
            } finally {
                cursor.close()
            }
        } finally {
            dbPartition.endTransaction()
        }
    }

    /**
     * Backs type 14 and maps pinned thread rows to ThreadFromCriteriaPinnedThread using two passes
     * over one cursor. The first pass gathers the user, merchant, thread and voucher label ids
     * into maps. The four DAO load calls then receive those maps. The second pass builds each row
     * and looks up its related objects by the same ids. Each id is held once as a map key, however
     * many rows share it.
     */
    private fun queryThreadBanners(): Any? {
        val targetDao = source as BannerCriteriaDao
        val dbPartition = targetDao.database
        dbPartition.beginTransaction()
        try {
            val cursor = QueryUtils.query(dbPartition, arg as SqlQuery, true)
            try {
                // The maps are keyed by id and start with null values. Their values are only
                // meaningful after the load calls below.
                val usersById = HashMap<Long, UserBundle?>()
                val merchantsById = HashMap<Long, Merchant?>()
                val threadExtrasById = HashMap<Long, ThreadExtrasEntity?>()
                val voucherLabelsById = HashMap<String, VoucherLabel?>()
                // This pass only sets keys, each with a null placeholder value. For example, rows
                // with user ids 5, 5 and 9 leave usersById with the two keys 5 and 9. The three
                // Long ids in columns 11, 9 and 7 are read without a NULL check. A NULL voucher
                // label in column 67 adds no key.
                while (cursor.moveToNext()) {
                    usersById[cursor.getLong(11)] = null
                    merchantsById[cursor.getLong(9)] = null
                    threadExtrasById[cursor.getLong(7)] = null
                    val voucherLabelId = if (cursor.isNull(67)) null else cursor.getString(67)
                    if (voucherLabelId != null) {
                        voucherLabelsById[voucherLabelId] = null
                    }
                }
                // Rewinds to before the first row so the second moveToNext loop starts again at
                // row 0. Without this rewind, the second loop would find the cursor already past
                // the end and return an empty list.
                cursor.moveToPosition(-1)
                // The four load calls receive the placeholder maps. The second pass reads back
                // whatever values the maps hold afterwards, and an id still mapped to null gives a
                // null related object for its row.
                targetDao.loadUsers(usersById)
                targetDao.loadMerchants(merchantsById)
                targetDao.loadThreadExtras(threadExtrasById)
                targetDao.loadVoucherLabels(voucherLabelsById)
                // Columns 0 to 6 form the CriteriaPinnedThreadEntity and columns 7 to 67 form the
                // Thread.
                val resultList = ArrayList<ThreadFromCriteriaPinnedThread>(cursor.count)
                while (cursor.moveToNext()) {
                    // The constructor takes columns 2, 1, 3, 0 and 4 in that order, then 5 and 6
                    // as nullable strings, so its argument order is not the column order.
                    val pinnedThread = CriteriaPinnedThreadEntity(
                        cursor.getInt(2),
                        cursor.getLong(1),
                        cursor.getLong(3),
                        cursor.getString(0),
                        cursor.getString(4),
                        if (cursor.isNull(5)) null else cursor.getString(5),
                        if (cursor.isNull(6)) null else cursor.getString(6)
                    )
                    // The Thread comes from the 61 consecutive columns 7 to 67. Its first, third
                    // and fifth arguments (columns 7, 9 and 11) are the same ids used as map keys
                    // above. Its last argument (column 67) is the voucher label id. Integer
                    // columns passed where a Boolean is expected become true when nonzero.
                    val thread = Thread(
                        cursor.getLong(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getLong(11),
                        cursor.getInt(12) != 0, cursor.getInt(13) != 0,
                        if (cursor.isNull(14)) null else cursor.getString(14),
                        cursor.getInt(15), cursor.getString(16),
                        if (cursor.isNull(17)) null else cursor.getString(17),
                        cursor.getInt(18) != 0, cursor.getInt(19) != 0, cursor.getInt(20) != 0,
                        cursor.getInt(21), cursor.getLong(22), cursor.getInt(23) != 0,
                        cursor.getLong(24), cursor.getLong(25), cursor.getInt(26),
                        if (cursor.isNull(27)) null else cursor.getString(27),
                        cursor.getLong(28),
                        if (cursor.isNull(29)) null else cursor.getString(29),
                        if (cursor.isNull(30)) null else cursor.getString(30),
                        cursor.getInt(31) != 0, cursor.getInt(32) != 0, cursor.getInt(33) != 0,
                        cursor.getInt(34) != 0, cursor.getInt(35) != 0,
                        if (cursor.isNull(36)) null else cursor.getString(36),
                        cursor.getInt(37) != 0,
                        if (cursor.isNull(38)) null else cursor.getString(38),
                        if (cursor.isNull(39)) null else cursor.getString(39),
                        if (cursor.isNull(40)) null else cursor.getString(40),
                        if (cursor.isNull(41)) null else cursor.getString(41),
                        if (cursor.isNull(42)) null else cursor.getString(42),
                        cursor.getInt(43),
                        if (cursor.isNull(44)) null else cursor.getString(44),
                        if (cursor.isNull(45)) null else cursor.getString(45),
                        if (cursor.isNull(46)) null else cursor.getString(46),
                        if (cursor.isNull(47)) null else cursor.getString(47),
                        if (cursor.isNull(48)) null else cursor.getString(48),
                        if (cursor.isNull(49)) null else cursor.getString(49),
                        cursor.getInt(50) != 0, cursor.getLong(51), cursor.getString(52),
                        if (cursor.isNull(53)) null else cursor.getString(53),
                        if (cursor.isNull(54)) null else cursor.getString(54),
                        cursor.getInt(55) != 0, cursor.getLong(56), cursor.getString(57),
                        cursor.getLong(58), cursor.getLong(59),
                        if (cursor.isNull(60)) null else cursor.getString(60),
                        cursor.getInt(61), cursor.getString(62),
                        if (cursor.isNull(63)) null else cursor.getString(63),
                        cursor.getLong(64),
                        if (cursor.isNull(65)) null else cursor.getString(65),
                        cursor.getInt(66) != 0,
                        if (cursor.isNull(67)) null else cursor.getString(67)
                    )
                    // These lookups use the same columns as the first pass, so every key looked up
                    // here was added there. A NULL voucher label id short-circuits to null without
                    // a map lookup.
                    val user = usersById[cursor.getLong(11)]
                    val merchant = merchantsById[cursor.getLong(9)]
                    val threadExtras = threadExtrasById[cursor.getLong(7)]
                    val voucherLabelKey = if (cursor.isNull(67)) null else cursor.getString(67)
                    val voucherLabel = if (voucherLabelKey != null) voucherLabelsById[voucherLabelKey] else null
                    // Each result pairs the pinned entry and its thread with the four related
                    // objects resolved for this row. Rows that share an id get the same object
                    // from the map.
                    resultList.add(ThreadFromCriteriaPinnedThread(pinnedThread, thread, user, merchant, threadExtras, voucherLabel))
                }
                // Marks the read transaction successful only after both passes and all four loads
                // have finished without an exception.
                dbPartition.setTransactionSuccessful()
                return resultList
            } finally {
                cursor.close()
            }
        } finally {
            dbPartition.endTransaction()
        }
    }

    /**
     * Backs type 16 and uses the same two-pass pattern as queryThreadBanners, but for sponsored
     * threads. Column positions come from m.v calls on column names rather than fixed numbers.
     * Unlike the pinned variant, every related id here is optional, and the Thread itself may be
     * absent for a row. The query is left for finalize() to release.
     */
    private fun queryThreadCriteria(): Any? {
        val targetDao = source as SponsoredCriteriaDao
        val dbPartition = targetDao.database
        dbPartition.beginTransaction()
        try {
            val cursor = QueryUtils.query(dbPartition, arg as SqlQuery, true)
            try {
                // Each position is computed once, before any row is read, and reused for every row
                // in both passes.
                val criteriaHashIdx = m.v(cursor, "criteria_sponsored_thread_criteria_hash")
                val bannerHashIdx = m.v(cursor, "criteria_sponsored_thread_banner_hash")
                val positionIdx = m.v(cursor, "criteria_sponsored_thread_position")
                val sponsoredIdIdx = m.v(cursor, "criteria_sponsored_thread_id")
                val adUnitIdIdx = m.v(cursor, "criteria_sponsored_thread_ad_unit_id")
                val nativeAdFormatIdIdx = m.v(cursor, "criteria_sponsored_thread_native_ad_format_id")
                val customTargetingValuesIdx = m.v(cursor, "criteria_sponsored_thread_custom_targeting_values")
                val sponsoredTitleIdx = m.v(cursor, "criteria_sponsored_thread_title")
                val informationButtonDestinationHashIdx = m.v(cursor, "criteria_sponsored_thread_information_button_destination_hash")
                val linkedThreadIdIdx = m.v(cursor, "criteria_sponsored_thread_thread_id")
                val threadUtmIdx = m.v(cursor, "criteria_sponsored_thread_thread_utm")
                val trackingPixelUrlIdx = m.v(cursor, "criteria_sponsored_thread_tracking_pixel_url")
                val threadIdIdx = m.v(cursor, "threads_id")
                val mainGroupIdIdx = m.v(cursor, "threads_main_group_id")
                val merchantIdIdx = m.v(cursor, "threads_merchant_id")
                val threadTypeIdx = m.v(cursor, "threads_type")
                val userIdIdx = m.v(cursor, "threads_user_id")
                val isShippingFreeIdx = m.v(cursor, "threads_is_shipping_free")
                val canVoteIdx = m.v(cursor, "threads_can_vote")
                val codeIdx = m.v(cursor, "threads_code")
                val commentCountIdx = m.v(cursor, "threads_comment_count")
                val threadUrlIdx = m.v(cursor, "threads_thread_url")
                val discountIdx = m.v(cursor, "threads_discount")
                val displayPriceAsFreeIdx = m.v(cursor, "threads_display_price_as_free")
                val displayUpdatePendingIdx = m.v(cursor, "threads_display_update_pending")
                val editableIdx = m.v(cursor, "threads_editable")
                val eventCountIdx = m.v(cursor, "threads_event_count")
                val expirationDateIdx = m.v(cursor, "threads_expiration_date")
                val expiredIdx = m.v(cursor, "threads_expired")
                val featuredIdx = m.v(cursor, "threads_featured")
                val feedItemDateIdx = m.v(cursor, "threads_feed_item_date")
                val groupCountIdx = m.v(cursor, "threads_group_count")
                val groupDisplaySummaryIdx = m.v(cursor, "threads_group_display_summary")
                val hotDateIdx = m.v(cursor, "threads_hot_date")
                val iconDetailUrlIdx = m.v(cursor, "threads_icon_detail_url")
                val iconListUrlIdx = m.v(cursor, "threads_icon_list_url")
                val isFreeShippingVoucherIdx = m.v(cursor, "threads_is_free_shipping_voucher")
                val isHotIdx = m.v(cursor, "threads_is_hot")
                val isNsfwIdx = m.v(cursor, "threads_is_nsfw")
                val isSuperHotIdx = m.v(cursor, "threads_is_super_hot")
                val isTrendingIdx = m.v(cursor, "threads_is_trending")
                val productUrlIdx = m.v(cursor, "threads_product_url")
                val localIdx = m.v(cursor, "threads_local")
                val nextBestPriceIdx = m.v(cursor, "threads_next_best_price")
                val nextBestPriceDisplayIdx = m.v(cursor, "threads_next_best_price_display")
                val originIdx = m.v(cursor, "threads_origin")
                val percentageOffIdx = m.v(cursor, "threads_percentage_off")
                val percentageOffDisplayIdx = m.v(cursor, "threads_percentage_off_display")
                val previousVoteIdx = m.v(cursor, "threads_previous_vote")
                val priceIdx = m.v(cursor, "threads_price")
                val priceDisplayIdx = m.v(cursor, "threads_price_display")
                val priceDiscountIdx = m.v(cursor, "threads_price_discount")
                val priceDiscountDisplayIdx = m.v(cursor, "threads_price_discount_display")
                val priceOffIdx = m.v(cursor, "threads_price_off")
                val priceOffDisplayIdx = m.v(cursor, "threads_price_off_display")
                val savedIdx = m.v(cursor, "threads_saved")
                val savedAtIdx = m.v(cursor, "threads_saved_at")
                val shareableUrlIdx = m.v(cursor, "threads_shareable_url")
                val shippingPriceIdx = m.v(cursor, "threads_shipping_price")
                val shippingPriceDisplayIdx = m.v(cursor, "threads_shipping_price_display")
                val showBumpedStatusIdx = m.v(cursor, "threads_show_bumped_status")
                val startDateIdx = m.v(cursor, "threads_start_date")
                val statusIdx = m.v(cursor, "threads_status")
                val submittedIdx = m.v(cursor, "threads_submitted")
                val syncDateIdx = m.v(cursor, "threads_sync_date")
                val temperatureLevelIdx = m.v(cursor, "threads_temperature_level")
                val temperatureRatingIdx = m.v(cursor, "threads_temperature_rating")
                val threadTitleIdx = m.v(cursor, "threads_title")
                val titlePrefixTagIdx = m.v(cursor, "threads_title_prefix_tag")
                val updatedIdx = m.v(cursor, "threads_updated")
                val affiliatedProductUrlIdx = m.v(cursor, "threads_affiliated_product_url")
                val isVerifiedIdx = m.v(cursor, "threads_is_verified")
                val voucherLabelIdIdx = m.v(cursor, "threads_voucher_label_id")
                // The maps start with null values and are filled by the DAO load calls after the
                // first pass.
                val usersById = HashMap<Long, UserBundle?>()
                val merchantsById = HashMap<Long, Merchant?>()
                val threadExtrasById = HashMap<Long, ThreadExtrasEntity?>()
                val voucherLabelsById = HashMap<String, VoucherLabel?>()
                // In this first pass, a NULL id adds no key. A row without a user, merchant,
                // thread or voucher label therefore never causes a lookup for that relation.
                while (cursor.moveToNext()) {
                    val userId = if (cursor.isNull(userIdIdx)) null else cursor.getLong(userIdIdx)
                    if (userId != null) {
                        usersById[userId] = null
                    }
                    val merchantId = if (cursor.isNull(merchantIdIdx)) null else cursor.getLong(merchantIdIdx)
                    if (merchantId != null) {
                        merchantsById[merchantId] = null
                    }
                    val threadId = if (cursor.isNull(threadIdIdx)) null else cursor.getLong(threadIdIdx)
                    if (threadId != null) {
                        threadExtrasById[threadId] = null
                    }
                    val voucherLabelId = if (cursor.isNull(voucherLabelIdIdx)) null else cursor.getString(voucherLabelIdIdx)
                    if (voucherLabelId != null) {
                        voucherLabelsById[voucherLabelId] = null
                    }
                }
                // Rewinds to before the first row so the second pass sees every row again after
                // the loads.
                cursor.moveToPosition(-1)
                targetDao.loadUsers(usersById)
                targetDao.loadMerchants(merchantsById)
                targetDao.loadThreadExtras(threadExtrasById)
                targetDao.loadVoucherLabels(voucherLabelsById)
                // The list is presized to the row count; each row adds exactly one entry,
                // including rows whose Thread turns out to be null.
                val resultList = ArrayList<ThreadFromCriteriaSponsoredThread>(cursor.count)
                while (cursor.moveToNext()) {
                    // Built from the criteria_sponsored_thread_ columns. Custom targeting values,
                    // the linked thread id, the UTM and the tracking pixel URL are the only
                    // nullable fields; the rest are read with plain getters.
                    val sponsoredThread = CriteriaSponsoredThreadEntity(
                        cursor.getString(criteriaHashIdx),
                        cursor.getString(bannerHashIdx),
                        cursor.getInt(positionIdx),
                        cursor.getString(sponsoredIdIdx),
                        cursor.getString(adUnitIdIdx),
                        cursor.getString(nativeAdFormatIdIdx),
                        if (cursor.isNull(customTargetingValuesIdx)) null else cursor.getString(customTargetingValuesIdx),
                        cursor.getString(sponsoredTitleIdx),
                        cursor.getString(informationButtonDestinationHashIdx),
                        if (cursor.isNull(linkedThreadIdIdx)) null else cursor.getLong(linkedThreadIdIdx),
                        if (cursor.isNull(threadUtmIdx)) null else cursor.getString(threadUtmIdx),
                        if (cursor.isNull(trackingPixelUrlIdx)) null else cursor.getString(trackingPixelUrlIdx)
                    )
                    // The Thread is null only when every threads_ column in the row is NULL. If
                    // even one of them is set, the Thread is built, and its non-nullable fields
                    // are read with plain getters without NULL checks. The sponsored entry itself
                    // is always built, so a row always yields a result even without a thread.
                    val thread = if (cursor.isNull(threadIdIdx) && cursor.isNull(mainGroupIdIdx) &&
                        cursor.isNull(merchantIdIdx) && cursor.isNull(threadTypeIdx) && cursor.isNull(userIdIdx) &&
                        cursor.isNull(isShippingFreeIdx) && cursor.isNull(canVoteIdx) && cursor.isNull(codeIdx) &&
                        cursor.isNull(commentCountIdx) && cursor.isNull(threadUrlIdx) && cursor.isNull(discountIdx) &&
                        cursor.isNull(displayPriceAsFreeIdx) && cursor.isNull(displayUpdatePendingIdx) &&
                        cursor.isNull(editableIdx) && cursor.isNull(eventCountIdx) && cursor.isNull(expirationDateIdx) &&
                        cursor.isNull(expiredIdx) && cursor.isNull(featuredIdx) && cursor.isNull(feedItemDateIdx) &&
                        cursor.isNull(groupCountIdx) && cursor.isNull(groupDisplaySummaryIdx) &&
                        cursor.isNull(hotDateIdx) && cursor.isNull(iconDetailUrlIdx) && cursor.isNull(iconListUrlIdx) &&
                        cursor.isNull(isFreeShippingVoucherIdx) && cursor.isNull(isHotIdx) && cursor.isNull(isNsfwIdx) &&
                        cursor.isNull(isSuperHotIdx) && cursor.isNull(isTrendingIdx) && cursor.isNull(productUrlIdx) &&
                        cursor.isNull(localIdx) && cursor.isNull(nextBestPriceIdx) &&
                        cursor.isNull(nextBestPriceDisplayIdx) && cursor.isNull(originIdx) &&
                        cursor.isNull(percentageOffIdx) && cursor.isNull(percentageOffDisplayIdx) &&
                        cursor.isNull(previousVoteIdx) && cursor.isNull(priceIdx) && cursor.isNull(priceDisplayIdx) &&
                        cursor.isNull(priceDiscountIdx) && cursor.isNull(priceDiscountDisplayIdx) &&
                        cursor.isNull(priceOffIdx) && cursor.isNull(priceOffDisplayIdx) && cursor.isNull(savedIdx) &&
                        cursor.isNull(savedAtIdx) && cursor.isNull(shareableUrlIdx) && cursor.isNull(shippingPriceIdx) &&
                        cursor.isNull(shippingPriceDisplayIdx) && cursor.isNull(showBumpedStatusIdx) &&
                        cursor.isNull(startDateIdx) && cursor.isNull(statusIdx) && cursor.isNull(submittedIdx) &&
                        cursor.isNull(syncDateIdx) && cursor.isNull(temperatureLevelIdx) &&
                        cursor.isNull(temperatureRatingIdx) && cursor.isNull(threadTitleIdx) &&
                        cursor.isNull(titlePrefixTagIdx) && cursor.isNull(updatedIdx) &&
                        cursor.isNull(affiliatedProductUrlIdx) && cursor.isNull(isVerifiedIdx) &&
                        cursor.isNull(voucherLabelIdIdx)
                    ) {
                        null
                    } else {
                        // The argument order matches the constructor call in queryThreadBanners.
                        // Here, though, each value comes from its named column position instead of
                        // a fixed index.
                        Thread(
                            cursor.getLong(threadIdIdx), cursor.getLong(mainGroupIdIdx), cursor.getLong(merchantIdIdx),
                            cursor.getLong(threadTypeIdx), cursor.getLong(userIdIdx),
                            cursor.getInt(isShippingFreeIdx) != 0, cursor.getInt(canVoteIdx) != 0,
                            if (cursor.isNull(codeIdx)) null else cursor.getString(codeIdx),
                            cursor.getInt(commentCountIdx), cursor.getString(threadUrlIdx),
                            if (cursor.isNull(discountIdx)) null else cursor.getString(discountIdx),
                            cursor.getInt(displayPriceAsFreeIdx) != 0, cursor.getInt(displayUpdatePendingIdx) != 0,
                            cursor.getInt(editableIdx) != 0, cursor.getInt(eventCountIdx),
                            cursor.getLong(expirationDateIdx), cursor.getInt(expiredIdx) != 0,
                            cursor.getLong(featuredIdx), cursor.getLong(feedItemDateIdx), cursor.getInt(groupCountIdx),
                            if (cursor.isNull(groupDisplaySummaryIdx)) null else cursor.getString(groupDisplaySummaryIdx),
                            cursor.getLong(hotDateIdx),
                            if (cursor.isNull(iconDetailUrlIdx)) null else cursor.getString(iconDetailUrlIdx),
                            if (cursor.isNull(iconListUrlIdx)) null else cursor.getString(iconListUrlIdx),
                            cursor.getInt(isFreeShippingVoucherIdx) != 0, cursor.getInt(isHotIdx) != 0,
                            cursor.getInt(isNsfwIdx) != 0, cursor.getInt(isSuperHotIdx) != 0,
                            cursor.getInt(isTrendingIdx) != 0,
                            if (cursor.isNull(productUrlIdx)) null else cursor.getString(productUrlIdx),
                            cursor.getInt(localIdx) != 0,
                            if (cursor.isNull(nextBestPriceIdx)) null else cursor.getString(nextBestPriceIdx),
                            if (cursor.isNull(nextBestPriceDisplayIdx)) null else cursor.getString(nextBestPriceDisplayIdx),
                            if (cursor.isNull(originIdx)) null else cursor.getString(originIdx),
                            if (cursor.isNull(percentageOffIdx)) null else cursor.getString(percentageOffIdx),
                            if (cursor.isNull(percentageOffDisplayIdx)) null else cursor.getString(percentageOffDisplayIdx),
                            cursor.getInt(previousVoteIdx),
                            if (cursor.isNull(priceIdx)) null else cursor.getString(priceIdx),
                            if (cursor.isNull(priceDisplayIdx)) null else cursor.getString(priceDisplayIdx),
                            if (cursor.isNull(priceDiscountIdx)) null else cursor.getString(priceDiscountIdx),
                            if (cursor.isNull(priceDiscountDisplayIdx)) null else cursor.getString(priceDiscountDisplayIdx),
                            if (cursor.isNull(priceOffIdx)) null else cursor.getString(priceOffIdx),
                            if (cursor.isNull(priceOffDisplayIdx)) null else cursor.getString(priceOffDisplayIdx),
                            cursor.getInt(savedIdx) != 0, cursor.getLong(savedAtIdx), cursor.getString(shareableUrlIdx),
                            if (cursor.isNull(shippingPriceIdx)) null else cursor.getString(shippingPriceIdx),
                            if (cursor.isNull(shippingPriceDisplayIdx)) null else cursor.getString(shippingPriceDisplayIdx),
                            cursor.getInt(showBumpedStatusIdx) != 0, cursor.getLong(startDateIdx),
                            cursor.getString(statusIdx), cursor.getLong(submittedIdx), cursor.getLong(syncDateIdx),
                            if (cursor.isNull(temperatureLevelIdx)) null else cursor.getString(temperatureLevelIdx),
                            cursor.getInt(temperatureRatingIdx), cursor.getString(threadTitleIdx),
                            if (cursor.isNull(titlePrefixTagIdx)) null else cursor.getString(titlePrefixTagIdx),
                            cursor.getLong(updatedIdx),
                            if (cursor.isNull(affiliatedProductUrlIdx)) null else cursor.getString(affiliatedProductUrlIdx),
                            cursor.getInt(isVerifiedIdx) != 0,
                            if (cursor.isNull(voucherLabelIdIdx)) null else cursor.getString(voucherLabelIdIdx)
                        )
                    }
                    // Related objects are looked up only for non-null ids. A row with a NULL
                    // threads_user_id gets a null user even when usersById holds entries for other
                    // rows.
                    val userKey = if (cursor.isNull(userIdIdx)) null else cursor.getLong(userIdIdx)
                    val user = if (userKey != null) usersById[userKey] else null
                    val merchantKey = if (cursor.isNull(merchantIdIdx)) null else cursor.getLong(merchantIdIdx)
                    val merchant = if (merchantKey != null) merchantsById[merchantKey] else null
                    val threadKey = if (cursor.isNull(threadIdIdx)) null else cursor.getLong(threadIdIdx)
                    val threadExtras = if (threadKey != null) threadExtrasById[threadKey] else null
                    val voucherLabelKey = if (cursor.isNull(voucherLabelIdIdx)) null else cursor.getString(voucherLabelIdIdx)
                    val voucherLabel = if (voucherLabelKey != null) voucherLabelsById[voucherLabelKey] else null
                    resultList.add(ThreadFromCriteriaSponsoredThread(sponsoredThread, thread, user, merchant, threadExtras, voucherLabel))
                }
                // Reached only after the second pass completes. A failure in any row leaves the
                // transaction unmarked, and it ends in the outer finally.
                dbPartition.setTransactionSuccessful()
                return resultList
            } finally {
                cursor.close()
            }
        } finally {
            dbPartition.endTransaction()
        }
    }

    /**
     * Backs type 25 and is also public. It maps list item rows into ListItemBundle values. Each
     * row carries a destination and an optional chain of thread list, top display and filters.
     * Unlike the banner queries, it opens no transaction. It releases its SqlQuery in its own
     * finally block, which is why finalize() has no entry for type 25.
     */
    fun queryThreadsWithDetails(): ArrayList<ListItemBundle> {
        // The database comes from DestinationDao.getDatabase given the DAO in source, rather than
        // from a database property as in the other branches.
        val dbPartition = DestinationDao.getDatabase(source as DestinationDao)
        val query = arg as SqlQuery
        val cursor = QueryUtils.query(dbPartition, query, false)
        try {
            // Presized to the row count. An empty cursor gives an empty list.
            val resultList = ArrayList<ListItemBundle>(cursor.count)
            while (cursor.moveToNext()) {
                // Columns 0 to 17 form the ListItemEntity. Columns 3, 4 and 10 to 14 may be NULL,
                // and column 17 is a flag that is true when nonzero.
                val listItem = ListItemEntity(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    if (cursor.isNull(3)) null else cursor.getString(3),
                    if (cursor.isNull(4)) null else cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getInt(9),
                    if (cursor.isNull(10)) null else cursor.getString(10),
                    if (cursor.isNull(11)) null else cursor.getString(11),
                    if (cursor.isNull(12)) null else cursor.getString(12),
                    if (cursor.isNull(13)) null else cursor.getString(13),
                    if (cursor.isNull(14)) null else cursor.getString(14),
                    cursor.getLong(15),
                    cursor.getString(16),
                    cursor.getInt(17) != 0
                )
                // Columns 18 to 64 form the DestinationEntity. Several of them are converted
                // first. destinationType and dateTimeValue may be null, but fieldName, fieldType,
                // section and tab must come back non-null. Otherwise the row, and with it the
                // whole call, fails with IllegalStateException.
                val destinationKey = cursor.getString(18)
                val destinationType = DestinationTypeParser.parse(if (cursor.isNull(19)) null else cursor.getString(19))
                // Column 30 is passed to DateTimeConverter as a nullable Long, so a NULL column is
                // converted rather than skipped.
                val dateTimeValue = DateTimeConverter.toDateTimeValue(if (cursor.isNull(30)) null else cursor.getLong(30))
                val fieldName = FieldNameParser.parse(if (cursor.isNull(37)) null else cursor.getString(37))
                if (fieldName == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                }
                val fieldType = FieldTypeParser.parse(if (cursor.isNull(38)) null else cursor.getString(38))
                if (fieldType == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                }
                val firstStringList = i_2.C(if (cursor.isNull(46)) null else cursor.getString(46))
                val secondStringList = i_2.C(if (cursor.isNull(50)) null else cursor.getString(50))
                val section = g_2.R(if (cursor.isNull(56)) null else cursor.getString(56))
                if (section == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                }
                val tab = m.N(if (cursor.isNull(58)) null else cursor.getString(58))
                if (tab == null) {
                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                }
                // The argument order follows the column order 18 to 64. The converted values take
                // the places of their source columns: column 30 becomes dateTimeValue, 37
                // fieldName, 38 fieldType, 46 and 50 the two lists, 56 section and 58 tab.
                val destination = DestinationEntity(
                    destinationKey,
                    destinationType,
                    if (cursor.isNull(20)) null else cursor.getLong(20),
                    if (cursor.isNull(21)) null else cursor.getLong(21),
                    if (cursor.isNull(22)) null else cursor.getLong(22),
                    if (cursor.isNull(23)) null else cursor.getLong(23),
                    if (cursor.isNull(24)) null else cursor.getLong(24),
                    if (cursor.isNull(25)) null else cursor.getString(25),
                    if (cursor.isNull(26)) null else cursor.getLong(26),
                    if (cursor.isNull(27)) null else cursor.getString(27),
                    if (cursor.isNull(28)) null else cursor.getLong(28),
                    if (cursor.isNull(29)) null else cursor.getLong(29),
                    dateTimeValue,
                    if (cursor.isNull(31)) null else cursor.getLong(31),
                    if (cursor.isNull(32)) null else cursor.getLong(32),
                    cursor.getInt(33) != 0,
                    cursor.getInt(34) != 0,
                    if (cursor.isNull(35)) null else cursor.getString(35),
                    if (cursor.isNull(36)) null else cursor.getString(36),
                    fieldName,
                    fieldType,
                    if (cursor.isNull(39)) null else cursor.getString(39),
                    if (cursor.isNull(40)) null else cursor.getString(40),
                    if (cursor.isNull(41)) null else cursor.getString(41),
                    if (cursor.isNull(42)) null else cursor.getString(42),
                    if (cursor.isNull(43)) null else cursor.getString(43),
                    if (cursor.isNull(44)) null else cursor.getString(44),
                    if (cursor.isNull(45)) null else cursor.getString(45),
                    firstStringList,
                    if (cursor.isNull(47)) null else cursor.getString(47),
                    if (cursor.isNull(48)) null else cursor.getString(48),
                    if (cursor.isNull(49)) null else cursor.getString(49),
                    secondStringList,
                    if (cursor.isNull(51)) null else cursor.getString(51),
                    if (cursor.isNull(52)) null else cursor.getString(52),
                    if (cursor.isNull(53)) null else cursor.getString(53),
                    if (cursor.isNull(54)) null else cursor.getString(54),
                    if (cursor.isNull(55)) null else cursor.getString(55),
                    section,
                    if (cursor.isNull(57)) null else cursor.getString(57),
                    tab,
                    if (cursor.isNull(59)) null else cursor.getString(59),
                    if (cursor.isNull(60)) null else cursor.getString(60),
                    if (cursor.isNull(61)) null else cursor.getString(61),
                    if (cursor.isNull(62)) null else cursor.getString(62),
                    if (cursor.isNull(63)) null else cursor.getString(63),
                    if (cursor.isNull(64)) null else cursor.getString(64)
                )
                // The optional parts nest and are decided by NULL checks. The whole
                // ThreadListBundle is null when columns 65 to 100 are all NULL. Inside it,
                // threadList covers 65 to 74 and topDisplayBundle covers 75 to 100.
                // topDisplayBundle splits into topDisplay (75 to 82) and filters (83 to 100). For
                // example, a row with 65 to 82 NULL and 83 set gives a bundle with a null
                // threadList and a TopDisplayBundle whose topDisplay is null and whose filters are
                // set.
                val threadListBundle = if (cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) &&
                    cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) &&
                    cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74) && cursor.isNull(75) &&
                    cursor.isNull(76) && cursor.isNull(77) && cursor.isNull(78) && cursor.isNull(79) &&
                    cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                    cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) &&
                    cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91) &&
                    cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) && cursor.isNull(95) &&
                    cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) && cursor.isNull(99) &&
                    cursor.isNull(100)
                ) {
                    null
                } else {
                    // Once any of columns 65 to 74 is non-null, columns 65, 69 and 71 are read
                    // with plain getString as present values. The whereabouts in column 66 must
                    // also parse to non-null.
                    val threadList = if (cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) &&
                        cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) &&
                        cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74)
                    ) {
                        null
                    } else {
                        val threadListKey = cursor.getString(65)
                        val whereabouts = WhereaboutsParser.parse(if (cursor.isNull(66)) null else cursor.getString(66))
                        if (whereabouts == null) {
                            throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                        }
                        // The list order in column 67 and the layout in column 68 are passed on
                        // even when their columns are NULL. Only the whereabouts is checked for
                        // null here.
                        val listOrder = QueryUtils.parseListOrder(if (cursor.isNull(67)) null else cursor.getString(67))
                        val listLayout = a_2.O(if (cursor.isNull(68)) null else cursor.getString(68))
                        ThreadListEntity(
                            threadListKey,
                            whereabouts,
                            listOrder,
                            listLayout,
                            cursor.getString(69),
                            if (cursor.isNull(70)) null else cursor.getString(70),
                            cursor.getString(71),
                            cursor.getInt(72) != 0,
                            if (cursor.isNull(73)) null else cursor.getString(73),
                            if (cursor.isNull(74)) null else cursor.getLong(74)
                        )
                    }
                    val topDisplayBundle = if (cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                        cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                        cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                        cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                        cursor.isNull(90) && cursor.isNull(91) && cursor.isNull(92) && cursor.isNull(93) &&
                        cursor.isNull(94) && cursor.isNull(95) && cursor.isNull(96) && cursor.isNull(97) &&
                        cursor.isNull(98) && cursor.isNull(99) && cursor.isNull(100)
                    ) {
                        null
                    } else {
                        val topDisplay = if (cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                            cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                            cursor.isNull(82)
                        ) {
                            null
                        } else {
                            // The template in column 79 must parse to non-null, while the
                            // background in column 78 may be null. Column 82 is a three-state
                            // flag: NULL stays null, otherwise nonzero means true.
                            val topDisplayKey = cursor.getString(75)
                            val topDisplayTitle = cursor.getString(76)
                            val topDisplaySubtitle = if (cursor.isNull(77)) null else cursor.getString(77)
                            val background = TopDisplayBackgroundParser.parse(if (cursor.isNull(78)) null else cursor.getString(78))
                            val template = TemplateParser.parse(if (cursor.isNull(79)) null else cursor.getString(79))
                            if (template == null) {
                                throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                            }
                            TopDisplayEntity(
                                topDisplayKey,
                                topDisplayTitle,
                                topDisplaySubtitle,
                                background,
                                template,
                                if (cursor.isNull(80)) null else cursor.getString(80),
                                if (cursor.isNull(81)) null else cursor.getString(81),
                                (if (cursor.isNull(82)) null else cursor.getInt(82))?.let { it != 0 }
                            )
                        }
                        // Written as an OR of non-null checks, the inverse of the AND of isNull
                        // checks used for the other parts. The rule is the same: filters exist
                        // when any of columns 83 to 100 is set, and then the key in column 83 is
                        // read as present.
                        val filters = if (!cursor.isNull(83) || !cursor.isNull(84) || !cursor.isNull(85) ||
                            !cursor.isNull(86) || !cursor.isNull(87) || !cursor.isNull(88) || !cursor.isNull(89) ||
                            !cursor.isNull(90) || !cursor.isNull(91) || !cursor.isNull(92) || !cursor.isNull(93) ||
                            !cursor.isNull(94) || !cursor.isNull(95) || !cursor.isNull(96) || !cursor.isNull(97) ||
                            !cursor.isNull(98) || !cursor.isNull(99) || !cursor.isNull(100)
                        ) {
                            val filtersKey = cursor.getString(83)
                            val filtersLabel = if (cursor.isNull(84)) null else cursor.getString(84)
                            val filterType = FilterTypeParser.parse(if (cursor.isNull(85)) null else cursor.getString(85))
                            val firstLong = if (cursor.isNull(86)) null else cursor.getLong(86)
                            val secondLong = if (cursor.isNull(87)) null else cursor.getLong(87)
                            val thirdLong = if (cursor.isNull(88)) null else cursor.getLong(88)
                            val fourthLong = if (cursor.isNull(89)) null else cursor.getLong(89)
                            // Each flag keeps three states, so NULL stays null instead of becoming
                            // false. For example, 1 gives true and 0 gives false.
                            val firstFlag = (if (cursor.isNull(90)) null else cursor.getInt(90))?.let { it != 0 }
                            val secondFlag = (if (cursor.isNull(91)) null else cursor.getInt(91))?.let { it != 0 }
                            val thirdFlag = (if (cursor.isNull(92)) null else cursor.getInt(92))?.let { it != 0 }
                            val fourthFlag = (if (cursor.isNull(93)) null else cursor.getInt(93))?.let { it != 0 }
                            val fifthFlag = (if (cursor.isNull(94)) null else cursor.getInt(94))?.let { it != 0 }
                            val filtersText = if (cursor.isNull(95)) null else cursor.getString(95)
                            val firstInt = if (cursor.isNull(96)) null else cursor.getInt(96)
                            val secondInt = if (cursor.isNull(97)) null else cursor.getInt(97)
                            // Unlike the thread list's whereabouts, this one may parse to null
                            // without raising an error.
                            val filtersWhereabouts = WhereaboutsParser.parse(if (cursor.isNull(98)) null else cursor.getString(98))
                            ListFiltersEntity(
                                filtersKey, filtersLabel, filterType, firstLong, secondLong, thirdLong, fourthLong,
                                firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, filtersText, firstInt,
                                secondInt, filtersWhereabouts,
                                if (cursor.isNull(99)) null else cursor.getString(99),
                                if (cursor.isNull(100)) null else cursor.getString(100)
                            )
                        } else {
                            null
                        }
                        // A TopDisplayBundle exists here even if both topDisplay and filters are
                        // null. That happens only when columns 75 to 100 hold values that neither
                        // part checks, which the NULL ranges above rule out.
                        TopDisplayBundle(topDisplay, filters)
                    }
                    // threadList may be null inside a non-null ThreadListBundle when only the top
                    // display or filters columns are set.
                    ThreadListBundle(threadList, topDisplayBundle)
                }
                // Every row yields one ListItemBundle whose destination is always present. Only
                // the thread list bundle inside it is optional.
                val destinationBundle = DestinationBundle(destination, threadListBundle)
                resultList.add(ListItemBundle(listItem, destinationBundle))
            }
            // Returned directly. With no transaction there is nothing to commit, and any row
            // failure propagates after the cleanup below.
            return resultList
        } finally {
            cursor.close()
            // Released after the cursor is closed, on both normal return and exception.
            query.release()
        }
    }

    /**
     * Dispatches on type, and the result type varies by branch. Type 0 returns a text holder.
     * Inserts and most deletes return UnitResult.INSTANCE. Types 15 and 21 return the deleted-row
     * count as Int, and type 22 returns an Int from the first row. Type 3 returns a String or
     * null, type 7 a single record or null, and the query branches return lists. The caller casts
     * the Any? result to match the type it constructed.
     */
    override fun call(): Any? {
        when (type) {
            // Prepares text for display, with arg as the Spanned and source as the parameters
            // holder. The trace section is closed in finally, so it stays balanced on the early
            // return as well as on an exception.
            0 -> {
                val precomputed = arg as Spanned
                val params = source as ColorUtils
                try {
                    Trace.beginSection("PrecomputedText")
                    // On API 29 and later with non-null precomputedParams, PrecomputedText.create
                    // does the work and its result is wrapped together with the params. On older
                    // APIs, or when the params are null, the code falls through to the steps
                    // below.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val textParams = params.precomputedParams
                        if (textParams != null) {
                            return ItemFactory(PrecomputedText.create(precomputed, textParams), params)
                        }
                    }

                    val breaks = ArrayList<Int>()
                    val textEnd = precomputed.length
                    var index = 0
                    while (index < textEnd) {
                        index = TextUtils.indexOf(precomputed, '\n', index, textEnd)
                        if (index < 0) {
                            index = textEnd
                        } else {
                            index++
                        }
                        breaks.add(index)
                    }
                    val result = IntArray(breaks.size)
                    for (i in 0 until breaks.size) {
                        result[i] = breaks[i]
                    }

                    StaticLayout.Builder.obtain(
                        precomputed,
                        0,
                        precomputed.length,
                        params.paint,
                        Integer.MAX_VALUE
                    )
                        .setBreakStrategy(params.breakStrategy)
                        .setHyphenationFrequency(params.hyphenationFrequency)
                        .setTextDirection(params.textDirection)
                        .build()
                    // In this path the original Spanned itself is wrapped together with the same
                    // params.
                    return ItemFactory(precomputed, params)
                } finally {
                    Trace.endSection()
                }
            }

            // Type 1 takes an AnalyticsTag from source and an AnalyticsDao from arg, and inserts
            // the tag in a single-row transaction through the DAO's insert adapter.
            1 -> {
                val item = source as AnalyticsTag
                val targetDao = arg as AnalyticsDao
                val dbPartition = targetDao.database
                // If insert throws, setTransactionSuccessful is skipped and endTransaction ends
                // the transaction without committing the row. The exception then leaves call(),
                // and UnitResult is not returned.
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(item)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                // UnitResult.INSTANCE only signals completion. Any failure surfaces as an
                // exception instead.
                return UnitResult.INSTANCE
            }

            // Type 2 takes an AnalyticsEvent from source and an AnalyticsTagDao from arg,
            // following the same single-insert transaction pattern as type 1.
            2 -> {
                val item = source as AnalyticsEvent
                val targetDao = arg as AnalyticsTagDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(item)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                return UnitResult.INSTANCE
            }

            // Type 3 reads one string: column 0 of the first row. It returns null when the query
            // has no rows or that value is NULL, and ignores any further rows. The cursor and the
            // query are both released here, so finalize() has no case for type 3.
            3 -> {
                val targetDao = arg as AnalyticsTagDao
                val dbPartition = targetDao.database
                val query = source as SqlQuery
                val cursor = QueryUtils.query(dbPartition, query, false)
                try {
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        cursor.getString(0)
                    } else null
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            // Type 4 inserts every element of source in one transaction through insertAll. If one
            // insert throws, none of the list is committed. The list is unchecked, so its elements
            // must be of the type the ConfigDao adapter accepts.
            4 -> {
                val items = source as List<*>
                val targetDao = arg as ConfigDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insertAll(items)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                return UnitResult.INSTANCE
            }

            // Types 5 and 6 each insert a single entry taken from source, with the DAO in arg, in
            // their own transaction.
            5 -> {
                val entry = source as ConfigEntry
                val targetDao = arg as ConfigDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(entry)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                return UnitResult.INSTANCE
            }

            6 -> {
                val item = source as ConfigKeyEntry
                val targetDao = arg as ConfigKeyDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(item)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                return UnitResult.INSTANCE
            }

            // Type 7 reads at most the first row and turns it into a UserActivityRecord; with no
            // rows it returns null. The SqlQuery sits in source here, and finalize() releases it
            // for type 7.
            7 -> {
                val targetDao = arg as UserActivityDao
                val query = source as SqlQuery
                val cursor = QueryUtils.query(targetDao.database, query, false)
                try {
                    val nameIndex = m.v(cursor, "user_activity_counter_name")
                    val counterIndex = m.v(cursor, "user_activity_counter_counter")
                    var result: Any? = null
                    if (cursor.moveToFirst()) {
                        val nameValue = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        var counterEnum: UserActivityCounter? = null
                        if (nameValue != null) {
                            // Performs a linear scan over UserActivityCounter.allCounters for the
                            // entry whose key equals the stored name, stopping at the first match.
                            // A non-null name with no match throws NoSuchElementException. A NULL
                            // name skips the scan and then fails the null check below with
                            // IllegalStateException.
                            for (entry in UserActivityCounter.allCounters) {
                                val currentEntry = entry as UserActivityCounter
                                if (nameValue == currentEntry.key) {
                                    counterEnum = currentEntry
                                    break
                                }
                            }
                            if (counterEnum == null) {
                                throw NoSuchElementException("Collection contains no element matching the predicate.")
                            }
                        }
                        if (counterEnum == null) {
                            throw IllegalStateException("Expected NON-NULL 'com.pelnono.configstorage.database.model.UserActivityCounter', but it was NULL.")
                        }
                        // The counter column is read with getInt without a NULL check.
                        val counter = cursor.getInt(counterIndex)
                        result = UserActivityRecord(counterEnum, counter)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }

            // Type 8 does the same whole-list insert as type 4, but through a ConfigListDao.
            // Either all items commit or none do.
            8 -> {
                val items = source as List<*>
                val targetDao = arg as ConfigListDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insertAll(items)
                    dbPartition.setTransactionSuccessful()
                } finally {
                    dbPartition.endTransaction()
                }
                return UnitResult.INSTANCE
            }

            // Type 9 maps comment gap rows with positions found by column name. It returns an
            // empty list when nothing matches. The cursor and the query are both released in this
            // branch.
            9 -> {
                val targetDao = source as CommentUpdateDao
                val dbPartition = targetDao.database
                val query = arg as SqlQuery
                val cursor = QueryUtils.query(dbPartition, query, false)
                try {
                    val hashIdx = m.v(cursor, "comment_gaps_list_id_hash")
                    val commentIdx = m.v(cursor, "comment_gaps_comment_id")
                    val parentIdx = m.v(cursor, "comment_gaps_parent_comment_id")
                    val sortValueIdx = m.v(cursor, "comment_gaps_sort_value")
                    val threadIdx = m.v(cursor, "comment_gaps_thread_id")
                    val list = ArrayList<CommentGap>(cursor.count)
                    while (cursor.moveToNext()) {
                        val hash = cursor.getString(hashIdx)
                        val comment = cursor.getLong(commentIdx)
                        // The parent comment id is the only nullable field; NULL means the gap has
                        // no parent.
                        val parent = if (cursor.isNull(parentIdx)) null else cursor.getLong(parentIdx)
                        val sortValue = cursor.getString(sortValueIdx)
                        val thread = cursor.getLong(threadIdx)
                        // The CommentGap constructor takes comment, thread, parent, hash and sort
                        // value, an order that differs from the order the columns are read in.
                        list.add(CommentGap(comment, thread, parent, hash, sortValue))
                    }
                    return list
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            // Type 10 performs the same mapping as queryListBanners, shifted by three columns.
            // Columns 0 to 2 form BannerBundleInfo, 3 to 8 the PaddingInfo and 9 to 39 the
            // BannerDetails, with the display type in column 11 instead of 8. For example,
            // BannerDetails' first argument is column 9 here and column 6 there. It runs in a
            // transaction and leaves the query for finalize().
            10 -> {
                val targetDao = source as ListBannerDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    val cursor = QueryUtils.query(dbPartition, arg as SqlQuery, false)
                    try {
                        val resultList = ArrayList<BannerRowBundle>(cursor.count)
                        while (cursor.moveToNext()) {
                            val bannerId = cursor.getString(0)
                            val displayId = cursor.getString(1)
                            val title = cursor.getString(2)
                            val bannerInfo = BannerBundleInfo(bannerId, displayId, title)
                            val paddingType = cursor.getString(3)
                            val format = cursor.getString(4)
                            val ratio = cursor.getInt(5)
                            val sectionGap = if (cursor.isNull(6)) null else cursor.getLong(6)
                            val sectionPadding = if (cursor.isNull(7)) null else cursor.getLong(7)
                            val decorated = cursor.getInt(8) != 0
                            // Column 8 is the flag that queryListBanners reads from column 5:
                            // nonzero means true.
                            val padding = PaddingInfo(paddingType, format, ratio, sectionGap, sectionPadding, decorated)

                            val displayTypeValue = if (cursor.isNull(11)) null else cursor.getString(11)
                            val displayType = if (displayTypeValue != null) {
                                ListBannerTypeParser.parse(displayTypeValue)
                            } else null
                            if (displayType == null) {
                                throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ListBannerDisplayType', but it was NULL.")
                            }
                            val bannerDetails = BannerDetails(
                                cursor.getString(9),
                                if (cursor.isNull(10)) null else cursor.getString(10),
                                displayType,
                                if (cursor.isNull(12)) null else cursor.getString(12),
                                if (cursor.isNull(13)) null else cursor.getString(13),
                                if (cursor.isNull(14)) null else cursor.getString(14),
                                if (cursor.isNull(15)) null else cursor.getString(15),
                                if (cursor.isNull(16)) null else cursor.getString(16),
                                if (cursor.isNull(17)) null else cursor.getInt(17),
                                if (cursor.isNull(18)) null else cursor.getString(18),
                                if (cursor.isNull(19)) null else cursor.getInt(19),
                                if (cursor.isNull(20)) null else cursor.getLong(20),
                                if (cursor.isNull(21)) null else cursor.getInt(21),
                                if (cursor.isNull(22)) null else cursor.getString(22),
                                if (cursor.isNull(23)) null else cursor.getString(23),
                                if (cursor.isNull(24)) null else cursor.getString(24),
                                if (cursor.isNull(25)) null else cursor.getString(25),
                                if (cursor.isNull(26)) null else cursor.getString(26),
                                if (cursor.isNull(27)) null else cursor.getString(27),
                                if (cursor.isNull(28)) null else cursor.getString(28),
                                if (cursor.isNull(29)) null else cursor.getString(29),
                                if (cursor.isNull(30)) null else cursor.getString(30),
                                if (cursor.isNull(31)) null else cursor.getString(31),
                                if (cursor.isNull(32)) null else cursor.getInt(32),
                                if (cursor.isNull(33)) null else cursor.getString(33),
                                (if (cursor.isNull(34)) null else cursor.getInt(34))?.let { it != 0 },
                                if (cursor.isNull(35)) null else cursor.getString(35),
                                if (cursor.isNull(36)) null else cursor.getString(36),
                                if (cursor.isNull(37)) null else cursor.getString(37),
                                if (cursor.isNull(38)) null else cursor.getString(38),
                                if (cursor.isNull(39)) null else cursor.getString(39)
                            )
                            val bannerBundle = BannerBundle2(padding, bannerDetails)

                            // Each row wraps the banner's identifying info around the same
                            // BannerBundle2 shape that type 12 returns.
                            resultList.add(BannerRowBundle(bannerInfo, bannerBundle))
                        }
                        dbPartition.setTransactionSuccessful()
                        return resultList
                    } finally {
                        cursor.close()
                    }
                } finally {
                    dbPartition.endTransaction()
                }
            }

            // Types 11, 13, 17 and 19 delete by one string key through the DAO's delete statement.
            // Each one acquires the statement, binds the key to the first placeholder, executes
            // inside a transaction and releases the statement in the outer finally. That order
            // means the release runs even if executeUpdateDelete throws.
            11 -> {
                val textValue = arg as String
                val targetDao = source as RequestSender
                val dbPartition = targetDao.database
                // acquire and release must pair. The release sits in the outermost finally, so it
                // runs after endTransaction.
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        // The affected-row count is discarded in this branch. Types 15 and 21 are
                        // the ones that return it.
                        statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
                return UnitResult.INSTANCE
            }

            // Type 12 delegates to queryListBanners; its query is released in finalize().
            12 -> {
                return queryListBanners()
            }

            // Type 13 performs the same keyed delete as type 11, using the BannerCriteriaDao's
            // statement.
            13 -> {
                val textValue = arg as String
                val targetDao = source as BannerCriteriaDao
                val dbPartition = targetDao.database
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
                return UnitResult.INSTANCE
            }

            // Type 14 delegates to queryThreadBanners; its query is released in finalize().
            14 -> {
                return queryThreadBanners()
            }

            // Type 15 works like the keyed deletes above but returns the Int row count from
            // executeUpdateDelete. For example, it returns 3 when three rows matched the key and 0
            // when none did. The return inside the inner try still runs endTransaction and then
            // the statement release before the value leaves call().
            15 -> {
                val textValue = arg as String
                val targetDao = source as SponsoredCriteriaDao
                val dbPartition = targetDao.database
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        val deleted = statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                        return deleted
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
            }

            // Type 16 delegates to queryThreadCriteria; its query is released in finalize().
            16 -> {
                return queryThreadCriteria()
            }

            // Type 17 performs the keyed delete through RelatedEntityDao; it returns no count.
            17 -> {
                val textValue = arg as String
                val targetDao = source as RelatedEntityDao
                val dbPartition = targetDao.database
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
                return UnitResult.INSTANCE
            }

            // Type 18 inserts one CriteriaThreadList through the same DAO as type 17. Returning
            // inside try still runs endTransaction before the value leaves.
            18 -> {
                val item = arg as CriteriaThreadList
                val targetDao = source as RelatedEntityDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(item)
                    dbPartition.setTransactionSuccessful()
                    return UnitResult.INSTANCE
                } finally {
                    dbPartition.endTransaction()
                }
            }

            // Type 19 performs the keyed delete through KeyedDeletionDao, following the same
            // acquire, bind, transaction and release order as type 11.
            19 -> {
                val textValue = arg as String
                val targetDao = source as KeyedDeletionDao
                val dbPartition = targetDao.database
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
                return UnitResult.INSTANCE
            }

            // Type 20 inserts a whole list from arg into the ConversationStore in one transaction;
            // any failing item rolls back the entire list.
            20 -> {
                val items = arg as List<*>
                val targetDao = source as ConversationStore
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insertAll(items)
                    dbPartition.setTransactionSuccessful()
                    return UnitResult.INSTANCE
                } finally {
                    dbPartition.endTransaction()
                }
            }

            // Type 21 deletes by key and returns the affected-row count, like type 15, but through
            // CountingDeleteDao.
            21 -> {
                val textValue = arg as String
                val targetDao = source as CountingDeleteDao
                val dbPartition = targetDao.database
                val statement = targetDao.deleteStatement.acquire()
                statement.bindString(1, textValue)
                try {
                    dbPartition.beginTransaction()
                    try {
                        val deleted = statement.executeUpdateDelete()
                        dbPartition.setTransactionSuccessful()
                        return deleted
                    } finally {
                        dbPartition.endTransaction()
                    }
                } finally {
                    targetDao.deleteStatement.release(statement)
                }
            }

            // Type 22 returns column 0 of the first row as an Int, or 0 for an empty result. A
            // NULL value in that column is read with getInt without a check.
            22 -> {
                val targetDao = source as UpdateDao
                val dbPartition = targetDao.database
                val query = arg as SqlQuery
                val cursor = QueryUtils.query(dbPartition, query, false)
                try {
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            // Type 23 inserts one User2Entity from arg in its own transaction; the cast happens
            // inside the try block, so a cast failure still ends the transaction.
            23 -> {
                val targetDao = source as UpdateDao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(arg as User2Entity)
                    dbPartition.setTransactionSuccessful()
                    return UnitResult.INSTANCE
                } finally {
                    dbPartition.endTransaction()
                }
            }

            // Type 24 maps disclaimer rows with positions found by column name. The cursor and the
            // query are both released in this branch.
            24 -> {
                val targetDao = source as DisclaimerDao
                val dbPartition = targetDao.database
                val query = arg as SqlQuery
                val cursor = QueryUtils.query(dbPartition, query, false)
                try {
                    val idIdx = m.v(cursor, "disclaimers_id")
                    val threadIdx = m.v(cursor, "disclaimers_thread_id")
                    val iconIdx = m.v(cursor, "disclaimers_icon_url")
                    val posIdx = m.v(cursor, "disclaimers_position")
                    val collapsedIdx = m.v(cursor, "disclaimers_is_collapsed_by_default")
                    val sortIdx = m.v(cursor, "disclaimers_sort_value")
                    val titleContentIdx = m.v(cursor, "disclaimers_title_content")
                    val titleTagsIdx = m.v(cursor, "disclaimers_title_tags_info")
                    val descContentIdx = m.v(cursor, "disclaimers_description_content")
                    val descTagsIdx = m.v(cursor, "disclaimers_description_tags_info")
                    val resultList = ArrayList<DisclaimerEntry>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIdx)
                        val threadId = cursor.getLong(threadIdx)
                        val iconUrl = cursor.getString(iconIdx)
                        val posStr = if (cursor.isNull(posIdx)) null else cursor.getString(posIdx)
                        // The position must parse to a non-null value. A NULL column and an
                        // unparseable string both fail the whole call with IllegalStateException.
                        val position = if (posStr != null) DisclaimerType.parse(posStr) else null
                        if (position == null) {
                            throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.disclaimer.DisclaimerPosition', but it was NULL.")
                        }
                        val collapsed = cursor.getInt(collapsedIdx) != 0
                        val sortValue = cursor.getString(sortIdx)
                        // The title is always present and is built from the content and tags
                        // columns, which are read without NULL checks.
                        val titleContent = TitleParams(
                            cursor.getString(titleContentIdx),
                            cursor.getString(titleTagsIdx)
                        )
                        // The description is null only when both its content and tags columns are
                        // NULL. If just one of them is NULL, a TitleParams is still built and the
                        // other column is read with plain getString.
                        val description = if (cursor.isNull(descContentIdx) && cursor.isNull(descTagsIdx)) {
                            null
                        } else {
                            TitleParams(
                                cursor.getString(descContentIdx),
                                cursor.getString(descTagsIdx)
                            )
                        }
                        val entry = DisclaimerEntry(id, threadId, iconUrl, position, collapsed, sortValue, titleContent, description)
                        resultList.add(entry)
                    }
                    return resultList
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            25 -> {
                return queryThreadsWithDetails()
            }

            // Type 26 inserts one Group2 from arg; the cast sits inside the try, so endTransaction
            // runs on failure.
            26 -> {
                val targetDao = source as Group2Dao
                val dbPartition = targetDao.database
                dbPartition.beginTransaction()
                try {
                    targetDao.insertAdapter.insert(arg as Group2)
                    dbPartition.setTransactionSuccessful()
                    return UnitResult.INSTANCE
                } finally {
                    dbPartition.endTransaction()
                }
            }

            // Type 27 maps 26 positional columns directly into Group2, treating nonzero integers
            // as true flags. It opens no transaction, and it leaves the query for finalize() to
            // release.
            27 -> {
                val cursor = QueryUtils.query((source as GroupListDao).database, arg as SqlQuery, false)
                try {
                    val resultList = ArrayList<Group2>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(0)
                        val bannerId = cursor.getInt(1)
                        val version = cursor.getInt(2)
                        val prevVersion = cursor.getInt(3)
                        val locale = if (cursor.isNull(4)) null else cursor.getString(4)
                        val title = if (cursor.isNull(5)) null else cursor.getString(5)
                        val updatedAt = cursor.getLong(6)
                        val voucher = cursor.getInt(7)
                        val tag = if (cursor.isNull(8)) null else cursor.getString(8)
                        val tagUri = if (cursor.isNull(9)) null else cursor.getString(9)
                        val primaryText = if (cursor.isNull(10)) null else cursor.getString(10)
                        val secondaryText = if (cursor.isNull(11)) null else cursor.getString(11)
                        val hasImage = cursor.getInt(12) != 0
                        val isEnabled = cursor.getInt(13) != 0
                        val position = cursor.getString(14)
                        val gradient = if (cursor.isNull(15)) null else cursor.getString(15)
                        val dismissible = cursor.getInt(16) != 0
                        val startTrigger = cursor.getInt(17) != 0
                        val shownAt = cursor.getLong(18)
                        val maxShows = cursor.getInt(19)
                        val isExpired = cursor.getInt(20) != 0
                        val isEligible = cursor.getInt(21) != 0
                        val showCtaButton = cursor.getInt(22) != 0
                        val isOpenedFromButton = cursor.getInt(23) != 0
                        val analyticsEnabled = cursor.getInt(24) != 0
                        val analyticsData = if (cursor.isNull(25)) null else cursor.getString(25)
                        val banner = Group2(
                            id, bannerId, version, prevVersion, locale, title, updatedAt, voucher,
                            tag, tagUri, primaryText, secondaryText, hasImage, isEnabled, position,
                            gradient, dismissible, startTrigger, shownAt, maxShows,
                            isExpired, isEligible, showCtaButton, isOpenedFromButton, analyticsEnabled,
                            analyticsData
                        )
                        resultList.add(banner)
                    }
                    return resultList
                } finally {
                    cursor.close()
                }
            }

            // Type 28 maps comment rows into CommentDetails2. Each row combines a Comment (columns
            // 0 to 25), a User (26 to 52), an optional badge (53 to 61), optional statistics (62
            // to 72) and reaction counters (73 to 76). The cursor and the query are both released
            // in this branch.
            28 -> {
                val targetDao = source as ExplorationDao
                val dbPartition = targetDao.database
                val query = arg as SqlQuery
                val cursor = QueryUtils.query(dbPartition, query, false)
                try {
                    val resultList = ArrayList<CommentDetails2>(cursor.count)
                    while (cursor.moveToNext()) {
                        val commentId = cursor.getLong(0)
                        val threadId = cursor.getLong(1)
                        val replyParentId = if (cursor.isNull(2)) null else cursor.getLong(2)
                        val userId = cursor.getLong(3)
                        val submitReply = cursor.getInt(4) != 0
                        val submitDraft = cursor.getInt(5) != 0
                        val commentCount = cursor.getInt(6)
                        val commentingUsersCount = cursor.getInt(7)
                        val createdAt = cursor.getString(8)
                        val completedAt = cursor.getLong(9)
                        val body = cursor.getString(10)
                        val editedAt = cursor.getLong(11)
                        // The reaction type is converted through ExplorationDao.toReactionType,
                        // with the DAO passed in, but only when column 12 is non-null; otherwise
                        // the field is null.
                        val reactionType = if (cursor.isNull(12)) null else ExplorationDao.toReactionType(targetDao, cursor.getString(12))
                        val myCommentId = if (cursor.isNull(13)) null else cursor.getInt(13)
                        val updatedAt = if (cursor.isNull(14)) null else cursor.getLong(14)
                        val upVoteCount = if (cursor.isNull(15)) null else cursor.getLong(15)
                        val downVoteCount = if (cursor.isNull(16)) null else cursor.getLong(16)
                        val permission = if (cursor.isNull(17)) null else cursor.getString(17)
                        val reacted = cursor.getInt(18) != 0
                        val upVoted = cursor.getInt(19) != 0
                        val downVoted = cursor.getInt(20) != 0
                        val highlighted = cursor.getInt(21) != 0
                        val new = cursor.getInt(22) != 0
                        val authorTop3 = cursor.getInt(23) != 0
                        val authorInitials = cursor.getString(24)
                        val authorName = cursor.getString(25)
                        // The author's TitleParams is built from columns 24 and 25 and becomes the
                        // Comment's last argument.
                        val authorTitle = TitleParams(authorInitials, authorName)
                        val comment = Comment(
                            commentId, threadId, replyParentId, userId, submitReply, submitDraft,
                            commentCount, commentingUsersCount, createdAt, completedAt, body,
                            editedAt, reactionType, myCommentId, updatedAt, upVoteCount,
                            downVoteCount, permission, reacted, upVoted, downVoted, highlighted,
                            new, authorTop3, authorTitle
                        )
                        // Nullable integer flags in the User part keep three states: NULL stays
                        // null, 0 becomes false and any other value becomes true. For example,
                        // column 29 holding 4 gives parentFlag true, while NULL gives null rather
                        // than false.
                        val reactionCommentId = cursor.getLong(26)
                        val upReaction = if (cursor.isNull(27)) null else cursor.getLong(27)
                        val rewardReaction = if (cursor.isNull(28)) null else cursor.getInt(28)
                        val replyReaction = if (cursor.isNull(29)) null else cursor.getInt(29)
                        val parentFlag = if (replyReaction != null) replyReaction != 0 else null
                        val feedbackValue = if (cursor.isNull(30)) null else cursor.getInt(30)
                        // Column 31 is read as a Double, unlike the integer and string columns
                        // around it.
                        val reportReason = if (cursor.isNull(31)) null else cursor.getDouble(31)
                        val appealRequestId = if (cursor.isNull(32)) null else cursor.getString(32)
                        val appealRequestCount = cursor.getInt(33)
                        val appealEligible = cursor.getInt(34) != 0
                        val criticizedInt = if (cursor.isNull(35)) null else cursor.getInt(35)
                        val criticized = if (criticizedInt != null) criticizedInt != 0 else null
                        val commentReactionUpdatedInt = if (cursor.isNull(36)) null else cursor.getInt(36)
                        val commentReactionUpdated = if (commentReactionUpdatedInt != null) commentReactionUpdatedInt != 0 else null
                        val commentUpdatedInt = if (cursor.isNull(37)) null else cursor.getInt(37)
                        val commentUpdated = if (commentUpdatedInt != null) commentUpdatedInt != 0 else null
                        val action = if (cursor.isNull(38)) null else cursor.getString(38)
                        val justification = if (cursor.isNull(39)) null else cursor.getString(39)
                        val flaggedInt = if (cursor.isNull(40)) null else cursor.getInt(40)
                        val flagged = if (flaggedInt != null) flaggedInt != 0 else null
                        val positionId = cursor.getLong(41)
                        val reactionCount = if (cursor.isNull(42)) null else cursor.getInt(42)
                        val assignedInt = if (cursor.isNull(43)) null else cursor.getInt(43)
                        val assigned = if (assignedInt != null) assignedInt != 0 else null
                        val reportId = if (cursor.isNull(44)) null else cursor.getString(44)
                        val isEditor = cursor.getInt(45) != 0
                        val title = cursor.getString(46)
                        val editorInitials = if (cursor.isNull(47)) null else cursor.getInt(47)
                        val graphicUrl = if (cursor.isNull(48)) null else cursor.getString(48)
                        val iconUrl = if (cursor.isNull(49)) null else cursor.getString(49)
                        // iconTitle comes from ExplorationSource.parse applied to the nullable
                        // string from column 49. The raw column value itself is not passed to
                        // User.
                        val iconTitle = ExplorationSource.parse(iconUrl)
                        val primaryColor = if (cursor.isNull(50)) null else cursor.getString(50)
                        val accentColor = if (cursor.isNull(51)) null else cursor.getString(51)
                        val lead = cursor.getString(52)
                        val explorationUser = User(
                            reactionCommentId, upReaction, rewardReaction, parentFlag, feedbackValue,
                            reportReason, appealRequestId,
                            appealRequestCount, appealEligible, criticized, commentReactionUpdated,
                            commentUpdated, action, justification, flagged,
                            positionId, reactionCount, assigned, reportId, isEditor, title,
                            editorInitials, graphicUrl, iconTitle, primaryColor, accentColor, lead
                        )
                        // The badge is null only when columns 53 to 61 are all NULL. Once any of
                        // them is set, every column except 60 is read with plain getters as
                        // present values.
                        val badge = if (cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55) && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) && cursor.isNull(60) && cursor.isNull(61)) {
                            null
                        } else {
                            BadgeEntity(
                                cursor.getLong(53), cursor.getString(54),
                                cursor.getString(55), cursor.getString(56),
                                cursor.getString(57), cursor.getString(58),
                                cursor.getString(59),
                                if (cursor.isNull(60)) null else cursor.getString(60),
                                cursor.getString(61)
                            )
                        }
                        // The statistics are null only when columns 62 to 72 are all NULL.
                        // Otherwise all eleven values are read without NULL checks, with columns
                        // 63 and 72 read as Doubles.
                        val statsId = if (cursor.isNull(62) && cursor.isNull(63) && cursor.isNull(64) && cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72)) {
                            null
                        } else {
                            UserStatisticsEntity(
                                cursor.getLong(62), cursor.getDouble(63), cursor.getInt(64),
                                cursor.getInt(65), cursor.getInt(66), cursor.getInt(67),
                                cursor.getInt(68), cursor.getInt(69), cursor.getInt(70),
                                cursor.getInt(71), cursor.getDouble(72)
                            )
                        }
                        // The reaction counters are always built. The id from column 73 is the
                        // constructor's last argument, after the three counts from columns 74 to
                        // 76.
                        val reactionCountersId = cursor.getLong(73)
                        val reactionCounters = ReactionCountersEntity(
                            cursor.getInt(74), cursor.getInt(75), cursor.getInt(76), reactionCountersId
                        )
                        val details = CommentDetails2(comment, reactionCounters, explorationUser, badge, statsId)
                        resultList.add(details)
                    }
                    return resultList
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            else -> {
                // Any type without its own branch lands here, including 29, which finalize()
                // lists. It maps keyword alert list rows, each joined to its alert and an optional
                // subscribed alert. The query is not released in this branch.
                val cursor = QueryUtils.query((source as DraraLixDao).database, arg as SqlQuery, false)
                try {
                    val listHashIdx = m.v(cursor, "keyword_alert_lists_list_id_hash")
                    val alertHashIdx = m.v(cursor, "keyword_alert_lists_keyword_alert_hash")
                    val orderIdx = m.v(cursor, "keyword_alert_lists_order")
                    val extraIdx = m.v(cursor, "keyword_alert_lists_extra_tracking_information")
                    val threadIdx = m.v(cursor, "keyword_alert_lists_thread_id")
                    val alertHashAccIdx = m.v(cursor, "keyword_alerts_hash")
                    val labelIdx = m.v(cursor, "keyword_alerts_label")
                    val tempIdx = m.v(cursor, "keyword_alerts_temperature")
                    val imageIdx = m.v(cursor, "keyword_alerts_image_url")
                    val instantEmailIdx = m.v(cursor, "keyword_alerts_instant_email")
                    val analyticsSourceIdx = m.v(cursor, "keyword_alerts_analytics_source")
                    val analyticsSubIdx = m.v(cursor, "keyword_alerts_analytics_subscription_type")
                    val updatingIdx = m.v(cursor, "keyword_alerts_is_updating")
                    val uniqueIdx = m.v(cursor, "subscribed_keyword_alerts_id")
                    val uniqueHashIdx = m.v(cursor, "subscribed_keyword_alerts_hash")
                    val uniqueLabelIdx = m.v(cursor, "subscribed_keyword_alerts_label")
                    val uniqueScrollIdx = m.v(cursor, "subscribed_keyword_alerts_temperature")
                    val uniqueThumbIdx = m.v(cursor, "subscribed_keyword_alerts_image_url")
                    val uniqueCategoryIdx = m.v(cursor, "subscribed_keyword_alerts_instant_email")
                    val uniqueDestIdx = m.v(cursor, "subscribed_keyword_alerts_analytics_source")
                    val uniquePositionIdx = m.v(cursor, "subscribed_keyword_alerts_analytics_subscription_type")
                    val resultList = ArrayList<DraraLixBundle>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The list entry comes from the keyword_alert_lists_ columns; only the
                        // extra tracking information and the thread id may be NULL.
                        val list = DraraLixList(
                            cursor.getString(listHashIdx),
                            cursor.getString(alertHashIdx),
                            cursor.getInt(orderIdx),
                            if (cursor.isNull(extraIdx)) null else cursor.getString(extraIdx),
                            if (cursor.isNull(threadIdx)) null else cursor.getLong(threadIdx)
                        )
                        // The alert comes from the keyword_alerts_ columns. Instant email and
                        // is-updating are integer flags that are true when nonzero.
                        val alert = DraraLix(
                            cursor.getString(alertHashAccIdx),
                            cursor.getString(labelIdx),
                            cursor.getInt(tempIdx),
                            if (cursor.isNull(imageIdx)) null else cursor.getString(imageIdx),
                            cursor.getInt(instantEmailIdx) != 0,
                            if (cursor.isNull(analyticsSourceIdx)) null else cursor.getString(analyticsSourceIdx),
                            if (cursor.isNull(analyticsSubIdx)) null else cursor.getString(analyticsSubIdx),
                            cursor.getInt(updatingIdx) != 0
                        )
                        // The subscribed alert exists when any of its eight columns is set. In
                        // that case its id, hash, label, temperature and instant email flag are
                        // read as present values.
                        val uniqueValue = if (!cursor.isNull(uniqueIdx) || !cursor.isNull(uniqueHashIdx) || !cursor.isNull(uniqueLabelIdx) || !cursor.isNull(uniqueScrollIdx) || !cursor.isNull(uniqueThumbIdx) || !cursor.isNull(uniqueCategoryIdx) || !cursor.isNull(uniqueDestIdx) || !cursor.isNull(uniquePositionIdx)) {
                            SubscribedDraraLixEntity(
                                cursor.getLong(uniqueIdx),
                                cursor.getString(uniqueHashIdx),
                                cursor.getString(uniqueLabelIdx),
                                cursor.getInt(uniqueScrollIdx),
                                if (cursor.isNull(uniqueThumbIdx)) null else cursor.getString(uniqueThumbIdx),
                                cursor.getInt(uniqueCategoryIdx) != 0,
                                if (cursor.isNull(uniqueDestIdx)) null else cursor.getString(uniqueDestIdx),
                                if (cursor.isNull(uniquePositionIdx)) null else cursor.getString(uniquePositionIdx)
                            )
                        } else {
                            null
                        }
                        val bundle = DraraLixBundle(list, alert, uniqueValue)
                        resultList.add(bundle)
                    }
                    // Each row yields one DraraLixBundle. An empty cursor returns an empty list.
                    return resultList
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * Releases the SqlQuery for exactly those query types whose call() branch leaves it
     * unreleased: 7, whose query is in source, and 10, 12, 14, 16, 27 and 29, whose query is in
     * arg. Types 3, 9, 22, 24, 25 and 28 release their query inside call() and do not appear here.
     * A new query branch therefore needs its release in one of these two places.
     */
    fun finalize() {
        when (type) {
            7 -> (source as SqlQuery).release()
            10, 12, 14, 16, 27, 29 -> (arg as SqlQuery).release()
        }
    }
}

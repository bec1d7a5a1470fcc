/*
 * Reads one destination row by its hash, together with the exploration definition, top display and
 * criteria rows that are left-joined to it, and deletes rows through a shared prepared statement.
 * loadDestination suspends and runs through CoroutinesRoom, while getDestination blocks on the
 * caller's thread. Each builds and binds the same query and hands it to readDestination, which
 * maps the single cursor row into a DestinationBundle. Once the cursor is open, readDestination
 * closes it and releases the query in a finally block. The mapping nests entities by null tests:
 * the whole relation, the top display and criteria pair, and each entity are left null when all of
 * their joined columns are NULL. deleteUnused runs its statement in a transaction and hands it
 * back afterwards; the adapters and statements are built once in the constructor and live as long
 * as the DAO.
 */
package app.database2

import app.database.MultiTableInsertionAdapter as InsertAdapter
import app.database2.MultiTableInsertAdapter as EntityAdapter
import app.database2.CleanupStatement as SharedStatement
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import converters.toTopDisplayBackgroundType
import converters.toUrlDestination
import criteria.toOptionalEnum
import dbutil.acquireQuery
import dbutil.toTimestamp
import app.data.db.CriteriaEntity
import entities.DestinationEntity
import app.data.db.ExplorationDefinition2 as ExplorationDefinitionEntity
import app.data.db.TopDisplay2 as TopDisplayEntity
import exploration.TopDisplayBackground
import exploration.TopDisplayTemplate
import fieldnames.toDestinationFieldName
import fieldtypes.toDestinationFieldType
import app.whereabouts.WhereaboutsConverter
import pepper.models.CriteriaTab
import app.data.db.FieldName as DestinationFieldName
import app.data.db.FieldType as DestinationFieldType
import app.data.db.Section as DestinationSection
import pepper.models.CriteriaTab as DestinationTab
import pepper.models.DisplayValue
import pepper.models.LocaleValue
import pepper.models.ExplorationSource as ThreadListWhereabouts
import app.data.db.DestinationType as UrlDestination
import app.submission2.CursorQueries
import app.thread2.ComparisonDto
import app.database2.DestinationWithChildren as DestinationBundle
import app.thread2.ComparisonItemDto as TopDisplay
import session.DateTimeValue
import templates.toTopDisplayTemplate

/**
 * Holds the RoomDatabase that every method here runs against; the adapters and statements made in
 * init are all tied to this one database instance.
 */
class DestinationDao(
    @JvmField val database: RoomDatabase,
) {
  /**
   * Same object as insertionAdapter, assigned first in init; both names refer to one adapter, so
   * anything done through either name goes to the same instance.
   */
  val __insertAdapterOfDestinationEntity: InsertAdapter

  /** The insertion of a received destination's row. */
  @JvmField
  val insertionAdapter: InsertAdapter

  /**
   * Built once in init from the database and a number of its own, like
   * __preparedStmtOfDeleteUnused, and follows the same acquire and release pattern that
   * deleteUnused shows.
   */
  val __preparedStmtOfCount: SharedStatement

  /**
   * The statement deleteUnused executes; each call acquires a compiled statement from it and must
   * hand it back with release, which deleteUnused does in its outer finally.
   */
  val __preparedStmtOfDeleteUnused: SharedStatement

  /**
   * Every val above is assigned here, which is why the declarations carry no initializers; each
   * adapter and statement is built against the database passed to the constructor, with a number
   * that this class passes through unchanged.
   */
  init {
    // Only this adapter is stored under its own name, and it is built before insertionAdapter is
    // assigned because that field simply copies this reference.
    __insertAdapterOfDestinationEntity = InsertAdapter(database, 28)
    insertionAdapter = __insertAdapterOfDestinationEntity
    // These adapters are created but not kept.
    InsertAdapter(database, 29)
    EntityAdapter(database, 0)
    EntityAdapter(database, 1)
    EntityAdapter(database, 2)
    // Both statements are created eagerly here, so deleteUnused reuses one holder instead of
    // building a statement on every call.
    __preparedStmtOfCount = SharedStatement(database, 25)
    __preparedStmtOfDeleteUnused = SharedStatement(database, 26)
  }

  /**
   * Deletes the rows its prepared statement selects and returns the count SQLite reports as
   * changed, for example 3 when three rows go and 0 when none match; it blocks the calling thread
   * until the commit.
   */
  fun deleteUnused(): Int {
    val __db = database
    // Room's check that this blocking call is not made from a coroutine context inherited from a
    // suspending transaction; Room throws IllegalStateException in that case instead of touching
    // the database from the wrong thread.
    __db.assertNotSuspendingTransaction()
    val _preparedStmt = __preparedStmtOfDeleteUnused
    // The compiled statement is taken from the shared holder before the transaction opens, and the
    // outer finally returns it even when beginTransaction or the delete throws.
    val _stmt = _preparedStmt.acquire()
    try {
      // The transaction is nested inside the acquire, so endTransaction always runs before the
      // statement is released.
      __db.beginTransaction()
      try {
        // executeUpdateDelete gives the number of rows the statement changed, and that number
        // becomes this method's result unchanged.
        val _result: Int = _stmt.executeUpdateDelete()
        // Marking success is what lets endTransaction commit; if executeUpdateDelete throws, this
        // line is skipped and endTransaction rolls the delete back.
        __db.setTransactionSuccessful()
        // The return value is computed first and then both finally blocks run, so the caller only
        // sees the count after the transaction has ended and the statement has been released.
        return _result
      } finally {
        // Runs on success and on failure, committing or rolling back depending on whether
        // setTransactionSuccessful was reached.
        __db.endTransaction()
      }
    } finally {
      // Hands the statement back to the shared holder so that the next deleteUnused call can reuse
      // it.
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * Suspending lookup of one destination by its hash; it resolves to null when no destinations row
   * has that hash, and otherwise to the destination with its joined relation.
   */
  suspend fun loadDestination(hash: String): DestinationBundle? {
    // Must stay identical to the SQL in getDestination and must keep every column name that
    // readDestination looks up, since getColumnIndexOrThrow fails on any name the result lacks.
    // The joins chain: top_display and criteria are matched through exploration_definition
    // columns, so when no exploration definition matches, they match nothing either.
    val _sql: String = """
            SELECT *
            FROM destinations
            LEFT JOIN exploration_definition
                ON exploration_definition_id = destinations_exploration_definition_id
            LEFT JOIN top_display
                ON top_display_id = exploration_definition_top_display_id
            LEFT JOIN criteria
                ON criteria_hash = exploration_definition_criteria_hash
            WHERE destinations_hash = ?
        """
    // One argument slot for the single ? placeholder; from here on the acquired query is owned by
    // readDestination, which releases it.
    val _statement = acquireQuery(1, _sql)
    // SQLite parameter indices start at 1, so index 1 is the only placeholder; a hash with no
    // matching row yields an empty cursor, not an error.
    _statement.bindString(1, hash)
    // A fresh signal for each call lets CoroutinesRoom cancel the running query when the calling
    // coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // The false argument asks for no enclosing transaction, which suits a single SELECT;
    // readDestination runs inside the Callable on the context CoroutinesRoom selects, and its
    // exceptions, such as the IllegalStateException for a missing required value, propagate to the
    // awaiting coroutine.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable { readDestination(_statement) })
  }

  /**
   * Blocking counterpart of loadDestination: it runs the same query and returns the same result,
   * but runs readDestination on the calling thread.
   */
  fun getDestination(hash: String): DestinationBundle? {
    // Kept word for word the same as in loadDestination, so a change to the joins or the WHERE
    // clause has to be made in both places and checked against the column names in
    // readDestination.
    val _sql: String = """
            SELECT *
            FROM destinations
            LEFT JOIN exploration_definition
                ON exploration_definition_id = destinations_exploration_definition_id
            LEFT JOIN top_display
                ON top_display_id = exploration_definition_top_display_id
            LEFT JOIN criteria
                ON criteria_hash = exploration_definition_criteria_hash
            WHERE destinations_hash = ?
        """
    // Same single-argument query as in loadDestination; readDestination takes ownership of it and
    // releases it.
    val _statement = acquireQuery(1, _sql)
    _statement.bindString(1, hash)
    // Any exception from the mapping reaches the caller directly, after the finally block in
    // readDestination has closed the cursor and released the query.
    return readDestination(_statement)
  }

  /** Reads the destination bundle of a bound query, and releases the query. */
  fun readDestination(_statement: RoomSQLiteQuery): DestinationBundle? {
    // The caller passes ownership of the bound query with this call; once the cursor is open, the
    // query is released before this method returns or throws, so the caller must not use
    // _statement again.
    val __db = database
    // Same guard as in deleteUnused; this method is reached both from the suspending path through
    // CoroutinesRoom and from the blocking path directly.
    __db.assertNotSuspendingTransaction()
    // Runs the bound query; every read below uses the single cursor returned here, which the
    // finally block closes.
    val _cursor: Cursor = CursorQueries.query(__db, _statement, false)
    try {
      val _result: DestinationBundle?
      val _columnIndexOfDestinationsHash: Int = getColumnIndexOrThrow(_cursor, "destinations_hash")
      val _columnIndexOfDestinationsDestinationType: Int = getColumnIndexOrThrow(_cursor, "destinations_destination_type")
      val _columnIndexOfDestinationsThreadAdditionalInfoId: Int = getColumnIndexOrThrow(_cursor, "destinations_thread_additional_info_id")
      val _columnIndexOfDestinationsCommentChildrenId: Int = getColumnIndexOrThrow(_cursor, "destinations_comment_children_id")
      val _columnIndexOfDestinationsCommentId: Int = getColumnIndexOrThrow(_cursor, "destinations_comment_id")
      val _columnIndexOfDestinationsCommentParentId: Int = getColumnIndexOrThrow(_cursor, "destinations_comment_parent_id")
      val _columnIndexOfDestinationsEventId: Int = getColumnIndexOrThrow(_cursor, "destinations_event_id")
      val _columnIndexOfDestinationsExplorationDefinitionId: Int = getColumnIndexOrThrow(_cursor, "destinations_exploration_definition_id")
      val _columnIndexOfDestinationsGroupId: Int = getColumnIndexOrThrow(_cursor, "destinations_group_id")
      val _columnIndexOfDestinationsMascotcardCampaignId: Int = getColumnIndexOrThrow(_cursor, "destinations_mascotcard_campaign_id")
      val _columnIndexOfDestinationsMerchantId: Int = getColumnIndexOrThrow(_cursor, "destinations_merchant_id")
      val _columnIndexOfDestinationsThreadId: Int = getColumnIndexOrThrow(_cursor, "destinations_thread_id")
      val _columnIndexOfDestinationsThreadType: Int = getColumnIndexOrThrow(_cursor, "destinations_thread_type")
      val _columnIndexOfDestinationsThreadUpdateId: Int = getColumnIndexOrThrow(_cursor, "destinations_thread_update_id")
      val _columnIndexOfDestinationsUserId: Int = getColumnIndexOrThrow(_cursor, "destinations_user_id")
      val _columnIndexOfDestinationsAppendDebugInfoToBody: Int = getColumnIndexOrThrow(_cursor, "destinations_append_debug_info_to_body")
      val _columnIndexOfDestinationsAskForHistoryItem: Int = getColumnIndexOrThrow(_cursor, "destinations_ask_for_history_item")
      val _columnIndexOfDestinationsBody: Int = getColumnIndexOrThrow(_cursor, "destinations_body")
      val _columnIndexOfDestinationsCanonicalUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_canonical_url")
      val _columnIndexOfDestinationsFieldName: Int = getColumnIndexOrThrow(_cursor, "destinations_field_name")
      val _columnIndexOfDestinationsFieldType: Int = getColumnIndexOrThrow(_cursor, "destinations_field_type")
      val _columnIndexOfDestinationsGroupName: Int = getColumnIndexOrThrow(_cursor, "destinations_group_name")
      val _columnIndexOfDestinationsHashCode: Int = getColumnIndexOrThrow(_cursor, "destinations_hash_code")
      val _columnIndexOfDestinationsMascotcardCampaignUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_mascotcard_campaign_url")
      val _columnIndexOfDestinationsPreFilledFieldsCode: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_code")
      val _columnIndexOfDestinationsPreFilledFieldsDescription: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_description")
      val _columnIndexOfDestinationsPreFilledFieldsTitle: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_title")
      val _columnIndexOfDestinationsPreFilledFieldsPrice: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_price")
      val _columnIndexOfDestinationsPreFilledFieldsShippingCosts: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_shipping_costs")
      val _columnIndexOfDestinationsPreFilledFieldsUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_url")
      val _columnIndexOfDestinationsPreFilledFieldsMerchantName: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_merchant_name")
      val _columnIndexOfDestinationsPreFilledFieldsMerchantImageUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_merchant_image_url")
      val _columnIndexOfDestinationsPreFilledFieldsImageList: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_image_list")
      val _columnIndexOfDestinationsPreFilledFieldsPriceShownPixelUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_price_shown_pixel_url")
      val _columnIndexOfDestinationsPreFilledFieldsShippingCostsShownPixelUrl: Int = getColumnIndexOrThrow(_cursor,
          "destinations_pre_filled_fields_shipping_costs_shown_pixel_url")
      val _columnIndexOfDestinationsPreFilledFieldsShippingCostsClickPixelUrl: Int = getColumnIndexOrThrow(_cursor,
          "destinations_pre_filled_fields_shipping_costs_click_pixel_url")
      val _columnIndexOfDestinationsQuery: Int = getColumnIndexOrThrow(_cursor, "destinations_query")
      val _columnIndexOfDestinationsRecipient: Int = getColumnIndexOrThrow(_cursor, "destinations_recipient")
      val _columnIndexOfDestinationsSection: Int = getColumnIndexOrThrow(_cursor, "destinations_section")
      val _columnIndexOfDestinationsSubject: Int = getColumnIndexOrThrow(_cursor, "destinations_subject")
      val _columnIndexOfDestinationsTab: Int = getColumnIndexOrThrow(_cursor, "destinations_tab")
      val _columnIndexOfDestinationsUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_url")
      val _columnIndexOfDestinationsUsername: Int = getColumnIndexOrThrow(_cursor, "destinations_username")
      val _columnIndexOfDestinationsExtraTrackingInformation: Int = getColumnIndexOrThrow(_cursor, "destinations_extra_tracking_information")
      val _columnIndexOfDestinationsWebViewScreenName: Int = getColumnIndexOrThrow(_cursor, "destinations_web_view_screen_name")
      val _columnIndexOfDestinationsWebViewTitle: Int = getColumnIndexOrThrow(_cursor, "destinations_web_view_title")
      val _columnIndexOfDestinationsWebViewUrl: Int = getColumnIndexOrThrow(_cursor, "destinations_web_view_url")
      // From here on the columns come from the left-joined tables; they exist in every result but
      // hold NULL on a row where the join found no match.
      val _columnIndexOfExplorationDefinitionId: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_id")
      val _columnIndexOfExplorationDefinitionWhereabouts: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_whereabouts")
      val _columnIndexOfExplorationDefinitionTabSetType: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_tab_set_type")
      val _columnIndexOfExplorationDefinitionFilterSetType: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_filter_set_type")
      val _columnIndexOfExplorationDefinitionAnalyticsScreenName: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_analytics_screen_name")
      val _columnIndexOfExplorationDefinitionTopDisplayId: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_top_display_id")
      val _columnIndexOfExplorationDefinitionCriteriaHash: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_criteria_hash")
      val _columnIndexOfExplorationDefinitionIsFeedForYou: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_is_feed_for_you")
      val _columnIndexOfExplorationDefinitionScreenViewPixelUrl: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_screen_view_pixel_url")
      val _columnIndexOfExplorationDefinitionGoToThreadId: Int = getColumnIndexOrThrow(_cursor, "exploration_definition_go_to_thread_id")
      // top_display columns; their values are NULL unless exploration_definition matched and its
      // top display id found a row.
      val _columnIndexOfTopDisplayId: Int = getColumnIndexOrThrow(_cursor, "top_display_id")
      val _columnIndexOfTopDisplayTitle: Int = getColumnIndexOrThrow(_cursor, "top_display_title")
      val _columnIndexOfTopDisplayImageUrl: Int = getColumnIndexOrThrow(_cursor, "top_display_image_url")
      val _columnIndexOfTopDisplayImagePlaceholderType: Int = getColumnIndexOrThrow(_cursor, "top_display_image_placeholder_type")
      val _columnIndexOfTopDisplayTemplate: Int = getColumnIndexOrThrow(_cursor, "top_display_template")
      val _columnIndexOfTopDisplayBackgroundImageSmartphoneUrl: Int = getColumnIndexOrThrow(_cursor, "top_display_background_image_smartphone_url")
      val _columnIndexOfTopDisplayBackgroundImageTabletUrl: Int = getColumnIndexOrThrow(_cursor, "top_display_background_image_tablet_url")
      val _columnIndexOfTopDisplayIsDarkBackground: Int = getColumnIndexOrThrow(_cursor, "top_display_is_dark_background")
      // criteria columns; their values are NULL unless exploration_definition matched and its
      // criteria hash found a row.
      val _columnIndexOfCriteriaHash: Int = getColumnIndexOrThrow(_cursor, "criteria_hash")
      val _columnIndexOfCriteriaQuery: Int = getColumnIndexOrThrow(_cursor, "criteria_query")
      val _columnIndexOfCriteriaTab: Int = getColumnIndexOrThrow(_cursor, "criteria_tab")
      val _columnIndexOfCriteriaGroupId: Int = getColumnIndexOrThrow(_cursor, "criteria_group_id")
      val _columnIndexOfCriteriaMerchantId: Int = getColumnIndexOrThrow(_cursor, "criteria_merchant_id")
      val _columnIndexOfCriteriaEventId: Int = getColumnIndexOrThrow(_cursor, "criteria_event_id")
      val _columnIndexOfCriteriaUserId: Int = getColumnIndexOrThrow(_cursor, "criteria_user_id")
      val _columnIndexOfCriteriaOnlyDiscussions: Int = getColumnIndexOrThrow(_cursor, "criteria_only_discussions")
      val _columnIndexOfCriteriaOnlyFeedback: Int = getColumnIndexOrThrow(_cursor, "criteria_only_feedback")
      val _columnIndexOfCriteriaOnlyVouchers: Int = getColumnIndexOrThrow(_cursor, "criteria_only_vouchers")
      val _columnIndexOfCriteriaOnlyNonExpired: Int = getColumnIndexOrThrow(_cursor, "criteria_only_non_expired")
      val _columnIndexOfCriteriaOnlyOnline: Int = getColumnIndexOrThrow(_cursor, "criteria_only_online")
      val _columnIndexOfCriteriaLocationIds: Int = getColumnIndexOrThrow(_cursor, "criteria_location_ids")
      val _columnIndexOfCriteriaMinPrice: Int = getColumnIndexOrThrow(_cursor, "criteria_min_price")
      val _columnIndexOfCriteriaMaxPrice: Int = getColumnIndexOrThrow(_cursor, "criteria_max_price")
      val _columnIndexOfCriteriaWhereabouts: Int = getColumnIndexOrThrow(_cursor, "criteria_whereabouts")
      val _columnIndexOfCriteriaUnknownFields: Int = getColumnIndexOrThrow(_cursor, "criteria_unknown_fields")
      val _columnIndexOfCriteriaSortingOrder: Int = getColumnIndexOrThrow(_cursor, "criteria_sorting_order")
      // Only the first row is mapped and any further rows are not read; an empty cursor, meaning
      // no destination has this hash, leads to a null result.
      if (_cursor.moveToFirst()) {
        val _tmpHash: String
        // Read without a null check: the WHERE clause compared this column with the bound hash,
        // and NULL never compares equal, so a returned row always has a value here.
        _tmpHash = _cursor.getString(_columnIndexOfDestinationsHash)
        val _tmpDestinationType: UrlDestination
        val _tmp: String?
        if (_cursor.isNull(_columnIndexOfDestinationsDestinationType)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_columnIndexOfDestinationsDestinationType)
        }
        _tmpDestinationType = _tmp.toUrlDestination
        // Each nullable numeric column is checked with isNull before getLong, because an SQLite
        // cursor reads NULL as 0, which would turn a missing id into 0; the same pattern repeats
        // for every optional column below.
        val _tmpThreadAdditionalInfoId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsThreadAdditionalInfoId)) {
          _tmpThreadAdditionalInfoId = null
        } else {
          _tmpThreadAdditionalInfoId = _cursor.getLong(_columnIndexOfDestinationsThreadAdditionalInfoId)
        }
        val _tmpCommentChildrenId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsCommentChildrenId)) {
          _tmpCommentChildrenId = null
        } else {
          _tmpCommentChildrenId = _cursor.getLong(_columnIndexOfDestinationsCommentChildrenId)
        }
        val _tmpCommentId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsCommentId)) {
          _tmpCommentId = null
        } else {
          _tmpCommentId = _cursor.getLong(_columnIndexOfDestinationsCommentId)
        }
        val _tmpCommentParentId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsCommentParentId)) {
          _tmpCommentParentId = null
        } else {
          _tmpCommentParentId = _cursor.getLong(_columnIndexOfDestinationsCommentParentId)
        }
        val _tmpEventId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsEventId)) {
          _tmpEventId = null
        } else {
          _tmpEventId = _cursor.getLong(_columnIndexOfDestinationsEventId)
        }
        val _tmpExplorationDefinitionId: String?
        if (_cursor.isNull(_columnIndexOfDestinationsExplorationDefinitionId)) {
          _tmpExplorationDefinitionId = null
        } else {
          _tmpExplorationDefinitionId = _cursor.getString(_columnIndexOfDestinationsExplorationDefinitionId)
        }
        val _tmpGroupId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsGroupId)) {
          _tmpGroupId = null
        } else {
          _tmpGroupId = _cursor.getLong(_columnIndexOfDestinationsGroupId)
        }
        val _tmpMascotcardCampaignId: String?
        if (_cursor.isNull(_columnIndexOfDestinationsMascotcardCampaignId)) {
          _tmpMascotcardCampaignId = null
        } else {
          _tmpMascotcardCampaignId = _cursor.getString(_columnIndexOfDestinationsMascotcardCampaignId)
        }
        val _tmpMerchantId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsMerchantId)) {
          _tmpMerchantId = null
        } else {
          _tmpMerchantId = _cursor.getLong(_columnIndexOfDestinationsMerchantId)
        }
        val _tmpThreadId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsThreadId)) {
          _tmpThreadId = null
        } else {
          _tmpThreadId = _cursor.getLong(_columnIndexOfDestinationsThreadId)
        }
        // Read as a nullable Long and passed through toTimestamp, which gives a nullable
        // DateTimeValue; a NULL column reaches the converter as null.
        val _tmpThreadType: DateTimeValue?
        val _tmp_1: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsThreadType)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getLong(_columnIndexOfDestinationsThreadType)
        }
        _tmpThreadType = _tmp_1.toTimestamp()
        val _tmpThreadUpdateId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsThreadUpdateId)) {
          _tmpThreadUpdateId = null
        } else {
          _tmpThreadUpdateId = _cursor.getLong(_columnIndexOfDestinationsThreadUpdateId)
        }
        val _tmpUserId: Long?
        if (_cursor.isNull(_columnIndexOfDestinationsUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_columnIndexOfDestinationsUserId)
        }
        // Booleans are stored as integers, and any nonzero value counts as true, so 1 gives true
        // and 0 gives false. There is no isNull check, so NULL reads as 0 and becomes false.
        val _tmpAppendDebugInfoToBody: Boolean
        val _tmp_2: Int
        _tmp_2 = _cursor.getInt(_columnIndexOfDestinationsAppendDebugInfoToBody)
        _tmpAppendDebugInfoToBody = _tmp_2 != 0
        // Same integer-to-Boolean rule as the flag above, and NULL also becomes false here.
        val _tmpAskForHistoryItem: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_columnIndexOfDestinationsAskForHistoryItem)
        _tmpAskForHistoryItem = _tmp_3 != 0
        val _tmpBody: String?
        if (_cursor.isNull(_columnIndexOfDestinationsBody)) {
          _tmpBody = null
        } else {
          _tmpBody = _cursor.getString(_columnIndexOfDestinationsBody)
        }
        val _tmpCanonicalUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsCanonicalUrl)) {
          _tmpCanonicalUrl = null
        } else {
          _tmpCanonicalUrl = _cursor.getString(_columnIndexOfDestinationsCanonicalUrl)
        }
        // A required column: the text, possibly null, goes through toDestinationFieldName, and a
        // null result stops the whole read with IllegalStateException, so the lookup fails rather
        // than returning a partial bundle.
        val _tmpFieldName: DestinationFieldName
        val _tmp_4: String?
        if (_cursor.isNull(_columnIndexOfDestinationsFieldName)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfDestinationsFieldName)
        }
        val _tmpFieldNameOrNull: DestinationFieldName? = _tmp_4.toDestinationFieldName
        if (_tmpFieldNameOrNull == null) {
          throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
        } else {
          _tmpFieldName = _tmpFieldNameOrNull
        }
        // Same required-value rule as the field name, with toDestinationFieldType as the
        // converter.
        val _tmpFieldType: DestinationFieldType
        val _tmp_5: String?
        if (_cursor.isNull(_columnIndexOfDestinationsFieldType)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_columnIndexOfDestinationsFieldType)
        }
        val _tmpFieldTypeOrNull: DestinationFieldType? = _tmp_5.toDestinationFieldType
        if (_tmpFieldTypeOrNull == null) {
          throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
        } else {
          _tmpFieldType = _tmpFieldTypeOrNull
        }
        val _tmpGroupName: String?
        if (_cursor.isNull(_columnIndexOfDestinationsGroupName)) {
          _tmpGroupName = null
        } else {
          _tmpGroupName = _cursor.getString(_columnIndexOfDestinationsGroupName)
        }
        val _tmpHashCode: String?
        if (_cursor.isNull(_columnIndexOfDestinationsHashCode)) {
          _tmpHashCode = null
        } else {
          _tmpHashCode = _cursor.getString(_columnIndexOfDestinationsHashCode)
        }
        val _tmpMascotcardCampaignUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsMascotcardCampaignUrl)) {
          _tmpMascotcardCampaignUrl = null
        } else {
          _tmpMascotcardCampaignUrl = _cursor.getString(_columnIndexOfDestinationsMascotcardCampaignUrl)
        }
        val _tmpPreFilledFieldsCode: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsCode)) {
          _tmpPreFilledFieldsCode = null
        } else {
          _tmpPreFilledFieldsCode = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsCode)
        }
        val _tmpPreFilledFieldsDescription: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsDescription)) {
          _tmpPreFilledFieldsDescription = null
        } else {
          _tmpPreFilledFieldsDescription =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsDescription)
        }
        val _tmpPreFilledFieldsTitle: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsTitle)) {
          _tmpPreFilledFieldsTitle = null
        } else {
          _tmpPreFilledFieldsTitle = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsTitle)
        }
        val _tmpPreFilledFieldsPrice: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsPrice)) {
          _tmpPreFilledFieldsPrice = null
        } else {
          _tmpPreFilledFieldsPrice = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsPrice)
        }
        // The shipping costs text is copied as it is, through a temporary, with no conversion.
        val _tmpPreFilledFieldsShippingCosts: String?
        val _tmp_6: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsShippingCosts)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsShippingCosts)
        }
        _tmpPreFilledFieldsShippingCosts = _tmp_6
        val _tmpPreFilledFieldsUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsUrl)) {
          _tmpPreFilledFieldsUrl = null
        } else {
          _tmpPreFilledFieldsUrl = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsUrl)
        }
        val _tmpPreFilledFieldsMerchantName: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsMerchantName)) {
          _tmpPreFilledFieldsMerchantName = null
        } else {
          _tmpPreFilledFieldsMerchantName =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsMerchantName)
        }
        val _tmpPreFilledFieldsMerchantImageUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsMerchantImageUrl)) {
          _tmpPreFilledFieldsMerchantImageUrl = null
        } else {
          _tmpPreFilledFieldsMerchantImageUrl =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsMerchantImageUrl)
        }
        val _tmpPreFilledFieldsImageList: String?
        val _tmp_7: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsImageList)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsImageList)
        }
        _tmpPreFilledFieldsImageList = _tmp_7
        val _tmpPreFilledFieldsPriceShownPixelUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsPriceShownPixelUrl)) {
          _tmpPreFilledFieldsPriceShownPixelUrl = null
        } else {
          _tmpPreFilledFieldsPriceShownPixelUrl =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsPriceShownPixelUrl)
        }
        val _tmpPreFilledFieldsShippingCostsShownPixelUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsShippingCostsShownPixelUrl)) {
          _tmpPreFilledFieldsShippingCostsShownPixelUrl = null
        } else {
          _tmpPreFilledFieldsShippingCostsShownPixelUrl =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsShippingCostsShownPixelUrl)
        }
        val _tmpPreFilledFieldsShippingCostsClickPixelUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsPreFilledFieldsShippingCostsClickPixelUrl)) {
          _tmpPreFilledFieldsShippingCostsClickPixelUrl = null
        } else {
          _tmpPreFilledFieldsShippingCostsClickPixelUrl =
              _cursor.getString(_columnIndexOfDestinationsPreFilledFieldsShippingCostsClickPixelUrl)
        }
        val _tmpQuery: String?
        if (_cursor.isNull(_columnIndexOfDestinationsQuery)) {
          _tmpQuery = null
        } else {
          _tmpQuery = _cursor.getString(_columnIndexOfDestinationsQuery)
        }
        val _tmpRecipient: String?
        if (_cursor.isNull(_columnIndexOfDestinationsRecipient)) {
          _tmpRecipient = null
        } else {
          _tmpRecipient = _cursor.getString(_columnIndexOfDestinationsRecipient)
        }
        // The section is built by calling the DestinationSection constructor on non-null text, so
        // only a NULL column reaches the throw below; any stored text produces a section.
        val _tmpSection: DestinationSection
        val _tmp_8: String?
        if (_cursor.isNull(_columnIndexOfDestinationsSection)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _cursor.getString(_columnIndexOfDestinationsSection)
        }
        val _tmpSectionOrNull: DestinationSection? = _tmp_8?.let(::DestinationSection)
        if (_tmpSectionOrNull == null) {
          throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
        } else {
          _tmpSection = _tmpSectionOrNull
        }
        val _tmpSubject: String?
        if (_cursor.isNull(_columnIndexOfDestinationsSubject)) {
          _tmpSubject = null
        } else {
          _tmpSubject = _cursor.getString(_columnIndexOfDestinationsSubject)
        }
        // DestinationTab.fromValue receives the text or null, and a null result is fatal for the
        // read, as for the other required values.
        val _tmpTab: DestinationTab
        val _tmp_9: String?
        if (_cursor.isNull(_columnIndexOfDestinationsTab)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _cursor.getString(_columnIndexOfDestinationsTab)
        }
        val _tmpTabOrNull: DestinationTab? = DestinationTab.fromValue(_tmp_9)
        if (_tmpTabOrNull == null) {
          throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
        } else {
          _tmpTab = _tmpTabOrNull
        }
        val _tmpUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsUrl)) {
          _tmpUrl = null
        } else {
          _tmpUrl = _cursor.getString(_columnIndexOfDestinationsUrl)
        }
        val _tmpUsername: String?
        if (_cursor.isNull(_columnIndexOfDestinationsUsername)) {
          _tmpUsername = null
        } else {
          _tmpUsername = _cursor.getString(_columnIndexOfDestinationsUsername)
        }
        val _tmpExtraTrackingInformation: String?
        if (_cursor.isNull(_columnIndexOfDestinationsExtraTrackingInformation)) {
          _tmpExtraTrackingInformation = null
        } else {
          _tmpExtraTrackingInformation =
              _cursor.getString(_columnIndexOfDestinationsExtraTrackingInformation)
        }
        val _tmpWebViewScreenName: String?
        if (_cursor.isNull(_columnIndexOfDestinationsWebViewScreenName)) {
          _tmpWebViewScreenName = null
        } else {
          _tmpWebViewScreenName = _cursor.getString(_columnIndexOfDestinationsWebViewScreenName)
        }
        val _tmpWebViewTitle: String?
        if (_cursor.isNull(_columnIndexOfDestinationsWebViewTitle)) {
          _tmpWebViewTitle = null
        } else {
          _tmpWebViewTitle = _cursor.getString(_columnIndexOfDestinationsWebViewTitle)
        }
        val _tmpWebViewUrl: String?
        if (_cursor.isNull(_columnIndexOfDestinationsWebViewUrl)) {
          _tmpWebViewUrl = null
        } else {
          _tmpWebViewUrl = _cursor.getString(_columnIndexOfDestinationsWebViewUrl)
        }
        // Arguments are positional and must follow the parameter order of DestinationEntity
        // exactly; many neighbours share the type String? or Long?, so a swap would compile and
        // silently put values into the wrong fields.
        val _tmpDestinationObject: DestinationEntity
        _tmpDestinationObject = DestinationEntity(_tmpHash, _tmpDestinationType,
            _tmpThreadAdditionalInfoId, _tmpCommentChildrenId, _tmpCommentId, _tmpCommentParentId,
            _tmpEventId, _tmpExplorationDefinitionId, _tmpGroupId, _tmpMascotcardCampaignId,
            _tmpMerchantId, _tmpThreadId, _tmpThreadType, _tmpThreadUpdateId, _tmpUserId,
            _tmpAppendDebugInfoToBody, _tmpAskForHistoryItem, _tmpBody, _tmpCanonicalUrl,
            _tmpFieldName, _tmpFieldType, _tmpGroupName, _tmpHashCode,
            _tmpMascotcardCampaignUrl, _tmpPreFilledFieldsCode, _tmpPreFilledFieldsDescription,
            _tmpPreFilledFieldsTitle, _tmpPreFilledFieldsPrice, _tmpPreFilledFieldsShippingCosts,
            _tmpPreFilledFieldsUrl, _tmpPreFilledFieldsMerchantName,
            _tmpPreFilledFieldsMerchantImageUrl, _tmpPreFilledFieldsImageList,
            _tmpPreFilledFieldsPriceShownPixelUrl,
            _tmpPreFilledFieldsShippingCostsShownPixelUrl,
            _tmpPreFilledFieldsShippingCostsClickPixelUrl, _tmpQuery, _tmpRecipient, _tmpSection,
            _tmpSubject, _tmpTab, _tmpUrl, _tmpUsername, _tmpExtraTrackingInformation,
            _tmpWebViewScreenName, _tmpWebViewTitle, _tmpWebViewUrl)
        // The joined tables yield no relation when all of their columns are null.
        val _tmpRelation: ComparisonDto?
        if (_cursor.isNull(_columnIndexOfExplorationDefinitionId) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionWhereabouts) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionTabSetType) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionFilterSetType) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionAnalyticsScreenName) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionTopDisplayId) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionCriteriaHash) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionIsFeedForYou) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionScreenViewPixelUrl) &&
            _cursor.isNull(_columnIndexOfExplorationDefinitionGoToThreadId) &&
            _cursor.isNull(_columnIndexOfTopDisplayId) &&
            _cursor.isNull(_columnIndexOfTopDisplayTitle) &&
            _cursor.isNull(_columnIndexOfTopDisplayImageUrl) &&
            _cursor.isNull(_columnIndexOfTopDisplayImagePlaceholderType) &&
            _cursor.isNull(_columnIndexOfTopDisplayTemplate) &&
            _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageSmartphoneUrl) &&
            _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageTabletUrl) &&
            _cursor.isNull(_columnIndexOfTopDisplayIsDarkBackground) &&
            _cursor.isNull(_columnIndexOfCriteriaHash) && _cursor.isNull(_columnIndexOfCriteriaQuery)
            && _cursor.isNull(_columnIndexOfCriteriaTab) &&
            _cursor.isNull(_columnIndexOfCriteriaGroupId) &&
            _cursor.isNull(_columnIndexOfCriteriaMerchantId) &&
            _cursor.isNull(_columnIndexOfCriteriaEventId) &&
            _cursor.isNull(_columnIndexOfCriteriaUserId) &&
            _cursor.isNull(_columnIndexOfCriteriaOnlyDiscussions) &&
            _cursor.isNull(_columnIndexOfCriteriaOnlyFeedback) &&
            _cursor.isNull(_columnIndexOfCriteriaOnlyVouchers) &&
            _cursor.isNull(_columnIndexOfCriteriaOnlyNonExpired) &&
            _cursor.isNull(_columnIndexOfCriteriaOnlyOnline) &&
            _cursor.isNull(_columnIndexOfCriteriaLocationIds) &&
            _cursor.isNull(_columnIndexOfCriteriaMinPrice) &&
            _cursor.isNull(_columnIndexOfCriteriaMaxPrice) &&
            _cursor.isNull(_columnIndexOfCriteriaWhereabouts) &&
            _cursor.isNull(_columnIndexOfCriteriaUnknownFields) &&
            _cursor.isNull(_columnIndexOfCriteriaSortingOrder)) {
          // Reached only when every column of all three joined tables is NULL. With the chained
          // joins this happens exactly when no exploration_definition row matched, for example
          // when destinations_exploration_definition_id is NULL, and the bundle then carries a
          // null relation.
          _tmpRelation = null
        } else {
          // Inside the relation each part is tested again over its own columns only; the
          // exploration definition is null when its ten columns are all NULL, whatever the top
          // display and criteria columns hold.
          val _tmpExplorationDefinitionEntity: ExplorationDefinitionEntity?
          if (_cursor.isNull(_columnIndexOfExplorationDefinitionId) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionWhereabouts) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionTabSetType) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionFilterSetType) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionAnalyticsScreenName) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionTopDisplayId) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionCriteriaHash) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionIsFeedForYou) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionScreenViewPixelUrl) &&
              _cursor.isNull(_columnIndexOfExplorationDefinitionGoToThreadId)) {
            _tmpExplorationDefinitionEntity = null
          } else {
            val _tmpId: String
            // No isNull check: in this branch at least one exploration_definition column is
            // non-null, which with a join on this id means the row matched and the id holds a
            // value.
            _tmpId = _cursor.getString(_columnIndexOfExplorationDefinitionId)
            val _tmpWhereabouts: ThreadListWhereabouts
            val _tmpWhereaboutsText: String?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionWhereabouts)) {
              _tmpWhereaboutsText = null
            } else {
              _tmpWhereaboutsText = _cursor.getString(_columnIndexOfExplorationDefinitionWhereabouts)
            }
            // Whereabouts is required for an exploration definition, so a null result from the
            // shared converter throws; the criteria mapping below calls the same converter but
            // keeps a null.
            val _tmpWhereaboutsOrNull: ThreadListWhereabouts? = WhereaboutsConverter.toThreadListWhereabouts(_tmpWhereaboutsText)
            if (_tmpWhereaboutsOrNull == null) {
              throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
            } else {
              _tmpWhereabouts = _tmpWhereaboutsOrNull
            }
            val _tmpTabSetType: LocaleValue?
            val _tmp_10: String?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionTabSetType)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getString(_columnIndexOfExplorationDefinitionTabSetType)
            }
            // Whatever LocaleValue.fromValue returns, null included, is stored, because the entity
            // accepts a nullable tab set type.
            _tmpTabSetType = LocaleValue.fromValue(_tmp_10)
            val _tmpFilterSetType: DisplayValue?
            val _tmp_11: String?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionFilterSetType)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_columnIndexOfExplorationDefinitionFilterSetType)
            }
            _tmpFilterSetType = DisplayValue.fromValue(_tmp_11)
            val _tmpAnalyticsScreenName: String
            // Read directly into a non-null String, so Kotlin checks the value that getString
            // returns and a NULL in this column fails with an exception instead of producing an
            // entity.
            _tmpAnalyticsScreenName = _cursor.getString(_columnIndexOfExplorationDefinitionAnalyticsScreenName)
            val _tmpTopDisplayId: String?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionTopDisplayId)) {
              _tmpTopDisplayId = null
            } else {
              _tmpTopDisplayId = _cursor.getString(_columnIndexOfExplorationDefinitionTopDisplayId)
            }
            val _tmpCriteriaHash: String
            // Non-null like the analytics screen name, so the same Kotlin null check applies; the
            // criteria join uses this column as its key.
            _tmpCriteriaHash = _cursor.getString(_columnIndexOfExplorationDefinitionCriteriaHash)
            val _tmpIsFeedForYou: Boolean
            val _tmp_12: Int
            // Same nonzero-is-true conversion as the destination flags; a NULL reads as 0 and
            // gives false.
            _tmp_12 = _cursor.getInt(_columnIndexOfExplorationDefinitionIsFeedForYou)
            _tmpIsFeedForYou = _tmp_12 != 0
            val _tmpScreenViewPixelUrl: String?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionScreenViewPixelUrl)) {
              _tmpScreenViewPixelUrl = null
            } else {
              _tmpScreenViewPixelUrl =
                  _cursor.getString(_columnIndexOfExplorationDefinitionScreenViewPixelUrl)
            }
            val _tmpGoToThreadId: Long?
            if (_cursor.isNull(_columnIndexOfExplorationDefinitionGoToThreadId)) {
              _tmpGoToThreadId = null
            } else {
              _tmpGoToThreadId = _cursor.getLong(_columnIndexOfExplorationDefinitionGoToThreadId)
            }
            // Positional arguments in the parameter order of ExplorationDefinitionEntity; the
            // nullable LocaleValue and DisplayValue pass through as they came.
            _tmpExplorationDefinitionEntity = ExplorationDefinitionEntity(_tmpId, _tmpWhereabouts,
                _tmpTabSetType, _tmpFilterSetType, _tmpAnalyticsScreenName, _tmpTopDisplayId,
                _tmpCriteriaHash, _tmpIsFeedForYou, _tmpScreenViewPixelUrl, _tmpGoToThreadId)
          }
          // The top display pair is null only when the 26 top_display and criteria columns are all
          // NULL; if either table matched, a pair is built, and the other side may still be null
          // inside it.
          val _tmpTopDisplay_1: TopDisplay?
          if (_cursor.isNull(_columnIndexOfTopDisplayId) &&
              _cursor.isNull(_columnIndexOfTopDisplayTitle) &&
              _cursor.isNull(_columnIndexOfTopDisplayImageUrl) &&
              _cursor.isNull(_columnIndexOfTopDisplayImagePlaceholderType) &&
              _cursor.isNull(_columnIndexOfTopDisplayTemplate) &&
              _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageSmartphoneUrl) &&
              _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageTabletUrl) &&
              _cursor.isNull(_columnIndexOfTopDisplayIsDarkBackground) &&
              _cursor.isNull(_columnIndexOfCriteriaHash) &&
              _cursor.isNull(_columnIndexOfCriteriaQuery) &&
              _cursor.isNull(_columnIndexOfCriteriaTab) &&
              _cursor.isNull(_columnIndexOfCriteriaGroupId) &&
              _cursor.isNull(_columnIndexOfCriteriaMerchantId) &&
              _cursor.isNull(_columnIndexOfCriteriaEventId) &&
              _cursor.isNull(_columnIndexOfCriteriaUserId) &&
              _cursor.isNull(_columnIndexOfCriteriaOnlyDiscussions) &&
              _cursor.isNull(_columnIndexOfCriteriaOnlyFeedback) &&
              _cursor.isNull(_columnIndexOfCriteriaOnlyVouchers) &&
              _cursor.isNull(_columnIndexOfCriteriaOnlyNonExpired) &&
              _cursor.isNull(_columnIndexOfCriteriaOnlyOnline) &&
              _cursor.isNull(_columnIndexOfCriteriaLocationIds) &&
              _cursor.isNull(_columnIndexOfCriteriaMinPrice) &&
              _cursor.isNull(_columnIndexOfCriteriaMaxPrice) &&
              _cursor.isNull(_columnIndexOfCriteriaWhereabouts) &&
              _cursor.isNull(_columnIndexOfCriteriaUnknownFields) &&
              _cursor.isNull(_columnIndexOfCriteriaSortingOrder)) {
            _tmpTopDisplay_1 = null
          } else {
            // The top display entity alone is null when its eight columns are all NULL, for
            // example when exploration_definition_top_display_id is NULL or points at no row.
            val _tmpTopDisplay_2: TopDisplayEntity?
            if (_cursor.isNull(_columnIndexOfTopDisplayId) &&
                _cursor.isNull(_columnIndexOfTopDisplayTitle) &&
                _cursor.isNull(_columnIndexOfTopDisplayImageUrl) &&
                _cursor.isNull(_columnIndexOfTopDisplayImagePlaceholderType) &&
                _cursor.isNull(_columnIndexOfTopDisplayTemplate) &&
                _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageSmartphoneUrl) &&
                _cursor.isNull(_columnIndexOfTopDisplayBackgroundImageTabletUrl) &&
                _cursor.isNull(_columnIndexOfTopDisplayIsDarkBackground)) {
              _tmpTopDisplay_2 = null
            } else {
              val _tmpId_2: String
              // Id and title go into non-null Strings, so the Kotlin null check on getString
              // rejects a NULL in either one.
              _tmpId_2 = _cursor.getString(_columnIndexOfTopDisplayId)
              val _tmpTitle_1: String
              _tmpTitle_1 = _cursor.getString(_columnIndexOfTopDisplayTitle)
              val _tmpImageUrl_1: String?
              if (_cursor.isNull(_columnIndexOfTopDisplayImageUrl)) {
                _tmpImageUrl_1 = null
              } else {
                _tmpImageUrl_1 = _cursor.getString(_columnIndexOfTopDisplayImageUrl)
              }
              val _tmpImagePlaceholderType_1: TopDisplayBackground?
              val _tmp_21: String?
              if (_cursor.isNull(_columnIndexOfTopDisplayImagePlaceholderType)) {
                _tmp_21 = null
              } else {
                _tmp_21 = _cursor.getString(_columnIndexOfTopDisplayImagePlaceholderType)
              }
              // The placeholder type converter may return null, and the entity keeps that; a NULL
              // column reaches the converter as null.
              _tmpImagePlaceholderType_1 = _tmp_21.toTopDisplayBackgroundType
              val _tmpTemplate_1: TopDisplayTemplate
              val _tmpTemplateText: String?
              if (_cursor.isNull(_columnIndexOfTopDisplayTemplate)) {
                _tmpTemplateText = null
              } else {
                _tmpTemplateText = _cursor.getString(_columnIndexOfTopDisplayTemplate)
              }
              // The template is required, and a null from toTopDisplayTemplate aborts the read
              // with IllegalStateException.
              val _tmpTemplateOrNull: TopDisplayTemplate? = _tmpTemplateText.toTopDisplayTemplate
              if (_tmpTemplateOrNull == null) {
                throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
              } else {
                _tmpTemplate_1 = _tmpTemplateOrNull
              }
              val _tmpBackgroundImageSmartphoneUrl_1: String?
              if (_cursor.isNull(_columnIndexOfTopDisplayBackgroundImageSmartphoneUrl)) {
                _tmpBackgroundImageSmartphoneUrl_1 = null
              } else {
                _tmpBackgroundImageSmartphoneUrl_1 =
                    _cursor.getString(_columnIndexOfTopDisplayBackgroundImageSmartphoneUrl)
              }
              val _tmpBackgroundImageTabletUrl_1: String?
              if (_cursor.isNull(_columnIndexOfTopDisplayBackgroundImageTabletUrl)) {
                _tmpBackgroundImageTabletUrl_1 = null
              } else {
                _tmpBackgroundImageTabletUrl_1 =
                    _cursor.getString(_columnIndexOfTopDisplayBackgroundImageTabletUrl)
              }
              // Unlike the destination flags, this flag has three states: NULL stays null, 0 gives
              // false and any other integer gives true.
              val _tmpIsDarkBackground_1: Boolean?
              val _tmp_22: Int?
              if (_cursor.isNull(_columnIndexOfTopDisplayIsDarkBackground)) {
                _tmp_22 = null
              } else {
                _tmp_22 = _cursor.getInt(_columnIndexOfTopDisplayIsDarkBackground)
              }
              _tmpIsDarkBackground_1 = if (_tmp_22 == null) {
                null
               } else {
                _tmp_22 != 0
               }
              // Positional arguments in the parameter order of TopDisplayEntity; the three
              // optional strings next to each other would accept a swap without a compile error.
              _tmpTopDisplay_2 = TopDisplayEntity(_tmpId_2, _tmpTitle_1, _tmpImageUrl_1,
                  _tmpImagePlaceholderType_1, _tmpTemplate_1, _tmpBackgroundImageSmartphoneUrl_1,
                  _tmpBackgroundImageTabletUrl_1, _tmpIsDarkBackground_1)
            }
            // The criteria entity is null when all eighteen criteria columns are NULL, meaning
            // exploration_definition_criteria_hash found no criteria row.
            val _tmpCriteria_1: CriteriaEntity?
            if (_cursor.isNull(_columnIndexOfCriteriaHash) &&
                _cursor.isNull(_columnIndexOfCriteriaQuery) &&
                _cursor.isNull(_columnIndexOfCriteriaTab) &&
                _cursor.isNull(_columnIndexOfCriteriaGroupId) &&
                _cursor.isNull(_columnIndexOfCriteriaMerchantId) &&
                _cursor.isNull(_columnIndexOfCriteriaEventId) &&
                _cursor.isNull(_columnIndexOfCriteriaUserId) &&
                _cursor.isNull(_columnIndexOfCriteriaOnlyDiscussions) &&
                _cursor.isNull(_columnIndexOfCriteriaOnlyFeedback) &&
                _cursor.isNull(_columnIndexOfCriteriaOnlyVouchers) &&
                _cursor.isNull(_columnIndexOfCriteriaOnlyNonExpired) &&
                _cursor.isNull(_columnIndexOfCriteriaOnlyOnline) &&
                _cursor.isNull(_columnIndexOfCriteriaLocationIds) &&
                _cursor.isNull(_columnIndexOfCriteriaMinPrice) &&
                _cursor.isNull(_columnIndexOfCriteriaMaxPrice) &&
                _cursor.isNull(_columnIndexOfCriteriaWhereabouts) &&
                _cursor.isNull(_columnIndexOfCriteriaUnknownFields) &&
                _cursor.isNull(_columnIndexOfCriteriaSortingOrder)) {
              _tmpCriteria_1 = null
            } else {
              val _tmpHash_2: String
              // Read as non-null; in this branch a criteria row matched on criteria_hash, so the
              // column holds a value.
              _tmpHash_2 = _cursor.getString(_columnIndexOfCriteriaHash)
              val _tmpQuery_2: String?
              if (_cursor.isNull(_columnIndexOfCriteriaQuery)) {
                _tmpQuery_2 = null
              } else {
                _tmpQuery_2 = _cursor.getString(_columnIndexOfCriteriaQuery)
              }
              val _tmpTab_2: CriteriaTab?
              val _tmp_23: String?
              if (_cursor.isNull(_columnIndexOfCriteriaTab)) {
                _tmp_23 = null
              } else {
                _tmp_23 = _cursor.getString(_columnIndexOfCriteriaTab)
              }
              // toOptionalEnum maps the text, or null, to a CriteriaTab that may be null, so a
              // missing tab is allowed here, unlike the destination tab.
              _tmpTab_2 = _tmp_23.toOptionalEnum()
              val _tmpGroupId_2: Long?
              if (_cursor.isNull(_columnIndexOfCriteriaGroupId)) {
                _tmpGroupId_2 = null
              } else {
                _tmpGroupId_2 = _cursor.getLong(_columnIndexOfCriteriaGroupId)
              }
              val _tmpMerchantId_2: Long?
              if (_cursor.isNull(_columnIndexOfCriteriaMerchantId)) {
                _tmpMerchantId_2 = null
              } else {
                _tmpMerchantId_2 = _cursor.getLong(_columnIndexOfCriteriaMerchantId)
              }
              val _tmpEventId_2: Long?
              if (_cursor.isNull(_columnIndexOfCriteriaEventId)) {
                _tmpEventId_2 = null
              } else {
                _tmpEventId_2 = _cursor.getLong(_columnIndexOfCriteriaEventId)
              }
              val _tmpUserId_2: Long?
              if (_cursor.isNull(_columnIndexOfCriteriaUserId)) {
                _tmpUserId_2 = null
              } else {
                _tmpUserId_2 = _cursor.getLong(_columnIndexOfCriteriaUserId)
              }
              // The five only-flags all follow the three-state rule: NULL stays null, 0 is false
              // and any other value is true.
              val _tmpOnlyDiscussions_1: Boolean?
              val _tmp_24: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaOnlyDiscussions)) {
                _tmp_24 = null
              } else {
                _tmp_24 = _cursor.getInt(_columnIndexOfCriteriaOnlyDiscussions)
              }
              _tmpOnlyDiscussions_1 = if (_tmp_24 == null) {
                null
               } else {
                _tmp_24 != 0
               }
              val _tmpOnlyFeedback_1: Boolean?
              val _tmp_25: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaOnlyFeedback)) {
                _tmp_25 = null
              } else {
                _tmp_25 = _cursor.getInt(_columnIndexOfCriteriaOnlyFeedback)
              }
              _tmpOnlyFeedback_1 = if (_tmp_25 == null) {
                null
               } else {
                _tmp_25 != 0
               }
              val _tmpOnlyVouchers_1: Boolean?
              val _tmp_26: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaOnlyVouchers)) {
                _tmp_26 = null
              } else {
                _tmp_26 = _cursor.getInt(_columnIndexOfCriteriaOnlyVouchers)
              }
              _tmpOnlyVouchers_1 = if (_tmp_26 == null) {
                null
               } else {
                _tmp_26 != 0
               }
              val _tmpOnlyNonExpired_1: Boolean?
              val _tmp_27: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaOnlyNonExpired)) {
                _tmp_27 = null
              } else {
                _tmp_27 = _cursor.getInt(_columnIndexOfCriteriaOnlyNonExpired)
              }
              _tmpOnlyNonExpired_1 = if (_tmp_27 == null) {
                null
               } else {
                _tmp_27 != 0
               }
              val _tmpOnlyOnline_1: Boolean?
              val _tmp_28: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaOnlyOnline)) {
                _tmp_28 = null
              } else {
                _tmp_28 = _cursor.getInt(_columnIndexOfCriteriaOnlyOnline)
              }
              _tmpOnlyOnline_1 = if (_tmp_28 == null) {
                null
               } else {
                _tmp_28 != 0
               }
              val _tmpLocationIds_1: String?
              if (_cursor.isNull(_columnIndexOfCriteriaLocationIds)) {
                _tmpLocationIds_1 = null
              } else {
                _tmpLocationIds_1 = _cursor.getString(_columnIndexOfCriteriaLocationIds)
              }
              // Prices are read with getInt after an isNull check, so NULL stays null while a
              // stored 0 stays 0; a row with min 0 and no max gives minPrice 0 and maxPrice null.
              val _tmpMinPrice_1: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaMinPrice)) {
                _tmpMinPrice_1 = null
              } else {
                _tmpMinPrice_1 = _cursor.getInt(_columnIndexOfCriteriaMinPrice)
              }
              val _tmpMaxPrice_1: Int?
              if (_cursor.isNull(_columnIndexOfCriteriaMaxPrice)) {
                _tmpMaxPrice_1 = null
              } else {
                _tmpMaxPrice_1 = _cursor.getInt(_columnIndexOfCriteriaMaxPrice)
              }
              val _tmpWhereabouts_2: ThreadListWhereabouts?
              val _tmpWhereaboutsText_1: String?
              if (_cursor.isNull(_columnIndexOfCriteriaWhereabouts)) {
                _tmpWhereaboutsText_1 = null
              } else {
                _tmpWhereaboutsText_1 = _cursor.getString(_columnIndexOfCriteriaWhereabouts)
              }
              // Same converter as the whereabouts of the exploration definition, but here its null
              // result is kept instead of thrown.
              _tmpWhereabouts_2 = WhereaboutsConverter.toThreadListWhereabouts(_tmpWhereaboutsText_1)
              val _tmpUnknownFields_1: String?
              if (_cursor.isNull(_columnIndexOfCriteriaUnknownFields)) {
                _tmpUnknownFields_1 = null
              } else {
                _tmpUnknownFields_1 = _cursor.getString(_columnIndexOfCriteriaUnknownFields)
              }
              val _tmpSortingOrder_1: String?
              if (_cursor.isNull(_columnIndexOfCriteriaSortingOrder)) {
                _tmpSortingOrder_1 = null
              } else {
                _tmpSortingOrder_1 = _cursor.getString(_columnIndexOfCriteriaSortingOrder)
              }
              // Positional arguments in the parameter order of CriteriaEntity; several consecutive
              // Long? and Boolean? parameters mean that a swap would still compile.
              _tmpCriteria_1 = CriteriaEntity(_tmpHash_2, _tmpQuery_2, _tmpTab_2, _tmpGroupId_2,
                  _tmpMerchantId_2, _tmpEventId_2, _tmpUserId_2, _tmpOnlyDiscussions_1,
                  _tmpOnlyFeedback_1, _tmpOnlyVouchers_1, _tmpOnlyNonExpired_1, _tmpOnlyOnline_1,
                  _tmpLocationIds_1, _tmpMinPrice_1, _tmpMaxPrice_1, _tmpWhereabouts_2,
                  _tmpUnknownFields_1, _tmpSortingOrder_1)
            }
            // Pairs the possibly null top display with the possibly null criteria; at least one of
            // them is non-null here, because the enclosing test ruled out the case where all their
            // columns are NULL.
            _tmpTopDisplay_1 = TopDisplay(_tmpTopDisplay_2, _tmpCriteria_1)
          }
          // Combines the exploration definition with the pair as computed; at least one is
          // non-null, by the outer test over all 36 joined columns.
          _tmpRelation = ComparisonDto(_tmpExplorationDefinitionEntity, _tmpTopDisplay_1)
        }
        // The bundle always holds a destination entity, and only its relation may be null.
        _result = DestinationBundle(_tmpDestinationObject, _tmpRelation)
      } else {
        // No row matched the hash, so both callers hand back this null.
        _result = null
      }
      return _result
    } finally {
      // Closing here runs on every exit from the try, including the IllegalStateException and
      // Kotlin null-check failures above.
      _cursor.close()
      // The query is released after the cursor is closed, on success and on failure, which is why
      // loadDestination and getDestination never release it themselves.
      _statement.release()
    }
  }
}

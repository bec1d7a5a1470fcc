/*
 * Turns the rows of the DAO's joined user-activity query into a list of
 * UserActivityWithDestination. Each row gives one item that holds the activity, an optional badge
 * and an optional destination bundle. The bundle may in turn carry an exploration definition, a
 * top display and criteria. UserActivityDao.observeUserActivities wraps its acquired query in one
 * instance and hands it to CoroutinesRoom.createFlow, which invokes call() to produce each emitted
 * list. call() delegates to loadInboxItems, which opens a cursor on the DAO's database, looks up
 * every column index by name once, maps the rows in order and closes the cursor in a finally
 * block. A nested object is left null only when all of its columns are NULL; otherwise six
 * converted values are checked, and a failed check throws out of the whole load.
 */
package app.database2

import android.database.Cursor
import androidx.room.RoomSQLiteQuery as SqlQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import app.data.db.Badge
import app.data.db.CriteriaEntity
import app.data.db.ExplorationDefinition2
import app.data.db.TopDisplay2
import app.data.db.UserActivity
import app.thread2.ComparisonDto
import app.thread2.ComparisonItemDto
import app.thread2.UserActivityWithDestination
import app.database2.DestinationWithChildren as DestinationBundle
import entities.DestinationEntity as Destination2
import java.util.ArrayList
import app.data.db.DestinationType
import app.data.db.FieldName as DestinationFieldName
import app.data.db.FieldType as DestinationFieldType
import app.data.db.Section as DestinationSection
import app.whereabouts.WhereaboutsConverter
import converters.toTopDisplayBackgroundType
import converters.toUrlDestination
import criteria.toOptionalEnum
import dbutil.toTimestamp
import exploration.TopDisplayBackground
import exploration.TopDisplayTemplate
import fieldnames.toDestinationFieldName
import fieldtypes.toDestinationFieldType
import pepper.models.CriteriaTab
import pepper.models.CriteriaTab as DestinationTab
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue
import session.DateTimeValue
import templates.toTopDisplayTemplate
import java.util.concurrent.Callable

/**
 * The user activities [_statement] selects, each with its badge and its destination (with the
 * destination's exploration definition, top display and criteria): kind 5 of the merged
 * CommentListLoader, in a file of its own.
 */
class UserActivityListLoader(private val dao: UserActivityDao, private val _statement: SqlQuery) : Callable<ArrayList<UserActivityWithDestination>> {
    /**
     * Each invocation runs the query again and builds a brand-new list, so nothing carries over
     * from one emission to the next. The same _statement object, acquired once by
     * UserActivityDao.observeUserActivities, is reused for every run. An exception from
     * loadInboxItems reaches whatever drives this callable, so the flow sees a failure rather than
     * an empty or partial list.
     */
    override fun call(): ArrayList<UserActivityWithDestination> = loadInboxItems()

    /**
     * Works in three phases: resolve the index of each of the hundred and six named columns, walk
     * the cursor building one result per row, then close the cursor. In the roomQuery call, false
     * is Room's maybeCopy flag, so the cursor is used as returned, and null means no
     * CancellationSignal is attached. Rows already mapped are dropped with the local list when a
     * later row throws.
     */
    private fun loadInboxItems(): ArrayList<UserActivityWithDestination> {
        // dao must be a UserActivityDao and _statement a SqlQuery. Any other type fails with
        // ClassCastException before the query runs.
        val _cursor = roomQuery(dao.database, _statement, false, null)
        // The try begins only after roomQuery has returned a cursor. If the query itself throws,
        // there is no cursor and nothing for the finally block to close, while every later step,
        // including the name lookups, is covered.
        try {
            // Column positions are resolved once before the loop and reused for every row. The
            // names are table-prefixed aliases, so the SQL behind _statement must select each
            // column under exactly these names. Renaming an alias in the query means changing the
            // matching string here.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "user_activities_id")
            // This column is the key the DAO's SQL joins badges on. It is later read with getLong
            // and no NULL check, so the activity carries a badge id even when the join finds no
            // badge row and the item's badge ends up null.
            val _cursorIndexOfBadgeId = getColumnIndexOrThrow(_cursor, "user_activities_badge_id")
            // This is user_activities_thread_id, read later as a required Long. The destination's
            // own thread id is a separate column, destinations_thread_id, with its own index
            // _cursorIndexOfThreadId_1, and may be NULL.
            val _cursorIndexOfThreadId = getColumnIndexOrThrow(_cursor, "user_activities_thread_id")
            // Feeds _tmpType_1, the activity's own type id. It is unrelated to _cursorIndexOfType
            // further down, which points at destinations_thread_type and is converted to a
            // DateTimeValue.
            val _cursorIndexOfTypeId = getColumnIndexOrThrow(_cursor, "user_activities_type_id")
            // The DAO's query orders by this column descending, so the first row mapped, and the
            // first element of the returned list, is the most recently created activity.
            val _cursorIndexOfCreated = getColumnIndexOrThrow(_cursor, "user_activities_created")
            // The DAO's SQL joins destinations on this column. When it is NULL or matches no
            // destination row, the LEFT JOIN leaves every destinations_* column NULL, and since
            // the later joins key off destination and exploration columns, those groups come back
            // NULL as well.
            val _cursorIndexOfDestinationHash = getColumnIndexOrThrow(_cursor, "user_activities_destination_hash")
            val _cursorIndexOfDisplayType = getColumnIndexOrThrow(_cursor, "user_activities_display_type")
            val _cursorIndexOfIcon = getColumnIndexOrThrow(_cursor, "user_activities_icon")
            // The three line columns are looked up in order and later passed to UserActivity in
            // the same order, line1 then line2 then line3, each allowed to be NULL.
            val _cursorIndexOfLine1 = getColumnIndexOrThrow(_cursor, "user_activities_line1")
            val _cursorIndexOfLine2 = getColumnIndexOrThrow(_cursor, "user_activities_line2")
            val _cursorIndexOfLine3 = getColumnIndexOrThrow(_cursor, "user_activities_line3")
            val _cursorIndexOfRead = getColumnIndexOrThrow(_cursor, "user_activities_read")
            val _cursorIndexOfThreadTrackingPixelUrl = getColumnIndexOrThrow(_cursor, "user_activities_thread_tracking_pixel_url")
            // The last of fourteen activity columns. All fourteen feed the UserActivity
            // constructor in this lookup order, and the sync date becomes its final argument.
            val _cursorIndexOfSyncDate = getColumnIndexOrThrow(_cursor, "user_activities_sync_date")
            // The _1, _2 and _3 suffixes tell apart columns with the same trailing name from
            // different tables. Id is user_activities_id, Id_1 is badges_id, Id_2 is
            // exploration_definition_id and Id_3 is top_display_id. Check the suffix before
            // reusing an index variable in another group.
            val _cursorIndexOfId_1 = getColumnIndexOrThrow(_cursor, "badges_id")
            // The nine badge lookups are listed in the same order as the Badge constructor
            // arguments further down, which makes a positional mismatch between a column and an
            // argument easier to spot when one is added or moved.
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "badges_description")
            val _cursorIndexOfDetail = getColumnIndexOrThrow(_cursor, "badges_detail")
            val _cursorIndexOfImageGreyscaleUriLarge = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_large")
            val _cursorIndexOfImageGreyscaleUriSmall = getColumnIndexOrThrow(_cursor, "badges_image_greyscale_uri_small")
            // _cursorIndexOfLarge and _cursorIndexOfSmall point at badges_uri_large_large and
            // badges_uri_large_small, the non-greyscale pair. The greyscale pair has its own two
            // indices just above, and the four end up as four adjacent String arguments.
            val _cursorIndexOfLarge = getColumnIndexOrThrow(_cursor, "badges_uri_large_large")
            val _cursorIndexOfSmall = getColumnIndexOrThrow(_cursor, "badges_uri_large_small")
            // The locked description is the one badge column that is allowed to be NULL inside a
            // badge that is otherwise present.
            val _cursorIndexOfLockedDescription = getColumnIndexOrThrow(_cursor, "badges_locked_description")
            val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "badges_name")
            // First of the forty-seven destinations_* lookups and also the destination join key.
            // Their order here matches the argument order of the Destination2 constructor, from
            // destinations_hash first to destinations_web_view_url last, so a new column belongs
            // at the same place in both lists.
            val _cursorIndexOfHash = getColumnIndexOrThrow(_cursor, "destinations_hash")
            // The raw destination type string, later passed through toUrlDestination to become a
            // DestinationType? that may be null.
            val _cursorIndexOfDestinationType = getColumnIndexOrThrow(_cursor, "destinations_destination_type")
            val _cursorIndexOfThreadAdditionalInfoId = getColumnIndexOrThrow(_cursor, "destinations_thread_additional_info_id")
            val _cursorIndexOfCommentChildrenId = getColumnIndexOrThrow(_cursor, "destinations_comment_children_id")
            val _cursorIndexOfCommentId = getColumnIndexOrThrow(_cursor, "destinations_comment_id")
            val _cursorIndexOfCommentParentId = getColumnIndexOrThrow(_cursor, "destinations_comment_parent_id")
            val _cursorIndexOfEventId = getColumnIndexOrThrow(_cursor, "destinations_event_id")
            // Read as a String? for the destination. The DAO's SQL joins exploration_definition on
            // it, and exploration_definition_id is read as a String here as well.
            val _cursorIndexOfExplorationDefinitionId = getColumnIndexOrThrow(_cursor, "destinations_exploration_definition_id")
            val _cursorIndexOfGroupId = getColumnIndexOrThrow(_cursor, "destinations_group_id")
            val _cursorIndexOfMascotcardCampaignId = getColumnIndexOrThrow(_cursor, "destinations_mascotcard_campaign_id")
            val _cursorIndexOfMerchantId = getColumnIndexOrThrow(_cursor, "destinations_merchant_id")
            // destinations_thread_id, read later into the nullable _tmpThreadId_1. The activity's
            // own thread id is the required column behind _cursorIndexOfThreadId.
            val _cursorIndexOfThreadId_1 = getColumnIndexOrThrow(_cursor, "destinations_thread_id")
            // _cursorIndexOfType is destinations_thread_type. Its Long value, or null, is turned
            // by toTimestamp into the DateTimeValue? passed to Destination2.
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "destinations_thread_type")
            val _cursorIndexOfUpdateId = getColumnIndexOrThrow(_cursor, "destinations_thread_update_id")
            val _cursorIndexOfUserId = getColumnIndexOrThrow(_cursor, "destinations_user_id")
            // The two destination flag columns are read with getInt and no NULL check, unlike the
            // nullable id columns around them.
            val _cursorIndexOfAppendDebugInfoToBody = getColumnIndexOrThrow(_cursor, "destinations_append_debug_info_to_body")
            val _cursorIndexOfAskForHistoryItem = getColumnIndexOrThrow(_cursor, "destinations_ask_for_history_item")
            val _cursorIndexOfBody = getColumnIndexOrThrow(_cursor, "destinations_body")
            val _cursorIndexOfCanonicalUrl = getColumnIndexOrThrow(_cursor, "destinations_canonical_url")
            // Field name and field type are two of the four destination values whose converted
            // result, when null, aborts the load. Section and tab are the other two.
            val _cursorIndexOfFieldName = getColumnIndexOrThrow(_cursor, "destinations_field_name")
            val _cursorIndexOfFieldType = getColumnIndexOrThrow(_cursor, "destinations_field_type")
            val _cursorIndexOfGroupName = getColumnIndexOrThrow(_cursor, "destinations_group_name")
            // _cursorIndexOfCode is destinations_hash_code, while _cursorIndexOfCode_1 further
            // down is destinations_pre_filled_fields_code. They land in different constructor
            // slots, _tmpHashCode and _tmpCode.
            val _cursorIndexOfCode = getColumnIndexOrThrow(_cursor, "destinations_hash_code")
            val _cursorIndexOfMascotcardCampaignUrl = getColumnIndexOrThrow(_cursor, "destinations_mascotcard_campaign_url")
            val _cursorIndexOfCode_1 = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_code")
            val _cursorIndexOfDescription_1 = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_description")
            // _cursorIndexOfTitle is the pre-filled title. The web view title is
            // _cursorIndexOfTitle_1 and the top display title is _cursorIndexOfTitle_2, each
            // landing in a different object.
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_title")
            // The pre-filled fields run from the code column down to the shipping costs click
            // pixel URL. All of them are optional strings, and shipping costs and image list are
            // the only two that pass through an extra local before reaching Destination2.
            val _cursorIndexOfPrice = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_price")
            val _cursorIndexOfShippingCosts = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_shipping_costs")
            // _cursorIndexOfUrl is the pre-filled URL. The destination's own URL is
            // _cursorIndexOfDestinationsUrl and the web view URL is _cursorIndexOfWebViewUrl:
            // three String? columns at different places in the Destination2 argument list.
            val _cursorIndexOfUrl = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_url")
            val _cursorIndexOfMerchantName = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_merchant_name")
            val _cursorIndexOfMerchantImageUrl = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_merchant_image_url")
            val _cursorIndexOfImageList = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_image_list")
            val _cursorIndexOfPriceShownPixelUrl = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_price_shown_pixel_url")
            val _cursorIndexOfShippingCostsShownPixelUrl = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_shipping_costs_shown_pixel_url")
            val _cursorIndexOfShippingCostsClickPixelUrl = getColumnIndexOrThrow(_cursor, "destinations_pre_filled_fields_shipping_costs_click_pixel_url")
            // destinations_query. The criteria query has its own index, _cursorIndexOfQuery_1, and
            // goes to CriteriaEntity instead.
            val _cursorIndexOfQuery = getColumnIndexOrThrow(_cursor, "destinations_query")
            val _cursorIndexOfRecipient = getColumnIndexOrThrow(_cursor, "destinations_recipient")
            val _cursorIndexOfSection = getColumnIndexOrThrow(_cursor, "destinations_section")
            val _cursorIndexOfSubject = getColumnIndexOrThrow(_cursor, "destinations_subject")
            // destinations_tab. The criteria tab is _cursorIndexOfTab_1. Both become the
            // CriteriaTab type, but through different converters, and only this one is required.
            val _cursorIndexOfTab = getColumnIndexOrThrow(_cursor, "destinations_tab")
            val _cursorIndexOfDestinationsUrl = getColumnIndexOrThrow(_cursor, "destinations_url")
            val _cursorIndexOfUsername = getColumnIndexOrThrow(_cursor, "destinations_username")
            val _cursorIndexOfExtraTrackingInformation = getColumnIndexOrThrow(_cursor, "destinations_extra_tracking_information")
            // _cursorIndexOfScreenName is the web view screen name and may be NULL. The
            // exploration's analytics screen name is _cursorIndexOfScreenName_1, a required string
            // once the exploration group exists.
            val _cursorIndexOfScreenName = getColumnIndexOrThrow(_cursor, "destinations_web_view_screen_name")
            val _cursorIndexOfTitle_1 = getColumnIndexOrThrow(_cursor, "destinations_web_view_title")
            val _cursorIndexOfWebViewUrl = getColumnIndexOrThrow(_cursor, "destinations_web_view_url")
            // First of ten exploration_definition_* lookups. These ten alone decide whether an
            // ExplorationDefinition2 is built, though they also count toward the wider destination
            // and comparison NULL checks.
            val _cursorIndexOfId_2 = getColumnIndexOrThrow(_cursor, "exploration_definition_id")
            // _cursorIndexOfWhereabouts is the exploration whereabouts, required after conversion.
            // _cursorIndexOfWhereabouts_1 is the criteria whereabouts, converted the same way but
            // allowed to stay null.
            val _cursorIndexOfWhereabouts = getColumnIndexOrThrow(_cursor, "exploration_definition_whereabouts")
            val _cursorIndexOfTabSetType = getColumnIndexOrThrow(_cursor, "exploration_definition_tab_set_type")
            val _cursorIndexOfFilterSetType = getColumnIndexOrThrow(_cursor, "exploration_definition_filter_set_type")
            val _cursorIndexOfScreenName_1 = getColumnIndexOrThrow(_cursor, "exploration_definition_analytics_screen_name")
            // The DAO's SQL joins top_display on this column. The value is also kept in the
            // ExplorationDefinition2 as a nullable string.
            val _cursorIndexOfTopDisplayId = getColumnIndexOrThrow(_cursor, "exploration_definition_top_display_id")
            // The criteria join key in the DAO's SQL. It is read as a required string whenever the
            // exploration group exists, even if no criteria row matched it.
            val _cursorIndexOfCriteriaHash = getColumnIndexOrThrow(_cursor, "exploration_definition_criteria_hash")
            val _cursorIndexOfIsFeedForYou = getColumnIndexOrThrow(_cursor, "exploration_definition_is_feed_for_you")
            val _cursorIndexOfScreenViewPixelUrl = getColumnIndexOrThrow(_cursor, "exploration_definition_screen_view_pixel_url")
            val _cursorIndexOfGoToThreadId = getColumnIndexOrThrow(_cursor, "exploration_definition_go_to_thread_id")
            // First of eight top_display_* lookups. The id, title and template among them are
            // required once any top display column is set.
            val _cursorIndexOfId_3 = getColumnIndexOrThrow(_cursor, "top_display_id")
            val _cursorIndexOfTitle_2 = getColumnIndexOrThrow(_cursor, "top_display_title")
            val _cursorIndexOfImageUrl = getColumnIndexOrThrow(_cursor, "top_display_image_url")
            val _cursorIndexOfImagePlaceholderType = getColumnIndexOrThrow(_cursor, "top_display_image_placeholder_type")
            val _cursorIndexOfTemplate = getColumnIndexOrThrow(_cursor, "top_display_template")
            val _cursorIndexOfBackgroundImageSmartphoneUrl = getColumnIndexOrThrow(_cursor, "top_display_background_image_smartphone_url")
            val _cursorIndexOfBackgroundImageTabletUrl = getColumnIndexOrThrow(_cursor, "top_display_background_image_tablet_url")
            // The only top display column read as a three-state flag. It comes last, just as the
            // flag is the last TopDisplay2 argument.
            val _cursorIndexOfDarkBackground = getColumnIndexOrThrow(_cursor, "top_display_is_dark_background")
            // First of eighteen criteria_* lookups. The hash is the one criteria value read as
            // required; the other seventeen all keep NULL as null.
            val _cursorIndexOfHash_1 = getColumnIndexOrThrow(_cursor, "criteria_hash")
            val _cursorIndexOfQuery_1 = getColumnIndexOrThrow(_cursor, "criteria_query")
            val _cursorIndexOfTab_1 = getColumnIndexOrThrow(_cursor, "criteria_tab")
            // The criteria group, merchant, event and user ids carry the _1 suffix to keep them
            // apart from the destination ids of the same name. Both sets are nullable Longs.
            val _cursorIndexOfGroupId_1 = getColumnIndexOrThrow(_cursor, "criteria_group_id")
            val _cursorIndexOfMerchantId_1 = getColumnIndexOrThrow(_cursor, "criteria_merchant_id")
            val _cursorIndexOfEventId_1 = getColumnIndexOrThrow(_cursor, "criteria_event_id")
            val _cursorIndexOfUserId_1 = getColumnIndexOrThrow(_cursor, "criteria_user_id")
            // The five only_* filter columns are each read as nullable integers and later turned
            // into Boolean? values.
            val _cursorIndexOfOnlyDiscussions = getColumnIndexOrThrow(_cursor, "criteria_only_discussions")
            val _cursorIndexOfOnlyFeedback = getColumnIndexOrThrow(_cursor, "criteria_only_feedback")
            val _cursorIndexOfOnlyVouchers = getColumnIndexOrThrow(_cursor, "criteria_only_vouchers")
            val _cursorIndexOfOnlyNonExpired = getColumnIndexOrThrow(_cursor, "criteria_only_non_expired")
            val _cursorIndexOfOnlyOnline = getColumnIndexOrThrow(_cursor, "criteria_only_online")
            // The location ids column is looked up as a single column and later kept as one raw
            // string, with no splitting here.
            val _cursorIndexOfLocationIds = getColumnIndexOrThrow(_cursor, "criteria_location_ids")
            // Minimum and maximum price are looked up separately and later read as independent
            // Int? values.
            val _cursorIndexOfMinPrice = getColumnIndexOrThrow(_cursor, "criteria_min_price")
            val _cursorIndexOfMaxPrice = getColumnIndexOrThrow(_cursor, "criteria_max_price")
            val _cursorIndexOfWhereabouts_1 = getColumnIndexOrThrow(_cursor, "criteria_whereabouts")
            val _cursorIndexOfUnknownFields = getColumnIndexOrThrow(_cursor, "criteria_unknown_fields")
            // Last of the hundred and six lookups. getColumnIndexOrThrow throws for any name the
            // cursor lacks, so a renamed or dropped column fails the call before the first row is
            // mapped.
            val _cursorIndexOfSortingOrder = getColumnIndexOrThrow(_cursor, "criteria_sorting_order")
            // The row count only sets the initial capacity. An empty result gives an empty list,
            // never null.
            val _result = ArrayList<UserActivityWithDestination>(_cursor.count)
            // Rows are added in cursor order, so any ordering of the inbox comes from the query
            // itself.
            while (_cursor.moveToNext()) {
                // Assigned once at the end of the iteration, after the activity, the badge and the
                // destination have all been built.
                val _item: UserActivityWithDestination
                val _tmpId: Long
                // The activity id and the four Long reads after it use getLong with no NULL check,
                // so each is treated as present on every row.
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpBadgeId: Long
                _tmpBadgeId = _cursor.getLong(_cursorIndexOfBadgeId)
                val _tmpThreadId: Long
                _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId)
                val _tmpType_1: Long
                // _tmpType_1 holds user_activities_type_id, the activity's own type, kept as a raw
                // Long with no conversion.
                _tmpType_1 = _cursor.getLong(_cursorIndexOfTypeId)
                val _tmpCreated: Long
                // The creation time is stored as a raw Long here, not converted to a date type,
                // and is the column the DAO's query sorts by.
                _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
                // The activity's own destination hash may be null. Nothing here ties it to whether
                // the joined destination columns below are present.
                val _tmpDestinationHash: String?
                if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                    _tmpDestinationHash = null
                } else {
                    _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash)
                }
                // The display type and icon are required strings. The three lines, the destination
                // hash and the tracking pixel URL may be null.
                val _tmpDisplayType: String
                // Display type and icon use getString with no isNull guard even though the locals
                // are non-nullable String, so both columns are expected on every row.
                _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType)
                val _tmpIcon: String
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
                // The three text lines are each guarded with isNull, so any of them, or all three,
                // may be absent on an activity.
                val _tmpLine1: String?
                if (_cursor.isNull(_cursorIndexOfLine1)) {
                    _tmpLine1 = null
                } else {
                    _tmpLine1 = _cursor.getString(_cursorIndexOfLine1)
                }
                val _tmpLine2: String?
                if (_cursor.isNull(_cursorIndexOfLine2)) {
                    _tmpLine2 = null
                } else {
                    _tmpLine2 = _cursor.getString(_cursorIndexOfLine2)
                }
                val _tmpLine3: String?
                if (_cursor.isNull(_cursorIndexOfLine3)) {
                    _tmpLine3 = null
                } else {
                    _tmpLine3 = _cursor.getString(_cursorIndexOfLine3)
                }
                // The read flag is stored as an integer. Any non-zero value, for example 2, reads
                // as true. There is no NULL check, so the column is treated as required.
                val _tmpRead: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfRead)
                _tmpRead = _tmp != 0
                // The thread tracking pixel URL is optional and passed to UserActivity as read.
                val _tmpThreadTrackingPixelUrl: String?
                if (_cursor.isNull(_cursorIndexOfThreadTrackingPixelUrl)) {
                    _tmpThreadTrackingPixelUrl = null
                } else {
                    _tmpThreadTrackingPixelUrl = _cursor.getString(_cursorIndexOfThreadTrackingPixelUrl)
                }
                val _tmpSyncDate: Long
                // The sync date is a required Long and becomes the last UserActivity argument.
                _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate)
                // The activity part is built on every row; only the badge and the destination can
                // be null in the final item.
                val _tmpUser_activity: UserActivity
                // The arguments are positional and must follow the UserActivity constructor order
                // exactly. Several neighbours share a type, such as the Long ids and timestamps.
                // Swapping them still compiles but silently stores values in the wrong fields.
                _tmpUser_activity = UserActivity(_tmpId,_tmpBadgeId,_tmpThreadId,_tmpType_1,_tmpCreated,_tmpDestinationHash,_tmpDisplayType,_tmpIcon,_tmpLine1,_tmpLine2,_tmpLine3,_tmpRead,_tmpThreadTrackingPixelUrl,_tmpSyncDate)
                // The badge is null only when all nine badges_* columns are NULL. Once any of them
                // is set, the id, description, detail, the four image URIs and the name are read
                // as required values. Only the locked description may be null.
                val _tmpBadge: Badge?
                if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetail) && _cursor.isNull(_cursorIndexOfImageGreyscaleUriLarge) && _cursor.isNull(_cursorIndexOfImageGreyscaleUriSmall) && _cursor.isNull(_cursorIndexOfLarge) && _cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfLockedDescription) && _cursor.isNull(_cursorIndexOfName))) {
                    // Example: an activity whose badge id matches no badges row gets NULL in all
                    // nine badge columns from the LEFT JOIN, so this branch runs and the item's
                    // badge is null.
                    _tmpBadge = null
                } else {
                    val _tmpId_1: Long
                    // Read as a required Long. In a matched join it equals the activity's badge
                    // id, since that is the join condition in the DAO's SQL.
                    _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
                    val _tmpDescription: String
                    // Description and detail are read with getString and no guard, so both must be
                    // present once the badge exists.
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    val _tmpDetail: String
                    _tmpDetail = _cursor.getString(_cursorIndexOfDetail)
                    val _tmpImageGreyscaleUriLargeString: String
                    // The image URIs are kept as plain strings, as the String-suffixed local names
                    // show. No parsing happens here.
                    _tmpImageGreyscaleUriLargeString = _cursor.getString(_cursorIndexOfImageGreyscaleUriLarge)
                    val _tmpImageGreyscaleUriSmallString: String
                    _tmpImageGreyscaleUriSmallString = _cursor.getString(_cursorIndexOfImageGreyscaleUriSmall)
                    val _tmpUriLargeLargeString: String
                    _tmpUriLargeLargeString = _cursor.getString(_cursorIndexOfLarge)
                    val _tmpUriLargeSmallString: String
                    _tmpUriLargeSmallString = _cursor.getString(_cursorIndexOfSmall)
                    // The locked description is optional and is passed on as null when the column
                    // is NULL.
                    val _tmpLockedDescription: String?
                    if (_cursor.isNull(_cursorIndexOfLockedDescription)) {
                        _tmpLockedDescription = null
                    } else {
                        _tmpLockedDescription = _cursor.getString(_cursorIndexOfLockedDescription)
                    }
                    val _tmpName: String
                    // The name is required and becomes the last Badge argument.
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    // Built in the same order as the column lookups: id, description, detail, the
                    // two greyscale URIs, the two large URIs, the locked description and the name.
                    _tmpBadge = Badge(_tmpId_1,_tmpDescription,_tmpDetail,_tmpImageGreyscaleUriLargeString,_tmpImageGreyscaleUriSmallString,_tmpUriLargeLargeString,_tmpUriLargeSmallString,_tmpLockedDescription,_tmpName)
                }
                // The destination stays null only when every joined column is NULL. That includes
                // the exploration, top display and criteria columns, not just the destinations_*
                // ones. If any of them holds a value, a Destination2 is built, so its required
                // values (hash, field name, field type, section, tab) must then be present.
                val _tmpDestination: DestinationBundle?
                if ((_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfDestinationType) && _cursor.isNull(_cursorIndexOfThreadAdditionalInfoId) && _cursor.isNull(_cursorIndexOfCommentChildrenId) && _cursor.isNull(_cursorIndexOfCommentId) && _cursor.isNull(_cursorIndexOfCommentParentId) && _cursor.isNull(_cursorIndexOfEventId) && _cursor.isNull(_cursorIndexOfExplorationDefinitionId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfMascotcardCampaignId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfThreadId_1) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUpdateId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfAppendDebugInfoToBody) && _cursor.isNull(_cursorIndexOfAskForHistoryItem) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfCanonicalUrl) && _cursor.isNull(_cursorIndexOfFieldName) && _cursor.isNull(_cursorIndexOfFieldType) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfMascotcardCampaignUrl) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfDescription_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfShippingCosts) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfMerchantName) && _cursor.isNull(_cursorIndexOfMerchantImageUrl) && _cursor.isNull(_cursorIndexOfImageList) && _cursor.isNull(_cursorIndexOfPriceShownPixelUrl) && _cursor.isNull(_cursorIndexOfShippingCostsShownPixelUrl) && _cursor.isNull(_cursorIndexOfShippingCostsClickPixelUrl) && _cursor.isNull(_cursorIndexOfQuery) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfSection) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfTab) && _cursor.isNull(_cursorIndexOfDestinationsUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfExtraTrackingInformation) && _cursor.isNull(_cursorIndexOfScreenName) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfWebViewUrl) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                    // Example: an activity with a NULL destination hash joins no destination row,
                    // so destinations_exploration_definition_id is NULL too. That leaves the
                    // exploration, top display and criteria joins empty, every one of the
                    // eighty-three checked columns is NULL, and the item's destination is null.
                    _tmpDestination = null
                } else {
                    // _tmpDestination_1 is the Destination2 entity, while _tmpDestination is the
                    // bundle that wraps it together with the comparison.
                    val _tmpDestination_1: Destination2
                    val _tmpHash: String
                    // The hash is read with getString and no NULL guard, so it is required
                    // whenever this branch runs.
                    _tmpHash = _cursor.getString(_cursorIndexOfHash)
                    val _tmpDestinationType: DestinationType?
                    val _tmpDestinationType_1: String?
                    if (_cursor.isNull(_cursorIndexOfDestinationType)) {
                        _tmpDestinationType_1 = null
                    } else {
                        _tmpDestinationType_1 = _cursor.getString(_cursorIndexOfDestinationType)
                    }
                    // The destination type may come out null and is passed on without a check. The
                    // same goes for the thread type below.
                    _tmpDestinationType = _tmpDestinationType_1.toUrlDestination
                    // Each id from here to the destination's user id keeps NULL as null. The
                    // exploration definition id and the mascotcard campaign id are strings; the
                    // others are Longs.
                    val _tmpThreadAdditionalInfoId: Long?
                    if (_cursor.isNull(_cursorIndexOfThreadAdditionalInfoId)) {
                        _tmpThreadAdditionalInfoId = null
                    } else {
                        _tmpThreadAdditionalInfoId = _cursor.getLong(_cursorIndexOfThreadAdditionalInfoId)
                    }
                    val _tmpCommentChildrenId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentChildrenId)) {
                        _tmpCommentChildrenId = null
                    } else {
                        _tmpCommentChildrenId = _cursor.getLong(_cursorIndexOfCommentChildrenId)
                    }
                    val _tmpCommentId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentId)) {
                        _tmpCommentId = null
                    } else {
                        _tmpCommentId = _cursor.getLong(_cursorIndexOfCommentId)
                    }
                    val _tmpCommentParentId: Long?
                    if (_cursor.isNull(_cursorIndexOfCommentParentId)) {
                        _tmpCommentParentId = null
                    } else {
                        _tmpCommentParentId = _cursor.getLong(_cursorIndexOfCommentParentId)
                    }
                    val _tmpEventId: Long?
                    if (_cursor.isNull(_cursorIndexOfEventId)) {
                        _tmpEventId = null
                    } else {
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId)
                    }
                    // The exploration definition id travels with the destination as a String?,
                    // separate from the ExplorationDefinition2's own required id read further
                    // down.
                    val _tmpExplorationDefinitionId: String?
                    if (_cursor.isNull(_cursorIndexOfExplorationDefinitionId)) {
                        _tmpExplorationDefinitionId = null
                    } else {
                        _tmpExplorationDefinitionId = _cursor.getString(_cursorIndexOfExplorationDefinitionId)
                    }
                    val _tmpGroupId: Long?
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null
                    } else {
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId)
                    }
                    val _tmpMascotcardCampaignId: String?
                    if (_cursor.isNull(_cursorIndexOfMascotcardCampaignId)) {
                        _tmpMascotcardCampaignId = null
                    } else {
                        _tmpMascotcardCampaignId = _cursor.getString(_cursorIndexOfMascotcardCampaignId)
                    }
                    val _tmpMerchantId: Long?
                    if (_cursor.isNull(_cursorIndexOfMerchantId)) {
                        _tmpMerchantId = null
                    } else {
                        _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId)
                    }
                    // The destination's thread id is nullable, unlike the activity's required
                    // _tmpThreadId read at the start of the row.
                    val _tmpThreadId_1: Long?
                    if (_cursor.isNull(_cursorIndexOfThreadId_1)) {
                        _tmpThreadId_1 = null
                    } else {
                        _tmpThreadId_1 = _cursor.getLong(_cursorIndexOfThreadId_1)
                    }
                    // _tmpType_2 is the converted value passed to Destination2, and _tmpType_3 is
                    // the raw Long, or null, read from destinations_thread_type.
                    val _tmpType_2: DateTimeValue?
                    val _tmpType_3: Long?
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType_3 = null
                    } else {
                        _tmpType_3 = _cursor.getLong(_cursorIndexOfType)
                    }
                    // This value comes from destinations_thread_type. It is a different value from
                    // user_activities_type_id, which was read earlier into _tmpType_1 for the
                    // activity itself.
                    _tmpType_2 = _tmpType_3.toTimestamp()
                    // The update and user ids are nullable Longs and go to Destination2 just
                    // before the two flags.
                    val _tmpUpdateId: Long?
                    if (_cursor.isNull(_cursorIndexOfUpdateId)) {
                        _tmpUpdateId = null
                    } else {
                        _tmpUpdateId = _cursor.getLong(_cursorIndexOfUpdateId)
                    }
                    val _tmpUserId: Long?
                    if (_cursor.isNull(_cursorIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                    }
                    // The destination flags use the same integer encoding. Both are required even
                    // though most destination columns are nullable.
                    val _tmpAppendDebugInfoToBody: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(_cursorIndexOfAppendDebugInfoToBody)
                    _tmpAppendDebugInfoToBody = _tmp_1 != 0
                    val _tmpAskForHistoryItem: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _cursor.getInt(_cursorIndexOfAskForHistoryItem)
                    _tmpAskForHistoryItem = _tmp_2 != 0
                    // Body and canonical URL are optional strings and are passed on as read.
                    val _tmpBody: String?
                    if (_cursor.isNull(_cursorIndexOfBody)) {
                        _tmpBody = null
                    } else {
                        _tmpBody = _cursor.getString(_cursorIndexOfBody)
                    }
                    val _tmpCanonicalUrl: String?
                    if (_cursor.isNull(_cursorIndexOfCanonicalUrl)) {
                        _tmpCanonicalUrl = null
                    } else {
                        _tmpCanonicalUrl = _cursor.getString(_cursorIndexOfCanonicalUrl)
                    }
                    // _tmpFieldName_1 holds the raw string or null, and _tmpFieldName holds the
                    // converted value that the check below requires.
                    val _tmpFieldName: DestinationFieldName?
                    val _tmpFieldName_1: String?
                    if (_cursor.isNull(_cursorIndexOfFieldName)) {
                        _tmpFieldName_1 = null
                    } else {
                        _tmpFieldName_1 = _cursor.getString(_cursorIndexOfFieldName)
                    }
                    _tmpFieldName = _tmpFieldName_1.toDestinationFieldName
                    // A null field name fails the whole load, not just this row. The exception
                    // leaves the loop, the finally block closes the cursor, and the caller gets no
                    // partial list. Field type, section, tab, exploration whereabouts and top
                    // display template follow the same rule below.
                    if (_tmpFieldName == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                    }
                    // Field type follows the same two-variable pattern as the field name: raw
                    // string first, then the converted value.
                    val _tmpFieldType: DestinationFieldType?
                    val _tmpFieldType_1: String?
                    if (_cursor.isNull(_cursorIndexOfFieldType)) {
                        _tmpFieldType_1 = null
                    } else {
                        _tmpFieldType_1 = _cursor.getString(_cursorIndexOfFieldType)
                    }
                    _tmpFieldType = _tmpFieldType_1.toDestinationFieldType
                    // Required in the same way as the field name. Whenever the conversion yields
                    // null, the whole query fails with IllegalStateException.
                    if (_tmpFieldType == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                    }
                    // The group name is optional and sits next to the hash code in the
                    // Destination2 argument list.
                    val _tmpGroupName: String?
                    if (_cursor.isNull(_cursorIndexOfGroupName)) {
                        _tmpGroupName = null
                    } else {
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName)
                    }
                    val _tmpHashCode: String?
                    if (_cursor.isNull(_cursorIndexOfCode)) {
                        _tmpHashCode = null
                    } else {
                        _tmpHashCode = _cursor.getString(_cursorIndexOfCode)
                    }
                    val _tmpMascotcardCampaignUrl: String?
                    if (_cursor.isNull(_cursorIndexOfMascotcardCampaignUrl)) {
                        _tmpMascotcardCampaignUrl = null
                    } else {
                        _tmpMascotcardCampaignUrl = _cursor.getString(_cursorIndexOfMascotcardCampaignUrl)
                    }
                    // _tmpCode is the pre-filled code. It sits two arguments after _tmpHashCode,
                    // and both are String?, so the two are easy to swap by mistake.
                    val _tmpCode: String?
                    if (_cursor.isNull(_cursorIndexOfCode_1)) {
                        _tmpCode = null
                    } else {
                        _tmpCode = _cursor.getString(_cursorIndexOfCode_1)
                    }
                    // _tmpDescription_1 is the pre-filled description, unrelated to the badge
                    // description read earlier.
                    val _tmpDescription_1: String?
                    if (_cursor.isNull(_cursorIndexOfDescription_1)) {
                        _tmpDescription_1 = null
                    } else {
                        _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1)
                    }
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    // The price is kept as a string, not parsed into a number here.
                    val _tmpPrice: String?
                    if (_cursor.isNull(_cursorIndexOfPrice)) {
                        _tmpPrice = null
                    } else {
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice)
                    }
                    // The column holds a single string while the entity field is a List<String>?.
                    // The image list below goes through the same conversion, so both columns must
                    // keep the format that i_2.C accepts.
                    val _tmpShippingCosts: String?
                    val _tmp_3: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCosts)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfShippingCosts)
                    }
                    _tmpShippingCosts = _tmp_3
                    val _tmpUrl: String?
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                    }
                    // Merchant name and merchant image URL are optional pre-filled strings.
                    val _tmpMerchantName: String?
                    if (_cursor.isNull(_cursorIndexOfMerchantName)) {
                        _tmpMerchantName = null
                    } else {
                        _tmpMerchantName = _cursor.getString(_cursorIndexOfMerchantName)
                    }
                    val _tmpMerchantImageUrl: String?
                    if (_cursor.isNull(_cursorIndexOfMerchantImageUrl)) {
                        _tmpMerchantImageUrl = null
                    } else {
                        _tmpMerchantImageUrl = _cursor.getString(_cursorIndexOfMerchantImageUrl)
                    }
                    val _tmpImageList: String?
                    val _tmp_4: String?
                    if (_cursor.isNull(_cursorIndexOfImageList)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfImageList)
                    }
                    _tmpImageList = _tmp_4
                    // The three pixel URLs that follow are optional and passed on in this order:
                    // price shown, shipping costs shown, shipping costs click.
                    val _tmpPriceShownPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfPriceShownPixelUrl)) {
                        _tmpPriceShownPixelUrl = null
                    } else {
                        _tmpPriceShownPixelUrl = _cursor.getString(_cursorIndexOfPriceShownPixelUrl)
                    }
                    val _tmpShippingCostsShownPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCostsShownPixelUrl)) {
                        _tmpShippingCostsShownPixelUrl = null
                    } else {
                        _tmpShippingCostsShownPixelUrl = _cursor.getString(_cursorIndexOfShippingCostsShownPixelUrl)
                    }
                    val _tmpShippingCostsClickPixelUrl: String?
                    if (_cursor.isNull(_cursorIndexOfShippingCostsClickPixelUrl)) {
                        _tmpShippingCostsClickPixelUrl = null
                    } else {
                        _tmpShippingCostsClickPixelUrl = _cursor.getString(_cursorIndexOfShippingCostsClickPixelUrl)
                    }
                    // Query and recipient are optional destination strings.
                    val _tmpQuery: String?
                    if (_cursor.isNull(_cursorIndexOfQuery)) {
                        _tmpQuery = null
                    } else {
                        _tmpQuery = _cursor.getString(_cursorIndexOfQuery)
                    }
                    val _tmpRecipient: String?
                    if (_cursor.isNull(_cursorIndexOfRecipient)) {
                        _tmpRecipient = null
                    } else {
                        _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient)
                    }
                    // _tmpSection_1 holds the raw string and _tmpSection the DestinationSection
                    // built from it.
                    val _tmpSection: DestinationSection?
                    val _tmpSection_1: String?
                    if (_cursor.isNull(_cursorIndexOfSection)) {
                        _tmpSection_1 = null
                    } else {
                        _tmpSection_1 = _cursor.getString(_cursorIndexOfSection)
                    }
                    // A NULL column skips the constructor through the ?. operator and leaves null,
                    // which the check below rejects. Any non-null string is handed to
                    // DestinationSection's constructor.
                    _tmpSection = _tmpSection_1?.let(::DestinationSection)
                    // The section is required. A null result from g_2.R aborts the load for every
                    // row, not just this one.
                    if (_tmpSection == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                    }
                    val _tmpSubject: String?
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject)
                    }
                    // DestinationTab is an import alias of CriteriaTab, so the destination tab and
                    // the criteria tab share one type.
                    val _tmpTab_1: DestinationTab?
                    val _tmpTab_2: String?
                    if (_cursor.isNull(_cursorIndexOfTab)) {
                        _tmpTab_2 = null
                    } else {
                        _tmpTab_2 = _cursor.getString(_cursorIndexOfTab)
                    }
                    // Here the conversion is CriteriaTab.fromValue, called even with a null
                    // argument. The criteria tab further down reaches the same type through
                    // toOptionalEnum and is not checked.
                    _tmpTab_1 = DestinationTab.fromValue(_tmpTab_2)
                    // The destination tab is required just like the section. A null result from
                    // m.N throws, and the finally block still closes the cursor.
                    if (_tmpTab_1 == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                    }
                    // The destination's own URL, separate from the pre-filled URL and the web view
                    // URL.
                    val _tmpUrl_1: String?
                    if (_cursor.isNull(_cursorIndexOfDestinationsUrl)) {
                        _tmpUrl_1 = null
                    } else {
                        _tmpUrl_1 = _cursor.getString(_cursorIndexOfDestinationsUrl)
                    }
                    // Username and extra tracking information are optional strings.
                    val _tmpUsername: String?
                    if (_cursor.isNull(_cursorIndexOfUsername)) {
                        _tmpUsername = null
                    } else {
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
                    }
                    val _tmpExtraTrackingInformation: String?
                    if (_cursor.isNull(_cursorIndexOfExtraTrackingInformation)) {
                        _tmpExtraTrackingInformation = null
                    } else {
                        _tmpExtraTrackingInformation = _cursor.getString(_cursorIndexOfExtraTrackingInformation)
                    }
                    // The web view screen name, title and URL that follow are optional and become
                    // the last three Destination2 arguments.
                    val _tmpScreenName: String?
                    if (_cursor.isNull(_cursorIndexOfScreenName)) {
                        _tmpScreenName = null
                    } else {
                        _tmpScreenName = _cursor.getString(_cursorIndexOfScreenName)
                    }
                    val _tmpTitle_1: String?
                    if (_cursor.isNull(_cursorIndexOfTitle_1)) {
                        _tmpTitle_1 = null
                    } else {
                        _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1)
                    }
                    val _tmpWebViewUrl: String?
                    if (_cursor.isNull(_cursorIndexOfWebViewUrl)) {
                        _tmpWebViewUrl = null
                    } else {
                        _tmpWebViewUrl = _cursor.getString(_cursorIndexOfWebViewUrl)
                    }
                    // These are forty-seven positional arguments. Many neighbours share a type,
                    // for example the String? URLs and the Long? ids. A reorder therefore compiles
                    // and silently moves values between fields, so the order must match the
                    // Destination2 constructor.
                    _tmpDestination_1 = Destination2(_tmpHash,_tmpDestinationType,_tmpThreadAdditionalInfoId,_tmpCommentChildrenId,_tmpCommentId,_tmpCommentParentId,_tmpEventId,_tmpExplorationDefinitionId,_tmpGroupId,_tmpMascotcardCampaignId,_tmpMerchantId,_tmpThreadId_1,_tmpType_2,_tmpUpdateId,_tmpUserId,_tmpAppendDebugInfoToBody,_tmpAskForHistoryItem,_tmpBody,_tmpCanonicalUrl,_tmpFieldName,_tmpFieldType,_tmpGroupName,_tmpHashCode,_tmpMascotcardCampaignUrl,_tmpCode,_tmpDescription_1,_tmpTitle,_tmpPrice,_tmpShippingCosts,_tmpUrl,_tmpMerchantName,_tmpMerchantImageUrl,_tmpImageList,_tmpPriceShownPixelUrl,_tmpShippingCostsShownPixelUrl,_tmpShippingCostsClickPixelUrl,_tmpQuery,_tmpRecipient,_tmpSection,_tmpSubject,_tmpTab_1,_tmpUrl_1,_tmpUsername,_tmpExtraTrackingInformation,_tmpScreenName,_tmpTitle_1,_tmpWebViewUrl)
                    // A ComparisonDto is built when either the exploration columns or the top
                    // display and criteria columns carry a value. The side whose columns are all
                    // NULL is passed as null. Example: an exploration row with no top display and
                    // no criteria gives a ComparisonDto with the exploration set and the item
                    // null.
                    val _tmpComparison: ComparisonDto?
                    _tmpComparison = if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                        // Example: a destination whose exploration definition id matches no row
                        // leaves all thirty-six exploration, top display and criteria columns
                        // NULL, so the bundle gets a null comparison while the destination itself
                        // is still built.
                        null
                    } else {
                        // Only the ten exploration_definition_* columns decide this group. Once
                        // any of them is set, the id, analytics screen name and criteria hash read
                        // below are treated as required values.
                        val _tmpExploration_definition: ExplorationDefinition2?
                        if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfWhereabouts) && _cursor.isNull(_cursorIndexOfTabSetType) && _cursor.isNull(_cursorIndexOfFilterSetType) && _cursor.isNull(_cursorIndexOfScreenName_1) && _cursor.isNull(_cursorIndexOfTopDisplayId) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfIsFeedForYou) && _cursor.isNull(_cursorIndexOfScreenViewPixelUrl) && _cursor.isNull(_cursorIndexOfGoToThreadId))) {
                            // When none of the ten exploration columns holds a value but a top
                            // display or criteria column does, the comparison is still built and
                            // carries a null exploration.
                            _tmpExploration_definition = null
                        } else {
                            val _tmpId_2: String
                            // The exploration id is read with getString and no guard, so it is
                            // required once this branch runs.
                            _tmpId_2 = _cursor.getString(_cursorIndexOfId_2)
                            val _tmpWhereabouts: ExplorationSource?
                            val _tmpWhereabouts_1: String?
                            if (_cursor.isNull(_cursorIndexOfWhereabouts)) {
                                _tmpWhereabouts_1 = null
                            } else {
                                _tmpWhereabouts_1 = _cursor.getString(_cursorIndexOfWhereabouts)
                            }
                            // The raw whereabouts string, or null, is handed to the converter, and
                            // the check below rejects a null result.
                            _tmpWhereabouts = WhereaboutsConverter.toThreadListWhereabouts(_tmpWhereabouts_1)
                            // The exploration whereabouts is required here. The criteria
                            // whereabouts, read with the same converter further down, may stay
                            // null.
                            if (_tmpWhereabouts == null) {
                                throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                            }
                            // The tab set type and filter set type may both come out null and are
                            // passed on unchecked.
                            val _tmpTabSetType: LocaleValue?
                            val _tmpTabSetType_1: String?
                            if (_cursor.isNull(_cursorIndexOfTabSetType)) {
                                _tmpTabSetType_1 = null
                            } else {
                                _tmpTabSetType_1 = _cursor.getString(_cursorIndexOfTabSetType)
                            }
                            // The tab set type becomes a LocaleValue? through fromValue, which is
                            // called even when the column was NULL.
                            _tmpTabSetType = LocaleValue.fromValue(_tmpTabSetType_1)
                            val _tmpFilterSetType: DisplayValue?
                            val _tmpFilterSetType_1: String?
                            if (_cursor.isNull(_cursorIndexOfFilterSetType)) {
                                _tmpFilterSetType_1 = null
                            } else {
                                _tmpFilterSetType_1 = _cursor.getString(_cursorIndexOfFilterSetType)
                            }
                            // The filter set type becomes a DisplayValue? in the same way.
                            _tmpFilterSetType = DisplayValue.fromValue(_tmpFilterSetType_1)
                            // The analytics screen name and the criteria hash below are required
                            // strings once the exploration group exists.
                            val _tmpAnalyticsScreenName: String
                            _tmpAnalyticsScreenName = _cursor.getString(_cursorIndexOfScreenName_1)
                            val _tmpTopDisplayId: String?
                            if (_cursor.isNull(_cursorIndexOfTopDisplayId)) {
                                _tmpTopDisplayId = null
                            } else {
                                // The top display id is optional and kept as a plain string
                                // alongside the joined top display.
                                _tmpTopDisplayId = _cursor.getString(_cursorIndexOfTopDisplayId)
                            }
                            val _tmpCriteriaHash: String
                            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash)
                            // The feed-for-you flag is required and non-nullable. Zero is false
                            // and any other value is true.
                            val _tmpIsFeedForYou: Boolean
                            val _tmp_5: Int
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsFeedForYou)
                            _tmpIsFeedForYou = _tmp_5 != 0
                            val _tmpScreenViewPixelUrl: String?
                            if (_cursor.isNull(_cursorIndexOfScreenViewPixelUrl)) {
                                _tmpScreenViewPixelUrl = null
                            } else {
                                _tmpScreenViewPixelUrl = _cursor.getString(_cursorIndexOfScreenViewPixelUrl)
                            }
                            val _tmpGoToThreadId: Long?
                            if (_cursor.isNull(_cursorIndexOfGoToThreadId)) {
                                _tmpGoToThreadId = null
                            } else {
                                // The go-to-thread id is an optional Long and becomes the last
                                // ExplorationDefinition2 argument.
                                _tmpGoToThreadId = _cursor.getLong(_cursorIndexOfGoToThreadId)
                            }
                            // Ten arguments in the same order as the ten exploration column
                            // lookups.
                            _tmpExploration_definition = ExplorationDefinition2(_tmpId_2,_tmpWhereabouts,_tmpTabSetType,_tmpFilterSetType,_tmpAnalyticsScreenName,_tmpTopDisplayId,_tmpCriteriaHash,_tmpIsFeedForYou,_tmpScreenViewPixelUrl,_tmpGoToThreadId)
                        }
                        // A ComparisonItemDto exists when either the top display group or the
                        // criteria group has at least one non-NULL column. It then holds null for
                        // whichever group is entirely NULL.
                        val _tmpComparison_item: ComparisonItemDto?
                        _tmpComparison_item = if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground) && _cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                            // This branch needs all twenty-six top display and criteria columns to
                            // be NULL. The ComparisonDto is then built with a null item.
                            null
                        } else {
                            // Only the eight top_display_* columns decide this group. Once one of
                            // them is set, the id, title and template are required.
                            val _tmpTop_display: TopDisplay2?
                            _tmpTop_display = if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImagePlaceholderType) && _cursor.isNull(_cursorIndexOfTemplate) && _cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl) && _cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl) && _cursor.isNull(_cursorIndexOfDarkBackground))) {
                                // Example: a row with criteria columns set but every top display
                                // column NULL gives a ComparisonItemDto with a null top display
                                // and a built CriteriaEntity.
                                null
                            } else {
                                val _tmpId_3: String
                                // The top display id and the title are read with getString and no
                                // guard, so both are required once this branch runs.
                                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3)
                                val _tmpTitle_2: String
                                _tmpTitle_2 = _cursor.getString(_cursorIndexOfTitle_2)
                                val _tmpImageUrl: String?
                                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                                    _tmpImageUrl = null
                                } else {
                                    // The image URL is optional.
                                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                                }
                                val _tmpImagePlaceholderType: TopDisplayBackground?
                                val _tmpImagePlaceholderType_1: String?
                                if (_cursor.isNull(_cursorIndexOfImagePlaceholderType)) {
                                    _tmpImagePlaceholderType_1 = null
                                } else {
                                    _tmpImagePlaceholderType_1 = _cursor.getString(_cursorIndexOfImagePlaceholderType)
                                }
                                // The placeholder type converter may return null, and that null is
                                // passed on unchecked.
                                _tmpImagePlaceholderType = _tmpImagePlaceholderType_1.toTopDisplayBackgroundType
                                val _tmpTemplate: TopDisplayTemplate?
                                val _tmpTemplate_1: String?
                                if (_cursor.isNull(_cursorIndexOfTemplate)) {
                                    _tmpTemplate_1 = null
                                } else {
                                    _tmpTemplate_1 = _cursor.getString(_cursorIndexOfTemplate)
                                }
                                // _tmpTemplate_1 holds the raw string and _tmpTemplate the
                                // converted value that the check below requires.
                                _tmpTemplate = _tmpTemplate_1.toTopDisplayTemplate
                                // The template is the only required converted value in the top
                                // display. The placeholder type above may be null.
                                if (_tmpTemplate == null) {
                                    throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                }
                                val _tmpBackgroundImageSmartphoneUrl: String?
                                if (_cursor.isNull(_cursorIndexOfBackgroundImageSmartphoneUrl)) {
                                    _tmpBackgroundImageSmartphoneUrl = null
                                } else {
                                    // Both background image URLs are optional.
                                    _tmpBackgroundImageSmartphoneUrl = _cursor.getString(_cursorIndexOfBackgroundImageSmartphoneUrl)
                                }
                                val _tmpBackgroundImageTabletUrl: String?
                                if (_cursor.isNull(_cursorIndexOfBackgroundImageTabletUrl)) {
                                    _tmpBackgroundImageTabletUrl = null
                                } else {
                                    _tmpBackgroundImageTabletUrl = _cursor.getString(_cursorIndexOfBackgroundImageTabletUrl)
                                }
                                // The dark background flag has three states. NULL stays null, 0 is
                                // false and any other value is true, so "not set" stays distinct
                                // from "light".
                                val _tmpDarkBackground: Boolean?
                                val _tmp_6: Int?
                                if (_cursor.isNull(_cursorIndexOfDarkBackground)) {
                                    _tmp_6 = null
                                } else {
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfDarkBackground)
                                }
                                _tmpDarkBackground = if (_tmp_6 == null) null else _tmp_6 != 0
                                // The value of the if expression. Its eight arguments follow the
                                // column lookup order, ending with the three-state dark background
                                // flag.
                                TopDisplay2(_tmpId_3,_tmpTitle_2,_tmpImageUrl,_tmpImagePlaceholderType,_tmpTemplate,_tmpBackgroundImageSmartphoneUrl,_tmpBackgroundImageTabletUrl,_tmpDarkBackground)
                            }
                            // The eighteen criteria_* columns decide this group. The hash is the
                            // only required value, and every other criteria field may be null.
                            val _tmpCriteria: CriteriaEntity?
                            _tmpCriteria = if ((_cursor.isNull(_cursorIndexOfHash_1) && _cursor.isNull(_cursorIndexOfQuery_1) && _cursor.isNull(_cursorIndexOfTab_1) && _cursor.isNull(_cursorIndexOfGroupId_1) && _cursor.isNull(_cursorIndexOfMerchantId_1) && _cursor.isNull(_cursorIndexOfEventId_1) && _cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfOnlyDiscussions) && _cursor.isNull(_cursorIndexOfOnlyFeedback) && _cursor.isNull(_cursorIndexOfOnlyVouchers) && _cursor.isNull(_cursorIndexOfOnlyNonExpired) && _cursor.isNull(_cursorIndexOfOnlyOnline) && _cursor.isNull(_cursorIndexOfLocationIds) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfMaxPrice) && _cursor.isNull(_cursorIndexOfWhereabouts_1) && _cursor.isNull(_cursorIndexOfUnknownFields) && _cursor.isNull(_cursorIndexOfSortingOrder))) {
                                // Only reached when all eighteen criteria columns are NULL. The
                                // top display may still be built in that case.
                                null
                            } else {
                                val _tmpHash_1: String
                                // The criteria hash is read with getString and no guard, so it is
                                // required once this branch runs.
                                _tmpHash_1 = _cursor.getString(_cursorIndexOfHash_1)
                                val _tmpQuery_1: String?
                                if (_cursor.isNull(_cursorIndexOfQuery_1)) {
                                    _tmpQuery_1 = null
                                } else {
                                    // The criteria query is optional.
                                    _tmpQuery_1 = _cursor.getString(_cursorIndexOfQuery_1)
                                }
                                val _tmpTab_3: CriteriaTab?
                                val _tmpTab_4: String?
                                if (_cursor.isNull(_cursorIndexOfTab_1)) {
                                    _tmpTab_4 = null
                                } else {
                                    _tmpTab_4 = _cursor.getString(_cursorIndexOfTab_1)
                                }
                                // The criteria tab converter result is passed on without a null
                                // check, unlike the destination tab above.
                                _tmpTab_3 = _tmpTab_4.toOptionalEnum()
                                val _tmpGroupId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfGroupId_1)) {
                                    _tmpGroupId_1 = null
                                } else {
                                    // The criteria group, merchant, event and user ids are each
                                    // nullable Longs, read in that order.
                                    _tmpGroupId_1 = _cursor.getLong(_cursorIndexOfGroupId_1)
                                }
                                val _tmpMerchantId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfMerchantId_1)) {
                                    _tmpMerchantId_1 = null
                                } else {
                                    _tmpMerchantId_1 = _cursor.getLong(_cursorIndexOfMerchantId_1)
                                }
                                val _tmpEventId_1: Long?
                                if (_cursor.isNull(_cursorIndexOfEventId_1)) {
                                    _tmpEventId_1 = null
                                } else {
                                    _tmpEventId_1 = _cursor.getLong(_cursorIndexOfEventId_1)
                                }
                                val _tmpUserId_2: Long?
                                if (_cursor.isNull(_cursorIndexOfUserId_1)) {
                                    _tmpUserId_2 = null
                                } else {
                                    _tmpUserId_2 = _cursor.getLong(_cursorIndexOfUserId_1)
                                }
                                // The only_* filters keep the same three-state form. NULL means
                                // the filter is not set, which is different from 0 meaning false.
                                val _tmpOnlyDiscussions: Boolean?
                                val _tmp_7: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyDiscussions)) {
                                    _tmp_7 = null
                                } else {
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfOnlyDiscussions)
                                }
                                _tmpOnlyDiscussions = if (_tmp_7 == null) null else _tmp_7 != 0
                                val _tmpOnlyFeedback: Boolean?
                                val _tmp_8: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyFeedback)) {
                                    _tmp_8 = null
                                } else {
                                    _tmp_8 = _cursor.getInt(_cursorIndexOfOnlyFeedback)
                                }
                                _tmpOnlyFeedback = if (_tmp_8 == null) null else _tmp_8 != 0
                                val _tmpOnlyVouchers: Boolean?
                                val _tmp_9: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyVouchers)) {
                                    _tmp_9 = null
                                } else {
                                    _tmp_9 = _cursor.getInt(_cursorIndexOfOnlyVouchers)
                                }
                                _tmpOnlyVouchers = if (_tmp_9 == null) null else _tmp_9 != 0
                                val _tmpOnlyNonExpired: Boolean?
                                val _tmp_10: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyNonExpired)) {
                                    _tmp_10 = null
                                } else {
                                    _tmp_10 = _cursor.getInt(_cursorIndexOfOnlyNonExpired)
                                }
                                _tmpOnlyNonExpired = if (_tmp_10 == null) null else _tmp_10 != 0
                                val _tmpOnlyOnline: Boolean?
                                val _tmp_11: Int?
                                if (_cursor.isNull(_cursorIndexOfOnlyOnline)) {
                                    _tmp_11 = null
                                } else {
                                    _tmp_11 = _cursor.getInt(_cursorIndexOfOnlyOnline)
                                }
                                _tmpOnlyOnline = if (_tmp_11 == null) null else _tmp_11 != 0
                                val _tmpLocationIds: String?
                                if (_cursor.isNull(_cursorIndexOfLocationIds)) {
                                    _tmpLocationIds = null
                                } else {
                                    // The location ids are kept as one raw string and not split or
                                    // parsed here.
                                    _tmpLocationIds = _cursor.getString(_cursorIndexOfLocationIds)
                                }
                                // The price bounds are read as Int and may each be null
                                // independently. Nothing here checks that min is not above max, so
                                // a row with 50 and 20 is stored as read.
                                val _tmpMinPrice: Int?
                                if (_cursor.isNull(_cursorIndexOfMinPrice)) {
                                    _tmpMinPrice = null
                                } else {
                                    // Read with getInt, so the value is held as an Int.
                                    _tmpMinPrice = _cursor.getInt(_cursorIndexOfMinPrice)
                                }
                                val _tmpMaxPrice: Int?
                                if (_cursor.isNull(_cursorIndexOfMaxPrice)) {
                                    _tmpMaxPrice = null
                                } else {
                                    _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice)
                                }
                                val _tmpWhereabouts_2: ExplorationSource?
                                val _tmpWhereabouts_3: String?
                                if (_cursor.isNull(_cursorIndexOfWhereabouts_1)) {
                                    _tmpWhereabouts_3 = null
                                } else {
                                    _tmpWhereabouts_3 = _cursor.getString(_cursorIndexOfWhereabouts_1)
                                }
                                // The criteria whereabouts uses the same converter as the
                                // exploration whereabouts but is allowed to be null.
                                _tmpWhereabouts_2 = WhereaboutsConverter.toThreadListWhereabouts(_tmpWhereabouts_3)
                                // Unknown fields and sorting order are optional strings and become
                                // the last two CriteriaEntity arguments.
                                val _tmpUnknownFields: String?
                                if (_cursor.isNull(_cursorIndexOfUnknownFields)) {
                                    _tmpUnknownFields = null
                                } else {
                                    _tmpUnknownFields = _cursor.getString(_cursorIndexOfUnknownFields)
                                }
                                val _tmpSortingOrder: String?
                                if (_cursor.isNull(_cursorIndexOfSortingOrder)) {
                                    _tmpSortingOrder = null
                                } else {
                                    _tmpSortingOrder = _cursor.getString(_cursorIndexOfSortingOrder)
                                }
                                // Eighteen arguments in the same order as the eighteen criteria
                                // column lookups.
                                CriteriaEntity(_tmpHash_1,_tmpQuery_1,_tmpTab_3,_tmpGroupId_1,_tmpMerchantId_1,_tmpEventId_1,_tmpUserId_2,_tmpOnlyDiscussions,_tmpOnlyFeedback,_tmpOnlyVouchers,_tmpOnlyNonExpired,_tmpOnlyOnline,_tmpLocationIds,_tmpMinPrice,_tmpMaxPrice,_tmpWhereabouts_2,_tmpUnknownFields,_tmpSortingOrder)
                            }
                            // Top display first, then criteria. Either may be null, but not both,
                            // because that case was handled by the enclosing null branch.
                            ComparisonItemDto(_tmpTop_display,_tmpCriteria)
                        }
                        // Exploration first, then the item. Either may be null, but not both,
                        // because that case was handled by the enclosing null branch.
                        ComparisonDto(_tmpExploration_definition,_tmpComparison_item)
                    }
                    // DestinationBundle pairs the destination with its comparison, and the
                    // comparison may be null.
                    _tmpDestination = DestinationBundle(_tmpDestination_1,_tmpComparison)
                }
                // The constructor takes the activity, then the destination, then the badge, even
                // though the badge is read before the destination.
                _item = UserActivityWithDestination(_tmpUser_activity,_tmpDestination,_tmpBadge)
                // Each item is appended in cursor order, so the list order is exactly the row
                // order the query produced.
                _result.add(_item)
            }
            // Reached only when every row mapped without throwing. The finally block still closes
            // the cursor before the list reaches the caller.
            return _result
        } finally {
            // Closing in finally frees the cursor on every exit, including when a required value
            // is missing and an exception leaves the loop midway.
            _cursor.close()
        }
    }
}

/*
 * Loads one destination record, with the exploration definition, top display and criteria stored
 * alongside it, from the local database into a DestinationBundle. The constructor stores a DAO, a
 * QuerySpec and an int mode. call() and loadDestination() send mode 0 to readFullRow, which gets
 * column positions from column names, and any other mode to readByIndex, which reads fixed
 * positions 0 to 82. Both paths run the query, read only the first row, build each nested object
 * only when at least one of its columns is non-NULL, and throw IllegalStateException when a
 * required enum parses to null. Both close the cursor and release the spec in a finally block, and
 * return null when the query yields no row.
 */
package app.database2;

import android.database.Cursor;

import app.network.adapter.AppHelpers;
import app.ui.thread.ThreadComposables;
import app.ui.thread.UiUtils;
import criteria.CriteriaTabs;
import app.submission2.CursorQueries;
import app.data.db.CriteriaEntity;
import app.data.db.Destination2;
import app.data.db.ExplorationDefinition2;
import app.data.db.TopDisplay2;
import exploration.TopDisplayBackground;
import exploration.TopDisplayTemplate;
import fieldnames.DestinationFieldNames;
import fieldtypes.DestinationFieldTypes;
import java.util.List;
import java.util.concurrent.Callable;
import pepper.models.CriteriaTab;
import pepper.models.DestinationFieldName;
import pepper.models.DestinationFieldType;
import pepper.models.DestinationSection;
import pepper.models.DestinationTab;
import pepper.models.DestinationType;
import pepper.models.ExplorationSource;
import models.FilterSetType;
import pepper.models.LocaleValue;
import persistence.LocalDatabase;
import app.storage.QuerySpec;
import app.thread2.ComparisonDto;
import app.thread2.ComparisonItemDto;
import app.comments.store.DestinationBundle;
import app.templates.TopDisplayTemplateParser;
import threading.ThreadTypes;
import threads.ThreadType;

/**
 * Callable that turns one query into a DestinationBundle or null, so the read can be handed to an
 * executor or any API that takes a Callable. Every input is fixed at construction, and no state is
 * kept between calls.
 */
public final class DestinationLoader implements Callable {
    /**
     * Chooses the read path. 0 selects readFullRow, which finds columns by name. Any other value,
     * negative or positive, selects readByIndex, which expects the 83 columns in a fixed order.
     */
    public final int mode;
    /**
     * DAO whose own database field supplies the LocalDatabase that both read paths query.
     */
    public final DestinationDao database;
    /**
     * Query run by both read paths. Each read calls release() on it in its finally block, so a
     * second call on the same loader runs a spec that release() has already been called on.
     */
    public final QuerySpec query;

    /**
     * The argument order (DAO, spec, mode) differs from the field order. The constructor checks
     * nothing, so a null DAO or spec only fails when call() runs.
     */
    public DestinationLoader(DestinationDao destinationDao, QuerySpec queryRef, int i) {
        this.mode = i;
        this.database = destinationDao;
        this.query = queryRef;
    }

    /**
     * Reads the first row of the query result and finds each column from its name, so it does not
     * rely on where the query places that column. Returns null when the cursor has no rows. Any
     * IllegalStateException from a required enum leaves the method without a result, and the
     * finally block still runs.
     */
    private final DestinationBundle readFullRow() {
        LocalDatabase __db = this.database.database;
        QuerySpec query2 = this.query;
        // The third argument is false on both read paths. The cursor must be closed by this
        // method, which the finally block does.
        Cursor cursor3 = CursorQueries.query(__db, query2, false);
        DestinationBundle destinationBundle;
        try {
            // The first 47 lookups cover the destination's own columns. The column string on each
            // line, not the variable name, says which column the index refers to. Every index
            // found here is later used only with this same cursor.
            int idxBoardHash = com.facebook.appevents.m.v(cursor3, "destinations_hash");
            int idxComparisonIdHeight = com.facebook.appevents.m.v(cursor3, "destinations_destination_type");
            int idxComparisonIdWidth = com.facebook.appevents.m.v(cursor3, "destinations_thread_additional_info_id");
            int idxComparisonIdFront = com.facebook.appevents.m.v(cursor3, "destinations_comment_children_id");
            int idxComparisonIdSymbol = com.facebook.appevents.m.v(cursor3, "destinations_comment_id");
            int idxComparisonIdLeft = com.facebook.appevents.m.v(cursor3, "destinations_comment_parent_id");
            int idxComparisonIdCombo = com.facebook.appevents.m.v(cursor3, "destinations_event_id");
            int idxComparisonIdSeal = com.facebook.appevents.m.v(cursor3, "destinations_exploration_definition_id");
            int idxComparisonIdScore = com.facebook.appevents.m.v(cursor3, "destinations_group_id");
            int idxComparisonIdTrend = com.facebook.appevents.m.v(cursor3, "destinations_mascotcard_campaign_id");
            int idxComparisonIdRight = com.facebook.appevents.m.v(cursor3, "destinations_merchant_id");
            int idxComparisonIdBullet = com.facebook.appevents.m.v(cursor3, "destinations_thread_id");
            int idxComparisonIdSquad = com.facebook.appevents.m.v(cursor3, "destinations_thread_type");
            int idxComparisonIdTeam = com.facebook.appevents.m.v(cursor3, "destinations_thread_update_id");
            int idxComparisonIdBack = com.facebook.appevents.m.v(cursor3, "destinations_user_id");
            int idxExploreFront = com.facebook.appevents.m.v(cursor3, "destinations_append_debug_info_to_body");
            int idxGoToLabel = com.facebook.appevents.m.v(cursor3, "destinations_ask_for_history_item");
            int idxGoToWild = com.facebook.appevents.m.v(cursor3, "destinations_body");
            int idxGoToOutcome = com.facebook.appevents.m.v(cursor3, "destinations_canonical_url");
            int idxGoToHash = com.facebook.appevents.m.v(cursor3, "destinations_field_name");
            int idxGoToTier = com.facebook.appevents.m.v(cursor3, "destinations_field_type");
            int idxGoToGlitch = com.facebook.appevents.m.v(cursor3, "destinations_group_name");
            int idxGoToSymbol = com.facebook.appevents.m.v(cursor3, "destinations_hash_code");
            int idxGoToOutcome2 = com.facebook.appevents.m.v(cursor3, "destinations_mascotcard_campaign_url");
            int idxGoToBranch = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_code");
            int idxGoToChoice = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_description");
            int idxGoToBase = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_title");
            int idxGoToOutcome6 = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_price");
            int idxGoToOutcome7 = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_shipping_costs");
            int idxArgvSeat = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_url");
            int idxArgvForm = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_merchant_name");
            int idxArgvHeight = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_merchant_image_url");
            int idxArgvSymbol = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_image_list");
            int idxArgvWidth = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_price_shown_pixel_url");
            int idxArgvWild = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_shipping_costs_shown_pixel_url");
            int idxArgvStatement = com.facebook.appevents.m.v(cursor3, "destinations_pre_filled_fields_shipping_costs_click_pixel_url");
            int idxThreadMeta = com.facebook.appevents.m.v(cursor3, "destinations_query");
            int idxReturnCart = com.facebook.appevents.m.v(cursor3, "destinations_recipient");
            int idxReturnMark = com.facebook.appevents.m.v(cursor3, "destinations_section");
            int idxReturnToneSeat = com.facebook.appevents.m.v(cursor3, "destinations_subject");
            int idxReturnToneMark = com.facebook.appevents.m.v(cursor3, "destinations_tab");
            int idxReturnOtherVal = com.facebook.appevents.m.v(cursor3, "destinations_url");
            int idxReturnSubject = com.facebook.appevents.m.v(cursor3, "destinations_username");
            int idxReturnAction = com.facebook.appevents.m.v(cursor3, "destinations_extra_tracking_information");
            int idxReturnKind = com.facebook.appevents.m.v(cursor3, "destinations_web_view_screen_name");
            int idxReturnKind2 = com.facebook.appevents.m.v(cursor3, "destinations_web_view_title");
            int idxReturnKind3 = com.facebook.appevents.m.v(cursor3, "destinations_web_view_url");
            // Ten exploration_definition columns follow. Together they decide whether an
            // ExplorationDefinition2 is built.
            int idxWildFoe = com.facebook.appevents.m.v(cursor3, "exploration_definition_id");
            int idxWildRow = com.facebook.appevents.m.v(cursor3, "exploration_definition_whereabouts");
            int idxCommentFile = com.facebook.appevents.m.v(cursor3, "exploration_definition_tab_set_type");
            int idxCommentRigid = com.facebook.appevents.m.v(cursor3, "exploration_definition_filter_set_type");
            int idxCommentAction = com.facebook.appevents.m.v(cursor3, "exploration_definition_analytics_screen_name");
            int idxCommentSecondary = com.facebook.appevents.m.v(cursor3, "exploration_definition_top_display_id");
            int idxCommentChamber = com.facebook.appevents.m.v(cursor3, "exploration_definition_criteria_hash");
            int idxCommentRow = com.facebook.appevents.m.v(cursor3, "exploration_definition_is_feed_for_you");
            int idxCommentFoundation = com.facebook.appevents.m.v(cursor3, "exploration_definition_screen_view_pixel_url");
            int idxCommentRoute = com.facebook.appevents.m.v(cursor3, "exploration_definition_go_to_thread_id");
            // Eight top_display columns follow. Together they decide whether a TopDisplay2 is
            // built.
            int idxCommentTypePhase = com.facebook.appevents.m.v(cursor3, "top_display_id");
            int idxCommentSeparatorTrend = com.facebook.appevents.m.v(cursor3, "top_display_title");
            int idxCommentSeatBase = com.facebook.appevents.m.v(cursor3, "top_display_image_url");
            int idxCommentCommentType = com.facebook.appevents.m.v(cursor3, "top_display_image_placeholder_type");
            int idxCommentForm = com.facebook.appevents.m.v(cursor3, "top_display_template");
            int idxCommentBackgroundComix = com.facebook.appevents.m.v(cursor3, "top_display_background_image_smartphone_url");
            int idxCommentBackgroundFoundation = com.facebook.appevents.m.v(cursor3, "top_display_background_image_tablet_url");
            int idxCommentForms = com.facebook.appevents.m.v(cursor3, "top_display_is_dark_background");
            // Eighteen criteria columns follow, the last group. Together they decide whether a
            // CriteriaEntity is built, and they also count in both wider null checks further down.
            int commentHashColumn = com.facebook.appevents.m.v(cursor3, "criteria_hash");
            int commentQueryColumn = com.facebook.appevents.m.v(cursor3, "criteria_query");
            int commentTabColumn = com.facebook.appevents.m.v(cursor3, "criteria_tab");
            int commentGroupIdColumn = com.facebook.appevents.m.v(cursor3, "criteria_group_id");
            int idxAskMirror = com.facebook.appevents.m.v(cursor3, "criteria_merchant_id");
            int idxAskThumb = com.facebook.appevents.m.v(cursor3, "criteria_event_id");
            int idxAnswerKey = com.facebook.appevents.m.v(cursor3, "criteria_user_id");
            int idxAnswerChallenge = com.facebook.appevents.m.v(cursor3, "criteria_only_discussions");
            int idxAnswerTime = com.facebook.appevents.m.v(cursor3, "criteria_only_feedback");
            int idxAnswerPrize = com.facebook.appevents.m.v(cursor3, "criteria_only_vouchers");
            int criteriaOnlyNonExpiredColumn = com.facebook.appevents.m.v(cursor3, "criteria_only_non_expired");
            int idxAnswerUrl = com.facebook.appevents.m.v(cursor3, "criteria_only_online");
            int idxRequestBase = com.facebook.appevents.m.v(cursor3, "criteria_location_ids");
            int idxRequestControl = com.facebook.appevents.m.v(cursor3, "criteria_min_price");
            int idxRequestQuestion = com.facebook.appevents.m.v(cursor3, "criteria_max_price");
            int idxRequestSeat = com.facebook.appevents.m.v(cursor3, "criteria_whereabouts");
            int idxRequestOtherVal = com.facebook.appevents.m.v(cursor3, "criteria_unknown_fields");
            int idxRequestResponse = com.facebook.appevents.m.v(cursor3, "criteria_sorting_order");
            // Declared before the row is read and assigned only when a criteria column is
            // non-NULL. When all 18 are NULL it stays null, and that is passed to
            // ComparisonItemDto.
            CriteriaEntity criteriaEntity = null;
            // Starts as null so that an empty cursor, where moveToFirst returns false, makes the
            // method return null without building anything.
            destinationBundle = null;
            // Only the first row is read. Any further rows the query returns are ignored.
            if (cursor3.moveToFirst()) {
                // The hash is read without an isNull check, unlike most columns that follow. The
                // destination is expected to always have one.
                String hashBoard = cursor3.getString(idxBoardHash);
                // The converter's result is stored as it is, with no null check. The same applies
                // to ThreadTypes.fromId below. A NULL column passes null into the converter.
                DestinationType origin = ThreadComposables.toUrlDestination(cursor3.isNull(idxComparisonIdHeight) ? null : cursor3.getString(idxComparisonIdHeight));
                Long threadAdditionalInfoId = cursor3.isNull(idxComparisonIdWidth) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdWidth));
                Long commentChildrenId = cursor3.isNull(idxComparisonIdFront) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdFront));
                Long commentId = cursor3.isNull(idxComparisonIdSymbol) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdSymbol));
                Long commentParentId = cursor3.isNull(idxComparisonIdLeft) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdLeft));
                Long eventId = cursor3.isNull(idxComparisonIdCombo) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdCombo));
                String explorationDefinitionId = cursor3.isNull(idxComparisonIdSeal) ? null : cursor3.getString(idxComparisonIdSeal);
                Long groupId = cursor3.isNull(idxComparisonIdScore) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdScore));
                String mascotcardCampaignId = cursor3.isNull(idxComparisonIdTrend) ? null : cursor3.getString(idxComparisonIdTrend);
                Long merchantId = cursor3.isNull(idxComparisonIdRight) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdRight));
                Long threadId = cursor3.isNull(idxComparisonIdBullet) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdBullet));
                // The thread type column is read as a Long, or null when NULL, before it is
                // converted. An unset column therefore reaches ThreadTypes.fromId as null, not as
                // 0.
                ThreadType threadType = ThreadTypes.fromId(cursor3.isNull(idxComparisonIdSquad) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdSquad)));
                Long threadUpdateId = cursor3.isNull(idxComparisonIdTeam) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdTeam));
                Long userId = cursor3.isNull(idxComparisonIdBack) ? null : Long.valueOf(cursor3.getLong(idxComparisonIdBack));
                // The two flags are stored as integers, with no isNull guard. Any non-zero value
                // is true, so 1 and 2 both give true and 0 gives false.
                boolean appendDebugInfoToBody = cursor3.getInt(idxExploreFront) != 0;
                boolean askForHistoryItem = cursor3.getInt(idxGoToLabel) != 0;
                String body = cursor3.isNull(idxGoToWild) ? null : cursor3.getString(idxGoToWild);
                String canonicalUrl = cursor3.isNull(idxGoToOutcome) ? null : cursor3.getString(idxGoToOutcome);
                // Field name and field type are required. If the parser returns null, for a NULL
                // column or any value it does not recognise, the whole read fails with
                // IllegalStateException.
                DestinationFieldName fieldName = DestinationFieldNames.parse(cursor3.isNull(idxGoToHash) ? null : cursor3.getString(idxGoToHash));
                if (fieldName == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.");
                }
                DestinationFieldType fieldType = DestinationFieldTypes.parse(cursor3.isNull(idxGoToTier) ? null : cursor3.getString(idxGoToTier));
                if (fieldType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.");
                }
                String groupName = cursor3.isNull(idxGoToGlitch) ? null : cursor3.getString(idxGoToGlitch);
                String destinationHashCode = cursor3.isNull(idxGoToSymbol) ? null : cursor3.getString(idxGoToSymbol);
                String mascotcardCampaignUrl = cursor3.isNull(idxGoToOutcome2) ? null : cursor3.getString(idxGoToOutcome2);
                String preFilledFieldsCode = cursor3.isNull(idxGoToBranch) ? null : cursor3.getString(idxGoToBranch);
                String preFilledFieldsDescription = cursor3.isNull(idxGoToChoice) ? null : cursor3.getString(idxGoToChoice);
                String preFilledFieldsTitle = cursor3.isNull(idxGoToBase) ? null : cursor3.getString(idxGoToBase);
                String preFilledFieldsPrice = cursor3.isNull(idxGoToOutcome6) ? null : cursor3.getString(idxGoToOutcome6);
                // The stored string, or null for a NULL column, goes to i_2.C. The List it returns
                // goes into Destination2 unchanged. The image list column below is handled the
                // same way.
                List shippingList = com.facebook.appevents.i_2.C(cursor3.isNull(idxGoToOutcome7) ? null : cursor3.getString(idxGoToOutcome7));
                String preFilledFieldsUrl = cursor3.isNull(idxArgvSeat) ? null : cursor3.getString(idxArgvSeat);
                String preFilledFieldsMerchantName = cursor3.isNull(idxArgvForm) ? null : cursor3.getString(idxArgvForm);
                String preFilledFieldsMerchantImageUrl = cursor3.isNull(idxArgvHeight) ? null : cursor3.getString(idxArgvHeight);
                List imageUrls = com.facebook.appevents.i_2.C(cursor3.isNull(idxArgvSymbol) ? null : cursor3.getString(idxArgvSymbol));
                String preFilledFieldsPriceShownPixelUrl = cursor3.isNull(idxArgvWidth) ? null : cursor3.getString(idxArgvWidth);
                String preFilledFieldsShippingCostsShownPixelUrl = cursor3.isNull(idxArgvWild) ? null : cursor3.getString(idxArgvWild);
                String preFilledFieldsShippingCostsClickPixelUrl = cursor3.isNull(idxArgvStatement) ? null : cursor3.getString(idxArgvStatement);
                String destinationQuery = cursor3.isNull(idxThreadMeta) ? null : cursor3.getString(idxThreadMeta);
                String recipient = cursor3.isNull(idxReturnCart) ? null : cursor3.getString(idxReturnCart);
                // Section and tab are also required. A null from their parser aborts the read with
                // IllegalStateException, just like field name and field type.
                DestinationSection section = com.facebook.appevents.g_2.R(cursor3.isNull(idxReturnMark) ? null : cursor3.getString(idxReturnMark));
                if (section == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.");
                }
                String subject = cursor3.isNull(idxReturnToneSeat) ? null : cursor3.getString(idxReturnToneSeat);
                DestinationTab tab = com.facebook.appevents.m.N(cursor3.isNull(idxReturnToneMark) ? null : cursor3.getString(idxReturnToneMark));
                if (tab == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.");
                }
                String url = cursor3.isNull(idxReturnOtherVal) ? null : cursor3.getString(idxReturnOtherVal);
                String username = cursor3.isNull(idxReturnSubject) ? null : cursor3.getString(idxReturnSubject);
                String extraTrackingInformation = cursor3.isNull(idxReturnAction) ? null : cursor3.getString(idxReturnAction);
                String webViewScreenName = cursor3.isNull(idxReturnKind) ? null : cursor3.getString(idxReturnKind);
                String webViewTitle = cursor3.isNull(idxReturnKind2) ? null : cursor3.getString(idxReturnKind2);
                String webViewUrl = cursor3.isNull(idxReturnKind3) ? null : cursor3.getString(idxReturnKind3);
                // Destination2 takes its 47 values by position, in the same order as the column
                // lookups above. Any column added or moved must be changed in both the lookups and
                // this argument list.
                Destination2 destination = new Destination2(hashBoard, origin, threadAdditionalInfoId, commentChildrenId,
                        commentId, commentParentId, eventId, explorationDefinitionId, groupId, mascotcardCampaignId,
                        merchantId, threadId, threadType, threadUpdateId, userId, appendDebugInfoToBody,
                        askForHistoryItem, body, canonicalUrl, fieldName, fieldType, groupName, destinationHashCode,
                        mascotcardCampaignUrl, preFilledFieldsCode, preFilledFieldsDescription, preFilledFieldsTitle,
                        preFilledFieldsPrice, shippingList, preFilledFieldsUrl, preFilledFieldsMerchantName,
                        preFilledFieldsMerchantImageUrl, imageUrls, preFilledFieldsPriceShownPixelUrl,
                        preFilledFieldsShippingCostsShownPixelUrl, preFilledFieldsShippingCostsClickPixelUrl,
                        destinationQuery, recipient, section, subject, tab, url, username, extraTrackingInformation,
                        webViewScreenName, webViewTitle, webViewUrl);
                // Embedded relations are null when all of their columns are null.
                ComparisonDto comparisonDto;
                // For example, if every one of the 36 embedded columns is NULL, the bundle's
                // comparison part is null. If only criteria_hash is set, a ComparisonDto is built
                // with a null exploration definition and a ComparisonItemDto that holds a null
                // TopDisplay2 and a CriteriaEntity with only its hash filled.
                if (cursor3.isNull(idxWildFoe) && cursor3.isNull(idxWildRow) && cursor3.isNull(idxCommentFile)
                        && cursor3.isNull(idxCommentRigid) && cursor3.isNull(idxCommentAction)
                        && cursor3.isNull(idxCommentSecondary) && cursor3.isNull(idxCommentChamber)
                        && cursor3.isNull(idxCommentRow) && cursor3.isNull(idxCommentFoundation)
                        && cursor3.isNull(idxCommentRoute) && cursor3.isNull(idxCommentTypePhase)
                        && cursor3.isNull(idxCommentSeparatorTrend) && cursor3.isNull(idxCommentSeatBase)
                        && cursor3.isNull(idxCommentCommentType) && cursor3.isNull(idxCommentForm)
                        && cursor3.isNull(idxCommentBackgroundComix) && cursor3.isNull(idxCommentBackgroundFoundation)
                        && cursor3.isNull(idxCommentForms) && cursor3.isNull(commentHashColumn)
                        && cursor3.isNull(commentQueryColumn) && cursor3.isNull(commentTabColumn)
                        && cursor3.isNull(commentGroupIdColumn) && cursor3.isNull(idxAskMirror)
                        && cursor3.isNull(idxAskThumb) && cursor3.isNull(idxAnswerKey)
                        && cursor3.isNull(idxAnswerChallenge) && cursor3.isNull(idxAnswerTime)
                        && cursor3.isNull(idxAnswerPrize) && cursor3.isNull(criteriaOnlyNonExpiredColumn)
                        && cursor3.isNull(idxAnswerUrl) && cursor3.isNull(idxRequestBase)
                        && cursor3.isNull(idxRequestControl) && cursor3.isNull(idxRequestQuestion)
                        && cursor3.isNull(idxRequestSeat) && cursor3.isNull(idxRequestOtherVal)
                        && cursor3.isNull(idxRequestResponse)) {
                    comparisonDto = null;
                } else {
                    ExplorationDefinition2 explorationDefinition;
                    // Only the ten exploration_definition columns are tested here. A row with top
                    // display or criteria data but no definition data still gives a ComparisonDto,
                    // with a null definition.
                    if (cursor3.isNull(idxWildFoe) && cursor3.isNull(idxWildRow) && cursor3.isNull(idxCommentFile)
                            && cursor3.isNull(idxCommentRigid) && cursor3.isNull(idxCommentAction)
                            && cursor3.isNull(idxCommentSecondary) && cursor3.isNull(idxCommentChamber)
                            && cursor3.isNull(idxCommentRow) && cursor3.isNull(idxCommentFoundation)
                            && cursor3.isNull(idxCommentRoute)) {
                        explorationDefinition = null;
                    } else {
                        // Once the group is present, the id, analytics screen name, criteria hash
                        // and the is_feed_for_you integer are read with no isNull check, so they
                        // are treated as always set.
                        String definitionId = cursor3.getString(idxWildFoe);
                        // The whereabouts value is required for a definition. When it parses to
                        // null, the read fails, even if the other definition columns are set.
                        ExplorationSource explorationSource = AppHelpers.parseUrlOrNull(cursor3.isNull(idxWildRow) ? null : cursor3.getString(idxWildRow));
                        if (explorationSource == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.");
                        }
                        // Tab set type and filter set type are passed on even when their parsers
                        // return null. Only whereabouts is enforced in this group.
                        LocaleValue tabSetType = CursorQueries.parseTabSetType(cursor3.isNull(idxCommentFile) ? null : cursor3.getString(idxCommentFile));
                        FilterSetType filterSetType = android.support.v4.media.session.a_2.O(cursor3.isNull(idxCommentRigid) ? null
                                : cursor3.getString(idxCommentRigid));
                        String analyticsScreenName = cursor3.getString(idxCommentAction);
                        String topDisplayId = cursor3.isNull(idxCommentSecondary) ? null : cursor3.getString(idxCommentSecondary);
                        String criteriaHash = cursor3.getString(idxCommentChamber);
                        // Any non-zero integer means true.
                        boolean isFeedForYou = cursor3.getInt(idxCommentRow) != 0;
                        String screenViewPixelUrl = cursor3.isNull(idxCommentFoundation) ? null : cursor3.getString(idxCommentFoundation);
                        // The go-to thread id stays a nullable Long, so a NULL column gives null
                        // rather than 0.
                        Long goToThreadId = cursor3.isNull(idxCommentRoute) ? null : Long.valueOf(cursor3.getLong(idxCommentRoute));
                        explorationDefinition = new ExplorationDefinition2(definitionId, explorationSource, tabSetType,
                                filterSetType, analyticsScreenName, topDisplayId, criteriaHash, isFeedForYou,
                                screenViewPixelUrl, goToThreadId);
                    }
                    ComparisonItemDto comparisonItemDto;
                    // The 26 top display and criteria columns are tested together. If all of them
                    // are NULL, the item part is null while the exploration definition can still
                    // be set.
                    if (cursor3.isNull(idxCommentTypePhase) && cursor3.isNull(idxCommentSeparatorTrend)
                            && cursor3.isNull(idxCommentSeatBase) && cursor3.isNull(idxCommentCommentType)
                            && cursor3.isNull(idxCommentForm) && cursor3.isNull(idxCommentBackgroundComix)
                            && cursor3.isNull(idxCommentBackgroundFoundation) && cursor3.isNull(idxCommentForms)
                            && cursor3.isNull(commentHashColumn) && cursor3.isNull(commentQueryColumn)
                            && cursor3.isNull(commentTabColumn) && cursor3.isNull(commentGroupIdColumn)
                            && cursor3.isNull(idxAskMirror) && cursor3.isNull(idxAskThumb)
                            && cursor3.isNull(idxAnswerKey) && cursor3.isNull(idxAnswerChallenge)
                            && cursor3.isNull(idxAnswerTime) && cursor3.isNull(idxAnswerPrize)
                            && cursor3.isNull(criteriaOnlyNonExpiredColumn) && cursor3.isNull(idxAnswerUrl)
                            && cursor3.isNull(idxRequestBase) && cursor3.isNull(idxRequestControl)
                            && cursor3.isNull(idxRequestQuestion) && cursor3.isNull(idxRequestSeat)
                            && cursor3.isNull(idxRequestOtherVal) && cursor3.isNull(idxRequestResponse)) {
                        comparisonItemDto = null;
                    } else {
                        TopDisplay2 topDisplay2;
                        // Only the eight top_display columns are tested here. Criteria data alone
                        // still produces an item with a null TopDisplay2.
                        if (cursor3.isNull(idxCommentTypePhase) && cursor3.isNull(idxCommentSeparatorTrend)
                                && cursor3.isNull(idxCommentSeatBase) && cursor3.isNull(idxCommentCommentType)
                                && cursor3.isNull(idxCommentForm) && cursor3.isNull(idxCommentBackgroundComix)
                                && cursor3.isNull(idxCommentBackgroundFoundation) && cursor3.isNull(idxCommentForms)) {
                            topDisplay2 = null;
                        } else {
                            // The id and title are read with no isNull check. Once any top display
                            // column is set, these two are treated as present.
                            String topDisplayId = cursor3.getString(idxCommentTypePhase);
                            String topDisplayTitle = cursor3.getString(idxCommentSeparatorTrend);
                            String topDisplayImageUrl = cursor3.isNull(idxCommentSeatBase) ? null : cursor3.getString(idxCommentSeatBase);
                            TopDisplayBackground placeholderType = UiUtils.parseUrl(cursor3.isNull(idxCommentCommentType) ? null : cursor3.getString(idxCommentCommentType));
                            // The template is the only required value in the top display. If it
                            // parses to null, the read fails, even when only the title or an image
                            // URL was set.
                            TopDisplayTemplate template = TopDisplayTemplateParser.parse(cursor3.isNull(idxCommentForm) ? null : cursor3.getString(idxCommentForm));
                            if (template == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.");
                            }
                            String bgSmartphoneUrl = cursor3.isNull(idxCommentBackgroundComix) ? null : cursor3.getString(idxCommentBackgroundComix);
                            String bgTabletUrl = cursor3.isNull(idxCommentBackgroundFoundation) ? null : cursor3.getString(idxCommentBackgroundFoundation);
                            // Kept as a nullable Boolean. NULL gives null, 0 gives false and any
                            // other integer gives true.
                            Boolean isDarkBackground = cursor3.isNull(idxCommentForms) ? null : Boolean.valueOf(cursor3.getInt(idxCommentForms) != 0);
                            topDisplay2 = new TopDisplay2(topDisplayId, topDisplayTitle, topDisplayImageUrl, placeholderType,
                                    template, bgSmartphoneUrl, bgTabletUrl, isDarkBackground);
                        }
                        // True when at least one of the 18 criteria columns is non-NULL. This is
                        // the opposite of the all-NULL test readByIndex uses for the same group.
                        if (!cursor3.isNull(commentHashColumn) || !cursor3.isNull(commentQueryColumn)
                                || !cursor3.isNull(commentTabColumn) || !cursor3.isNull(commentGroupIdColumn)
                                || !cursor3.isNull(idxAskMirror) || !cursor3.isNull(idxAskThumb)
                                || !cursor3.isNull(idxAnswerKey) || !cursor3.isNull(idxAnswerChallenge)
                                || !cursor3.isNull(idxAnswerTime) || !cursor3.isNull(idxAnswerPrize)
                                || !cursor3.isNull(criteriaOnlyNonExpiredColumn) || !cursor3.isNull(idxAnswerUrl)
                                || !cursor3.isNull(idxRequestBase) || !cursor3.isNull(idxRequestControl)
                                || !cursor3.isNull(idxRequestQuestion) || !cursor3.isNull(idxRequestSeat)
                                || !cursor3.isNull(idxRequestOtherVal) || !cursor3.isNull(idxRequestResponse)) {
                            // The criteria hash is read with no isNull check. It is the one
                            // criteria value treated as always present once the group exists.
                            String criteriaHash = cursor3.getString(commentHashColumn);
                            String criteriaQuery = cursor3.isNull(commentQueryColumn) ? null : cursor3.getString(commentQueryColumn);
                            // The parsed tab goes into the entity even if the parser returns null.
                            // Nothing in the criteria group is checked for null.
                            CriteriaTab criteriaTab = CriteriaTabs.parse(cursor3.isNull(commentTabColumn) ? null : cursor3.getString(commentTabColumn));
                            Long criteriaGroupId = cursor3.isNull(commentGroupIdColumn) ? null : Long.valueOf(cursor3.getLong(commentGroupIdColumn));
                            Long criteriaMerchantId = cursor3.isNull(idxAskMirror) ? null : Long.valueOf(cursor3.getLong(idxAskMirror));
                            Long criteriaEventId = cursor3.isNull(idxAskThumb) ? null : Long.valueOf(cursor3.getLong(idxAskThumb));
                            Long criteriaUserId = cursor3.isNull(idxAnswerKey) ? null : Long.valueOf(cursor3.getLong(idxAnswerKey));
                            Boolean onlyDiscussions = cursor3.isNull(idxAnswerChallenge) ? null : Boolean.valueOf(cursor3.getInt(idxAnswerChallenge) != 0);
                            Boolean onlyFeedback = cursor3.isNull(idxAnswerTime) ? null : Boolean.valueOf(cursor3.getInt(idxAnswerTime) != 0);
                            Boolean onlyVouchers = cursor3.isNull(idxAnswerPrize) ? null : Boolean.valueOf(cursor3.getInt(idxAnswerPrize) != 0);
                            Boolean onlyNonExpired = cursor3.isNull(criteriaOnlyNonExpiredColumn) ? null : Boolean.valueOf(cursor3.getInt(criteriaOnlyNonExpiredColumn) != 0);
                            Boolean onlyOnline = cursor3.isNull(idxAnswerUrl) ? null : Boolean.valueOf(cursor3.getInt(idxAnswerUrl) != 0);
                            String locationIds = cursor3.isNull(idxRequestBase) ? null : cursor3.getString(idxRequestBase);
                            // Minimum and maximum price are read as nullable Integers. NULL gives
                            // null, so an unset limit can be told apart from 0.
                            Integer minPrice = cursor3.isNull(idxRequestControl) ? null : Integer.valueOf(cursor3.getInt(idxRequestControl));
                            Integer maxPrice = cursor3.isNull(idxRequestQuestion) ? null : Integer.valueOf(cursor3.getInt(idxRequestQuestion));
                            // Whereabouts here is optional. A null parse result is stored as it
                            // is, unlike the exploration definition's whereabouts, which must
                            // parse to a non-null value.
                            ExplorationSource criteriaWhereabouts = AppHelpers.parseUrlOrNull(cursor3.isNull(idxRequestSeat) ? null : cursor3.getString(idxRequestSeat));
                            String unknownFields = cursor3.isNull(idxRequestOtherVal) ? null : cursor3.getString(idxRequestOtherVal);
                            String sortingOrder = cursor3.isNull(idxRequestResponse) ? null : cursor3.getString(idxRequestResponse);
                            criteriaEntity = new CriteriaEntity(criteriaHash, criteriaQuery, criteriaTab, criteriaGroupId,
                                    criteriaMerchantId, criteriaEventId, criteriaUserId, onlyDiscussions, onlyFeedback,
                                    onlyVouchers, onlyNonExpired, onlyOnline, locationIds, minPrice, maxPrice,
                                    criteriaWhereabouts, unknownFields, sortingOrder);
                        }
                        // Either part can be null here, but not both, because the all-NULL case
                        // was handled before this branch.
                        comparisonItemDto = new ComparisonItemDto(topDisplay2, criteriaEntity);
                    }
                    // Either part can be null here, but not both, for the same reason one level
                    // up.
                    comparisonDto = new ComparisonDto(explorationDefinition, comparisonItemDto);
                }
                // The destination part is always non-null once a row is read, so a null return
                // from this method can only mean that no row matched.
                destinationBundle = new DestinationBundle(destination, comparisonDto);
            }
        } finally {
            // Closing the cursor and releasing the spec sit in finally, so both happen on an empty
            // result, on a normal return and when an IllegalStateException is thrown above.
            cursor3.close();
            // Runs after the cursor is closed, so the spec is released only once the rows have
            // been read.
            query2.release();
        }
        // The bundle, or null when the cursor had no first row.
        return destinationBundle;
    }

    /**
     * Builds the same DestinationBundle as readFullRow but reads fixed column positions. The query
     * must return the 83 columns in this order: 0 to 46 for the destination, 47 to 56 for the
     * exploration definition, 57 to 64 for the top display and 65 to 82 for the criteria.
     */
    private final DestinationBundle readByIndex() {
        LocalDatabase __db = this.database.database;
        QuerySpec query = this.query;
        // Same query call as the other path. The cursor is owned here and closed in the finally
        // block.
        Cursor cursor2 = CursorQueries.query(__db, query, false);
        DestinationBundle destinationBundle;
        try {
            // Only the first row is used. When there is no row, the else branch at the end sets
            // the result to null.
            if (cursor2.moveToFirst()) {
                // Position 0 is the hash. Like in readFullRow, it is read with no NULL check.
                String hashBoard = cursor2.getString(0);
                DestinationType origin = ThreadComposables.toUrlDestination(cursor2.isNull(1) ? null : cursor2.getString(1));
                Long threadAdditionalInfoId = cursor2.isNull(2) ? null : Long.valueOf(cursor2.getLong(2));
                Long commentChildrenId = cursor2.isNull(3) ? null : Long.valueOf(cursor2.getLong(3));
                Long commentId = cursor2.isNull(4) ? null : Long.valueOf(cursor2.getLong(4));
                Long commentParentId = cursor2.isNull(5) ? null : Long.valueOf(cursor2.getLong(5));
                Long eventId = cursor2.isNull(6) ? null : Long.valueOf(cursor2.getLong(6));
                String explorationDefinitionId = cursor2.isNull(7) ? null : cursor2.getString(7);
                Long groupId = cursor2.isNull(8) ? null : Long.valueOf(cursor2.getLong(8));
                String mascotcardCampaignId = cursor2.isNull(9) ? null : cursor2.getString(9);
                Long merchantId = cursor2.isNull(10) ? null : Long.valueOf(cursor2.getLong(10));
                Long threadId = cursor2.isNull(11) ? null : Long.valueOf(cursor2.getLong(11));
                ThreadType threadType = ThreadTypes.fromId(cursor2.isNull(12) ? null : Long.valueOf(cursor2.getLong(12)));
                Long threadUpdateId = cursor2.isNull(13) ? null : Long.valueOf(cursor2.getLong(13));
                Long userId = cursor2.isNull(14) ? null : Long.valueOf(cursor2.getLong(14));
                // Positions 15 and 16 are the two required flags, with no isNull guard. Any
                // non-zero integer gives true.
                boolean appendDebugInfoToBody = cursor2.getInt(15) != 0;
                boolean askForHistoryItem = cursor2.getInt(16) != 0;
                String body = cursor2.isNull(17) ? null : cursor2.getString(17);
                String canonicalUrl = cursor2.isNull(18) ? null : cursor2.getString(18);
                // Positions 19, 20, 38 and 40 must parse to non-null enums. Otherwise the read
                // stops with IllegalStateException.
                DestinationFieldName fieldName = DestinationFieldNames.parse(cursor2.isNull(19) ? null : cursor2.getString(19));
                if (fieldName == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.");
                }
                DestinationFieldType fieldType = DestinationFieldTypes.parse(cursor2.isNull(20) ? null : cursor2.getString(20));
                if (fieldType == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.");
                }
                String groupName = cursor2.isNull(21) ? null : cursor2.getString(21);
                String destinationHashCode = cursor2.isNull(22) ? null : cursor2.getString(22);
                String mascotcardCampaignUrl = cursor2.isNull(23) ? null : cursor2.getString(23);
                String preFilledFieldsCode = cursor2.isNull(24) ? null : cursor2.getString(24);
                String preFilledFieldsDescription = cursor2.isNull(25) ? null : cursor2.getString(25);
                String preFilledFieldsTitle = cursor2.isNull(26) ? null : cursor2.getString(26);
                String preFilledFieldsPrice = cursor2.isNull(27) ? null : cursor2.getString(27);
                // Positions 28 and 32 hold the two list values. Each string, or null for NULL, is
                // passed to i_2.C and the result is stored unchanged.
                List shippingList = com.facebook.appevents.i_2.C(cursor2.isNull(28) ? null : cursor2.getString(28));
                String preFilledFieldsUrl = cursor2.isNull(29) ? null : cursor2.getString(29);
                String preFilledFieldsMerchantName = cursor2.isNull(30) ? null : cursor2.getString(30);
                String preFilledFieldsMerchantImageUrl = cursor2.isNull(31) ? null : cursor2.getString(31);
                List imageUrls = com.facebook.appevents.i_2.C(cursor2.isNull(32) ? null : cursor2.getString(32));
                String preFilledFieldsPriceShownPixelUrl = cursor2.isNull(33) ? null : cursor2.getString(33);
                String preFilledFieldsShippingCostsShownPixelUrl = cursor2.isNull(34) ? null : cursor2.getString(34);
                String preFilledFieldsShippingCostsClickPixelUrl = cursor2.isNull(35) ? null : cursor2.getString(35);
                String destinationQuery = cursor2.isNull(36) ? null : cursor2.getString(36);
                String recipient = cursor2.isNull(37) ? null : cursor2.getString(37);
                DestinationSection section = com.facebook.appevents.g_2.R(cursor2.isNull(38) ? null : cursor2.getString(38));
                if (section == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.");
                }
                String subject = cursor2.isNull(39) ? null : cursor2.getString(39);
                DestinationTab tab = com.facebook.appevents.m.N(cursor2.isNull(40) ? null : cursor2.getString(40));
                if (tab == null) {
                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.");
                }
                String url = cursor2.isNull(41) ? null : cursor2.getString(41);
                String username = cursor2.isNull(42) ? null : cursor2.getString(42);
                String extraTrackingInformation = cursor2.isNull(43) ? null : cursor2.getString(43);
                String webViewScreenName = cursor2.isNull(44) ? null : cursor2.getString(44);
                String webViewTitle = cursor2.isNull(45) ? null : cursor2.getString(45);
                String webViewUrl = cursor2.isNull(46) ? null : cursor2.getString(46);
                // Argument order must match positions 0 to 46 exactly. A change in the query's
                // column order shifts values into the wrong fields without any error unless a
                // parser rejects them.
                Destination2 destination = new Destination2(hashBoard, origin, threadAdditionalInfoId, commentChildrenId,
                        commentId, commentParentId, eventId, explorationDefinitionId, groupId, mascotcardCampaignId,
                        merchantId, threadId, threadType, threadUpdateId, userId, appendDebugInfoToBody,
                        askForHistoryItem, body, canonicalUrl, fieldName, fieldType, groupName, destinationHashCode,
                        mascotcardCampaignUrl, preFilledFieldsCode, preFilledFieldsDescription, preFilledFieldsTitle,
                        preFilledFieldsPrice, shippingList, preFilledFieldsUrl, preFilledFieldsMerchantName,
                        preFilledFieldsMerchantImageUrl, imageUrls, preFilledFieldsPriceShownPixelUrl,
                        preFilledFieldsShippingCostsShownPixelUrl, preFilledFieldsShippingCostsClickPixelUrl,
                        destinationQuery, recipient, section, subject, tab, url, username, extraTrackingInformation,
                        webViewScreenName, webViewTitle, webViewUrl);
                // Embedded relations are null when all of their columns are null.
                ComparisonDto comparisonDto;
                // Positions 47 to 82 make up every embedded column. For example, if only position
                // 65 is non-NULL, the definition and the top display come out null and only the
                // CriteriaEntity is built.
                if (cursor2.isNull(47) && cursor2.isNull(48) && cursor2.isNull(49) && cursor2.isNull(50)
                        && cursor2.isNull(51) && cursor2.isNull(52) && cursor2.isNull(53) && cursor2.isNull(54)
                        && cursor2.isNull(55) && cursor2.isNull(56) && cursor2.isNull(57) && cursor2.isNull(58)
                        && cursor2.isNull(59) && cursor2.isNull(60) && cursor2.isNull(61) && cursor2.isNull(62)
                        && cursor2.isNull(63) && cursor2.isNull(64) && cursor2.isNull(65) && cursor2.isNull(66)
                        && cursor2.isNull(67) && cursor2.isNull(68) && cursor2.isNull(69) && cursor2.isNull(70)
                        && cursor2.isNull(71) && cursor2.isNull(72) && cursor2.isNull(73) && cursor2.isNull(74)
                        && cursor2.isNull(75) && cursor2.isNull(76) && cursor2.isNull(77) && cursor2.isNull(78)
                        && cursor2.isNull(79) && cursor2.isNull(80) && cursor2.isNull(81) && cursor2.isNull(82)) {
                    comparisonDto = null;
                } else {
                    ExplorationDefinition2 explorationDefinition;
                    // Positions 47 to 56 are the exploration definition. If all of them are NULL,
                    // the definition is null while later groups may still be filled.
                    if (cursor2.isNull(47) && cursor2.isNull(48) && cursor2.isNull(49) && cursor2.isNull(50)
                            && cursor2.isNull(51) && cursor2.isNull(52) && cursor2.isNull(53) && cursor2.isNull(54)
                            && cursor2.isNull(55) && cursor2.isNull(56)) {
                        explorationDefinition = null;
                    } else {
                        // Positions 47, 51 and 53 and the flag at 54 are read with no isNull check
                        // once the group is present. Position 48 must parse to non-null
                        // whereabouts.
                        String definitionId = cursor2.getString(47);
                        ExplorationSource explorationSource = AppHelpers.parseUrlOrNull(cursor2.isNull(48) ? null : cursor2.getString(48));
                        if (explorationSource == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.");
                        }
                        LocaleValue tabSetType = CursorQueries.parseTabSetType(cursor2.isNull(49) ? null : cursor2.getString(49));
                        FilterSetType filterSetType = android.support.v4.media.session.a_2.O(cursor2.isNull(50) ? null
                                : cursor2.getString(50));
                        // Position 51 is the analytics screen name and position 53 the
                        // definition's criteria hash. Both are treated as always set within a
                        // definition.
                        String analyticsScreenName = cursor2.getString(51);
                        String topDisplayId = cursor2.isNull(52) ? null : cursor2.getString(52);
                        String criteriaHash = cursor2.getString(53);
                        boolean isFeedForYou = cursor2.getInt(54) != 0;
                        String screenViewPixelUrl = cursor2.isNull(55) ? null : cursor2.getString(55);
                        Long goToThreadId = cursor2.isNull(56) ? null : Long.valueOf(cursor2.getLong(56));
                        explorationDefinition = new ExplorationDefinition2(definitionId, explorationSource, tabSetType,
                                filterSetType, analyticsScreenName, topDisplayId, criteriaHash, isFeedForYou,
                                screenViewPixelUrl, goToThreadId);
                    }
                    ComparisonItemDto comparisonItemDto;
                    // Positions 57 to 82 cover the top display and criteria together. If all of
                    // them are NULL, the item part is null.
                    if (cursor2.isNull(57) && cursor2.isNull(58) && cursor2.isNull(59) && cursor2.isNull(60)
                            && cursor2.isNull(61) && cursor2.isNull(62) && cursor2.isNull(63) && cursor2.isNull(64)
                            && cursor2.isNull(65) && cursor2.isNull(66) && cursor2.isNull(67) && cursor2.isNull(68)
                            && cursor2.isNull(69) && cursor2.isNull(70) && cursor2.isNull(71) && cursor2.isNull(72)
                            && cursor2.isNull(73) && cursor2.isNull(74) && cursor2.isNull(75) && cursor2.isNull(76)
                            && cursor2.isNull(77) && cursor2.isNull(78) && cursor2.isNull(79) && cursor2.isNull(80)
                            && cursor2.isNull(81) && cursor2.isNull(82)) {
                        comparisonItemDto = null;
                    } else {
                        TopDisplay2 topDisplay2;
                        // Positions 57 to 64 are the top display. If all of them are NULL,
                        // TopDisplay2 is null even when criteria positions are set.
                        if (cursor2.isNull(57) && cursor2.isNull(58) && cursor2.isNull(59) && cursor2.isNull(60)
                                && cursor2.isNull(61) && cursor2.isNull(62) && cursor2.isNull(63) && cursor2.isNull(64)) {
                            topDisplay2 = null;
                        } else {
                            // Positions 57 and 58 (id and title) are read with no isNull check.
                            // Position 61 (template) must parse to non-null.
                            String topDisplayId = cursor2.getString(57);
                            String topDisplayTitle = cursor2.getString(58);
                            String topDisplayImageUrl = cursor2.isNull(59) ? null : cursor2.getString(59);
                            TopDisplayBackground placeholderType = UiUtils.parseUrl(cursor2.isNull(60) ? null : cursor2.getString(60));
                            TopDisplayTemplate template = TopDisplayTemplateParser.parse(cursor2.isNull(61) ? null : cursor2.getString(61));
                            if (template == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.");
                            }
                            String bgSmartphoneUrl = cursor2.isNull(62) ? null : cursor2.getString(62);
                            String bgTabletUrl = cursor2.isNull(63) ? null : cursor2.getString(63);
                            // Position 64 gives null for NULL, false for 0 and true for any other
                            // integer.
                            Boolean isDarkBackground = cursor2.isNull(64) ? null : Boolean.valueOf(cursor2.getInt(64) != 0);
                            topDisplay2 = new TopDisplay2(topDisplayId, topDisplayTitle, topDisplayImageUrl, placeholderType,
                                    template, bgSmartphoneUrl, bgTabletUrl, isDarkBackground);
                        }
                        CriteriaEntity criteriaEntity;
                        // Unlike the any-non-NULL test in readFullRow, this checks that all 18
                        // criteria positions, 65 to 82, are NULL. Both forms select the same rows.
                        if (cursor2.isNull(65) && cursor2.isNull(66) && cursor2.isNull(67) && cursor2.isNull(68)
                                && cursor2.isNull(69) && cursor2.isNull(70) && cursor2.isNull(71) && cursor2.isNull(72)
                                && cursor2.isNull(73) && cursor2.isNull(74) && cursor2.isNull(75) && cursor2.isNull(76)
                                && cursor2.isNull(77) && cursor2.isNull(78) && cursor2.isNull(79) && cursor2.isNull(80)
                                && cursor2.isNull(81) && cursor2.isNull(82)) {
                            criteriaEntity = null;
                        } else {
                            // Position 65 (criteria hash) is read with no isNull check. Every
                            // other criteria position becomes null when NULL.
                            String criteriaHash = cursor2.getString(65);
                            String criteriaQuery = cursor2.isNull(66) ? null : cursor2.getString(66);
                            CriteriaTab criteriaTab = CriteriaTabs.parse(cursor2.isNull(67) ? null : cursor2.getString(67));
                            Long criteriaGroupId = cursor2.isNull(68) ? null : Long.valueOf(cursor2.getLong(68));
                            Long criteriaMerchantId = cursor2.isNull(69) ? null : Long.valueOf(cursor2.getLong(69));
                            Long criteriaEventId = cursor2.isNull(70) ? null : Long.valueOf(cursor2.getLong(70));
                            Long criteriaUserId = cursor2.isNull(71) ? null : Long.valueOf(cursor2.getLong(71));
                            Boolean onlyDiscussions = cursor2.isNull(72) ? null : Boolean.valueOf(cursor2.getInt(72) != 0);
                            Boolean onlyFeedback = cursor2.isNull(73) ? null : Boolean.valueOf(cursor2.getInt(73) != 0);
                            Boolean onlyVouchers = cursor2.isNull(74) ? null : Boolean.valueOf(cursor2.getInt(74) != 0);
                            Boolean onlyNonExpired = cursor2.isNull(75) ? null : Boolean.valueOf(cursor2.getInt(75) != 0);
                            Boolean onlyOnline = cursor2.isNull(76) ? null : Boolean.valueOf(cursor2.getInt(76) != 0);
                            String locationIds = cursor2.isNull(77) ? null : cursor2.getString(77);
                            // Positions 78 and 79 are the price limits, kept as nullable Integers
                            // so that unset differs from 0.
                            Integer minPrice = cursor2.isNull(78) ? null : Integer.valueOf(cursor2.getInt(78));
                            Integer maxPrice = cursor2.isNull(79) ? null : Integer.valueOf(cursor2.getInt(79));
                            // Position 80 is stored even if the parser returns null. No criteria
                            // value is required apart from the raw hash read above.
                            ExplorationSource criteriaWhereabouts = AppHelpers.parseUrlOrNull(cursor2.isNull(80) ? null : cursor2.getString(80));
                            String unknownFields = cursor2.isNull(81) ? null : cursor2.getString(81);
                            String sortingOrder = cursor2.isNull(82) ? null : cursor2.getString(82);
                            criteriaEntity = new CriteriaEntity(criteriaHash, criteriaQuery, criteriaTab, criteriaGroupId,
                                    criteriaMerchantId, criteriaEventId, criteriaUserId, onlyDiscussions, onlyFeedback,
                                    onlyVouchers, onlyNonExpired, onlyOnline, locationIds, minPrice, maxPrice,
                                    criteriaWhereabouts, unknownFields, sortingOrder);
                        }
                        // Same combination rule as readFullRow: either part can be null, but not
                        // both.
                        comparisonItemDto = new ComparisonItemDto(topDisplay2, criteriaEntity);
                    }
                    comparisonDto = new ComparisonDto(explorationDefinition, comparisonItemDto);
                }
                // A row always gives a non-null destination, with the comparison part possibly
                // null.
                destinationBundle = new DestinationBundle(destination, comparisonDto);
            } else {
                // Set explicitly here, because the bundle variable is not initialised before the
                // row check on this path.
                destinationBundle = null;
            }
        } finally {
            // Runs for every outcome, including a required-enum failure, so the cursor is closed
            // and the spec released before any exception reaches the caller.
            cursor2.close();
            query.release();
        }
        return destinationBundle;
    }

    /**
     * Picks the read path from mode: 0 reads columns by name, any other value reads fixed
     * positions. The bundle is returned as built, or null when the query found no row.
     */
    public final DestinationBundle loadDestination() {
        int hideStreak = this.mode;
        if (hideStreak != 0) {
            return readByIndex();
        } else {
            return readFullRow();
        }
    }

    /**
     * Entry point for Callable. The raw Callable type means callers get the DestinationBundle, or
     * null, as a plain Object and must cast it.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Both branches return loadDestination(), so the mode is only acted on inside that method.
        int i = this.mode;
        if (i != 0) {
            return loadDestination();
        } else {
            return loadDestination();
        }
    }
}

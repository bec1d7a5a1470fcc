/*
 * Runs one prepared SQL query against a database and turns the first row of the result into a
 * nested UserBundle: a user, an optional badge, optional statistics, and an optional chain of
 * banner, destination, exploration definition, top display and criteria records. Each optional
 * group is built only when at least one of its own columns, or a column of a group nested beneath
 * it, is non-null. call() goes through execute(), which picks by mode between two readers that
 * build the same object tree. Both readers close the cursor in a finally block. loadAndRelease
 * also releases the query there, while load leaves that to finalize, which releases it only when
 * mode is 1.
 */
package db;

import android.database.Cursor;
import android.support.v4.media.session.a_2;

import com.facebook.appevents.g_2;
import com.facebook.appevents.i_2;
import com.facebook.appevents.m;

import java.util.List;
import java.util.concurrent.Callable;

import app.bridge.ConfigLoader;
import app.bridge.PlaceholderTypeParser;
import app.data.db.Badge;
import app.data.db.CriteriaEntity;
import app.data.db.Destination2;
import app.data.db.ExplorationDefinition2;
import app.data.db.TopDisplay2;
import app.data.db.User;
import app.data.db.UserStatisticsEntity;
import app.data.db.UserTypeBanner2;
import app.kit.AppUtils;
import app.submission2.CursorQueries;
import app.thread2.ComparisonDto;
import app.thread2.ComparisonItemDto;
import app.comments.store.DestinationBundle;
import app.thread2.UserBadgeStats;
import app.thread2.UserBundle;
import app.ui.shipping.ViewHelpers;
import criteria.CriteriaTabParser;
import app.templates.TopDisplayTemplateParser;
import fieldtypes.DestinationFieldTypes;
import whereabouts.WhereaboutsParser;
import parsers.ThreadListItemParser;
import pepper.models.CriteriaTab;
import pepper.models.DestinationFieldName;
import pepper.models.DestinationFieldType;
import pepper.models.DestinationSection;
import pepper.models.DestinationTab;
import pepper.models.DestinationType;
import models.FilterSetType;
import pepper.models.TabSetType;
import pepper.models.ThreadListWhereabouts;
import pepper.models.TitleStyle;
import pepper.models.exploration.ImagePlaceholderType;
import exploration.TopDisplayTemplate;
import session.DateTimeValue;
import storage.Database;
import storage.SqlQuery;

/**
 * Task that yields a UserBundle, or null when the query returns no rows. Callable is used without
 * a type argument, so call() is declared to return Object and callers need a cast to UserBundle;
 * execute() returns the same result already typed. All three fields are final and set only by the
 * constructor, so an instance always runs the same query in the same mode.
 */
public final class UserDataCallable implements Callable {
    // 0: the query is released right after reading; otherwise it is released on finalization
    public final int mode;
    /**
     * Source of the Database handed to CursorQueries.query. Only its database field is used. That
     * field is read each time a reader runs, not captured in the constructor, so a reader uses
     * whatever database the holder refers to at call time.
     */
    public final DatabaseHolder holder;
    /**
     * Prepared query run by both readers. Each mode has its own release path: in mode 0
     * loadAndRelease releases it right after the read, and in mode 1 finalize releases it. After a
     * mode 0 call the same instance should not be called again, because the reader would hand the
     * already released query back to CursorQueries.query.
     */
    public final SqlQuery query;

    /**
     * Stores the collaborators and the mode without validation. mode is never range-checked. The
     * switches treat 0 and 1 specially and send every other value down their default branches:
     * load for reading, and super.finalize when the instance is collected.
     */
    public UserDataCallable(DatabaseHolder holder, SqlQuery query, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.query = query;
    }

    /**
     * Reader used for mode 0. It opens a cursor and reads at most one row into a UserBundle. Its
     * finally block closes the cursor and then releases the query, so both steps happen whether
     * the method returns normally or throws. It returns null for an empty result. If a required
     * enum-like field cannot be resolved, an IllegalStateException leaves the method after that
     * cleanup.
     */
    private final UserBundle loadAndRelease() {
        // The database is taken from the holder at call time and the query field is copied to a
        // local. The same reference is executed here and released in the finally block, so the
        // released object is exactly the one that was run.
        Database database = this.holder.database;
        SqlQuery query = this.query;
        // The cursor is opened before the try block, so the finally block only covers work done
        // once a cursor exists. The third argument is false in both readers.
        Cursor cursor = CursorQueries.query(database, query, false);
        UserBundle result;
        try {
            // Every column index is resolved once by name through m.v before the row is read. The
            // resulting ints are reused for each isNull and get call below. Each name carries a
            // table prefix such as users_, badges_ or criteria_, so one row holds fields for
            // several record types. Renaming a projected column in the query means changing the
            // matching string here and in load, which resolves the same names.
            int usersIdIdx = m.v(cursor, "users_id");
            int usersBestBadgeIdx = m.v(cursor, "users_best_badge");
            int usersActiveThreadCountIdx = m.v(cursor, "users_active_thread_count");
            int usersCanIgnoreIdx = m.v(cursor, "users_can_ignore");
            int usersCommentCountIdx = m.v(cursor, "users_comment_count");
            int usersCommentsPerDayIdx = m.v(cursor, "users_comments_per_day");
            int usersDescriptionIdx = m.v(cursor, "users_description");
            int usersFlagsIdx = m.v(cursor, "users_flags");
            int usersFollowableIdx = m.v(cursor, "users_followable");
            int usersFollowedIdx = m.v(cursor, "users_followed");
            int usersHasProfileBannerIdx = m.v(cursor, "users_has_profile_user_type_banner");
            int usersHasThreadBannerIdx = m.v(cursor, "users_has_thread_user_type_banner");
            int usersIconDetailUrlIdx = m.v(cursor, "users_icon_detail_url");
            int usersIconListUrlIdx = m.v(cursor, "users_icon_list_url");
            int usersIgnoredIdx = m.v(cursor, "users_ignored");
            int usersJoinedIdx = m.v(cursor, "users_joined");
            int usersLikesReceivedIdx = m.v(cursor, "users_likes_received");
            int usersMessageableIdx = m.v(cursor, "users_messageable");
            int usersPepperUrlIdx = m.v(cursor, "users_pepper_url");
            int usersShouldDisplayTitleIdx = m.v(cursor, "users_should_display_title_in_thread_list");
            int usersStatusIdx = m.v(cursor, "users_status");
            int usersThreadCountIdx = m.v(cursor, "users_thread_count");
            int usersTitleIdx = m.v(cursor, "users_title");
            int usersTitleStyleIdx = m.v(cursor, "users_title_style");
            int usersExpiredIconUrlIdx = m.v(cursor, "users_user_type_expired_icon_url");
            int usersTypeIconUrlIdx = m.v(cursor, "users_user_type_icon_url");
            int usersUsernameIdx = m.v(cursor, "users_username");
            // The nine badges_ columns. Later they are tested as a group to decide whether a Badge
            // is built at all.
            int badgesIdIdx = m.v(cursor, "badges_id");
            int badgesDescriptionIdx = m.v(cursor, "badges_description");
            int badgesDetailIdx = m.v(cursor, "badges_detail");
            int badgesGreyscaleLargeIdx = m.v(cursor, "badges_image_greyscale_uri_large");
            int badgesGreyscaleSmallIdx = m.v(cursor, "badges_image_greyscale_uri_small");
            int badgesUriLargeIdx = m.v(cursor, "badges_uri_large_large");
            int badgesUriSmallIdx = m.v(cursor, "badges_uri_large_small");
            int badgesLockedDescriptionIdx = m.v(cursor, "badges_locked_description");
            int badgesNameIdx = m.v(cursor, "badges_name");
            // The eleven user_statistics_ columns, likewise tested together to decide whether a
            // UserStatisticsEntity exists.
            int statsIdIdx = m.v(cursor, "user_statistics_id");
            int statsAverageDealTempIdx = m.v(cursor, "user_statistics_average_deal_temp");
            int statsCommentCountIdx = m.v(cursor, "user_statistics_comment_count");
            int statsDealCommentCountIdx = m.v(cursor, "user_statistics_deal_comment_count");
            int statsDealCountIdx = m.v(cursor, "user_statistics_deal_count");
            int statsDiscussionCommentCountIdx = m.v(cursor, "user_statistics_discussion_comment_count");
            int statsDiscussionCountIdx = m.v(cursor, "user_statistics_discussion_count");
            int statsFollowerCountIdx = m.v(cursor, "user_statistics_follower_count");
            int statsHottestDealTempIdx = m.v(cursor, "user_statistics_hottest_deal_temp");
            int statsLikeCountIdx = m.v(cursor, "user_statistics_like_count");
            int statsHotDealsPercentageIdx = m.v(cursor, "user_statistics_percentage_of_hot_deals");
            // The fifteen user_type_banners_ columns. Unlike the other groups, they are never
            // tested on their own. The banner is built whenever any column in its group, or in any
            // group nested under it, is non-null.
            int bannerUserIdIdx = m.v(cursor, "user_type_banners_user_id");
            int bannerBackgroundStyleIdx = m.v(cursor, "user_type_banners_background_style");
            int bannerDisplayTypeIdx = m.v(cursor, "user_type_banners_banner_display_type");
            int bannerTypeIdx = m.v(cursor, "user_type_banners_banner_type");
            int bannerButton1TextIdx = m.v(cursor, "user_type_banners_button_1_text");
            int bannerButton2TextIdx = m.v(cursor, "user_type_banners_button_2_text");
            int bannerCaptionIdx = m.v(cursor, "user_type_banners_caption");
            int bannerDescriptionIdx = m.v(cursor, "user_type_banners_description");
            int bannerDestination1Idx = m.v(cursor, "user_type_banners_destination_1");
            int bannerDestination2Idx = m.v(cursor, "user_type_banners_destination_2");
            int bannerExpandedByDefaultIdx = m.v(cursor, "user_type_banners_expanded_by_default");
            int bannerIconUrlIdx = m.v(cursor, "user_type_banners_icon_url");
            int bannerTagIdx = m.v(cursor, "user_type_banners_tag");
            int bannerTitleIdx = m.v(cursor, "user_type_banners_title");
            int bannerTitleStyleIdx = m.v(cursor, "user_type_banners_title_style");
            // Destination columns, forty-seven in all, one for each Destination2 constructor
            // argument. The two long pre-filled shipping pixel names are split over two source
            // lines but are ordinary lookups.
            int destHashIdx = m.v(cursor, "destinations_hash");
            int destTypeIdx = m.v(cursor, "destinations_destination_type");
            int destThreadAdditionalInfoIdIdx = m.v(cursor, "destinations_thread_additional_info_id");
            int destCommentChildrenIdIdx = m.v(cursor, "destinations_comment_children_id");
            int destCommentIdIdx = m.v(cursor, "destinations_comment_id");
            int destCommentParentIdIdx = m.v(cursor, "destinations_comment_parent_id");
            int destEventIdIdx = m.v(cursor, "destinations_event_id");
            int destExplorationDefinitionIdIdx = m.v(cursor, "destinations_exploration_definition_id");
            int destGroupIdIdx = m.v(cursor, "destinations_group_id");
            int destMascotcardCampaignIdIdx = m.v(cursor, "destinations_mascotcard_campaign_id");
            int destMerchantIdIdx = m.v(cursor, "destinations_merchant_id");
            int destThreadIdIdx = m.v(cursor, "destinations_thread_id");
            int destThreadTypeIdx = m.v(cursor, "destinations_thread_type");
            int destThreadUpdateIdIdx = m.v(cursor, "destinations_thread_update_id");
            int destUserIdIdx = m.v(cursor, "destinations_user_id");
            int destAppendDebugInfoIdx = m.v(cursor, "destinations_append_debug_info_to_body");
            int destAskForHistoryItemIdx = m.v(cursor, "destinations_ask_for_history_item");
            int destBodyIdx = m.v(cursor, "destinations_body");
            int destCanonicalUrlIdx = m.v(cursor, "destinations_canonical_url");
            int destFieldNameIdx = m.v(cursor, "destinations_field_name");
            int destFieldTypeIdx = m.v(cursor, "destinations_field_type");
            int destGroupNameIdx = m.v(cursor, "destinations_group_name");
            int destHashCodeIdx = m.v(cursor, "destinations_hash_code");
            int destMascotcardCampaignUrlIdx = m.v(cursor, "destinations_mascotcard_campaign_url");
            int destPrefillCodeIdx = m.v(cursor, "destinations_pre_filled_fields_code");
            int destPrefillDescriptionIdx = m.v(cursor, "destinations_pre_filled_fields_description");
            int destPrefillTitleIdx = m.v(cursor, "destinations_pre_filled_fields_title");
            int destPrefillPriceIdx = m.v(cursor, "destinations_pre_filled_fields_price");
            int destPrefillShippingCostsIdx = m.v(cursor, "destinations_pre_filled_fields_shipping_costs");
            int destPrefillUrlIdx = m.v(cursor, "destinations_pre_filled_fields_url");
            int destPrefillMerchantNameIdx = m.v(cursor, "destinations_pre_filled_fields_merchant_name");
            int destPrefillMerchantImageUrlIdx = m.v(cursor, "destinations_pre_filled_fields_merchant_image_url");
            int destPrefillImageListIdx = m.v(cursor, "destinations_pre_filled_fields_image_list");
            int destPrefillPriceShownPixelUrlIdx = m.v(cursor, "destinations_pre_filled_fields_price_shown_pixel_url");
            int destPrefillShippingShownPixelUrlIdx = m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_shown_pixel_url");
            int destPrefillShippingClickPixelUrlIdx = m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_click_pixel_url");
            int destQueryIdx = m.v(cursor, "destinations_query");
            int destRecipientIdx = m.v(cursor, "destinations_recipient");
            int destSectionIdx = m.v(cursor, "destinations_section");
            int destSubjectIdx = m.v(cursor, "destinations_subject");
            int destTabIdx = m.v(cursor, "destinations_tab");
            int destUrlIdx = m.v(cursor, "destinations_url");
            int destUsernameIdx = m.v(cursor, "destinations_username");
            int destExtraTrackingIdx = m.v(cursor, "destinations_extra_tracking_information");
            int destWebViewScreenNameIdx = m.v(cursor, "destinations_web_view_screen_name");
            int destWebViewTitleIdx = m.v(cursor, "destinations_web_view_title");
            int destWebViewUrlIdx = m.v(cursor, "destinations_web_view_url");
            // The ten exploration_definition_ columns. They are tested on their own to decide
            // whether an ExplorationDefinition2 is built, and again inside the wider tests for the
            // comparison, destination and banner levels.
            int explIdIdx = m.v(cursor, "exploration_definition_id");
            int explWhereaboutsIdx = m.v(cursor, "exploration_definition_whereabouts");
            int explTabSetTypeIdx = m.v(cursor, "exploration_definition_tab_set_type");
            int explFilterSetTypeIdx = m.v(cursor, "exploration_definition_filter_set_type");
            int explScreenNameIdx = m.v(cursor, "exploration_definition_analytics_screen_name");
            int explTopDisplayIdIdx = m.v(cursor, "exploration_definition_top_display_id");
            int explCriteriaHashIdx = m.v(cursor, "exploration_definition_criteria_hash");
            int explFeedForYouIdx = m.v(cursor, "exploration_definition_is_feed_for_you");
            int explScreenViewPixelUrlIdx = m.v(cursor, "exploration_definition_screen_view_pixel_url");
            int explGoToThreadIdIdx = m.v(cursor, "exploration_definition_go_to_thread_id");
            // The eight top_display_ columns, grouped the same way to decide whether a TopDisplay2
            // is built.
            int topIdIdx = m.v(cursor, "top_display_id");
            int topTitleIdx = m.v(cursor, "top_display_title");
            int topImageUrlIdx = m.v(cursor, "top_display_image_url");
            int topPlaceholderTypeIdx = m.v(cursor, "top_display_image_placeholder_type");
            int topTemplateIdx = m.v(cursor, "top_display_template");
            int topSmartphoneBackgroundIdx = m.v(cursor, "top_display_background_image_smartphone_url");
            int topTabletBackgroundIdx = m.v(cursor, "top_display_background_image_tablet_url");
            int topDarkBackgroundIdx = m.v(cursor, "top_display_is_dark_background");
            // The eighteen criteria_ columns form the innermost group. They appear in every
            // enclosing all-NULL test, from the banner level down to the comparison item.
            int critHashIdx = m.v(cursor, "criteria_hash");
            int critQueryIdx = m.v(cursor, "criteria_query");
            int critTabIdx = m.v(cursor, "criteria_tab");
            int critGroupIdIdx = m.v(cursor, "criteria_group_id");
            int critMerchantIdIdx = m.v(cursor, "criteria_merchant_id");
            int critEventIdIdx = m.v(cursor, "criteria_event_id");
            int critUserIdIdx = m.v(cursor, "criteria_user_id");
            int critOnlyDiscussionsIdx = m.v(cursor, "criteria_only_discussions");
            int critOnlyFeedbackIdx = m.v(cursor, "criteria_only_feedback");
            int critOnlyVouchersIdx = m.v(cursor, "criteria_only_vouchers");
            int critOnlyNonExpiredIdx = m.v(cursor, "criteria_only_non_expired");
            int critOnlyOnlineIdx = m.v(cursor, "criteria_only_online");
            int critLocationIdsIdx = m.v(cursor, "criteria_location_ids");
            int critMinPriceIdx = m.v(cursor, "criteria_min_price");
            int critMaxPriceIdx = m.v(cursor, "criteria_max_price");
            int critWhereaboutsIdx = m.v(cursor, "criteria_whereabouts");
            int critUnknownFieldsIdx = m.v(cursor, "criteria_unknown_fields");
            int critSortingOrderIdx = m.v(cursor, "criteria_sorting_order");
            // Only the first row is used. moveToFirst returns false for an empty cursor, which
            // leaves result null, and any rows after the first are never visited.
            boolean hasRow = cursor.moveToFirst();
            // Declared before the row check and assigned only inside the criteria branch. It
            // therefore stays null whenever all criteria columns are NULL, and ComparisonItemDto
            // then receives null criteria while its top display may still be present.
            CriteriaEntity criteria = null;
            // Never reassigned. It is the fallback when criteria_sorting_order is NULL, so in that
            // case CriteriaEntity gets a null sorting order.
            String defaultSortingOrder = null;
            // A null result is how this reader reports that the query matched nothing, so callers
            // of execute() and call() must handle null.
            result = null;
            if (hasRow) {
                // users_id is read straight into a long with no isNull test. Only the nullable
                // user columns below go through the isNull pattern.
                long userId = cursor.getLong(usersIdIdx);
                // Nullable numbers follow one pattern: isNull is checked first, so SQL NULL
                // becomes a Java null instead of a primitive default. For example, a best-badge
                // value of 42 yields Long 42, while NULL yields null, which User can tell apart
                // from a real 0.
                Long bestBadge = cursor.isNull(usersBestBadgeIdx) ? null : Long.valueOf(cursor.getLong(usersBestBadgeIdx));
                Integer activeThreadCount = cursor.isNull(usersActiveThreadCountIdx) ? null
                        : Integer.valueOf(cursor.getInt(usersActiveThreadCountIdx));
                // Nullable flags are read as an int and then mapped to a three-state Boolean: 0
                // gives FALSE, any non-zero value such as 1 or 5 gives TRUE, and NULL gives null.
                // The same two-step shape repeats for followed, the two banner flags, ignored and
                // messageable.
                Number canIgnoreValue;
                if (cursor.isNull(usersCanIgnoreIdx)) {
                    canIgnoreValue = null;
                } else {
                    canIgnoreValue = cursor.getInt(usersCanIgnoreIdx);
                }
                Boolean canIgnore = canIgnoreValue != null ? Boolean.valueOf(canIgnoreValue.intValue() != 0) : null;
                Integer commentCount = cursor.isNull(usersCommentCountIdx) ? null
                        : Integer.valueOf(cursor.getInt(usersCommentCountIdx));
                // Read as a double, so a stored 2.5 comments per day stays 2.5 rather than being
                // cut to 2 by an int read.
                Double commentsPerDay = cursor.isNull(usersCommentsPerDayIdx) ? null
                        : Double.valueOf(cursor.getDouble(usersCommentsPerDayIdx));
                String description = cursor.isNull(usersDescriptionIdx) ? null : cursor.getString(usersDescriptionIdx);
                // flags is passed on as the raw int, with no decoding and no isNull test here.
                // Whatever bits it holds are left for User and its callers to interpret.
                int flags = cursor.getInt(usersFlagsIdx);
                // followable is a primitive boolean, not a Boolean. Any non-zero int is true and
                // there is no null state, so User always gets a definite value.
                boolean followable = cursor.getInt(usersFollowableIdx) != 0;
                Number followedValue;
                if (cursor.isNull(usersFollowedIdx)) {
                    followedValue = null;
                } else {
                    followedValue = cursor.getInt(usersFollowedIdx);
                }
                Boolean followed = followedValue != null ? Boolean.valueOf(followedValue.intValue() != 0) : null;
                Number hasProfileBannerValue;
                if (cursor.isNull(usersHasProfileBannerIdx)) {
                    hasProfileBannerValue = null;
                } else {
                    hasProfileBannerValue = cursor.getInt(usersHasProfileBannerIdx);
                }
                Boolean hasProfileBanner = hasProfileBannerValue != null
                        ? Boolean.valueOf(hasProfileBannerValue.intValue() != 0) : null;
                Number hasThreadBannerValue;
                if (cursor.isNull(usersHasThreadBannerIdx)) {
                    hasThreadBannerValue = null;
                } else {
                    hasThreadBannerValue = cursor.getInt(usersHasThreadBannerIdx);
                }
                Boolean hasThreadBanner = hasThreadBannerValue != null
                        ? Boolean.valueOf(hasThreadBannerValue.intValue() != 0) : null;
                String iconDetailUrl;
                if (cursor.isNull(usersIconDetailUrlIdx)) {
                    iconDetailUrl = null;
                } else {
                    iconDetailUrl = cursor.getString(usersIconDetailUrlIdx);
                }
                String iconListUrl;
                if (cursor.isNull(usersIconListUrlIdx)) {
                    iconListUrl = null;
                } else {
                    iconListUrl = cursor.getString(usersIconListUrlIdx);
                }
                Number ignoredValue;
                if (cursor.isNull(usersIgnoredIdx)) {
                    ignoredValue = null;
                } else {
                    ignoredValue = cursor.getInt(usersIgnoredIdx);
                }
                Boolean ignored;
                if (ignoredValue != null) {
                    ignored = ignoredValue.intValue() != 0;
                } else {
                    ignored = null;
                }
                // joined is read as a primitive long without an isNull test, like users_id.
                long joined = cursor.getLong(usersJoinedIdx);
                Integer likesReceived;
                if (cursor.isNull(usersLikesReceivedIdx)) {
                    likesReceived = null;
                } else {
                    likesReceived = cursor.getInt(usersLikesReceivedIdx);
                }
                Number messageableValue;
                if (cursor.isNull(usersMessageableIdx)) {
                    messageableValue = null;
                } else {
                    messageableValue = cursor.getInt(usersMessageableIdx);
                }
                Boolean messageable;
                if (messageableValue != null) {
                    messageable = messageableValue.intValue() != 0;
                } else {
                    messageable = null;
                }
                String pepperUrl;
                if (cursor.isNull(usersPepperUrlIdx)) {
                    pepperUrl = null;
                } else {
                    pepperUrl = cursor.getString(usersPepperUrlIdx);
                }
                boolean shouldDisplayTitle;
                // Same non-zero-is-true rule as followable, written as an if/else. The result is a
                // primitive boolean with no null state.
                if (cursor.getInt(usersShouldDisplayTitleIdx) != 0) {
                    shouldDisplayTitle = true;
                } else {
                    shouldDisplayTitle = false;
                }
                // status is read with getString and no isNull test, as is username further down.
                // The optional text columns around them are instead set to null explicitly.
                String status = cursor.getString(usersStatusIdx);
                Integer threadCount;
                if (cursor.isNull(usersThreadCountIdx)) {
                    threadCount = null;
                } else {
                    threadCount = cursor.getInt(usersThreadCountIdx);
                }
                String title;
                if (cursor.isNull(usersTitleIdx)) {
                    title = null;
                } else {
                    title = cursor.getString(usersTitleIdx);
                }
                // The title style text, or null when the column is NULL, is mapped by
                // ViewHelpers.toTemplateId into a TitleStyle. The result goes into User without a
                // null check, so a null mapping is accepted here. The required destination fields,
                // by contrast, abort the load.
                TitleStyle titleStyle = ViewHelpers.toTemplateId(cursor.isNull(usersTitleStyleIdx) ? null
                        : cursor.getString(usersTitleStyleIdx));
                String expiredIconUrl;
                if (cursor.isNull(usersExpiredIconUrlIdx)) {
                    expiredIconUrl = null;
                } else {
                    expiredIconUrl = cursor.getString(usersExpiredIconUrlIdx);
                }
                String userTypeIconUrl;
                if (cursor.isNull(usersTypeIconUrlIdx)) {
                    userTypeIconUrl = null;
                } else {
                    userTypeIconUrl = cursor.getString(usersTypeIconUrlIdx);
                }
                String username = cursor.getString(usersUsernameIdx);
                // User is built positionally, so the argument order must match its constructor
                // exactly. Several neighbours share a type, such as the Boolean flags followed,
                // hasProfileBanner and hasThreadBanner, or the String icon URLs. A swapped pair
                // would still compile and would mislabel data without any error.
                User user = new User(userId, bestBadge, activeThreadCount, canIgnore, commentCount, commentsPerDay,
                        description, flags, followable, followed, hasProfileBanner, hasThreadBanner, iconDetailUrl,
                        iconListUrl, ignored, joined, likesReceived, messageable, pepperUrl, shouldDisplayTitle, status,
                        threadCount, title, titleStyle, expiredIconUrl, userTypeIconUrl, username);
                Badge badge;
                // A Badge exists only if at least one of its nine columns is non-null. When all
                // are NULL, badge stays null and the user is returned without one. Once any column
                // is present, every badge column is read, and only the locked description keeps an
                // explicit null check. For example, a row with badges_id 7 and every other badge
                // column NULL still produces a Badge with id 7.
                if (cursor.isNull(badgesIdIdx) && cursor.isNull(badgesDescriptionIdx) && cursor.isNull(badgesDetailIdx)
                        && cursor.isNull(badgesGreyscaleLargeIdx) && cursor.isNull(badgesGreyscaleSmallIdx)
                        && cursor.isNull(badgesUriLargeIdx) && cursor.isNull(badgesUriSmallIdx)
                        && cursor.isNull(badgesLockedDescriptionIdx) && cursor.isNull(badgesNameIdx)) {
                    badge = null;
                } else {
                    // Inside the branch, the id and most text fields are read without isNull
                    // tests, so the badge is treated as a complete record once it exists.
                    long badgeId = cursor.getLong(badgesIdIdx);
                    String badgeDescription = cursor.getString(badgesDescriptionIdx);
                    String badgeDetail = cursor.getString(badgesDetailIdx);
                    String greyscaleLarge = cursor.getString(badgesGreyscaleLargeIdx);
                    String greyscaleSmall = cursor.getString(badgesGreyscaleSmallIdx);
                    String uriLarge = cursor.getString(badgesUriLargeIdx);
                    String uriSmall = cursor.getString(badgesUriSmallIdx);
                    String lockedDescription = cursor.isNull(badgesLockedDescriptionIdx) ? null
                            : cursor.getString(badgesLockedDescriptionIdx);
                    String badgeName = cursor.getString(badgesNameIdx);
                    badge = new Badge(badgeId, badgeDescription, badgeDetail, greyscaleLarge, greyscaleSmall, uriLarge,
                            uriSmall, lockedDescription, badgeName);
                }
                UserStatisticsEntity statistics;
                // Statistics follow the badge rule. If all eleven columns are NULL, statistics is
                // null. A single non-null column, say a follower count of 3, causes the whole
                // entity to be read.
                if (cursor.isNull(statsIdIdx) && cursor.isNull(statsAverageDealTempIdx)
                        && cursor.isNull(statsCommentCountIdx) && cursor.isNull(statsDealCommentCountIdx)
                        && cursor.isNull(statsDealCountIdx) && cursor.isNull(statsDiscussionCommentCountIdx)
                        && cursor.isNull(statsDiscussionCountIdx) && cursor.isNull(statsFollowerCountIdx)
                        && cursor.isNull(statsHottestDealTempIdx) && cursor.isNull(statsLikeCountIdx)
                        && cursor.isNull(statsHotDealsPercentageIdx)) {
                    statistics = null;
                } else {
                    // Every statistics field is a primitive read directly. The id is a long, the
                    // average deal temperature and the hot-deal percentage are doubles, and the
                    // counts and hottest temperature are ints.
                    long statisticsId = cursor.getLong(statsIdIdx);
                    double averageDealTemp = cursor.getDouble(statsAverageDealTempIdx);
                    int statsCommentCount = cursor.getInt(statsCommentCountIdx);
                    int dealCommentCount = cursor.getInt(statsDealCommentCountIdx);
                    int dealCount = cursor.getInt(statsDealCountIdx);
                    int discussionCommentCount = cursor.getInt(statsDiscussionCommentCountIdx);
                    int discussionCount = cursor.getInt(statsDiscussionCountIdx);
                    int followerCount = cursor.getInt(statsFollowerCountIdx);
                    int hottestDealTemp = cursor.getInt(statsHottestDealTempIdx);
                    int likeCount = cursor.getInt(statsLikeCountIdx);
                    double hotDealsPercentage = cursor.getDouble(statsHotDealsPercentageIdx);
                    statistics = new UserStatisticsEntity(statisticsId, averageDealTemp, statsCommentCount,
                            dealCommentCount, dealCount, discussionCommentCount, discussionCount, followerCount,
                            hottestDealTemp, likeCount, hotDealsPercentage);
                }
                UserBadgeStats bannerBundle;
                // The banner wrapper is built when any column of the banner, destination,
                // exploration, top-display or criteria groups is non-null, because those groups
                // only appear inside it. So a row whose banner columns are all NULL but whose
                // criteria_min_price is 100 still produces a UserTypeBanner2. That banner is read
                // from the NULL banner columns, so that the criteria can be carried.
                if (cursor.isNull(bannerUserIdIdx) && cursor.isNull(bannerBackgroundStyleIdx)
                        && cursor.isNull(bannerDisplayTypeIdx) && cursor.isNull(bannerTypeIdx)
                        && cursor.isNull(bannerButton1TextIdx) && cursor.isNull(bannerButton2TextIdx)
                        && cursor.isNull(bannerCaptionIdx) && cursor.isNull(bannerDescriptionIdx)
                        && cursor.isNull(bannerDestination1Idx) && cursor.isNull(bannerDestination2Idx)
                        && cursor.isNull(bannerExpandedByDefaultIdx) && cursor.isNull(bannerIconUrlIdx)
                        && cursor.isNull(bannerTagIdx) && cursor.isNull(bannerTitleIdx)
                        && cursor.isNull(bannerTitleStyleIdx) && cursor.isNull(destHashIdx) && cursor.isNull(destTypeIdx)
                        && cursor.isNull(destThreadAdditionalInfoIdIdx) && cursor.isNull(destCommentChildrenIdIdx)
                        && cursor.isNull(destCommentIdIdx) && cursor.isNull(destCommentParentIdIdx)
                        && cursor.isNull(destEventIdIdx) && cursor.isNull(destExplorationDefinitionIdIdx)
                        && cursor.isNull(destGroupIdIdx) && cursor.isNull(destMascotcardCampaignIdIdx)
                        && cursor.isNull(destMerchantIdIdx) && cursor.isNull(destThreadIdIdx)
                        && cursor.isNull(destThreadTypeIdx) && cursor.isNull(destThreadUpdateIdIdx)
                        && cursor.isNull(destUserIdIdx) && cursor.isNull(destAppendDebugInfoIdx)
                        && cursor.isNull(destAskForHistoryItemIdx) && cursor.isNull(destBodyIdx)
                        && cursor.isNull(destCanonicalUrlIdx) && cursor.isNull(destFieldNameIdx)
                        && cursor.isNull(destFieldTypeIdx) && cursor.isNull(destGroupNameIdx)
                        && cursor.isNull(destHashCodeIdx) && cursor.isNull(destMascotcardCampaignUrlIdx)
                        && cursor.isNull(destPrefillCodeIdx) && cursor.isNull(destPrefillDescriptionIdx)
                        && cursor.isNull(destPrefillTitleIdx) && cursor.isNull(destPrefillPriceIdx)
                        && cursor.isNull(destPrefillShippingCostsIdx) && cursor.isNull(destPrefillUrlIdx)
                        && cursor.isNull(destPrefillMerchantNameIdx) && cursor.isNull(destPrefillMerchantImageUrlIdx)
                        && cursor.isNull(destPrefillImageListIdx) && cursor.isNull(destPrefillPriceShownPixelUrlIdx)
                        && cursor.isNull(destPrefillShippingShownPixelUrlIdx)
                        && cursor.isNull(destPrefillShippingClickPixelUrlIdx) && cursor.isNull(destQueryIdx)
                        && cursor.isNull(destRecipientIdx) && cursor.isNull(destSectionIdx)
                        && cursor.isNull(destSubjectIdx) && cursor.isNull(destTabIdx) && cursor.isNull(destUrlIdx)
                        && cursor.isNull(destUsernameIdx) && cursor.isNull(destExtraTrackingIdx)
                        && cursor.isNull(destWebViewScreenNameIdx) && cursor.isNull(destWebViewTitleIdx)
                        && cursor.isNull(destWebViewUrlIdx) && cursor.isNull(explIdIdx)
                        && cursor.isNull(explWhereaboutsIdx) && cursor.isNull(explTabSetTypeIdx)
                        && cursor.isNull(explFilterSetTypeIdx) && cursor.isNull(explScreenNameIdx)
                        && cursor.isNull(explTopDisplayIdIdx) && cursor.isNull(explCriteriaHashIdx)
                        && cursor.isNull(explFeedForYouIdx) && cursor.isNull(explScreenViewPixelUrlIdx)
                        && cursor.isNull(explGoToThreadIdIdx) && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx)
                        && cursor.isNull(topImageUrlIdx) && cursor.isNull(topPlaceholderTypeIdx)
                        && cursor.isNull(topTemplateIdx) && cursor.isNull(topSmartphoneBackgroundIdx)
                        && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)
                        && cursor.isNull(critHashIdx) && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                        && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                        && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                        && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                        && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                        && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                        && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                        && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                        && cursor.isNull(critSortingOrderIdx)) {
                    bannerBundle = null;
                } else {
                    // The banner id, display type, banner type, caption, description, icon URL and
                    // title are read without isNull tests. The buttons, destinations, background
                    // style, tag and title style are optional strings.
                    long bannerUserId = cursor.getLong(bannerUserIdIdx);
                    String backgroundStyle = cursor.isNull(bannerBackgroundStyleIdx) ? null
                            : cursor.getString(bannerBackgroundStyleIdx);
                    String displayType = cursor.getString(bannerDisplayTypeIdx);
                    long bannerType = cursor.getLong(bannerTypeIdx);
                    String button1Text = cursor.isNull(bannerButton1TextIdx) ? null : cursor.getString(bannerButton1TextIdx);
                    String button2Text = cursor.isNull(bannerButton2TextIdx) ? null : cursor.getString(bannerButton2TextIdx);
                    String caption = cursor.getString(bannerCaptionIdx);
                    String bannerDescription = cursor.getString(bannerDescriptionIdx);
                    String destination1 = cursor.isNull(bannerDestination1Idx) ? null
                            : cursor.getString(bannerDestination1Idx);
                    String destination2 = cursor.isNull(bannerDestination2Idx) ? null
                            : cursor.getString(bannerDestination2Idx);
                    // expanded_by_default becomes a primitive boolean: any non-zero value means
                    // expanded, and there is no null state.
                    boolean expandedByDefault = cursor.getInt(bannerExpandedByDefaultIdx) != 0;
                    String bannerIconUrl = cursor.getString(bannerIconUrlIdx);
                    String tag;
                    if (cursor.isNull(bannerTagIdx)) {
                        tag = null;
                    } else {
                        tag = cursor.getString(bannerTagIdx);
                    }
                    String bannerTitle = cursor.getString(bannerTitleIdx);
                    String bannerTitleStyle = cursor.isNull(bannerTitleStyleIdx) ? null
                            : cursor.getString(bannerTitleStyleIdx);
                    // The banner is always created once this branch runs. Only the nested groups
                    // below get their own all-NULL tests.
                    UserTypeBanner2 banner = new UserTypeBanner2(bannerUserId, backgroundStyle, displayType, bannerType,
                            button1Text, button2Text, caption, bannerDescription, destination1, destination2,
                            expandedByDefault, bannerIconUrl, tag, bannerTitle, bannerTitleStyle);
                    DestinationBundle destinationBundle;
                    // The destination bundle test repeats the wider test without the banner
                    // columns, covering destination, exploration, top-display and criteria
                    // columns. If all are NULL, the banner is returned with a null destination
                    // bundle. Otherwise a Destination2 is always built, even when only a nested
                    // group such as criteria carries data.
                    if (cursor.isNull(destHashIdx) && cursor.isNull(destTypeIdx)
                            && cursor.isNull(destThreadAdditionalInfoIdIdx) && cursor.isNull(destCommentChildrenIdIdx)
                            && cursor.isNull(destCommentIdIdx) && cursor.isNull(destCommentParentIdIdx)
                            && cursor.isNull(destEventIdIdx) && cursor.isNull(destExplorationDefinitionIdIdx)
                            && cursor.isNull(destGroupIdIdx) && cursor.isNull(destMascotcardCampaignIdIdx)
                            && cursor.isNull(destMerchantIdIdx) && cursor.isNull(destThreadIdIdx)
                            && cursor.isNull(destThreadTypeIdx) && cursor.isNull(destThreadUpdateIdIdx)
                            && cursor.isNull(destUserIdIdx) && cursor.isNull(destAppendDebugInfoIdx)
                            && cursor.isNull(destAskForHistoryItemIdx) && cursor.isNull(destBodyIdx)
                            && cursor.isNull(destCanonicalUrlIdx) && cursor.isNull(destFieldNameIdx)
                            && cursor.isNull(destFieldTypeIdx) && cursor.isNull(destGroupNameIdx)
                            && cursor.isNull(destHashCodeIdx) && cursor.isNull(destMascotcardCampaignUrlIdx)
                            && cursor.isNull(destPrefillCodeIdx) && cursor.isNull(destPrefillDescriptionIdx)
                            && cursor.isNull(destPrefillTitleIdx) && cursor.isNull(destPrefillPriceIdx)
                            && cursor.isNull(destPrefillShippingCostsIdx) && cursor.isNull(destPrefillUrlIdx)
                            && cursor.isNull(destPrefillMerchantNameIdx) && cursor.isNull(destPrefillMerchantImageUrlIdx)
                            && cursor.isNull(destPrefillImageListIdx) && cursor.isNull(destPrefillPriceShownPixelUrlIdx)
                            && cursor.isNull(destPrefillShippingShownPixelUrlIdx)
                            && cursor.isNull(destPrefillShippingClickPixelUrlIdx) && cursor.isNull(destQueryIdx)
                            && cursor.isNull(destRecipientIdx) && cursor.isNull(destSectionIdx)
                            && cursor.isNull(destSubjectIdx) && cursor.isNull(destTabIdx) && cursor.isNull(destUrlIdx)
                            && cursor.isNull(destUsernameIdx) && cursor.isNull(destExtraTrackingIdx)
                            && cursor.isNull(destWebViewScreenNameIdx) && cursor.isNull(destWebViewTitleIdx)
                            && cursor.isNull(destWebViewUrlIdx) && cursor.isNull(explIdIdx)
                            && cursor.isNull(explWhereaboutsIdx) && cursor.isNull(explTabSetTypeIdx)
                            && cursor.isNull(explFilterSetTypeIdx) && cursor.isNull(explScreenNameIdx)
                            && cursor.isNull(explTopDisplayIdIdx) && cursor.isNull(explCriteriaHashIdx)
                            && cursor.isNull(explFeedForYouIdx) && cursor.isNull(explScreenViewPixelUrlIdx)
                            && cursor.isNull(explGoToThreadIdIdx) && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx)
                            && cursor.isNull(topImageUrlIdx) && cursor.isNull(topPlaceholderTypeIdx)
                            && cursor.isNull(topTemplateIdx) && cursor.isNull(topSmartphoneBackgroundIdx)
                            && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)
                            && cursor.isNull(critHashIdx) && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                            && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                            && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                            && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                            && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                            && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                            && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                            && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                            && cursor.isNull(critSortingOrderIdx)) {
                        destinationBundle = null;
                    } else {
                        // The hash, the first Destination2 argument, is read without an isNull
                        // test.
                        String hash = cursor.getString(destHashIdx);
                        // The destination type text, or null, is mapped by
                        // ConfigLoader.toUrlDestination. Its DestinationType result is passed on
                        // without a null check, so a null mapping is tolerated here.
                        DestinationType destinationType = ConfigLoader.toUrlDestination(cursor.isNull(destTypeIdx) ? null
                                : cursor.getString(destTypeIdx));
                        // Optional id columns become boxed Longs or null, so a missing id is not
                        // confused with id 0. The remaining destination ids use the same shape,
                        // whether written as a ternary or as an if/else.
                        Long threadAdditionalInfoId = cursor.isNull(destThreadAdditionalInfoIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destThreadAdditionalInfoIdIdx));
                        Long commentChildrenId = cursor.isNull(destCommentChildrenIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentChildrenIdIdx));
                        Long commentId = cursor.isNull(destCommentIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentIdIdx));
                        Long commentParentId = cursor.isNull(destCommentParentIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentParentIdIdx));
                        Long eventId = cursor.isNull(destEventIdIdx) ? null : Long.valueOf(cursor.getLong(destEventIdIdx));
                        // The exploration definition id and the mascotcard campaign id are text
                        // here, read as nullable strings, although their neighbours are numeric
                        // ids.
                        String explorationDefinitionId = cursor.isNull(destExplorationDefinitionIdIdx) ? null
                                : cursor.getString(destExplorationDefinitionIdIdx);
                        Long groupId = cursor.isNull(destGroupIdIdx) ? null : Long.valueOf(cursor.getLong(destGroupIdIdx));
                        String mascotcardCampaignId = cursor.isNull(destMascotcardCampaignIdIdx) ? null
                                : cursor.getString(destMascotcardCampaignIdIdx);
                        Long merchantId;
                        if (cursor.isNull(destMerchantIdIdx)) {
                            merchantId = null;
                        } else {
                            merchantId = cursor.getLong(destMerchantIdIdx);
                        }
                        Long threadId;
                        if (cursor.isNull(destThreadIdIdx)) {
                            threadId = null;
                        } else {
                            threadId = cursor.getLong(destThreadIdIdx);
                        }
                        // The thread type column is read as a Long, or null when NULL, and
                        // AppUtils.toTimestamp converts it into a DateTimeValue. No null check
                        // follows, so a null conversion result is carried into Destination2.
                        DateTimeValue threadType = AppUtils.toTimestamp(cursor.isNull(destThreadTypeIdx) ? null
                                : Long.valueOf(cursor.getLong(destThreadTypeIdx)));
                        Long threadUpdateId;
                        if (cursor.isNull(destThreadUpdateIdIdx)) {
                            threadUpdateId = null;
                        } else {
                            threadUpdateId = cursor.getLong(destThreadUpdateIdIdx);
                        }
                        Long destinationUserId;
                        if (cursor.isNull(destUserIdIdx)) {
                            destinationUserId = null;
                        } else {
                            destinationUserId = cursor.getLong(destUserIdIdx);
                        }
                        boolean appendDebugInfo;
                        // append_debug_info_to_body and ask_for_history_item are primitive
                        // booleans. Any non-zero int is true and there is no null state.
                        if (cursor.getInt(destAppendDebugInfoIdx) != 0) {
                            appendDebugInfo = true;
                        } else {
                            appendDebugInfo = false;
                        }
                        boolean askForHistoryItem;
                        if (cursor.getInt(destAskForHistoryItemIdx) != 0) {
                            askForHistoryItem = true;
                        } else {
                            askForHistoryItem = false;
                        }
                        String body;
                        if (cursor.isNull(destBodyIdx)) {
                            body = null;
                        } else {
                            body = cursor.getString(destBodyIdx);
                        }
                        String canonicalUrl;
                        if (cursor.isNull(destCanonicalUrlIdx)) {
                            canonicalUrl = null;
                        } else {
                            canonicalUrl = cursor.getString(destCanonicalUrlIdx);
                        }
                        // The field name is required. A null result from
                        // ThreadListItemParser.toFieldName aborts the whole read with
                        // IllegalStateException, whether it came from the column text or from null
                        // for a NULL column. The finally block still runs. Four destination fields
                        // are enforced this way: field name, field type, section and tab.
                        DestinationFieldName fieldName = ThreadListItemParser.toFieldName(cursor.isNull(destFieldNameIdx)
                                ? null : cursor.getString(destFieldNameIdx));
                        if (fieldName == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.");
                        }
                        // The field type is required in the same way, through
                        // DestinationFieldTypes.toFieldType.
                        DestinationFieldType fieldType = DestinationFieldTypes.toFieldType(cursor.isNull(destFieldTypeIdx)
                                ? null : cursor.getString(destFieldTypeIdx));
                        if (fieldType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.");
                        }
                        String groupName;
                        if (cursor.isNull(destGroupNameIdx)) {
                            groupName = null;
                        } else {
                            groupName = cursor.getString(destGroupNameIdx);
                        }
                        String destinationHashCode;
                        if (cursor.isNull(destHashCodeIdx)) {
                            destinationHashCode = null;
                        } else {
                            destinationHashCode = cursor.getString(destHashCodeIdx);
                        }
                        String mascotcardCampaignUrl;
                        if (cursor.isNull(destMascotcardCampaignUrlIdx)) {
                            mascotcardCampaignUrl = null;
                        } else {
                            mascotcardCampaignUrl = cursor.getString(destMascotcardCampaignUrlIdx);
                        }
                        String prefillCode;
                        if (cursor.isNull(destPrefillCodeIdx)) {
                            prefillCode = null;
                        } else {
                            prefillCode = cursor.getString(destPrefillCodeIdx);
                        }
                        String prefillDescription;
                        if (cursor.isNull(destPrefillDescriptionIdx)) {
                            prefillDescription = null;
                        } else {
                            prefillDescription = cursor.getString(destPrefillDescriptionIdx);
                        }
                        String prefillTitle;
                        if (cursor.isNull(destPrefillTitleIdx)) {
                            prefillTitle = null;
                        } else {
                            prefillTitle = cursor.getString(destPrefillTitleIdx);
                        }
                        String prefillPrice;
                        if (cursor.isNull(destPrefillPriceIdx)) {
                            prefillPrice = null;
                        } else {
                            prefillPrice = cursor.getString(destPrefillPriceIdx);
                        }
                        // The shipping costs column text, or null, is handed to i_2.C, and the
                        // List that comes back is stored without a check. The image list below is
                        // handled the same way.
                        List prefillShippingCosts = i_2.C(cursor.isNull(destPrefillShippingCostsIdx) ? null
                                : cursor.getString(destPrefillShippingCostsIdx));
                        String prefillUrl;
                        if (cursor.isNull(destPrefillUrlIdx)) {
                            prefillUrl = null;
                        } else {
                            prefillUrl = cursor.getString(destPrefillUrlIdx);
                        }
                        String prefillMerchantName;
                        if (cursor.isNull(destPrefillMerchantNameIdx)) {
                            prefillMerchantName = null;
                        } else {
                            prefillMerchantName = cursor.getString(destPrefillMerchantNameIdx);
                        }
                        String prefillMerchantImageUrl;
                        if (cursor.isNull(destPrefillMerchantImageUrlIdx)) {
                            prefillMerchantImageUrl = null;
                        } else {
                            prefillMerchantImageUrl = cursor.getString(destPrefillMerchantImageUrlIdx);
                        }
                        List prefillImageList = i_2.C(cursor.isNull(destPrefillImageListIdx) ? null
                                : cursor.getString(destPrefillImageListIdx));
                        String priceShownPixelUrl;
                        if (cursor.isNull(destPrefillPriceShownPixelUrlIdx)) {
                            priceShownPixelUrl = null;
                        } else {
                            priceShownPixelUrl = cursor.getString(destPrefillPriceShownPixelUrlIdx);
                        }
                        String shippingShownPixelUrl;
                        if (cursor.isNull(destPrefillShippingShownPixelUrlIdx)) {
                            shippingShownPixelUrl = null;
                        } else {
                            shippingShownPixelUrl = cursor.getString(destPrefillShippingShownPixelUrlIdx);
                        }
                        String shippingClickPixelUrl;
                        if (cursor.isNull(destPrefillShippingClickPixelUrlIdx)) {
                            shippingClickPixelUrl = null;
                        } else {
                            shippingClickPixelUrl = cursor.getString(destPrefillShippingClickPixelUrlIdx);
                        }
                        String destinationQuery;
                        if (cursor.isNull(destQueryIdx)) {
                            destinationQuery = null;
                        } else {
                            destinationQuery = cursor.getString(destQueryIdx);
                        }
                        String recipient;
                        if (cursor.isNull(destRecipientIdx)) {
                            recipient = null;
                        } else {
                            recipient = cursor.getString(destRecipientIdx);
                        }
                        // The section is required. The column text, or null, goes to g_2.R, and a
                        // null result raises IllegalStateException.
                        DestinationSection section = g_2.R(cursor.isNull(destSectionIdx) ? null
                                : cursor.getString(destSectionIdx));
                        if (section == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.");
                        }
                        String subject;
                        if (cursor.isNull(destSubjectIdx)) {
                            subject = null;
                        } else {
                            subject = cursor.getString(destSubjectIdx);
                        }
                        // The tab is required in the same way, via m.N.
                        DestinationTab tab = m.N(cursor.isNull(destTabIdx) ? null : cursor.getString(destTabIdx));
                        if (tab == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.");
                        }
                        String url;
                        if (cursor.isNull(destUrlIdx)) {
                            url = null;
                        } else {
                            url = cursor.getString(destUrlIdx);
                        }
                        String destinationUsername;
                        if (cursor.isNull(destUsernameIdx)) {
                            destinationUsername = null;
                        } else {
                            destinationUsername = cursor.getString(destUsernameIdx);
                        }
                        String extraTracking;
                        if (cursor.isNull(destExtraTrackingIdx)) {
                            extraTracking = null;
                        } else {
                            extraTracking = cursor.getString(destExtraTrackingIdx);
                        }
                        String webViewScreenName;
                        if (cursor.isNull(destWebViewScreenNameIdx)) {
                            webViewScreenName = null;
                        } else {
                            webViewScreenName = cursor.getString(destWebViewScreenNameIdx);
                        }
                        String webViewTitle;
                        if (cursor.isNull(destWebViewTitleIdx)) {
                            webViewTitle = null;
                        } else {
                            webViewTitle = cursor.getString(destWebViewTitleIdx);
                        }
                        // The last of the optional destination strings. Like the others, it is
                        // null when its column is NULL and is passed on as-is.
                        String webViewUrl = cursor.isNull(destWebViewUrlIdx) ? null : cursor.getString(destWebViewUrlIdx);
                        // Destination2 takes its fields positionally, in the order of the
                        // destination column lookups. Many neighbours are Strings or Longs, so the
                        // compiler will not catch a reordering.
                        Destination2 destination = new Destination2(hash, destinationType, threadAdditionalInfoId,
                                commentChildrenId, commentId, commentParentId, eventId, explorationDefinitionId, groupId,
                                mascotcardCampaignId, merchantId, threadId, threadType, threadUpdateId, destinationUserId,
                                appendDebugInfo, askForHistoryItem, body, canonicalUrl, fieldName, fieldType, groupName,
                                destinationHashCode, mascotcardCampaignUrl, prefillCode, prefillDescription, prefillTitle,
                                prefillPrice, prefillShippingCosts, prefillUrl, prefillMerchantName,
                                prefillMerchantImageUrl, prefillImageList, priceShownPixelUrl, shippingShownPixelUrl,
                                shippingClickPixelUrl, destinationQuery, recipient, section, subject, tab, url,
                                destinationUsername, extraTracking, webViewScreenName, webViewTitle, webViewUrl);
                        ComparisonDto comparison;
                        // The comparison part is built when any exploration, top-display or
                        // criteria column is non-null. If all are NULL, the destination bundle
                        // carries a null comparison.
                        if (cursor.isNull(explIdIdx) && cursor.isNull(explWhereaboutsIdx)
                                && cursor.isNull(explTabSetTypeIdx) && cursor.isNull(explFilterSetTypeIdx)
                                && cursor.isNull(explScreenNameIdx) && cursor.isNull(explTopDisplayIdIdx)
                                && cursor.isNull(explCriteriaHashIdx) && cursor.isNull(explFeedForYouIdx)
                                && cursor.isNull(explScreenViewPixelUrlIdx) && cursor.isNull(explGoToThreadIdIdx)
                                && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                && cursor.isNull(topSmartphoneBackgroundIdx) && cursor.isNull(topTabletBackgroundIdx)
                                && cursor.isNull(topDarkBackgroundIdx) && cursor.isNull(critHashIdx)
                                && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                                && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                                && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                                && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                                && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                                && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                                && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                                && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                                && cursor.isNull(critSortingOrderIdx)) {
                            comparison = null;
                        } else {
                            ExplorationDefinition2 explorationDefinition;
                            // Within a comparison, the exploration definition is checked on its
                            // own ten columns. A comparison can therefore hold a null exploration
                            // definition alongside a top display or criteria.
                            if (cursor.isNull(explIdIdx) && cursor.isNull(explWhereaboutsIdx)
                                    && cursor.isNull(explTabSetTypeIdx) && cursor.isNull(explFilterSetTypeIdx)
                                    && cursor.isNull(explScreenNameIdx) && cursor.isNull(explTopDisplayIdIdx)
                                    && cursor.isNull(explCriteriaHashIdx) && cursor.isNull(explFeedForYouIdx)
                                    && cursor.isNull(explScreenViewPixelUrlIdx) && cursor.isNull(explGoToThreadIdIdx)) {
                                explorationDefinition = null;
                            } else {
                                // The exploration id, analytics screen name and criteria hash are
                                // read without isNull tests.
                                String explorationId = cursor.getString(explIdIdx);
                                // Whereabouts is required here: a null result from
                                // WhereaboutsParser.parse aborts the read. The criteria group
                                // below uses the same parser but accepts null.
                                ThreadListWhereabouts whereabouts = WhereaboutsParser.parse(cursor.isNull(explWhereaboutsIdx)
                                        ? null : cursor.getString(explWhereaboutsIdx));
                                if (whereabouts == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.");
                                }
                                // The tab set type and filter set type are mapped without null
                                // checks, via CursorQueries.toTabSetType and a_2.O, so either may
                                // be null in the definition.
                                TabSetType tabSetType = CursorQueries.toTabSetType(cursor.isNull(explTabSetTypeIdx) ? null
                                        : cursor.getString(explTabSetTypeIdx));
                                FilterSetType filterSetType = a_2.O(cursor.isNull(explFilterSetTypeIdx) ? null
                                        : cursor.getString(explFilterSetTypeIdx));
                                String analyticsScreenName = cursor.getString(explScreenNameIdx);
                                String topDisplayId = cursor.isNull(explTopDisplayIdIdx) ? null
                                        : cursor.getString(explTopDisplayIdIdx);
                                String criteriaHash = cursor.getString(explCriteriaHashIdx);
                                // is_feed_for_you is a primitive boolean using the
                                // non-zero-is-true rule.
                                boolean feedForYou = cursor.getInt(explFeedForYouIdx) != 0;
                                String screenViewPixelUrl = cursor.isNull(explScreenViewPixelUrlIdx) ? null
                                        : cursor.getString(explScreenViewPixelUrlIdx);
                                // The go-to-thread id stays null when the column is NULL, keeping
                                // a missing id distinct from 0.
                                Long goToThreadId = cursor.isNull(explGoToThreadIdIdx) ? null
                                        : Long.valueOf(cursor.getLong(explGoToThreadIdIdx));
                                explorationDefinition = new ExplorationDefinition2(explorationId, whereabouts, tabSetType,
                                        filterSetType, analyticsScreenName, topDisplayId, criteriaHash, feedForYou,
                                        screenViewPixelUrl, goToThreadId);
                            }
                            ComparisonItemDto comparisonItem;
                            // The comparison item exists when any top-display or criteria column
                            // is non-null. If both groups are entirely NULL, the comparison
                            // carries only the exploration definition.
                            if (cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                    && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                    && cursor.isNull(topSmartphoneBackgroundIdx) && cursor.isNull(topTabletBackgroundIdx)
                                    && cursor.isNull(topDarkBackgroundIdx) && cursor.isNull(critHashIdx)
                                    && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                                    && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                                    && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                                    && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                                    && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                                    && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                                    && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                                    && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                                    && cursor.isNull(critSortingOrderIdx)) {
                                comparisonItem = null;
                            } else {
                                TopDisplay2 topDisplay;
                                // The top display is checked on its own eight columns. When they
                                // are all NULL, the item can still carry criteria.
                                if (cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                        && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                        && cursor.isNull(topSmartphoneBackgroundIdx)
                                        && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)) {
                                    topDisplay = null;
                                } else {
                                    // The top display id and title are read without isNull tests.
                                    String displayId = cursor.getString(topIdIdx);
                                    String displayTitle = cursor.getString(topTitleIdx);
                                    String imageUrl = cursor.isNull(topImageUrlIdx) ? null : cursor.getString(topImageUrlIdx);
                                    // The placeholder type is mapped by
                                    // PlaceholderTypeParser.parse without a null check, so a null
                                    // result is allowed.
                                    ImagePlaceholderType placeholderType = PlaceholderTypeParser.parse(
                                            cursor.isNull(topPlaceholderTypeIdx) ? null
                                                    : cursor.getString(topPlaceholderTypeIdx));
                                    // The template is required: a null result from
                                    // TopDisplayTemplateParser.parse aborts the read with
                                    // IllegalStateException.
                                    TopDisplayTemplate template = TopDisplayTemplateParser.parse(
                                            cursor.isNull(topTemplateIdx) ? null : cursor.getString(topTemplateIdx));
                                    if (template == null) {
                                        throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.");
                                    }
                                    String smartphoneBackgroundUrl = cursor.isNull(topSmartphoneBackgroundIdx) ? null
                                            : cursor.getString(topSmartphoneBackgroundIdx);
                                    String tabletBackgroundUrl = cursor.isNull(topTabletBackgroundIdx) ? null
                                            : cursor.getString(topTabletBackgroundIdx);
                                    // The dark-background flag keeps three states: 1 gives TRUE, 0
                                    // gives FALSE and NULL gives null. This lets TopDisplay2 tell
                                    // an unset flag from an explicit false.
                                    Number darkBackgroundValue;
                                    if (cursor.isNull(topDarkBackgroundIdx)) {
                                        darkBackgroundValue = null;
                                    } else {
                                        darkBackgroundValue = cursor.getInt(topDarkBackgroundIdx);
                                    }
                                    Boolean darkBackground = darkBackgroundValue != null
                                            ? Boolean.valueOf(darkBackgroundValue.intValue() != 0) : null;
                                    topDisplay = new TopDisplay2(displayId, displayTitle, imageUrl, placeholderType,
                                            template, smartphoneBackgroundUrl, tabletBackgroundUrl, darkBackground);
                                }
                                // Criteria is built when at least one criteria column is non-null.
                                // The test chains negated isNull calls with OR, the logical
                                // inverse of the all-NULL tests used elsewhere, so evaluation
                                // stops at the first present column. If none is present, criteria
                                // keeps its earlier null.
                                if (!cursor.isNull(critHashIdx) || !cursor.isNull(critQueryIdx)
                                        || !cursor.isNull(critTabIdx) || !cursor.isNull(critGroupIdIdx)
                                        || !cursor.isNull(critMerchantIdIdx) || !cursor.isNull(critEventIdIdx)
                                        || !cursor.isNull(critUserIdIdx) || !cursor.isNull(critOnlyDiscussionsIdx)
                                        || !cursor.isNull(critOnlyFeedbackIdx) || !cursor.isNull(critOnlyVouchersIdx)
                                        || !cursor.isNull(critOnlyNonExpiredIdx) || !cursor.isNull(critOnlyOnlineIdx)
                                        || !cursor.isNull(critLocationIdsIdx) || !cursor.isNull(critMinPriceIdx)
                                        || !cursor.isNull(critMaxPriceIdx) || !cursor.isNull(critWhereaboutsIdx)
                                        || !cursor.isNull(critUnknownFieldsIdx) || !cursor.isNull(critSortingOrderIdx)) {
                                    // The criteria key comes from criteria_hash without an isNull
                                    // test. A criteria built only because, say, criteria_max_price
                                    // is 500 still reads its hash column, even when that column is
                                    // NULL.
                                    String criteriaKey = cursor.getString(critHashIdx);
                                    String criteriaQuery = cursor.isNull(critQueryIdx) ? null : cursor.getString(critQueryIdx);
                                    // The criteria tab is mapped by CriteriaTabParser.parse with
                                    // no null check, so a null tab is allowed.
                                    CriteriaTab criteriaTab = CriteriaTabParser.parse(cursor.isNull(critTabIdx) ? null
                                            : cursor.getString(critTabIdx));
                                    // The four optional criteria id columns become boxed Longs or
                                    // null.
                                    Long criteriaGroupId = cursor.isNull(critGroupIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critGroupIdIdx));
                                    Long criteriaMerchantId = cursor.isNull(critMerchantIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critMerchantIdIdx));
                                    Long criteriaEventId = cursor.isNull(critEventIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critEventIdIdx));
                                    Long criteriaUserId = cursor.isNull(critUserIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critUserIdIdx));
                                    // The five only_ filters each keep three states: 1 gives TRUE,
                                    // 0 gives FALSE and NULL gives null. A filter that was never
                                    // set stays distinguishable from one set to false.
                                    Number onlyDiscussionsValue;
                                    if (cursor.isNull(critOnlyDiscussionsIdx)) {
                                        onlyDiscussionsValue = null;
                                    } else {
                                        onlyDiscussionsValue = cursor.getInt(critOnlyDiscussionsIdx);
                                    }
                                    Boolean onlyDiscussions;
                                    if (onlyDiscussionsValue != null) {
                                        onlyDiscussions = onlyDiscussionsValue.intValue() != 0;
                                    } else {
                                        onlyDiscussions = null;
                                    }
                                    Number onlyFeedbackValue;
                                    if (cursor.isNull(critOnlyFeedbackIdx)) {
                                        onlyFeedbackValue = null;
                                    } else {
                                        onlyFeedbackValue = cursor.getInt(critOnlyFeedbackIdx);
                                    }
                                    Boolean onlyFeedback;
                                    if (onlyFeedbackValue != null) {
                                        onlyFeedback = onlyFeedbackValue.intValue() != 0;
                                    } else {
                                        onlyFeedback = null;
                                    }
                                    Number onlyVouchersValue;
                                    if (cursor.isNull(critOnlyVouchersIdx)) {
                                        onlyVouchersValue = null;
                                    } else {
                                        onlyVouchersValue = cursor.getInt(critOnlyVouchersIdx);
                                    }
                                    Boolean onlyVouchers;
                                    if (onlyVouchersValue != null) {
                                        onlyVouchers = onlyVouchersValue.intValue() != 0;
                                    } else {
                                        onlyVouchers = null;
                                    }
                                    Number onlyNonExpiredValue;
                                    if (cursor.isNull(critOnlyNonExpiredIdx)) {
                                        onlyNonExpiredValue = null;
                                    } else {
                                        onlyNonExpiredValue = cursor.getInt(critOnlyNonExpiredIdx);
                                    }
                                    Boolean onlyNonExpired;
                                    if (onlyNonExpiredValue != null) {
                                        onlyNonExpired = onlyNonExpiredValue.intValue() != 0;
                                    } else {
                                        onlyNonExpired = null;
                                    }
                                    Number onlyOnlineValue;
                                    if (cursor.isNull(critOnlyOnlineIdx)) {
                                        onlyOnlineValue = null;
                                    } else {
                                        onlyOnlineValue = cursor.getInt(critOnlyOnlineIdx);
                                    }
                                    Boolean onlyOnline = onlyOnlineValue != null
                                            ? Boolean.valueOf(onlyOnlineValue.intValue() != 0) : null;
                                    // The location ids stay a single string, or null. No splitting
                                    // happens here.
                                    String locationIds = cursor.isNull(critLocationIdsIdx) ? null
                                            : cursor.getString(critLocationIdsIdx);
                                    // Prices are read as ints: a stored 199 gives Integer 199, and
                                    // NULL gives null, so a missing bound is not treated as 0.
                                    Integer minPrice = cursor.isNull(critMinPriceIdx) ? null
                                            : Integer.valueOf(cursor.getInt(critMinPriceIdx));
                                    Integer maxPrice = cursor.isNull(critMaxPriceIdx) ? null
                                            : Integer.valueOf(cursor.getInt(critMaxPriceIdx));
                                    // Criteria whereabouts goes through the same
                                    // WhereaboutsParser.parse as the exploration definition. Here,
                                    // though, a null result is stored instead of aborting the
                                    // read.
                                    ThreadListWhereabouts criteriaWhereabouts = WhereaboutsParser.parse(
                                            cursor.isNull(critWhereaboutsIdx) ? null : cursor.getString(critWhereaboutsIdx));
                                    // Unknown fields are kept as the raw column string, or null.
                                    String unknownFields = cursor.isNull(critUnknownFieldsIdx) ? null
                                            : cursor.getString(critUnknownFieldsIdx);
                                    // The sorting order uses the column text when present and
                                    // otherwise the null default declared before the row check, so
                                    // a NULL column always ends up as null.
                                    String sortingOrder = !cursor.isNull(critSortingOrderIdx)
                                            ? cursor.getString(critSortingOrderIdx) : defaultSortingOrder;
                                    // CriteriaEntity is built positionally, in the order of the
                                    // criteria column lookups. The result goes into the variable
                                    // declared outside the row block, and that variable is what
                                    // ComparisonItemDto receives.
                                    criteria = new CriteriaEntity(criteriaKey, criteriaQuery, criteriaTab, criteriaGroupId,
                                            criteriaMerchantId, criteriaEventId, criteriaUserId, onlyDiscussions,
                                            onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline, locationIds, minPrice,
                                            maxPrice, criteriaWhereabouts, unknownFields, sortingOrder);
                                }
                                // At least one of topDisplay and criteria is non-null here. This
                                // branch runs only when some top-display or criteria column is
                                // present, and each such column forces its own group to be built.
                                comparisonItem = new ComparisonItemDto(topDisplay, criteria);
                            }
                            // Likewise, at least one of explorationDefinition and comparisonItem
                            // is non-null, because the enclosing test requires some exploration,
                            // top-display or criteria column.
                            comparison = new ComparisonDto(explorationDefinition, comparisonItem);
                        }
                        // The destination is always non-null inside this branch; the comparison
                        // may be null.
                        destinationBundle = new DestinationBundle(destination, comparison);
                    }
                    // The banner is always non-null here; the destination bundle may be null.
                    bannerBundle = new UserBadgeStats(banner, destinationBundle);
                }
                // The user part is always present. Badge, statistics and the banner wrapper are
                // each null when their columns were all NULL.
                result = new UserBundle(user, badge, statistics, bannerBundle);
            }
        } finally {
            // Runs on both normal return and exception, so the cursor is closed even when a
            // required field aborts the read.
            cursor.close();
            // The query is released after the cursor is closed, whatever the outcome. This is the
            // release path for mode 0; finalize does not release in that mode.
            query.release();
        }
        // Either null for an empty result or the UserBundle built from the first row.
        return result;
    }

    /**
     * Reader used for every mode other than 0. It builds the same UserBundle from the same
     * columns, with the same null and required-field rules as loadAndRelease. The only difference
     * is its finally block, which closes the cursor but leaves the query unreleased, so the query
     * can be run again on a later call.
     */
    private final UserBundle load() {
        // The holder's database and the query field are passed directly, without local copies. The
        // cursor is again opened before the try block.
        Cursor cursor = CursorQueries.query(this.holder.database, query, false);
        UserBundle result;
        try {
            // The same column names as in loadAndRelease. Any change to the projected columns has
            // to be made in both readers to keep their results identical.
            int usersIdIdx = m.v(cursor, "users_id");
            int usersBestBadgeIdx = m.v(cursor, "users_best_badge");
            int usersActiveThreadCountIdx = m.v(cursor, "users_active_thread_count");
            int usersCanIgnoreIdx = m.v(cursor, "users_can_ignore");
            int usersCommentCountIdx = m.v(cursor, "users_comment_count");
            int usersCommentsPerDayIdx = m.v(cursor, "users_comments_per_day");
            int usersDescriptionIdx = m.v(cursor, "users_description");
            int usersFlagsIdx = m.v(cursor, "users_flags");
            int usersFollowableIdx = m.v(cursor, "users_followable");
            int usersFollowedIdx = m.v(cursor, "users_followed");
            int usersHasProfileBannerIdx = m.v(cursor, "users_has_profile_user_type_banner");
            int usersHasThreadBannerIdx = m.v(cursor, "users_has_thread_user_type_banner");
            int usersIconDetailUrlIdx = m.v(cursor, "users_icon_detail_url");
            int usersIconListUrlIdx = m.v(cursor, "users_icon_list_url");
            int usersIgnoredIdx = m.v(cursor, "users_ignored");
            int usersJoinedIdx = m.v(cursor, "users_joined");
            int usersLikesReceivedIdx = m.v(cursor, "users_likes_received");
            int usersMessageableIdx = m.v(cursor, "users_messageable");
            int usersPepperUrlIdx = m.v(cursor, "users_pepper_url");
            int usersShouldDisplayTitleIdx = m.v(cursor, "users_should_display_title_in_thread_list");
            int usersStatusIdx = m.v(cursor, "users_status");
            int usersThreadCountIdx = m.v(cursor, "users_thread_count");
            int usersTitleIdx = m.v(cursor, "users_title");
            int usersTitleStyleIdx = m.v(cursor, "users_title_style");
            int usersExpiredIconUrlIdx = m.v(cursor, "users_user_type_expired_icon_url");
            int usersTypeIconUrlIdx = m.v(cursor, "users_user_type_icon_url");
            int usersUsernameIdx = m.v(cursor, "users_username");
            int badgesIdIdx = m.v(cursor, "badges_id");
            int badgesDescriptionIdx = m.v(cursor, "badges_description");
            int badgesDetailIdx = m.v(cursor, "badges_detail");
            int badgesGreyscaleLargeIdx = m.v(cursor, "badges_image_greyscale_uri_large");
            int badgesGreyscaleSmallIdx = m.v(cursor, "badges_image_greyscale_uri_small");
            int badgesUriLargeIdx = m.v(cursor, "badges_uri_large_large");
            int badgesUriSmallIdx = m.v(cursor, "badges_uri_large_small");
            int badgesLockedDescriptionIdx = m.v(cursor, "badges_locked_description");
            int badgesNameIdx = m.v(cursor, "badges_name");
            int statsIdIdx = m.v(cursor, "user_statistics_id");
            int statsAverageDealTempIdx = m.v(cursor, "user_statistics_average_deal_temp");
            int statsCommentCountIdx = m.v(cursor, "user_statistics_comment_count");
            int statsDealCommentCountIdx = m.v(cursor, "user_statistics_deal_comment_count");
            int statsDealCountIdx = m.v(cursor, "user_statistics_deal_count");
            int statsDiscussionCommentCountIdx = m.v(cursor, "user_statistics_discussion_comment_count");
            int statsDiscussionCountIdx = m.v(cursor, "user_statistics_discussion_count");
            int statsFollowerCountIdx = m.v(cursor, "user_statistics_follower_count");
            int statsHottestDealTempIdx = m.v(cursor, "user_statistics_hottest_deal_temp");
            int statsLikeCountIdx = m.v(cursor, "user_statistics_like_count");
            int statsHotDealsPercentageIdx = m.v(cursor, "user_statistics_percentage_of_hot_deals");
            int bannerUserIdIdx = m.v(cursor, "user_type_banners_user_id");
            int bannerBackgroundStyleIdx = m.v(cursor, "user_type_banners_background_style");
            int bannerDisplayTypeIdx = m.v(cursor, "user_type_banners_banner_display_type");
            int bannerTypeIdx = m.v(cursor, "user_type_banners_banner_type");
            int bannerButton1TextIdx = m.v(cursor, "user_type_banners_button_1_text");
            int bannerButton2TextIdx = m.v(cursor, "user_type_banners_button_2_text");
            int bannerCaptionIdx = m.v(cursor, "user_type_banners_caption");
            int bannerDescriptionIdx = m.v(cursor, "user_type_banners_description");
            int bannerDestination1Idx = m.v(cursor, "user_type_banners_destination_1");
            int bannerDestination2Idx = m.v(cursor, "user_type_banners_destination_2");
            int bannerExpandedByDefaultIdx = m.v(cursor, "user_type_banners_expanded_by_default");
            int bannerIconUrlIdx = m.v(cursor, "user_type_banners_icon_url");
            int bannerTagIdx = m.v(cursor, "user_type_banners_tag");
            int bannerTitleIdx = m.v(cursor, "user_type_banners_title");
            int bannerTitleStyleIdx = m.v(cursor, "user_type_banners_title_style");
            int destHashIdx = m.v(cursor, "destinations_hash");
            int destTypeIdx = m.v(cursor, "destinations_destination_type");
            int destThreadAdditionalInfoIdIdx = m.v(cursor, "destinations_thread_additional_info_id");
            int destCommentChildrenIdIdx = m.v(cursor, "destinations_comment_children_id");
            int destCommentIdIdx = m.v(cursor, "destinations_comment_id");
            int destCommentParentIdIdx = m.v(cursor, "destinations_comment_parent_id");
            int destEventIdIdx = m.v(cursor, "destinations_event_id");
            int destExplorationDefinitionIdIdx = m.v(cursor, "destinations_exploration_definition_id");
            int destGroupIdIdx = m.v(cursor, "destinations_group_id");
            int destMascotcardCampaignIdIdx = m.v(cursor, "destinations_mascotcard_campaign_id");
            int destMerchantIdIdx = m.v(cursor, "destinations_merchant_id");
            int destThreadIdIdx = m.v(cursor, "destinations_thread_id");
            int destThreadTypeIdx = m.v(cursor, "destinations_thread_type");
            int destThreadUpdateIdIdx = m.v(cursor, "destinations_thread_update_id");
            int destUserIdIdx = m.v(cursor, "destinations_user_id");
            int destAppendDebugInfoIdx = m.v(cursor, "destinations_append_debug_info_to_body");
            int destAskForHistoryItemIdx = m.v(cursor, "destinations_ask_for_history_item");
            int destBodyIdx = m.v(cursor, "destinations_body");
            int destCanonicalUrlIdx = m.v(cursor, "destinations_canonical_url");
            int destFieldNameIdx = m.v(cursor, "destinations_field_name");
            int destFieldTypeIdx = m.v(cursor, "destinations_field_type");
            int destGroupNameIdx = m.v(cursor, "destinations_group_name");
            int destHashCodeIdx = m.v(cursor, "destinations_hash_code");
            int destMascotcardCampaignUrlIdx = m.v(cursor, "destinations_mascotcard_campaign_url");
            int destPrefillCodeIdx = m.v(cursor, "destinations_pre_filled_fields_code");
            int destPrefillDescriptionIdx = m.v(cursor, "destinations_pre_filled_fields_description");
            int destPrefillTitleIdx = m.v(cursor, "destinations_pre_filled_fields_title");
            int destPrefillPriceIdx = m.v(cursor, "destinations_pre_filled_fields_price");
            int destPrefillShippingCostsIdx = m.v(cursor, "destinations_pre_filled_fields_shipping_costs");
            int destPrefillUrlIdx = m.v(cursor, "destinations_pre_filled_fields_url");
            int destPrefillMerchantNameIdx = m.v(cursor, "destinations_pre_filled_fields_merchant_name");
            int destPrefillMerchantImageUrlIdx = m.v(cursor, "destinations_pre_filled_fields_merchant_image_url");
            int destPrefillImageListIdx = m.v(cursor, "destinations_pre_filled_fields_image_list");
            int destPrefillPriceShownPixelUrlIdx = m.v(cursor, "destinations_pre_filled_fields_price_shown_pixel_url");
            int destPrefillShippingShownPixelUrlIdx = m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_shown_pixel_url");
            int destPrefillShippingClickPixelUrlIdx = m.v(cursor,
                    "destinations_pre_filled_fields_shipping_costs_click_pixel_url");
            int destQueryIdx = m.v(cursor, "destinations_query");
            int destRecipientIdx = m.v(cursor, "destinations_recipient");
            int destSectionIdx = m.v(cursor, "destinations_section");
            int destSubjectIdx = m.v(cursor, "destinations_subject");
            int destTabIdx = m.v(cursor, "destinations_tab");
            int destUrlIdx = m.v(cursor, "destinations_url");
            int destUsernameIdx = m.v(cursor, "destinations_username");
            int destExtraTrackingIdx = m.v(cursor, "destinations_extra_tracking_information");
            int destWebViewScreenNameIdx = m.v(cursor, "destinations_web_view_screen_name");
            int destWebViewTitleIdx = m.v(cursor, "destinations_web_view_title");
            int destWebViewUrlIdx = m.v(cursor, "destinations_web_view_url");
            int explIdIdx = m.v(cursor, "exploration_definition_id");
            int explWhereaboutsIdx = m.v(cursor, "exploration_definition_whereabouts");
            int explTabSetTypeIdx = m.v(cursor, "exploration_definition_tab_set_type");
            int explFilterSetTypeIdx = m.v(cursor, "exploration_definition_filter_set_type");
            int explScreenNameIdx = m.v(cursor, "exploration_definition_analytics_screen_name");
            int explTopDisplayIdIdx = m.v(cursor, "exploration_definition_top_display_id");
            int explCriteriaHashIdx = m.v(cursor, "exploration_definition_criteria_hash");
            int explFeedForYouIdx = m.v(cursor, "exploration_definition_is_feed_for_you");
            int explScreenViewPixelUrlIdx = m.v(cursor, "exploration_definition_screen_view_pixel_url");
            int explGoToThreadIdIdx = m.v(cursor, "exploration_definition_go_to_thread_id");
            int topIdIdx = m.v(cursor, "top_display_id");
            int topTitleIdx = m.v(cursor, "top_display_title");
            int topImageUrlIdx = m.v(cursor, "top_display_image_url");
            int topPlaceholderTypeIdx = m.v(cursor, "top_display_image_placeholder_type");
            int topTemplateIdx = m.v(cursor, "top_display_template");
            int topSmartphoneBackgroundIdx = m.v(cursor, "top_display_background_image_smartphone_url");
            int topTabletBackgroundIdx = m.v(cursor, "top_display_background_image_tablet_url");
            int topDarkBackgroundIdx = m.v(cursor, "top_display_is_dark_background");
            int critHashIdx = m.v(cursor, "criteria_hash");
            int critQueryIdx = m.v(cursor, "criteria_query");
            int critTabIdx = m.v(cursor, "criteria_tab");
            int critGroupIdIdx = m.v(cursor, "criteria_group_id");
            int critMerchantIdIdx = m.v(cursor, "criteria_merchant_id");
            int critEventIdIdx = m.v(cursor, "criteria_event_id");
            int critUserIdIdx = m.v(cursor, "criteria_user_id");
            int critOnlyDiscussionsIdx = m.v(cursor, "criteria_only_discussions");
            int critOnlyFeedbackIdx = m.v(cursor, "criteria_only_feedback");
            int critOnlyVouchersIdx = m.v(cursor, "criteria_only_vouchers");
            int critOnlyNonExpiredIdx = m.v(cursor, "criteria_only_non_expired");
            int critOnlyOnlineIdx = m.v(cursor, "criteria_only_online");
            int critLocationIdsIdx = m.v(cursor, "criteria_location_ids");
            int critMinPriceIdx = m.v(cursor, "criteria_min_price");
            int critMaxPriceIdx = m.v(cursor, "criteria_max_price");
            int critWhereaboutsIdx = m.v(cursor, "criteria_whereabouts");
            int critUnknownFieldsIdx = m.v(cursor, "criteria_unknown_fields");
            int critSortingOrderIdx = m.v(cursor, "criteria_sorting_order");
            // As in the other reader, only the first row is read, and an empty cursor leaves the
            // result null.
            boolean hasRow = cursor.moveToFirst();
            // The same outer criteria variable, null unless the criteria branch assigns it. The
            // sorting-order default below is again never reassigned.
            CriteriaEntity criteria = null;
            String defaultSortingOrder = null;
            result = null;
            if (hasRow) {
                // The primitive reads for id, flags, followable, joined and should-display-title
                // carry no null state, as in loadAndRelease.
                long userId = cursor.getLong(usersIdIdx);
                Long bestBadge = cursor.isNull(usersBestBadgeIdx) ? null : Long.valueOf(cursor.getLong(usersBestBadgeIdx));
                Integer activeThreadCount = cursor.isNull(usersActiveThreadCountIdx) ? null
                        : Integer.valueOf(cursor.getInt(usersActiveThreadCountIdx));
                // The same three-state mapping: a stored 0 gives FALSE, a stored 3 gives TRUE and
                // NULL gives null.
                Number canIgnoreValue;
                if (cursor.isNull(usersCanIgnoreIdx)) {
                    canIgnoreValue = null;
                } else {
                    canIgnoreValue = cursor.getInt(usersCanIgnoreIdx);
                }
                Boolean canIgnore = canIgnoreValue != null ? Boolean.valueOf(canIgnoreValue.intValue() != 0) : null;
                Integer commentCount = cursor.isNull(usersCommentCountIdx) ? null
                        : Integer.valueOf(cursor.getInt(usersCommentCountIdx));
                Double commentsPerDay = cursor.isNull(usersCommentsPerDayIdx) ? null
                        : Double.valueOf(cursor.getDouble(usersCommentsPerDayIdx));
                String description = cursor.isNull(usersDescriptionIdx) ? null : cursor.getString(usersDescriptionIdx);
                int flags = cursor.getInt(usersFlagsIdx);
                boolean followable = cursor.getInt(usersFollowableIdx) != 0;
                Number followedValue;
                if (cursor.isNull(usersFollowedIdx)) {
                    followedValue = null;
                } else {
                    followedValue = cursor.getInt(usersFollowedIdx);
                }
                Boolean followed = followedValue != null ? Boolean.valueOf(followedValue.intValue() != 0) : null;
                Number hasProfileBannerValue;
                if (cursor.isNull(usersHasProfileBannerIdx)) {
                    hasProfileBannerValue = null;
                } else {
                    hasProfileBannerValue = cursor.getInt(usersHasProfileBannerIdx);
                }
                Boolean hasProfileBanner = hasProfileBannerValue != null
                        ? Boolean.valueOf(hasProfileBannerValue.intValue() != 0) : null;
                Number hasThreadBannerValue;
                if (cursor.isNull(usersHasThreadBannerIdx)) {
                    hasThreadBannerValue = null;
                } else {
                    hasThreadBannerValue = cursor.getInt(usersHasThreadBannerIdx);
                }
                Boolean hasThreadBanner = hasThreadBannerValue != null
                        ? Boolean.valueOf(hasThreadBannerValue.intValue() != 0) : null;
                String iconDetailUrl;
                if (cursor.isNull(usersIconDetailUrlIdx)) {
                    iconDetailUrl = null;
                } else {
                    iconDetailUrl = cursor.getString(usersIconDetailUrlIdx);
                }
                String iconListUrl;
                if (cursor.isNull(usersIconListUrlIdx)) {
                    iconListUrl = null;
                } else {
                    iconListUrl = cursor.getString(usersIconListUrlIdx);
                }
                Number ignoredValue;
                if (cursor.isNull(usersIgnoredIdx)) {
                    ignoredValue = null;
                } else {
                    ignoredValue = cursor.getInt(usersIgnoredIdx);
                }
                Boolean ignored;
                if (ignoredValue != null) {
                    ignored = ignoredValue.intValue() != 0;
                } else {
                    ignored = null;
                }
                long joined = cursor.getLong(usersJoinedIdx);
                Integer likesReceived;
                if (cursor.isNull(usersLikesReceivedIdx)) {
                    likesReceived = null;
                } else {
                    likesReceived = cursor.getInt(usersLikesReceivedIdx);
                }
                Number messageableValue;
                if (cursor.isNull(usersMessageableIdx)) {
                    messageableValue = null;
                } else {
                    messageableValue = cursor.getInt(usersMessageableIdx);
                }
                Boolean messageable;
                if (messageableValue != null) {
                    messageable = messageableValue.intValue() != 0;
                } else {
                    messageable = null;
                }
                String pepperUrl;
                if (cursor.isNull(usersPepperUrlIdx)) {
                    pepperUrl = null;
                } else {
                    pepperUrl = cursor.getString(usersPepperUrlIdx);
                }
                boolean shouldDisplayTitle;
                if (cursor.getInt(usersShouldDisplayTitleIdx) != 0) {
                    shouldDisplayTitle = true;
                } else {
                    shouldDisplayTitle = false;
                }
                String status = cursor.getString(usersStatusIdx);
                Integer threadCount;
                if (cursor.isNull(usersThreadCountIdx)) {
                    threadCount = null;
                } else {
                    threadCount = cursor.getInt(usersThreadCountIdx);
                }
                String title;
                if (cursor.isNull(usersTitleIdx)) {
                    title = null;
                } else {
                    title = cursor.getString(usersTitleIdx);
                }
                // The title style is mapped by ViewHelpers.toTemplateId, and a null result is
                // accepted without a check.
                TitleStyle titleStyle = ViewHelpers.toTemplateId(cursor.isNull(usersTitleStyleIdx) ? null
                        : cursor.getString(usersTitleStyleIdx));
                String expiredIconUrl;
                if (cursor.isNull(usersExpiredIconUrlIdx)) {
                    expiredIconUrl = null;
                } else {
                    expiredIconUrl = cursor.getString(usersExpiredIconUrlIdx);
                }
                String userTypeIconUrl;
                if (cursor.isNull(usersTypeIconUrlIdx)) {
                    userTypeIconUrl = null;
                } else {
                    userTypeIconUrl = cursor.getString(usersTypeIconUrlIdx);
                }
                String username = cursor.getString(usersUsernameIdx);
                // User is assembled with the same positional argument order as in loadAndRelease,
                // so both calls must change together.
                User user = new User(userId, bestBadge, activeThreadCount, canIgnore, commentCount, commentsPerDay,
                        description, flags, followable, followed, hasProfileBanner, hasThreadBanner, iconDetailUrl,
                        iconListUrl, ignored, joined, likesReceived, messageable, pepperUrl, shouldDisplayTitle, status,
                        threadCount, title, titleStyle, expiredIconUrl, userTypeIconUrl, username);
                Badge badge;
                // The badge is built only when one of its nine columns is non-null. An all-NULL
                // badge leaves the user without one, as in the other reader.
                if (cursor.isNull(badgesIdIdx) && cursor.isNull(badgesDescriptionIdx) && cursor.isNull(badgesDetailIdx)
                        && cursor.isNull(badgesGreyscaleLargeIdx) && cursor.isNull(badgesGreyscaleSmallIdx)
                        && cursor.isNull(badgesUriLargeIdx) && cursor.isNull(badgesUriSmallIdx)
                        && cursor.isNull(badgesLockedDescriptionIdx) && cursor.isNull(badgesNameIdx)) {
                    badge = null;
                } else {
                    long badgeId = cursor.getLong(badgesIdIdx);
                    String badgeDescription = cursor.getString(badgesDescriptionIdx);
                    String badgeDetail = cursor.getString(badgesDetailIdx);
                    String greyscaleLarge = cursor.getString(badgesGreyscaleLargeIdx);
                    String greyscaleSmall = cursor.getString(badgesGreyscaleSmallIdx);
                    String uriLarge = cursor.getString(badgesUriLargeIdx);
                    String uriSmall = cursor.getString(badgesUriSmallIdx);
                    String lockedDescription = cursor.isNull(badgesLockedDescriptionIdx) ? null
                            : cursor.getString(badgesLockedDescriptionIdx);
                    String badgeName = cursor.getString(badgesNameIdx);
                    badge = new Badge(badgeId, badgeDescription, badgeDetail, greyscaleLarge, greyscaleSmall, uriLarge,
                            uriSmall, lockedDescription, badgeName);
                }
                UserStatisticsEntity statistics;
                // The statistics entity follows the same all-or-nothing rule. A row whose only
                // statistics value is a like count of 12 still yields a full entity, with the
                // other fields read directly.
                if (cursor.isNull(statsIdIdx) && cursor.isNull(statsAverageDealTempIdx)
                        && cursor.isNull(statsCommentCountIdx) && cursor.isNull(statsDealCommentCountIdx)
                        && cursor.isNull(statsDealCountIdx) && cursor.isNull(statsDiscussionCommentCountIdx)
                        && cursor.isNull(statsDiscussionCountIdx) && cursor.isNull(statsFollowerCountIdx)
                        && cursor.isNull(statsHottestDealTempIdx) && cursor.isNull(statsLikeCountIdx)
                        && cursor.isNull(statsHotDealsPercentageIdx)) {
                    statistics = null;
                } else {
                    long statisticsId = cursor.getLong(statsIdIdx);
                    double averageDealTemp = cursor.getDouble(statsAverageDealTempIdx);
                    int statsCommentCount = cursor.getInt(statsCommentCountIdx);
                    int dealCommentCount = cursor.getInt(statsDealCommentCountIdx);
                    int dealCount = cursor.getInt(statsDealCountIdx);
                    int discussionCommentCount = cursor.getInt(statsDiscussionCommentCountIdx);
                    int discussionCount = cursor.getInt(statsDiscussionCountIdx);
                    int followerCount = cursor.getInt(statsFollowerCountIdx);
                    int hottestDealTemp = cursor.getInt(statsHottestDealTempIdx);
                    int likeCount = cursor.getInt(statsLikeCountIdx);
                    double hotDealsPercentage = cursor.getDouble(statsHotDealsPercentageIdx);
                    statistics = new UserStatisticsEntity(statisticsId, averageDealTemp, statsCommentCount,
                            dealCommentCount, dealCount, discussionCommentCount, discussionCount, followerCount,
                            hottestDealTemp, likeCount, hotDealsPercentage);
                }
                UserBadgeStats bannerBundle;
                // The wider test again spans the banner and every nested group, so criteria data
                // alone still produces a banner object.
                if (cursor.isNull(bannerUserIdIdx) && cursor.isNull(bannerBackgroundStyleIdx)
                        && cursor.isNull(bannerDisplayTypeIdx) && cursor.isNull(bannerTypeIdx)
                        && cursor.isNull(bannerButton1TextIdx) && cursor.isNull(bannerButton2TextIdx)
                        && cursor.isNull(bannerCaptionIdx) && cursor.isNull(bannerDescriptionIdx)
                        && cursor.isNull(bannerDestination1Idx) && cursor.isNull(bannerDestination2Idx)
                        && cursor.isNull(bannerExpandedByDefaultIdx) && cursor.isNull(bannerIconUrlIdx)
                        && cursor.isNull(bannerTagIdx) && cursor.isNull(bannerTitleIdx)
                        && cursor.isNull(bannerTitleStyleIdx) && cursor.isNull(destHashIdx) && cursor.isNull(destTypeIdx)
                        && cursor.isNull(destThreadAdditionalInfoIdIdx) && cursor.isNull(destCommentChildrenIdIdx)
                        && cursor.isNull(destCommentIdIdx) && cursor.isNull(destCommentParentIdIdx)
                        && cursor.isNull(destEventIdIdx) && cursor.isNull(destExplorationDefinitionIdIdx)
                        && cursor.isNull(destGroupIdIdx) && cursor.isNull(destMascotcardCampaignIdIdx)
                        && cursor.isNull(destMerchantIdIdx) && cursor.isNull(destThreadIdIdx)
                        && cursor.isNull(destThreadTypeIdx) && cursor.isNull(destThreadUpdateIdIdx)
                        && cursor.isNull(destUserIdIdx) && cursor.isNull(destAppendDebugInfoIdx)
                        && cursor.isNull(destAskForHistoryItemIdx) && cursor.isNull(destBodyIdx)
                        && cursor.isNull(destCanonicalUrlIdx) && cursor.isNull(destFieldNameIdx)
                        && cursor.isNull(destFieldTypeIdx) && cursor.isNull(destGroupNameIdx)
                        && cursor.isNull(destHashCodeIdx) && cursor.isNull(destMascotcardCampaignUrlIdx)
                        && cursor.isNull(destPrefillCodeIdx) && cursor.isNull(destPrefillDescriptionIdx)
                        && cursor.isNull(destPrefillTitleIdx) && cursor.isNull(destPrefillPriceIdx)
                        && cursor.isNull(destPrefillShippingCostsIdx) && cursor.isNull(destPrefillUrlIdx)
                        && cursor.isNull(destPrefillMerchantNameIdx) && cursor.isNull(destPrefillMerchantImageUrlIdx)
                        && cursor.isNull(destPrefillImageListIdx) && cursor.isNull(destPrefillPriceShownPixelUrlIdx)
                        && cursor.isNull(destPrefillShippingShownPixelUrlIdx)
                        && cursor.isNull(destPrefillShippingClickPixelUrlIdx) && cursor.isNull(destQueryIdx)
                        && cursor.isNull(destRecipientIdx) && cursor.isNull(destSectionIdx)
                        && cursor.isNull(destSubjectIdx) && cursor.isNull(destTabIdx) && cursor.isNull(destUrlIdx)
                        && cursor.isNull(destUsernameIdx) && cursor.isNull(destExtraTrackingIdx)
                        && cursor.isNull(destWebViewScreenNameIdx) && cursor.isNull(destWebViewTitleIdx)
                        && cursor.isNull(destWebViewUrlIdx) && cursor.isNull(explIdIdx)
                        && cursor.isNull(explWhereaboutsIdx) && cursor.isNull(explTabSetTypeIdx)
                        && cursor.isNull(explFilterSetTypeIdx) && cursor.isNull(explScreenNameIdx)
                        && cursor.isNull(explTopDisplayIdIdx) && cursor.isNull(explCriteriaHashIdx)
                        && cursor.isNull(explFeedForYouIdx) && cursor.isNull(explScreenViewPixelUrlIdx)
                        && cursor.isNull(explGoToThreadIdIdx) && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx)
                        && cursor.isNull(topImageUrlIdx) && cursor.isNull(topPlaceholderTypeIdx)
                        && cursor.isNull(topTemplateIdx) && cursor.isNull(topSmartphoneBackgroundIdx)
                        && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)
                        && cursor.isNull(critHashIdx) && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                        && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                        && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                        && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                        && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                        && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                        && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                        && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                        && cursor.isNull(critSortingOrderIdx)) {
                    bannerBundle = null;
                } else {
                    long bannerUserId = cursor.getLong(bannerUserIdIdx);
                    String backgroundStyle = cursor.isNull(bannerBackgroundStyleIdx) ? null
                            : cursor.getString(bannerBackgroundStyleIdx);
                    String displayType = cursor.getString(bannerDisplayTypeIdx);
                    long bannerType = cursor.getLong(bannerTypeIdx);
                    String button1Text = cursor.isNull(bannerButton1TextIdx) ? null : cursor.getString(bannerButton1TextIdx);
                    String button2Text = cursor.isNull(bannerButton2TextIdx) ? null : cursor.getString(bannerButton2TextIdx);
                    String caption = cursor.getString(bannerCaptionIdx);
                    String bannerDescription = cursor.getString(bannerDescriptionIdx);
                    String destination1 = cursor.isNull(bannerDestination1Idx) ? null
                            : cursor.getString(bannerDestination1Idx);
                    String destination2 = cursor.isNull(bannerDestination2Idx) ? null
                            : cursor.getString(bannerDestination2Idx);
                    boolean expandedByDefault = cursor.getInt(bannerExpandedByDefaultIdx) != 0;
                    String bannerIconUrl = cursor.getString(bannerIconUrlIdx);
                    String tag;
                    if (cursor.isNull(bannerTagIdx)) {
                        tag = null;
                    } else {
                        tag = cursor.getString(bannerTagIdx);
                    }
                    String bannerTitle = cursor.getString(bannerTitleIdx);
                    String bannerTitleStyle = cursor.isNull(bannerTitleStyleIdx) ? null
                            : cursor.getString(bannerTitleStyleIdx);
                    // The banner is unconditionally built inside this branch, as in
                    // loadAndRelease.
                    UserTypeBanner2 banner = new UserTypeBanner2(bannerUserId, backgroundStyle, displayType, bannerType,
                            button1Text, button2Text, caption, bannerDescription, destination1, destination2,
                            expandedByDefault, bannerIconUrl, tag, bannerTitle, bannerTitleStyle);
                    DestinationBundle destinationBundle;
                    // The destination bundle test covers destination, exploration, top-display and
                    // criteria columns, without the banner columns.
                    if (cursor.isNull(destHashIdx) && cursor.isNull(destTypeIdx)
                            && cursor.isNull(destThreadAdditionalInfoIdIdx) && cursor.isNull(destCommentChildrenIdIdx)
                            && cursor.isNull(destCommentIdIdx) && cursor.isNull(destCommentParentIdIdx)
                            && cursor.isNull(destEventIdIdx) && cursor.isNull(destExplorationDefinitionIdIdx)
                            && cursor.isNull(destGroupIdIdx) && cursor.isNull(destMascotcardCampaignIdIdx)
                            && cursor.isNull(destMerchantIdIdx) && cursor.isNull(destThreadIdIdx)
                            && cursor.isNull(destThreadTypeIdx) && cursor.isNull(destThreadUpdateIdIdx)
                            && cursor.isNull(destUserIdIdx) && cursor.isNull(destAppendDebugInfoIdx)
                            && cursor.isNull(destAskForHistoryItemIdx) && cursor.isNull(destBodyIdx)
                            && cursor.isNull(destCanonicalUrlIdx) && cursor.isNull(destFieldNameIdx)
                            && cursor.isNull(destFieldTypeIdx) && cursor.isNull(destGroupNameIdx)
                            && cursor.isNull(destHashCodeIdx) && cursor.isNull(destMascotcardCampaignUrlIdx)
                            && cursor.isNull(destPrefillCodeIdx) && cursor.isNull(destPrefillDescriptionIdx)
                            && cursor.isNull(destPrefillTitleIdx) && cursor.isNull(destPrefillPriceIdx)
                            && cursor.isNull(destPrefillShippingCostsIdx) && cursor.isNull(destPrefillUrlIdx)
                            && cursor.isNull(destPrefillMerchantNameIdx) && cursor.isNull(destPrefillMerchantImageUrlIdx)
                            && cursor.isNull(destPrefillImageListIdx) && cursor.isNull(destPrefillPriceShownPixelUrlIdx)
                            && cursor.isNull(destPrefillShippingShownPixelUrlIdx)
                            && cursor.isNull(destPrefillShippingClickPixelUrlIdx) && cursor.isNull(destQueryIdx)
                            && cursor.isNull(destRecipientIdx) && cursor.isNull(destSectionIdx)
                            && cursor.isNull(destSubjectIdx) && cursor.isNull(destTabIdx) && cursor.isNull(destUrlIdx)
                            && cursor.isNull(destUsernameIdx) && cursor.isNull(destExtraTrackingIdx)
                            && cursor.isNull(destWebViewScreenNameIdx) && cursor.isNull(destWebViewTitleIdx)
                            && cursor.isNull(destWebViewUrlIdx) && cursor.isNull(explIdIdx)
                            && cursor.isNull(explWhereaboutsIdx) && cursor.isNull(explTabSetTypeIdx)
                            && cursor.isNull(explFilterSetTypeIdx) && cursor.isNull(explScreenNameIdx)
                            && cursor.isNull(explTopDisplayIdIdx) && cursor.isNull(explCriteriaHashIdx)
                            && cursor.isNull(explFeedForYouIdx) && cursor.isNull(explScreenViewPixelUrlIdx)
                            && cursor.isNull(explGoToThreadIdIdx) && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx)
                            && cursor.isNull(topImageUrlIdx) && cursor.isNull(topPlaceholderTypeIdx)
                            && cursor.isNull(topTemplateIdx) && cursor.isNull(topSmartphoneBackgroundIdx)
                            && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)
                            && cursor.isNull(critHashIdx) && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                            && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                            && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                            && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                            && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                            && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                            && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                            && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                            && cursor.isNull(critSortingOrderIdx)) {
                        destinationBundle = null;
                    } else {
                        String hash = cursor.getString(destHashIdx);
                        // The destination type mapping through ConfigLoader.toUrlDestination is
                        // again accepted when it yields null.
                        DestinationType destinationType = ConfigLoader.toUrlDestination(cursor.isNull(destTypeIdx) ? null
                                : cursor.getString(destTypeIdx));
                        Long threadAdditionalInfoId = cursor.isNull(destThreadAdditionalInfoIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destThreadAdditionalInfoIdIdx));
                        Long commentChildrenId = cursor.isNull(destCommentChildrenIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentChildrenIdIdx));
                        Long commentId = cursor.isNull(destCommentIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentIdIdx));
                        Long commentParentId = cursor.isNull(destCommentParentIdIdx) ? null
                                : Long.valueOf(cursor.getLong(destCommentParentIdIdx));
                        Long eventId = cursor.isNull(destEventIdIdx) ? null : Long.valueOf(cursor.getLong(destEventIdIdx));
                        String explorationDefinitionId = cursor.isNull(destExplorationDefinitionIdIdx) ? null
                                : cursor.getString(destExplorationDefinitionIdIdx);
                        Long groupId = cursor.isNull(destGroupIdIdx) ? null : Long.valueOf(cursor.getLong(destGroupIdIdx));
                        String mascotcardCampaignId = cursor.isNull(destMascotcardCampaignIdIdx) ? null
                                : cursor.getString(destMascotcardCampaignIdIdx);
                        Long merchantId;
                        if (cursor.isNull(destMerchantIdIdx)) {
                            merchantId = null;
                        } else {
                            merchantId = cursor.getLong(destMerchantIdIdx);
                        }
                        Long threadId;
                        if (cursor.isNull(destThreadIdIdx)) {
                            threadId = null;
                        } else {
                            threadId = cursor.getLong(destThreadIdIdx);
                        }
                        // The thread type column is converted by AppUtils.toTimestamp, and a null
                        // result is kept.
                        DateTimeValue threadType = AppUtils.toTimestamp(cursor.isNull(destThreadTypeIdx) ? null
                                : Long.valueOf(cursor.getLong(destThreadTypeIdx)));
                        Long threadUpdateId;
                        if (cursor.isNull(destThreadUpdateIdIdx)) {
                            threadUpdateId = null;
                        } else {
                            threadUpdateId = cursor.getLong(destThreadUpdateIdIdx);
                        }
                        Long destinationUserId;
                        if (cursor.isNull(destUserIdIdx)) {
                            destinationUserId = null;
                        } else {
                            destinationUserId = cursor.getLong(destUserIdIdx);
                        }
                        boolean appendDebugInfo;
                        if (cursor.getInt(destAppendDebugInfoIdx) != 0) {
                            appendDebugInfo = true;
                        } else {
                            appendDebugInfo = false;
                        }
                        boolean askForHistoryItem;
                        if (cursor.getInt(destAskForHistoryItemIdx) != 0) {
                            askForHistoryItem = true;
                        } else {
                            askForHistoryItem = false;
                        }
                        String body;
                        if (cursor.isNull(destBodyIdx)) {
                            body = null;
                        } else {
                            body = cursor.getString(destBodyIdx);
                        }
                        String canonicalUrl;
                        if (cursor.isNull(destCanonicalUrlIdx)) {
                            canonicalUrl = null;
                        } else {
                            canonicalUrl = cursor.getString(destCanonicalUrlIdx);
                        }
                        // A required field, as in the other reader. A null field name throws
                        // IllegalStateException, and the finally block below then closes the
                        // cursor without releasing the query.
                        DestinationFieldName fieldName = ThreadListItemParser.toFieldName(cursor.isNull(destFieldNameIdx)
                                ? null : cursor.getString(destFieldNameIdx));
                        if (fieldName == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.");
                        }
                        DestinationFieldType fieldType = DestinationFieldTypes.toFieldType(cursor.isNull(destFieldTypeIdx)
                                ? null : cursor.getString(destFieldTypeIdx));
                        if (fieldType == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.");
                        }
                        String groupName;
                        if (cursor.isNull(destGroupNameIdx)) {
                            groupName = null;
                        } else {
                            groupName = cursor.getString(destGroupNameIdx);
                        }
                        String destinationHashCode;
                        if (cursor.isNull(destHashCodeIdx)) {
                            destinationHashCode = null;
                        } else {
                            destinationHashCode = cursor.getString(destHashCodeIdx);
                        }
                        String mascotcardCampaignUrl;
                        if (cursor.isNull(destMascotcardCampaignUrlIdx)) {
                            mascotcardCampaignUrl = null;
                        } else {
                            mascotcardCampaignUrl = cursor.getString(destMascotcardCampaignUrlIdx);
                        }
                        String prefillCode;
                        if (cursor.isNull(destPrefillCodeIdx)) {
                            prefillCode = null;
                        } else {
                            prefillCode = cursor.getString(destPrefillCodeIdx);
                        }
                        String prefillDescription;
                        if (cursor.isNull(destPrefillDescriptionIdx)) {
                            prefillDescription = null;
                        } else {
                            prefillDescription = cursor.getString(destPrefillDescriptionIdx);
                        }
                        String prefillTitle;
                        if (cursor.isNull(destPrefillTitleIdx)) {
                            prefillTitle = null;
                        } else {
                            prefillTitle = cursor.getString(destPrefillTitleIdx);
                        }
                        String prefillPrice;
                        if (cursor.isNull(destPrefillPriceIdx)) {
                            prefillPrice = null;
                        } else {
                            prefillPrice = cursor.getString(destPrefillPriceIdx);
                        }
                        // The shipping costs and image list columns are handed to i_2.C, and the
                        // List results are kept unchecked.
                        List prefillShippingCosts = i_2.C(cursor.isNull(destPrefillShippingCostsIdx) ? null
                                : cursor.getString(destPrefillShippingCostsIdx));
                        String prefillUrl;
                        if (cursor.isNull(destPrefillUrlIdx)) {
                            prefillUrl = null;
                        } else {
                            prefillUrl = cursor.getString(destPrefillUrlIdx);
                        }
                        String prefillMerchantName;
                        if (cursor.isNull(destPrefillMerchantNameIdx)) {
                            prefillMerchantName = null;
                        } else {
                            prefillMerchantName = cursor.getString(destPrefillMerchantNameIdx);
                        }
                        String prefillMerchantImageUrl;
                        if (cursor.isNull(destPrefillMerchantImageUrlIdx)) {
                            prefillMerchantImageUrl = null;
                        } else {
                            prefillMerchantImageUrl = cursor.getString(destPrefillMerchantImageUrlIdx);
                        }
                        List prefillImageList = i_2.C(cursor.isNull(destPrefillImageListIdx) ? null
                                : cursor.getString(destPrefillImageListIdx));
                        String priceShownPixelUrl;
                        if (cursor.isNull(destPrefillPriceShownPixelUrlIdx)) {
                            priceShownPixelUrl = null;
                        } else {
                            priceShownPixelUrl = cursor.getString(destPrefillPriceShownPixelUrlIdx);
                        }
                        String shippingShownPixelUrl;
                        if (cursor.isNull(destPrefillShippingShownPixelUrlIdx)) {
                            shippingShownPixelUrl = null;
                        } else {
                            shippingShownPixelUrl = cursor.getString(destPrefillShippingShownPixelUrlIdx);
                        }
                        String shippingClickPixelUrl;
                        if (cursor.isNull(destPrefillShippingClickPixelUrlIdx)) {
                            shippingClickPixelUrl = null;
                        } else {
                            shippingClickPixelUrl = cursor.getString(destPrefillShippingClickPixelUrlIdx);
                        }
                        String destinationQuery;
                        if (cursor.isNull(destQueryIdx)) {
                            destinationQuery = null;
                        } else {
                            destinationQuery = cursor.getString(destQueryIdx);
                        }
                        String recipient;
                        if (cursor.isNull(destRecipientIdx)) {
                            recipient = null;
                        } else {
                            recipient = cursor.getString(destRecipientIdx);
                        }
                        // The section and the tab below are required as well. A null mapping from
                        // g_2.R or m.N ends the read with IllegalStateException.
                        DestinationSection section = g_2.R(cursor.isNull(destSectionIdx) ? null
                                : cursor.getString(destSectionIdx));
                        if (section == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.");
                        }
                        String subject;
                        if (cursor.isNull(destSubjectIdx)) {
                            subject = null;
                        } else {
                            subject = cursor.getString(destSubjectIdx);
                        }
                        DestinationTab tab = m.N(cursor.isNull(destTabIdx) ? null : cursor.getString(destTabIdx));
                        if (tab == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.");
                        }
                        String url;
                        if (cursor.isNull(destUrlIdx)) {
                            url = null;
                        } else {
                            url = cursor.getString(destUrlIdx);
                        }
                        String destinationUsername;
                        if (cursor.isNull(destUsernameIdx)) {
                            destinationUsername = null;
                        } else {
                            destinationUsername = cursor.getString(destUsernameIdx);
                        }
                        String extraTracking;
                        if (cursor.isNull(destExtraTrackingIdx)) {
                            extraTracking = null;
                        } else {
                            extraTracking = cursor.getString(destExtraTrackingIdx);
                        }
                        String webViewScreenName;
                        if (cursor.isNull(destWebViewScreenNameIdx)) {
                            webViewScreenName = null;
                        } else {
                            webViewScreenName = cursor.getString(destWebViewScreenNameIdx);
                        }
                        String webViewTitle;
                        if (cursor.isNull(destWebViewTitleIdx)) {
                            webViewTitle = null;
                        } else {
                            webViewTitle = cursor.getString(destWebViewTitleIdx);
                        }
                        String webViewUrl = cursor.isNull(destWebViewUrlIdx) ? null : cursor.getString(destWebViewUrlIdx);
                        // Destination2 is built with the same positional order as in
                        // loadAndRelease.
                        Destination2 destination = new Destination2(hash, destinationType, threadAdditionalInfoId,
                                commentChildrenId, commentId, commentParentId, eventId, explorationDefinitionId, groupId,
                                mascotcardCampaignId, merchantId, threadId, threadType, threadUpdateId, destinationUserId,
                                appendDebugInfo, askForHistoryItem, body, canonicalUrl, fieldName, fieldType, groupName,
                                destinationHashCode, mascotcardCampaignUrl, prefillCode, prefillDescription, prefillTitle,
                                prefillPrice, prefillShippingCosts, prefillUrl, prefillMerchantName,
                                prefillMerchantImageUrl, prefillImageList, priceShownPixelUrl, shippingShownPixelUrl,
                                shippingClickPixelUrl, destinationQuery, recipient, section, subject, tab, url,
                                destinationUsername, extraTracking, webViewScreenName, webViewTitle, webViewUrl);
                        ComparisonDto comparison;
                        // The comparison exists when any exploration, top-display or criteria
                        // column is present; otherwise the destination bundle carries null.
                        if (cursor.isNull(explIdIdx) && cursor.isNull(explWhereaboutsIdx)
                                && cursor.isNull(explTabSetTypeIdx) && cursor.isNull(explFilterSetTypeIdx)
                                && cursor.isNull(explScreenNameIdx) && cursor.isNull(explTopDisplayIdIdx)
                                && cursor.isNull(explCriteriaHashIdx) && cursor.isNull(explFeedForYouIdx)
                                && cursor.isNull(explScreenViewPixelUrlIdx) && cursor.isNull(explGoToThreadIdIdx)
                                && cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                && cursor.isNull(topSmartphoneBackgroundIdx) && cursor.isNull(topTabletBackgroundIdx)
                                && cursor.isNull(topDarkBackgroundIdx) && cursor.isNull(critHashIdx)
                                && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                                && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                                && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                                && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                                && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                                && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                                && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                                && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                                && cursor.isNull(critSortingOrderIdx)) {
                            comparison = null;
                        } else {
                            ExplorationDefinition2 explorationDefinition;
                            // The exploration definition is decided on its own ten columns. Its
                            // whereabouts is required, while its tab set and filter set types may
                            // be null.
                            if (cursor.isNull(explIdIdx) && cursor.isNull(explWhereaboutsIdx)
                                    && cursor.isNull(explTabSetTypeIdx) && cursor.isNull(explFilterSetTypeIdx)
                                    && cursor.isNull(explScreenNameIdx) && cursor.isNull(explTopDisplayIdIdx)
                                    && cursor.isNull(explCriteriaHashIdx) && cursor.isNull(explFeedForYouIdx)
                                    && cursor.isNull(explScreenViewPixelUrlIdx) && cursor.isNull(explGoToThreadIdIdx)) {
                                explorationDefinition = null;
                            } else {
                                String explorationId = cursor.getString(explIdIdx);
                                ThreadListWhereabouts whereabouts = WhereaboutsParser.parse(cursor.isNull(explWhereaboutsIdx)
                                        ? null : cursor.getString(explWhereaboutsIdx));
                                if (whereabouts == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.");
                                }
                                TabSetType tabSetType = CursorQueries.toTabSetType(cursor.isNull(explTabSetTypeIdx) ? null
                                        : cursor.getString(explTabSetTypeIdx));
                                FilterSetType filterSetType = a_2.O(cursor.isNull(explFilterSetTypeIdx) ? null
                                        : cursor.getString(explFilterSetTypeIdx));
                                String analyticsScreenName = cursor.getString(explScreenNameIdx);
                                String topDisplayId = cursor.isNull(explTopDisplayIdIdx) ? null
                                        : cursor.getString(explTopDisplayIdIdx);
                                String criteriaHash = cursor.getString(explCriteriaHashIdx);
                                boolean feedForYou = cursor.getInt(explFeedForYouIdx) != 0;
                                String screenViewPixelUrl = cursor.isNull(explScreenViewPixelUrlIdx) ? null
                                        : cursor.getString(explScreenViewPixelUrlIdx);
                                Long goToThreadId = cursor.isNull(explGoToThreadIdIdx) ? null
                                        : Long.valueOf(cursor.getLong(explGoToThreadIdIdx));
                                explorationDefinition = new ExplorationDefinition2(explorationId, whereabouts, tabSetType,
                                        filterSetType, analyticsScreenName, topDisplayId, criteriaHash, feedForYou,
                                        screenViewPixelUrl, goToThreadId);
                            }
                            ComparisonItemDto comparisonItem;
                            // The comparison item exists when any top-display or criteria column
                            // is present.
                            if (cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                    && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                    && cursor.isNull(topSmartphoneBackgroundIdx) && cursor.isNull(topTabletBackgroundIdx)
                                    && cursor.isNull(topDarkBackgroundIdx) && cursor.isNull(critHashIdx)
                                    && cursor.isNull(critQueryIdx) && cursor.isNull(critTabIdx)
                                    && cursor.isNull(critGroupIdIdx) && cursor.isNull(critMerchantIdIdx)
                                    && cursor.isNull(critEventIdIdx) && cursor.isNull(critUserIdIdx)
                                    && cursor.isNull(critOnlyDiscussionsIdx) && cursor.isNull(critOnlyFeedbackIdx)
                                    && cursor.isNull(critOnlyVouchersIdx) && cursor.isNull(critOnlyNonExpiredIdx)
                                    && cursor.isNull(critOnlyOnlineIdx) && cursor.isNull(critLocationIdsIdx)
                                    && cursor.isNull(critMinPriceIdx) && cursor.isNull(critMaxPriceIdx)
                                    && cursor.isNull(critWhereaboutsIdx) && cursor.isNull(critUnknownFieldsIdx)
                                    && cursor.isNull(critSortingOrderIdx)) {
                                comparisonItem = null;
                            } else {
                                TopDisplay2 topDisplay;
                                // The top display is decided on its eight columns, and its
                                // template is required below.
                                if (cursor.isNull(topIdIdx) && cursor.isNull(topTitleIdx) && cursor.isNull(topImageUrlIdx)
                                        && cursor.isNull(topPlaceholderTypeIdx) && cursor.isNull(topTemplateIdx)
                                        && cursor.isNull(topSmartphoneBackgroundIdx)
                                        && cursor.isNull(topTabletBackgroundIdx) && cursor.isNull(topDarkBackgroundIdx)) {
                                    topDisplay = null;
                                } else {
                                    String displayId = cursor.getString(topIdIdx);
                                    String displayTitle = cursor.getString(topTitleIdx);
                                    String imageUrl = cursor.isNull(topImageUrlIdx) ? null : cursor.getString(topImageUrlIdx);
                                    ImagePlaceholderType placeholderType = PlaceholderTypeParser.parse(
                                            cursor.isNull(topPlaceholderTypeIdx) ? null
                                                    : cursor.getString(topPlaceholderTypeIdx));
                                    TopDisplayTemplate template = TopDisplayTemplateParser.parse(
                                            cursor.isNull(topTemplateIdx) ? null : cursor.getString(topTemplateIdx));
                                    if (template == null) {
                                        throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.");
                                    }
                                    String smartphoneBackgroundUrl = cursor.isNull(topSmartphoneBackgroundIdx) ? null
                                            : cursor.getString(topSmartphoneBackgroundIdx);
                                    String tabletBackgroundUrl = cursor.isNull(topTabletBackgroundIdx) ? null
                                            : cursor.getString(topTabletBackgroundIdx);
                                    Number darkBackgroundValue;
                                    if (cursor.isNull(topDarkBackgroundIdx)) {
                                        darkBackgroundValue = null;
                                    } else {
                                        darkBackgroundValue = cursor.getInt(topDarkBackgroundIdx);
                                    }
                                    Boolean darkBackground = darkBackgroundValue != null
                                            ? Boolean.valueOf(darkBackgroundValue.intValue() != 0) : null;
                                    topDisplay = new TopDisplay2(displayId, displayTitle, imageUrl, placeholderType,
                                            template, smartphoneBackgroundUrl, tabletBackgroundUrl, darkBackground);
                                }
                                // The criteria test is written as an OR of present columns, as in
                                // loadAndRelease. If it is false, criteria stays null.
                                if (!cursor.isNull(critHashIdx) || !cursor.isNull(critQueryIdx)
                                        || !cursor.isNull(critTabIdx) || !cursor.isNull(critGroupIdIdx)
                                        || !cursor.isNull(critMerchantIdIdx) || !cursor.isNull(critEventIdIdx)
                                        || !cursor.isNull(critUserIdIdx) || !cursor.isNull(critOnlyDiscussionsIdx)
                                        || !cursor.isNull(critOnlyFeedbackIdx) || !cursor.isNull(critOnlyVouchersIdx)
                                        || !cursor.isNull(critOnlyNonExpiredIdx) || !cursor.isNull(critOnlyOnlineIdx)
                                        || !cursor.isNull(critLocationIdsIdx) || !cursor.isNull(critMinPriceIdx)
                                        || !cursor.isNull(critMaxPriceIdx) || !cursor.isNull(critWhereaboutsIdx)
                                        || !cursor.isNull(critUnknownFieldsIdx) || !cursor.isNull(critSortingOrderIdx)) {
                                    // The criteria key is read from criteria_hash without an
                                    // isNull test.
                                    String criteriaKey = cursor.getString(critHashIdx);
                                    String criteriaQuery = cursor.isNull(critQueryIdx) ? null : cursor.getString(critQueryIdx);
                                    CriteriaTab criteriaTab = CriteriaTabParser.parse(cursor.isNull(critTabIdx) ? null
                                            : cursor.getString(critTabIdx));
                                    Long criteriaGroupId = cursor.isNull(critGroupIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critGroupIdIdx));
                                    Long criteriaMerchantId = cursor.isNull(critMerchantIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critMerchantIdIdx));
                                    Long criteriaEventId = cursor.isNull(critEventIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critEventIdIdx));
                                    Long criteriaUserId = cursor.isNull(critUserIdIdx) ? null
                                            : Long.valueOf(cursor.getLong(critUserIdIdx));
                                    // The only_ filters keep the three-state Boolean mapping, so
                                    // an unset filter stays null.
                                    Number onlyDiscussionsValue;
                                    if (cursor.isNull(critOnlyDiscussionsIdx)) {
                                        onlyDiscussionsValue = null;
                                    } else {
                                        onlyDiscussionsValue = cursor.getInt(critOnlyDiscussionsIdx);
                                    }
                                    Boolean onlyDiscussions;
                                    if (onlyDiscussionsValue != null) {
                                        onlyDiscussions = onlyDiscussionsValue.intValue() != 0;
                                    } else {
                                        onlyDiscussions = null;
                                    }
                                    Number onlyFeedbackValue;
                                    if (cursor.isNull(critOnlyFeedbackIdx)) {
                                        onlyFeedbackValue = null;
                                    } else {
                                        onlyFeedbackValue = cursor.getInt(critOnlyFeedbackIdx);
                                    }
                                    Boolean onlyFeedback;
                                    if (onlyFeedbackValue != null) {
                                        onlyFeedback = onlyFeedbackValue.intValue() != 0;
                                    } else {
                                        onlyFeedback = null;
                                    }
                                    Number onlyVouchersValue;
                                    if (cursor.isNull(critOnlyVouchersIdx)) {
                                        onlyVouchersValue = null;
                                    } else {
                                        onlyVouchersValue = cursor.getInt(critOnlyVouchersIdx);
                                    }
                                    Boolean onlyVouchers;
                                    if (onlyVouchersValue != null) {
                                        onlyVouchers = onlyVouchersValue.intValue() != 0;
                                    } else {
                                        onlyVouchers = null;
                                    }
                                    Number onlyNonExpiredValue;
                                    if (cursor.isNull(critOnlyNonExpiredIdx)) {
                                        onlyNonExpiredValue = null;
                                    } else {
                                        onlyNonExpiredValue = cursor.getInt(critOnlyNonExpiredIdx);
                                    }
                                    Boolean onlyNonExpired;
                                    if (onlyNonExpiredValue != null) {
                                        onlyNonExpired = onlyNonExpiredValue.intValue() != 0;
                                    } else {
                                        onlyNonExpired = null;
                                    }
                                    Number onlyOnlineValue;
                                    if (cursor.isNull(critOnlyOnlineIdx)) {
                                        onlyOnlineValue = null;
                                    } else {
                                        onlyOnlineValue = cursor.getInt(critOnlyOnlineIdx);
                                    }
                                    Boolean onlyOnline = onlyOnlineValue != null
                                            ? Boolean.valueOf(onlyOnlineValue.intValue() != 0) : null;
                                    String locationIds = cursor.isNull(critLocationIdsIdx) ? null
                                            : cursor.getString(critLocationIdsIdx);
                                    // The price bounds stay null when absent. A min of 50 with a
                                    // NULL max gives Integer 50 and null.
                                    Integer minPrice = cursor.isNull(critMinPriceIdx) ? null
                                            : Integer.valueOf(cursor.getInt(critMinPriceIdx));
                                    Integer maxPrice = cursor.isNull(critMaxPriceIdx) ? null
                                            : Integer.valueOf(cursor.getInt(critMaxPriceIdx));
                                    // Here too a null whereabouts result is stored rather than
                                    // rejected, unlike the exploration definition.
                                    ThreadListWhereabouts criteriaWhereabouts = WhereaboutsParser.parse(
                                            cursor.isNull(critWhereaboutsIdx) ? null : cursor.getString(critWhereaboutsIdx));
                                    String unknownFields = cursor.isNull(critUnknownFieldsIdx) ? null
                                            : cursor.getString(critUnknownFieldsIdx);
                                    // A NULL sorting order falls back to the null default.
                                    String sortingOrder = !cursor.isNull(critSortingOrderIdx)
                                            ? cursor.getString(critSortingOrderIdx) : defaultSortingOrder;
                                    criteria = new CriteriaEntity(criteriaKey, criteriaQuery, criteriaTab, criteriaGroupId,
                                            criteriaMerchantId, criteriaEventId, criteriaUserId, onlyDiscussions,
                                            onlyFeedback, onlyVouchers, onlyNonExpired, onlyOnline, locationIds, minPrice,
                                            maxPrice, criteriaWhereabouts, unknownFields, sortingOrder);
                                }
                                // At least one of topDisplay and criteria is non-null, as the
                                // enclosing test guarantees.
                                comparisonItem = new ComparisonItemDto(topDisplay, criteria);
                            }
                            // At least one of explorationDefinition and comparisonItem is
                            // non-null.
                            comparison = new ComparisonDto(explorationDefinition, comparisonItem);
                        }
                        // The destination is always set here; the comparison may be null.
                        destinationBundle = new DestinationBundle(destination, comparison);
                    }
                    // The banner is always set; the destination bundle may be null.
                    bannerBundle = new UserBadgeStats(banner, destinationBundle);
                }
                // The user is always present; badge, statistics and banner wrapper may each be
                // null.
                result = new UserBundle(user, badge, statistics, bannerBundle);
            }
        } finally {
            // Only the cursor is closed here. In mode 1 the query is released later by finalize.
            cursor.close();
        }
        // Either null for an empty result or the UserBundle built from the first row.
        return result;
    }

    /**
     * Typed entry point. It chooses the reader from mode on each call, and because mode is final,
     * an instance always takes the same path. It returns the same UserBundle-or-null that call()
     * exposes as Object.
     */
    public final UserBundle execute() {
        switch (mode) {
            case 0:
                // Mode 0: read once and release the query immediately.
                return loadAndRelease();
            default:
                // Every other mode reads without releasing, which leaves the query usable for
                // later calls.
                return load();
        }
    }

    /**
     * Both branches delegate to execute(), so call() and execute() give the same result for every
     * mode. The return type is Object only because Callable is raw here.
     */
    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return execute();
            default:
                return execute();
        }
    }

    /**
     * Ties query release to garbage collection for mode 1. The JVM runs finalize at most once per
     * object and at no guaranteed time, so in that mode the query stays held until the instance
     * becomes unreachable and is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        switch (mode) {
            case 1:
                // Mode 1 releases the query that load left open. This branch returns without
                // calling super.finalize. The superclass here is Object, whose finalize does
                // nothing, so skipping it has no effect.
                query.release();
                return;
            default:
                // In mode 0, loadAndRelease has already released the query, so only the superclass
                // finalize runs. Modes other than 0 and 1 take this branch as well.
                super.finalize();
                return;
        }
    }
}

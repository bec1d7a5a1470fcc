/*
 * Turns the rows of a Room query into a list of UserThreadItem objects. Each row must carry three
 * groups of aliased columns: additional_info_*, users_* and badges_*. call() looks up every column
 * index once by name, then walks the cursor. For each row it builds an AdditionalInfo with its
 * CommentContent, a User whose optional fields stay null when the column is NULL, and a Badge, or
 * null when every badge column is NULL. The mode chosen at construction decides who releases the
 * query: call() itself for mode 0, finalize() for mode 1. Both paths close the cursor.
 */
package app.database2;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.room.util.CursorUtil;
import content.CommentContent;
import converters.TitleStyleConverter;
import app.data.db.AdditionalInfo;
import app.data.db.Badge;
import app.data.db.User;
import pepper.models.TitleStyle;
import app.thread2.UserThreadItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object. The value is an ArrayList holding one
 * UserThreadItem per row, in cursor order.
 */
public final class ThreadItemQuery implements Callable {
    /**
     * Room's query object that both call() and finalize() use. Once released it goes back to
     * Room's pool. After a mode 0 call has released it, a later call() would run a released query.
     */
    public final RoomSQLiteQuery query;
    // Mode 0 releases the query once it has been read; any other mode releases it on finalize.
    public final int mode;
    /**
     * Only its database field is read; it is the database the query runs against.
     */
    public final ThreadAdditionalInfoDao dao;

    /**
     * Stores the arguments without checking them. A mode other than 0 or 1 takes the non-releasing
     * branch in call(), and finalize() does not release the query for it either.
     */
    public ThreadItemQuery(ThreadAdditionalInfoDao dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Both switch branches map rows the same way. The only difference is whether the finally block
     * also releases the query.
     */
    @Override
    public final Object call() {
        // Declared outside the switch and shared by both branches. It only ever holds null or a
        // boxed Long, so the later cast to Long for the User constructor succeeds.
        Object bestBadgeId;
        switch(this.mode) {
            case 0: {
                RoomDatabase database = this.dao.database;
                // false asks DBUtil not to copy the result into an in-memory cursor, and null
                // means no cancellation signal. Rows are read lazily from this cursor.
                Cursor cursor = DBUtil.query(database, this.query, false, null);
                try {
                    // Indexes are resolved by name once, before the loop. getColumnIndexOrThrow
                    // throws when the query does not project a column with this exact alias. In
                    // that case no list is returned, but the finally block still closes the cursor
                    // and releases the query.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_id");
                    int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_thread_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_user_id");
                    int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_can_edit");
                    int canLikeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_can_like");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_created");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_liked");
                    int likesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_likes");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_status");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_updated");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_content_content");
                    int tagsInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_content_tags_info");
                    // The users_* columns fill the User for each row. They must be present even if
                    // the join leaves some of them NULL.
                    int usersIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_id");
                    int bestBadgeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_best_badge");
                    int activeThreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_active_thread_count");
                    int canIgnoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_can_ignore");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comment_count");
                    int commentsPerDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comments_per_day");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_description");
                    int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_flags");
                    int followableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followable");
                    int followedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followed");
                    int hasProfileBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_profile_user_type_banner");
                    int hasThreadBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_thread_user_type_banner");
                    int iconDetailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_detail_url");
                    int iconListUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_list_url");
                    int ignoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_ignored");
                    int joinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_joined");
                    int likesReceivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_likes_received");
                    int messageableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_messageable");
                    int platformUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_pepper_url");
                    int displayTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_should_display_title_in_thread_list");
                    int userStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_status");
                    int threadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_thread_count");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title");
                    int titleStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title_style");
                    int expiredIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_expired_icon_url");
                    int typeIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_icon_url");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_username");
                    // The badges_* columns may all be NULL for a row. That case is what lets the
                    // Badge built later come out as null.
                    int badgeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_id");
                    int badgeDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_description");
                    int badgeDetailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_detail");
                    int greyscaleLargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_large");
                    int greyscaleSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_small");
                    int uriLargeLargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_uri_large_large");
                    int uriLargeSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_uri_large_small");
                    int lockedDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_locked_description");
                    int badgeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_name");
                    // Sizing the list from the cursor's row count avoids regrowth. A query with no
                    // rows gives an empty list, never null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext both advances and ends
                    // the loop once the rows run out.
                    while(cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long threadId = cursor.getLong(threadIdIndex);
                        long userId = cursor.getLong(userIdIndex);
                        // Booleans are stored as integers and only 0 reads as false. A stored 2,
                        // for example, becomes true.
                        boolean canEdit = cursor.getInt(canEditIndex) != 0;
                        boolean canLike = cursor.getInt(canLikeIndex) != 0;
                        long created = cursor.getLong(createdIndex);
                        boolean liked = cursor.getInt(likedIndex) != 0;
                        int likes = cursor.getInt(likesIndex);
                        String status = cursor.getString(statusIndex);
                        long updated = cursor.getLong(updatedIndex);
                        String contentText = cursor.getString(contentIndex);
                        String tagsInfo = cursor.getString(tagsInfoIndex);
                        // The two content columns are wrapped together as the comment content
                        // embedded in AdditionalInfo.
                        CommentContent commentContent = new CommentContent(contentText, tagsInfo);
                        // AdditionalInfo takes only additional_info_* values. Reading the user
                        // columns afterwards is fine, because they come from the same current row.
                        AdditionalInfo additionalInfo = new AdditionalInfo(id, threadId, userId, canEdit, canLike, created, liked, likes, status, updated, commentContent);
                        long usersId = cursor.getLong(usersIdIndex);
                        // The NULL check comes before getLong, since Android's cursor returns 0
                        // for a NULL column. Without it a missing best badge would turn into the
                        // id 0.
                        if(cursor.isNull(bestBadgeIndex)) {
                            bestBadgeId = null;
                        }
                        else {
                            bestBadgeId = cursor.getLong(bestBadgeIndex);
                        }
                        // Nullable integer columns are boxed, so NULL stays null instead of
                        // collapsing to 0.
                        Integer activeThreadCount = cursor.isNull(activeThreadCountIndex) ? null : cursor.getInt(activeThreadCountIndex);
                        // Three-state flag: NULL becomes null, 0 becomes false and any other value
                        // becomes true. A stored 1 or 5 gives true.
                        Number canIgnoreValue = cursor.isNull(canIgnoreIndex) ? null : cursor.getInt(canIgnoreIndex);
                        Boolean canIgnore = canIgnoreValue == null ? null : (canIgnoreValue.intValue() == 0 ? false : true);
                        Integer commentCount = cursor.isNull(commentCountIndex) ? null : cursor.getInt(commentCountIndex);
                        Double commentsPerDay = cursor.isNull(commentsPerDayIndex) ? null : cursor.getDouble(commentsPerDayIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        // flags, followable and joined are read without a NULL check, so these
                        // columns are expected to hold a value in every row.
                        int flags = cursor.getInt(flagsIndex);
                        boolean followable = cursor.getInt(followableIndex) != 0;
                        Number followedValue = cursor.isNull(followedIndex) ? null : cursor.getInt(followedIndex);
                        Boolean followed = followedValue == null ? null : (followedValue.intValue() == 0 ? false : true);
                        Number hasProfileBannerValue = cursor.isNull(hasProfileBannerIndex) ? null : cursor.getInt(hasProfileBannerIndex);
                        Boolean hasProfileBanner = hasProfileBannerValue == null ? null : (hasProfileBannerValue.intValue() == 0 ? false : true);
                        Number hasThreadBannerValue = cursor.isNull(hasThreadBannerIndex) ? null : cursor.getInt(hasThreadBannerIndex);
                        Boolean hasThreadBanner = hasThreadBannerValue == null ? null : (hasThreadBannerValue.intValue() == 0 ? false : true);
                        String iconDetailUrl = cursor.isNull(iconDetailUrlIndex) ? null : cursor.getString(iconDetailUrlIndex);
                        String iconListUrl = cursor.isNull(iconListUrlIndex) ? null : cursor.getString(iconListUrlIndex);
                        Number ignoredValue = cursor.isNull(ignoredIndex) ? null : cursor.getInt(ignoredIndex);
                        Boolean ignored = ignoredValue == null ? null : (ignoredValue.intValue() == 0 ? false : true);
                        long joined = cursor.getLong(joinedIndex);
                        Integer likesReceived = cursor.isNull(likesReceivedIndex) ? null : cursor.getInt(likesReceivedIndex);
                        Number messageableValue = cursor.isNull(messageableIndex) ? null : cursor.getInt(messageableIndex);
                        Boolean messageable = messageableValue == null ? null : (messageableValue.intValue() == 0 ? false : true);
                        String platformUrl = cursor.isNull(platformUrlIndex) ? null : cursor.getString(platformUrlIndex);
                        boolean displayTitle = cursor.getInt(displayTitleIndex) != 0;
                        String userStatus = cursor.getString(userStatusIndex);
                        Integer threadCount = cursor.isNull(threadCountIndex) ? null : cursor.getInt(threadCountIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String titleStyleValue = cursor.isNull(titleStyleIndex) ? null : cursor.getString(titleStyleIndex);
                        // The raw string, or null when the column is NULL, goes to the converter,
                        // which produces the TitleStyle handed to User.
                        TitleStyle titleStyle = TitleStyleConverter.fromString(titleStyleValue);
                        String expiredIconUrl = cursor.isNull(expiredIconUrlIndex) ? null : cursor.getString(expiredIconUrlIndex);
                        String typeIconUrl = cursor.isNull(typeIconUrlIndex) ? null : cursor.getString(typeIconUrlIndex);
                        String username = cursor.getString(usernameIndex);
                        // The cast narrows the shared Object back to Long. A NULL users_best_badge
                        // yields a User with a null best badge, not 0.
                        User user = new User(usersId, ((Long)bestBadgeId), activeThreadCount, canIgnore, commentCount, commentsPerDay, description, flags, followable, followed, hasProfileBanner, hasThreadBanner, iconDetailUrl, iconListUrl, ignored, joined, likesReceived, messageable, platformUrl, displayTitle, userStatus, threadCount, title, titleStyle, expiredIconUrl, typeIconUrl, username);
                        // The badge is null only when all nine badge columns are NULL, as happens
                        // when the row has no matching badge. If any one of them holds a value, a
                        // Badge is built. Among the string fields, only the locked description is
                        // null-checked before it is read.
                        Badge badge = cursor.isNull(badgeIdIndex) && (cursor.isNull(badgeDescriptionIndex) && (cursor.isNull(badgeDetailIndex) && (cursor.isNull(greyscaleLargeIndex) && (cursor.isNull(greyscaleSmallIndex) && (cursor.isNull(uriLargeLargeIndex) && (cursor.isNull(uriLargeSmallIndex) && (cursor.isNull(lockedDescriptionIndex) && cursor.isNull(badgeNameIndex)))))))) ? null : new Badge(cursor.getLong(badgeIdIndex), cursor.getString(badgeDescriptionIndex), cursor.getString(badgeDetailIndex), cursor.getString(greyscaleLargeIndex), cursor.getString(greyscaleSmallIndex), cursor.getString(uriLargeLargeIndex), cursor.getString(uriLargeSmallIndex), (cursor.isNull(lockedDescriptionIndex) ? null : cursor.getString(lockedDescriptionIndex)), cursor.getString(badgeNameIndex));
                        // One item per row, bundling the row's info, its user and its badge, which
                        // may be null.
                        items.add(new UserThreadItem(additionalInfo, user, badge));
                    }
                    // Returning inside try still runs the finally block first, so the caller gets
                    // a list that no longer depends on the cursor.
                    return items;
                }
                finally {
                    // The cursor is closed before the query is released, and this happens on both
                    // normal return and exceptions.
                    cursor.close();
                    // Mode 0 gives the query back to Room's pool as soon as its rows are read, so
                    // this instance's query is used for one run.
                    this.query.release();
                }
            }
            // Same row mapping as the mode 0 branch. A change to either branch must be mirrored in
            // the other, or the results will differ by mode.
            default: {
                // Same query call as mode 0. The query is left acquired afterward so that it can
                // be run again.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Same column lookup as mode 0. A missing alias throws here too, and the
                    // cursor is still closed.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_id");
                    int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_thread_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_user_id");
                    int canEditIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_can_edit");
                    int canLikeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_can_like");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_created");
                    int likedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_liked");
                    int likesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_likes");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_status");
                    int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_updated");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_content_content");
                    int tagsInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "additional_info_content_tags_info");
                    int usersIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_id");
                    int bestBadgeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_best_badge");
                    int activeThreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_active_thread_count");
                    int canIgnoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_can_ignore");
                    int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comment_count");
                    int commentsPerDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_comments_per_day");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_description");
                    int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_flags");
                    int followableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followable");
                    int followedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_followed");
                    int hasProfileBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_profile_user_type_banner");
                    int hasThreadBannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_has_thread_user_type_banner");
                    int iconDetailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_detail_url");
                    int iconListUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_icon_list_url");
                    int ignoredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_ignored");
                    int joinedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_joined");
                    int likesReceivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_likes_received");
                    int messageableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_messageable");
                    int platformUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_pepper_url");
                    int displayTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_should_display_title_in_thread_list");
                    int userStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_status");
                    int threadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_thread_count");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title");
                    int titleStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_title_style");
                    int expiredIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_expired_icon_url");
                    int typeIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_user_type_icon_url");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "users_username");
                    int badgeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_id");
                    int badgeDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_description");
                    int badgeDetailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_detail");
                    int greyscaleLargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_large");
                    int greyscaleSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_image_greyscale_uri_small");
                    int uriLargeLargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_uri_large_large");
                    int uriLargeSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_uri_large_small");
                    int lockedDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_locked_description");
                    int badgeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badges_name");
                    // An empty result gives an empty list here as well.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while(cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long threadId = cursor.getLong(threadIdIndex);
                        long userId = cursor.getLong(userIdIndex);
                        boolean canEdit = cursor.getInt(canEditIndex) != 0;
                        boolean canLike = cursor.getInt(canLikeIndex) != 0;
                        long created = cursor.getLong(createdIndex);
                        boolean liked = cursor.getInt(likedIndex) != 0;
                        int likes = cursor.getInt(likesIndex);
                        String status = cursor.getString(statusIndex);
                        long updated = cursor.getLong(updatedIndex);
                        String contentText = cursor.getString(contentIndex);
                        String tagsInfo = cursor.getString(tagsInfoIndex);
                        CommentContent commentContent = new CommentContent(contentText, tagsInfo);
                        AdditionalInfo additionalInfo = new AdditionalInfo(id, threadId, userId, canEdit, canLike, created, liked, likes, status, updated, commentContent);
                        long usersId = cursor.getLong(usersIdIndex);
                        // NULL check so that a missing best badge stays null rather than 0.
                        if(cursor.isNull(bestBadgeIndex)) {
                            bestBadgeId = null;
                        }
                        else {
                            bestBadgeId = cursor.getLong(bestBadgeIndex);
                        }
                        Integer activeThreadCount = cursor.isNull(activeThreadCountIndex) ? null : cursor.getInt(activeThreadCountIndex);
                        // Same three-state decoding as mode 0: NULL gives null, 0 gives false,
                        // anything else gives true.
                        Number canIgnoreValue = cursor.isNull(canIgnoreIndex) ? null : cursor.getInt(canIgnoreIndex);
                        Boolean canIgnore = canIgnoreValue == null ? null : (canIgnoreValue.intValue() == 0 ? false : true);
                        Integer commentCount = cursor.isNull(commentCountIndex) ? null : cursor.getInt(commentCountIndex);
                        Double commentsPerDay = cursor.isNull(commentsPerDayIndex) ? null : cursor.getDouble(commentsPerDayIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        int flags = cursor.getInt(flagsIndex);
                        boolean followable = cursor.getInt(followableIndex) != 0;
                        Number followedValue = cursor.isNull(followedIndex) ? null : cursor.getInt(followedIndex);
                        Boolean followed = followedValue == null ? null : (followedValue.intValue() == 0 ? false : true);
                        Number hasProfileBannerValue = cursor.isNull(hasProfileBannerIndex) ? null : cursor.getInt(hasProfileBannerIndex);
                        Boolean hasProfileBanner = hasProfileBannerValue == null ? null : (hasProfileBannerValue.intValue() == 0 ? false : true);
                        Number hasThreadBannerValue = cursor.isNull(hasThreadBannerIndex) ? null : cursor.getInt(hasThreadBannerIndex);
                        Boolean hasThreadBanner = hasThreadBannerValue == null ? null : (hasThreadBannerValue.intValue() == 0 ? false : true);
                        String iconDetailUrl = cursor.isNull(iconDetailUrlIndex) ? null : cursor.getString(iconDetailUrlIndex);
                        String iconListUrl = cursor.isNull(iconListUrlIndex) ? null : cursor.getString(iconListUrlIndex);
                        Number ignoredValue = cursor.isNull(ignoredIndex) ? null : cursor.getInt(ignoredIndex);
                        Boolean ignored = ignoredValue == null ? null : (ignoredValue.intValue() == 0 ? false : true);
                        long joined = cursor.getLong(joinedIndex);
                        Integer likesReceived = cursor.isNull(likesReceivedIndex) ? null : cursor.getInt(likesReceivedIndex);
                        Number messageableValue = cursor.isNull(messageableIndex) ? null : cursor.getInt(messageableIndex);
                        Boolean messageable = messageableValue == null ? null : (messageableValue.intValue() == 0 ? false : true);
                        String platformUrl = cursor.isNull(platformUrlIndex) ? null : cursor.getString(platformUrlIndex);
                        boolean displayTitle = cursor.getInt(displayTitleIndex) != 0;
                        String userStatus = cursor.getString(userStatusIndex);
                        Integer threadCount = cursor.isNull(threadCountIndex) ? null : cursor.getInt(threadCountIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        String titleStyleValue = cursor.isNull(titleStyleIndex) ? null : cursor.getString(titleStyleIndex);
                        TitleStyle titleStyle = TitleStyleConverter.fromString(titleStyleValue);
                        String expiredIconUrl = cursor.isNull(expiredIconUrlIndex) ? null : cursor.getString(expiredIconUrlIndex);
                        String typeIconUrl = cursor.isNull(typeIconUrlIndex) ? null : cursor.getString(typeIconUrlIndex);
                        String username = cursor.getString(usernameIndex);
                        // Built from the same columns and in the same argument order as in the
                        // mode 0 branch.
                        User user = new User(usersId, ((Long)bestBadgeId), activeThreadCount, canIgnore, commentCount, commentsPerDay, description, flags, followable, followed, hasProfileBanner, hasThreadBanner, iconDetailUrl, iconListUrl, ignored, joined, likesReceived, messageable, platformUrl, displayTitle, userStatus, threadCount, title, titleStyle, expiredIconUrl, typeIconUrl, username);
                        // Same rule as mode 0: null only when every badge column is NULL.
                        Badge badge = cursor.isNull(badgeIdIndex) && (cursor.isNull(badgeDescriptionIndex) && (cursor.isNull(badgeDetailIndex) && (cursor.isNull(greyscaleLargeIndex) && (cursor.isNull(greyscaleSmallIndex) && (cursor.isNull(uriLargeLargeIndex) && (cursor.isNull(uriLargeSmallIndex) && (cursor.isNull(lockedDescriptionIndex) && cursor.isNull(badgeNameIndex)))))))) ? null : new Badge(cursor.getLong(badgeIdIndex), cursor.getString(badgeDescriptionIndex), cursor.getString(badgeDetailIndex), cursor.getString(greyscaleLargeIndex), cursor.getString(greyscaleSmallIndex), cursor.getString(uriLargeLargeIndex), cursor.getString(uriLargeSmallIndex), (cursor.isNull(lockedDescriptionIndex) ? null : cursor.getString(lockedDescriptionIndex)), cursor.getString(badgeNameIndex));
                        items.add(new UserThreadItem(additionalInfo, user, badge));
                    }
                    // The list is complete here. The query stays acquired because only the cursor
                    // is closed below.
                    return items;
                }
                finally {
                    // Only the cursor is closed. Releasing the query is left to finalize(), which
                    // does it only for mode 1.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Runs when the garbage collector reclaims the instance. Mode 0 has already released the query
     * in call(), so here it only defers to the superclass.
     */
    @Override
    public void finalize() throws Throwable {
        switch(this.mode) {
            case 0: {
                super.finalize();
                return;
            }
            case 1: {
                // Mode 1 never releases the query in call(), so it is returned to Room's pool only
                // here, once the instance is collected.
                this.query.release();
                return;
            }
            // Any mode other than 0 or 1 reaches this branch, which leaves the query unreleased.
            default: {
                super.finalize();
            }
        }
    }
}

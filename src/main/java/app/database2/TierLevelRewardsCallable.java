/*
 * Maps tier_level_rewards rows into a list of FavoriteDto objects, each carrying its TierLevel and
 * a RewardText built from two text columns. Both branches read the same columns the same way and
 * differ only in who releases the query. Kind 0 releases it at the end of call(), so that callable
 * can run only once. Kind 1 keeps the query across calls and releases it only when the callable is
 * finalized.
 */
package app.database2;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.data.db.FavoriteDto;
import reward.RewardText;
import app.enummap.TierLevel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TierLevelRewardsCallable implements Callable {
    /**
     * Fixed at construction; it picks both the branch taken in call() and whether finalize()
     * releases the query.
     */
    public final int kind;
    public final ShareTarget dao;
    public final RoomSQLiteQuery query;

    public TierLevelRewardsCallable(ShareTarget dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    B2.w_2 database = dao.database;
                    RoomSQLiteQuery query = this.query;
                    Cursor cursor = e9.x_2.e0(database, query, false);
                    ArrayList list;
                    try {
                        // Each index is looked up once by name; a missing column throws before any
                        // row is mapped, and the finally still closes the cursor.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_id");
                        int tierLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_tier_level");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_position");
                        int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_icon_url");
                        int textFullIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_full");
                        int isLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_is_live");
                        int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_is_new");
                        int textContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_content");
                        int textTagsInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_tags_info");
                        // Pre-sized to the row count; zero rows give an empty list.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            Number tierLevelValue;
                            // A NULL tier level stays null here instead of being read as a number,
                            // so it reaches the check below.
                            if (cursor.isNull(tierLevelIndex)) {
                                tierLevelValue = null;
                            } else {
                                tierLevelValue = cursor.getInt(tierLevelIndex);
                            }
                            TierLevel tierLevel;
                            if (tierLevelValue != null) {
                                int intValue = tierLevelValue.intValue();
                                TierLevel.Companion.getClass();
                                tierLevel = com.facebook.f_2.n(intValue);
                            } else {
                                tierLevel = null;
                            }
                            // A row without a usable tier level aborts the whole read, so no
                            // partial list is returned; the exception passes through the finally,
                            // which closes the cursor.
                            if (tierLevel == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.user.TierLevel', but it was NULL.");
                            }
                            int position = cursor.getInt(positionIndex);
                            String iconUrl = cursor.getString(iconUrlIndex);
                            String textFull = cursor.getString(textFullIndex);
                            // Any nonzero stored integer counts as true, so 1 and 2 both give true
                            // and only 0 gives false; isNew below works the same way.
                            boolean isLive = cursor.getInt(isLiveIndex) != 0;
                            boolean isNew = cursor.getInt(isNewIndex) != 0;
                            String textContent = cursor.getString(textContentIndex);
                            String textTagsInfo = cursor.getString(textTagsInfoIndex);
                            // The content and tags-info columns are combined into one RewardText
                            // rather than kept as separate fields.
                            RewardText text = new RewardText(textContent, textTagsInfo);
                            // The argument order differs from the read order: the RewardText comes
                            // before textFull.
                            list.add(new FavoriteDto(id, tierLevel, position, iconUrl, text, textFull, isLive, isNew));
                        }
                    } finally {
                        cursor.close();
                        // This returns the query to Room's pool, so a kind 0 callable must not be
                        // called a second time.
                        query.release();
                    }
                    return list;
                }
            // Reached by every kind other than 0.
            default:
                {
                    // The query is released in finalize(), as this callable may run again
                    Cursor cursor = e9.x_2.e0(dao.database, this.query, false);
                    ArrayList list;
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_id");
                        int tierLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_tier_level");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_position");
                        int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_icon_url");
                        int textFullIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_full");
                        int isLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_is_live");
                        int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_is_new");
                        int textContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_content");
                        int textTagsInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tier_level_rewards_text_tags_info");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            Number tierLevelValue;
                            if (cursor.isNull(tierLevelIndex)) {
                                tierLevelValue = null;
                            } else {
                                tierLevelValue = cursor.getInt(tierLevelIndex);
                            }
                            TierLevel tierLevel;
                            if (tierLevelValue != null) {
                                int intValue = tierLevelValue.intValue();
                                TierLevel.Companion.getClass();
                                tierLevel = com.facebook.f_2.n(intValue);
                            } else {
                                tierLevel = null;
                            }
                            if (tierLevel == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.user.TierLevel', but it was NULL.");
                            }
                            int position = cursor.getInt(positionIndex);
                            String iconUrl = cursor.getString(iconUrlIndex);
                            String textFull = cursor.getString(textFullIndex);
                            boolean isLive = cursor.getInt(isLiveIndex) != 0;
                            boolean isNew = cursor.getInt(isNewIndex) != 0;
                            String textContent = cursor.getString(textContentIndex);
                            String textTagsInfo = cursor.getString(textTagsInfoIndex);
                            RewardText text = new RewardText(textContent, textTagsInfo);
                            list.add(new FavoriteDto(id, tierLevel, position, iconUrl, text, textFull, isLive, isNew));
                        }
                    } finally {
                        // Only the cursor is closed, which leaves the query bound and usable for
                        // the next call().
                        cursor.close();
                    }
                    // Each call builds a fresh list, so a later call does not change a list
                    // returned earlier.
                    return list;
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 1 releases the query it kept across calls. Kind 0 falls to super.finalize because
        // call() has already released its query, so that query is not released a second time.
        switch (kind) {
            case 1:
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}

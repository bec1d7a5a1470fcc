/*
 * Parses one user object per data item from a JSON stream, turns it into database rows queued on
 * the shared settings object, and keeps the parsed user's id, name, avatar and token parts in
 * public fields. readDataItem counts the item, calls parseUser, then onItemStart, so an override
 * of onItemStart runs after those fields are filled. parseUser picks one of two Moshi adapters by
 * the _representation value and passes the mapped representation to applyData, which fills the
 * pending collections of settings and checks each badge id against the local badges table.
 */
package app.json.reader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.api.json.CountingJsonReader;
import app.comments.AuthenticatedUserRepositoryKt;
import app.comments.AuthenticatedUserStore;
import app.data.db.User;
import app.data.db.UserStatisticsEntity;
import app.data.db.UserTopBadgeEntity;

import auth.UserAccessToken;

import collections.LongObjectMap;

import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import com.pelnono.network.apirepresentation.UserFullApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import app.database2.ContentHolder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserProfileLoader extends CountingJsonReader {

    /**
     * Both adapters are built once in the constructor from a Moshi instance that also has the
     * criteria adapter and Kotlin reflection support.
     */
    public final JsonAdapter fullAdapter;
    public final JsonAdapter privateAdapter;


    /**
     * These hold the results of the last parseUser call: all are reset at its start, and userId
     * stays -1 when nothing could be decoded.
     */
    public String displayName;
    public long userId = -1L;
    public String bio;
    public String avatarUrl;
    public String cityName;
    public String cityCode;

    /**
     * Set once any badge id is missing from the badges table, and parseUser does not reset it, so
     * later users skip the lookup too.
     */
    public boolean hasNoBadges = false;

    public UserProfileLoader(Context context, SyncResult settings) {
        super(context, settings);

        Moshi moshi = new Moshi.Builder()
                .add(new CriteriaApiRepresentationJsonAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build();

        fullAdapter = moshi.adapter(UserFullApiRepresentation.class);
        privateAdapter = moshi.adapter(UserFullPrivateApiRepresentation.class);
    }

    @Override
    public final void readDataField(JsonReader reader, String fieldName) {
        // Skip any fields we don't need.
    }

    @Override
    public void readDataItem(JsonReader reader) throws IOException {
        // The item is counted before parsing, so an item whose parse throws still raises
        // dataCount.
        dataCount++;
        parseUser(reader, cursorOffset);
        // Runs after parseUser, so an override sees the freshly parsed fields and cursorOffset.
        onItemStart();
    }

    @Override
    public void onItemStart() {
        // No-op.
    }

    @Override
    public final void onItemEnd() {
        // No-op.
    }

    /**
     * Queues the user, statistics and top badges into settings, creating each collection
     * on first use so empty input allocates nothing.
     */
    public final void applyData(UserFullApiRepresentation summary) {
        // Maps the representation to a User row, a statistics row that may be null, and a list of
        // top badge rows.
        User userEntity = UserRows.toUserRow(summary);
        UserStatisticsEntity userStatistics = UserRows.toStatisticsRow(summary);

        ArrayList<UserTopBadgeEntity> topBadges = UserRows.toTopBadgeRows(summary);

        if (settings.pendingConversationIds == null) {
            settings.pendingConversationIds = new LongObjectMap(0);
        }
        // The User row is keyed by its own id in pendingConversationIds.
        settings.pendingConversationIds.put(userEntity.getId(), userEntity);

        // A null statistics row is skipped and leaves pendingMessageIds untouched.
        if (userStatistics != null) {
            if (settings.pendingMessageIds == null) {
                settings.pendingMessageIds = new LongObjectMap(0);
            }
            settings.pendingMessageIds.put(userStatistics.userId, userStatistics);
        }

        // Every badge is queued in pendingSearches, whether or not the lookup below runs for it.
        for (UserTopBadgeEntity badge : topBadges) {

            if (settings.pendingSearches == null) {
                this.settings.pendingSearches = new ArrayList<>();
            }
            settings.pendingSearches.add(badge);

            long badgeId = badge.badgeId;
            // Only query while no missing badge has been found and the id is valid
            if (!this.hasNoBadges && badgeId > -1L) {
                // Counts the rows with this badge id synchronously on the calling thread, and the
                // assertion rejects a call made inside a suspending transaction.
                ContentHolder holder = PepperApplication.pepperDatabaseInstance.contentHolder();
                String sql2 = "\n            SELECT count(*) FROM badges\n            WHERE badges_id = ?\n        ";
                RoomSQLiteQuery statement2 = RoomSQLiteQuery.acquire(sql2, 1);
                statement2.bindLong(1, badgeId);
                holder.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(holder.database, statement2, false, null);
                // count stays 0 when the cursor has no first row, and that is treated as a missing
                // badge.
                int count = 0;
                try {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } finally {
                    // The cursor is closed and the statement released back to Room even if reading
                    // throws.
                    cursor.close();
                    statement2.release();
                }
                // For example, with badge ids 7 then 9 and 7 absent from the table, the flag is
                // set on 7 and 9 is queued without being queried.
                if (count < 1) {
                    this.hasNoBadges = true;
                }
            }

        }

        // Name and avatar are taken from the mapped User row, not from the representation
        // directly.
        this.displayName = userEntity.getUsername();
        this.avatarUrl = userEntity.getIconListUrl();
    }

    /**
     * Clears every per-user field first, so a null parse returns -1 and leaves no values from the
     * previous user. The second argument is stored as cursorOffset.
     */
    public final long parseUser(JsonReader reader, long comment) throws IOException {
        displayName = null;
        long id = -1L;
        userId = -1L;
        bio = null;
        avatarUrl = null;
        cityName = null;
        cityCode = null;
        cursorOffset = comment;

        // The whole object is buffered as a JSONObject so it can be inspected and then
        // re-serialized for each adapter.
        JSONObject jsonObject = JsonObjects.readJsonObject(reader);
        // Choose the adapter by reading the _representation subfield
        if (jsonObject.has("_representation") && jsonObject.optString("_representation").equals("full_private")) {

            // Only a _representation of exactly full_private takes this path.
            UserFullPrivateApiRepresentation entry = (UserFullPrivateApiRepresentation) privateAdapter.fromJson(jsonObject.toString());
            if (entry != null) {
                id = entry.getId();

                // The same JSON is decoded a second time with the full adapter, and applyData
                // receives that result rather than the private entry.
                UserFullApiRepresentation summary = (UserFullApiRepresentation) fullAdapter.fromJson(jsonObject.toString());

                // mapped properties
                applyData(summary);

                userId = entry.getId();
                bio = entry.getDescription();
                // cityName and cityCode receive the entry's two token parts, as named by its
                // getters.
                cityName = entry.getOauthToken();
                cityCode = entry.getOauthTokenSecret();

                // The signed-in user is stored with the session's token once both token parts are present
                if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
                    new AuthenticatedUserStore(context.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
                            .save(AuthenticatedUserRepositoryKt.toAuthenticatedUser(entry), new UserAccessToken(cityName, cityCode));
                }
            }
            // userId ends equal to the private entry's id, or -1 if the private adapter returned
            // null.
            userId = id;
        } else {
            // Any other or absent _representation is decoded with the full adapter, and the id is
            // taken from getUserId.
            UserFullApiRepresentation entry = (UserFullApiRepresentation) fullAdapter.fromJson(jsonObject.toString());
            if (entry != null) {
                id = entry.getUserId();

                // mapped properties
                applyData(entry);
            }
            userId = id;
        }

        // For example, an object with id 42 returns 42, while one the chosen adapter decodes to
        // null returns -1.
        return userId;
    }
}

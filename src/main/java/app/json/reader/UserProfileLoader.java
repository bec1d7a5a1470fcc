package app.json.reader;

import B2.C_2;

import Yi.z_2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.JsonReader;

import app.api.json.CountingJsonReader;
import app.comment.AppHelpers;
import app.coroutines.CoroutineDispatcherProvider;
import app.consent.ui.UiComponentFactory;
import app.data.db.User;
import app.data.db.UserStatisticsEntity;
import app.data.db.UserTopBadgeEntity;
import app.data.db.UserTypeBanner2;
import app.lorlaza.AuthenticatedApiClient;
import app.lorlaza.RefreshUserCall;
import app.userprofile.ContextHttpClient;
import app.mapping.HttpResourceMapper;
import app.model.Account;
import app.model.ListingSummary;
import app.result.Result;
import app.ui.thread.UiUtils;

import auth.UserAccessToken;

import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import com.pelnono.network.apirepresentation.UserFullApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullApiRepresentationKt;
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentation;
import com.pelnono.network.apirepresentation.UserFullPrivateApiRepresentationKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.database2.ContentHolder;

import app.submission2.x_2;

import app.kit.i_2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import w.e_2;

public class UserProfileLoader extends CountingJsonReader {

    public final JsonAdapter fullAdapter;
    public final JsonAdapter privateAdapter;


    public String displayName;
    /**
     * -1 means no user id was parsed; parseUser resets it to -1 before each item.
     */
    public long userId = -1L;
    public String bio;
    public String avatarUrl;
    public String cityName;
    public String cityCode;

    /**
     * Once set, later badge lookups are skipped. No method here resets it, so it holds for every
     * later user this loader parses.
     */
    public boolean hasNoBadges = false;

    public UserProfileLoader(Context context, SyncResult settings) {
        super(context, settings);

        Moshi moshi = new Moshi.Builder()
                .add(new CriteriaApiRepresentationJsonAdapter())
                .build();

        fullAdapter = moshi.adapter(UserFullApiRepresentation.class);
        privateAdapter = moshi.adapter(UserFullPrivateApiRepresentation.class);
    }

    @Override
    public final void readDataField(JsonReader reader, String fieldName) {
        // Skip any fields we don't need.
    }

    /**
     * The hook runs after parseUser, so an override sees the fields filled for this item.
     */
    @Override
    public void readDataItem(JsonReader reader) throws IOException {
        dataCount++;
        parseUser(reader, syncDate);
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
     * Queues the user, statistics, top badges and links into syncResult, creating each collection
     * on first use so empty input allocates nothing.
     */
    public final void applyData(ListingSummary summary) {
        User userEntity = android.support.v4.media.session.a_2.V(summary);
        UserStatisticsEntity userStatistics = com.facebook.appevents.g_2.X(summary);

        ArrayList<UserTopBadgeEntity> topBadges = com.facebook.appevents.i_2.c0(summary);

        ArrayList<UserTypeBanner2> badges = com.facebook.appevents.m.Y(summary);

        if (syncResult.pendingConversationIds == null) {
            syncResult.pendingConversationIds = new e_2(0);
        }
        // Keyed by user id, so a repeated user replaces the earlier queued entity.
        syncResult.pendingConversationIds.put(userEntity.id, userEntity);

        if (userStatistics != null) {
            if (syncResult.pendingMessageIds == null) {
                syncResult.pendingMessageIds = new e_2(0);
            }
            syncResult.pendingMessageIds.put(userStatistics.userId, userStatistics);
        }

        for (UserTopBadgeEntity badge : topBadges) {

            if (syncResult.pendingSearches == null) {
                this.syncResult.pendingSearches = new ArrayList<>();
            }
            syncResult.pendingSearches.add(badge);

            long badgeId = badge.badgeId;
            // Only query while no missing badge has been found and the id is valid
            if (!this.hasNoBadges && badgeId > -1L) {
                ContentHolder holder = PepperApplication.pepperDatabaseInstance.contentHolder();
                String sql2 = "\n            SELECT count(*) FROM badges\n            WHERE badges_id = ?\n        ";
                C_2 statement2 = i_2.h(1, sql2);
                statement2.C(1, badgeId);
                holder.database.b();
                Cursor cursor = x_2.e0(holder.database, statement2, false);
                // A cursor with no row leaves count at 0, which is treated as a missing badge.
                int count = 0;
                try {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } finally {
                    // Closed and released even if reading throws, so neither leaks on failure.
                    cursor.close();
                    statement2.release();
                }
                if (count < 1) {
                    this.hasNoBadges = true;
                }
            }

        }

        for (UserTypeBanner2 link : badges) {

            if (syncResult.pendingLinks == null) {
                this.syncResult.pendingLinks = new ArrayList<>();
            }
            this.syncResult.pendingLinks.add(link);
        }

        // Both parse branches reach here, so displayName and avatarUrl are set for either
        // representation.
        this.displayName = userEntity.displayName;
        this.avatarUrl = userEntity.avatarUrl;
    }

    /**
     * Clears every per-user field first, so a null parse returns -1 and leaves no values from the
     * previous user. The second argument is stored as syncDate.
     */
    public final long parseUser(JsonReader reader, long comment) throws IOException {
        displayName = null;
        long id = -1L;
        userId = -1L;
        bio = null;
        avatarUrl = null;
        cityName = null;
        cityCode = null;
        syncDate = comment;

        JSONObject jsonObject = AppHelpers.readJsonObject(reader);
        // Choose the adapter by reading the _representation subfield
        if (jsonObject.has("_representation") && jsonObject.optString("_representation").equals("full_private")) {

            UserFullPrivateApiRepresentation entry = (UserFullPrivateApiRepresentation) privateAdapter.fromJson(jsonObject.toString());
            if (entry != null) {
                id = entry.getId();

                Account account = UserFullPrivateApiRepresentationKt.toData(entry, new UiComponentFactory(), new HttpResourceMapper(new ContextHttpClient(context)));
                ListingSummary summary = UiUtils.toSummary(account);

                // mapped properties
                applyData(summary);

                userId = account.id;
                bio = account.bio;
                UserAccessToken access = account.accessToken;
                if (access != null) {
                    // cityName and cityCode are only set here. On the other branch, and when there
                    // is no token, they stay null.
                    cityName = access.token;
                    cityCode = access.tokenSecret;
                }

                // Run the authenticated call synchronously once both token parts are present
                if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
                    AuthenticatedApiClient lorlazaClient = new AuthenticatedApiClient(new CoroutineDispatcherProvider(), PepperApplication.preferencesDatabaseInstance.accountDao());
                    RefreshUserCall v = new RefreshUserCall(lorlazaClient, account, null);
                    Result result = (Result) z_2.B(Ai.k_2.a, v);
                }
            }
            // Replaces the account id set above with the entry id, so both branches return the
            // entry id, or -1 when the adapter gave null.
            userId = id;
        } else {
            UserFullApiRepresentation entry = (UserFullApiRepresentation) fullAdapter.fromJson(jsonObject.toString());
            if (entry != null) {
                id = entry.getId();

                ListingSummary legacySummary = UserFullApiRepresentationKt.toData(entry, new UiComponentFactory(), new ActivityModule());

                // mapped properties
                applyData(legacySummary);
            }
            userId = id;
        }

        return userId;
    }
}

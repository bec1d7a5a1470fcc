/*
 * Syncs one conversation by running a single ConversationSync2 through SyncTaskRunner, then
 * returns the loader's bundle with arg:status and arg:conversation_id. If the sync ends with
 * status 61478, a username was given and no conversation id was, it looks the username up through
 * GalleryApi instead. It then reports that lookup's status and adds arg:recipient_id on success.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import api.sync.task.ConversationSync2;
import app.dispatch3.SyncAuthCallback;
import app.userprofile.GalleryApi;
import app.userprofile.ProfileGateway;
import app.database2.ThreadDao;
import app.userprofile.UsernameRequest;
import app.listing.ListingModel;
import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import runner.SyncTaskRunner;
import synctask.SyncTask;

public final class ConversationLoader2 extends baseloader.AsyncActivityLoader {
    public final ProfileGateway repository;
    public final ThreadDao userRepository;
    public final SyncAuthCallback dataSource;

    public boolean insertConversation = false;
    public boolean markAsRead = false;
    public long after = 0;
    /**
     * -1 means no conversation id was passed; together with a non-empty username it enables the
     * username lookup below.
     */
    public long conversationId = -1L;
    public String username = null;

    public ConversationLoader2(Context pContext, Bundle pArgs, ProfileGateway repository, ThreadDao userRepository, SyncAuthCallback dataSource) {
        super(pContext, pArgs);
        this.repository = repository;
        this.userRepository = userRepository;
        this.dataSource = dataSource;
    }

    @Override
    public final void parseArguments(Bundle bundle) {
        this.conversationId = bundle.getLong("arg:conversation_id", -1L);
        this.username = bundle.getString("arg:username");
        this.markAsRead = bundle.getBoolean("arg:mark_as_read", false);
        this.insertConversation = bundle.getBoolean("arg:insert_conversation", false);
        this.after = bundle.getLong("arg:after", 0L);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        ConversationSync2 conversationSync = new ConversationSync2(context, this.conversationId, this.username, this.markAsRead, this.insertConversation, this.after, this.repository, this.dataSource);
        ArrayList<SyncTask> tasks = new ArrayList<>();
        tasks.add(conversationSync);
        Bundle bundle = this.bundle;
        int status = new SyncTaskRunner(context, (SyncTask[]) tasks.toArray(new SyncTask[tasks.size()]), bundle).run();
        // Without a conversation id, resolve the recipient from the username instead
        if (status == 61478 && !TextUtils.isEmpty(this.username) && this.conversationId == -1) {
            UsernameRequest request = new UsernameRequest(this.username);
            ThreadDao repository = this.userRepository;
            // Calling getClass on a null userRepository throws a NullPointerException here, before
            // the lookup starts.
            repository.getClass();

            int status2;
            Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GalleryApi(repository, request, null));
            boolean isSuccess = result instanceof Success;
            if (isSuccess) {
                status2 = 1;
            } else {
                status2 = com.facebook.appevents.m.W((Failure) result);
            }
            if (isSuccess) {
                Success success = (Success) result;
                // On success the ListingModel's id becomes the recipient; on failure m.r writes
                // the failure into the bundle.
                bundle.putLong("arg:recipient_id", ((ListingModel) success.value).id);
            } else {
                com.facebook.appevents.m.r(bundle, (Failure) result);
            }
            // The lookup's status replaces the sync's 61478, so the caller sees 1 or the failure
            // value instead.
            status = status2;
        }
        bundle.putInt("arg:status", status);
        // Read from the task after it has run, not from this.conversationId, so the bundle carries
        // whatever id the task holds once run finishes.
        bundle.putLong("arg:conversation_id", conversationSync.conversationId);
        return bundle;
    }
}

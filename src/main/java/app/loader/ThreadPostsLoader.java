/*
 * Loads one page of posts for a thread, identified by a ThreadReference built from the thread id
 * and the additional-info id. The outcome goes under arg:status in the loader's bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import pepper.models.ThreadReference;
import threadposts.GetThreadPostsCall;
import threadposts.ThreadPostsRepository;
import threadposts.ThreadPostsRequest;

public final class ThreadPostsLoader extends baseloader.AsyncActivityLoader {
    public final ThreadPostsRepository repository;

    public int page = 1;
    /**
     * Both ids default to -1 and the page to 1 when the arguments omit them.
     */
    public long threadAdditionalInfoId = -1;
    public long threadId = -1;

    public ThreadPostsLoader(Context pContext, Bundle pArgs, ThreadPostsRepository repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.threadId = pArgs.getLong("arg:thread_id", -1L);
        this.threadAdditionalInfoId = pArgs.getLong("arg:thread_additional_info_id", -1L);
        this.page = pArgs.getInt("arg:page", 1);
    }

    @Override
    public final Object loadInBackground() {
        ThreadPostsRequest params = new ThreadPostsRequest(new ThreadReference(this.threadId, this.threadAdditionalInfoId), this.page);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GetThreadPostsCall(this.repository, params, null));
        boolean isSuccess = result instanceof Success;
        int status = isSuccess ? 1 : com.facebook.appevents.m.W((Failure) result);
        Bundle bundle = this.bundle;
        bundle.putInt("arg:status", status);

        if (isSuccess) {
            Success success = (Success) result;
            List<?> list = (List<?>) success.value;

            // A Success with a null or empty list overwrites the earlier status 1 with 2.
            if (list == null || list.isEmpty()) {
                bundle.putInt("arg:status", 2);
            }
        } else {
            // On failure the status from m.W is kept, and m.r also writes the failure into the
            // bundle.
            com.facebook.appevents.m.r(bundle, (Failure) result);
        }
        return bundle;
    }
}

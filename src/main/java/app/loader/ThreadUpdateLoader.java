/*
 * Sends a ThreadUpdateRequest built from threadId and threadUpdateId as a ThreadUpdateAction
 * through Yi.z_2.B, then reports the outcome in the inherited bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.thread.ThreadRepository;
import app.thread.ThreadUpdateAction;
import app.thread.ThreadUpdateRequest;

public final class ThreadUpdateLoader extends AsyncActivityLoader {

    public final ThreadRepository repository;

    // arguments
    public long threadId = -1;
    public long threadUpdateId = -1;

    public ThreadUpdateLoader(Context context, Bundle arguments, ThreadRepository repository) {
        super(context, arguments);
        this.repository = repository;
    }

    @Override
    public final Object loadInBackground() {
        ThreadUpdateRequest request = new ThreadUpdateRequest(threadId, threadUpdateId);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new ThreadUpdateAction(repository, request, null));
        // Status is 1 for a Success. Anything else is cast to Failure and mapped by
        // com.facebook.appevents.m.W.
        int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure) result);
        bundle.putInt("arg:status", status);

        // Status is always written, but failure details are added only for a Failure, and only
        // after arg:status.
        if (result instanceof Failure) {
            com.facebook.appevents.m.r(bundle, (Failure) result);
        }
        return bundle;
    }

    @Override
    public final void readArguments(Bundle args) {
        // Both ids fall back to -1 when their keys are absent, the same as the field initializers.
        threadId = args.getLong("arg:thread_id", -1);
        args.getLong("arg:thread_type_id", -1);
        threadUpdateId = args.getLong("arg:thread_update_id", -1);
    }
}

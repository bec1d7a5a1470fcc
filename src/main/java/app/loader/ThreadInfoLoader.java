/*
 * Fetches thread info for the thread id in arg:thread_id and reports only a status in the loader's
 * bundle. The status is 1 when the result is a Success, otherwise the value m.W returns for the
 * Failure.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import threadinfo.GetThreadInfoCall;
import threaddomain.ThreadInfoRepository;
import threadinfo.ThreadInfoRequest;

public final class ThreadInfoLoader extends baseloader.AsyncActivityLoader {
    public final ThreadInfoRepository repository;

    public long threadId = -1;

    public ThreadInfoLoader(Context pContext, Bundle pArgs, ThreadInfoRepository repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.threadId = pArgs.getLong("arg:thread_id", -1L);
    }

    @Override
    public final Object loadInBackground() {
        ThreadInfoRequest params = new ThreadInfoRequest(this.threadId);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GetThreadInfoCall(this.repository, params, null));
        // No fetched data or failure details are added to the bundle; arg:status is all the caller
        // gets.
        int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure) result);
        this.bundle.putInt("arg:status", status);
        return this.bundle;
    }
}

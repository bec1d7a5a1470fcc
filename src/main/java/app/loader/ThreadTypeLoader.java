/*
 * Requests the group for one thread type and reports only the outcome in arg:status: 1 for a
 * Success, otherwise the value m.W gives for the Failure.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.consent.ConsentAndInboxHelper;
import criteria.ThreadTypeCriteria;
import group.GroupRequest;
import group.GroupSuspendLambda;
import app.destination.DestinationIntentFactory;
import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;

public final class ThreadTypeLoader extends baseloader.AsyncActivityLoader {
    public final ConsentAndInboxHelper repository;

    public long threadTypeId = -1;

    public ThreadTypeLoader(Context pContext, Bundle pArgs, ConsentAndInboxHelper repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.threadTypeId = pArgs.getLong("arg:thread_type_id", -1L);
    }

    @Override
    public final Object loadInBackground() {
        // The raw arg:thread_type_id, -1 when absent, is first converted by
        // DestinationIntentFactory.threadTypeOf and then wrapped in a ThreadTypeCriteria inside
        // the GroupRequest.
        GroupRequest params = new GroupRequest(new ThreadTypeCriteria(DestinationIntentFactory.threadTypeOf(this.threadTypeId)));
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GroupSuspendLambda(this.repository, params, null));
        int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure) result);
        this.bundle.putInt("arg:status", status);
        return this.bundle;
    }
}

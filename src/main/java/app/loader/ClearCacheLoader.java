/*
 * Runs a ThreadViewModelB built on the FeedStore through Yi.z_2.B, then reports the outcome in the
 * inherited bundle under arg:status.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.userprofile.ThreadViewModelB;

import forum.comment.FeedStore;

public final class ClearCacheLoader extends AsyncActivityLoader {

    public final FeedStore mModel;


    public ClearCacheLoader(Context context, Bundle args, FeedStore model) {
        super(context, args);
        mModel = model;
    }


    @Override
    public final Object loadInBackground() {
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new ThreadViewModelB(mModel, null));
        // Status is 1 for a Success. Any other result is cast to Failure, and its status comes
        // from com.facebook.appevents.m.W.
        int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure)result);

        if(result instanceof Failure) {
            Failure loginFailure = (Failure) result;
            // Failure details go into the same bundle before the status is added.
            com.facebook.appevents.m.r(bundle, loginFailure);
        }

        bundle.putInt("arg:status", status);

        return bundle;
    }

}

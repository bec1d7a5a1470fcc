/*
 * Fetches the tracking pixel for the user in arg:user_id and returns the loader's bundle with
 * arg:status. On success it also adds the pixel's url under arg:tracking_pixel_url.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.userprofile.GetTrackingPixelCall;
import app.userprofile.TrackingPixelRepository;
import model.TrackingPixel;
import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;

public final class TrackingPixelLoader extends baseloader.AsyncActivityLoader {
    public final TrackingPixelRepository repository;

    public long userId;

    public TrackingPixelLoader(Context pContext, Bundle pArgs, TrackingPixelRepository repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        // -1 when the argument is missing; the value is passed to GetTrackingPixelCall unchanged.
        this.userId = pArgs.getLong("arg:user_id", -1L);
    }

    @Override
    public final Object loadInBackground() {
        long userId = this.userId;
        TrackingPixelRepository repository = this.repository;
        // Calling getClass on a null repository throws a NullPointerException before the call is
        // made.
        repository.getClass();
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GetTrackingPixelCall(repository, userId, null));
        boolean isSuccess = result instanceof Success;
        int status = isSuccess ? 1 : com.facebook.appevents.m.W((Failure) result);
        Bundle bundle = this.bundle;
        bundle.putInt("arg:status", status);

        if (isSuccess) {
            String url = ((TrackingPixel) ((Success) result).value).url;
            // The url is put into the bundle even if it is null; only the Failure branch writes
            // failure details via m.r.
            bundle.putString("arg:tracking_pixel_url", url);
        } else {
            com.facebook.appevents.m.r(bundle, (Failure) result);
        }
        return bundle;
    }
}

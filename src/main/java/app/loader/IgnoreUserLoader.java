package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.userprofile.IgnoreRepository;
import app.userprofile.IgnoreRequest;
import app.userprofile.ProfileAccessChecker;
import app.userprofile.ProfileAccessContinuation;
import app.userprofile.ProfileAccessRequest;
import app.userprofile.ThreadDetailViewModel;

public final class IgnoreUserLoader extends AsyncActivityLoader {

  public final IgnoreRepository ignoreRepository;
  public final ProfileAccessChecker unignoreRepository;

  // arguments
  public boolean ignore = true;
  public long userId = -1;

  public IgnoreUserLoader(Context context, Bundle args, IgnoreRepository ignoreRepository, ProfileAccessChecker unignoreRepository) {
    super(context, args);
    this.ignoreRepository = ignoreRepository;
    this.unignoreRepository = unignoreRepository;
  }

  @Override
  public final Object loadInBackground() {
    // ignore true runs the ignore action; false runs the profile-access path with
    // unignoreRepository.
    Result result = ignore ? (Result) Yi.z_2.B(Ai.k_2.a, new ThreadDetailViewModel(ignoreRepository, new IgnoreRequest(userId), null)) : (Result) Yi.z_2.B(Ai.k_2.a, new ProfileAccessContinuation(unignoreRepository, new ProfileAccessRequest(userId), null));
    int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure)result);

    if(result instanceof Failure) {
      Failure loginFailure = (Failure) result;
      com.facebook.appevents.m.r(bundle, loginFailure);
    }

    bundle.putInt("arg:status", status);
    // The requested id and flag are written on every outcome, success or failure.
    bundle.putLong("arg:user_id", userId);
    bundle.putBoolean("arg:ignore", ignore);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    userId = args.getLong("arg:user_id", -1);
    // There is no default. A missing arg:ignore reads as false, even though the field starts as
    // true.
    ignore = args.getBoolean("arg:ignore");
  }
}

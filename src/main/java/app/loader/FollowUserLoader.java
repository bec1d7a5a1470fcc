/*
 * Follows or unfollows one user, as chosen by the follow flag, and fills the inherited bundle for
 * the caller. Both branches pass their action through Yi.z_2.B and expect a Result back.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.listing.ListingModel;
import app.loader.base.AsyncActivityLoader;
import app.userprofile.FollowRepository;
import app.userprofile.FollowRequest;
import app.userprofile.FollowUserAction;
import app.userprofile.UserLookupUseCase;
import requests.UserRequest;
import app.userprofile.UserRequestContinuation;

public final class FollowUserLoader extends AsyncActivityLoader {

  public final FollowRepository followRepository;
  public final UserLookupUseCase unfollowRepository;

  // arguments
  public boolean follow = true;
  public long userId = -1;

  public FollowUserLoader(Context context, Bundle args, FollowRepository followRepository, UserLookupUseCase unfollowRepository) {
    super(context, args);
    this.followRepository = followRepository;
    this.unfollowRepository = unfollowRepository;
  }

  @Override
  public final Object loadInBackground() {
    // When follow is true, this runs FollowUserAction with FollowRequest(userId); when false, it
    // runs UserRequestContinuation with UserRequest(userId).
    Result result = follow ? (Result) Yi.z_2.B(Ai.k_2.a, new FollowUserAction(followRepository, new FollowRequest(userId), null)) : (Result) Yi.z_2.B(Ai.k_2.a, new UserRequestContinuation(unfollowRepository, new UserRequest(userId), null));
    boolean isSuccess = result instanceof Success;
    int status = isSuccess ? 1 : com.facebook.appevents.m.W((Failure)result);

    // On success the id and username come from the returned ListingModel, not from the arguments.
    // arg:followed echoes the requested direction.
    if(isSuccess) {
      ListingModel profile = (ListingModel) ((Success)result).value;
      bundle.putLong("arg:user_id", profile.userId);
      bundle.putString("arg:username", profile.username);
      bundle.putBoolean("arg:followed", follow);
    } else {
      // On failure the requested userId is echoed back, which is -1 if arg:user_id was absent.
      bundle.putLong("arg:user_id", userId);
      com.facebook.appevents.m.r(bundle, (Failure) result);
    }
    bundle.putInt("arg:status", status);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    // Absent keys leave the values the fields start with: user -1 and follow true.
    userId = args.getLong("arg:user_id", -1);
    follow = args.getBoolean("arg:follow", true);
  }
}

/*
 * Looks up a user by hash code through FetchProfileUseCase.fetch, which returns the Result
 * directly. It then copies either the profile or the failure into the inherited bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderFailures;
import app.userprofile.FetchProfileUseCase;
import app.userprofile.FetchRequest;

import pepper.models.AuthenticatedUser;

public final class HashCodeLoader extends AsyncActivityLoader {

  public final FetchProfileUseCase userRepository;
  public String hashCode;

  public HashCodeLoader(Context context, Bundle args, FetchProfileUseCase userRepository) {
    super(context, args);
    this.userRepository = userRepository;
  }

  @Override
  public final Object loadInBackground() {
    // A null or empty hash code returns the bundle untouched, without arg:status.
    if(TextUtils.isEmpty(hashCode)) {
      // do nothing
    } else {

      Result result = userRepository.fetch(new FetchRequest(hashCode));
      boolean isSuccess = result instanceof Success;
      // Status is 1 for a Success; otherwise it is LoaderFailures.statusOf applied to the
      // failure's error.
      bundle.putInt("arg:status", isSuccess ? 1 : LoaderFailures.statusOf(((Failure) result).getError()));

      if(isSuccess) {
        // The success value must be an AuthenticatedUser. Its id, name, avatar URL and type icon
        // URL are copied under the arg: keys below.
        final AuthenticatedUser profile = (AuthenticatedUser) ((Success)result).getValue();
        bundle.putLong("arg:user_id", profile.userId);
        bundle.putString("arg:username", profile.username);
        bundle.putString("arg:image_path", profile.avatarUrl);
        bundle.putString("arg:user_type_icon_url", profile.userTypeIconUrl);
      }
      else {
          LoaderFailures.putFailure(bundle, ((Failure) result).getError());
        }
    }
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    hashCode = args.getString("arg:hash_code");
  }
}

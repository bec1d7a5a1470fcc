/*
 * Submits an email address by passing a SyncStepTask to Yi.z_2.B, then records the outcome in the
 * inherited bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import recycler.SyncStepTask;

import sponsored.NavigationCookieHandler;

public final class EmailAddressLoader extends AsyncActivityLoader {

  public final NavigationCookieHandler repository;
  public String emailAddress;

  public EmailAddressLoader(Context context, Bundle args, NavigationCookieHandler repository) {
    super(context, args);
    this.repository = repository;
  }

  @Override
  public final Object loadInBackground() {
    // Only null skips the request. A null address returns the bundle with no arg:status at all,
    // while an empty string is still sent.
    if(emailAddress != null) {
      Result result = (Result) Yi.z_2.B(Ai.k_2.a, new SyncStepTask(repository, emailAddress, null));
      int status = result instanceof Success ? 1 : com.facebook.appevents.m.W((Failure)result);

      if(result instanceof Failure) {
        Failure loginFailure = (Failure) result;
        com.facebook.appevents.m.r(bundle, loginFailure);
      }
      bundle.putInt("arg:status", status);
    }
    return bundle;
  }


  @Override
  public final void readArguments(Bundle args) {
    // The explicit null default sends loadInBackground down the skip path when the key is absent.
    emailAddress = args.getString("arg:email_address", null);
  }
}

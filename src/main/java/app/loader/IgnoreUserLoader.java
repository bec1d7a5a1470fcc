/*
 * Ignores a user, or stops ignoring one, and reports back through the inherited bundle. Each
 * branch runs a lambda through CoroutineRunner.runBlocking with EmptyCoroutineContext and expects
 * a Result.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import app.loader.base.AsyncActivityLoader;
import app.loader.base.LoaderFailures;
import app.userprofile.ProfileAccessChecker;
import app.userprofile.ProfileAccessRequest;
import coroutine.CoroutineRunner;
import kotlin.coroutines.EmptyCoroutineContext;
import usecase.BlockUserRequest;
import usecase.UserRelationUseCase;

public final class IgnoreUserLoader extends AsyncActivityLoader {

  public final UserRelationUseCase ignoreRepository;
  public final ProfileAccessChecker unignoreRepository;

  // arguments
  public boolean ignore = true;
  public long userId = -1;

  public IgnoreUserLoader(Context context, Bundle args, UserRelationUseCase ignoreRepository, ProfileAccessChecker unignoreRepository) {
    super(context, args);
    this.ignoreRepository = ignoreRepository;
    this.unignoreRepository = unignoreRepository;
  }

  @Override
  public final Object loadInBackground() {
    // When ignore is true, BlockUserRequest(userId) goes to the UserRelationUseCase; when false,
    // ProfileAccessRequest(userId) goes to the ProfileAccessChecker.
    Result result = ignore ? (Result) CoroutineRunner.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ignoreRepository.execute(new BlockUserRequest(userId), continuation)) : (Result) CoroutineRunner.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> unignoreRepository.checkProfileAccess(new ProfileAccessRequest(userId), continuation));
    int status = result instanceof Success ? 1 : LoaderFailures.statusOf(((Failure) result).getError());

    if(result instanceof Failure) {
      Failure loginFailure = (Failure) result;
      LoaderFailures.putFailure(bundle, loginFailure.getError());
    }

    bundle.putInt("arg:status", status);
    // User id and ignore flag are written for both outcomes, so the caller can tell which request
    // this result belongs to.
    bundle.putLong("arg:user_id", userId);
    bundle.putBoolean("arg:ignore", ignore);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    userId = args.getLong("arg:user_id", -1);
    // No default is passed, so an absent key yields false and overrides the field's initial true.
    // Only an explicit true selects the ignore branch.
    ignore = args.getBoolean("arg:ignore");
  }
}

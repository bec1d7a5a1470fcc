/*
 * Validates the session for one page through SessionValidator, running the call with
 * CoroutineRunner.runBlocking in an empty coroutine context. It returns the loader's bundle with
 * arg:status: 1 on success, 2 when the list is non-null and empty, otherwise
 * LoaderFailures.statusOf of the error. On failure LoaderFailures.putFailure also adds the failure
 * details.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import app.userprofile.PageRequest;
import app.userprofile.SessionValidator;
import app.loader.base.LoaderFailures;
import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import coroutine.CoroutineRunner;
import kotlin.coroutines.EmptyCoroutineContext;

public final class PageLoader extends app.loader.base.AsyncActivityLoader {
    public final SessionValidator repository;

    public int page = 1;

    public PageLoader(Context pContext, Bundle pArgs, SessionValidator repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.page = pArgs.getInt("arg:page", 1);
    }

    @Override
    public final Object loadInBackground() {
        PageRequest params = new PageRequest(this.page);
        Result result = (Result) CoroutineRunner.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> this.repository.validateSession(params, continuation));
        boolean isSuccess = result instanceof Success;
        int status = isSuccess ? 1 : LoaderFailures.statusOf(((Failure) result).getError());
        Bundle bundle = this.bundle;
        bundle.putInt("arg:status", status);

        if (isSuccess) {
            Success success = (Success) result;
            List<?> list = (List<?>) success.getValue();

            // Only a non-null empty list becomes 2. A null value keeps status 1, unlike the
            // comment and thread post loaders, which treat null as empty too.
            if (list != null && list.isEmpty()) {
                bundle.putInt("arg:status", 2);
            }
        } else {
            LoaderFailures.putFailure(bundle, ((Failure) result).getError());
        }
        return bundle;
    }
}

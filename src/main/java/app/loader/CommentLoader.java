/*
 * Loads one page of comments for a comment id and reports the outcome in the loader's shared
 * bundle under arg:status. The status is 1 for a non-empty list, 2 for a null or empty list, or
 * the value m.W gives for a Failure; on failure m.r also writes into the bundle.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import repository.CommentRepository;
import forum.comment.CommentRequest;
import forum.comment.GetCommentsCall;
import app.result.Result.Failure;
import app.result.Result;
import app.result.Result.Success;
import pepper.models.CommentReference;

public final class CommentLoader extends baseloader.AsyncActivityLoader {
    public final CommentRepository repository;

    /**
     * Defaults of -1 and page 1 apply when the arguments omit arg:comment_id or arg:page.
     */
    public long commentId = -1;
    public int page = 1;

    public CommentLoader(Context pContext, Bundle pArgs, CommentRepository repository) {
        super(pContext, pArgs);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.page = pArgs.getInt("arg:page", 1);
        this.commentId = pArgs.getLong("arg:comment_id", -1L);
    }

    @Override
    public final Object loadInBackground() {
        CommentRequest params = new CommentRequest(new CommentReference(this.commentId), this.page);
        Result result = (Result) Yi.z_2.B(Ai.k_2.a, new GetCommentsCall(this.repository, params, null));
        boolean isSuccess = result instanceof Success;
        int status = isSuccess ? 1 : com.facebook.appevents.m.W((Failure) result);
        Bundle bundle = this.bundle;
        bundle.putInt("arg:status", status);

        if (isSuccess) {
            Success success = (Success) result;
            List<?> list = (List<?>) success.value;

            // Status 1 was already written above, and a null or empty list overwrites it with 2.
            // This lets the caller tell a success with nothing to show from a success with data.
            if (list == null || list.isEmpty()) {
                bundle.putInt("arg:status", 2);
            }
        } else {
            com.facebook.appevents.m.r(bundle, (Failure) result);
        }
        return bundle;
    }
}

/*
 * Creates or edits a comment on a thread through the sync request and records the outcome in the
 * local database. execute builds a placeholder CommentEntity, writes it only when showErrors is
 * set, then calls updateComment for a known savedId or createComment otherwise, reading the reply
 * through a MessageJsonReader into a SyncResult that is posted to the database. HTTP errors become
 * a localized message stored through setSyncError and, for retryable tasks, a task code from
 * mapErrorCode; non-retryable failures are thrown. setSyncError runs the comment DAO's cached
 * sync-error statement inside a transaction keyed by threadId.
 */
package api.sync.task;

import localdb.LocalDatabase;
import roomdb.StatementCache;

import pepper.models.ImageRef;

import app.lorlaza.AuthenticatedApiClient;
import app.lorlaza.ExecuteSuspendRequest;

import coroutine.CoroutineRunner;

import android.content.Context;

import androidx.appcompat.widget.A1_2;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.R;
import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.database.PepperDatabase;
import com.pelnono.richcontent.RichContentParseException;

import app.database2.CommentDao2;

import app.data.db.CommentEntity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.userprofile.ProfileGateway;

import app.json.reader.MessageJsonReader;
import app.json.reader.SyncResult;

import syncing.BaseSyncTask;
import http.SyncRequest;
import app.userprofile.ContextHttpClient;
import app.result.Result;
import app.coroutines.CoroutineDispatcherProvider;
import coroutinecontext.CoroutineDispatchers;
import app.presentation.PresentationUtils;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.ui.CommentScreenState;
import app.ui.SharedHelpersKt;
import app.ui.VoucherViewsKt;

public final class PostCommentSyncTask extends BaseSyncTask {

    public final ProfileGateway requestConfig;
    public final long parentId;
    /**
     * -1 means a new comment; any value above -1 selects the update path, and after a successful
     * send it is replaced by the server's comment id, so running the same task again edits rather
     * than creates.
     */
    public long savedId;
    public final String text;
    public final long threadId;
    public final long userId;
    /**
     * Sent with createComment, kept on the placeholder only for new comments, and passed to
     * saveVoucherCode for two of the 400 error codes.
     */
    public final String username;
    public final String rawContent;
    /**
     * When true, failures come back as return codes; when false, they are thrown to the caller.
     */
    public final boolean retryable;
    /**
     * Gates not only the error text but also writing the placeholder row and every setSyncError
     * call.
     */
    public final boolean showErrors;
    public final OcularContext analyticsContext;

    public PostCommentSyncTask(Context context, boolean retryable, boolean showErrors, long userId, long threadId, String text, long savedId, String username, String rawContent, long parentId, OcularContext analyticsContext, ProfileGateway requestConfig) {
        super(context);
        this.retryable = retryable;
        this.showErrors = showErrors;
        this.userId = userId;
        this.threadId = threadId;
        this.text = text;
        this.savedId = savedId;
        this.username = username;
        this.rawContent = rawContent;
        this.parentId = parentId;
        this.analyticsContext = analyticsContext;
        this.requestConfig = requestConfig;
    }

    @Override
    public final int execute(SyncRequest request) throws SyncableException {
        String errorMessage;
        try {
            ImageRef fallbackImageRef;
            try {
                // A RichContentParseException from this step ends the task with 0 before anything
                // is written locally or sent.
                fallbackImageRef = new A1_2(new ContextHttpClient(this.appContext)).g(-1, this.rawContent);
            } catch (RichContentParseException e) {
                return 0;
            }
            // The username is stored only when savedId is -1; the creation time is the current
            // clock time.
            CommentEntity commentEntity = new CommentEntity(-1, this.threadId, this.savedId, true, this.savedId == -1 ? this.username : null, 6, false, false, this.parentId, this.userId, true, Long.MAX_VALUE, System.currentTimeMillis(), PresentationUtils.toModelPair(fallbackImageRef));
            PepperDatabase pepperDatabase = PepperApplication.pepperDatabaseInstance;
            if (this.showErrors) {
                pepperDatabase.commentDao().insert(commentEntity);
            }
            SyncResult syncResult = new SyncResult();
            MessageJsonReader jsonReader = new MessageJsonReader(this.appContext, syncResult, null, this.requestConfig, 4, 4);
            // Any savedId of 0 or more is treated as an existing comment; -1 or any lower value
            // creates one.
            if (this.savedId > -1L) {
                request.updateComment(jsonReader, this.text, this.savedId, this.rawContent, this.analyticsContext);
            } else {
                request.createComment(jsonReader, this.text, this.username, this.rawContent, this.analyticsContext);
            }
            if (this.showErrors) {
                // A nonzero id from the reader means the server returned a comment, so the
                // placeholder is deleted by threadId; a zero id keeps it and clears its error
                // text.
                if (jsonReader.getCommentId() != 0) {
                    pepperDatabase.commentDao().delete(this.threadId);
                } else {
                    setSyncError(null);
                }
            }
            // The parsed result is posted whether or not a comment id came back.
            CommentScreenState.postToDatabase(PepperApplication.pepperDatabaseInstance, syncResult);
            // 2 is returned when the reply carried no comment id; 1 only after savedId takes the
            // returned id.
            if (jsonReader.getCommentId() == 0) {
                return 2;
            }
            this.savedId = jsonReader.commentId;
            return 1;
        } catch (HttpStatusCodeSyncableException httpStatus) {
            int statusCode = httpStatus.statusCode;
            if (this.showErrors) {
                Syncable$ErrorCode syncError = httpStatus.errorCode;
                // Only status 400 has per-code messages: for example 400 with ERROR_CODE_20009
                // shows syncerror_400_20009_message, while a 400 with an unlisted code shows the
                // default message.
                if (statusCode == 400) {
                    switch (syncError) {
                        case ERROR_CODE_20004:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20004_message);
                            break;
                        case ERROR_CODE_20005:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20005_message);
                            break;
                        case ERROR_CODE_20007:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20007_message);
                            break;
                        case ERROR_CODE_20009:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20009_message);
                            break;
                        case ERROR_CODE_20010:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20010_message);
                            break;
                        case ERROR_CODE_20012:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20012_message);
                            break;
                        case ERROR_CODE_20013:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20013_message);
                            break;
                        case ERROR_CODE_20014:
                            errorMessage = this.appContext.getString(R.string.syncerror_400_20014_message);
                            break;
                        default:
                            errorMessage = this.appContext.getString(R.string.syncerror_default_message);
                            break;
                    }
                } else errorMessage = (statusCode == 404) ? (syncError == Syncable$ErrorCode.ERROR_CODE_20002) ? this.appContext.getString(R.string.syncerror_404_20002_message) : this.appContext.getString(R.string.syncerror_default_message) : this.appContext.getString(R.string.syncerror_default_message);
                setSyncError(errorMessage);
            }
            // Retryable tasks turn the error into a return code; otherwise text, id and username
            // travel on an AfterOkSyncableException so the caller still has the comment data.
            if (this.retryable) {
                return mapErrorCode(httpStatus, statusCode, httpStatus.errorCode);
            }
            AfterOkSyncableException exception = new AfterOkSyncableException(httpStatus);
            exception.text = this.text;
            exception.itemId = this.savedId;
            exception.username = this.username;
            throw exception;
        } catch (SyncableException ex) {
            // A non-HTTP failure first clears the stored error text, then non-retryable tasks
            // rethrow the same exception.
            if (this.showErrors) {
                setSyncError(null);
            }
            if (!this.retryable) {
                throw ex;
            }
            // Retryable tasks classify by cause: unknown host returns 14, socket timeout returns
            // 13, and anything else is logged and returns 0.
            Throwable cause = ex.getCause();
            if (cause instanceof UnknownHostException)
                return 14;
            else if (cause instanceof SocketTimeoutException)
                return 13;
            else {
                SharedHelpersKt.logResultError(ex);
                return 0;
            }
        }
    }

    @Override
    public final int mapErrorCode(HttpStatusCodeSyncableException httpStatus, int statusCode, Syncable$ErrorCode errorCode) {
        // Covers the same status and code pairs that execute has messages for; unmatched pairs,
        // including 400 with an unlisted code, fall through to the base class mapping.
        if (statusCode == 400) {
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20004) {
                return 61479;

            }else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20005) {
                return 61535;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20007) {
                return 61451;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20009) {
                return 61477;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20010) {
                // For ERROR_CODE_20010 an authenticated API request is run to completion on the
                // default dispatcher, blocking this thread, before the code is returned.
                AuthenticatedApiClient resetPasswordService = new AuthenticatedApiClient(new CoroutineDispatcherProvider(), PepperApplication.preferencesDatabaseInstance.apiService());
                ExecuteSuspendRequest suspendRequest = new ExecuteSuspendRequest(resetPasswordService, null);
                Result result = (Result) CoroutineRunner.runBlocking(CoroutineDispatchers.DEFAULT, suspendRequest);
                return 61488;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20012) {
                return 61455;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20013) {
                // Both 20013 and 20014 store this task's username through saveVoucherCode before
                // returning their codes.
                VoucherViewsKt.saveVoucherCode(this.username);
                return 61527;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20014) {
                VoucherViewsKt.saveVoucherCode(this.username);
                return 61480;
            }
        } else if (statusCode == 404 && errorCode == Syncable$ErrorCode.ERROR_CODE_20002) {
            return 61534;
        }
        return super.mapErrorCode(httpStatus, statusCode, errorCode);
    }

    // Stores the sync error message (or clears it when null) on the locally saved comment
    public final void setSyncError(String error) {
        CommentDao2 commentDao = PepperApplication.pepperDatabaseInstance.commentDao();
        LocalDatabase database = commentDao.database;
        // The check runs before a statement is taken, so a call from the main thread fails without
        // holding a cached statement.
        database.assertNotMainThread();
        StatementCache statementCache = commentDao.setSyncErrorStatement;
        // Released in the outer finally even when the update throws, so the cache always gets the
        // statement back.
        SqlStatement statement = statementCache.acquire();
        // Parameter 1 is always 1, parameter 2 is the message or SQL NULL, and parameter 3 selects
        // rows by threadId.
        statement.bindLong(1, 1);
        if (error == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, error);
        }
        statement.bindLong(3, this.threadId);
        try {
            // endTransaction in finally commits only if setTransactionSuccessful was reached; an
            // exception from the update rolls it back.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statementCache.release(statement);
        }
    }

}

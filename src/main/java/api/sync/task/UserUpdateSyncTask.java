/*
 * Performs one of three account updates chosen by actionType: a password change or an email
 * change, each sent as a form POST to user/update with a JSON-format header, or a file upload from
 * the local path or the given Uri. The loader fills a SyncResult that is posted to the database
 * after a branch completes; if the loader then holds both a city name and code, the authenticated
 * user repository is refreshed by blocking on a coroutine. Unhandled action types return 0 without
 * touching the network or database.
 */
package api.sync.task;

import app.comments.AuthenticatedUserRepository;
import base.BaseApplication;
import coroutine.CoroutineRunner;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;
import com.pelnono.apps.android.app.PepperApplication;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import app.json.reader.UserProfileLoader;
import app.json.reader.SyncResult;
import app.ui.SyncResultWriter;
import app.ui.ImageButtonHelpers;
import forms.FormData;
import http.HttpHeader;
import http.SyncRequest;
import syncing.BaseSyncTask;

public final class UserUpdateSyncTask extends BaseSyncTask {
    /**
     * Only 41105 (password fields), 41106 (email) and 41107 (file upload) are handled; any other
     * value makes execute return 0.
     */
    public final int actionType;
    public final String currentPassword;
    public final String email;
    /**
     * Set only from a non-empty filePath, so a null or empty path leaves it null and the upload
     * falls back to fileUri.
     */
    public final File file;
    public final String fileField;
    public final Uri fileUri;
    public final String newPassword;
    public final String newPasswordConfirmation;
    /**
     * Kept for the loader, the file helpers and the application component lookup after the send.
     */
    public final Context context;

    public UserUpdateSyncTask(Context context, int actionType, String currentPassword, String newPassword, String newPasswordConfirmation, String email, String fileField, String filePath, Uri fileUri) {
        super(context);
        this.context = context;
        this.actionType = actionType;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.newPasswordConfirmation = newPasswordConfirmation;
        this.email = email;
        this.fileField = fileField;
        this.file = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        this.fileUri = fileUri;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        SyncResult result = new SyncResult();
        UserProfileLoader loader = new UserProfileLoader(this.context, result);
        String relativePath;
        StringBuilder resultSb;
        switch (this.actionType) {
            case 41105: {
                // Both form branches throw AuthTokenRequiredSyncableException before building
                // anything when the request has no auth token.
                if (!request.hasAuthToken()) {
                    throw new AuthTokenRequiredSyncableException();
                }
                relativePath = "user" + "/" + "update";
                FormData formData = new FormData();
                formData.add("current_password", this.currentPassword, false);
                formData.add("new_password", this.newPassword, false);
                formData.add("new_password_confirmation", this.newPasswordConfirmation, false);
                resultSb = request.urlBuilder;
                try {
                    resultSb.setLength(0);
                    resultSb.append("https://www.deals.example/rest_api/v2/").append(relativePath);
                    // The URL is built before the builder is cleared for the header, since both
                    // use the same request-owned builder.
                    URL url = new URL(resultSb.toString());

                    // The builder is reused for the JSON format header value
                    resultSb.setLength(0);
                    // Just after the reset the builder is empty, so this check adds nothing and
                    // the header value comes out as badge=user,message=with_code.
                    if (resultSb.length() > 0) {
                        resultSb.append(",");
                    }
                    resultSb.append("badge").append("=").append("user");
                    if (resultSb.length() > 0) {
                        resultSb.append(",");
                    }
                    resultSb.append("message").append("=").append("with_code");
                    request.postForm(url, loader, formData,
                            new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", resultSb.toString())});
                } catch (MalformedURLException mEx) {
                    throw new ErrorSyncableException(mEx);
                }
            }
            break;
            // Same flow as the password branch, except that the form carries only the email.
            case 41106: {
                if (!request.hasAuthToken()) {
                    throw new AuthTokenRequiredSyncableException();
                }
                relativePath = "user" + "/" + "update";
                FormData formData = new FormData();
                formData.add("email", this.email, false);
                resultSb = request.urlBuilder;
                try {
                    resultSb.setLength(0);
                    resultSb.append("https://www.deals.example/rest_api/v2/").append(relativePath);
                    URL url = new URL(resultSb.toString());

                    // The builder is reused for the JSON format header value
                    resultSb.setLength(0);
                    if (resultSb.length() > 0) {
                        resultSb.append(",");
                    }
                    resultSb.append("badge").append("=").append("user");
                    if (resultSb.length() > 0) {
                        resultSb.append(",");
                    }
                    resultSb.append("message").append("=").append("with_code");
                    request.postForm(url, loader, formData,
                            new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", resultSb.toString())});
                } catch (MalformedURLException mEx) {
                    throw new ErrorSyncableException(mEx);
                }
            }
            break;
            case 41107:
                try {
                    File fileToUpload;
                    // A non-null file takes precedence over fileUri; with neither, uploadFile
                    // receives null.
                    if (this.file != null) {
                        fileToUpload = ImageButtonHelpers.resizeImageToCache(this.context, this.file);
                    } else {
                        if (this.fileUri != null) {
                            fileToUpload = ImageButtonHelpers.resolveUriToFile(this.context, this.fileUri);
                        } else {
                            fileToUpload = null;
                        }
                    }
                    request.uploadFile(loader, this.fileField, fileToUpload);
                } catch (IOException ex) {
                    // An IO failure is rethrown with the action type, email and file path or Uri
                    // string attached, each null when absent.
                    ErrorSyncableException exception = new ErrorSyncableException(ex);
                    exception.actionType = this.actionType;
                    exception.email = this.email;
                    exception.filePath = this.file != null ? this.file.toString() : null;
                    exception.fileUri = this.fileUri != null ? this.fileUri.toString() : null;
                    throw exception;
                }
                break;

            default:
                return 0;
        }


        // Reached only after one of the three branches completes, since unknown types already
        // returned 0.
        SyncResultWriter.postToDatabase(PepperApplication.pepperDatabaseInstance, result);

        // The refresh runs only when the reply gave both a city name and a city code; a null or
        // empty value for either skips it.
        if (!TextUtils.isEmpty(loader.cityName) && !TextUtils.isEmpty(loader.cityCode)) {

            AuthenticatedUserRepository updateProfileInfoService = ((BaseApplication) context.getApplicationContext()).getAppComponent().authenticatedUserRepository.get();
            // Blocks the sync thread until refresh(true, false, ...) completes on the default
            // dispatcher, so the method returns 1 only afterwards.
            Object profileInfoResult = CoroutineRunner.runBlocking(Dispatchers.getDefault(), (scope, continuation) -> updateProfileInfoService.refresh(true, false, continuation));
        }
        return 1;
    }

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatus, int statusCode, Syncable$ErrorCode errorCode) {
        if (statusCode != 400) {
            if (statusCode == 413) {
                return 61462;
            }
        } else {
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20002) {
                return 61534;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20027) {
                return 61522;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20028) {
                return 61537;
            } else if (errorCode == Syncable$ErrorCode.ERROR_CODE_20017) {
                return 61515;
            }
        }
        return super.mapHttpError(httpStatus, statusCode, errorCode);
    }
}

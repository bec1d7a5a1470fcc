/*
 * Reads push notification settings and a server-side token for this device, acts on the token, and
 * keeps the settings list on the task. An empty token is logged and reported to the callback at
 * once. Otherwise the device's messaging token is requested asynchronously, and a listener
 * receives this task and the server token. The return value depends only on the settings list.
 */
package api.sync.task;

import app.threaddetail.callbacks.TaskListener;

import android.content.Context;
import android.text.TextUtils;

import app.json.reader.PushNotificationSettingsJsonReader;
import app.ui.PepperUtils;
import app.ui.SharedHelpersKt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.MissingFirebaseTokenException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;
import com.pelnono.apps.android.tools.DeviceUtils$NullBuildSerialException;

import app.pushtoken.TokenCallback;
import app.pushtoken.TokenResult;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import http.SyncRequest;
import syncing.BaseSyncTask;

public final class FirebaseTokenSync extends BaseSyncTask {
    public final TokenCallback callback;
    /**
     * Set on every execute, and set to null when the reply had no settings.
     */
    public ArrayList results;
    
    public FirebaseTokenSync(Context context, TokenCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        PushNotificationSettingsJsonReader build = new PushNotificationSettingsJsonReader();
        try {
            request.readWithToken(build, PepperUtils.getDeviceId(this.context.getContentResolver()));
        } catch (DeviceUtils$NullBuildSerialException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            throw new ErrorSyncableException(e);
        }
        String str = build.firebaseToken;
        if (TextUtils.isEmpty(str)) {
            SharedHelpersKt.logResultError(new MissingFirebaseTokenException());
            this.callback.onResult(TokenResult.MISSING_TOKEN);
        } else {
            // execute does not wait for this token; the listener runs separately and the return
            // value does not depend on it.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new TaskListener(24, this, str));
        }
        ArrayList arrayList = build.settings;
        this.results = arrayList;
        // A null or empty settings list returns 2, whatever happened with the token.
        if (arrayList == null || arrayList.isEmpty()) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int statusCode, Syncable$ErrorCode errorCode) {
        // Only a 400 with ERROR_CODE_20001 maps to 61460.
        if (statusCode != 400 || errorCode != Syncable$ErrorCode.ERROR_CODE_20001) {
            return super.mapHttpError(httpStatusCodeSyncableException, statusCode, errorCode);
        }
        return 61460;
    }
}

/*
 * Device identity helpers and the device sync call. getDeviceId hashes ANDROID_ID, or Build.SERIAL
 * as a fallback, with MD5 into a stable id; generateFormId hashes the serial plus the current time
 * with SHA-1, falling back in steps so it never throws. syncDevice wraps the current push token in
 * a single DeviceSyncRequest and runs it against the shared ApiClient, reporting success through
 * its result code. capitalize is a standalone string helper.
 */
package com.pelnono.apps.android.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.u_2;

import sheets.BottomSheetFactory;

import requests.DeviceSyncRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.sync.base.Syncable;

import operations.SyncOperation;

import logging.LoggingMode;

import java.util.ArrayList;

import lombok.SneakyThrows;

import app.api.ApiClient;

import tokens.TokenUtils;

public final class DeviceUtils {

    /**
     * Null or empty input gives "". Otherwise only the first character is upper-cased and the rest
     * is left as is, so "abc" becomes "Abc" and "aBC" becomes "ABC".
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        } else {
            final char first = str.charAt(0);

            // already capital
            if (Character.isUpperCase(first)) {
                return str;
            } else {
                return Character.toUpperCase(first) + str.substring(1);
            }
        }
    }

    @SneakyThrows
    public static String getDeviceId(ContentResolver contentResolver) {
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        // no android id, fall back to the build serial
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Build.SERIAL;
            if (TextUtils.isEmpty(deviceId)) {
                throw new NullBuildSerialException();
            } else {
                // The literal serial "unknown" is replaced by a fixed placeholder before hashing.
                if ("unknown".equals(deviceId)) {
                    deviceId = "genymotion";
                }
            }
        }
        return BottomSheetFactory.hash(deviceId, "MD5");
    }

    /**
     * Never throws. It first tries serial plus milliseconds, so serial "abc" at time 1000 hashes
     * "abc1000". Without a serial it hashes the time alone, and if hashing fails it returns the
     * raw milliseconds. Two calls in the same millisecond can give the same id.
     */
    public static String generateFormId() {
        String formId;
        try {
            final String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                throw new NullBuildSerialException();
            }
            formId = BottomSheetFactory.hash((("unknown".equals(serial)) ? "genymotion" : serial) + System.currentTimeMillis(), "SHA-1");
        } catch (Exception e) {
            try {
                // generate form id from the current time
                formId = BottomSheetFactory.hash(String.valueOf(System.currentTimeMillis()), "SHA-1");
            } catch (Exception ignored) {
                // generate form id from the current time
                formId = String.valueOf(System.currentTimeMillis());
            }
        }

        u_2.h(LoggingMode.LEGACY_JAVA, "DeviceUtils", "getFormId() " + formId, null);

        return formId;
    }

    /**
     * Every time this method is called the device is synced with the server.
     */
    public static boolean syncDevice(Context context, String authId, String googleToken) {
        // With no push token there is nothing to register, and the method reports success without
        // contacting the server.
        String pushToken = TokenUtils.getToken(FirebaseMessaging.c());

        if (TextUtils.isEmpty(pushToken)) {
            return true;
        } else  {
            final ArrayList<SyncOperation> operations = new ArrayList<>();
            operations.add(
                    new DeviceSyncRequest(
                            context,
                            false,
                            authId,
                            googleToken,
                            pushToken,
                            null,
                            null,
                            null
                    )
            );
            final SyncOperation[] items = operations.toArray(new SyncOperation[operations.size()]);

            final ApiClient apiClient = ApiClient.getInstance(context);

                // results 1 and 2 let the next operation run; only 1 counts as success
                int result = 0;
                // Each Syncable operation gets the shared ApiClient before its sync runs.
                for (int i = 0; i < items.length; ++i) {
                    final SyncOperation operation = items[i];
                    if (operation instanceof Syncable) {
                        ((Syncable) operation).apiClient = apiClient;
                    }
                    result = operation.sync();
                    if (result != 1 &&
                            result != 2) {
                        break;
                    }
                }

                // Reports the code of the last operation run. With the single request built above,
                // a result of 1 gives true and 2 gives false.
                return result == 1;
        }
    }

    /**
     * Thrown by getDeviceId when neither ANDROID_ID nor Build.SERIAL gives a value, and by
     * generateFormId internally to switch to its time-only fallback.
     */
    public static class NullBuildSerialException extends Exception {
        public NullBuildSerialException() {
            super("Device SERIAL is null.");
        }
    }
}

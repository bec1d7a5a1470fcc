/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. A message carrying an
 * "itbl" key goes to the Iterable SDK. Any other message is checked by verifyData, parsed into a
 * NotificationRecord, an optional Destination2 and a raw JSON payload, written to the injected
 * DAOs, and then handed to the dispatcher by its unique_id. A new token is registered
 * synchronously and reset when registration fails. The injected fields are set in onCreate, which
 * must run before either handler touches them.
 */
package com.pelnono.apps.android.app.service;

import androidx.room.RoomDatabase;

import logging.LogCategory;

import logging.Logger2;

import app.setup.LinkSchemes;

import app.result.Result;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.iterable.iterableapi.IterableFirebaseMessagingService;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutPushMessageTypeException;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutUniqueIdException;
import com.pelnono.apps.android.api.exception.UnknownNotificationTemplateException;

import app.database2.AndroidTemplateNotificationDao;
import app.database2.DestinationDao;
import dao.NotificationPayloadDao;

import app.errors.NonNetworkErrorsKt;

import app.result.DefaultGlobalError;

import app.data.db.NotificationPayloadEntity;
import app.data.db.NotificationRecord;
import app.data.db.Destination2;

import app.pushtoken.RegisterTokenCoroutine;
import app.pushtoken.RegisterTokenParams;
import app.pushtoken.TokenCallback;
import app.pushtoken.TokenRegistrar;
import app.pushtoken.TokenResult;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.destination.NotificationDispatcher;

import app.json.reader.DestinationJsonReader;
import app.json.reader.SyncResult;

public class PepperFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessagingServ";

    /**
     * Dagger fills these fields in onCreate through the application's AndroidInjector, so they are
     * null until then.
     */
    @Inject public NotificationDispatcher notificationDismisser;
    @Inject public AndroidTemplateNotificationDao notificationRepository;
    @Inject public DestinationDao destinationRepository;
    @Inject public NotificationPayloadDao pushMessageStore;
    @Inject public TokenRegistrar pushTokenRegistrar;
    @Inject public TokenCallback pushTokenResetter;
    @Inject public LinkSchemes iterableHelper;

    /**
     * Firebase calls this when pending messages were dropped on the server side; here it only logs
     * and does no resync.
     */
    @Override public void onDeletedMessages() {
        Logger2.d(LogCategory.LEGACY_JAVA, TAG, "onDeletedMessages()", null);
    }

    /**
     * The order is verify, parse, persist, then show. A rejected or empty message returns before
     * anything is written or displayed.
     */
    @Override public void onMessageReceived(RemoteMessage message) {
        Logger2.d(LogCategory.LEGACY_JAVA, TAG, "onMessageReceived() from = " + message.getFrom(), null);

        // Pushes sent through Iterable are handled by its SDK
        if (message.getData().containsKey("itbl")) {
            try {
                // Any Throwable from the Iterable SDK is handed to DefaultGlobalError instead of
                // being rethrown, so a failing SDK cannot crash the service. The message is still
                // treated as consumed.
                IterableFirebaseMessagingService.handleMessageReceived(this, message);
            } catch (Throwable e) {
                new DefaultGlobalError(e, true);
            }
            return;
        }

        Map<String, String> data = message.getData();

        // An empty map leaves no unique_id or template to work with, so the message is dropped
        // after logging.
        if (data == null || data.size() == 0) {
            Logger2.e(LogCategory.LEGACY_JAVA, TAG, "onMessageReceived() there is no data.");
            return;
        }

        Logger2.d(LogCategory.LEGACY_JAVA, TAG, "onMessageReceived() data = " + data, null);

        // verifyData runs every check before returning, so one message can log several problems at
        // once.
        boolean isVerified = verifyData(data);
        if (!isVerified) {
            Logger2.d(LogCategory.LEGACY_JAVA, TAG, "onMessageReceived() verifyData() FAILED !!!", null);
            return;
        }

        Context context = getBaseContext();
        AndroidTemplateNotificationDao notificationRepository = this.notificationRepository;
        DestinationDao destinationRepository = this.destinationRepository;

        // Read notification info
        String uniqueId = data.get("unique_id") != null ? data.get("unique_id") : null;
        // Defaults fill absent keys. verifyData has already required display_template to be one of
        // three names and pepper_push_message_type to be non-empty, so those two defaults only
        // cover keys that are present but null.
        String androidChannel = data.get("android_channel") != null ? data.get("android_channel") : "notification_channel_default";
        String description = data.get("description");
        String displayTemplate = data.get("display_template") != null ? data.get("display_template") : "title_description";
        String pushMessageType = data.get("pepper_push_message_type") != null ? data.get("pepper_push_message_type") : "manual_push";
        String stringThreadId = data.get("conversation_id");
        // -1 means absent or unparseable. For example, conversation_id "abc" throws
        // NumberFormatException, the error is logged, and threadId stays -1.
        long threadId = -1L;
        if (!TextUtils.isEmpty(stringThreadId)) {
            try {
                threadId = Long.valueOf(stringThreadId);
            } catch (NumberFormatException e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }
        Long conversationId = threadId;

        long expireDate = 0L;
        String expireAtStr = data.get("expire_at");
        if (!TextUtils.isEmpty(expireAtStr)) {
            try {
                // expire_at arrives in seconds and is stored in milliseconds, so "1500" becomes
                // 1500000. A parse failure leaves 0.
                expireDate = Long.valueOf(expireAtStr) * 1000;
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }
        String imageUrl = data.get("image_url");
        long sentDate = 0L;
        String sentDateStr = data.get("sent_date");
        if (!TextUtils.isEmpty(sentDateStr)) {
            try {
                // sent_date uses the same seconds-to-milliseconds scaling, with 0 when absent or
                // malformed.
                sentDate = Long.valueOf(sentDateStr) * 1000;
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }
        String stackWith = data.get("stack_with");
        String stackTitle = data.get("stack_title");
        String stackNotificationTypeCaption = data.get("stack_notification_type_caption");
        String oneLineSummary = data.get("one_line_summary");
        String title = data.get("title");
        String stringUserActivityToMarkAsRead = data.get("user_activity_to_mark_as_read");
        // The same -1 sentinel applies to the two user-activity ids and the thread id below.
        long userActivityToMarkAsRead = -1L;
        if (!TextUtils.isEmpty(stringUserActivityToMarkAsRead)) {
            try {
                userActivityToMarkAsRead = Long.valueOf(stringUserActivityToMarkAsRead);
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }
        String stringUserActivityTypeId = data.get("user_activity_type_id");
        long userActivityTypeId = -1L;
        if (!TextUtils.isEmpty(stringUserActivityTypeId)) {
            try {
                userActivityTypeId = Long.valueOf(stringUserActivityTypeId);
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }
        String draraLixThreadToMarkAsRead = data.get("keyword_alert_thread_to_mark_as_read");
        long draraLixThreadToMarkAsReadValue = -1L;
        if (!TextUtils.isEmpty(draraLixThreadToMarkAsRead)) {
            try {
                draraLixThreadToMarkAsReadValue = Long.valueOf(draraLixThreadToMarkAsRead);
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
        }

        // Set destination
        Destination2 destination = null;
        // Any parse error, including an empty result list, is logged and leaves destination null.
        // The notification is still stored, just without a destination id.
        try {
            SyncResult syncResult = new SyncResult();
            String destinationJson = data.get("destination");
            if(!TextUtils.isEmpty(destinationJson)) {
                JsonReader reader = new JsonReader(new StringReader(destinationJson));
                DestinationJsonReader destinationJsonReader = new DestinationJsonReader(context, syncResult);
                // DestinationJsonReader writes its parsed items into syncResult, not into a return
                // value, so the list is read from conversationItems afterwards.
                destinationJsonReader.readDestination(reader, System.currentTimeMillis());
                List<Destination2> items = syncResult.conversationItems;
                List<Destination2> list = items == null ? Collections.<Destination2>emptyList() : items;
                // Only the first parsed destination is used. An empty list throws
                // IndexOutOfBoundsException here, which the catch below turns into a logged error.
                destination = list.get(0);
            } else {
                Exception exception = new Exception("Destination JSON could not be found or is empty.");
                NonNetworkErrorsKt.logNonNetworkError(exception);
            }
        } catch (Exception e) {
            NonNetworkErrorsKt.logNonNetworkError(e);
        }

        String destinationId = null;
        if (destination != null) {
            // The destination's hash is the key that links the stored notification record to the
            // stored destination row.
            destinationId = destination.getHash();
        }

        // Store notification and destination
        NotificationRecord notificationRecord = null;
        // verifyData already rejected an empty unique_id, so the record is built for every message
        // that reaches this point.
        if (uniqueId != null) {
            notificationRecord = new NotificationRecord(conversationId, uniqueId, androidChannel, description, destinationId, displayTemplate, expireDate, imageUrl, draraLixThreadToMarkAsReadValue, oneLineSummary, pushMessageType, sentDate, stackNotificationTypeCaption, stackTitle, stackWith, title, userActivityToMarkAsRead, userActivityTypeId);
        }
        if (notificationRecord != null) {
            notificationRepository.insert(notificationRecord);
        }
        // The insert runs in an explicit Room transaction. If insert throws,
        // setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the
        // insert back and the exception propagates.
        if (destination != null) {
            RoomDatabase database = destinationRepository.database;
            // Room throws here if this thread is already inside a suspending transaction, because
            // the blocking transaction below must not nest in one.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                destinationRepository.insertionAdapter.insert(destination);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        // Store push message data payload
        NotificationPayloadDao pushMessageStore = this.pushMessageStore;
        NotificationPayloadEntity payload = null;
        // Every key/value pair of the message is copied into one JSON string. It is stored under
        // unique_id together with its stack_with group key, so the full original data survives
        // alongside the parsed record.
        try {
            String payloadUniqueId = data.get("unique_id");
            if (payloadUniqueId != null) {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
                String jsonString = json.toString();
                String stackWithKey = data.get("stack_with");
                payload = new NotificationPayloadEntity(payloadUniqueId, jsonString, stackWithKey, false);
            }
        } catch (JSONException e) {
            // A JSON failure only prints the stack trace, and the payload stays null so nothing is
            // stored.
            e.printStackTrace();
        }
        if (payload != null) {
            pushMessageStore.store(payload);
        }

        // Store the stack notification if we have one
        String stackNotificationId = data.get("stack_with");
        // When a message belongs to a stack, a second entry is stored under the stack id itself,
        // whose JSON holds only stack_with. Each stacked message stores this entry again under the
        // same id.
        if (!TextUtils.isEmpty(stackNotificationId)) {
            try {
                JSONObject json = new JSONObject();
                json.put("stack_with", stackNotificationId);
                String jsonString = json.toString();
                NotificationPayloadEntity stackNotificationPayload = new NotificationPayloadEntity(stackNotificationId, jsonString, stackNotificationId, false);
                pushMessageStore.store(stackNotificationPayload);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Show notification
        notificationDismisser.showNotification(context, data.get("unique_id"));
    }

    /**
     * An empty token skips registration and goes straight to a reset. A non-empty one first
     * notifies Iterable, then registers with the app's backend.
     */
    @Override public void onNewToken(String pushToken) {
        Logger2.d(LogCategory.LEGACY_JAVA, TAG, "onNewToken()", null);
        if (!TextUtils.isEmpty(pushToken)) {
            try {
                // Iterable failures are reported but swallowed, so backend registration still
                // runs.
                IterableFirebaseMessagingService.handleTokenRefresh();
            } catch (Throwable e) {
                new DefaultGlobalError(e, true);
            }
            // Register the token and reset it when registration fails
            TokenRegistrar registrar = pushTokenRegistrar;
            RegisterTokenParams params = new RegisterTokenParams(pushToken);
            RegisterTokenCoroutine registration = new RegisterTokenCoroutine(registrar, params);
            // runBlocking holds the calling thread until registration finishes. Any ErrorResult,
            // or an interruption, resets the token.
            Result result = null;
            try {
                result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, registration);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag keeps the interruption visible to callers. result
                // stays null, which triggers the reset below.
                Thread.currentThread().interrupt();
            }
            // A null result or a Result.Failure resets the token. Any other Result is treated as a
            // successful registration.
            if (result == null || result instanceof Result.Failure) {
                pushTokenResetter.onResult(TokenResult.RESET);
            }
        } else {
            pushTokenResetter.onResult(TokenResult.RESET);
        }
    }

    /**
     * Injection must happen before super.onCreate, so fields are ready before Firebase can deliver
     * callbacks. An application that does not implement HasAndroidInjector fails fast with a
     * RuntimeException naming its class.
     */
    @Override public void onCreate() {
        Application application = getApplication();
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement "
                    + HasAndroidInjector.class.getCanonicalName());
        }
        HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;
        AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
        Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        androidInjector.inject(this);
        super.onCreate();
    }

    // Private methods
    // ---------------

    private boolean verifyData(Map<String, String> data) {
        // check displayTemplate
        String displayTemplate = data.get("display_template");
        // The checks do not short-circuit: each failing check logs its own error and clears
        // verifyOk. The message is accepted only if every check passes.
        String pushMessageType = data.get("pepper_push_message_type");
        String pushMessageSubtype = data.get("pepper_push_message_subtype");
        boolean verifyOk = true;
        // Only these three template names pass, and a missing key fails too because equals is
        // called on the literal. For example, null or "big_picture" makes verification fail.
        boolean displayTemplateOk = "title_description".equals(displayTemplate) ||
                "title_description_and_icon_image".equals(displayTemplate) ||
                "title_description_and_large_image".equals(displayTemplate);
        if (!displayTemplateOk) {
            Logger2.e(LogCategory.LEGACY_JAVA, TAG, "verifyData() unknown display template = " + displayTemplate);
            NonNetworkErrorsKt.logResultError(new UnknownNotificationTemplateException(displayTemplate, pushMessageType, pushMessageSubtype));
            verifyOk = false;
        }
        // check uniqueId
        String uniqueId = data.get("unique_id");
        if (TextUtils.isEmpty(uniqueId)) {
            Logger2.e(LogCategory.LEGACY_JAVA, TAG, "verifyData() uniqueId not found");
            NonNetworkErrorsKt.logResultError(new NotificationTemplateWithoutUniqueIdException(displayTemplate, pushMessageType, pushMessageSubtype));
            verifyOk = false;
        }
        // check pushMessageType
        if (TextUtils.isEmpty(pushMessageType)) {
            Logger2.e(LogCategory.LEGACY_JAVA, TAG, "verifyData() pushMessageType not found");
            NonNetworkErrorsKt.logResultError(new NotificationTemplateWithoutPushMessageTypeException(displayTemplate, pushMessageType, pushMessageSubtype));
            verifyOk = false;
        }
        // check expireDate
        String expireAtStr = data.get("expire_at");
        if (!TextUtils.isEmpty(expireAtStr)) {
            // get expire date
            long expireDate = 0L;
            try {
                // A malformed expire_at leaves 0, which skips the past-date test below, so such a
                // message passes this check.
                expireDate = Long.valueOf(expireAtStr) * 1000;
            } catch (Exception e) {
                NonNetworkErrorsKt.logNonNetworkError(e);
            }
            // check if it is in the future or not
            long now = System.currentTimeMillis();
            // Zero means no expiry. A time equal to now counts as expired: expire_at "10" gives
            // 10000 ms, which is far below the current time, so the message is rejected.
            if (expireDate > 0L && expireDate <= now) {
                Logger2.e(LogCategory.LEGACY_JAVA, TAG, "verifyData() expireAt date is in the past : " + expireAtStr);
                verifyOk = false;
            }
        }
        return verifyOk;
    }

}

/*
 * Coroutine body that registers seven notification channels through
 * DisplayUtils.createNotificationChannel, each with a fixed channel id and a name and description
 * read from string resources. It then writes the first configured locale to
 * NotificationPreferences under "current_locale". invoke builds a fresh instance via create and
 * runs invokeSuspend with Unit. The body has no suspension point, so it finishes in that one call
 * and returns Unit.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.ResultKt;

import app.notification.NotificationPreferences;

import app.prefs.PreferencesEditor;

import app.notification.DisplayUtils;

import android.content.Context;

public final class ChannelSetupTask extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Context used for string resources, the preferences and channel creation; create passes it on
     * to each new instance.
     */
    public final Context $context;

    public ChannelSetupTask(Context context, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ChannelSetupTask(this.$context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChannelSetupTask) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this coroutine was resumed with is a failure; otherwise the value
        // is ignored.
        ResultKt.throwOnFailure(obj);
        // One preferences object is shared by all seven channel calls and by the locale write
        // below.
        NotificationPreferences notificationPreferences = new NotificationPreferences(this.$context);
        String string = this.$context.getString(R.string.notification_channel_conversation_name);
        String string2 = this.$context.getString(R.string.notification_channel_conversation_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_conversation", string, string2);
        String string3 = this.$context.getString(R.string.notification_channel_keyword_alert_name);
        String string4 = this.$context.getString(R.string.notification_channel_keyword_alert_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_keyword_alert", string3, string4);
        // The default channel's name and description are format strings filled with the
        // application name.
        String string5 = this.$context.getString(R.string.notification_channel_default_name, this.$context.getString(R.string.application_name));
        String string6 = this.$context.getString(R.string.notification_channel_default_description, this.$context.getString(R.string.application_name));
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_default", string5, string6);
        String string7 = this.$context.getString(R.string.notification_channel_community_name);
        String string8 = this.$context.getString(R.string.notification_channel_community_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_community", string7, string8);
        String string9 = this.$context.getString(R.string.notification_channel_event_name);
        String string10 = this.$context.getString(R.string.notification_channel_event_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_event", string9, string10);
        String string11 = this.$context.getString(R.string.notification_channel_reminder_name);
        String string12 = this.$context.getString(R.string.notification_channel_reminder_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_reminder", string11, string12);
        String string13 = this.$context.getString(R.string.notification_channel_lorlaza_name);
        String string14 = this.$context.getString(R.string.notification_channel_lorlaza_description);
        DisplayUtils.createNotificationChannel(this.$context, notificationPreferences, "notification_channel_lorlaza", string13, string14);
        PreferencesEditor preferencesEditor = notificationPreferences.edit();
        // Takes the first entry of the configuration's locale list, for example "en_US" from
        // Locale.toString(), read from the same context that supplied the channel names.
        String locale = this.$context.getResources().getConfiguration().getLocales().get(0).toString();
        // Written only after all seven channel calls return, so an exception from any of them
        // leaves the stored locale untouched.
        preferencesEditor.editor.putString("current_locale", locale);
        preferencesEditor.save();
        return Unit.INSTANCE;
    }
}

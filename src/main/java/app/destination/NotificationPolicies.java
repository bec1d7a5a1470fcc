/*
 * One-line static wrappers over Android calls: clear a notification channel's sound, turn on its
 * badge, and add unbuffered I/O detection to a StrictMode thread policy builder.
 */
package app.destination;

import android.app.NotificationChannel;
import android.os.StrictMode;

public abstract class NotificationPolicies {
    public static void muteChannelSound(NotificationChannel channel) { channel.setSound(null, null); }
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) { builder.detectUnbufferedIo(); }
    public static void showChannelBadge(NotificationChannel channel) { channel.setShowBadge(true); }
}

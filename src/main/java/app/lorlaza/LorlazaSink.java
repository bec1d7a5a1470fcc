/*
 * Holds the NotificationPoster through which SummaryTagsUpdater cancels notifications.
 */
package app.lorlaza;

import app.notify.NotificationPoster;

public final class LorlazaSink {

    public final NotificationPoster poster;

    public LorlazaSink(NotificationPoster notificationPoster) {
        this.poster = notificationPoster;
    }
}

/*
 * Holds one NotificationStore in a public final field, assigned once by the constructor.
 */
package app.coroutines;

import app.welrezo.NotificationStore;

public final class NotificationRepositoryHolder {

    public final NotificationStore repository;

    public NotificationRepositoryHolder(NotificationStore repository) {
        this.repository = repository;
    }
}

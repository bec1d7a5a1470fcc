package manager

import dao.NotificationPayloadDao

/** The stored data of the pushes behind the template notifications. */
class NotificationManager(val dao: NotificationPayloadDao)

package app.storage

import app.notify.NotificationPoster

/** Cancels the Android notifications that the notification use cases take back. */
class TransactionRunner(val dao: NotificationPoster)

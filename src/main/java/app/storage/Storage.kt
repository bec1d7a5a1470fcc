package app.storage

import android.content.Context

/**
 * The application's storage, handed to the parts that keep files or settings.
 */
class Storage(val context: Context)

package explorationsupport

import android.content.Intent

/** The boolean extra [name] of [intent], or null without one. */
fun booleanExtraOrNull(name: String, intent: Intent): Boolean? =
    if (intent.hasExtra(name)) intent.getBooleanExtra(name, false) else null

/** The long extra [name] of [intent], or null without one. */
fun longExtraOrNull(name: String, intent: Intent): Long? =
    if (intent.hasExtra(name)) intent.getLongExtra(name, 0L) else null

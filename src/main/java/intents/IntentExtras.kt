package intents

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The Parcelable extra [name] of type [type], read the way each SDK level allows. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, type: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, name, type)

/** The Long extra [name] of [intent], or null when the intent has none. */
fun getLongExtraOrNull(name: String, intent: Intent): Long? = if (intent.hasExtra(name)) intent.getLongExtra(name, 0) else null

/** The Boolean extra [name] of [intent], or null when the intent has none. */
fun getBooleanExtraOrNull(name: String, intent: Intent): Boolean? = if (intent.hasExtra(name)) intent.getBooleanExtra(name, false) else null

/** The Int extra [name] of [intent], or null when the intent has none. */
fun getIntExtraOrNull(name: String, intent: Intent): Int? = if (intent.hasExtra(name)) intent.getIntExtra(name, 0) else null

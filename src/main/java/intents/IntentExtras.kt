package intents

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** The Parcelable extra [name] of type [type], read the way each SDK level allows. */
fun <T : Parcelable> Intent.getParcelableExtraCompat(name: String, type: Class<T>): T? =
    IntentCompat.getParcelableExtra(this, name, type)

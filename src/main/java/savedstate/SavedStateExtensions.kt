package savedstate

import androidx.lifecycle.SavedStateHandle

/** The value saved under [key]; it must be there. */
fun <T> SavedStateHandle.getRequired(key: String): T =
    get<T>(key) ?: throw IllegalStateException("Saved state $key should be set.")

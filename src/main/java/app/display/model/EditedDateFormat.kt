/*
 * Date format keyed by locale and thread type; as a data class, equality compares both.
 */
package app.display.model

import com.pelnono.presentation.thread.ThreadType as ThreadType2
import dateformat.DateFormat2
import java.util.Locale

data class EditedDateFormat(
    val locale: Locale,
    val threadType: ThreadType2
) : DateFormat2()

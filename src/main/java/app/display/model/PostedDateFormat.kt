/*
 * Date format keyed only by locale, compared as a data class.
 */
package app.display.model

import dateformat.DateFormat2
import java.util.Locale

data class PostedDateFormat(val locale: Locale) : DateFormat2()

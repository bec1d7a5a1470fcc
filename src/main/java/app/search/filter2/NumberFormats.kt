/*
 * Shares a single NumberFormat, built once for the preferred supported locale, for formatting
 * price text.
 */
package app.search.filter2

import app.locale.Locales
import app.locale.preferredLocale
import java.text.NumberFormat

object NumberFormats {
  val numberFormat: NumberFormat = NumberFormat.getInstance(Locales.supported.preferredLocale())
}

/*
 * Form field validators that return a ResourceIdText error or null when the input passes. The
 * decimal checks share one pattern and parseDecimal, which accepts a comma as the decimal
 * separator. validateTimeRange compares pairs of dates and times.
 */
package app.submission2

import app.display.model.ResourceIdText
import app.ids.LongId
import formfields.FormValue
import java.math.BigDecimal
import java.util.Calendar
import text.codePointLength

/**
 * Matches digits with an optional comma or dot followed by one or two digits. The empty string
 * also matches, but "1." does not.
 */
private val DECIMAL_PATTERN = Regex("[0-9]*([,.][0-9]{1,2})?")

fun validatePercentage(percentage: String): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887083)
    // Empty or unparseable input becomes zero and fails the positive check. For example, "100,5"
    // matches the pattern, but 100.5 exceeds 100.
    val percentageValue = percentage.parseDecimal() ?: BigDecimal.ZERO

    return if (percentage.matches(DECIMAL_PATTERN) &&
            percentageValue > BigDecimal.ZERO &&
            percentageValue <= BigDecimal(100)) {
        null
    } else {
        errorMessageId
    }
}

fun validateDecimalInput(decimal: String): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887084)
    return if (decimal.matches(DECIMAL_PATTERN)) {
        null
    } else {
        errorMessageId
    }
}

// Valid when the other value is empty or the first value is greater than it.
fun validateRange(maxValue: String, minValue: String?): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887081)
    val maximum = maxValue.parseDecimal() ?: BigDecimal.ZERO
    // A non-empty but unparseable minimum becomes Double.MAX_VALUE, so almost any maximum fails.
    // Equal values also fail, for example "5" and "5".
    val minimum = minValue?.parseDecimal() ?: BigDecimal(Double.MAX_VALUE)

    return if (minValue.isNullOrEmpty() || maximum > minimum) {
        null
    } else {
        errorMessageId
    }
}

fun validateNotEmpty(value: String?): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887082)
    return if (value.isNullOrEmpty()) {
        errorMessageId
    } else {
        null
    }
}

fun validateMaxLength(maxLength: Int, value: String): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887087)
    return if (value.codePointLength() > maxLength) {
        errorMessageId
    } else {
        null
    }
}

fun validateMinLength(value: String): ResourceIdText? {
    val errorMessageId = ResourceIdText(2131887086)
    return if (value.codePointLength() < 4) {
        errorMessageId
    } else {
        null
    }
}

fun String.parseDecimal(): BigDecimal? {
    // Only commas are replaced, so "1,000.5" becomes "1.000.5" and the result is null.
    return replace(",", ".").toBigDecimalOrNull()
}

fun validateTimeRange(
    startDateMillis: LongId?,
    startTime: FormValue?,
    endDateMillis: LongId?,
    endTime: FormValue?
): ResourceIdText? {
    val error = ResourceIdText(2131887060)
    if (startDateMillis == null ||
        startTime == null ||
        endDateMillis == null ||
        endTime == null) {
        // If any part is missing, the check is skipped instead of reporting an error.
        return null
    }
    // A start date after the end date is always invalid.
    if (startDateMillis.value > endDateMillis.value) {
        return error
    }

    val startDate = Calendar.getInstance().apply { timeInMillis = startDateMillis.value }
    val endDate = Calendar.getInstance().apply { timeInMillis = endDateMillis.value }
    // Times are compared only when both dates fall on the same calendar day in the default time
    // zone. There, a start at or after the end fails, while an earlier date passes whatever the
    // times.
    return if (startDate[Calendar.DAY_OF_YEAR] == endDate[Calendar.DAY_OF_YEAR] &&
        startDate[Calendar.YEAR] == endDate[Calendar.YEAR] && startTime.timeOfDay() >= endTime.timeOfDay()
    ) {
        error
    } else {
        null
    }
}

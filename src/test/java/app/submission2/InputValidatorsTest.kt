/*
 * Calls the posting form's validators on strings and checks that each one either accepts with null
 * or refuses with a ResourceIdText whose resource names the broken rule. message reduces a refusal
 * to its resource id and keeps null as null, so one assertEquals can compare a refusal with its
 * expected message.
 */
package app.submission2

import app.display.model.ResourceIdText
import com.pelnono.apps.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules of the posting form's validators, with the message each refusal gives. */
class InputValidatorsTest {
    private fun message(error: ResourceIdText?) = error?.resourceId

    @Test
    fun amountsTakeTwoDecimalsWithACommaOrADot() {
        assertNull(validateDecimalInput("12,5"))
        assertNull(validateDecimalInput("12.50"))
        // An empty amount passes this check, and emptiness is tested separately through
        // validateNotEmpty.
        assertNull(validateDecimalInput(""))
        // Three decimals are refused, and so is any other character, such as a trailing currency
        // sign.
        assertEquals(R.string.submission_form_error_decimal, message(validateDecimalInput("1.234")))
        assertEquals(R.string.submission_form_error_decimal, message(validateDecimalInput("12€")))
    }

    @Test
    fun theNextBestPriceMustBeHigherThanThePrice() {
        assertNull(validateRange("79,99", "49.99"))
        // The first value must be strictly greater than the second, with either separator
        // accepted. An empty second value passes, while 5 against 5, or against text, fails.
        assertNull(validateRange("5", ""))
        assertEquals(R.string.submission_form_error_range, message(validateRange("5", "5")))
        assertEquals(R.string.submission_form_error_range, message(validateRange("5", "abc")))
    }

    @Test
    fun percentagesAreAboveZeroAndAtMostAHundred() {
        assertNull(validatePercentage("100"))
        assertNull(validatePercentage("12,5"))
        // Zero is refused and so is anything above 100, while 100 itself and 12,5 pass.
        assertEquals(R.string.submission_form_error_percentage, message(validatePercentage("0")))
        assertEquals(R.string.submission_form_error_percentage, message(validatePercentage("100.5")))
    }

    @Test
    fun textLengthsCountCharactersAsReadersDo() {
        assertEquals(R.string.submission_form_error_required, message(validateNotEmpty("")))
        // Three characters are too short and four pass, so the minimum length is four.
        assertEquals(R.string.submission_form_error_too_short, message(validateMinLength("abc")))
        assertNull(validateMinLength("abcd"))
        // An emoji outside the basic plane is one character, not two.
        assertNull(validateMaxLength(4, "abc\uD83D\uDE00"))
        // With a limit of 3, the same four characters are too long.
        assertEquals(R.string.submission_form_error_too_long, message(validateMaxLength(3, "abc\uD83D\uDE00")))
    }
}

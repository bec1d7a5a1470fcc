/*
 * Wraps one payload object behind a dozen callback interfaces, so each method works only when the
 * payload has the class that method casts it to. The constructors pair a payload with a type code,
 * and only the three loader callbacks branch on that code. The largest piece, parsePathData, scans
 * an SVG-style path string, parses each number by hand into a float and groups the values into
 * node objects per command letter. It uses the holder's FloatArray payload as a reusable scratch
 * buffer. Other members forward calls to a RecyclerView or pager, a selection controller, a
 * content-info builder, a pending future, loader-owning fragments, a Parcel or a preferences
 * editor. loadComposition picks zip, gzip or JSON parsing from the content type and URL, can first
 * cache the stream to a file, and renames that file after a successful parse.
 */
package app.adapter4

import A0.A_2
import A0.B_2
import A0.j_2
import A0.m
import A0.n_2
import A0.o_2
import A0.p_2
import A0.t_2
import A0.u_2
import A0.x_2
import A0.y_2
import A0.z_2
import A2.E0_2
import Bd.e_2
import C3.D_2
import I.k_2
import J.F_2
import K1.h_2
import K1.w_2
import K1.z0_2
import L1.q_2
import L3.b_2
import L3.c_2
import N.X_2
import O7.Q_2
import O7.W_2
import O7.n0_2
import O7.v_2
import Oj.P_2
import Oj.g_2
import R.l0_2
import V0.L_2
import V8.U
import W9.H0_2
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.ContentInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.pelnono.presentation.mssu.MssuActivity
import app.dispatch2.r_2
import app.dispatch3.s_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import app.ui.i_2
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Shared implementation of several callbacks; [type] selects the behaviour where it differs
 * and [payload] holds the wrapped object.
 */
class PathDataHolder : h_2, E0_2, SuccessContinuation<K6.c_2?, Void?>, n2.a_2<Any?>, O9.a_2, w_2, k_2,
    K1.c_2, v_2, g_2<Any?>, R.k_2, q_2
{
    // Fixed at construction. Only onCreateLoader, onLoadFinished and onLoaderReset read it: they
    // have branches for 9 and 11 and send every other value to the K9.a_2 branch.
    @JvmField
    val type: Int

    // Most methods cast this without a check, so its runtime class must match the method being
    // called or the cast throws. parsePathData may swap it for a larger FloatArray, and the grown
    // array stays here for later calls.
    @JvmField
    var payload: Any? = null

    // Type 15 pairs with a two-element IntArray, the size getLocationOnScreen needs when
    // getBrightness fills it with x and y.
    constructor()
    {
        type = 15
        payload = IntArray(2)
    }

    // Leaves payload null, so it has to be assigned before any method that casts it runs.
    constructor(type: Int)
    {
        this.type = type
    }

    // Sets both fields as given; nothing checks that the type code fits the payload's class.
    constructor(payload: Any?, type: Int)
    {
        this.type = type
        this.payload = payload
    }

    // Type 23 derives a chain of providers from component. baseProvider feeds four of them and
    // each later provider takes earlier ones, so these lines must stay in this order. Only the
    // last wrapped value is kept as payload.
    constructor(component: N5.f_2)
    {
        type = 23
        val baseProvider = f7.c_2(component, 18)
        val secondaryProvider = O5.b_2.a(N5.d_2(baseProvider, 1))
        val combinedProvider = O5.b_2.a(h3.d_2(9, baseProvider, secondaryProvider))
        val primaryProvider = O5.b_2.a(N5.d_2(baseProvider, 0))
        val mergedProvider = O5.b_2.a(Ag.b_2(combinedProvider, primaryProvider, baseProvider, 13))
        payload = O5.b_2.a(X2.k_2(mergedProvider, 19))
    }

    // Type 0: the cache becomes the payload that loadComposition casts to c_2 to write and locate
    // cache files.
    constructor(cache: c_2, options: U6.f_2)
    {
        type = 0
        payload = cache
    }

    // Type 18: from API 30 the payload is a K1.B_2 whose field b is set to the same view; below
    // API 30 it is a c_2 built from the view.
    constructor(view: View)
    {
        type = 18
        if (Build.VERSION.SDK_INT >= 30)
        {
            val controller = K1.B_2(view)
            controller.b = view
            payload = controller
        } else
        {
            payload = c_2(view)
        }
    }

    // Type 28: the editor is taken once here, so edits made through it stay pending until
    // applyEdits calls apply on that same editor.
    constructor(preferences: SharedPreferences)
    {
        type = 28
        payload = preferences.edit()
    }

    // Type 17: payload is whatever Je.a_2.i builds from the clip data and flags; build, f, j and
    // setExtras later cast it to ContentInfo.Builder.
    constructor(data: ClipData, flags: Int)
    {
        type = 17
        payload = Je.a_2.i(data, flags)
    }

    companion object
    {
        // Bit value 2 of i drops alpha: i = 2 or 3 passes null, while i = 0 or 1 passes alpha
        // through. The holder's payload must be an n0_2.
        @JvmStatic
        fun createRenderer(holder: PathDataHolder, fingerprint: s_2, alpha: r_2?, i: Int): e_2
        {
            return e_2(
                fingerprint,
                holder.payload as n0_2,
                if ((i and 2) != 0) null else alpha
            )
        }

        /**
         * Parses SVG path data into path nodes, using the holder's float array as the argument buffer
         * and growing it when needed.
         */
        @JvmStatic
        fun parsePathData(holder: PathDataHolder, pathData: String): ArrayList<Any>
        {
            // Nodes are appended in input order; an empty or all-whitespace string returns an
            // empty list.
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var pointerIndex = 0
            // Trims characters with code 32 or lower from both ends. From here on, end bounds
            // every scan, so trailing blanks are never read as numbers.
            while (pointerIndex < end && pathData[pointerIndex].code <= 32) pointerIndex++
            while (end > pointerIndex && pathData[end - 1].code <= 32) end--
            var count = 0
            while (pointerIndex < end)
            {
                var cursor = 0
                var command = '\u0000'
                // Finds the next command letter; 'e' is skipped as it belongs to an exponent
                while (true)
                {
                    cursor = pointerIndex + 1
                    command = pathData[pointerIndex]
                    // OR with 0x20 folds ASCII capitals to lower case, and the product is at most
                    // zero only for codes 97 ('a') to 122 ('z'). Example: 'M' (77) becomes 109,
                    // and (109 - 122) * (109 - 97) = -156, so the scan stops there.
                    val asciiChar = command.code or 0x20
                    if ((asciiChar - 122) * (asciiChar - 97) <= 0 && asciiChar != 101)
                    {
                        break
                    }
                    // With no letter before end, the null character marks that nothing is left.
                    // The else branch at the bottom then sets pointerIndex to cursor, which has
                    // reached end, and the outer loop stops.
                    if (cursor >= end)
                    {
                        command = '\u0000'
                        break
                    }
                    pointerIndex = cursor
                }
                if (command != '\u0000')
                {
                    // z/Z takes no numbers, so the number loop is skipped and cursor stays just
                    // past the letter.
                    if ((command.code or 0x20) != 122)
                    {
                        // count restarts for each command that takes numbers; z/Z leaves it
                        // unchanged, and its branch never reads it.
                        count = 0
                        while (true)
                        {
                            // Whitespace before each number is skipped here; commas after a number
                            // are skipped further down.
                            if (cursor < end && pathData[cursor].code <= 32)
                            {
                                cursor++
                                continue
                            }
                            // The upper 32 bits hold the index after the number, the lower 32 bits the float bits
                            var packed = 0L
                            run scan@{
                                if (cursor != end)
                                {
                                    var current = pathData[cursor]
                                    // A leading '-' is held in negative and applied once the
                                    // magnitude is built. A leading '+' is not taken as a sign: it
                                    // reads as no digits and yields NaN, which ends the argument
                                    // list at that character.
                                    val negative = current == '-'
                                    var start: Int
                                    if (negative)
                                    {
                                        start = cursor + 1
                                        // A '-' that is last, or that is followed by neither a
                                        // digit nor '.', yields NaN with the index just past the
                                        // '-'.
                                        if (start == end)
                                        {
                                            packed = (start.toLong() shl 32) or
                                                (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                            return@scan
                                        }
                                        current = pathData[start]
                                        // Subtracting '0' and comparing as a Char makes codes
                                        // below '0' wrap to large unsigned values, so one
                                        // comparison rejects everything except 0 to 9. For '/', 47
                                        // - 48 = -1, which becomes 0xFFFF.
                                        if ((current.code - 48).toChar() >= '\n' && current != '.')
                                        {
                                            packed = (start.toLong() shl 32) or
                                                (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                            return@scan
                                        }
                                    } else
                                    {
                                        start = cursor
                                    }
                                    val totalLength = pathData.length
                                    var digitEnd = start
                                    // Integer digits accumulate into one Long. digitCount below
                                    // counts them, and the fraction digits are added to it later.
                                    var mantissa = 0L
                                    while (digitEnd != end)
                                    {
                                        val digit = current.code - 48
                                        if (digit.toChar() >= '\n') break
                                        mantissa = mantissa * 10L + digit
                                        digitEnd++
                                        current = if (digitEnd < totalLength) pathData[digitEnd] else '\u0000'
                                    }
                                    var digitCount = digitEnd - start
                                    var fractionEnd: Int
                                    var exponent: Int
                                    val fractionStart: Int
                                    // Only a '.' directly after the integer digits starts a
                                    // fraction. A second '.' is left for the next number, so
                                    // "0.5.5" reads as 0.5 followed by .5.
                                    if (digitEnd != end && current == '.')
                                    {
                                        fractionStart = digitEnd + 1
                                        fractionEnd = fractionStart
                                        // Reads four fraction digits at once while they are all decimal digits
                                        while (end - fractionEnd >= 4)
                                        {
                                            val chunk = pathData[fractionEnd].code.toLong() or
                                                (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                                (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                                (pathData[fractionEnd + 3].code.toLong() shl 48)
                                            val shifted = chunk - 13511005043687472L
                                            val chunkValue =
                                                if ((((chunk + 19703549022044230L) or shifted) and
                                                        0x7f007f007f007fL.inv()) != 0L
                                                ) -1
                                                else ((shifted * 281475406208040961L) ushr 48).toInt()
                                            // A chunk holding any non-digit gives -1 and ends the
                                            // fast loop, and the single-digit loop below handles
                                            // the rest. Example: ".1234x" adds 1234 in one step
                                            // and leaves x for that loop.
                                            if (chunkValue < 0) break
                                            mantissa = mantissa * 10000L + chunkValue
                                            fractionEnd += 4
                                        }
                                        var fractionChar =
                                            if (fractionEnd < totalLength) pathData[fractionEnd] else '\u0000'
                                        while (fractionEnd != end)
                                        {
                                            val digit = fractionChar.code - 48
                                            if (digit.toChar() >= '\n') break
                                            mantissa = mantissa * 10L + digit
                                            fractionEnd++
                                            fractionChar =
                                                if (fractionEnd < totalLength) pathData[fractionEnd] else '\u0000'
                                        }
                                        // exponent becomes minus the number of fraction digits,
                                        // and subtracting it adds those digits to digitCount.
                                        // Example: "12.5" gives mantissa 125, exponent -1 and
                                        // digitCount 3.
                                        exponent = fractionStart - fractionEnd
                                        digitCount -= exponent
                                        current = fractionChar
                                    } else
                                    {
                                        fractionStart = digitEnd
                                        fractionEnd = fractionStart
                                        exponent = 0
                                    }
                                    // No digits on either side of the point, as in "." or "-.",
                                    // yields NaN at fractionEnd.
                                    if (digitCount == 0)
                                    {
                                        packed = (fractionEnd.toLong() shl 32) or
                                            (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                    } else
                                    {
                                        var numberEnd: Int
                                        var explicitExponent: Int
                                        // An e or E after the digits starts an explicit exponent
                                        // with an optional sign. Its digits are added only while
                                        // the running value is below 1024, so a long exponent
                                        // stops growing once it reaches that size.
                                        if ((current.code or 0x20) == 101)
                                        {
                                            numberEnd = fractionEnd + 1
                                            val sign = if (numberEnd < totalLength) pathData[numberEnd] else '\u0000'
                                            val negativeExponent = sign == '-'
                                            if (negativeExponent || sign == '+')
                                            {
                                                numberEnd = fractionEnd + 2
                                            }
                                            var exponentDigit = pathData[numberEnd].code
                                            explicitExponent = 0
                                            while (numberEnd != end)
                                            {
                                                exponentDigit -= 48
                                                if (exponentDigit.toChar() >= '\n') break
                                                if (explicitExponent < 1024)
                                                {
                                                    explicitExponent = explicitExponent * 10 + exponentDigit
                                                }
                                                numberEnd++
                                                exponentDigit =
                                                    if (numberEnd < totalLength) pathData[numberEnd].code else 0
                                            }
                                            if (negativeExponent)
                                            {
                                                explicitExponent = -explicitExponent
                                            }
                                            // The explicit exponent is added to the fraction's
                                            // negative one. Example: "1.5e2" gives mantissa 15 and
                                            // exponent -1 + 2 = 1.
                                            exponent += explicitExponent
                                        } else
                                        {
                                            numberEnd = fractionEnd
                                            explicitExponent = 0
                                        }
                                        var truncated = false
                                        // Leading zeros, and points among them, do not count as
                                        // significant digits. So "0.000123" with many zeros keeps
                                        // the mantissa already built, and only a count still above
                                        // 19 rebuilds it.
                                        if (digitCount > 19)
                                        {
                                            var leadingChar = pathData[start]
                                            var leadingIndex = start
                                            while (leadingIndex != end && (leadingChar == '0' || leadingChar == '.'))
                                            {
                                                if (leadingChar == '0')
                                                {
                                                    digitCount--
                                                }
                                                leadingIndex++
                                                leadingChar =
                                                    if (leadingIndex < totalLength) pathData[leadingIndex] else '\u0000'
                                            }
                                            if (digitCount > 19)
                                            {
                                                // Keeps only as many significant digits as fit below 10^18
                                                var significantChar = pathData[start]
                                                mantissa = 0L
                                                while (start != digitEnd &&
                                                    mantissa.toULong() < 1_000_000_000_000_000_000UL
                                                )
                                                {
                                                    mantissa = mantissa * 10L + (significantChar.code - 48)
                                                    start++
                                                    significantChar =
                                                        if (start < totalLength) pathData[start] else '\u0000'
                                                }
                                                // If the integer part alone reaches 10^18, the
                                                // exponent is the number of integer digits left
                                                // unread plus the explicit exponent. Otherwise
                                                // fraction digits continue the mantissa, and the
                                                // exponent is minus the fraction digits consumed
                                                // plus the explicit exponent.
                                                if (mantissa.toULong() >= 1_000_000_000_000_000_000UL)
                                                {
                                                    exponent = digitEnd - start + explicitExponent
                                                } else
                                                {
                                                    var fractionDigit = pathData[fractionStart]
                                                    var fractionIndex = fractionStart
                                                    while (fractionIndex != fractionEnd &&
                                                        mantissa.toULong() < 1_000_000_000_000_000_000UL
                                                    )
                                                    {
                                                        mantissa = mantissa * 10L + (fractionDigit.code - 48)
                                                        fractionIndex++
                                                        fractionDigit =
                                                            if (fractionIndex < totalLength) pathData[fractionIndex]
                                                            else '\u0000'
                                                    }
                                                    exponent = fractionStart - fractionIndex + explicitExponent
                                                }
                                                // truncated forces the slower branches below, since
                                                // the mantissa no longer holds every digit.
                                                truncated = true
                                            }
                                        }
                                        // In the fast path, an exponent from -10 to 10 and a
                                        // mantissa of at most 16,777,216, which converts to Float
                                        // exactly, are scaled by one multiply or divide with an
                                        // entry of A0.b_2.a. Example: "12.5" gives 125 divided by
                                        // the entry at index 1.
                                        if (-10 <= exponent && exponent < 11 && !truncated &&
                                            mantissa.toULong() <= 16_777_216UL
                                        )
                                        {
                                            val magnitude = mantissa.toFloat()
                                            val powers = A0.b_2.a
                                            var result =
                                                if (exponent < 0) magnitude / powers[-exponent]
                                                else magnitude * powers[exponent]
                                            if (negative)
                                            {
                                                result = -result
                                            }
                                            packed = (numberEnd.toLong() shl 32) or
                                                (result.toRawBits().toLong() and 0xffffffffL)
                                        } else if (mantissa != 0L)
                                        {
                                            // Exponents outside -126 to 127 skip the table and
                                            // fall back to String.toFloat. That call parses the
                                            // text from cursor, sign included, up to numberEnd.
                                            if (-126 <= exponent && exponent < 128)
                                            {
                                                // Multiplies by a 64-bit power of ten and rounds to a double
                                                val factor = A0.b_2.b[exponent + 325]
                                                // Shifting left by the leading-zero count moves the
                                                // mantissa's top bit to bit 63. The 128-bit product
                                                // is then formed from 32-bit halves, and only its
                                                // upper 64 bits are kept.
                                                val leadingZeros = java.lang.Long.numberOfLeadingZeros(mantissa)
                                                val normalized = mantissa shl leadingZeros
                                                val lowBits = normalized and 0xffffffffL
                                                val highBits = normalized ushr 32
                                                val factorLow = factor and 0xffffffffL
                                                val factorHigh = factor ushr 32
                                                val cross = factorHigh * lowBits
                                                val product = highBits * factorHigh +
                                                    ((highBits * factorLow + ((lowBits * factorLow) ushr 32) +
                                                        (cross and 0xffffffffL)) ushr 32) +
                                                    (cross ushr 32)
                                                // The product's top bit chooses a shift of 9 or 10,
                                                // leaving 54 bits that the rounding step halves to
                                                // 53. binaryExponent records that choice along with
                                                // the normalising shift.
                                                val upperBit = (product ushr 63).toInt()
                                                val shiftedProduct = product ushr (upperBit + 9)
                                                var binaryExponent = leadingZeros + (upperBit xor 1)
                                                val lowerBits = product and 0x1ffL
                                                // All nine low bits set, or all clear with the kept
                                                // bits ending in binary 01, means the truncated
                                                // product cannot settle the rounding. Those cases
                                                // parse the text with String.toFloat instead.
                                                if (lowerBits != 511L &&
                                                    (lowerBits != 0L || (shiftedProduct and 3L) != 1L)
                                                )
                                                {
                                                    // Adding 1 and halving rounds to 53 bits. If that
                                                    // carries up to 2^53, the significand resets to 2^52
                                                    // and binaryExponent drops by one, which raises the
                                                    // biased exponent by one.
                                                    var significand = (shiftedProduct + 1L) ushr 1
                                                    if (significand >= 9007199254740992L)
                                                    {
                                                        binaryExponent--
                                                        significand = 4503599627370496L
                                                    }
                                                    // The leading bit at 2^52 is masked off before the
                                                    // fields are packed into double bits.
                                                    val fraction = significand and 0x10000000000000L.inv()
                                                    // The decimal exponent is turned into a binary one
                                                    // with fixed-point arithmetic ((exponent * 217706)
                                                    // shr 16) plus the bias terms, minus binaryExponent.
                                                    val biasedExponent =
                                                        ((exponent * 217706L) shr 16) + 1024 + 63 - binaryExponent
                                                    val high: Long
                                                    val low: Long
                                                    // Only biased exponents 1 to 2046 form a normal
                                                    // double. Subnormal or overflowing results fall back
                                                    // to String.toFloat.
                                                    if (biasedExponent >= 1L && biasedExponent <= 2046L)
                                                    {
                                                        val bits = (biasedExponent shl 52) or fraction
                                                        val signBits = if (negative) Long.MIN_VALUE else 0L
                                                        // The sign is OR-ed in as the top bit, and the
                                                        // double is then narrowed to Float.
                                                        val converted = Double.fromBits(bits or signBits).toFloat()
                                                        high = numberEnd.toLong() shl 32
                                                        low = converted.toRawBits().toLong()
                                                    } else
                                                    {
                                                        val number = pathData.substring(cursor, numberEnd)
                                                        val parsed = number.toFloat()
                                                        high = numberEnd.toLong() shl 32
                                                        low = parsed.toRawBits().toLong()
                                                    }
                                                    packed = high or (low and 0xffffffffL)
                                                } else
                                                {
                                                    val number = pathData.substring(cursor, numberEnd)
                                                    packed = (numberEnd.toLong() shl 32) or
                                                        (number.toFloat().toRawBits().toLong() and 0xffffffffL)
                                                }
                                            } else
                                            {
                                                val number = pathData.substring(cursor, numberEnd)
                                                packed = (numberEnd.toLong() shl 32) or
                                                    (number.toFloat().toRawBits().toLong() and 0xffffffffL)
                                            }
                                        } else
                                        {
                                            // A zero mantissa, as in "0.000" or "-0", gives zero
                                            // with its sign kept, so "-0" parses as -0.0f.
                                            packed = (numberEnd.toLong() shl 32) or
                                                ((if (negative) -0.0f else 0.0f).toRawBits().toLong() and 0xffffffffL)
                                        }
                                    }
                                } else
                                {
                                    // At end, NaN is returned with cursor unchanged, which ends
                                    // the number loop.
                                    packed = (cursor.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // Unpacks the result. cursor moves to the index after the number, or
                            // to where parsing stopped when the value is NaN.
                            cursor = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            // NaN means no number was read, so nothing is stored and the loop
                            // ends. cursor is left at the character that stopped it, usually the
                            // next command letter.
                            if (!value.isNaN())
                            {
                                val buffer = holder.payload as FloatArray
                                buffer[count] = value
                                count++
                                if (count >= buffer.size)
                                {
                                    // Growth keeps a free slot for the next write. With a 4-slot
                                    // buffer, the fourth value makes count 4, and an 8-slot copy
                                    // replaces it before a fifth value arrives. The buffer must
                                    // start with at least one slot.
                                    val grown = FloatArray(count * 2)
                                    holder.payload = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                            }
                            // Commas after a number are skipped, so "1,2" and "1 2" yield the same
                            // values.
                            while (cursor < end && pathData[cursor] == ',') cursor++
                            if (cursor >= end || value.isNaN())
                            {
                                break
                            }
                        }
                    }
                    // The next command scan starts where the number loop stopped.
                    pointerIndex = cursor
                    // Read after the loop, because growth may have replaced the array.
                    val floatArray = holder.payload as FloatArray
                    // Any other letter, such as 'b', reaches the else branch and throws
                    // IllegalArgumentException. 'e' and 'E' never get here, since the scan skips
                    // them.
                    when (command)
                    {
                        'z', 'Z' -> nodes.add(A0.k_2.c)

                        'm' ->
                        {
                            // The first pair makes a move node, and each further pair makes the
                            // same node type that 'l' uses. With fewer than two values, no node is
                            // added.
                            val last = count - 2
                            if (last >= 0)
                            {
                                nodes.add(A0.w_2(floatArray[0], floatArray[1]))
                                for (index in 2..last step 2)
                                {
                                    nodes.add(A0.v_2(floatArray[index], floatArray[index + 1]))
                                }
                            }
                        }

                        'M' ->
                        {
                            // Same as 'm': the first pair makes o_2, and later pairs make the n_2
                            // nodes that 'L' uses.
                            val last = count - 2
                            if (last >= 0)
                            {
                                nodes.add(o_2(floatArray[0], floatArray[1]))
                                for (index in 2..last step 2)
                                {
                                    nodes.add(n_2(floatArray[index], floatArray[index + 1]))
                                }
                            }
                        }

                        'l' ->
                            for (index in 0..count - 2 step 2)
                            {
                                // Makes count / 2 nodes; an odd trailing value is dropped, and
                                // count 0 gives the empty range 0..-2.
                                nodes.add(A0.v_2(floatArray[index], floatArray[index + 1]))
                            }

                        'L' ->
                            for (index in 0..count - 2 step 2)
                            {
                                nodes.add(n_2(floatArray[index], floatArray[index + 1]))
                            }

                        'h' ->
                            for (index in 0..count - 1)
                            {
                                // Each value makes one node, here and in H, v and V; count 0 gives
                                // the empty range 0..-1.
                                nodes.add(u_2(floatArray[index]))
                            }

                        'H' ->
                            for (index in 0..count - 1)
                            {
                                nodes.add(m(floatArray[index]))
                            }

                        'v' ->
                            for (index in 0..count - 1)
                            {
                                nodes.add(A_2(floatArray[index]))
                            }

                        'V' ->
                            for (index in 0..count - 1)
                            {
                                nodes.add(B_2(floatArray[index]))
                            }

                        'c' ->
                            for (index in 0..count - 6 step 6)
                            {
                                // Six values per node, with leftovers ignored. Example: 8 values
                                // give range 0..2 step 6, so one node is built from indices 0 to 5
                                // and the last two values are dropped.
                                nodes.add(
                                    t_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3],
                                        floatArray[index + 4],
                                        floatArray[index + 5]
                                    )
                                )
                            }

                        'C' ->
                            for (index in 0..count - 6 step 6)
                            {
                                nodes.add(
                                    A0.l(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3],
                                        floatArray[index + 4],
                                        floatArray[index + 5]
                                    )
                                )
                            }

                        's' ->
                            for (index in 0..count - 4 step 4)
                            {
                                // Four values per node, with the same leftover rule as the
                                // six-value commands; S, q and Q follow it too.
                                nodes.add(
                                    y_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3]
                                    )
                                )
                            }

                        'S' ->
                            for (index in 0..count - 4 step 4)
                            {
                                nodes.add(
                                    A0.q_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3]
                                    )
                                )
                            }

                        'q' ->
                            for (index in 0..count - 4 step 4)
                            {
                                nodes.add(
                                    x_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3]
                                    )
                                )
                            }

                        'Q' ->
                            for (index in 0..count - 4 step 4)
                            {
                                nodes.add(
                                    p_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        floatArray[index + 3]
                                    )
                                )
                            }

                        't' ->
                            for (index in 0..count - 2 step 2)
                            {
                                nodes.add(z_2(floatArray[index], floatArray[index + 1]))
                            }

                        'T' ->
                            for (index in 0..count - 2 step 2)
                            {
                                nodes.add(A0.r_2(floatArray[index], floatArray[index + 1]))
                            }

                        'a' ->
                            for (index in 0..count - 7 step 7)
                            {
                                // Seven values per node. The fourth and fifth become booleans that
                                // are true for any value Float.compare does not rate equal to
                                // 0.0f, so 1 and 2 both mean true.
                                nodes.add(
                                    A0.s_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        java.lang.Float.compare(floatArray[index + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floatArray[index + 4], 0.0f) != 0,
                                        floatArray[index + 5],
                                        floatArray[index + 6]
                                    )
                                )
                            }

                        'A' ->
                            for (index in 0..count - 7 step 7)
                            {
                                nodes.add(
                                    j_2(
                                        floatArray[index],
                                        floatArray[index + 1],
                                        floatArray[index + 2],
                                        java.lang.Float.compare(floatArray[index + 3], 0.0f) != 0,
                                        java.lang.Float.compare(floatArray[index + 4], 0.0f) != 0,
                                        floatArray[index + 5],
                                        floatArray[index + 6]
                                    )
                                )
                            }

                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else
                {
                    pointerIndex = cursor
                }
            }
            return nodes
        }
    }

    // The payload must be a Parcel; writeCompressedFlags relies on this method and writeFloat2.
    fun writeByte2(value: Byte)
    {
        (payload as Parcel).writeByte(value)
    }

    fun writeFloat2(value: Float)
    {
        (payload as Parcel).writeFloat(value)
    }

    fun writeCompressedFlags(value: Long)
    {
        val vi = i1.m.b(value)
        // The unit type is written as 0, 1 or 2; the value follows unless the type is 0
        val signMask: Int = if (i1.n_2.a(vi, 0L)) 0
        else if (i1.n_2.a(vi, 4294967296L)) 1
        else if (i1.n_2.a(vi, 8589934592L)) 2
        else 0

        // The type byte is written before any float, so a reader can learn from it whether a float
        // follows.
        writeByte2(signMask.toByte())

        if (!i1.n_2.a(i1.m.b(value), 0L))
        {
            writeFloat2(i1.m.c(value))
        }
    }

    // fileExtension is only tested against null. When it is non-null, the stream is first written
    // to a cache file through the c_2 payload and parsed from that file with url as the key. When
    // it is null, the stream is parsed directly with a null key.
    @Throws(IOException::class)
    fun loadComposition(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        fileExtension: String?
    ): D_2
    {
        // A missing content type counts as JSON unless the URL ends in .lottie or .tgs.
        val actualContentType: String = contentType ?: "application/json"
        val networkCache = payload as c_2
        val fileType: b_2
        val result: D_2

        // Zip is checked before gzip, and JSON is the fallback. Content types match by substring,
        // and the URL is cut at its first '?', so "anim.lottie?v=2" still counts as .lottie.
        if (actualContentType.contains("application/zip")
            || actualContentType.contains("application/x-zip")
            || actualContentType.contains("application/x-zip-compressed")
            || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        )
        {
            O3.c_2.a()
            fileType = b_2.ZIP
            result = if (fileExtension != null)
            {
                // The stream is consumed into the cache file first and then reopened from disk for
                // parsing. Only the zip branch passes the context on.
                val cacheFile = networkCache.E(
                    url,
                    stream,
                    fileType
                )
                C3.o_2.g(
                    context,
                    ZipInputStream(FileInputStream(cacheFile)),
                    url
                )
            } else
            {
                C3.o_2.g(context, ZipInputStream(stream), null)
            }
        } else if (actualContentType.contains("application/gzip")
            || actualContentType.contains("application/x-gzip")
            || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".tgs")
        )
        {
            O3.c_2.a()
            fileType = b_2.GZIP
            result = if (fileExtension != null)
            {
                val file = networkCache.E(
                    url,
                    stream,
                    fileType
                )
                C3.o_2.d(
                    GZIPInputStream(FileInputStream(file)),
                    url
                )
            } else
            {
                C3.o_2.d(GZIPInputStream(stream), null)
            }
        } else
        {
            O3.c_2.a()
            fileType = b_2.JSON
            result = if (fileExtension != null)
            {
                val file = networkCache.E(
                    url,
                    stream,
                    fileType
                )
                C3.o_2.d(
                    FileInputStream(file.absolutePath),
                    url
                )
            } else
            {
                C3.o_2.d(stream, null)
            }
        }

        // The rename runs only after a parse whose result.a is non-null, so a failed parse skips
        // it.
        if (fileExtension != null && result.a != null)
        {
            // The name comes from c_2.w with its third argument true, and removing ".temp" from
            // the absolute path gives the final file.
            val cacheFileName = c_2.w(url, fileType, true)
            val tempCacheFile = File(networkCache.A(), cacheFileName)
            val unlockedCacheFile = File(
                tempCacheFile.absolutePath.replace(".temp", "")
            )
            // A failed rename is only reported through O3.c_2.b; the parsed result is returned
            // either way.
            val renamed = tempCacheFile.renameTo(unlockedCacheFile)
            unlockedCacheFile.toString()
            O3.c_2.a()
            if (!renamed)
                O3.c_2.b(
                    "Unable to rename cache file ${tempCacheFile.absolutePath} to ${unlockedCacheFile.absolutePath}."
                )
        }
        return result
    }

    // Ordinals 0 and 1 first await l4.l.P on the payload's c.b. An S9.e_2 result is returned as it
    // is, an S9.j_2 result goes on to qa.m.e(input), and any other result throws. Ordinals 2 and 3
    // pass f() or g() through E0.c_2.S, and higher ordinals throw.
    suspend fun runStateMachine(input: Nc.a_2): Any?
    {
        return when (input.ordinal)
        {
            0, 1 ->
            {
                val result = l4.l.P(H0_2(2, null), (payload as qa.m).c.b)
                if (result !is S9.j_2)
                {
                    if (result !is S9.e_2) throw NoWhenBranchMatchedException()
                    return result
                }
                (payload as qa.m).e(input)
            }

            2 -> E0.c_2.S((payload as qa.m).f())
            3 -> E0.c_2.S((payload as qa.m).g())
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // An S9.j_2 result is rewrapped with n1.o_2.m applied to its a taken as a Long. An S9.e_2
    // result passes through unchanged, and anything else throws.
    suspend fun evaluateBoolean(params: wi.A_2): Any?
    {
        val result = l4.l.x(W9.u_2(2, null), (payload as U).b as W9.v_2)
        return when (result)
        {
            is S9.j_2 -> S9.j_2(n1.o_2.m((result.a as Number).toLong()))
            is S9.e_2 -> result
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Recomputes the selection through l0_2.a with both trailing flags false. It then sets l0_2.n
    // to Cursor when L_2.b holds for the new info, otherwise to Selection. d calls this with
    // selection false, and r calls it with selection true.
    fun applySelection(oldCursor: b1.A_2, lValue: Long, selection: Boolean, adjustment: R.r_2)
    {
        val oldRange = (this.payload as l0_2)
        val newSelectionInfo = l0_2.a(oldRange, oldCursor, lValue, selection, false, adjustment, false)
        val x = if (L_2.b(newSelectionInfo)) X_2.Cursor else X_2.Selection
        (this.payload as l0_2).n(x)
    }

    override fun a(): Int
    {
        return (this.payload as F_2).l()
    }

    // The target page comes from the view passed in, not from the payload pager: currentItem 2
    // targets page 3. The pager moves, animated, only when pager.b() holds, yet true is returned
    // either way.
    override fun b(previousPage: View): Boolean
    {
        val page = (previousPage as ViewPager2).currentItem + 1
        val pager = (this.payload as h3.g_2).t as ViewPager2
        if (pager.b())
        {
            pager.f(page, true)
        }
        return true
    }

    // The payload must be a ContentInfo.Builder; the built ContentInfo is wrapped in X2.k_2 and
    // then in K1.f_2.
    override fun build(): K1.f_2
    {
        return K1.f_2(X2.k_2((this.payload as ContentInfo.Builder).build()))
    }

    // A null or empty string calls manager.k(). Otherwise the "inAppMessages" array is parsed into
    // messages, passed to Q_2.c, and x is set to the current time. An object without that array
    // changes nothing, and malformed JSON is caught and reported through N5.b_2.w.
    override fun c(defaultValue: String?)
    {
        val manager = this.payload as Q_2
        if (defaultValue != null && defaultValue.isNotEmpty())
        {
            try
            {
                val messages = ArrayList<W_2>()
                val array = JSONObject(defaultValue).optJSONArray("inAppMessages")
                if (array != null)
                {
                    for (index in 0 until array.length())
                    {
                        // optJSONObject gives null for a non-object entry, which is passed to
                        // W_2.d; entries that W_2.d turns into null are skipped.
                        val message = W_2.d(array.optJSONObject(index), null)
                        if (message != null)
                        {
                            messages.add(message)
                        }
                    }
                    Q_2.c(manager, messages)
                    manager.x = System.currentTimeMillis()
                }
            } catch (e: JSONException)
            {
                e.toString()
                N5.b_2.w()
            }
        } else
        {
            manager.k()
        }
    }

    // Acts only when h() holds, the text at j().a.a is non-empty and the layout's d() is non-null.
    // It then extends the current range to id with selection false and returns true; otherwise it
    // returns false and changes nothing.
    override fun d(id: Long, navigator: R.r_2): Boolean
    {
        val selectionController = (this.payload as l0_2)
        if (selectionController.h() && selectionController.j().a.a.length != 0)
        {
            val layout = selectionController.d
            if (layout?.d() != null)
            {
                val range = selectionController.j()
                this.applySelection(
                    range,
                    id,
                    false,
                    navigator
                )
                return true
            }
        }
        return false
    }

    // Takes b_2.L(view) and subtracts the left margin; layoutParams must be A2.i0_2. Example: L 40
    // and margin 8 give 32.
    override fun e(fragment: View): Int
    {
        val paragraph = fragment.layoutParams as A2.i0_2
        this.payload as androidx.recyclerview.widget.b_2
        return androidx.recyclerview.widget.b_2.L(fragment) - paragraph.leftMargin
    }

    // f, j and setExtras each hand the ContentInfo.Builder payload to Je.a_2 along with their
    // argument.
    override fun f(uri: Uri)
    {
        Je.a_2.w(payload as ContentInfo.Builder, uri)
    }

    // Returns a of the item that xi.l.A0 picks from k().a; the items must be J.k_2.
    override fun g(): Int
    {
        return (xi.l.A0((this.payload as F_2).k().a as List<*>) as J.k_2).a
    }

    // Copies the three values from errorBody into the handler's m_2, n and o before calling e(),
    // so e() sees all three updated. errorBody is returned unchanged.
    override fun h(errorCode: View, errorBody: z0_2): z0_2
    {
        val TCPHeader = errorBody.a()
        val insetsHandler = this.payload as H5.h_2
        insetsHandler.m_2 = TCPHeader
        insetsHandler.n = errorBody.b()
        insetsHandler.o = errorBody.c()
        insetsHandler.e()
        return errorBody
    }

    // exception.a.l() decides the outcome. True completes the future with exception.b, and false
    // fails it with an HttpException built from exception.
    override fun i(id: Oj.d_2<Any?>, exception: P_2<Any?>)
    {
        val successful = exception.a.l()
        val future = payload as Oj.h_2<Any?>
        if (successful)
        {
            future.complete(exception.b)
        } else
        {
            future.completeExceptionally(HttpException(exception))
        }
    }

    override fun j(id: Int)
    {
        Je.a_2.v(payload as ContentInfo.Builder, id)
    }

    override fun k(): Int
    {
        return (payload as androidx.recyclerview.widget.b_2).paddingLeft
    }

    // Stores selectionEnd in c.b and c.f and stores selectionStart / n() in c.c, clears c.e, then
    // calls k() on w.value if it is present. Example: selectionStart 30 and n() 120 give 0.25.
    // Because the division is in Float, n() of 0 gives Infinity or NaN rather than throwing.
    override fun l(selectionEnd: Int, selectionStart: Int)
    {
        val composeUiController = (payload as F_2)
        val selectionOffset =
            selectionStart.toFloat() / composeUiController.n()
        val scrollPosition = composeUiController.c
        scrollPosition.b.j(selectionEnd)
        scrollPosition.f.a(selectionEnd)
        scrollPosition.c.j(selectionOffset)
        scrollPosition.e = null
        (composeUiController.w.value as M0.F_2?)?.k()
    }

    override fun m()
    {
    }

    override fun n(): Int
    {
        return (this.payload as F_2).e
    }

    // Fails the same future that i completes, passing the throwable as given.
    override fun o(call: Oj.d_2<Any?>, throwable: Throwable)
    {
        (payload as Oj.h_2<Any?>).completeExceptionally(throwable)
    }

    // Type 9 goes to C8.d_2.X, type 11 goes to D8.a_2.A, and every other type goes to K9.a_2.R.
    override fun onCreateLoader(id: Int, args: Bundle?): androidx.loader.content.e_2<Any?>
    {
        return when (type)
        {
            9 -> (this.payload as C8.d_2).X(id, args)
            11 -> (this.payload as D8.a_2).A(id, args)
            else -> (this.payload as K9.a_2).R(id, args)
        }
    }

    // Calls i(false) on the view model's n; the payload must be the MssuActivity.
    override fun onFailure()
    {
        (this.payload as MssuActivity).mssuViewModel.n.i(false)
    }

    // data must be a Bundle and loader a P8.a_2. Each branch hands the fragment the id, the
    // loader, the loader's b() and the bundle, and only then calls a(id) on its loader manager.
    override fun onLoadFinished(loader: androidx.loader.content.e_2<Any?>, data: Any?)
    {
        when (type)
        {
            9 ->
            {
                val arguments = data as Bundle
                // The prize key is read and removed before V runs, so V gets the bundle without
                // it; i_2.j receives the activity and the long value.
                val hasPrize = arguments.containsKey("arg:prize_identifier")
                val fragment = this.payload as C8.d_2
                if (hasPrize)
                {
                    val handler = arguments.getLong("arg:prize_identifier")
                    i_2.j(fragment.activity, handler, true)
                    arguments.remove("arg:prize_identifier")
                }
                val id = loader.id
                val resultLoader = loader as P8.a_2
                fragment.V(id, resultLoader, resultLoader.b(), arguments)
                // Runs after V, so V has already read the loader by the time a(id) is called on
                // it.
                fragment.loaderManager.a(id)
            }

            11 ->
            {
                val arguments = data as Bundle
                val id = loader.id
                val resultLoader = loader as P8.a_2
                val resultCount = resultLoader.b()
                val fragment = this.payload as D8.a_2
                fragment.x(id, resultLoader, resultCount, arguments)
                fragment.p().a(id)
            }

            else ->
            {
                val arguments = data as Bundle
                val id = loader.id
                val resultLoader = loader as P8.a_2
                val resultCount = resultLoader.b()
                val fragment = this.payload as K9.a_2
                fragment.P(id, resultLoader, resultCount, arguments)
                fragment.loaderManager.a(id)
            }
        }
    }

    // Uses the same routing by type as onLoadFinished but without data: W, y or Q gets the id and
    // loader, and a(id) follows.
    override fun onLoaderReset(loader: androidx.loader.content.e_2<Any?>)
    {
        when (type)
        {
            9 ->
            {
                val id = loader.id
                val resultLoader = loader as P8.a_2
                val fragment = this.payload as C8.d_2
                fragment.W(id, resultLoader)
                fragment.loaderManager.a(id)
            }

            11 ->
            {
                val id = loader.id
                val resultLoader = loader as P8.a_2
                val fragment = this.payload as D8.a_2
                fragment.y(id, resultLoader)
                fragment.p().a(id)
            }

            else ->
            {
                val id = loader.id
                val resultLoader = loader as P8.a_2
                val fragment = this.payload as K9.a_2
                fragment.Q(id, resultLoader)
                fragment.loaderManager.a(id)
            }
        }
    }

    // Does nothing while activity.d is null. Otherwise it passes the session's O() and M(),
    // together with Sb.d_2.FACEBOOK, to the view model's g.
    override fun onSuccess()
    {
        val activity = this.payload as MssuActivity
        val session = activity.d
        if (session != null)
        {
            activity.mssuViewModel.g(session.O(), session.M(), Sb.d_2.FACEBOOK)
        }
    }

    // Returns C minus the right padding. Example: C 1080 and padding 16 give 1064.
    override fun p(): Int
    {
        return (this.payload as androidx.recyclerview.widget.b_2).let()
        { asset -> asset.C - asset.paddingRight }
    }

    // y is truncated by toInt, so a value between -1 and 1 such as 0.7f becomes 0 and false is
    // returned without touching the view. Otherwise q0() runs before J(x, y, 0, Int.MAX_VALUE),
    // and J's result is returned.
    override fun q(y: Float): Boolean
    {
        return (this.payload as RecyclerView).let()
        { recyclerView ->
            // The velocity goes to the one axis the layout manager scrolls along
            val scrollOffsetX: Int
            val scrollOffsetY: Int
            // p() is checked before o(), so when both hold only the y offset is set; w() uses the
            // same order.
            if (recyclerView.C.p())
            {
                scrollOffsetY = y.toInt()
                scrollOffsetX = 0
            } else if (recyclerView.C.o())
            {
                scrollOffsetX = y.toInt()
                scrollOffsetY = 0
            } else
            {
                scrollOffsetX = 0
                scrollOffsetY = 0
            }
            if (scrollOffsetX != 0 || scrollOffsetY != 0)
            {
                recyclerView.q0()
                recyclerView.J(scrollOffsetX, scrollOffsetY, 0, Int.MAX_VALUE)
            } else false
        }
    }

    // The same three conditions as d gate this method. It then calls i?.b(), stores id in l_2,
    // sets q to -1 and calls f(true). Only after that does it read j() and extend the range with
    // selection true.
    override fun r(id: Long, navigator: R.r_2): Boolean
    {
        val selectionController = (this.payload as l0_2)
        if (selectionController.h() && selectionController.j().a.a.length != 0)
        {
            val layout = selectionController.d
            if (layout?.d() != null)
            {
                val handle = selectionController.i
                handle?.b()
                selectionController.l_2 = id
                selectionController.q = -1
                selectionController.f(true)
                val range = selectionController.j()
                this.applySelection(
                    range,
                    selectionController.l_2,
                    true,
                    navigator
                )
                return true
            }
        }
        return false
    }

    // An item in k().a whose a equals index returns its own l. Otherwise the value is estimated as
    // (index - j()) * (o.value.c + m()) - c.c.i() * n(). Example: index 5, j() 2, c 10, m() 100,
    // i() 0.5 and n() 110 give 3 * 110 - 55 = 275.
    override fun s(index: Int): Float
    {
        val composeUiController = (this.payload as F_2)
        val component4 = composeUiController.k().a as List<*>
        val selectionEnd = component4.firstOrNull { (it as J.k_2).a == index } as J.k_2?
        if (selectionEnd != null) return selectionEnd.l
        else
        {
            val availableWidth = (index - composeUiController.j()).toFloat()
            val pageSize = composeUiController.m()
            val touchSlop = composeUiController.o.value as J.y_2
            return availableWidth * (touchSlop.c + pageSize) - composeUiController.c.c.i() * composeUiController.n()
        }
    }

    override fun setExtras(extras: Bundle?)
    {
        Je.a_2.x(payload as ContentInfo.Builder, extras)
    }

    override fun t(position: Int): View?
    {
        return (this.payload as androidx.recyclerview.widget.b_2).F(position)
    }

    // A null input returns a completed task at once. Otherwise C6.o_2.a runs on report.c first,
    // then m.k(null, e.a) and q.trySetResult(null), all before the completed task is returned.
    override fun then(it: K6.c_2?): Task<Void?>
    {
        return when (it)
        {
            null -> Tasks.forResult(null)
            else ->
            {
                val report = payload as h3.b_2
                C6.o_2.a(report.c as C6.o_2)
                with(report.c as C6.o_2)
                {
                    this.m.k(null, this.e.a)
                    this.q.trySetResult(null)
                }
                Tasks.forResult(null)
            }
        }
    }

    override fun u(): Int
    {
        return (this.payload as F_2).d
    }

    // Takes b_2.O(view) and adds the right margin. Example: O 100 and margin 8 give 108.
    override fun v(fragment: View): Int
    {
        val paragraph = fragment.layoutParams as A2.i0_2
        payload as androidx.recyclerview.widget.b_2
        return androidx.recyclerview.widget.b_2.O(fragment) + paragraph.rightMargin
    }

    // Checks in the same order as q: p() selects -r0, o() alone selects -q0, and neither gives 0.
    override fun w(): Float
    {
        return (this.payload as RecyclerView).let { asset ->
            when
            {
                asset.C.p() -> -asset.r0
                !asset.C.o() -> 0f
                else -> -asset.q0
            }
        }
    }

    override fun x()
    {
        return (payload as RecyclerView).q0()
    }

    // A null view gives K7.b_2.a with all zeros. Otherwise getLocationOnScreen refills the shared
    // IntArray payload with x and y, overwriting the values from the previous call.
    fun getBrightness(view: View?): JSONObject
    {
        if (view == null)
        {
            return K7.b_2.a(0, 0, 0, 0)
        } else
        {
            val width = view.width
            val height = view.height
            val location = this.payload as IntArray
            view.getLocationOnScreen(location)
            return K7.b_2.a(location[0], location[1], width, height)
        }
    }

    // Applies the edits made through the editor taken at construction. apply updates memory at
    // once, writes to disk in the background and reports no result.
    fun applyEdits()
    {
        (payload as SharedPreferences.Editor).apply()
    }
}

/*
 * Gathers stateless helpers used across the UI layer: Compose placeholders and headers, string and
 * null checks, device and form identifiers, HTTP date parsing, bottom-sheet dispatch, saved-state
 * restoration and RSA signature checks. parseHttpDate splits its input into tokens with
 * indexOfCharMatching and matches each token against CookieDatePatterns before building a
 * UTC-style calendar value. fetchKeyById returns a PEM string that parsePublicKey can turn into a
 * PublicKey for publicKeySignatureIsValid, so the three form a verification chain when called in
 * that order. showBottomSheet turns each PermissionRequest subtype into a fragment with arguments
 * and, where needed, a fragment result listener. No helper keeps state between calls.
 */
package app.ui

import app.auth.OpenIdKeysFetchTask
import ui.ThreadUiUtils
import app.list.state.LoadingFooter
import app.components.SectionSpacer
import displaymodel.DisplayModel
import app.display.model.Color2
import app.display.model.ColorResource
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.dispatch2.Injector
import app.effect2.PermissionRequest
import app.effect2.ShowDescriptionBottomSheet
import app.effect2.ShowMenuBottomSheet
import app.effect2.ShowReminderPermissionBottomSheet
import app.effect2.ShowTitleDescriptionAndButtonBottomSheet
import app.bottomsheet.MenuBottomSheetDialogFragment
import app.bottomsheet.TitleAndDescriptionBottomSheetFragment
import app.dialog.TitleDescriptionAndButtonBottomSheetFragment
import app.http.CookieDatePatterns
import app.http.HttpUtils
import logging.LogCategory
import logging.Logger as LogUtils
import app.placeholder.loadingPlaceholder
import app.security.HashUtils
import app.submission.SubmissionLinkState
import threads.ThreadId
import app.ui.HandlerReference as ThreadDetailFunctionAdapter
import app.lorvevex.ReminderInfoBottomSheetDialogFragment
import app.validation.validateLink
import com.facebook.FacebookSdk
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.tools.DeviceUtils.NullBuildSerialException
import com.pelnono.database.PepperDatabase
import com.pelnono.presentation.submissionform.model.StringChangedTracker
import com.pelnono.presentation.thread.ThreadType

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle

import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Matcher
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/**
 * Subclasses supply only the two colors below; every helper sits in the companion object and is
 * called on the class itself, so no instance is ever needed to use them.
 */
abstract class PepperUtils {
    companion object {
        fun buildJson(builderAction: JsonBuilder.() -> Unit): Json {
            // Passing Json.Default as the source copies its configuration first, so any setting
            // not changed inside builderAction keeps its default value.
            return Json(from = Json.Default, builderAction = builderAction)
        }

        @Composable
        fun LoadingPlaceholder(modifier: Modifier = Modifier) {
            // Skeleton layout: three centred empty Text rows at 20%, 70% and 40% of the width,
            // each given a placeholder shape, then LoadingFooter. The text is empty, so the height
            // of each row comes from its style and lineHeight; the 30.sp line height makes the
            // last row taller than the others.
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "",
                    modifier = Modifier
                        .fillMaxWidth(0.2f)
                        .padding(horizontal = 8.dp)
                        .loadingPlaceholder(true, CircleShape),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    "",
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .loadingPlaceholder(true, RoundedCornerShape(4)),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    "",
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .loadingPlaceholder(true, CircleShape),
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp,
                    style = MaterialTheme.typography.bodyLarge
                )
                LoadingFooter()
            }
        }

        @Composable
        fun DisplayModelContent(
            displayModel: DisplayModel,
            first: ThreadDetailFunctionAdapter,
            second: ThreadDetailFunctionAdapter,
            modifier: Modifier = Modifier
        ) {
            // The column fills the width and gets its background from a resolved color resource
            // before its padding is applied, so the 16.dp inset is painted with that background
            // too.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(resolveColor(ColorResource(2131099763)))
                    .padding(16.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The title is passed through ThreadUiUtils.formatText before it is shown, and
                    // it gets a bold copy of the titleSmall style.
                    Text(
                        text = ThreadUiUtils.formatText(displayModel.title),
                        modifier = Modifier.fillMaxWidth(),
                        color = resolveColor(ColorResource(2131101681)),
                        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                    )
                }
                SectionSpacer()
                // The header comes after the title and the spacer, and both handler references are
                // passed on to renderHeader unchanged.
                renderHeader(displayModel, first, second)
            }
        }

        fun capitalize(str: String?): String {
            // A null or empty input gives "" instead of throwing, so str[0] below always has a
            // character to read.
            if (str == null || str.length == 0) {
                return ""
            }
            var first: Char = str[0]
            // If the first character is already uppercase, the same string is returned and no copy
            // is built. Otherwise only that character changes: "abc" becomes "Abc" and the rest
            // stays as it is.
            if (Character.isUpperCase(first)) {
                return str
            } else {
                return Character.toUpperCase(first).toString() + str.substring(1)
            }
        }

        /**
         * Does nothing when injector is non-null. When it is null, the template must contain
         * exactly one "%s": that placeholder is replaced by the canonical name of c, and the
         * result is thrown as a NullPointerException. A template with no "%s" or with several of
         * them throws IllegalArgumentException instead.
         */
        fun checkNotNullWithMessage(injector: Injector?, s: String, c: Class<*>) {
            if (injector == null) {
                if (s.contains("%s")) {
                    // indexOf equals lastIndexOf only when "%s" occurs exactly once in the
                    // template.
                    if (s.indexOf("%s") == s.lastIndexOf("%s")) {
                        throw NullPointerException(s.replace("%s", c.canonicalName))
                    } else {
                        throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
                    }
                } else {
                    throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
                }
            }
        }

        fun checkProvidesNotNull(o: Any?) {
            // Throws only for null; any non-null value passes through without a check of its type.
            if (o == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        // Returns the first index in [start, end) whose "date character" state differs from invert
        fun indexOfCharMatching(invert: Boolean, s: String, start: Int, end: Int): Int {
            var i = start
            while (i < end) {
                val c = s[i]
                // A date character is any control character other than tab, anything from DEL
                // upward, a digit, an ASCII letter, or ':'. Spaces, commas, hyphens and other
                // punctuation act as delimiters.
                val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007F'
                        || ('0' <= c && c < ':')
                        || ('a' <= c && c < '{')
                        || ('A' <= c && c < '[')
                        || c == ':'
                // Example on "Wed, 21 Oct": with invert false from 0 the result is 0 ('W' is a
                // date character). With invert true from 1 the result is 3 (',' is not). When no
                // index matches, end is returned.
                if (dateCharacter == !invert) {
                    return i
                }
                i++
            }
            return end
        }

        fun getDeviceId(contentResolver: ContentResolver): String {
            // The android_id setting is preferred. Build.SERIAL is read only when that setting is
            // empty or null.
            var androidId = Settings.Secure.getString(contentResolver, "android_id")
            if (TextUtils.isEmpty(androidId)) {
                androidId = Build.SERIAL
                if (TextUtils.isEmpty(androidId)) {
                    throw NullBuildSerialException()
                }
                // The serial value "unknown" is replaced by a fixed literal before hashing, so
                // every device that reports it gets the same id.
                if ("unknown" == androidId) {
                    androidId = "genymotion"
                }
            }
            // The chosen value is passed to HashUtils.hashHex with the algorithm name "MD5". The
            // same input therefore always yields the same id.
            return HashUtils.hashHex(androidId!!, "MD5")
        }

        fun generateFormId(): String {
            var formId: String
            // The serial is joined with the current time in milliseconds before hashing, so two
            // calls in different milliseconds give different ids.
            try {
                val deviceSerial = Build.SERIAL
                if (TextUtils.isEmpty(deviceSerial)) {
                    throw NullBuildSerialException()
                }
                formId = HashUtils.hashHex(
                    (if ("unknown" == deviceSerial) "genymotion" else deviceSerial) + System.currentTimeMillis(),
                    "SHA-1"
                )
            } catch (e: Exception) {
                // Any failure, including the exception thrown for an empty serial, falls back to
                // hashing the time alone. If that also throws, the raw millisecond string is used,
                // so the method never throws.
                formId = try {
                    HashUtils.hashHex(
                        System.currentTimeMillis().toString(),
                        "SHA-1"
                    )
                } catch (e2: Exception) {
                    System.currentTimeMillis().toString()
                }
            }
            LogUtils.d(
                LogCategory.TOOLS,
                "DeviceUtils",
                "getFormId() " + formId
            )
            return formId
        }

        fun parsePublicKey(publicKeyPem: String): PublicKey {
            // Removes newlines and the PEM header and footer lines so that only the Base64 body is
            // decoded.
            val publicKeyBytes =
                Base64.decode(
                    publicKeyPem.replace("\n", "").replace(
                        "-----BEGIN PUBLIC KEY-----",
                        ""
                    )
                        .replace("-----END PUBLIC KEY-----", ""),
                    Base64.DEFAULT
                )

            // The decoded bytes are read as an X.509 SubjectPublicKeyInfo structure. Input that is
            // malformed or not RSA makes generatePublic throw an exception rather than return
            // null.
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            return KeyFactory.getInstance("RSA").generatePublic(keySpec)
        }

        fun fetchKeyById(kid: String): String? {
            val url = URL("https", "www." + FacebookSdk.getFacebookDomain(), "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val publicKeyPem = Ref.ObjectRef<String?>()

            // The task receives the same holder, lock and condition that this method waits on, and
            // it runs on the SDK executor instead of the calling thread.
            FacebookSdk.getExecutor().execute(OpenIdKeysFetchTask(url, publicKeyPem, kid, lock, condition))

            lock.withLock {
                // Blocks the caller for at most 5,000 ms. The wait ends when the condition is
                // signalled or the timeout passes, whichever comes first.
                condition.await(5_000, TimeUnit.MILLISECONDS)
            }

            // Returns whatever the task has stored in the holder by now. This is null if nothing
            // has been stored yet, including after a timeout.
            return publicKeyPem.element
        }

        val database: PepperDatabase
            get() {
                // Reads the application-wide database instance on each access, so this getter
                // never caches its own copy.
                return PepperApplication.pepperDatabaseInstance
            }


        fun parseHttpDate(limit: Int, str: String): Long {
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            // pos starts at the first date character. Each loop pass takes the token [pos, end)
            // and then skips the delimiters that follow it.
            var pos: Int = indexOfCharMatching(false, str, 0, limit)
            val matcher: Matcher = CookieDatePatterns.TIME_PATTERN.matcher(str)
            while (pos < limit) {
                val end: Int = indexOfCharMatching(true, str, pos + 1, limit)
                matcher.region(pos, end)
                // Each field is taken from the first token that matches its pattern. The patterns
                // are tried in the order time, day of month, month, year, and a field that is
                // already set is never overwritten.
                if (hour == -1 && matcher.usePattern(CookieDatePatterns.TIME_PATTERN).matches()) {
                    hour = matcher.group(1).toInt()
                    minute = matcher.group(2).toInt()
                    second = matcher.group(3).toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(CookieDatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = matcher.group(1).toInt()
                } else if (month == -1 && matcher.usePattern(CookieDatePatterns.MONTH_PATTERN).matches()) {
                    val monthName: String = matcher.group(1).lowercase(Locale.US)
                    // The month number comes from the position of the lowercased name within the
                    // month pattern's source text, divided by 4. It is later stored as month - 1
                    // in the calendar.
                    month = CookieDatePatterns.MONTH_PATTERN.pattern().indexOf(monthName) / 4
                } else if (year == -1 && matcher.usePattern(CookieDatePatterns.YEAR_PATTERN).matches()) {
                    year = matcher.group(1).toInt()
                }
                pos = indexOfCharMatching(
                    false,
                    str,
                    end + 1,
                    limit
                )
            }
            // Two-digit years are widened: 70 to 99 map into the 1900s and 0 to 69 into the 2000s,
            // so "95" gives 1995 and "23" gives 2023.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // Any field that is still -1 (never matched) or out of range fails one of these checks
            // with IllegalArgumentException. A missing year stays below 1601 and fails here.
            if (year < 1601) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (month == -1) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (dayOfMonth < 1 || dayOfMonth >= 32) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (hour < 0 || hour >= 24) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (minute < 0 || minute >= 60) {
                throw IllegalArgumentException("Failed requirement.")
            }
            if (second < 0 || second >= 60) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // The calendar is not lenient, so a day that does not exist in its month, such as 31
            // in a 30-day month, makes getTimeInMillis throw instead of rolling over.
            val gregorianCalendar: GregorianCalendar = GregorianCalendar(HttpUtils.DEFAULT_TIME_ZONE)
            gregorianCalendar.isLenient = false
            // Indices 1, 2, 5, 11, 12, 13 and 14 are the Calendar YEAR, MONTH, DAY_OF_MONTH,
            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND fields. MONTH counts from zero, which is
            // why 1 is subtracted.
            gregorianCalendar[1] = year
            gregorianCalendar[2] = month - 1
            gregorianCalendar[5] = dayOfMonth
            gregorianCalendar[11] = hour
            gregorianCalendar[12] = minute
            gregorianCalendar[13] = second
            gregorianCalendar[14] = 0
            return gregorianCalendar.getTimeInMillis()
        }

        fun showBottomSheet(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            command: PermissionRequest
        ) {
            when (command) {
                is ShowMenuBottomSheet -> {
                    val fragment = MenuBottomSheetDialogFragment()
                    // Optional arguments are put into the bundle only when they are non-null, so
                    // the fragment has to treat their keys as possibly absent.
                    val bundle = Bundle(7)
                    bundle.putInt("arg:menu_res_id", command.menuResId)
                    bundle.putInt("arg:header_title_res_id", command.headerTitleResId)
                    command.resultPayload?.let { bundle.putParcelable("arg:result_payload", it) }
                    command.filterMenu?.let { bundle.putSerializable("arg:filter_menu", it) }
                    command.titlePlaceholder?.let { bundle.putString("arg:title_placeholder", it) }
                    command.selectedId?.let { bundle.putInt("arg:selected_id", it.toInt()) }
                    fragment.arguments = bundle
                    fragment.show(fragmentManager, "MenuBottomSheetDialogFragment")
                    checkNotNull(fragment)
                    // The listener is tied to lifecycleOwner, and every result posted under this
                    // request key is forwarded to the command's onResult.
                    fragmentManager.setFragmentResultListener(
                        "request_key:MenuBottomSheetDialogFragment",
                        lifecycleOwner
                    ) { _, result ->
                        command.onResult(result)
                    }
                }

                is ShowDescriptionBottomSheet -> {
                    val description = command.description
                    val fragment = TitleAndDescriptionBottomSheetFragment()
                    val bundle = Bundle(0)
                    // The header title is always the same string resource, whatever the command
                    // holds. Only the description comes from the command.
                    bundle.putInt("arg:header_title_res_id", R.string.menu_info_carriers_and_devices)
                    bundle.putString("arg:description", description)
                    fragment.arguments = bundle
                    fragment.show(fragmentManager, "TitleAndDescriptionBottomSheetFragment")
                    checkNotNull(fragment)
                }

                is ShowTitleDescriptionAndButtonBottomSheet -> {
                    val first = command.title
                    val second = command.description
                    val alignment = command.descriptionTextAlignment
                    val buttonTextModel = command.buttonText
                    var buttonText: Int? = null
                    val fragment: TitleDescriptionAndButtonBottomSheetFragment

                    // Both texts must be of the same kind: two resource ids use the *_res_id keys,
                    // and two plain strings use the *_literal keys. Any mixed or other combination
                    // throws before a fragment is created or shown.
                    if (first is ResourceIdText && second is ResourceIdText) {
                        if (buttonTextModel != null) {
                            buttonText = buttonTextModel.resId
                        }
                        fragment = TitleDescriptionAndButtonBottomSheetFragment()
                        val bundle = Bundle(0)
                        bundle.putInt("arg:title_res_id", first.resId)
                        bundle.putInt("arg:description_res_id", second.resId)
                        bundle.putParcelable("arg:description_text_alignment", alignment)
                        if (buttonText != null) {
                            bundle.putInt("arg:button_text_res_id", buttonText)
                        }
                        fragment.arguments = bundle
                        fragment.show(fragmentManager, "TitleDescriptionAndButtonBottomSheetFragment")
                    } else {
                        if (first !is PlainString || second !is PlainString) {
                            throw UnsupportedOperationException("Unsupported StringModel type")
                        }
                        if (buttonTextModel != null) {
                            buttonText = buttonTextModel.resId
                        }
                        val title = first.text
                        val description = second.text
                        fragment = TitleDescriptionAndButtonBottomSheetFragment()
                        val bundle = Bundle(0)
                        bundle.putString("arg:title_literal", title)
                        bundle.putString("arg:description_literal", description)
                        bundle.putParcelable("arg:description_text_alignment", alignment)
                        if (buttonText != null) {
                            bundle.putInt("arg:button_text_literal", buttonText)
                        }
                        fragment.arguments = bundle
                        fragment.show(fragmentManager, "TitleDescriptionAndButtonBottomSheetFragment")
                    }
                    checkNotNull(fragment)
                    // A result listener is registered only when a click handler exists. The result
                    // bundle itself is ignored, and its arrival alone triggers the handler.
                    command.onButtonClick?.let { event ->
                        fragmentManager.setFragmentResultListener(
                            "request_key:TitleDescriptionAndButtonBottomSheetFragment",
                            lifecycleOwner
                        ) { _, _ ->
                            event()
                        }
                    }
                }

                is ShowReminderPermissionBottomSheet -> {
                    // This sheet gets no arguments and has no result listener, so the command
                    // contributes only its type.
                    val fragment = ReminderInfoBottomSheetDialogFragment()
                    fragment.show(
                        fragmentManager,
                        "ReminderPermissionBottomSheetDialogFragment"
                    )
                    checkNotNull(fragment)
                }
            }
        }

        fun restoreFormState(
            savedStateHandle: SavedStateHandle,
            threadType: ThreadType
        ): SubmissionLinkState {
            // The first call writes a marker key and returns a state built from the saved link
            // alone. Any later call on the same handle takes the other branch and also restores
            // the thread id, the voucher code and the link validation.
            if (!savedStateHandle.keys().contains("state:has_init_once")) {
                savedStateHandle["state:has_init_once"] = true
                val savedSubmissionLinkInput = savedStateHandle.get<StringChangedTracker>("state:link")
                    ?: StringChangedTracker(null, false, false)
                val state = SubmissionLinkState(savedSubmissionLinkInput)
                return state
            } else {
                // The thread id is stored as a Long and wrapped in ThreadId only when it is
                // present.
                val savedReprice = savedStateHandle.get<Long>("state:thread_id")
                val savedSubmissionId = savedReprice
                    ?.let { threadLong -> ThreadId(threadLong) }

                val savedSubmissionLinkInput = savedStateHandle.get<StringChangedTracker>("state:link")
                    ?: StringChangedTracker(null, false, false)

                val savedVoucherCode = savedStateHandle.get<StringChangedTracker>("state:voucher_code")
                    ?: StringChangedTracker(null, false, false)

                // validateLink runs only when the saved link has a value. A null link leaves error
                // null, so isLinkValid becomes true even with an empty link.
                var error = savedSubmissionLinkInput.value
                    ?.let { validateLink(it, threadType) }
                // An existing thread id suppresses the link error
                if (savedSubmissionId != null) {
                    error = null
                }
                // isLinkValid is simply the absence of an error. With a thread id present it is
                // always true, because the error was cleared above.
                val disabled = error == null
                val snapshotState = SubmissionLinkState(
                    link = savedSubmissionLinkInput,
                    voucherCode = savedVoucherCode,
                    linkError = error,
                    isLinkValid = disabled,
                    threadId = savedSubmissionId
                )
                return snapshotState
            }
        }

        fun publicKeySignatureIsValid(key: PublicKey?, data: String, signature: String): Boolean {
            return try {
                // Verifies an RSA signature over SHA-256 of the UTF-8 bytes of data.
                val signatureInstance = Signature.getInstance("SHA256withRSA")
                signatureInstance.initVerify(key)
                signatureInstance.update(data.toByteArray(Charsets.UTF_8))
                // The signature is read as URL-safe Base64, the alphabet that uses '-' and '_'.
                val sigBytes = Base64.decode(signature, Base64.URL_SAFE)
                signatureInstance.verify(sigBytes)
            } catch (exception: Exception) {
                false
            }
        }
    }

    /**
     * Each subclass provides these two colors. None of the companion helpers above calls them.
     */
    abstract fun primaryColor(): Color2
    abstract fun secondaryColor(): Color2
}

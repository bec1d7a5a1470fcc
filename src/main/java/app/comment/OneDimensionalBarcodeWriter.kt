/*
 * Renders a one-dimensional code: a subclass turns the contents into a boolean pattern, and c
 * scales that pattern across an output at least 200 wide and exactly 200 tall, centred, using a
 * margin from the hints or defaultMargin. The companion gathers static helpers that share no
 * state: JSON files kept under an "instrument" cache directory, bounded array-range helpers, an
 * instruments report upload and stack-frame checks, parsing and version-pruned caching of an asset
 * description, and mappers that turn message kinds, allowances, prefilled-field data and thread
 * detail items into display models. The cache helpers all resolve their directory through
 * getInstrumentCacheDir, so if it cannot be created, reads return null and writes and deletes do
 * nothing.
 */
package app.comment

import allowances.Allowance
import allowances.CustomAllowance
import allowances.ExtendedAllowance
import allowances.SharedAllowance
import allowances.StandardAllowance
import androidx.appcompat.widget.A1_2
import app.navigation.ResultDispatcher
import captions.CaptionRow
import com.pelnono.network.apirepresentation.toData
import com.pelnono.presentation.model.PreFilledFields
import com.pelnono.presentation.model.PrefilledFieldsMerchantDisplayModel
import com.pelnono.presentation.model.PrefilledFieldsTracking
import conversion.ConversionOptions
import detail.ThreadDetailItem
import app.display.model.BackgroundResource
import app.display.model.ColorAttribute
import app.display.model.ColorResource
import display.ColorTint
import app.display.model.ImageResource
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.display.model.QuantityString
import app.display.model.ResourceIdText
import display.SelectionTint
import app.display.model.StyledText
import app.display.model.TextModel
import core.StableIdProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import kotlin.NoWhenBranchMatchedException
import pepper.models.PaginationCursor
import mapping.MappingConfig
import messages.AlternateMessage
import messages.MessageKind
import messages.PrimaryMessage
import messages.SecondaryMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.comment.request.CommentRequestParams
import results.ResultContext
import threaddata.PreFilledFieldsData
import threads.ThreadDetails
import threaddata.ThreadPreview
import threadheader.DefaultThreadHeader
import threadheader.SelectedThreadHeader
import threadheader.ThreadHeader
import threadheader.ThreadHeaderInfo
import threaditems.ThreadItem
import threadresponse.ThreadFullResponse
import threads.ThreadFullData

/**
 * Subclasses supply the bit pattern through encodeToBits and may change the margin by overriding
 * defaultMargin; c does the scaling and placement for every subclass.
 */
abstract class OneDimensionalBarcodeWriter : r7.b_2 {
    companion object {
        @JvmStatic
        fun readCachedJson(filename: String?): JSONObject? {
            // A missing cache directory short-circuits to null before any file is opened.
            val rootDir = getInstrumentCacheDir()
            rootDir?.let {
                val file = File(rootDir, filename)
                // Any failure while reading or parsing, including a missing file or malformed
                // JSON, deletes the file so the next call starts without it, and yields null.
                return try {
                    val inputStream = FileInputStream(file)
                    val jsonString = com.facebook.internal.K_2.L(inputStream)
                    return JSONObject(jsonString)
                } catch (ex: Exception) {
                    deleteCacheFile(filename)
                    null
                }
            }
            return null
        }

        @JvmStatic
        fun writeCacheFile(filename: String?, data: String?) {
            val root = getInstrumentCacheDir()
            // Nothing is written when the directory or either argument is null; FileOutputStream
            // replaces any existing content, and write errors are swallowed, so callers get no
            // signal of failure.
            if (root != null && filename != null && data != null) {
                val file = File(root, filename)
                try {
                    val byte = data.toByteArray(Si.a_2.a)
                    FileOutputStream(file).use { it.write(byte) }
                } catch (ex: Exception) {
                }
            }
        }

        @JvmStatic
        fun deleteCacheFile(filename: String?) {
            val root = getInstrumentCacheDir()
            if (root != null && filename != null) {
                val file = File(root, filename)
                // The boolean result of delete is ignored, so a file that is already gone is not
                // an error.
                file.delete()
            }
        }

        @JvmStatic
        fun getInstrumentCacheDir(): File? {
            // The directory is created on demand; when mkdirs returns false, null propagates to
            // every cache helper.
            val rootFile = File(com.facebook.p_2.a().cacheDir, "instrument")
            if (!rootFile.exists()) {
                if (!rootFile.mkdirs()) {
                    return null
                }
            }
            return rootFile
        }

        @JvmStatic
        fun matchesList(
            data: Array<Any?>,
            off: Int,
            len: Int,
            `object`: List<*>,
        ): Boolean {
            // Lists of a different length never match; otherwise elements are compared with
            // equals, starting at data[off]. For data [a, b, c], off 1, len 2 and list [b, c] the
            // result is true, and len 0 with an empty list is true. off + len must not exceed
            // data.size.
            var match = true
            if (`object`.size != len) {
                match = false
            } else {
                for (i in 0 until len) {
                    if (data[off + i] != `object`[i]) {
                        match = false
                        break
                    }
                }
            }
            return match
        }

        @JvmStatic
        fun rangeToString(
            data: Array<Any?>,
            off: Int,
            len: Int,
            self: xi.f_2,
        ): String {
            // Capacity guesses about three characters per element plus brackets; the builder grows
            // as needed. An element identical to self prints as a placeholder, so the collection's
            // own toString is not entered again. Elements 1 and 2 give "[1, 2]".
            val sb = StringBuilder(len * 3 + 2)
            sb.append("[")
            for (i in 0 until len) {
                if (i > 0) {
                    sb.append(", ")
                }
                val e = data[off + i]
                if (e === self) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(e)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        /** Clears the slots from [fromIndex] (inclusive) to [toIndex] (exclusive). */
        @JvmStatic
        fun <T> Array<T?>.nullifyRange(
            fromIndex: Int,
            toIndex: Int,
        ) {
            // An empty or reversed range clears nothing; indices outside the array throw.
            for (i in fromIndex until toIndex) {
                this[i] = null
            }
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        /** Writes alternating runs of [startBit] and its inverse into [buffer], returning the total length. */
        @JvmStatic
        fun fillAlternating(
            buffer: BooleanArray,
            off: Int,
            runLengths: IntArray,
            startBit: Boolean,
        ): Int {
            // currentRunStart keeps advancing across runs, so runs are laid down back to back from
            // off. For runLengths [2, 1, 3] and startBit true the buffer gets true, true, false,
            // true, true, true and 6 is returned. buffer needs room for off plus the sum of the
            // runs.
            var currentRunStart = off
            var bit = startBit
            var sumRuns = 0

            for (runLength in runLengths) {
                repeat(runLength) {
                    buffer[currentRunStart++] = bit
                }

                sumRuns += runLength
                bit = !bit
            }

            return sumRuns
        }

        @JvmStatic
        fun sendInstrumentReport(
            datasetName: String,
            logs: JSONArray,
            callback: com.facebook.r_2?,
        ) {
            // An empty log array returns before any request is built.
            if (logs.length() == 0) {
                return
            }
            val params = JSONObject()
            try {
                // The logs go in as one JSON string under datasetName; values from K_2.p() are
                // merged afterwards, so a custom key equal to datasetName replaces the logs. A
                // JSONException drops the whole report.
                params.put(datasetName, logs.toString())
                val custom = com.facebook.internal.K_2.p()
                if (custom != null) {
                    val it = custom.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        params.put(key, custom[key])
                    }
                }
            } catch (e: JSONException) {
                return
            }

            // The path is the value of p_2.b() followed by /instruments; params and callback are
            // handed to the request built by a_2.w.
            val request = com.facebook.a_2.w(
                null,
                String.format("%s/instruments", com.facebook.p_2.b()),
                params,
                callback
            )
            request.d()
        }

        @JvmStatic
        fun isFacebookFrame(stackTraceElement: StackTraceElement): Boolean {
            // Plain prefix checks, so any class name beginning with either string counts, with or
            // without a following dot.
            return (stackTraceElement.className.startsWith("com.facebook")
                    || stackTraceElement.className.startsWith("com.meta"))
        }

        /**
         * A SDK frame counts unless it belongs to the codeless or suggested-events packages
         * and runs inside a click or touch handler.
         */
        @JvmStatic
        fun isExternalCall(thread: Thread): Boolean {
            val stack = thread.stackTrace
            if (stack != null) {
                // Frames are examined in stack order and the first deciding frame wins. A frame
                // from the two excluded packages ends the scan only when its method name does not
                // begin with onClick, onItemClick or onTouch; such listener frames are passed
                // over. No deciding frame, or no stack, gives false.
                for (stackTraceElement in stack) {
                    if (isFacebookFrame(stackTraceElement)) {
                        if (!stackTraceElement.className.startsWith(
                                "com.facebook.appevents.codeless"
                            ) && !stackTraceElement.className.startsWith(
                                "com.facebook.appevents.suggestedevents"
                            )
                        ) {
                            return true
                        }
                        if (!stackTraceElement.methodName.startsWith("onClick")
                            && !stackTraceElement.methodName.startsWith("onItemClick")
                            && !stackTraceElement.methodName.startsWith("onTouch")
                        ) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun fromJson(json: JSONObject?): o4.d_2? {
            return try {
                json?.let {
                    // use_case, asset_uri, version_id and thresholds are required: a missing or
                    // mistyped value throws and the whole result becomes null, while rules_uri
                    // falls back to null.
                    val useCase = it.getString("use_case")
                    val assetUri = it.getString("asset_uri")
                    val rulesUri = it.optString("rules_uri", null)
                    val versionId = it.getInt("version_id")
                    val manager = o4.e_2.a
                    val jsonArray = it.getJSONArray("thresholds")
                    // Thresholds are parsed under the crash shield; any failure leaves them null
                    var thresholds: FloatArray? = null
                    if (!x4.a_2.b(o4.e_2::class.java)) {
                        // When x4.a_2.b returns true for either the class or the manager, parsing
                        // is skipped and thresholds stays null.
                        try {
                            if (!x4.a_2.b(manager) && jsonArray != null) {
                                try {
                                    val values = FloatArray(jsonArray.length())
                                    for (index in 0 until jsonArray.length()) {
                                        try {
                                            // Only JSONException is ignored here, leaving 0f in
                                            // that slot; a value that fails toFloat throws
                                            // NumberFormatException, which reaches the Throwable
                                            // handler and nulls every threshold. So ["0.5", "0.8"]
                                            // gives [0.5, 0.8], but ["0.5", "x"] gives null.
                                            values[index] = jsonArray.getString(index).toFloat()
                                        } catch (ignored: JSONException) {
                                        }
                                    }
                                    thresholds = values
                                } catch (error: Throwable) {
                                    x4.a_2.a(manager, error)
                                    thresholds = null
                                }
                            }
                        } catch (error: Throwable) {
                            x4.a_2.a(o4.e_2::class.java, error)
                            thresholds = null
                        }
                    }
                    o4.d_2(useCase, assetUri, rulesUri, versionId, thresholds)
                }
            } catch (exception: Exception) {
                null
            }
        }

        /** Removes outdated versions of the asset, then uses the cached file or downloads it. */
        @JvmStatic
        fun cacheAsset(
            asset: o4.d_2,
            onDownloadCompleted: ArrayList<*>,
        ) {
            val cacheDir = o4.g_2.b()
            val versionId = asset.d
            val useCase = asset.a
            if (cacheDir != null) {
                val items = cacheDir.listFiles()
                if (items != null && items.isNotEmpty()) {
                    // Files are named useCase_versionId. Every file starting with the use case but
                    // not with the current prefix is deleted: for use case abc and version 3,
                    // abc_2 goes, abc_3 and abc_30 stay, and abcd_1 is removed because it also
                    // starts with abc.
                    val currentFilePrefix = useCase + "_" + versionId
                    for (file in items) {
                        val name = file.name
                        if (name.startsWith(useCase) && !name.startsWith(currentFilePrefix)) {
                            file.delete()
                        }
                    }
                }
            }
            val fileName = useCase + "_" + versionId
            val downloadCompletedListener = ResultDispatcher(onDownloadCompleted, 10)
            val assetUri = asset.b
            val cacheFile = File(o4.g_2.b(), fileName)
            // A cached file completes the listener at once on the calling thread; otherwise an
            // n4.k_2 task is built with assetUri, that same file and the listener, and executed.
            if (cacheFile.exists()) {
                downloadCompletedListener.onComplete(cacheFile)
            } else {
                n4.k_2(assetUri, cacheFile, downloadCompletedListener).execute()
            }
        }

        @JvmStatic
        fun titleTextFor(kind: MessageKind): ResourceIdText {
            // PrimaryMessage and SecondaryMessage share one resource and AlternateMessage has its
            // own; the when has no else, so a new MessageKind subtype must be mapped here and in
            // descriptionTextFor.
            val resId = when (kind) {
                is PrimaryMessage, is SecondaryMessage -> 2131887487
                is AlternateMessage -> 2131887491
            }
            return ResourceIdText(resId)
        }

        @JvmStatic
        fun descriptionTextFor(kind: MessageKind): ResourceIdText {
            val resId = when (kind) {
                is PrimaryMessage, is SecondaryMessage -> 2131887506
                is AlternateMessage -> 2131887507
            }
            return ResourceIdText(resId)
        }

        @JvmStatic
        fun ThreadFullResponse.toThreadFullData(
            context: ResultContext,
            config: MappingConfig,
            options: ConversionOptions,
            helper: A1_2,
        ): ThreadFullData {
            // Both parts are mapped with the same context, config and options; only the thread
            // mapping also receives helper.
            return ThreadFullData(
                thread.toData(context, config, options, helper),
                additionalData.toData(context, config, options)
            )
        }

        @JvmStatic
        fun PreFilledFieldsData.toPreFilledFields(): PreFilledFields {
            var prefilledTracking: PrefilledFieldsTracking? = null
            val merchantData = merchant
            // A missing merchant or tracking block stays null in the result; every other field is
            // copied unchanged.
            val model = if (merchantData != null) {
                PrefilledFieldsMerchantDisplayModel(merchantData.name, merchantData.logoUrl)
            } else {
                null
            }
            val trackingData = tracking
            if (trackingData != null) {
                prefilledTracking = PrefilledFieldsTracking(trackingData.source, trackingData.medium, trackingData.campaign)
            }
            return PreFilledFields(title, description, link, price, voucherCode, images, model, categories, prefilledTracking)
        }

        /** Returns no label once at least five remain and the allowance is available. */
        @JvmStatic
        fun allowanceText(allowance: Allowance): StyledText? {
            val count = allowance.count
            var result: StyledText? = null
            // Count 3 and available gives a QuantityString keyed on 3; count 0 or below, or any
            // unavailable allowance, gives a fixed text per type; count 7 and available gives
            // null. Standard and extended allowances share resources in both branches.
            if (count < 5 || !allowance.isAvailable) {
                val text: TextModel
                if (allowance.count > 0 && allowance.isAvailable) {
                    val resId = when (allowance) {
                        is StandardAllowance, is ExtendedAllowance -> 2131755031
                        is SharedAllowance -> 2131755032
                        is CustomAllowance -> 2131755034
                    }
                    val formatArgs = com.facebook.appevents.i_2.Z(mj.b_2.T(allowance.count.toString()))
                    text = QuantityString(resId, allowance.count, formatArgs)
                } else {
                    val resId = when (allowance) {
                        is StandardAllowance, is ExtendedAllowance -> 2131887495
                        is SharedAllowance -> 2131887496
                        is CustomAllowance -> 2131887497
                    }
                    text = ResourceIdText(resId)
                }
                result = StyledText(text, ColorAttribute(2130968862), null)
            }
            return result
        }

        @JvmStatic
        fun ThreadDetailItem.toThreadHeader(idProvider: StableIdProvider): ThreadHeader {
            val threadId = thread.id
            val badgeSource = thread
            // Badge, group and both counts exist only on ThreadDetails; for a ThreadPreview they
            // are null, so those parts are omitted and info records no badge.
            val badge = when (badgeSource) {
                is ThreadPreview -> null
                is ThreadDetails -> badgeSource.badge
            }
            val info = ThreadHeaderInfo(threadId, badge != null)
            val title = thread.title
            val titleText = StyledText(PlainString(title), ColorAttribute(2130968856), null)

            val captionSource = thread
            // Selection switches to selectedImageUrl; the caption row is built only when both the
            // caption and that chosen URL are non-empty, so a missing image drops the caption too.
            val imageUrl = if (isSelected) captionSource.selectedImageUrl else captionSource.imageUrl
            val captionRow = if (!captionSource.caption.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
                val caption = captionSource.caption!!
                val captionText = StyledText(
                    PlainString(caption),
                    ColorAttribute(2130968856),
                    ImageUrl(imageUrl, placeholder = 2131231567, size = 2131166813)
                )
                // Caption style ordinals 0 and 1 pick a background, 2 leaves none, and any other
                // ordinal throws.
                val background = when (captionSource.captionStyle.ordinal) {
                    0 -> BackgroundResource(2131230893, null)
                    1 -> BackgroundResource(2131230892, null)
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                CaptionRow(captionText, background)
            } else {
                null
            }

            val avatarUrl = thread.avatarUrl
            val avatarImage = ImageUrl(avatarUrl, SelectionTint(isSelected), 2131231605)

            val groupSource = thread
            val group = when (groupSource) {
                is ThreadPreview -> null
                is ThreadDetails -> groupSource.group
            }
            // The group image is tinted only while the item is selected.
            val groupImage = if (group != null) {
                val tint = ColorTint(ColorResource(2131100173))
                val groupTint = if (isSelected) tint else null
                ImageUrl(group.imageUrl, groupTint, 2131230991)
            } else {
                null
            }

            // Only the year is shown, formatted with pattern yyyy in the display locale from
            // createdAt read as epoch milliseconds.
            val format: DateFormat = SimpleDateFormat("yyyy", ThreadItem.displayLocale())
            val year = format.format(Date(thread.createdAt))
            val yearText = StyledText(
                formattedText(2131886178, year),
                ColorAttribute(2130968862),
                ImageResource(2131231122, color = ColorAttribute(2130968862))
            )

            val firstSource = thread
            val firstCount = when (firstSource) {
                is ThreadPreview -> null
                is ThreadDetails -> firstSource.firstCount
            }
            val firstCountText = if (firstCount != null) {
                val value = firstCount.toString()
                StyledText(
                    PlainString(value),
                    ColorAttribute(2130968862),
                    ImageResource(2131231040, color = ColorAttribute(2130968862))
                )
            } else {
                null
            }

            val secondSource = thread
            val secondCount = when (secondSource) {
                is ThreadPreview -> null
                is ThreadDetails -> secondSource.secondCount
            }
            val secondCountText = if (secondCount != null) {
                val value = secondCount.toString()
                StyledText(
                    PlainString(value),
                    ColorAttribute(2130968862),
                    ImageResource(2131231129, color = ColorAttribute(2130968862))
                )
            } else {
                null
            }

            // Both variants get identical content and an id requested with the same key and the
            // ThreadHeader class rather than the concrete subclass; only the header type follows
            // selection.
            return if (!isSelected) {
                val id = idProvider.idFor(key, ThreadHeader::class)
                DefaultThreadHeader(
                    id, info, titleText, captionRow, avatarImage, groupImage, yearText, firstCountText, secondCountText
                )
            } else {
                val id = idProvider.idFor(key, ThreadHeader::class)
                SelectedThreadHeader(
                    id, info, titleText, captionRow, avatarImage, groupImage, yearText, firstCountText, secondCountText
                )
            }
        }
    }

    /**
     * Each true entry marks a module to draw; the array's length plus the margin sets the width
     * that c scales.
     */
    abstract fun encodeToBits(contents: String): BooleanArray

    abstract val id: Long

    abstract val sortOrder: PaginationCursor

    abstract val contentSource: CommentRequestParams

    override fun c(
        contents: String,
        width: Int,
        hints: EnumMap<*, *>,
    ): u7.b_2 {
        // Empty contents are rejected before encoding.
        return if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        } else {
            val defaultMargin = this.defaultMargin
            var margin = defaultMargin
            // A MARGIN hint overrides defaultMargin and is read through its string form, so a
            // value whose text is not an integer throws NumberFormatException.
            if (hints.containsKey(r7.a_2.MARGIN)) {
                margin = hints[r7.a_2.MARGIN]!!.toString().toInt()
            }
            val code = this.encodeToBits(contents)
            val codeWidth = margin + code.size

            // multiple is the integer scale per module, and leftPadding centres only the pattern,
            // not the margin. With 95 modules and margin 10, codeWidth 105 gives width 200,
            // multiple 1 and leftPadding 52; with 300 modules, width 310, multiple 1 and padding
            // 5.
            val outputWidth = Math.max(200, codeWidth)
            val outputHeight = Math.max(1, 200)
            val multiple = outputWidth / codeWidth
            val leftPadding = (outputWidth - code.size * multiple) / 2
            val output = u7.b_2(outputWidth, outputHeight)
            var inputX = 0
            var outputX = leftPadding

            while (inputX < code.size) {
                // Each true module calls c with its scaled x, top 0, width multiple and the full
                // height; false modules only advance outputX.
                if (code[inputX]) {
                    output.c(outputX, 0, multiple, outputHeight)
                }
                ++inputX
                outputX += multiple
            }

            output
        }
    }

    /**
     * Used whenever hints carry no MARGIN; subclasses may override it.
     */
    open val defaultMargin: Int
        get() = 10
}

package app.database2

import android.support.v4.media.session.a_2
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.appevents.m
import com.facebook.f_2
import criteriaconv.AppUtils2
import app.submission2.CursorQueries
import app.data.db.CriteriaEntity
import entities.DestinationDto
import app.data.db.HighlightedCommentListRow
import app.data.db.ItemHeader
import app.data.db.ThreadListEntity
import app.data.db.TierLevelInfoEntity
import app.data.db.TopDisplay2
import app.bridge.ConfigLoader
import fieldtypes.DestinationFieldTypes
import java.util.concurrent.Callable
import relations.CommentRow
import app.thread2.ComparisonDto
import app.comments.store.DestinationBundle
import relations.SideEffectWithComparison
import storage.SqlQuery
import app.templates.TopDisplayTemplateParser
import app.kit.AppUtils
import app.ui.thread.ThreadComposables
import app.ui.thread.UiUtils
import app.network.adapter.AppHelpers

/**
 * Callable that turns one query's cursor into entity lists. Both properties are typed Any and cast
 * when a load runs, so a wrong db or spec type fails there with ClassCastException, not at
 * construction.
 */
class CommentListLoader(
    @JvmField val db: Any,
    @JvmField val spec: Any
) : Callable<Any?> {

    /**
     * Reads columns strictly by position, 0 through 91, so the query's select list must keep
     * exactly this order and count. Inserting or moving a column shifts every later index without
     * any error.
     */
    private fun loadCommentRows(): ArrayList<CommentRow> {
        // The cursor is opened outside the try, so the finally below only runs once the query has
        // returned a cursor.
        val cursor = CursorQueries.query(CommentRowDao.getDatabase(db as CommentRowDao), spec as SqlQuery, false)
        try {
            // Presized to the row count, so no resizing happens while rows are added.
            val result = ArrayList<CommentRow>(cursor.count)
            while (cursor.moveToNext()) {
                val postId = cursor.getString(0)
                val userId = cursor.getString(1)
                val text = cursor.getString(2)
                // Integer column read as a boolean: any non-zero value is true.
                val commentsLocked = cursor.getInt(3) != 0
                val createdAt = if (cursor.isNull(4)) null else cursor.getString(4)
                val parentId = if (cursor.isNull(5)) null else cursor.getString(5)
                val itemHeader = ItemHeader(postId, userId, text, commentsLocked, createdAt, parentId)

                // A nested object is built only if at least one of its columns is non-null. The
                // same all-null test is used for every group below.
                val comparison: HighlightedCommentListRow? = if (
                    cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)
                ) {
                    null
                } else {
                    val postId2 = cursor.getString(6)
                    val userId2 = cursor.getString(7)
                    val text2 = cursor.getString(8)
                    HighlightedCommentListRow(postId2, userId2, text2)
                }

                // Nested destination bundle
                val urlDestination = if (
                    cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) &&
                    cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) &&
                    cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) &&
                    cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) &&
                    cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) &&
                    cursor.isNull(29) && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) &&
                    cursor.isNull(33) && cursor.isNull(34) && cursor.isNull(35) && cursor.isNull(36) &&
                    cursor.isNull(37) && cursor.isNull(38) && cursor.isNull(39) && cursor.isNull(40) &&
                    cursor.isNull(41) && cursor.isNull(42) && cursor.isNull(43) && cursor.isNull(44) &&
                    cursor.isNull(45) && cursor.isNull(46) && cursor.isNull(47) && cursor.isNull(48) &&
                    cursor.isNull(49) && cursor.isNull(50) && cursor.isNull(51) && cursor.isNull(52) &&
                    cursor.isNull(53) && cursor.isNull(54) && cursor.isNull(55) && cursor.isNull(56) &&
                    cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) && cursor.isNull(60) &&
                    cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) && cursor.isNull(64) &&
                    cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) &&
                    cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) &&
                    cursor.isNull(73) && cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) &&
                    cursor.isNull(77) && cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) &&
                    cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) &&
                    cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) &&
                    cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91)
                ) {
                    null
                } else {
                    // Columns 9..55 are the 47 destination values, passed to DestinationDto in the
                    // same order.
                    val parentId2 = cursor.getString(9)
                    val destUrl = if (cursor.isNull(10)) null else cursor.getString(10)
                    val urlDest = ThreadComposables.toUrlDestination(destUrl)
                    val displayMinutes = if (cursor.isNull(11)) null else cursor.getLong(11)
                    val displayHours = if (cursor.isNull(12)) null else cursor.getLong(12)
                    val displayDays = if (cursor.isNull(13)) null else cursor.getLong(13)
                    val displayWeeks = if (cursor.isNull(14)) null else cursor.getLong(14)
                    val displayMonths = if (cursor.isNull(15)) null else cursor.getLong(15)
                    val displayYears = if (cursor.isNull(16)) null else cursor.getString(16)
                    val monthOfYear = if (cursor.isNull(17)) null else cursor.getLong(17)
                    val monthOfYearText = if (cursor.isNull(18)) null else cursor.getString(18)
                    val dayOfWeekIndex = if (cursor.isNull(19)) null else cursor.getLong(19)
                    val dayOfWeekIndex7 = if (cursor.isNull(20)) null else cursor.getLong(20)
                    // The nullable long is handed to the converter as is, including when it is
                    // null.
                    val timestamp = AppUtils.toTimestamp(if (cursor.isNull(21)) null else cursor.getLong(21))
                    val year = if (cursor.isNull(22)) null else cursor.getLong(22)
                    val day = if (cursor.isNull(23)) null else cursor.getLong(23)
                    val isPast = cursor.getInt(24) != 0
                    val inFuture = cursor.getInt(25) != 0
                    val rangeSeconds = if (cursor.isNull(26)) null else cursor.getString(26)
                    val displayText = if (cursor.isNull(27)) null else cursor.getString(27)
                    // Required field. A null column, or a null result from the parser, throws
                    // IllegalStateException. This aborts the whole load, not just this row. The
                    // same applies to each throwing conversion below.
                    val cssClass = ConfigLoader.parseDestinationFieldName(if (cursor.isNull(28)) null else cursor.getString(28))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL.")
                    val fieldType = DestinationFieldTypes.toDestinationFieldType(if (cursor.isNull(29)) null else cursor.getString(29))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL.")
                    val destinationValue = if (cursor.isNull(30)) null else cursor.getString(30)
                    val label = if (cursor.isNull(31)) null else cursor.getString(31)
                    val location = if (cursor.isNull(32)) null else cursor.getString(32)
                    val displayLabel = if (cursor.isNull(33)) null else cursor.getString(33)
                    val displayValue = if (cursor.isNull(34)) null else cursor.getString(34)
                    val unit = if (cursor.isNull(35)) null else cursor.getString(35)
                    val yearRecent = if (cursor.isNull(36)) null else cursor.getString(36)
                    val yearRecentList = i_2.C(if (cursor.isNull(37)) null else cursor.getString(37))
                    val futureYearStart = if (cursor.isNull(38)) null else cursor.getString(38)
                    val futureYearText = if (cursor.isNull(39)) null else cursor.getString(39)
                    val futureYearEnd = if (cursor.isNull(40)) null else cursor.getString(40)
                    val otherList = i_2.C(if (cursor.isNull(41)) null else cursor.getString(41))
                    val other = if (cursor.isNull(42)) null else cursor.getString(42)
                    val format = if (cursor.isNull(43)) null else cursor.getString(43)
                    val type = if (cursor.isNull(44)) null else cursor.getString(44)
                    val destUrlOrNull = if (cursor.isNull(45)) null else cursor.getString(45)
                    val exploration = if (cursor.isNull(46)) null else cursor.getString(46)
                    val section = g_2.R(if (cursor.isNull(47)) null else cursor.getString(47))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL.")
                    val sideEffectText = if (cursor.isNull(48)) null else cursor.getString(48)
                    val tab = m.N(if (cursor.isNull(49)) null else cursor.getString(49))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL.")
                    val sectionExploration = if (cursor.isNull(50)) null else cursor.getString(50)
                    val info = if (cursor.isNull(51)) null else cursor.getString(51)
                    val type2 = if (cursor.isNull(52)) null else cursor.getString(52)
                    val usernameClaim = if (cursor.isNull(53)) null else cursor.getString(53)
                    val usernamePrefix = if (cursor.isNull(54)) null else cursor.getString(54)
                    val usernameSuffix = if (cursor.isNull(55)) null else cursor.getString(55)

                    val destinationDto = DestinationDto(
                        parentId2,
                        urlDest,
                        displayMinutes,
                        displayHours,
                        displayDays,
                        displayWeeks,
                        displayMonths,
                        displayYears,
                        monthOfYear,
                        monthOfYearText,
                        dayOfWeekIndex,
                        dayOfWeekIndex7,
                        timestamp,
                        year,
                        day,
                        isPast,
                        inFuture,
                        rangeSeconds,
                        displayText,
                        cssClass,
                        fieldType,
                        destinationValue,
                        label,
                        location,
                        displayLabel,
                        displayValue,
                        unit,
                        yearRecent,
                        yearRecentList,
                        futureYearStart,
                        futureYearText,
                        futureYearEnd,
                        otherList,
                        other,
                        format,
                        type,
                        destUrlOrNull,
                        exploration,
                        section,
                        sideEffectText,
                        tab,
                        sectionExploration,
                        info,
                        type2,
                        usernameClaim,
                        usernamePrefix,
                        usernameSuffix
                    )

                    // The side-effect range, 56..91, is the union of the tier range (56..65) and
                    // the comparison range (66..91). So it is null exactly when both parts would
                    // be null.
                    val sideEffect = if (
                        cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) &&
                        cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) &&
                        cursor.isNull(64) && cursor.isNull(65) && cursor.isNull(66) && cursor.isNull(67) &&
                        cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) && cursor.isNull(71) &&
                        cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74) && cursor.isNull(75) &&
                        cursor.isNull(76) && cursor.isNull(77) && cursor.isNull(78) && cursor.isNull(79) &&
                        cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                        cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) &&
                        cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91)
                    ) {
                        null
                    } else {
                        // Tier-level group, columns 56..65.
                        val tierLevelInfo = if (
                            cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) && cursor.isNull(59) &&
                            cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) && cursor.isNull(63) &&
                            cursor.isNull(64) && cursor.isNull(65)
                        ) {
                            null
                        } else {
                            val tierLevelId = cursor.getString(56)
                            // Unlike buttonText and button, iconUrl is required. If any tier
                            // column is non-null, a null or unparsable value here throws.
                            val iconUrl = AppHelpers.parseUrlOrNull(if (cursor.isNull(57)) null else cursor.getString(57))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL.")
                            val buttonText = CursorQueries.toLocaleValue(if (cursor.isNull(58)) null else cursor.getString(58))
                            val button = a_2.O(if (cursor.isNull(59)) null else cursor.getString(59))
                            val tierLevelNumber = cursor.getString(60)
                            val name = if (cursor.isNull(61)) null else cursor.getString(61)
                            val slug = cursor.getString(62)
                            val flagged = cursor.getInt(63) != 0
                            val description = if (cursor.isNull(64)) null else cursor.getString(64)
                            val sortOrder = if (cursor.isNull(65)) null else cursor.getLong(65)
                            ThreadListEntity(tierLevelId, iconUrl, buttonText, button, tierLevelNumber, name, slug, flagged, description, sortOrder)
                        }

                        // Comparison range 66..91 = topDisplay (66..73) + criteria (74..91). It is
                        // null only when both would be null.
                        val comparisonDto = if (
                            cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) &&
                            cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                            cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                            cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                            cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                            cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                            cursor.isNull(90) && cursor.isNull(91)
                        ) {
                            null
                        } else {
                            // topDisplay
                            val topDisplay = if (
                                cursor.isNull(66) && cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) &&
                                cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73)
                            ) {
                                null
                            } else {
                                val topDisplayTier = cursor.getString(66)
                                val topDisplayLabel = cursor.getString(67)
                                val topDisplayText = if (cursor.isNull(68)) null else cursor.getString(68)
                                val topDisplayTemplate = UiUtils.parseUrl(if (cursor.isNull(69)) null else cursor.getString(69))
                                // The template binding is required once any topDisplay column is
                                // set. If the parse returns null, the load throws.
                                val topDisplayTemplateBinding = TopDisplayTemplateParser.parse(if (cursor.isNull(70)) null else cursor.getString(70))
                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL.")
                                val topDisplayBadge = if (cursor.isNull(71)) null else cursor.getString(71)
                                val topDisplayIcon = if (cursor.isNull(72)) null else cursor.getString(72)
                                val topDisplayDisabled = if (cursor.isNull(73)) null else cursor.getInt(73) != 0
                                TopDisplay2(topDisplayTier, topDisplayLabel, topDisplayText, topDisplayTemplate, topDisplayTemplateBinding, topDisplayBadge, topDisplayIcon, topDisplayDisabled)
                            }

                            val criteria = if (
                                cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                                cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                                cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                                cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                                cursor.isNull(90) && cursor.isNull(91)
                            ) {
                                null
                            } else {
                                // criteria
                                val criteriaTitle = cursor.getString(74)
                                val criteriaDescription = if (cursor.isNull(75)) null else cursor.getString(75)
                                // Optional value; its result is passed on without a null check.
                                val criteriaTab = AppUtils2.toOptionalEnum(if (cursor.isNull(76)) null else cursor.getString(76))
                                val scoreMin = if (cursor.isNull(77)) null else cursor.getLong(77)
                                val scoreMax = if (cursor.isNull(78)) null else cursor.getLong(78)
                                val uptimeMin = if (cursor.isNull(79)) null else cursor.getLong(79)
                                val uptimeMax = if (cursor.isNull(80)) null else cursor.getLong(80)
                                val requireSteamLinked = if (cursor.isNull(81)) null else cursor.getInt(81) != 0
                                val requireProtonLinked = if (cursor.isNull(82)) null else cursor.getInt(82) != 0
                                val requireSourceId = if (cursor.isNull(83)) null else cursor.getInt(83) != 0
                                val steamAppMin = if (cursor.isNull(84)) null else cursor.getInt(84) != 0
                                val steamAppMax = if (cursor.isNull(85)) null else cursor.getInt(85) != 0
                                val requireNsfw = if (cursor.isNull(86)) null else cursor.getString(86)
                                val requireNsfw2 = if (cursor.isNull(87)) null else cursor.getInt(87)
                                val bannedByName = if (cursor.isNull(88)) null else cursor.getInt(88)
                                val steamSourceUrl = AppHelpers.parseUrlOrNull(if (cursor.isNull(89)) null else cursor.getString(89))
                                val anyGamesOfList = if (cursor.isNull(90)) null else cursor.getString(90)
                                val allGamesFromList = if (cursor.isNull(91)) null else cursor.getString(91)
                                CriteriaEntity(criteriaTitle, criteriaDescription, criteriaTab, scoreMin, scoreMax, uptimeMin, uptimeMax, requireSteamLinked, requireProtonLinked, requireSourceId, steamAppMin, steamAppMax, requireNsfw, requireNsfw2, bannedByName, steamSourceUrl, anyGamesOfList, allGamesFromList)
                            }
                            // Either part may be null, but not both, because the outer all-null
                            // test above already returned null for that case.
                            ComparisonDto(topDisplay, criteria)
                        }
                        // Same as above: at most one of tierLevelInfo and comparisonDto is null
                        // here.
                        SideEffectWithComparison(tierLevelInfo, comparisonDto)
                    }
                    // The destination is always present here. Only the side effect may be null.
                    DestinationBundle(destinationDto, sideEffect)
                }
                // Rows are appended in cursor order, so the list keeps the query's ordering. A
                // result with no rows gives an empty list.
                result.add(CommentRow(itemHeader, urlDestination, comparison))
            }
            return result
        } finally {
            // Runs on every path, including when a required-field check throws partway through the
            // rows.
            cursor.close()
        }
    }

    /**
     * Unlike loadCommentRows, this reads columns by name. Their positions in the select list do
     * not matter, only the column aliases below.
     */
    private fun loadTierLevelInfos(): Any {
        val cursor = CursorQueries.query((db as TierLevelInfoDao).database, spec as SqlQuery, false)
        try {
            // These five values are computed once, before the loop, and reused for every row.
            val tierLevelColIdx = m.v(cursor, "tier_level_info_tier_level")
            val positionColIdx = m.v(cursor, "tier_level_info_position")
            val nameColIdx = m.v(cursor, "tier_level_info_name")
            val shortNameColIdx = m.v(cursor, "tier_level_info_short_name")
            val thresholdColIdx = m.v(cursor, "tier_level_info_threshold")
            val result = ArrayList<TierLevelInfoEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Both a null column and a null result from the conversion end in
                // IllegalStateException. The ?: applies to the whole expression.
                val tierLevel = (if (cursor.isNull(tierLevelColIdx)) null else cursor.getInt(tierLevelColIdx).let { f_2.n(it) })
                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.user.TierLevel', but it was NULL.")
                // position and threshold are read as plain ints with no null handling.
                val position = cursor.getInt(positionColIdx)
                val name = cursor.getString(nameColIdx)
                val shortName = cursor.getString(shortNameColIdx)
                val threshold = cursor.getInt(thresholdColIdx)
                result.add(TierLevelInfoEntity(tierLevel, position, name, shortName, threshold))
            }
            // Returned as Any. Callers get an ArrayList of TierLevelInfoEntity, which is empty
            // when the query matches no rows.
            return result
        } finally {
            // Closed even if the tier-level check throws.
            cursor.close()
        }
    }
}

package app.database2

import android.support.v4.media.session.a_2
import app.comparison.ComparisonValues
import content.CommentContent
import app.converters.UserActionTypeConverter
import app.data.db.ComparisonEntry
import app.data.db.CriteriaEntity
import app.data.db.Destination2
import app.data.db.DetailRecord
import app.data.db.TopDisplay2
import app.data.db.Update
import app.data.db.UserAction
import app.templates.TopDisplayTemplateParser
import app.fieldnames.DestinationFieldNames
import fieldtypes.DestinationFieldTypes
import app.kit.AppUtils
import app.storage.QuerySpec
import app.submission2.CursorQueries
import app.thread2.ComparisonDto
import app.thread2.ComparisonItemDto
import app.comments.store.DestinationBundle
import app.thread2.ThreadRefBundle
import app.thread2.UpdateEntityAndChildren
import app.thread2.UserActionEntityAndChildren
import app.ui.shipping.ViewHelpers
import app.ui.thread.ThreadComposables
import app.ui.thread.UiUtils
import app.whereabouts.WhereaboutsConverter
import com.facebook.appevents.g_2
import com.facebook.appevents.i_2
import com.facebook.appevents.m
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * The constructor takes untyped values. Each reader casts them at run time, so a mismatched source
 * or query fails with ClassCastException.
 */
class CommentListLoader(val source: Any?, val query: Any?) : Callable<Any?> {

    /**
     * Maps only the first row of the result into one Update with its DetailRecord. Any further
     * rows are ignored, and an empty result gives null.
     */
    private fun readSingle(): UpdateEntityAndChildren? {
        // The source must be an UpdateDao and the query a QuerySpec. A wrong type throws before
        // any query runs.
        val database = (source as UpdateDao).database
        val querySpec = query as QuerySpec
        val cursor = CursorQueries.query(database, querySpec, false)
        return try {
            // moveToFirst returns false for an empty cursor, which yields null instead of an
            // exception.
            if (!cursor.moveToFirst()) {
                null
            } else {
                // Column order does not follow constructor order. Update takes 0 to 9, and
                // DetailRecord takes 10 to 57, but its second argument comes from 54 and 55, a
                // later argument from 56 and 57, and the last two from 52 and 53. A new column
                // must go at the matching constructor position, not at the end.
                UpdateEntityAndChildren(
                    Update(
                        cursor.getLong(0),
                        cursor.getLong(1),
                        cursor.getInt(2) != 0,
                        cursor.getLong(3),
                        cursor.getInt(4) != 0,
                        cursor.getString(5),
                        cursor.getInt(6) != 0,
                        cursor.getLong(7),
                        CommentContent(cursor.getString(8), cursor.getString(9))
                    ),
                    DetailRecord(
                        cursor.getLong(10),
                        CommentContent(cursor.getString(54), cursor.getString(55)),
                        cursor.getInt(11),
                        cursor.getInt(12) != 0,
                        cursor.getInt(13) != 0,
                        cursor.getInt(14) != 0,
                        cursor.getInt(15) != 0,
                        cursor.getInt(16) != 0,
                        cursor.getInt(17) != 0,
                        cursor.getInt(18) != 0,
                        if (cursor.isNull(19)) null else cursor.getString(19),
                        if (cursor.isNull(20)) null else cursor.getString(20),
                        cursor.getInt(21) != 0,
                        cursor.getInt(22) != 0,
                        if (cursor.isNull(23)) null else cursor.getString(23),
                        if (cursor.isNull(24)) null else cursor.getString(24),
                        if (cursor.isNull(25)) null else cursor.getInt(25),
                        if (cursor.isNull(26)) null else cursor.getInt(26),
                        if (cursor.isNull(27)) null else cursor.getString(27),
                        if (cursor.isNull(28)) null else cursor.getString(28),
                        if (cursor.isNull(29)) null else cursor.getString(29),
                        if (cursor.isNull(30)) null else cursor.getString(30),
                        cursor.getInt(31) != 0,
                        cursor.getInt(32) != 0,
                        cursor.getInt(33) != 0,
                        cursor.getInt(34) != 0,
                        if (cursor.isNull(35)) null else cursor.getString(35),
                        if (cursor.isNull(36)) null else cursor.getString(36),
                        if (cursor.isNull(37)) null else cursor.getString(37),
                        cursor.getInt(38),
                        cursor.getInt(39) != 0,
                        cursor.getInt(40),
                        if (cursor.isNull(41)) null else cursor.getLong(41),
                        if (cursor.isNull(42)) null else cursor.getString(42),
                        cursor.getInt(43) != 0,
                        cursor.getInt(44) != 0,
                        cursor.getInt(45) != 0,
                        cursor.getInt(46) != 0,
                        cursor.getInt(47) != 0,
                        cursor.getInt(48) != 0,
                        cursor.getInt(49) != 0,
                        if (cursor.isNull(50)) null else cursor.getString(50),
                        cursor.getInt(51),
                        if (cursor.isNull(56) && cursor.isNull(57)) {
                            // The embedded content is null only when both 56 and 57 are null. If
                            // either one is set, CommentContent is built from both columns.
                            null
                        } else {
                            CommentContent(cursor.getString(56), cursor.getString(57))
                        },
                        cursor.getInt(52) != 0,
                        if (cursor.isNull(53)) null else cursor.getString(53)
                    )
                )
            }
        } finally {
            // Both steps run even when a getter or constructor throws. The cursor is closed before
            // the query spec is released.
            cursor.close()
            // The spec is released only after the cursor that used it is closed.
            querySpec.release()
        }
    }

    /**
     * Builds one UserActionEntityAndChildren per row, keeping cursor order. No rows gives an empty
     * list, not null.
     */
    private fun readList(): ArrayList<UserActionEntityAndChildren> {
        val cursor = CursorQueries.query(UserActionDao.getDatabase(source as UserActionDao), query as QuerySpec, false)
        try {
            // The list is sized to the row count up front, so adding the rows never has to grow
            // it.
            val items = ArrayList<UserActionEntityAndChildren>(cursor.count)
            // The cursor starts before the first row, so the first moveToNext lands on row 0.
            while (cursor.moveToNext()) {
                // Columns 0 to 9. Column 2 is mandatory: a null or unconverted type id throws
                // IllegalStateException, which abandons the whole list, not just this row. The
                // finally block still closes the cursor.
                val first = UserAction(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    UserActionTypeConverter.fromId(if (cursor.isNull(2)) null else cursor.getLong(2))
                        ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.UserActionType', but it was NULL."),
                    cursor.getLong(3),
                    if (cursor.isNull(4)) null else cursor.getString(4),
                    cursor.getInt(5) != 0,
                    if (cursor.isNull(6)) null else cursor.getString(6),
                    cursor.getString(7),
                    cursor.getLong(8),
                    if (cursor.isNull(9)) null else cursor.getString(9)
                )
                // Constructor order differs from column order here as well. The second argument
                // comes from column 22 and the last from column 11, so ThreadRefBundle covers 10
                // to 22 in shuffled order.
                val threadRefBundle = ThreadRefBundle(
                    cursor.getLong(10),
                    cursor.getString(22),
                    if (cursor.isNull(18)) null else cursor.getString(18),
                    ViewHelpers.parseValue(if (cursor.isNull(19)) null else cursor.getString(19)),
                    cursor.getInt(16) != 0,
                    cursor.getInt(12) != 0,
                    cursor.getString(17),
                    if (cursor.isNull(14)) null else cursor.getString(14),
                    if (cursor.isNull(13)) null else cursor.getString(13),
                    cursor.getLong(15),
                    if (cursor.isNull(21)) null else cursor.getString(21),
                    if (cursor.isNull(20)) null else cursor.getString(20),
                    cursor.getInt(11)
                )
                // An embedded row is absent when all of its columns are null.
                val destinationBundle = if (
                    cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) &&
                    cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30) &&
                    cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33) && cursor.isNull(34) &&
                    cursor.isNull(35) && cursor.isNull(36) && cursor.isNull(37) && cursor.isNull(38) &&
                    cursor.isNull(39) && cursor.isNull(40) && cursor.isNull(41) && cursor.isNull(42) &&
                    cursor.isNull(43) && cursor.isNull(44) && cursor.isNull(45) && cursor.isNull(46) &&
                    cursor.isNull(47) && cursor.isNull(48) && cursor.isNull(49) && cursor.isNull(50) &&
                    cursor.isNull(51) && cursor.isNull(52) && cursor.isNull(53) && cursor.isNull(54) &&
                    cursor.isNull(55) && cursor.isNull(56) && cursor.isNull(57) && cursor.isNull(58) &&
                    cursor.isNull(59) && cursor.isNull(60) && cursor.isNull(61) && cursor.isNull(62) &&
                    cursor.isNull(63) && cursor.isNull(64) && cursor.isNull(65) && cursor.isNull(66) &&
                    cursor.isNull(67) && cursor.isNull(68) && cursor.isNull(69) && cursor.isNull(70) &&
                    cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) && cursor.isNull(74) &&
                    cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) && cursor.isNull(78) &&
                    cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) &&
                    cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) &&
                    cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) &&
                    cursor.isNull(91) && cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) &&
                    cursor.isNull(95) && cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) &&
                    cursor.isNull(99) && cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) &&
                    cursor.isNull(103) && cursor.isNull(104) && cursor.isNull(105)
                ) {
                    // The check spans 23 to 105, so it also covers every column of the nested
                    // comparison parts. A row with only comparison columns set still builds
                    // Destination2, and then fails if column 42, 43, 61 or 63 cannot be converted.
                    // Each nested all-null check below tests a tail of this range, so a column
                    // added to an inner part must be added to every enclosing check too.
                    null
                } else {
                    // Destination2 reads columns 23 to 69. Four converters are mandatory and throw
                    // IllegalStateException when they yield null: the field name (42), the field
                    // type (43), the section (61) and the tab (63). Column 23 is read without a
                    // null check.
                    DestinationBundle(
                        Destination2(
                            cursor.getString(23),
                            ThreadComposables.toUrlDestination(if (cursor.isNull(24)) null else cursor.getString(24)),
                            if (cursor.isNull(25)) null else cursor.getLong(25),
                            if (cursor.isNull(26)) null else cursor.getLong(26),
                            if (cursor.isNull(27)) null else cursor.getLong(27),
                            if (cursor.isNull(28)) null else cursor.getLong(28),
                            if (cursor.isNull(29)) null else cursor.getLong(29),
                            if (cursor.isNull(30)) null else cursor.getString(30),
                            if (cursor.isNull(31)) null else cursor.getLong(31),
                            if (cursor.isNull(32)) null else cursor.getString(32),
                            if (cursor.isNull(33)) null else cursor.getLong(33),
                            if (cursor.isNull(34)) null else cursor.getLong(34),
                            AppUtils.toTimestamp(if (cursor.isNull(35)) null else cursor.getLong(35)),
                            if (cursor.isNull(36)) null else cursor.getLong(36),
                            if (cursor.isNull(37)) null else cursor.getLong(37),
                            cursor.getInt(38) != 0,
                            cursor.getInt(39) != 0,
                            if (cursor.isNull(40)) null else cursor.getString(40),
                            if (cursor.isNull(41)) null else cursor.getString(41),
                            DestinationFieldNames.toDestinationFieldName(if (cursor.isNull(42)) null else cursor.getString(42))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldName', but it was NULL."),
                            DestinationFieldTypes.toDestinationFieldType(if (cursor.isNull(43)) null else cursor.getString(43))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationFieldType', but it was NULL."),
                            if (cursor.isNull(44)) null else cursor.getString(44),
                            if (cursor.isNull(45)) null else cursor.getString(45),
                            if (cursor.isNull(46)) null else cursor.getString(46),
                            if (cursor.isNull(47)) null else cursor.getString(47),
                            if (cursor.isNull(48)) null else cursor.getString(48),
                            if (cursor.isNull(49)) null else cursor.getString(49),
                            if (cursor.isNull(50)) null else cursor.getString(50),
                            i_2.C(if (cursor.isNull(51)) null else cursor.getString(51)),
                            if (cursor.isNull(52)) null else cursor.getString(52),
                            if (cursor.isNull(53)) null else cursor.getString(53),
                            if (cursor.isNull(54)) null else cursor.getString(54),
                            i_2.C(if (cursor.isNull(55)) null else cursor.getString(55)),
                            if (cursor.isNull(56)) null else cursor.getString(56),
                            if (cursor.isNull(57)) null else cursor.getString(57),
                            if (cursor.isNull(58)) null else cursor.getString(58),
                            if (cursor.isNull(59)) null else cursor.getString(59),
                            if (cursor.isNull(60)) null else cursor.getString(60),
                            g_2.R(if (cursor.isNull(61)) null else cursor.getString(61))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationSection', but it was NULL."),
                            if (cursor.isNull(62)) null else cursor.getString(62),
                            m.N(if (cursor.isNull(63)) null else cursor.getString(63))
                                ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.DestinationTab', but it was NULL."),
                            if (cursor.isNull(64)) null else cursor.getString(64),
                            if (cursor.isNull(65)) null else cursor.getString(65),
                            if (cursor.isNull(66)) null else cursor.getString(66),
                            if (cursor.isNull(67)) null else cursor.getString(67),
                            if (cursor.isNull(68)) null else cursor.getString(68),
                            if (cursor.isNull(69)) null else cursor.getString(69)
                        ),
                        if (
                            cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                            cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                            cursor.isNull(78) && cursor.isNull(79) && cursor.isNull(80) && cursor.isNull(81) &&
                            cursor.isNull(82) && cursor.isNull(83) && cursor.isNull(84) && cursor.isNull(85) &&
                            cursor.isNull(86) && cursor.isNull(87) && cursor.isNull(88) && cursor.isNull(89) &&
                            cursor.isNull(90) && cursor.isNull(91) && cursor.isNull(92) && cursor.isNull(93) &&
                            cursor.isNull(94) && cursor.isNull(95) && cursor.isNull(96) && cursor.isNull(97) &&
                            cursor.isNull(98) && cursor.isNull(99) && cursor.isNull(100) && cursor.isNull(101) &&
                            cursor.isNull(102) && cursor.isNull(103) && cursor.isNull(104) && cursor.isNull(105)
                        ) {
                            // No comparison is attached when every column from 70 to 105 is null.
                            // In that case Destination2 is still built from 23 to 69.
                            null
                        } else {
                            // Criteria take columns 70 to 79, and the comparison item takes 80 to
                            // 105. Either part may be null on its own while the other is present.
                            ComparisonDto(
                                if (
                                    cursor.isNull(70) && cursor.isNull(71) && cursor.isNull(72) && cursor.isNull(73) &&
                                    cursor.isNull(74) && cursor.isNull(75) && cursor.isNull(76) && cursor.isNull(77) &&
                                    cursor.isNull(78) && cursor.isNull(79)
                                ) {
                                    null
                                } else {
                                    // Column 71 must convert to a non-null whereabouts, or
                                    // IllegalStateException is thrown. Columns 70, 74 and 76 are
                                    // read without null checks.
                                    CriteriaEntity(
                                        cursor.getString(70),
                                        WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(71)) null else cursor.getString(71))
                                            ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.ThreadListWhereabouts', but it was NULL."),
                                        CursorQueries.toFilterType(if (cursor.isNull(72)) null else cursor.getString(72)),
                                        a_2.O(if (cursor.isNull(73)) null else cursor.getString(73)),
                                        cursor.getString(74),
                                        if (cursor.isNull(75)) null else cursor.getString(75),
                                        cursor.getString(76),
                                        cursor.getInt(77) != 0,
                                        if (cursor.isNull(78)) null else cursor.getString(78),
                                        if (cursor.isNull(79)) null else cursor.getLong(79)
                                    )
                                },
                                if (
                                    cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                                    cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87) &&
                                    cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91) &&
                                    cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) && cursor.isNull(95) &&
                                    cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) && cursor.isNull(99) &&
                                    cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) && cursor.isNull(103) &&
                                    cursor.isNull(104) && cursor.isNull(105)
                                ) {
                                    null
                                } else {
                                    // TopDisplay2 takes columns 80 to 87, and ComparisonEntry
                                    // takes 88 to 105. Each part is null when all of its own
                                    // columns are null.
                                    ComparisonItemDto(
                                        if (
                                            cursor.isNull(80) && cursor.isNull(81) && cursor.isNull(82) && cursor.isNull(83) &&
                                            cursor.isNull(84) && cursor.isNull(85) && cursor.isNull(86) && cursor.isNull(87)
                                        ) {
                                            null
                                        } else {
                                            // Column 84 must parse to a non-null template, or
                                            // IllegalStateException is thrown. Column 87 keeps
                                            // null apart from false, unlike the plain boolean
                                            // columns elsewhere.
                                            TopDisplay2(
                                                cursor.getString(80),
                                                cursor.getString(81),
                                                if (cursor.isNull(82)) null else cursor.getString(82),
                                                UiUtils.parseUrl(if (cursor.isNull(83)) null else cursor.getString(83)),
                                                TopDisplayTemplateParser.parse(if (cursor.isNull(84)) null else cursor.getString(84))
                                                    ?: throw IllegalStateException("Expected NON-NULL 'com.pelnono.models.exploration.TopDisplayTemplate', but it was NULL."),
                                                if (cursor.isNull(85)) null else cursor.getString(85),
                                                if (cursor.isNull(86)) null else cursor.getString(86),
                                                if (cursor.isNull(87)) null else cursor.getInt(87) != 0
                                            )
                                        },
                                        if (
                                            cursor.isNull(88) && cursor.isNull(89) && cursor.isNull(90) && cursor.isNull(91) &&
                                            cursor.isNull(92) && cursor.isNull(93) && cursor.isNull(94) && cursor.isNull(95) &&
                                            cursor.isNull(96) && cursor.isNull(97) && cursor.isNull(98) && cursor.isNull(99) &&
                                            cursor.isNull(100) && cursor.isNull(101) && cursor.isNull(102) && cursor.isNull(103) &&
                                            cursor.isNull(104) && cursor.isNull(105)
                                        ) {
                                            null
                                        } else {
                                            // Column 103 uses the same converter as column 71, but
                                            // a null result is accepted here and passed on as
                                            // null.
                                            ComparisonEntry(
                                                cursor.getString(88),
                                                if (cursor.isNull(89)) null else cursor.getString(89),
                                                ComparisonValues.parse(if (cursor.isNull(90)) null else cursor.getString(90)),
                                                if (cursor.isNull(91)) null else cursor.getLong(91),
                                                if (cursor.isNull(92)) null else cursor.getLong(92),
                                                if (cursor.isNull(93)) null else cursor.getLong(93),
                                                if (cursor.isNull(94)) null else cursor.getLong(94),
                                                if (cursor.isNull(95)) null else cursor.getInt(95) != 0,
                                                if (cursor.isNull(96)) null else cursor.getInt(96) != 0,
                                                if (cursor.isNull(97)) null else cursor.getInt(97) != 0,
                                                if (cursor.isNull(98)) null else cursor.getInt(98) != 0,
                                                if (cursor.isNull(99)) null else cursor.getInt(99) != 0,
                                                if (cursor.isNull(100)) null else cursor.getString(100),
                                                if (cursor.isNull(101)) null else cursor.getInt(101),
                                                if (cursor.isNull(102)) null else cursor.getInt(102),
                                                WhereaboutsConverter.toThreadListWhereabouts(if (cursor.isNull(103)) null else cursor.getString(103)),
                                                if (cursor.isNull(104)) null else cursor.getString(104),
                                                if (cursor.isNull(105)) null else cursor.getString(105)
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    )
                }
                // The destination bundle may be null, and the action and thread parts are always
                // present.
                items.add(UserActionEntityAndChildren(first, threadRefBundle, destinationBundle))
            }
            return items
        } finally {
            // The cursor is closed both on a normal return and when a row fails to map.
            cursor.close()
        }
    }
}

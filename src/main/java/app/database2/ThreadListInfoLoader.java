/*
 * Maps the first row of a Room query into one of two result shapes, picked by kind. Kinds 0 and 1
 * read a thread list info row by column name into a CriteriaThreadListInfoEntity. Any other kind
 * reads a 36-column joined row by position into a ComparisonDto with nested optional parts. Every
 * branch returns null when the query yields no rows and ignores rows after the first. The cursor
 * is closed inside call, but the query is released there only for kind 0; for kinds 1 and 2 it is
 * released in finalize.
 */
package app.database2;

import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import app.whereabouts.WhereaboutsConverter;
import app.data.db.CriteriaEntity;
import app.data.db.CriteriaThreadListInfoEntity;
import app.data.db.ExplorationDefinition2;
import app.data.db.TopDisplay2;
import exploration.TopDisplayBackground;
import exploration.TopDisplayTemplate;
import java.util.concurrent.Callable;
import pepper.models.CriteriaTab;
import pepper.models.DisplayValue;
import pepper.models.ExplorationSource;
import pepper.models.LocaleValue;
import pepper.models.ModuleConfig;
import app.submission2.CursorQueries;
import app.thread2.ComparisonDto;
import app.thread2.ComparisonItemDto;

public final class ThreadListInfoLoader implements Callable {
    /**
     * Selects the mapping in call and the cleanup in finalize. Values 0 and 1 share the entity
     * mapping; any other value takes the positional ComparisonDto mapping.
     */
    public final int kind;
    public final ExplorationDao source;
    /**
     * The prepared query this instance releases: kind 0 releases it after its read, while kinds 1
     * and 2 release it only when the object is finalized.
     */
    public final RoomSQLiteQuery statement;

    public ThreadListInfoLoader(ExplorationDao source, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.source = source;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                RoomDatabase database = this.source.database;
                RoomSQLiteQuery query = this.statement;
                // Each branch passes false as the last argument and closes the returned cursor in
                // its finally block.
                Cursor cursor = CursorQueries.query(database, query, false);
                try {
                    // Columns are looked up by name, so the query may list them in any order; a
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_criteria_hash");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_sort_order");
                    int syncDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_sync_date_in_milliseconds");
                    int definitionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_exploration_definition_id");
                    int filtersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_raw_json_filters");
                    CriteriaThreadListInfoEntity entity = null;
                    // Only the first row is mapped; with no row, entity stays null and null is
                    // returned.
                    if (cursor.moveToFirst()) {
                        // The hash is read with no isNull check, unlike the optional columns
                        // below.
                        String hash = cursor.getString(hashIndex);
                        String rawSortOrder;
                        if (!cursor.isNull(sortOrderIndex)) {
                            rawSortOrder = cursor.getString(sortOrderIndex);
                        } else {
                            rawSortOrder = null;
                        }
                        ModuleConfig sortOrder;
                        // A NULL column and a text for which fromValue returns null both leave
                        // sortOrder null, and either case aborts the read with
                        // IllegalStateException.
                        if (rawSortOrder != null) {
                            ModuleConfig.Companion.getClass();
                            sortOrder = ModuleConfig.fromValue(rawSortOrder);
                        } else {
                            sortOrder = null;
                        }
                        if (sortOrder == null) {
                            throw new IllegalStateException("Expected NON-NULL \'com.pelnono.models.SortOrder\', but it was NULL.");
                        }
                        long syncDate = cursor.getLong(syncDateIndex);
                        String definitionId;
                        // The definition id and the raw JSON filters are optional: a NULL column
                        // yields a null field rather than an error.
                        if (cursor.isNull(definitionIdIndex)) {
                            definitionId = null;
                        } else {
                            definitionId = cursor.getString(definitionIdIndex);
                        }
                        String filters = null;
                        if (!cursor.isNull(filtersIndex)) {
                            filters = cursor.getString(filtersIndex);
                        }
                        entity = new CriteriaThreadListInfoEntity(hash, sortOrder, syncDate, definitionId, filters);
                    }
                    return entity;
                } finally {
                    // Both lines run on every exit, including the IllegalStateException above.
                    // Releasing here returns the query to Room's pool, which is why finalize
                    // leaves kind 0 alone.
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                // Uses the same column-name mapping as kind 0; only the cleanup differs, closing
                // the cursor but leaving the query for finalize.
                Cursor cursor = CursorQueries.query(this.source.database, this.statement, false);
                try {
                    int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_criteria_hash");
                    int sortOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_sort_order");
                    int syncDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_sync_date_in_milliseconds");
                    int definitionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_exploration_definition_id");
                    int filtersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_thread_list_info_raw_json_filters");
                    CriteriaThreadListInfoEntity entity = null;
                    if (cursor.moveToFirst()) {
                        String hash = cursor.getString(hashIndex);
                        String rawSortOrder;
                        if (!cursor.isNull(sortOrderIndex)) {
                            rawSortOrder = cursor.getString(sortOrderIndex);
                        } else {
                            rawSortOrder = null;
                        }
                        ModuleConfig sortOrder;
                        if (rawSortOrder != null) {
                            ModuleConfig.Companion.getClass();
                            sortOrder = ModuleConfig.fromValue(rawSortOrder);
                        } else {
                            sortOrder = null;
                        }
                        if (sortOrder == null) {
                            throw new IllegalStateException("Expected NON-NULL \'com.pelnono.models.SortOrder\', but it was NULL.");
                        }
                        long syncDate = cursor.getLong(syncDateIndex);
                        String definitionId;
                        if (cursor.isNull(definitionIdIndex)) {
                            definitionId = null;
                        } else {
                            definitionId = cursor.getString(definitionIdIndex);
                        }
                        String filters = null;
                        if (!cursor.isNull(filtersIndex)) {
                            filters = cursor.getString(filtersIndex);
                        }
                        entity = new CriteriaThreadListInfoEntity(hash, sortOrder, syncDate, definitionId, filters);
                    }
                    return entity;
                } finally {
                    // The query is not released here; finalize does that for kind 1.
                    cursor.close();
                }
            }
            default: {
                // Reached by kind 2 and by any kind other than 0 and 1. Columns are read by
                // position, so the query's select list must keep this order: 0 to 9 for the
                // definition, 10 to 17 for the top display and 18 to 35 for the criteria.
                Cursor cursor = CursorQueries.query(this.source.database, this.statement, false);
                try {
                    ComparisonDto result;
                    // No row gives a null result; otherwise a ComparisonDto is built, even when
                    // both of its parts are null.
                    if (cursor.moveToFirst()) {
                        ExplorationDefinition2 definition;
                        // A group counts as absent only when every one of its columns is NULL, as
                        // with an unmatched outer-join side; one non-NULL column among 0 to 9 is
                        // enough to build the definition.
                        if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                && cursor.isNull(8) && cursor.isNull(9)) {
                            definition = null;
                        } else {
                            String id = cursor.getString(0);
                            // Whereabouts is mandatory: a NULL column 1, or a value the converter
                            // maps to null, throws IllegalStateException.
                            ExplorationSource whereabouts = WhereaboutsConverter.toThreadListWhereabouts(cursor.isNull(1) ? null : cursor.getString(1));
                            if (whereabouts == null) {
                                throw new IllegalStateException("Expected NON-NULL \'com.pelnono.models.ThreadListWhereabouts\', but it was NULL.");
                            }
                            // Locale and display values have no null check after conversion, so
                            // whatever fromValue returns for a NULL or unknown text is stored as
                            // is.
                            LocaleValue localeValue = LocaleValue.fromValue(cursor.isNull(2) ? null : cursor.getString(2));
                            DisplayValue displayValue = DisplayValue.fromValue(cursor.isNull(3) ? null : cursor.getString(3));
                            // Columns 4 and 6 are read without isNull checks, while columns 5 and
                            // 8 turn NULL into null.
                            String text = cursor.getString(4);
                            String optionalText = cursor.isNull(5) ? null : cursor.getString(5);
                            String secondText = cursor.getString(6);
                            // Any non-zero integer counts as true, so 1 or 2 give true and 0 gives
                            // false; this flag is read without an isNull check.
                            boolean flag = cursor.getInt(7) != 0;
                            String extraText = cursor.isNull(8) ? null : cursor.getString(8);
                            // Column 9 stays null when NULL instead of defaulting to 0.
                            Long longValue = cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9));
                            definition = new ExplorationDefinition2(id, whereabouts, localeValue, displayValue, text, optionalText, secondText, flag, extraText, longValue);
                        }
                        ComparisonItemDto item;
                        // The item spans columns 10 to 35 and is null only if all 26 are NULL. For
                        // example, columns 10 to 17 all NULL with column 18 set give an item whose
                        // top display is null but whose criteria is built.
                        if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17)
                                && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21)
                                && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29)
                                && cursor.isNull(30) && cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33)
                                && cursor.isNull(34) && cursor.isNull(35)) {
                            item = null;
                        } else {
                            TopDisplay2 topDisplay;
                            // The top display group covers columns 10 to 17; its template is
                            // mandatory, but its background is kept whatever fromValue returns.
                            if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                    && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                    && cursor.isNull(17)) {
                                topDisplay = null;
                            } else {
                                String topId = cursor.getString(10);
                                String topText = cursor.getString(11);
                                String topOptionalText = cursor.isNull(12) ? null : cursor.getString(12);
                                TopDisplayBackground background = TopDisplayBackground.fromValue(cursor.isNull(13) ? null : cursor.getString(13));
                                TopDisplayTemplate template = TopDisplayTemplate.fromValue(cursor.isNull(14) ? null : cursor.getString(14));
                                if (template == null) {
                                    throw new IllegalStateException("Expected NON-NULL \'com.pelnono.models.exploration.TopDisplayTemplate\', but it was NULL.");
                                }
                                String topFirstExtra = cursor.isNull(15) ? null : cursor.getString(15);
                                String topSecondExtra = cursor.isNull(16) ? null : cursor.getString(16);
                                Integer topFlagValue = cursor.isNull(17) ? null : Integer.valueOf(cursor.getInt(17));
                                // A nullable flag: NULL stays null, 0 becomes false and any other
                                // value becomes true, so 5 gives true.
                                Boolean topFlag = topFlagValue != null ? Boolean.valueOf(topFlagValue.intValue() != 0) : null;
                                topDisplay = new TopDisplay2(topId, topText, topOptionalText, background, template, topFirstExtra, topSecondExtra, topFlag);
                            }
                            CriteriaEntity criteria;
                            // The criteria group covers columns 18 to 35 and is checked
                            // independently of the top display, so either can be present without
                            // the other.
                            if (cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21)
                                    && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24)
                                    && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27)
                                    && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30)
                                    && cursor.isNull(31) && cursor.isNull(32) && cursor.isNull(33)
                                    && cursor.isNull(34) && cursor.isNull(35)) {
                                criteria = null;
                            } else {
                                String criteriaId = cursor.getString(18);
                                String criteriaText = cursor.isNull(19) ? null : cursor.getString(19);
                                CriteriaTab tab = CriteriaTab.fromValue(cursor.isNull(20) ? null : cursor.getString(20));
                                Long firstLong = cursor.isNull(21) ? null : Long.valueOf(cursor.getLong(21));
                                Long secondLong = cursor.isNull(22) ? null : Long.valueOf(cursor.getLong(22));
                                Long thirdLong = cursor.isNull(23) ? null : Long.valueOf(cursor.getLong(23));
                                Long fourthLong = cursor.isNull(24) ? null : Long.valueOf(cursor.getLong(24));
                                Integer firstFlagValue = cursor.isNull(25) ? null : Integer.valueOf(cursor.getInt(25));
                                // The five nullable flags in columns 25 to 29 use the same
                                // three-way mapping as the top display flag.
                                Boolean firstFlag = firstFlagValue != null ? Boolean.valueOf(firstFlagValue.intValue() != 0) : null;
                                Integer secondFlagValue = cursor.isNull(26) ? null : Integer.valueOf(cursor.getInt(26));
                                Boolean secondFlag = secondFlagValue != null ? Boolean.valueOf(secondFlagValue.intValue() != 0) : null;
                                Integer thirdFlagValue = cursor.isNull(27) ? null : Integer.valueOf(cursor.getInt(27));
                                Boolean thirdFlag = thirdFlagValue != null ? Boolean.valueOf(thirdFlagValue.intValue() != 0) : null;
                                Integer fourthFlagValue = cursor.isNull(28) ? null : Integer.valueOf(cursor.getInt(28));
                                Boolean fourthFlag = fourthFlagValue != null ? Boolean.valueOf(fourthFlagValue.intValue() != 0) : null;
                                Integer fifthFlagValue = cursor.isNull(29) ? null : Integer.valueOf(cursor.getInt(29));
                                Boolean fifthFlag = fifthFlagValue != null ? Boolean.valueOf(fifthFlagValue.intValue() != 0) : null;
                                String criteriaExtra = cursor.isNull(30) ? null : cursor.getString(30);
                                Integer firstInt = cursor.isNull(31) ? null : Integer.valueOf(cursor.getInt(31));
                                Integer secondInt = cursor.isNull(32) ? null : Integer.valueOf(cursor.getInt(32));
                                // Unlike the definition's whereabouts, a null result here is
                                // accepted and stored.
                                ExplorationSource criteriaWhereabouts = WhereaboutsConverter.toThreadListWhereabouts(cursor.isNull(33) ? null : cursor.getString(33));
                                String firstTail = cursor.isNull(34) ? null : cursor.getString(34);
                                String secondTail = cursor.isNull(35) ? null : cursor.getString(35);
                                criteria = new CriteriaEntity(criteriaId, criteriaText, tab, firstLong, secondLong, thirdLong, fourthLong, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, criteriaExtra, firstInt, secondInt, criteriaWhereabouts, firstTail, secondTail);
                            }
                            // The item wraps both optional parts, so either part may be null
                            // inside a non-null item.
                            item = new ComparisonItemDto(topDisplay, criteria);
                        }
                        result = new ComparisonDto(definition, item);
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    // Only the cursor is closed; the query is left for finalize, which releases it
                    // for kind 2.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Cleanup for kinds whose call leaves the query unreleased: kinds 1 and 2 release it here when
     * the object is collected and skip the superclass finalize. Every other kind, including 0,
     * goes to super.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}

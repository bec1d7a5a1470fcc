package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.TreeMap;

public final class TierLevelInfoDao {
    public final RoomDatabase database;
    public final TableStatement deleteStatement;

    public TierLevelInfoDao(RoomDatabase database) {
        this.database = database;
        deleteStatement = new TableStatement(database, 15);
    }

    // Observes the tier level info table
    public final Bc.k_2 observeTierLevelInfo() {
        TreeMap pool = RoomSQLiteQuery.x;
        // Zero bind slots, since the SQL has no placeholders. Rows come ordered by position.
        RoomSQLiteQuery query = i4.i_2.h(0,
                "\n            SELECT *\n            FROM tier_level_info\n            ORDER BY tier_level_info_position\n        ");
        // Only tier_level_info is listed. A query reading other tables would need their names here
        // too.
        String[] tables = {"tier_level_info"};
        QueryCallable callable = new QueryCallable(18, this, query);
        B2.e_2 flowSource = new B2.e_2(false, database, tables, callable, null);
        return new Bc.k_2(flowSource);
    }
}

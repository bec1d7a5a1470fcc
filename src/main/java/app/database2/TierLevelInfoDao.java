package app.database2;

import java.util.TreeMap;

public final class TierLevelInfoDao {
    public final B2.w_2 database;
    public final TableStatement deleteStatement;

    public TierLevelInfoDao(B2.w_2 database) {
        this.database = database;
        deleteStatement = new TableStatement(database, 15);
    }

    // Observes the tier level info table
    public final Bc.k_2 observeTierLevelInfo() {
        TreeMap pool = B2.C_2.x;
        // Zero bind slots, since the SQL has no placeholders. Rows come ordered by position.
        B2.C_2 query = i4.i_2.h(0,
                "\n            SELECT *\n            FROM tier_level_info\n            ORDER BY tier_level_info_position\n        ");
        // Only tier_level_info is listed. A query reading other tables would need their names here
        // too.
        String[] tables = {"tier_level_info"};
        QueryCallable callable = new QueryCallable(18, this, query);
        B2.e_2 flowSource = new B2.e_2(false, database, tables, callable, null);
        return new Bc.k_2(flowSource);
    }
}

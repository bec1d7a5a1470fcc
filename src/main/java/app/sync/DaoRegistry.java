/*
 * Builds on one RoomDatabase the DAO helpers used by the sync tasks: five EntityInsertAdapter
 * helpers, four ThreadEntityInsertAdapter helpers and seven DrareRenHostFragment statements.
 * InsertAllTask and InsertListTask write through the adapters. DeleteTask runs countDaoA and
 * countDaoB, and CountTask runs countDaoC through countDaoG, each inside a transaction on db.
 */
package app.sync;

import androidx.room.RoomDatabase;

public final class DaoRegistry {
    /**
     * Every helper below is constructed on this instance, so a transaction begun on it covers
     * writes made through any of them.
     */
    public final RoomDatabase db;
    public final EntityInsertAdapter criteriaDao;
    public final EntityInsertAdapter bannerDao;
    public final EntityInsertAdapter criteriaBannerDao;
    public final EntityInsertAdapter bannerInfoDao;
    public final EntityInsertAdapter bannerTextDao;
    public final ThreadEntityInsertAdapter bannerStatsDao;
    public final ThreadEntityInsertAdapter bannerImageDao;
    public final ThreadEntityInsertAdapter bannerTagDao;
    public final ThreadEntityInsertAdapter bannerLinkDao;
    /**
     * countDaoA and countDaoB each get one string bound in DeleteTask; countDaoC to countDaoG run
     * with nothing bound in CountTask.
     */
    public final DrareRenHostFragment countDaoA;
    public final DrareRenHostFragment countDaoB;
    public final DrareRenHostFragment countDaoC;
    public final DrareRenHostFragment countDaoD;
    public final DrareRenHostFragment countDaoE;
    public final DrareRenHostFragment countDaoF;
    public final DrareRenHostFragment countDaoG;

    public DaoRegistry(RoomDatabase roomDatabase) {
        db = roomDatabase;
        criteriaDao = new EntityInsertAdapter(roomDatabase, 25);
        bannerDao = new EntityInsertAdapter(roomDatabase, 26);
        criteriaBannerDao = new EntityInsertAdapter(roomDatabase, 27);
        bannerInfoDao = new EntityInsertAdapter(roomDatabase, 28);
        bannerTextDao = new EntityInsertAdapter(roomDatabase, 29);
        bannerStatsDao = new ThreadEntityInsertAdapter(roomDatabase, 0);
        bannerImageDao = new ThreadEntityInsertAdapter(roomDatabase, 1);
        bannerTagDao = new ThreadEntityInsertAdapter(roomDatabase, 2);
        bannerLinkDao = new ThreadEntityInsertAdapter(roomDatabase, 3);
        countDaoA = new DrareRenHostFragment(roomDatabase, 0);
        countDaoB = new DrareRenHostFragment(roomDatabase, 1);
        countDaoC = new DrareRenHostFragment(roomDatabase, 2);
        countDaoD = new DrareRenHostFragment(roomDatabase, 3);
        countDaoE = new DrareRenHostFragment(roomDatabase, 4);
        countDaoF = new DrareRenHostFragment(roomDatabase, 5);
        countDaoG = new DrareRenHostFragment(roomDatabase, 6);
    }
}

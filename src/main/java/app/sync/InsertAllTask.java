/*
 * Inserts seven lists in a single transaction, so if any insert throws, none of them are
 * committed. Each constructor fixes the kind and the DAO holder: the DaoRegistry constructor sets
 * kind 0 and the DaoGroup constructor sets kind 1. call() casts daos back to the matching type.
 * The field names follow the first constructor, while the second stores its arguments in a
 * different order, so map lists by constructor position, not by field name.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import lang.UnitValue;
import storage.Database;

public final class InsertAllTask implements Callable<Object> {
    public final int kind;
    /**
     * A DaoRegistry when kind is 0 and a DaoGroup when kind is 1; call() casts it with no type
     * check.
     */
    public final Object daos;
    public final List criteriaItems;
    public final List bannerItems;
    public final List destinations;
    public final List displayTypes;
    public final List images;
    public final List tags;
    public final List banners;

    public InsertAllTask(DaoRegistry daoRegistry, List list, List list2, List list3, List list4, List list5, List list6, List list7) {
        this.kind = 0;
        this.daos = daoRegistry;
        this.criteriaItems = list;
        this.bannerItems = list2;
        this.destinations = list3;
        this.displayTypes = list4;
        this.images = list5;
        this.tags = list6;
        this.banners = list7;
    }

    @Override
    public final Object call() {
        Database roomDatabase;
        switch (this.kind) {
            case 0:
                DaoRegistry daoRegistry = (DaoRegistry) this.daos;
                roomDatabase = daoRegistry.db;
                roomDatabase.beginTransaction();
                try {
                    // Lists go in constructor order, first to seventh, to criteriaDao through
                    // bannerImageDao; bannerTagDao and bannerLinkDao are left to InsertListTask.
                    daoRegistry.criteriaDao.insert(this.criteriaItems);
                    daoRegistry.bannerDao.insert(this.bannerItems);
                    daoRegistry.criteriaBannerDao.insert(this.destinations);
                    daoRegistry.bannerInfoDao.insert(this.displayTypes);
                    daoRegistry.bannerTextDao.insert(this.images);
                    daoRegistry.bannerStatsDao.insert(this.tags);
                    daoRegistry.bannerImageDao.insert(this.banners);
                    roomDatabase.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                DaoGroup daoGroup = (DaoGroup) this.daos;
                roomDatabase = daoGroup.db;
                roomDatabase.beginTransaction();
                try {
                    // The second constructor's first two arguments, kept in tags and banners as
                    // ArrayLists, go first to bannerDao and imageDao. The remaining five follow in
                    // constructor order to linkDao through textDao.
                    daoGroup.bannerDao.insert((ArrayList) this.tags);
                    daoGroup.imageDao.insert((ArrayList) this.banners);
                    daoGroup.linkDao.insert(this.criteriaItems);
                    daoGroup.tagDao.insert(this.bannerItems);
                    daoGroup.statsDao.insert(this.destinations);
                    daoGroup.infoDao.insert(this.displayTypes);
                    daoGroup.textDao.insert(this.images);
                    roomDatabase.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
        }
    }

    /**
     * Sets kind 1; its first two arguments must be ArrayLists, matching the casts in call().
     */
    public InsertAllTask(DaoGroup daoGroup, ArrayList arrayList, ArrayList arrayList2, List list, List list2, List list3, List list4, List list5) {
        this.kind = 1;
        this.daos = daoGroup;
        this.tags = arrayList;
        this.banners = arrayList2;
        this.criteriaItems = list;
        this.bannerItems = list2;
        this.destinations = list3;
        this.displayTypes = list4;
        this.images = list5;
    }
}

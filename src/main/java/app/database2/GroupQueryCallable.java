/*
 * Reads group rows through the owner's database and turns them into Group2 objects, choosing one
 * of two ways by the type code. With type 0, call() walks every row by fixed column position and
 * returns an ArrayList; the query is left open for later runs and released in finalize(). With any
 * other type, call() looks the columns up by name, builds a Group2 from the first row only,
 * returns null when there are no rows, and releases the query itself. The cursor is closed before
 * call() returns or throws. Nothing is bound here, so any query arguments must be bound before
 * call().
 */
package app.database2;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.data.db.Group2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GroupQueryCallable implements Callable {

    /**
     * Chooses the branch in both call() and finalize(): 0 selects the list read by position, and
     * any other value selects the single-row read by column name.
     */
    public final int type;

    /**
     * Only the database field of the owner is read, once for each call().
     */
    public final GroupDao owner;
    /**
     * Already bound by the caller. For type 0 it stays usable across repeated call() runs; other
     * types give it back to Room inside call().
     */
    public final RoomSQLiteQuery query;

    public GroupQueryCallable(GroupDao group, RoomSQLiteQuery query, int i2) {
        super();
        this.type = i2;
        this.owner = group;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                final RoomDatabase database = this.owner.database;
                final RoomSQLiteQuery query = this.query;
                // false asks Room not to copy the cursor into memory, and null passes no
                // CancellationSignal, so this read cannot be cancelled once started.
                final Cursor some = DBUtil.query(database, query, false, null);
                try {
                    // Sized to the row count so the list need not grow. An empty result gives an
                    // empty list, never null.
                    final ArrayList list = new ArrayList(some.getCount());
                    // Each step reads one row at fixed positions 0 to 25, so this branch depends
                    // on the query listing its columns in Group2's constructor order. For example,
                    // position 14 is the title and position 25 is the shown-pixel URL. Rows are
                    // added in cursor order, so three rows give a three-element list in that
                    // order.
                    while (some.moveToNext()) {
                        final long groups_id = some.getLong(0);
                        final int groups_active_deal_count = some.getInt(1);
                        final int groups_active_voucher_count = some.getInt(2);
                        final int groups_comment_count = some.getInt(3);
                        // Starts as null and is overwritten only when column 25 holds a value, so
                        // it follows the same rule of SQL NULL giving Java null as the explicit
                        // if/else blocks.
                        String shownPixelUrl = null;
                        String description;
                        // Nullable text columns are tested with isNull first, so a SQL NULL maps
                        // to a Java null explicitly.
                        if (some.isNull(4)) {
                            description = null;
                        } else {
                            description = some.getString(4);
                        }
                        String descriptionWithoutLineBreaks;
                        if (some.isNull(5)) {
                            descriptionWithoutLineBreaks = null;
                        } else {
                            descriptionWithoutLineBreaks = some.getString(5);
                        }
                        final long groups_display_order = some.getLong(6);
                        final int groups_flag = some.getInt(7);
                        String heroBannerSmartphoneUrl;
                        if (some.isNull(8)) {
                            heroBannerSmartphoneUrl = null;
                        } else {
                            heroBannerSmartphoneUrl = some.getString(8);
                        }
                        String heroBannerTabletUrl;
                        if (some.isNull(9)) {
                            heroBannerTabletUrl = null;
                        } else {
                            heroBannerTabletUrl = some.getString(9);
                        }
                        String iconDetailUrl;
                        if (some.isNull(10)) {
                            iconDetailUrl = null;
                        } else {
                            iconDetailUrl = some.getString(10);
                        }
                        String iconListUrl;
                        if (some.isNull(11)) {
                            iconListUrl = null;
                        } else {
                            iconListUrl = some.getString(11);
                        }
                        // SQLite has no boolean type: the integer 0 maps to false, and any other
                        // value, for example 1 or -1, maps to true. The same rule applies to every
                        // flag read below.
                        final boolean groups_default = some.getInt(12) != 0;
                        final boolean groups_assigned_by_system = some.getInt(13) != 0;
                        final String title = some.getString(14);
                        String pepper;
                        if (some.isNull(15)) {
                            pepper = null;
                        } else {
                            pepper = some.getString(15);
                        }
                        final boolean section_deals = some.getInt(16) != 0;
                        final boolean section_discussions = some.getInt(17) != 0;
                        final long sync_date = some.getLong(18);
                        final int thread_count = some.getInt(19);
                        final boolean thread_type_deal = some.getInt(20) != 0;
                        final boolean thread_type_deal_voucher = some.getInt(21) != 0;
                        final boolean thread_type_discussion_feedback = some.getInt(22) != 0;
                        final boolean thread_type_voucher = some.getInt(23) != 0;
                        final boolean thread_type_referral_offer = some.getInt(24) != 0;
                        if (!some.isNull(25)) {
                            shownPixelUrl = some.getString(25);
                        }
                        // Passes the 26 values in the same order as columns 0 to 25.
                        list.add(new Group2(groups_id, groups_active_deal_count, groups_active_voucher_count, groups_comment_count, description, descriptionWithoutLineBreaks, groups_display_order, groups_flag, heroBannerSmartphoneUrl, heroBannerTabletUrl, iconDetailUrl, iconListUrl, groups_default, groups_assigned_by_system, title, pepper, section_deals, section_discussions, sync_date, thread_count, thread_type_deal, thread_type_deal_voucher, thread_type_discussion_feedback, thread_type_voucher, thread_type_referral_offer, shownPixelUrl));
                    }
                    // Returned without releasing the query; for type 0, finalize() does that.
                    return list;
                } finally {
                    // Closes the cursor whether the loop finished or a getter threw.
                    some.close();
                }
            default:
                // Same fields as case 0, but every position is found by column name, so this
                // branch does not depend on the order of the columns in the query.
                final RoomDatabase database2 = this.owner.database;
                final RoomSQLiteQuery query2 = this.query;
                final Cursor some2 = DBUtil.query(database2, query2, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing
                    // from the result. The finally block below still closes the cursor and
                    // releases the query in that case.
                    final int indexGroupsId = CursorUtil.getColumnIndexOrThrow(some2, "groups_id");
                    final int indexGroupsActiveDealCount = CursorUtil.getColumnIndexOrThrow(some2, "groups_active_deal_count");
                    final int indexGroupsActiveVoucherCount = CursorUtil.getColumnIndexOrThrow(some2, "groups_active_voucher_count");
                    final int indexGroupsCommentCount = CursorUtil.getColumnIndexOrThrow(some2, "groups_comment_count");
                    final int indexGroupsDescription = CursorUtil.getColumnIndexOrThrow(some2, "groups_description");
                    final int indexGroupsDescriptionWithoutLineBreaks = CursorUtil.getColumnIndexOrThrow(some2, "groups_description_without_line_breaks");
                    final int indexGroupsDisplayOrder = CursorUtil.getColumnIndexOrThrow(some2, "groups_display_order");
                    final int indexGroupsFlag = CursorUtil.getColumnIndexOrThrow(some2, "groups_flag");
                    final int indexGroupsHeroBannerSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_hero_banner_smartphone_url");
                    final int indexGroupsHeroBannerTabletUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_hero_banner_tablet_url");
                    final int indexGroupsIconDetailUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_icon_detail_url");
                    final int indexGroupsIconListUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_icon_list_url");
                    final int indexGroupsDefault = CursorUtil.getColumnIndexOrThrow(some2, "groups_default");
                    final int indexGroupsAssignedBySystem = CursorUtil.getColumnIndexOrThrow(some2, "groups_assigned_by_system");
                    final int indexGroupsTitle = CursorUtil.getColumnIndexOrThrow(some2, "groups_title");
                    final int indexGroupsPepperUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_pepper_url");
                    final int indexGroupsSectionDeals = CursorUtil.getColumnIndexOrThrow(some2, "groups_section_deals");
                    final int indexGroupsSectionDiscussions = CursorUtil.getColumnIndexOrThrow(some2, "groups_section_discussions");
                    final int indexGroupsSyncDate = CursorUtil.getColumnIndexOrThrow(some2, "groups_sync_date");
                    final int indexGroupsThreadCount = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_count");
                    final int indexGroupsThreadTypeDeal = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_type_deal");
                    final int indexGroupsThreadTypeDealVoucher = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_type_deal_voucher");
                    final int indexGroupsThreadTypeDortaTec = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_type_discussion_feedback");
                    final int indexGroupsThreadTypeVoucher = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_type_voucher");
                    final int indexGroupsThreadTypeReferralOffer = CursorUtil.getColumnIndexOrThrow(some2, "groups_thread_type_referral_offer");
                    final int indexGroupsShownPixelUrl = CursorUtil.getColumnIndexOrThrow(some2, "groups_shown_pixel_url");
                    // Only the first row is read, and any further rows are ignored. With no rows,
                    // moveToFirst is false and the branch falls through to return null.
                    if (some2.moveToFirst()) {
                        final long groups_id = some2.getLong(indexGroupsId);
                        final int groups_active_deal_count = some2.getInt(indexGroupsActiveDealCount);
                        final int groups_active_voucher_count = some2.getInt(indexGroupsActiveVoucherCount);
                        final int groups_comment_count = some2.getInt(indexGroupsCommentCount);
                        // Same rule as case 0: stays null unless the shown-pixel column has a
                        // value.
                        String shownPixelUrl = null;
                        String description;
                        if (some2.isNull(indexGroupsDescription)) {
                            description = null;
                        } else {
                            description = some2.getString(indexGroupsDescription);
                        }
                        String descriptionWithoutLineBreaks;
                        if (some2.isNull(indexGroupsDescriptionWithoutLineBreaks)) {
                            descriptionWithoutLineBreaks = null;
                        } else {
                            descriptionWithoutLineBreaks = some2.getString(indexGroupsDescriptionWithoutLineBreaks);
                        }
                        final long groups_display_order = some2.getLong(indexGroupsDisplayOrder);
                        final int groups_flag = some2.getInt(indexGroupsFlag);
                        String heroBannerSmartphoneUrl;
                        if (some2.isNull(indexGroupsHeroBannerSmartphoneUrl)) {
                            heroBannerSmartphoneUrl = null;
                        } else {
                            heroBannerSmartphoneUrl = some2.getString(indexGroupsHeroBannerSmartphoneUrl);
                        }
                        String heroBannerTabletUrl;
                        if (some2.isNull(indexGroupsHeroBannerTabletUrl)) {
                            heroBannerTabletUrl = null;
                        } else {
                            heroBannerTabletUrl = some2.getString(indexGroupsHeroBannerTabletUrl);
                        }
                        String iconDetailUrl;
                        if (some2.isNull(indexGroupsIconDetailUrl)) {
                            iconDetailUrl = null;
                        } else {
                            iconDetailUrl = some2.getString(indexGroupsIconDetailUrl);
                        }
                        String iconListUrl;
                        if (some2.isNull(indexGroupsIconListUrl)) {
                            iconListUrl = null;
                        } else {
                            iconListUrl = some2.getString(indexGroupsIconListUrl);
                        }
                        final boolean groups_default = some2.getInt(indexGroupsDefault) != 0;
                        final boolean groups_assigned_by_system = some2.getInt(indexGroupsAssignedBySystem) != 0;
                        final String title = some2.getString(indexGroupsTitle);
                        String pepper;
                        if (some2.isNull(indexGroupsPepperUrl)) {
                            pepper = null;
                        } else {
                            pepper = some2.getString(indexGroupsPepperUrl);
                        }
                        final boolean section_deals = some2.getInt(indexGroupsSectionDeals) != 0;
                        final boolean section_discussions = some2.getInt(indexGroupsSectionDiscussions) != 0;
                        final long sync_date = some2.getLong(indexGroupsSyncDate);
                        final int thread_count = some2.getInt(indexGroupsThreadCount);
                        final boolean thread_type_deal = some2.getInt(indexGroupsThreadTypeDeal) != 0;
                        final boolean thread_type_deal_voucher = some2.getInt(indexGroupsThreadTypeDealVoucher) != 0;
                        final boolean thread_type_discussion_feedback = some2.getInt(indexGroupsThreadTypeDortaTec) != 0;
                        final boolean thread_type_voucher = some2.getInt(indexGroupsThreadTypeVoucher) != 0;
                        final boolean thread_type_referral_offer = some2.getInt(indexGroupsThreadTypeReferralOffer) != 0;
                        if (!some2.isNull(indexGroupsShownPixelUrl)) {
                            shownPixelUrl = some2.getString(indexGroupsShownPixelUrl);
                        }
                        // Built with the same 26-argument order as in case 0, here from the index
                        // variables looked up above.
                        return new Group2(groups_id, groups_active_deal_count, groups_active_voucher_count, groups_comment_count, description, descriptionWithoutLineBreaks, groups_display_order, groups_flag, heroBannerSmartphoneUrl, heroBannerTabletUrl, iconDetailUrl, iconListUrl, groups_default, groups_assigned_by_system, title, pepper, section_deals, section_discussions, sync_date, thread_count, thread_type_deal, thread_type_deal_voucher, thread_type_discussion_feedback, thread_type_voucher, thread_type_referral_offer, shownPixelUrl);
                    }
                    // No row matched, so the caller gets null instead of a Group2.
                    return null;
                } finally {
                    some2.close();
                    // Gives the query back to Room's pool after one run, so a second call() on
                    // this callable would run a query that has already been returned.
                    query2.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // For type 0 the query is released here, and the method returns before super.finalize().
        // Other types released the query in call() and only reach super.finalize().
        switch (this.type) {
            case 0:
                RoomSQLiteQuery query = this.query;
                query.release();
                return;
        }
        super.finalize();
    }
}

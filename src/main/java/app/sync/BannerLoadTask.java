/*
 * Runs one of two database reads when called, chosen by kind. Kind 0 returns the first column of
 * the first row as an Integer. Any other kind returns an ArrayList of BannerBundle pairs built
 * from rows that join criteria list banners with banner rows. The caller supplies the query and
 * the DaoRegistry whose db is read, so it must cast the untyped result by the kind it chose. Each
 * call closes its cursor and releases the query before returning, whether the read succeeds or
 * throws.
 */
package app.sync;

import android.database.Cursor;

import app.data.db.Banner;
import app.data.db.BannerInfo;
import app.submission2.CursorQueries;
import app.thread2.BannerBundle;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import models.ListBannerDisplayType;
import parsers.ListBannerTypeParser;
import storage.Database;
import storage.SqlQuery;

public final class BannerLoadTask implements Callable<Object> {
    /**
     * Fixed at construction and chooses the branch in call(): 0 for the single-integer read, any
     * other value for the banner list read.
     */
    public final int kind;
    public final DaoRegistry daos;
    /**
     * call() releases it on every exit path, after the cursor is closed, so it should not be
     * reused once the task has run.
     */
    public final SqlQuery query;

    public BannerLoadTask(DaoRegistry daos, SqlQuery sqlQuery, int kind) {
        this.kind = kind;
        this.daos = daos;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        Object value;
        switch (this.kind) {
            case 0:
                // Single integer result, 0 when the query returns no row
                SqlQuery sqlQuery = this.query;
                Database roomDatabase = this.daos.db;
                // Default result when the cursor has no row; a query that matches nothing yields
                // Integer 0 rather than null.
                value = 0;
                Cursor cursor = CursorQueries.queryCursor(roomDatabase, sqlQuery, false);
                try {
                    // Only column 0 of the first row is read and extra rows or columns are
                    // ignored; a count query returning 7 gives Integer 7.
                    if (cursor.moveToFirst()) {
                        value = Integer.valueOf(cursor.getInt(0));
                    }
                    return value;
                } finally {
                    // Runs on success and on exceptions alike: the cursor is closed first, then
                    // the query it was opened from is released.
                    cursor.close();
                    sqlQuery.release();
                }
            default:
                // Criteria list banners joined with their banner rows
                SqlQuery sqlQuery2 = this.query;
                Database roomDatabase2 = this.daos.db;
                // The join read runs inside a transaction so all rows come from one database
                // state; it is marked successful only after the whole cursor has been turned into
                // bundles.
                roomDatabase2.beginTransaction();
                try {
                    Cursor cursor2 = CursorQueries.queryCursor(roomDatabase2, sqlQuery2, false);
                    try {
                        // The ints returned for each name are passed as column indexes to the
                        // cursor reads in the loop below, so the query must expose columns under
                        // exactly these names. The criteria_list_banners_ and banners_ prefixes
                        // keep the columns of the two joined tables apart.
                        int criteriaHash = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_criteria_hash");
                        int bannerHash = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_banner_hash");
                        int position = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_position");
                        int startTime = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_start_time_in_milliseconds");
                        int stopTime = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_stop_time_in_milliseconds");
                        int canBeHidden = com.facebook.appevents.m.v(cursor2, "criteria_list_banners_can_be_hidden");
                        int bannersHash = com.facebook.appevents.m.v(cursor2, "banners_hash");
                        int bannersDestinationHash = com.facebook.appevents.m.v(cursor2, "banners_destination_hash");
                        int displayType = com.facebook.appevents.m.v(cursor2, "banners_display_type");
                        int backgroundImageSmartphone = com.facebook.appevents.m.v(cursor2, "banners_background_image_smartphone_url");
                        int backgroundImageTablet = com.facebook.appevents.m.v(cursor2, "banners_background_image_tablet_url");
                        int foregroundImageSmartphone = com.facebook.appevents.m.v(cursor2, "banners_foreground_image_smartphone_url");
                        int foregroundImageTablet = com.facebook.appevents.m.v(cursor2, "banners_foreground_image_tablet_url");
                        int iconUrl = com.facebook.appevents.m.v(cursor2, "banners_icon_url");
                        int backgroundColor = com.facebook.appevents.m.v(cursor2, "banners_background_color");
                        int title = com.facebook.appevents.m.v(cursor2, "banners_title");
                        int titleColor = com.facebook.appevents.m.v(cursor2, "banners_title_color");
                        int countdownDate = com.facebook.appevents.m.v(cursor2, "banners_countdown_date");
                        int frequency = com.facebook.appevents.m.v(cursor2, "banners_frequency");
                        int adUnitId = com.facebook.appevents.m.v(cursor2, "banners_ad_unit_id");
                        int nativeAdFormatId = com.facebook.appevents.m.v(cursor2, "banners_native_ad_format_id");
                        int customTargetingValues = com.facebook.appevents.m.v(cursor2, "banners_custom_targeting_values");
                        int informationButtonDestinationHash = com.facebook.appevents.m.v(cursor2, "banners_information_button_destination_hash");
                        int priceComparisonTitleHash = com.facebook.appevents.m.v(cursor2, "banners_price_comparison_title_hash");
                        int informationModalTitle = com.facebook.appevents.m.v(cursor2, "banners_information_modal_title");
                        int informationModalPartnerLogoUri = com.facebook.appevents.m.v(cursor2, "banners_information_modal_partner_logo_uri");
                        int informationModalContent = com.facebook.appevents.m.v(cursor2, "banners_information_modal_content");
                        int bannerShownTrackingPixelUrl = com.facebook.appevents.m.v(cursor2, "banners_banner_shown_tracking_pixel_url");
                        int bannerOnClickTrackingPixelUrl = com.facebook.appevents.m.v(cursor2, "banners_banner_on_click_tracking_pixel_url");
                        int productCount = com.facebook.appevents.m.v(cursor2, "banners_product_count");
                        int description = com.facebook.appevents.m.v(cursor2, "banners_description");
                        int isDarkBackground = com.facebook.appevents.m.v(cursor2, "banners_is_dark_background");
                        int callToActionTitle = com.facebook.appevents.m.v(cursor2, "banners_call_to_action_title");
                        int sponsoredTitle = com.facebook.appevents.m.v(cursor2, "banners_sponsored_title");
                        int sponsoredMoreInfoTitle = com.facebook.appevents.m.v(cursor2, "banners_sponsored_more_info_title");
                        int sponsoredMoreInfoDescription = com.facebook.appevents.m.v(cursor2, "banners_sponsored_more_info_description");
                        int sponsoredLogoUrls = com.facebook.appevents.m.v(cursor2, "banners_sponsored_logo_urls");
                        // Sized to the cursor's row count, since exactly one bundle is added per
                        // row.
                        ArrayList list = new ArrayList(cursor2.getCount());
                        // Bundles are appended in cursor order, so any ordering of the result
                        // comes from the query itself.
                        while (cursor2.moveToNext()) {
                            // The two hashes and the position are read without isNull checks,
                            // unlike the optional columns that follow.
                            String criteriaHashValue = cursor2.getString(criteriaHash);
                            String bannerHashValue = cursor2.getString(bannerHash);
                            int positionValue = cursor2.getInt(position);
                            // A NULL start or stop time stays null instead of becoming 0, keeping
                            // an absent time distinct from 0 milliseconds.
                            Long startTimeValue = cursor2.isNull(startTime) ? null : Long.valueOf(cursor2.getLong(startTime));
                            Long stopTimeValue = cursor2.isNull(stopTime) ? null : Long.valueOf(cursor2.getLong(stopTime));
                            // can_be_hidden is stored as an integer: 0 gives false and any other
                            // value, such as 1, gives true.
                            BannerInfo bannerInfo = new BannerInfo(criteriaHashValue, bannerHashValue, positionValue, startTimeValue, stopTimeValue, cursor2.getInt(canBeHidden) != 0);
                            String bannersHashValue = cursor2.getString(bannersHash);
                            String destinationHashValue = cursor2.isNull(bannersDestinationHash) ? null : cursor2.getString(bannersDestinationHash);
                            // The display type is stored as text and becomes a
                            // ListBannerDisplayType through the parser below.
                            String displayTypeName = cursor2.isNull(displayType) ? null : cursor2.getString(displayType);
                            ListBannerDisplayType displayTypeValue;
                            if (displayTypeName == null) {
                                displayTypeValue = null;
                            } else {
                                displayTypeValue = ListBannerTypeParser.parse(displayTypeName);
                            }
                            // Covers both a NULL column and a name the parser maps to null. Either
                            // way the exception leaves the loop, the transaction ends without
                            // being marked successful and no partial list is returned.
                            if (displayTypeValue == null) {
                                throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.ListBannerDisplayType', but it was NULL.");
                            }
                            // Every remaining column is optional: a NULL becomes a null argument
                            // and integers are boxed. is_dark_background maps 0 to false and any
                            // other value to true.
                            Banner banner = new Banner(
                                    bannersHashValue,
                                    destinationHashValue,
                                    displayTypeValue,
                                    cursor2.isNull(backgroundImageSmartphone) ? null : cursor2.getString(backgroundImageSmartphone),
                                    cursor2.isNull(backgroundImageTablet) ? null : cursor2.getString(backgroundImageTablet),
                                    cursor2.isNull(foregroundImageSmartphone) ? null : cursor2.getString(foregroundImageSmartphone),
                                    cursor2.isNull(foregroundImageTablet) ? null : cursor2.getString(foregroundImageTablet),
                                    cursor2.isNull(iconUrl) ? null : cursor2.getString(iconUrl),
                                    cursor2.isNull(backgroundColor) ? null : Integer.valueOf(cursor2.getInt(backgroundColor)),
                                    cursor2.isNull(title) ? null : cursor2.getString(title),
                                    cursor2.isNull(titleColor) ? null : Integer.valueOf(cursor2.getInt(titleColor)),
                                    cursor2.isNull(countdownDate) ? null : Long.valueOf(cursor2.getLong(countdownDate)),
                                    cursor2.isNull(frequency) ? null : Integer.valueOf(cursor2.getInt(frequency)),
                                    cursor2.isNull(adUnitId) ? null : cursor2.getString(adUnitId),
                                    cursor2.isNull(nativeAdFormatId) ? null : cursor2.getString(nativeAdFormatId),
                                    cursor2.isNull(customTargetingValues) ? null : cursor2.getString(customTargetingValues),
                                    cursor2.isNull(informationButtonDestinationHash) ? null : cursor2.getString(informationButtonDestinationHash),
                                    cursor2.isNull(priceComparisonTitleHash) ? null : cursor2.getString(priceComparisonTitleHash),
                                    cursor2.isNull(informationModalTitle) ? null : cursor2.getString(informationModalTitle),
                                    cursor2.isNull(informationModalPartnerLogoUri) ? null : cursor2.getString(informationModalPartnerLogoUri),
                                    cursor2.isNull(informationModalContent) ? null : cursor2.getString(informationModalContent),
                                    cursor2.isNull(bannerShownTrackingPixelUrl) ? null : cursor2.getString(bannerShownTrackingPixelUrl),
                                    cursor2.isNull(bannerOnClickTrackingPixelUrl) ? null : cursor2.getString(bannerOnClickTrackingPixelUrl),
                                    cursor2.isNull(productCount) ? null : Integer.valueOf(cursor2.getInt(productCount)),
                                    cursor2.isNull(description) ? null : cursor2.getString(description),
                                    cursor2.isNull(isDarkBackground) ? null : Boolean.valueOf(cursor2.getInt(isDarkBackground) != 0),
                                    cursor2.isNull(callToActionTitle) ? null : cursor2.getString(callToActionTitle),
                                    cursor2.isNull(sponsoredTitle) ? null : cursor2.getString(sponsoredTitle),
                                    cursor2.isNull(sponsoredMoreInfoTitle) ? null : cursor2.getString(sponsoredMoreInfoTitle),
                                    cursor2.isNull(sponsoredMoreInfoDescription) ? null : cursor2.getString(sponsoredMoreInfoDescription),
                                    cursor2.isNull(sponsoredLogoUrls) ? null : cursor2.getString(sponsoredLogoUrls));
                            // Pairs the list-side fields (position, time window, can-be-hidden)
                            // with the banner read from the same joined row.
                            list.add(new BannerBundle(bannerInfo, banner));
                        }
                        // Reached only after every row has been converted; an exception on any row
                        // skips this mark.
                        roomDatabase2.setTransactionSuccessful();
                        return list;
                    } finally {
                        // Runs before endTransaction in the outer finally, so the cursor is closed
                        // and the query released while the transaction is still open.
                        cursor2.close();
                        sqlQuery2.release();
                    }
                } finally {
                    // Pairs with beginTransaction above on every path, including when opening the
                    // cursor fails.
                    roomDatabase2.endTransaction();
                }
        }
    }
}

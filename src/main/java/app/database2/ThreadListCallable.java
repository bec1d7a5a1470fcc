/*
 * Reads a list of threads for one criteria list from a Room database and pairs each thread with
 * its related records. call runs a query inside a transaction and walks the cursor twice. The
 * first pass collects the user, merchant, thread and voucher label keys into four maps, which are
 * handed to four loader methods on the DAO. The second pass builds a CriteriaThreadList and a
 * Thread from each row and looks up the related records in those same maps. finalize releases the
 * query object that every call reuses.
 */
package app.database2;

import android.database.Cursor;

import app.data.db.CriteriaThreadList;
import app.data.db.Merchant;
import app.data.db.Thread;
import app.data.db.LorveVexEntity;
import app.data.db.VoucherLabel;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.submission2.CursorQueries;
import app.thread2.ThreadFromCriteriaThreadList;
import app.thread2.ThreadRefBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds a DAO, a prepared query and a variant number, and produces the joined thread list each
 * time call runs. Object.finalize is deprecated, which is one reason for the deprecation
 * suppression here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadListCallable implements Callable<List<ThreadFromCriteriaThreadList>> {
  // Selects the query branch; every branch runs the same query.
  public final int variant;
  // Supplies both the RoomDatabase used for the transaction and cursor and the four loader methods
  // that fill the key maps, so the query and the loaders go through the same DAO.
  public final RelatedEntityDao threadDao;
  // Reused on every call and released only in finalize, so one instance can run the same query
  // many times until it is collected.
  public final RoomSQLiteQuery query;

  // Stores the arguments without checking them; a null DAO or query only fails once call or
  // finalize first uses it.
  public ThreadListCallable(RelatedEntityDao threadDao, RoomSQLiteQuery query, int variant) {
    this.variant = variant;
    this.threadDao = threadDao;
    this.query = query;
  }

  // Returns one ThreadFromCriteriaThreadList per cursor row, in cursor order, each holding the
  // criteria entry, the thread and up to four related records. An empty cursor yields an empty
  // list; the four loaders are still called, with empty maps, and the transaction is still marked
  // successful.
  private List<ThreadFromCriteriaThreadList> queryThreadList() {
    final RelatedEntityDao dao = this.threadDao;
    final RoomDatabase __db = dao.database;
    // The main query, both cursor passes and the four loader calls all run between begin and end.
    // Success is marked only after the list is complete, so any exception ends the transaction
    // without that mark.
    __db.beginTransaction();
    try {
        // The cursor is closed in the inner finally, which runs before the outer finally ends the
        // transaction.
        final Cursor _cursor = CursorQueries.queryCursor(__db, query, true);
        try {
          // Every column index is resolved once, before any row is read, so a missing column name
          // throws before any row is mapped. The prefixes criteria_thread_list_ and threads_ mean
          // the query must return each joined column under these exact names.
          final int _cursorIndexOfCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_criteria_hash");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_id");
          final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_sort_value");
          final int _cursorIndexOfDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_display_date_in_milliseconds");
          final int _cursorIndexOfThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_utm");
          final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_tracking_pixel_url");
          final int _cursorIndexOfWelrezoRecommendationId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_welrezo_recommendation_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
          final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
          final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
          final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
          final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
          final int _cursorIndexOfThreadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_thread_url");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
          final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
          final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
          final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
          final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
          final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
          final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
          final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
          final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
          final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
          final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
          final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
          final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
          final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
          final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
          final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
          final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
          final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_product_url");
          final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
          final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
          final int _cursorIndexOfNextBestPriceDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price_display");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
          final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
          final int _cursorIndexOfPercentageOffDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off_display");
          final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
          final int _cursorIndexOfPriceDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_display");
          final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
          final int _cursorIndexOfPriceDiscountDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount_display");
          final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
          final int _cursorIndexOfPriceOffDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off_display");
          final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
          final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
          final int _cursorIndexOfShareableUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_url");
          final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
          final int _cursorIndexOfShippingPriceDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price_display");
          final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
          final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
          final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
          final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
          final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
          final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
          final int _cursorIndexOfAffiliatedProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_affiliated_product_url");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_verified");
          final int _cursorIndexOfVoucherLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_voucher_label_id");
          // Each map is keyed by the value of one foreign key column. The long maps hold user,
          // merchant and thread ids, and the String map holds voucher label ids. The first pass
          // puts keys with null values, and the second pass reads the values back by the same keys
          // after the loaders have run.
          final HashMap<Long, ThreadRefBundle> _collectionUser = new HashMap<Long, ThreadRefBundle>();
          final HashMap<Long, Merchant> _collectionMerchant = new HashMap<Long, Merchant>();
          final HashMap<Long, LorveVexEntity> _collectionLorveVex = new HashMap<Long, LorveVexEntity>();
          final HashMap<String, VoucherLabel> _collectionVoucherLabel = new HashMap<String, VoucherLabel>();
          // First pass: collect the keys of the related rows so they can be loaded in bulk.
          while (_cursor.moveToNext()) {
            // Putting the same key again only overwrites the null value, so duplicates collapse.
            // If three rows share merchant 7, the merchant map holds one key 7, and all three rows
            // later receive whatever single value sits under 7.
            final long _tmpKey1 = _cursor.getLong(_cursorIndexOfUserId);
            _collectionUser.put(_tmpKey1, null);
            final long _tmpKey2 = _cursor.getLong(_cursorIndexOfMerchantId);
            _collectionMerchant.put(_tmpKey2, null);
            final long _tmpKey3 = _cursor.getLong(_cursorIndexOfId);
            // The LorveVex map is keyed by the thread's own threads_id column, not by
            // criteria_thread_list_thread_id.
            _collectionLorveVex.put(_tmpKey3, null);
            final String _tmpKey4;
            // A null voucher label id is never added, so the String map holds only non-null keys
            // and its loader never sees a null key.
            if (_cursor.isNull(_cursorIndexOfVoucherLabelId)) {
              _tmpKey4 = null;
            } else {
              _tmpKey4 = _cursor.getString(_cursorIndexOfVoucherLabelId);
            }
            if (_tmpKey4 != null) {
              _collectionVoucherLabel.put(_tmpKey4, null);
            }
          }
          // Rewinds to before the first row; without this the second moveToNext loop would start
          // past the end and return an empty list.
          _cursor.moveToPosition(-1);
          // These run only after the first pass has gathered every key, so each loader receives
          // all its keys in a single call instead of one call per row.
          dao.loadUsers(_collectionUser);
          dao.loadMerchants(_collectionMerchant);
          dao.loadThreadReminders(_collectionLorveVex);
          dao.loadVoucherLabels(_collectionVoucherLabel);
          // Sized to the row count, because the second pass adds exactly one element per row.
          final List<ThreadFromCriteriaThreadList> _result = new ArrayList<ThreadFromCriteriaThreadList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CriteriaThreadList _item;
            final String _tmpCriteriaHash;
            // The criteria hash, thread id, sort value and display date are read with no null
            // check, while the three optional strings below are checked with isNull first.
            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash);
            final long _tmpThreadId;
            _tmpThreadId = _cursor.getLong(_cursorIndexOfThreadId);
            final String _tmpSortValue;
            _tmpSortValue = _cursor.getString(_cursorIndexOfSortValue);
            final long _tmpDisplayDateInMilliseconds;
            _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfDisplayDateInMilliseconds);
            final String _tmpThreadUtm;
            if (_cursor.isNull(_cursorIndexOfThreadUtm)) {
              _tmpThreadUtm = null;
            } else {
              _tmpThreadUtm = _cursor.getString(_cursorIndexOfThreadUtm);
            }
            final String _tmpTrackingPixelUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingPixelUrl)) {
              _tmpTrackingPixelUrl = null;
            } else {
              _tmpTrackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
            }
            final String _tmpWelrezoRecommendationId;
            if (_cursor.isNull(_cursorIndexOfWelrezoRecommendationId)) {
              _tmpWelrezoRecommendationId = null;
            } else {
              _tmpWelrezoRecommendationId = _cursor.getString(_cursorIndexOfWelrezoRecommendationId);
            }
            // Combines the seven criteria_thread_list_ columns of this row; the Thread below is
            // built only from threads_ columns.
            _item = new CriteriaThreadList(_tmpCriteriaHash,_tmpThreadId,_tmpSortValue,_tmpDisplayDateInMilliseconds,_tmpThreadUtm,_tmpTrackingPixelUrl,_tmpWelrezoRecommendationId);
            final Thread _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMainGroupId;
            _tmpMainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
            final long _tmpMerchantId;
            _tmpMerchantId = _cursor.getLong(_cursorIndexOfMerchantId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final boolean _tmpIsShippingFree;
            final int _tmp;
            // Flags are stored as integers and any nonzero value counts as true, so 0 gives false
            // and both 1 and 2 give true. The same rule applies to every boolean column below.
            _tmp = _cursor.getInt(_cursorIndexOfIsShippingFree);
            _tmpIsShippingFree = _tmp != 0;
            final boolean _tmpCanVote;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanVote);
            _tmpCanVote = _tmp_1 != 0;
            final String _tmpCode;
            // Nullable text columns follow this pattern: isNull is checked first and null is
            // passed through, otherwise the string is read.
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final int _tmpCommentCount;
            _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            final String _tmpThreadUrl;
            _tmpThreadUrl = _cursor.getString(_cursorIndexOfThreadUrl);
            final String _tmpDiscount;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmpDiscount = null;
            } else {
              _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            }
            final boolean _tmpDisplayPriceAsFree;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree);
            _tmpDisplayPriceAsFree = _tmp_2 != 0;
            final boolean _tmpDisplayUpdatePending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayUpdatePending);
            _tmpDisplayUpdatePending = _tmp_3 != 0;
            final boolean _tmpEditable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfEditable);
            _tmpEditable = _tmp_4 != 0;
            final int _tmpEventCount;
            _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
            final long _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
            final boolean _tmpExpired;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_5 != 0;
            final int _tmpFeatured;
            // Unlike the flag columns, featured is kept as the raw int and passed to Thread
            // without a != 0 conversion.
            _tmpFeatured = _cursor.getInt(_cursorIndexOfFeatured);
            final long _tmpFeedItemDate;
            _tmpFeedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
            final int _tmpGroupCount;
            _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
            final String _tmpGroupDisplaySummary;
            if (_cursor.isNull(_cursorIndexOfGroupDisplaySummary)) {
              _tmpGroupDisplaySummary = null;
            } else {
              _tmpGroupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
            }
            final long _tmpHotDate;
            _tmpHotDate = _cursor.getLong(_cursorIndexOfHotDate);
            final String _tmpIconDetailUrl;
            if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
              _tmpIconDetailUrl = null;
            } else {
              _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
            }
            final String _tmpIconListUrl;
            if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
              _tmpIconListUrl = null;
            } else {
              _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
            }
            final boolean _tmpIsFreeShippingVoucher;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher);
            _tmpIsFreeShippingVoucher = _tmp_6 != 0;
            final boolean _tmpIsHot;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsHot);
            _tmpIsHot = _tmp_7 != 0;
            final boolean _tmpIsNsfw;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsNsfw);
            _tmpIsNsfw = _tmp_8 != 0;
            final boolean _tmpIsSuperHot;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsSuperHot);
            _tmpIsSuperHot = _tmp_9 != 0;
            final boolean _tmpIsTrending;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsTrending);
            _tmpIsTrending = _tmp_10 != 0;
            final String _tmpProductUrl;
            if (_cursor.isNull(_cursorIndexOfProductUrl)) {
              _tmpProductUrl = null;
            } else {
              _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
            }
            final boolean _tmpLocal;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfLocal);
            _tmpLocal = _tmp_11 != 0;
            final String _tmpNextBestPrice;
            if (_cursor.isNull(_cursorIndexOfNextBestPrice)) {
              _tmpNextBestPrice = null;
            } else {
              _tmpNextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
            }
            final String _tmpNextBestPriceDisplay;
            if (_cursor.isNull(_cursorIndexOfNextBestPriceDisplay)) {
              _tmpNextBestPriceDisplay = null;
            } else {
              _tmpNextBestPriceDisplay = _cursor.getString(_cursorIndexOfNextBestPriceDisplay);
            }
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            final String _tmpPercentageOff;
            if (_cursor.isNull(_cursorIndexOfPercentageOff)) {
              _tmpPercentageOff = null;
            } else {
              _tmpPercentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
            }
            final String _tmpPercentageOffDisplay;
            if (_cursor.isNull(_cursorIndexOfPercentageOffDisplay)) {
              _tmpPercentageOffDisplay = null;
            } else {
              _tmpPercentageOffDisplay = _cursor.getString(_cursorIndexOfPercentageOffDisplay);
            }
            final int _tmpPreviousVote;
            _tmpPreviousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpPriceDisplay;
            if (_cursor.isNull(_cursorIndexOfPriceDisplay)) {
              _tmpPriceDisplay = null;
            } else {
              _tmpPriceDisplay = _cursor.getString(_cursorIndexOfPriceDisplay);
            }
            final String _tmpPriceDiscount;
            if (_cursor.isNull(_cursorIndexOfPriceDiscount)) {
              _tmpPriceDiscount = null;
            } else {
              _tmpPriceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
            }
            final String _tmpPriceDiscountDisplay;
            if (_cursor.isNull(_cursorIndexOfPriceDiscountDisplay)) {
              _tmpPriceDiscountDisplay = null;
            } else {
              _tmpPriceDiscountDisplay = _cursor.getString(_cursorIndexOfPriceDiscountDisplay);
            }
            final String _tmpPriceOff;
            if (_cursor.isNull(_cursorIndexOfPriceOff)) {
              _tmpPriceOff = null;
            } else {
              _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
            }
            final String _tmpPriceOffDisplay;
            if (_cursor.isNull(_cursorIndexOfPriceOffDisplay)) {
              _tmpPriceOffDisplay = null;
            } else {
              _tmpPriceOffDisplay = _cursor.getString(_cursorIndexOfPriceOffDisplay);
            }
            final boolean _tmpSaved;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfSaved);
            _tmpSaved = _tmp_12 != 0;
            final long _tmpSavedAt;
            _tmpSavedAt = _cursor.getLong(_cursorIndexOfSavedAt);
            final String _tmpShareableUrl;
            _tmpShareableUrl = _cursor.getString(_cursorIndexOfShareableUrl);
            final String _tmpShippingPrice;
            if (_cursor.isNull(_cursorIndexOfShippingPrice)) {
              _tmpShippingPrice = null;
            } else {
              _tmpShippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
            }
            final String _tmpShippingPriceDisplay;
            if (_cursor.isNull(_cursorIndexOfShippingPriceDisplay)) {
              _tmpShippingPriceDisplay = null;
            } else {
              _tmpShippingPriceDisplay = _cursor.getString(_cursorIndexOfShippingPriceDisplay);
            }
            final boolean _tmpShowBumpedStatus;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfShowBumpedStatus);
            _tmpShowBumpedStatus = _tmp_13 != 0;
            final long _tmpStartDate;
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final long _tmpSubmitted;
            _tmpSubmitted = _cursor.getLong(_cursorIndexOfSubmitted);
            final long _tmpSyncDate;
            _tmpSyncDate = _cursor.getLong(_cursorIndexOfSyncDate);
            final String _tmpTemperatureLevel;
            if (_cursor.isNull(_cursorIndexOfTemperatureLevel)) {
              _tmpTemperatureLevel = null;
            } else {
              _tmpTemperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
            }
            final int _tmpTemperatureRating;
            _tmpTemperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpTitlePrefixTag;
            if (_cursor.isNull(_cursorIndexOfTitlePrefixTag)) {
              _tmpTitlePrefixTag = null;
            } else {
              _tmpTitlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            final String _tmpAffiliatedProductUrl;
            if (_cursor.isNull(_cursorIndexOfAffiliatedProductUrl)) {
              _tmpAffiliatedProductUrl = null;
            } else {
              _tmpAffiliatedProductUrl = _cursor.getString(_cursorIndexOfAffiliatedProductUrl);
            }
            final boolean _tmpIsVerified;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsVerified);
            _tmpIsVerified = _tmp_14 != 0;
            final String _tmpVoucherLabelId;
            if (_cursor.isNull(_cursorIndexOfVoucherLabelId)) {
              _tmpVoucherLabelId = null;
            } else {
              _tmpVoucherLabelId = _cursor.getString(_cursorIndexOfVoucherLabelId);
            }
            // The arguments are positional, and many neighbours share a type: several Strings and
            // several longs. Moving a column read or an argument silently swaps values instead of
            // failing to compile.
            _item_1 = new Thread(_tmpId,_tmpMainGroupId,_tmpMerchantId,_tmpType,_tmpUserId,_tmpIsShippingFree,_tmpCanVote,_tmpCode,_tmpCommentCount,_tmpThreadUrl,_tmpDiscount,_tmpDisplayPriceAsFree,_tmpDisplayUpdatePending,_tmpEditable,_tmpEventCount,_tmpExpirationDate,_tmpExpired,_tmpFeatured,_tmpFeedItemDate,_tmpGroupCount,_tmpGroupDisplaySummary,_tmpHotDate,_tmpIconDetailUrl,_tmpIconListUrl,_tmpIsFreeShippingVoucher,_tmpIsHot,_tmpIsNsfw,_tmpIsSuperHot,_tmpIsTrending,_tmpProductUrl,_tmpLocal,_tmpNextBestPrice,_tmpNextBestPriceDisplay,_tmpOrigin,_tmpPercentageOff,_tmpPercentageOffDisplay,_tmpPreviousVote,_tmpPrice,_tmpPriceDisplay,_tmpPriceDiscount,_tmpPriceDiscountDisplay,_tmpPriceOff,_tmpPriceOffDisplay,_tmpSaved,_tmpSavedAt,_tmpShareableUrl,_tmpShippingPrice,_tmpShippingPriceDisplay,_tmpShowBumpedStatus,_tmpStartDate,_tmpStatus,_tmpSubmitted,_tmpSyncDate,_tmpTemperatureLevel,_tmpTemperatureRating,_tmpTitle,_tmpTitlePrefixTag,_tmpUpdated,_tmpAffiliatedProductUrl,_tmpIsVerified,_tmpVoucherLabelId);
            final ThreadRefBundle _tmpUserId_1;
            final long _tmpKey_1;
            // Re-reads the same column as the first pass, so the lookup key matches the key
            // collected for this row exactly.
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
            // HashMap.get returns null both for a key that is absent and for one still mapped to
            // null, so a user that was not loaded reaches the result as null.
            _tmpUserId_1 = _collectionUser.get(_tmpKey_1);
            final Merchant _tmpMerchantId_1;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfMerchantId);
            _tmpMerchantId_1 = _collectionMerchant.get(_tmpKey_2);
            final LorveVexEntity _tmpThreadId_1;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            // Looked up by threads_id, the same column used to fill this map in the first pass.
            _tmpThreadId_1 = _collectionLorveVex.get(_tmpKey_3);
            final VoucherLabel _tmpVoucherLabelId_1;
            final String _tmpKey_4;
            if (_cursor.isNull(_cursorIndexOfVoucherLabelId)) {
              _tmpKey_4 = null;
            } else {
              _tmpKey_4 = _cursor.getString(_cursorIndexOfVoucherLabelId);
            }
            // Rows with no voucher label id skip the lookup and pass a null label, matching the
            // first pass, which never stored a null key.
            if (_tmpKey_4 != null) {
              _tmpVoucherLabelId_1 = _collectionVoucherLabel.get(_tmpKey_4);
            } else {
              _tmpVoucherLabelId_1 = null;
            }
            // Related records that several rows share come from one map entry, so those rows hold
            // the same object rather than copies.
            _result.add(new ThreadFromCriteriaThreadList(_item,_item_1,_tmpUserId_1,_tmpMerchantId_1,_tmpThreadId_1,_tmpVoucherLabelId_1));
          }
          // Marked only after every row is mapped and added, so an exception from any column read
          // or constructor above leaves the transaction unmarked.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on both the normal return and an exception, so the cursor never stays open past
          // this method.
          _cursor.close();
        }
    } finally {
      // Always runs last. Whether the work counts as successful depends only on whether
      // setTransactionSuccessful was reached above.
      __db.endTransaction();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final List<ThreadFromCriteriaThreadList> call() {
    // Every value of variant leads to queryThreadList, so the returned list is the same whatever
    // variant is set. Any runtime exception from the query or mapping reaches the caller of call.
    switch (variant) {
      case 0:
        return queryThreadList();
      default:
        return queryThreadList();
    }
  }

  @Override
  public final void finalize() {
    // Releases the shared query when the garbage collector finalizes this object, at a time the
    // program does not control. After the release, the query should not be run again through this
    // instance.
    switch (variant) {
      case 0:
        query.release();
        return;
      default:
        query.release();
        return;
    }
  }
}

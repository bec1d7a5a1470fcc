/*
 * Runs a Room query on behalf of a StandardThreadItem and turns the cursor into result objects,
 * with the kind given at construction choosing the mapping. Kind 0 reads only the first row, by
 * column name, into a HeaderBanner, or returns null when there is none. Any other kind reads every
 * row, by column position, into a list of ThreadRow. A call never releases the statement, so the
 * same query can run repeatedly; the statement is released only when the callable is finalized.
 */
package app.database2;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.core2.DisplayTypeParser;
import app.data.db.HeaderBanner;
import app.submission2.CursorQueries;
import app.thread2.ThreadRow;
import models.HeaderBannerDisplayType;

public final class HeaderBannerCallable implements Callable {
   /**
    * Kind selector fixed at construction: 0 picks the header banner mapping and every other value
    * picks the ThreadRow list.
    */
   public final int playerPosition;
   public final StandardThreadItem dao;
   public final RoomSQLiteQuery statement;

   public HeaderBannerCallable(StandardThreadItem dao, RoomSQLiteQuery statement, int kind) {
      this.playerPosition = kind;
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final void finalize() {
      // Both branches release the same statement, so each kind frees its query once, when the
      // callable is collected.
      switch(this.playerPosition) {
         case 0:
            this.statement.release();
            return;
         default:
            this.statement.release();
            return;
      }
   }

   @Override
   public final Object call() {
      switch(this.playerPosition) {
         case 0: {
            Cursor _cursor = CursorQueries.query(this.dao.database, this.statement, false);

            HeaderBanner result;
            try {
               // Columns are looked up by name, so their order in the result does not matter. A
               // missing column throws IllegalArgumentException before any row is read.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_id");
               int _cursorIndexOfCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_criteria_hash");
               int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_destination_hash");
               int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_display_type");
               int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_sync_date");
               int _cursorIndexOfIsDarkBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_is_dark_background");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_title");
               int _cursorIndexOfMoreInfoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_more_info_title");
               int _cursorIndexOfMoreInfoContent = CursorUtil.getColumnIndexOrThrow(_cursor, "header_banner_more_info_content");
               // Only the first row is used and any further rows are ignored. An empty result
               // gives null rather than an exception.
               if (_cursor.moveToFirst()) {
                  // id and criteriaHash are read without a null check, unlike the optional columns
                  // that follow.
                  String id = _cursor.getString(_cursorIndexOfId);
                  String criteriaHash = _cursor.getString(_cursorIndexOfCriteriaHash);
                  String destinationHash = _cursor.isNull(_cursorIndexOfDestinationHash) ? null : _cursor.getString(_cursorIndexOfDestinationHash);
                  String displayTypeValue;
                  if (_cursor.isNull(_cursorIndexOfDisplayType)) {
                     displayTypeValue = null;
                  } else {
                     displayTypeValue = _cursor.getString(_cursorIndexOfDisplayType);
                  }

                  HeaderBannerDisplayType displayType;
                  if (displayTypeValue != null) {
                     // A stored null, or a parser result of null, both end in the
                     // IllegalStateException below, because a HeaderBanner is only built with a
                     // display type.
                     displayType = DisplayTypeParser.parse(displayTypeValue);
                  } else {
                     displayType = null;
                  }

                  if (displayType == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.pelnono.models.HeaderBannerDisplayType', but it was NULL.".toString());
                  }

                  // Read without a null check, as a primitive long.
                  long syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                  Integer isDarkBackgroundValue;
                  if (_cursor.isNull(_cursorIndexOfIsDarkBackground)) {
                     isDarkBackgroundValue = null;
                  } else {
                     isDarkBackgroundValue = _cursor.getInt(_cursorIndexOfIsDarkBackground);
                  }

                  Boolean isDarkBackground;
                  if (isDarkBackgroundValue != null) {
                     // The flag is stored as an integer: 0 becomes false, any other value such as
                     // 1 becomes true, and a null column stays null.
                     isDarkBackground = isDarkBackgroundValue.intValue() != 0;
                  } else {
                     isDarkBackground = null;
                  }

                  String title;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     title = null;
                  } else {
                     title = _cursor.getString(_cursorIndexOfTitle);
                  }

                  String moreInfoTitle;
                  if (_cursor.isNull(_cursorIndexOfMoreInfoTitle)) {
                     moreInfoTitle = null;
                  } else {
                     moreInfoTitle = _cursor.getString(_cursorIndexOfMoreInfoTitle);
                  }

                  String moreInfoContent;
                  if (_cursor.isNull(_cursorIndexOfMoreInfoContent)) {
                     moreInfoContent = null;
                  } else {
                     moreInfoContent = _cursor.getString(_cursorIndexOfMoreInfoContent);
                  }

                  result = new HeaderBanner(id, criteriaHash, destinationHash, displayType, syncDate, isDarkBackground, title, moreInfoTitle, moreInfoContent);
               } else {
                  result = null;
               }
            } finally {
               // Closed in finally so the cursor is freed even if a column lookup or the display
               // type check throws. The statement is kept for the next call.
               _cursor.close();
            }

            return result;
         }
         default: {
            Cursor _cursor = CursorQueries.query(this.dao.database, this.statement, false);

            ArrayList result;
            try {
               // Presized from getCount. An empty result gives an empty list, not null.
               result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  // Columns are read by position, so their order must match the SELECT behind the
                  // statement. Positions 0, 1, 3 and 6 are read without null checks, while the
                  // others map a SQL null to a Java null.
                  String column0 = _cursor.getString(0);
                  String column1 = _cursor.getString(1);
                  String column2 = _cursor.isNull(2) ? null : _cursor.getString(2);
                  String column3 = _cursor.getString(3);
                  String column4 = _cursor.isNull(4) ? null : _cursor.getString(4);
                  String column5 = _cursor.isNull(5) ? null : _cursor.getString(5);
                  String column6 = _cursor.getString(6);
                  String column7 = _cursor.isNull(7) ? null : _cursor.getString(7);
                  String column8 = _cursor.isNull(8) ? null : _cursor.getString(8);
                  String column9 = _cursor.isNull(9) ? null : _cursor.getString(9);
                  String column10 = _cursor.isNull(10) ? null : _cursor.getString(10);
                  String column11 = _cursor.isNull(11) ? null : _cursor.getString(11);
                  String column12 = _cursor.isNull(12) ? null : _cursor.getString(12);
                  // Each row yields one ThreadRow with its 13 values in column order.
                  result.add(new ThreadRow(column0, column1, column2, column3, column4, column5, column6, column7, column8, column9, column10, column11, column12));
               }
            } finally {
               _cursor.close();
            }

            return result;
         }
      }
   }
}

/*
 * Maps rows of thread_image_lists to lists of GroupRecord for ThreadImageListDao. Kind 0 serves a
 * one-shot read and kind 1 serves a live Flow. Both kinds read the same ten columns by name. Kind
 * 0 releases its statement at the end of call, while kind 1 keeps it for repeated runs and frees
 * it only in finalize, so a kind-0 instance serves a single call.
 */
package app.database2;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.db.GroupRecord;

public final class ThreadImageListCallable implements Callable {
   /**
    * Kind selector: 0 releases the statement inside call, and any other value leaves it acquired.
    */
   public final int playerPosition;
   public final ThreadImageListDao dao;
   public final RoomSQLiteQuery statement;

   public ThreadImageListCallable(ThreadImageListDao dao, RoomSQLiteQuery statement, int kind) {
      this.playerPosition = kind;
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public final Object call() {
      switch(this.playerPosition) {
         case 0: {
            RoomDatabase _db = this.dao.database;
            RoomSQLiteQuery _statement = this.statement;
            // No CancellationSignal is passed to DBUtil.query here; the caller passes a signal to
            // CoroutinesRoom.execute instead.
            Cursor _cursor = DBUtil.query(_db, _statement, false, null);

            ArrayList result;
            try {
               // Name lookup lets SELECT * return the columns in any order. A missing column
               // throws IllegalArgumentException before any row is read.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_id");
               int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_thread_id");
               int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_image_url");
               int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_sort_value");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_name");
               int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_slot_id");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_path");
               int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_version");
               int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_height");
               int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_width");
               // Presized from getCount. An empty result gives an empty list rather than null.
               result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  // Only path is null-checked. The other text columns are read as they are, and
                  // the numeric ones come back as primitives.
                  String id = _cursor.getString(_cursorIndexOfId);
                  long threadId = _cursor.getLong(_cursorIndexOfThreadId);
                  String imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                  long sortValue = _cursor.getLong(_cursorIndexOfSortValue);
                  String name = _cursor.getString(_cursorIndexOfName);
                  String slotId = _cursor.getString(_cursorIndexOfSlotId);
                  String path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                  int version = _cursor.getInt(_cursorIndexOfVersion);
                  int height = _cursor.getInt(_cursorIndexOfHeight);
                  int width = _cursor.getInt(_cursorIndexOfWidth);
                  result.add(new GroupRecord(id, threadId, imageUrl, sortValue, name, slotId, path, version, height, width));
               }
            } finally {
               _cursor.close();
               // Released after the cursor is closed, on every exit path, so this query can no
               // longer be used by this instance.
               _statement.release();
            }

            return result;
         }
         default: {
            // Same mapping as kind 0, but the statement is not released here, so the flow can run
            // it again on each change.
            Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);

            ArrayList result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_id");
               int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_thread_id");
               int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_image_url");
               int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_sort_value");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_name");
               int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_slot_id");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_path");
               int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_version");
               int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_height");
               int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_image_lists_width");
               result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  String id = _cursor.getString(_cursorIndexOfId);
                  long threadId = _cursor.getLong(_cursorIndexOfThreadId);
                  String imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                  long sortValue = _cursor.getLong(_cursorIndexOfSortValue);
                  String name = _cursor.getString(_cursorIndexOfName);
                  String slotId = _cursor.getString(_cursorIndexOfSlotId);
                  String path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                  int version = _cursor.getInt(_cursorIndexOfVersion);
                  int height = _cursor.getInt(_cursorIndexOfHeight);
                  int width = _cursor.getInt(_cursorIndexOfWidth);
                  result.add(new GroupRecord(id, threadId, imageUrl, sortValue, name, slotId, path, version, height, width));
               }
            } finally {
               // Only the cursor is closed; the statement is freed in finalize.
               _cursor.close();
            }

            return result;
         }
      }
   }

   // The observed query (kind 1) is reused on every emission, so it is only released here.
   @Override
   public void finalize() throws Throwable {
      // Kinds other than 1 fall through to Object.finalize, because kind 0 has already released
      // its statement in call.
      switch(this.playerPosition) {
         case 1:
            this.statement.release();
            return;
         default:
            super.finalize();
            return;
      }
   }
}

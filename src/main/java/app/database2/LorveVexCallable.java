/*
 * Turns the rows of a thread_reminders query into LorveVexEntity objects for a Room coroutine
 * call. LorveVexDao builds and binds the query, then hands this callable to
 * CoroutinesRoom.execute, which invokes call() on a database thread. Both branches look up the
 * same eight column indexes by name and map rows the same way. They differ only in whether every
 * row is kept or just the first.
 */
package app.database2;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import app.data.db.LorveVexEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads thread_reminders rows into LorveVexEntity values. Both branches close the cursor and
 * release the query, so after call() the query must not be run again.
 */
public final class LorveVexCallable implements Callable {
    public final int kind;
    public final LorveVexDao dao;
    public final RoomSQLiteQuery query;

    public LorveVexCallable(LorveVexDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Kind 0 yields a list. Every other value yields the first row or null. LorveVexDao
        // passes 1.
        switch (this.kind) {
            case 0:
                {
                    // All reminders of the query
                    RoomDatabase database = dao.database;
                    RoomSQLiteQuery query = this.query;
                    // The false argument asks Room not to copy the cursor into memory, and null
                    // means no cancellation signal is attached to this cursor.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    ArrayList list;
                    try {
                        // Each index is looked up once by name, so the loop does no string
                        // lookups; a missing column throws before any row is read.
                        int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_date");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_title");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_type");
                        int merchantNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_merchant_name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_image_url");
                        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_price");
                        int alarmIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_alarm_id");
                        // Sizing the list to the row count avoids regrowth; an empty result yields
                        // an empty list, never null.
                        list = new ArrayList<>(cursor.getCount());
                        // moveToNext starts before the first row, so the loop visits every row
                        // once, in the query's order.
                        while (cursor.moveToNext()) {
                            long threadId = cursor.getLong(threadIdIndex);
                            long date = cursor.getLong(dateIndex);
                            String title = cursor.getString(titleIndex);
                            long type = cursor.getLong(typeIndex);
                            // Only merchant name, image url and price are checked for NULL and
                            // turned into Java null; the other columns are read as stored.
                            String merchantName = cursor.isNull(merchantNameIndex) ? null : cursor.getString(merchantNameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String price = cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex);
                            int alarmId = cursor.getInt(alarmIdIndex);
                            // The constructor takes values in read order: thread id, date, title,
                            // type, merchant name, image url, price, alarm id.
                            list.add(new LorveVexEntity(threadId, date, title, type, merchantName, imageUrl, price, alarmId));
                        }
                    } finally {
                        cursor.close();
                        // Releasing in finally returns the query to Room's pool even when mapping
                        // throws partway through.
                        query.release();
                    }
                    return list;
                }
            default:
                {
                    // First reminder of the query, or null
                    RoomDatabase database = dao.database;
                    RoomSQLiteQuery query = this.query;
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    Object result;
                    try {
                        int threadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_id");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_date");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_title");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_type");
                        int merchantNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_merchant_name");
                        int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_image_url");
                        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_thread_price");
                        int alarmIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thread_reminders_alarm_id");
                        // moveToFirst returns false on an empty result, which leaves result null;
                        // when there are several rows, only the first is mapped.
                        boolean hasRow = cursor.moveToFirst();
                        result = null;
                        if (hasRow) {
                            long threadId = cursor.getLong(threadIdIndex);
                            long date = cursor.getLong(dateIndex);
                            String title = cursor.getString(titleIndex);
                            long type = cursor.getLong(typeIndex);
                            String merchantName = cursor.isNull(merchantNameIndex) ? null : cursor.getString(merchantNameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String price = cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex);
                            int alarmId = cursor.getInt(alarmIdIndex);
                            result = new LorveVexEntity(threadId, date, title, type, merchantName, imageUrl, price, alarmId);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    // Null when no reminder matches the thread id that LorveVexDao bound.
                    return result;
                }
        }
    }
}

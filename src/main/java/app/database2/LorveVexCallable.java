package app.database2;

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
    public final B2.C_2 query;

    public LorveVexCallable(LorveVexDao dao, B2.C_2 query, int kind) {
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
                    B2.w_2 database = dao.database;
                    B2.C_2 query = this.query;
                    Cursor cursor = e9.x_2.e0(database, query, false);
                    ArrayList list;
                    try {
                        // Indexes are resolved by name once, before any row is read, so the column
                        // order of the table does not matter.
                        int threadIdIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_id");
                        int dateIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_date");
                        int titleIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_title");
                        int typeIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_type");
                        int merchantNameIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_merchant_name");
                        int imageUrlIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_image_url");
                        int priceIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_price");
                        int alarmIdIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_alarm_id");
                        // The list is sized to the row count. An empty result gives an empty list,
                        // never null.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            long threadId = cursor.getLong(threadIdIndex);
                            long date = cursor.getLong(dateIndex);
                            // Title is read without a null check, unlike merchant name, image url
                            // and price.
                            String title = cursor.getString(titleIndex);
                            long type = cursor.getLong(typeIndex);
                            // These three columns may hold NULL and map to null. Title, date, type
                            // and alarm id are read as they are.
                            String merchantName = cursor.isNull(merchantNameIndex) ? null : cursor.getString(merchantNameIndex);
                            String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                            String price = cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex);
                            int alarmId = cursor.getInt(alarmIdIndex);
                            list.add(new LorveVexEntity(threadId, date, title, type, merchantName, imageUrl, price, alarmId));
                        }
                    } finally {
                        // Runs even if a read throws, so the cursor is closed and the query
                        // released on every path.
                        cursor.close();
                        query.release();
                    }
                    return list;
                }
            default:
                {
                    // First reminder of the query, or null
                    B2.w_2 database = dao.database;
                    B2.C_2 query = this.query;
                    Cursor cursor = e9.x_2.e0(database, query, false);
                    Object result;
                    try {
                        int threadIdIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_id");
                        int dateIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_date");
                        int titleIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_title");
                        int typeIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_type");
                        int merchantNameIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_merchant_name");
                        int imageUrlIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_image_url");
                        int priceIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_thread_price");
                        int alarmIdIndex = com.facebook.appevents.m.v(cursor, "thread_reminders_alarm_id");
                        // Only the first row is read and any further rows are ignored. A result
                        // with no rows gives null.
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
                        // Releasing here means this query cannot back a second call().
                        cursor.close();
                        query.release();
                    }
                    return result;
                }
        }
    }
}

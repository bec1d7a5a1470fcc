/*
 * Turns a batch of update records into event entries and writes them into a shared event log under
 * that log's monitor. A snapshot goes to a background worker only when the log reports a change.
 */
package app.diagnostics;

import app.dispatch.TaskRunner;

import eventlog.EventEncoding;
import eventlog.EventEntry;
import eventlog.EventLog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import updates.UpdateBatch;
import updates.UpdateItem;
import updates.UpdateRecord;

import collections.CollectionUtils;

import globalcommand.GlobalCommandHandler;

import encoding.Encoder;

import workers.WorkerSet;

public final class EventRecorder {
    public final GlobalCommandHandler dependencies;

    public EventRecorder(GlobalCommandHandler dependencies) {
        this.dependencies = dependencies;
    }

    /** Converts the batch's records to event entries (values cut to 256 characters) and schedules a write when the event log changed. */
    public final void recordEvents(UpdateBatch batch) {
        GlobalCommandHandler dependencies = this.dependencies;
        Iterable items = batch.items;
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));
        for (UpdateItem item : (Iterable<UpdateItem>) items) {
            UpdateRecord record = (UpdateRecord) item;
            String id = record.id;
            String key = record.key;
            String value = record.value;
            String groupId = record.groupId;
            long version = record.version;
            Encoder encoder = EventEncoding.ENCODER;
            // Values longer than 256 characters keep their first 256, so a 300-character value is
            // stored as characters 0 to 255. Each record's value must be non-null, because its
            // length is read.
            String truncated = value.length() > 256 ? value.substring(0, 256) : value;
            list.add(new EventEntry(id, key, truncated, groupId, version));
        }
        EventLog eventLog = (EventLog) dependencies.executor;
        // setEvents and getEvents run under the same lock, so the snapshot handed to the worker
        // matches the list just set, even if another recordEvents call runs at the same time. When
        // setEvents returns false, nothing is scheduled.
        synchronized (eventLog) {
            if (((EventLog) dependencies.executor).setEvents(list)) {
                List snapshot = ((EventLog) dependencies.executor).getEvents();
                ((WorkerSet) dependencies.prefs).worker.submit(new TaskRunner(6, dependencies, snapshot));
            }
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}

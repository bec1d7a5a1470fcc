/*
 * Syncs one conversation. It wraps a ConversationSyncTask for conversationId in a one-element
 * array, runs it through NetworkMonitor.execute, and returns the inherited bundle with the
 * resulting arg:status.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import synctask.SyncTask;
import api.sync.task.ConversationSyncTask;
import app.loader.base.AsyncActivityLoader;
import app.network.NetworkMonitor;

import java.util.ArrayList;

public final class ConversationLoader extends AsyncActivityLoader {

  public long conversationId;

  public ConversationLoader(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public final Object loadInBackground() {
    final Context context = getContext();
    SyncTask[] syncTasks = new SyncTask[1];
    ConversationSyncTask blockTask = new ConversationSyncTask(context, conversationId);
    ArrayList<SyncTask> tasks = new ArrayList<>();
    tasks.add(blockTask);
    // The list holds exactly one task, so toArray fills and returns the presized one-slot array.
    syncTasks = tasks.toArray(syncTasks);

    NetworkMonitor monitor = new NetworkMonitor(context, syncTasks, bundle);
    final int status = monitor.execute();
    bundle.putInt("arg:status", status);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    // A missing key yields 0, since Bundle.getLong defaults to 0.
    conversationId = args.getLong("arg:conversation_id");
  }
}

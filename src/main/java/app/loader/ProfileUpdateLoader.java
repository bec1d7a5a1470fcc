/*
 * Applies one profile change. loadInBackground wraps every argument in a single
 * UserUpdateSyncTask, runs it with SyncTaskRunner.run, and stores the returned status under
 * arg:status in the inherited bundle. readArguments copies the action, password, email,
 * description and image arguments into fields that loadInBackground passes on unchanged.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import synctask.SyncTask;
import api.sync.task.UserUpdateSyncTask;
import app.loader.base.AsyncActivityLoader;
import runner.SyncTaskRunner;
import compat.BundleCompatKt;

import java.util.ArrayList;

public final class ProfileUpdateLoader extends AsyncActivityLoader {

  public int action;
  public String currentPassword;
  public String newPassword;
  public String newPasswordConfirmation;
  public String emailAddress;
  public String description;
  public String imagePath;
  public Uri imageUri;

  public ProfileUpdateLoader(Context context, Bundle args) {
    super(context, args);
  }

  @Override
  public final Object loadInBackground() {
    final Context context = getContext();
    SyncTask[] syncTasks = new SyncTask[1];
    UserUpdateSyncTask blockTask = new UserUpdateSyncTask(context, action, currentPassword, newPassword, newPasswordConfirmation, emailAddress, description, imagePath, imageUri);
    ArrayList<SyncTask> tasks = new ArrayList<>();
    tasks.add(blockTask);
    // With one task in the list, toArray copies it into the presized one-slot array and returns
    // that same array.
    syncTasks = tasks.toArray(syncTasks);

    SyncTaskRunner monitor = new SyncTaskRunner(context, syncTasks, bundle);
    final int status = monitor.run();
    bundle.putInt("arg:status", status);
    return bundle;
  }

  @Override
  public final void readArguments(Bundle args) {
    // No defaults are given: an absent action yields 0 and absent strings yield null, and those
    // values reach UserUpdateSyncTask as they are.
    action = args.getInt("arg:action");
    currentPassword = args.getString("arg:current_password");
    newPassword = args.getString("arg:new_password");
    newPasswordConfirmation = args.getString("arg:new_password_confirmation");
    emailAddress = args.getString("arg:email_address");
    description = args.getString("arg:description");
    imagePath = args.getString("arg:image_path");
    imageUri = BundleCompatKt.getParcelableCompat(args, "arg:image_uri", Uri.class);
  }
}
